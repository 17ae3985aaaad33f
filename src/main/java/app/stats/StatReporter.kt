package app.stats

import android.content.Context
import com.yy.hiidostatis.api.StatisContent
import com.yy.hiidostatis.api.WellatoSDK

/**
 * The in-app update's statistics: each stage of a check, download, patch or install is one record
 * of the statistics SDK under ACT, with the keys below. Callers read the keys as properties, as
 * getters and through `instance`.
 */
object StatReporter {

    const val ACT = "appupdate"

    @JvmStatic
    val instance: StatReporter
        get() = this

    /**
     * The statistics SDK itself is started with the app (StatsInitializer); the update keeps
     * nothing of its own.
     */
    fun init(context: Context) {
    }

    fun report(content: StatisContent) {
        WellatoSDK.instance().reportStatisticContent(ACT, content)
    }

    fun getKeyRuleId() = "ruleId"
    fun getKeyTargetVer() = "targetVer"
    fun getKeySourceVer() = "sourceVer"
    fun getKeyUpgradeType() = "upgradeType"
    fun getKeyState() = "state"
    fun getKeyStage() = "stage"
    fun getKeyReason() = "reason"
    fun getKeyUrl() = "url"
    fun getKeyServerIp() = "serverIp"
    fun getKeyRspCode() = "rspCode"
    fun getKeyReqConsume() = "reqConsume"
    fun getKeyDownloadConsume() = "downloadConsume"
    fun getKeyMergeConsume() = "mergeConsume"
    fun getKeyPkgCapacity() = "pkgCapacity"

    val keyRuleId @JvmName("keyRuleId") get() = getKeyRuleId()
    val keyTargetVer @JvmName("keyTargetVer") get() = getKeyTargetVer()
    val keySourceVer @JvmName("keySourceVer") get() = getKeySourceVer()
    val keyUpgradeType @JvmName("keyUpgradeType") get() = getKeyUpgradeType()
    val keyState @JvmName("keyState") get() = getKeyState()
    val keyStage @JvmName("keyStage") get() = getKeyStage()
    val keyReason @JvmName("keyReason") get() = getKeyReason()
    val keyUrl @JvmName("keyUrl") get() = getKeyUrl()
    val keyServerIp @JvmName("keyServerIp") get() = getKeyServerIp()
    val keyRspCode @JvmName("keyRspCode") get() = getKeyRspCode()
    val keyReqConsume @JvmName("keyReqConsume") get() = getKeyReqConsume()
    val keyDownloadConsume @JvmName("keyDownloadConsume") get() = getKeyDownloadConsume()
    val keyMergeConsume @JvmName("keyMergeConsume") get() = getKeyMergeConsume()
    val keyPkgCapacity @JvmName("keyPkgCapacity") get() = getKeyPkgCapacity()
}
