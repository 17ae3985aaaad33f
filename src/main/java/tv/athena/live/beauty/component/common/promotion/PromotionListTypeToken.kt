/*
 * Subclassing TypeToken keeps the generic list type available at runtime for Gson parsing of
 * cached promotions.
 */
package tv.athena.live.beauty.component.common.promotion

import com.google.gson.reflect.TypeToken
import beauty.promotion.PromotionIdentity

internal class PromotionListTypeToken : TypeToken<List<PromotionIdentity>>()
