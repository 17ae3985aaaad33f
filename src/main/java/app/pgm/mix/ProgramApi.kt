/*
 * Declares a Retrofit interface of three suspending GET calls that fetch a program's source list,
 * mixer parameters and state. Each call puts the program id into its path, sends a JSON content
 * type header and gets its payload wrapped in ResponseResult.
 */
package app.pgm.mix

import com.yy.mshowpro.live.room.pgm.MixerData
import com.yy.mshowpro.live.room.pgm.OwnerProgramState
import com.yy.mshowpro.live.room.pgm.SourceListData
import com.yy.mshowpro.live.room.service.ResponseResult
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface ProgramApi {
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("/v1/programs/{program_id}/sources/list")
    suspend fun getSourceList(@Path("program_id") programId: Long): ResponseResult<List<SourceListData>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("/v1/programs/{program_id}/mixer_params")
    suspend fun getMixerParams(@Path("program_id") programId: Long): ResponseResult<MixerData>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("/v1/programs/{program_id}")
    suspend fun getProgramState(@Path("program_id") programId: Long): ResponseResult<OwnerProgramState>
}
