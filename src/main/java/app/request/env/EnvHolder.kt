/*
 * Holds the current service environment and switches it while keeping the cached broadcasts
 * registered. Setting defaultEnv copies BroadcastCache and unregisters each copied broadcast. It
 * then sets serviceEnv to each recorded environment in turn, unregisters the broadcasts again, and
 * clears that record. Finally it installs the new environment and re-registers the broadcasts. The
 * setter is synchronized so switches do not interleave; the getter reads the volatile field
 * without a lock.
 */
package app.request.env

import app.log3.AthLiveLogger
import app.request.adapter.BroadcastCache
import app.service.launch.ServiceManager
import app.svc.request.ServiceBroadcast
import tv.athena.live.request.env.YYServiceEnv

/**
 * 维护当前的环境持有者。自动回收环境。
 */
object EnvHolder {
    @JvmField
    @Volatile
    var serviceEnv: ServiceEnv = YYServiceEnv.PRODUCT

    /**
     * 已初始化的service环境
     */
    val addedServiceTypes: MutableMap<Int, ServiceEnv> = LinkedHashMap<Int, ServiceEnv>()

    @set:Synchronized
    var defaultEnv: ServiceEnv?
        get() = serviceEnv
        set(serviceEnv) {
            // A null environment is ignored, and the current environment and registrations stay as
            // they are.
            if (serviceEnv == null) {
                return
            }
            // The copy fixes the set that the loops walk, even if the cache changes while
            // broadcasts are being unregistered.
            val broadcasts = HashMap<String, ServiceBroadcast>(BroadcastCache.getBroadcastMap())
            AthLiveLogger.warn(
                "EnvHolder",
                "switchServiceEnv from:" + EnvHolder.serviceEnv + " to " + serviceEnv + ", new serviceType:" + serviceEnv.getServiceType(
                    0
                ) + ", broadcastMap size:" + broadcasts.size + ", addedServiceTypeMap:" + addedServiceTypes
            )
            // 清除旧环境
            for ((_, value) in broadcasts) {
                ServiceManager.getInstance().unregisterBroadcast(value)
            }
            val it: MutableIterator<Map.Entry<Int, ServiceEnv>> =
                addedServiceTypes.entries.iterator()
            while (it.hasNext()) {
                EnvHolder.serviceEnv = it.next().value
                for ((_, value) in broadcasts) {
                    ServiceManager.getInstance().unregisterBroadcast(value)
                }
            }
            addedServiceTypes.clear()

            // 重新赋值
            EnvHolder.serviceEnv = serviceEnv
            // 重新初始化
            for ((_, value) in broadcasts) {
                ServiceManager.getInstance().registerBroadcast(value)
            }
        }

    /**
     * The forms in which the live config and the publisher read and switch the environment.
     */
    fun switchServiceEnv(env: ServiceEnv?) {
        defaultEnv = env
    }

    fun getServiceEnv(): ServiceEnv = serviceEnv
}
