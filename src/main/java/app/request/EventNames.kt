/*
 * Maps numeric event ids to handler-style names, returning the id's decimal string for any id not
 * listed.
 */
package app.request

object EventNames {
    /**
     * Example: eventName(20003) returns "onText", while an unlisted id such as 4 falls through to
     * else and returns "4".
     */
    fun eventName(id: Int): String {
        return when (id) {
            // Ids 2 to 18 are small codes with gaps; only the listed values have names.
            2 -> "onSubscribeRes"
            3 -> "onChannelState"
            5 -> "onOperateRes"
            6 -> "onBulliteServiceRes"
            7 -> "onBulliteUpdateBrocast"
            8 -> "onBroadcastTextByServiceRes"
            9 -> "onBroadcastTextByServiceBroadcast"
            10 -> "onGetMobileUserInfoRes"
            11 -> "onQueryBaiduUInfoRes"
            15 -> "onFullTextChatRes"
            16 -> "onFullTextChatBC"
            17 -> "onFullTextChatWithdrawBC"
            18 -> "onHistoryFullTextChatRes"
            // Ids from 20001 upward form the larger group, also with gaps, such as 20004 falling
            // through to its digits.
            20001 -> "onJoin"
            20002 -> "onUpdateMaixu"
            20003 -> "onText"
            20011 -> "onChInfo"
            20012 -> "onUInfo"
            20013 -> "onUInfoPage"
            20014 -> "onTuoRen"
            20015 -> "onSubChInfo"
            20016 -> "onKickoff"
            20017 -> "onMultiKick"
            20018 -> "onMultiKickNtf"
            20030 -> "onTextChatSvcResultRes"
            20032 -> "onUserInfoChanged"
            20035 -> "onChannelInfo"
            20036 -> "onChannelInfoPaging"
            20039 -> "onChangeFolder"
            20040 -> "onUserChatCtrl"
            20041 -> "onDisableVoiceText"
            20042 -> "onSetChannelText"
            20043 -> "onSetUserSpeakable"
            20044 -> "onUpdateChanelMember"
            20045 -> "onChannelRolers"
            20046 -> "onOneChat"
            20047 -> "onOneChatAuth"
            20048 -> "onAdminList"
            20049 -> "onUpdateChInfoFail"
            20050 -> "onKickToSubChannel"
            20051 -> "onKickOffChannel"
            20052 -> "onRequestOperRes"
            20053 -> "onRecvImg"
            20054 -> "onPushOnlineUser"
            20055 -> "onAddSubChannel"
            20056 -> "onRemoveSubChannel"
            20057 -> "onPushChannelAdmin"
            20058 -> "onSubChAdminList"
            20059 -> "onSubChDisableInfo"
            20060 -> "onGetUserPermRes"
            20061 -> "onUpdateUserPerm"
            20062 -> "onCommonAuthUnicast"
            20063 -> "onSetKeyActive"
            20064 -> "onSetRoomKeyActive"
            20065 -> "onPushSubChannelUser"
            20066 -> "onBroApplyGuild"
            20067 -> "onHistoryTextChatRes"
            // These last entries are out of numeric order; each branch is a distinct constant, so
            // the order does not change any result.
            30004 -> "onTimeout"
            20006 -> "onLineStat"
            10015 -> "onIMUInfo"
            // A new id needs its own branch, and it must not repeat an existing id, because when
            // takes the first matching branch and a later duplicate would never be reached.
            20068 -> "onRawProtoPacket"
            else -> id.toString()
        }

    }
}
