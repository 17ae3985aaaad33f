/*
 * Looks up a program by its number through a Retrofit ProgramApi and maps the server reply onto a
 * QueryProgramState. The companion object builds the ProgramApi lazily, once, from the token
 * present at first use, and every instance shares it. In queryProgram, a thrown call becomes error
 * "-2". Code 0 with data becomes QueryProgramSuccess, and code 0 without data becomes error "-3".
 * Code 1003 becomes QueryProgramIdle, and any other code becomes an error carrying that code as
 * text.
 */
package com.yy.mshowpro.live.number

import app.annotation.DependencyHolder
import app.http.RetrofitFactory
import app.live.nav.number.QueryProgramError
import app.live.nav.number.QueryProgramIdle
import app.live.nav.number.QueryProgramState
import app.live.nav.number.QueryProgramSuccess
import app.query.model.ProgramApi
import app.query.model.ProgramTimes
import tv.athena.klog.api.KLog

class ProgramRepository {

    companion object {
        private const val TAG = "EnterNumber"

        private val client = lazy {
            val config = DependencyHolder.instance.configProvider
            val token = config.token
            val retrofit = RetrofitFactory.createRetrofitWithToken(token ?: "")
            retrofit.create(ProgramApi::class.java)
        }

        private fun getClient(): ProgramApi {
            return client.value
        }
    }

    suspend fun queryProgram(programNumber: String): QueryProgramState {
        KLog.i(TAG, "queryProgram: $programNumber")

        val response = runCatching { getClient().queryProgramByCid(programNumber) }
        if (response.isFailure) {
            KLog.e(TAG, "queryProgram failed", response.exceptionOrNull())
            return QueryProgramError("-2")
        }

        val result = response.getOrNull()
        val program = result?.data
        // A null body or a missing code becomes -1, which falls to the else branch as
        // QueryProgramError("-1").
        val responseCode = result?.code ?: -1

        when ("$responseCode") {
            "0" -> {
                if (program != null) {
                    KLog.i(TAG, "queryProgram result, programId: ${program.programId}, roomId: ${program.roomId}")
                    // ProgramTimes carries the pair here: end holds roomId and begin holds
                    // programId, each 0 when absent.
                    return QueryProgramSuccess(ProgramTimes().apply {
                        end = program.roomId ?: 0
                        begin = program.programId ?: 0
                    })
                }

                return QueryProgramError("-3")
            }

            "1003" -> {
                return QueryProgramIdle
            }

            else -> {
                return QueryProgramError("$responseCode")
            }
        }
    }
}
