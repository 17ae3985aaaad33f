/*
 * Fetches effect groups from the remote side by a group key, by a list of ids, or by a key with an
 * optional subtype. It also fetches the notice group, and each result is wrapped in Result2.
 */
package effect.repository

import app.beauty.result.Result2
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.NoticeGroup

/**
 * 远程特效
 */
interface RemoteEffectSource {
    suspend fun fetchEffectGroups(
        groupData: String
    ): Result2<List<EffectGroup>>

    suspend fun fetchEffectGroupsByIds(
        groupData: List<String>
    ): Result2<List<EffectGroup>>
    suspend fun fetchEffectGroupsBySubType(groupData: String, subType: String?): Result2<List<EffectGroup>>

    suspend fun fetchNoticeGroup(): Result2<NoticeGroup>
}
