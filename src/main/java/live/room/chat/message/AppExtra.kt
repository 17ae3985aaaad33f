/*
 * Gson-mapped extra data holding a nullable sender name and type.
 */
package live.room.chat.message

import com.google.gson.annotations.SerializedName

data class AppExtra(
    @SerializedName("name")
    var senderName: String? = null,
    @SerializedName("type")
    var type: String? = null
)
