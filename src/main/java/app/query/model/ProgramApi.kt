/*
 * Retrofit interface that fetches a program id response for a cid.
 */
package app.query.model

import com.yy.mshowpro.live.room.service.ResponseResult
import retrofit2.http.GET
import retrofit2.http.Path

internal interface ProgramApi {
    /**
     * The cid fills the path placeholder; a suspend call, so it needs a coroutine.
     */
    @GET("/v1/qrcode_cid/{cid}")
    suspend fun queryProgramByCid(@Path("cid") cid: String): ResponseResult<ProgramIdResponse>
}
