/*
 * QueryProgramState subtype carrying the ProgramTimes value a successful query produced.
 */
package app.live.nav.number

import app.query.model.ProgramTimes

internal class QueryProgramSuccess(val program: ProgramTimes) : QueryProgramState()
