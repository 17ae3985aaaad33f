/*
 * Captures the type List<EffectGroup> for Gson when parsing multi-type service data.
 */
package tv.athena.live.beauty.core.data.impl

import com.google.gson.reflect.TypeToken
import tv.athena.live.beauty.core.tempdata.EffectGroup

internal class MultiTypeTypeToken : TypeToken<List<EffectGroup>>()
