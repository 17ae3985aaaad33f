/*
 * Declares an empty internal class.
 */
package app.monitor

internal class Preloader
