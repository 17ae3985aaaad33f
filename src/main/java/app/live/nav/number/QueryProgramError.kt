/*
 * QueryProgramState subtype for failure, carrying only an error code string.
 */
package app.live.nav.number

internal data class QueryProgramError(
    val errorCode: String
) : QueryProgramState()
