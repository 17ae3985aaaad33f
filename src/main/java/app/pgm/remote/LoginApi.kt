/*
 * Declares a Retrofit interface whose single suspending call posts a login body as JSON and
 * returns the login response wrapped in ResponseResult.
 */
package app.pgm.remote

import com.yy.mshowpro.live.room.service.LoginBody
import com.yy.mshowpro.live.room.service.LoginResponse
import com.yy.mshowpro.live.room.service.ResponseResult
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface LoginApi {
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/v1/user/login")
    suspend fun login(@Body body: LoginBody): ResponseResult<LoginResponse>
}
