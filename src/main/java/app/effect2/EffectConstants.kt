/*
 * Empty class whose companion object declares no members.
 */
package app.effect2

class EffectConstants {
    companion object
}
