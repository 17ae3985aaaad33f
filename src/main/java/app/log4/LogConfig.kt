package app.log4

/**
 * Internal, so visible only within this module; declares no members.
 */
internal class LogConfig {
}
