/*
 * Declares an empty class with no members, constructors or logic.
 */
package live.config2

class CrashConstants
