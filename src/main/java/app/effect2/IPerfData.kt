package app.effect2

/**
 * ClassName: IPerfData
 * 功能描述: 一个性能数据描述类
 */
data class PerfData(
    val createEffectId: String?,
    val createCost: Long?,
    val effectIds: String?,
    val createTimeFormat: String?,
    val createTimeMs: Long?,
    val apmInfo: Map<String, String>?,
    val wellatoInfo: Map<String, String>?,
    val ofpApmInfo: Map<String, ArrayList<String>>?,
    val ofpWellatoInfo: List<Map<String, String>>?
)
