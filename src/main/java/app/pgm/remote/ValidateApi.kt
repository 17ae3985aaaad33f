/*
 * Declares a Retrofit interface whose single suspending call posts a validate body as JSON and
 * returns the validation response wrapped in ResponseResult.
 */
package app.pgm.remote

import com.yy.mshowpro.live.room.service.ResponseResult
import com.yy.mshowpro.live.room.service.ValidateBody
import com.yy.mshowpro.live.room.service.ValidateResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ValidateApi {
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/v1/access/validate")
    suspend fun validateAccess(@Body body: ValidateBody): ResponseResult<ValidateResponse>
}
