/*
 * Declares an empty class whose only member is an empty companion object.
 */
package beauty.wellato

class WellatoDefaults {
    companion object
}
