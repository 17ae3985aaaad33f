/*
 * Declares another empty class with no members or behavior.
 */
package app.beauty.util

class ReservedStub2 {
}
