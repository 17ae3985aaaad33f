/*
 * An empty class with no members, state or behavior.
 */
package live.room.gift.placeholder

class GiftPlaceholder
