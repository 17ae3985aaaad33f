/*
 * Declares a class whose only member is an empty public companion object.
 */
package app.player.vodkey

public class ConfigHolder {
    public companion object
}
