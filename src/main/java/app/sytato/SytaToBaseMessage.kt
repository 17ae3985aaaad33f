package app.sytato

/**
 * This class is not sealed, so subclasses can be declared anywhere and still be SytaToMessage
 * values.
 */
abstract class SytaToBaseMessage: SytaToMessage
