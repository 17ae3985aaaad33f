/*
 * Gson-mapped response whose program_id and roomid fields both start at 0.
 */
package app.query.model

import com.google.gson.annotations.SerializedName

class ProgramIdResponse {
    @SerializedName("program_id")
    val programId: Long? = 0

    @SerializedName("roomid")
    val roomId: Long? = programId
}
