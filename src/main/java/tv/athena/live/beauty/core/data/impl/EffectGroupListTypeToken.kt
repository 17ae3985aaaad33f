package tv.athena.live.beauty.core.data.impl

import com.google.gson.reflect.TypeToken
import tv.athena.live.beauty.core.tempdata.EffectGroup

/**
 * Captures the generic type List<EffectGroup> for parsing the effect list.
 */
class EffectGroupListTypeToken : TypeToken<List<EffectGroup>>()
