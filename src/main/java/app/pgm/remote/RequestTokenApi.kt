/*
 * Declares a Retrofit interface whose single suspending call posts a token request as JSON to the
 * host-root request-uid-token path and returns a ResponseResult.
 */
package app.pgm.remote

import com.yy.mshowpro.live.room.service.RequestTokenReq
import com.yy.mshowpro.live.room.service.RequestTokenResponse
import com.yy.mshowpro.live.room.service.ResponseResult
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface RequestTokenApi {
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/request-uid-token")
    suspend fun requestToken(@Body req: RequestTokenReq): ResponseResult<RequestTokenResponse>
}
