/*
 * Empty internal class that declares no members.
 */
package app.channel

internal class ChannelUtils
