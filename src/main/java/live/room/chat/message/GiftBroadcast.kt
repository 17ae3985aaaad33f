/*
 * Gson-mapped gift event holding the sender's nickname and numeric gift id.
 */
package live.room.chat.message

import com.google.gson.annotations.SerializedName

data class GiftBroadcast(
    @SerializedName("user_nick_name")
    var senderName: String,
    @SerializedName("props_id")
    var giftId: Int
)
