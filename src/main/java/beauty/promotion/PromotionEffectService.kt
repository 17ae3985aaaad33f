package beauty.promotion

import promotion.report.PromotionReportEntity
import tv.athena.live.beauty.core.tempdata.ServerEffect

/**
 * 推广美妆服务
 */
interface PromotionEffectService {
    /** 设置入口推广美妆效果 */
    fun startEntryPromotionEffect(serverEffect: ServerEffect?, type: String?)

    /** 设置Dialog推广美妆效果 */
    fun startDialogPromotionEffect(serverEffect: ServerEffect?, type: String?)

    /** 主动取消Dialog及入口推广美妆效果 */
    fun reportPromotionEffectCancel(serverEffectId: String)

    /**
     * 重置推广美妆服务
     */
    fun reset()

    /** 缓存入口推广美妆效果 */
    fun cacheEntryPromotionEffect(serverEffect: ServerEffect?, type: String?)

    /** 获取缓存的入口推广美妆效果 */
    fun getCacheEntryPromotionEffect(serverEffectId: Int): PromotionReportEntity?

    /** 清空缓存的入口推广美妆效果 */
    fun clearCacheEntryPromotionEffect()
}
