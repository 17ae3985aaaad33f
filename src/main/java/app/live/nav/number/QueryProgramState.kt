/*
 * Sealed base for query states, so a when over its subtypes can be exhaustive.
 */
package app.live.nav.number

sealed class QueryProgramState
