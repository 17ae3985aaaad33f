/*
 * Empty class with no members or behaviour of its own.
 */
package app.config2;

public class ConfigStubJ {

}
