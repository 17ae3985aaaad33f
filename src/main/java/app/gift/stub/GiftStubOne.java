/*
 * Empty class with no fields, methods or constructor of its own.
 */
package app.gift.stub;

public class GiftStubOne {

}
