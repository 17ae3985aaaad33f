/*
 * Empty class; it declares no members of any kind here.
 */
package app.gift.stub;

public class GiftStubTwo {
}
