/*
 * Empty class declaring no fields, methods or constructors at all.
 */
package app.gift.stub;

public class GiftStubThree {
}
