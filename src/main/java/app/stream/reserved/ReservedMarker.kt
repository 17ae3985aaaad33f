/*
 * Declares an empty class with no members or behavior.
 */
package app.stream.reserved

class ReservedMarker
