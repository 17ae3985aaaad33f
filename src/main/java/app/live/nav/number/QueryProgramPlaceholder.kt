/*
 * Empty internal class in this package, with no members or behavior.
 */
package app.live.nav.number

internal class QueryProgramPlaceholder
