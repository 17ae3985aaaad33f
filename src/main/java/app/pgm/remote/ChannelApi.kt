/*
 * Declares two suspending Retrofit GETs for a program: one source's info by uid, and the channel
 * info list, each wrapped in ResponseResult.
 */
package app.pgm.remote

import com.yy.mshowpro.live.room.service.ChannelInfo
import com.yy.mshowpro.live.room.service.ResponseResult
import com.yy.mshowpro.live.room.service.SourceInfo
import retrofit2.http.GET
import retrofit2.http.Path

interface ChannelApi {
    /**
     * With no leading slash, this path resolves against the base URL's path.
     */
    @GET("v1/programs/{programId}/sources/{uid}")
    suspend fun getSourceInfo(
        @Path("programId") programId: Long,
        @Path("uid") uid: Long
    ): ResponseResult<SourceInfo>

    @GET("/v1/programs/{programId}/channel_info")
    suspend fun getChannelInfo(
        @Path("programId") programId: Long
    ): ResponseResult<List<ChannelInfo>>
}
