/*
 * Queries the program repository three times, twice while the test web server runs and once after
 * it has closed. It then checks the requests the server recorded and that the answers map to
 * success, idle and error in that order.
 */
package com.yy.mshowpro.live.number

import app.live.nav.number.QueryProgramError
import app.live.nav.number.QueryProgramIdle
import app.live.nav.number.QueryProgramSuccess
import com.yy.mshowpro.TestWebServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The number screen's program query, against the program server, here the web servers' stand-in
 * that the web host setting points at (its data: number 8848 is program 42 in room 7).
 */
@RunWith(RobolectricTestRunner::class)
class ProgramRepositoryTest {

    @Test
    fun aNumberGivesItsProgramAnUnknownOneIsIdleAndAFailedQueryIsAnError() {
        val server = TestWebServer.start()
        val repository = ProgramRepository()

        val known = runBlocking { repository.queryProgram("8848") }
        val unknown = runBlocking { repository.queryProgram("1") }
        // After close the third query cannot connect. The repository reports this as an error
        // value instead of throwing.
        server.close()
        val failed = runBlocking { repository.queryProgram("8848") }

        // Only the first two queries reach the server, and its recorded requests can still be read
        // after close.
        assertEquals(listOf("GET /v1/qrcode_cid/8848", "GET /v1/qrcode_cid/1"), server.requests)
        val program = (known as QueryProgramSuccess).program
        assertEquals(42L, program.begin)
        assertEquals(7L, program.end)
        assertEquals(QueryProgramIdle, unknown)
        assertEquals(QueryProgramError("-2"), failed)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointTheAppAtTheWebServer() = TestWebServer.pointTheAppAtIt()
    }
}
