/*
 * Declares an empty final class with no declared members.
 */
package app.channel.roominfo;

public final class ReservedML {
}
