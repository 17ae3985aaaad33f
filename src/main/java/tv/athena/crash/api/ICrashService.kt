package tv.athena.crash.api

import app.core.axis.binder.AxisBinderFactory
import live.config2.CrashService

/**
 * crash service的访问api。目前主要有3个：
 *
 * 1. 启动异常捕获。[start]
 *
 * 2. 返回配置实例。[config](可重复配置)
 *
 * 3. 检查崩解频率。[crashFrequencyCheck]
 */
interface ICrashService {

    /**
     * crash service的启动方法。可以启动crash service的核心流程。
     *
     * @param appId 业务的唯一id
     * @param version 版本号
     */
    fun start(appId: String, version: String)

    /**
     * 返回crash service的配置实例。
     *
     * 此方法可以多次调用。
     *
     * @return 要设置crash service的配置实例。
     */
    fun config(): ICrashConfig

    /**
     * crash发生的频率检测。
     *
     * 如果会这个方法会返回True：当没有发生crash或者interval范围内的crash数量<=已经保存的crash记录数量。
     * 如果会这个方法会返回False：当interval范围内的crash数量>已经保存的crash记录数量。
     *
     */
    fun crashFrequencyCheck(): Boolean
}

/**
 * 按类名查找的绑定类，创建[ICrashService]的实现
 */
class `ICrashService$$AxisBinder` : AxisBinderFactory<ICrashService> {
    override fun buildAxisPoint(clazz: Class<ICrashService>): ICrashService {
        // Every call builds a new CrashService and ignores clazz, so nothing is shared between
        // calls here.
        return CrashService()
    }
}
