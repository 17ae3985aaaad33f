/*
 * Holds a player uuid as a string, defaulting to "-1".
 */
package app.wellato

class PlayerUuidHolder(var playerUuid: String = "-1")
