package tv.athena.live.beauty.component.common.promotion

import beauty.promotion.PromotionIdentity

// True once the promotion list has been loaded
suspend fun hasPromotionList(list: List<PromotionIdentity>?) = list != null
