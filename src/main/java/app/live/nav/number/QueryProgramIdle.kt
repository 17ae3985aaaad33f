/*
 * Data-free QueryProgramState subtype; one shared singleton instance serves every use.
 */
package app.live.nav.number

internal object QueryProgramIdle : QueryProgramState()
