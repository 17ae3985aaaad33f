/*
 * Declares an empty class with only a companion object.
 */
package m.thunder.core

class ThunderHelper {
    companion object
}
