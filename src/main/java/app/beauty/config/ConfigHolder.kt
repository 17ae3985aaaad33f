/*
 * Declares ConfigHolder with a nested Defaults class whose companion object has no members.
 */
package app.beauty.config

class ConfigHolder {

    class Defaults {
        companion object
    }

}
