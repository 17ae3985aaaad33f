/*
 * Declares an interface with no methods.
 */
package app.gift;

public interface GiftEventMarker {
}
