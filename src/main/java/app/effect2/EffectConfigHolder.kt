/*
 * Empty outer class whose nested Holder has only an empty companion object.
 */
package app.effect2

class EffectConfigHolder {

    class Holder {
        companion object
    }
}
