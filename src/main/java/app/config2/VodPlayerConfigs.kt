/*
 * Carries on-demand playback settings: a QUIC flag, an IP list and a nested PlayerEnv, all
 * assigned after construction.
 */
package app.config2

/**
 * 点播传入的参数
 */
class VodPlayerConfigs {
    var isQuic = false
    /**
     * Both lateinit fields must be assigned before any read, including through toString, or
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var preIpList: List<String>
    lateinit var playerEnv: PlayerEnv

    companion object {
    }

    override fun toString(): String {
        return "VodPayerConfigs(isQuic=$isQuic, preIpList=$preIpList, playerEnv=$playerEnv)"
    }

    /** 点播内部环境配置 */
    class PlayerEnv {
        /** 是否使用测试环境 */
        var test = false

        /** 最小抖动缓冲区 */
        var liveMinJitterBuffer = 0
        var videoCut = 0

        /** 点播子进程最大奔溃次数 */
        var MC_SUBPROCESS_CRASH_LIMIT = 0

        /** 点播子进程初始化超时时间 */
        var MC_SUBPROCESS_INIT_TIMEOUT = 0L
        /**
         * PlayerEnv fields all start at zero or false.
         */
        override fun toString(): String {
            return "PlayerEnv(test=$test, liveMinJitterBuffer=$liveMinJitterBuffer, videoCut=$videoCut, MC_SUBPROCESS_CRASH_LIMIT=$MC_SUBPROCESS_CRASH_LIMIT, MC_SUBPROCESS_INIT_TIMEOUT=$MC_SUBPROCESS_INIT_TIMEOUT)"
        }

        companion object {

        }
    }
}
