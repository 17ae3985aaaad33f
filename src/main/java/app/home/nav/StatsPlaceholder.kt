/*
 * Empty public class in this package, with no members or behavior.
 */
package app.home.nav

class StatsPlaceholder
