package tv.athena.live.beauty.core.data.impl

import b.i.b.w.a
import tv.athena.live.beauty.core.tempdata.EffectGroup

/**
 * Captures the generic type List<EffectGroup> for parsing the effect list.
 */
class EffectGroupListTypeToken : a<List<EffectGroup>>()
