/*
 * Declares an empty public model class with no fields or methods.
 */
package app.model;

public class Record {
}
