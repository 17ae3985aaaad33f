/*
 * Empty class with no members, state or behavior.
 */
package app.misc3

class Placeholder
