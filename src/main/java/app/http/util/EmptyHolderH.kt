/*
 * Declares a class with no members; each instance is distinct by identity.
 */
package app.http.util

class EmptyHolderH
