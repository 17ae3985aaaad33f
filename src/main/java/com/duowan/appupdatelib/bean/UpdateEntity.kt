/*
 * Holds the data for one update: target version, description, md5, force and silent flags,
 * full-package and diff-patch paths, source package info and a CDN host list. Callers fill the
 * fields, then pass a retry count to the getCdn methods, which pick a host and join it with
 * apkUrl, diffPatchUrl or configPath into an https URL. upgradetype chooses between the full
 * package (0) and the diff patch (1), both for that URL and for the local download file name. Most
 * properties rename their accessors with JvmName, so they can coexist on the JVM with the explicit
 * get and set methods of the same names.
 */
package com.duowan.appupdatelib.bean

import android.text.TextUtils
import app.log.LoggerProxy
import app.update2.UpdateWorker
import java.io.File

class UpdateEntity {
    companion object {
        private const val TAG = "UpdateEntity"
    }
    /**
     * 更新配置信息配置 地址
     */
    @get:JvmName("configPathValue") @set:JvmName("configPathValue") var configPath: String? = null

    /**
     * Cdn 请求地址列表
     */
    @get:JvmName("cdnListValue") @set:JvmName("cdnListValue") var cdnList: List<String>? = null

    @get:JvmName("ruleIdValue") @set:JvmName("ruleIdValue") var ruleId: Int = 0

    /**
     * 更新包的md5值
     */
    @get:JvmName("md5Value") @set:JvmName("md5Value") var md5: String? = null

    /**
     * Backing field for ver, getVer and setVer. Nothing in this class sets it during construction.
     */
    private var targetVer: String? = null

    /**
     * 全量包的下载链接
     */
    @get:JvmName("apkUrlValue") @set:JvmName("apkUrlValue") var apkUrl: String? = null

    /**
     * 是否为静默下载
     */
    @get:JvmName("isSilentDownloadValue") @set:JvmName("isSilentDownloadValue") var isSilentDownload: Boolean = false

    /**
     * 是否为强制更新
     */
    @get:JvmName("isForceValue") @set:JvmName("isForceValue") var isForce: Boolean = false
    /**
     * Backing field for des, getDes and setDes. It starts empty rather than null.
     */
    private var description: String = ""

    /** The target version and the description, read and set as properties too. */
    var ver: String?
        @JvmName("verValue") get() = targetVer
        @JvmName("verValue") set(value) {
            targetVer = value
        }

    var des: String
        @JvmName("desValue") get() = description
        @JvmName("desValue") set(value) {
            description = value
        }

    fun getRuleId(): Int = ruleId

    fun getUpgradetype(): Int = upgradetype

    /** The file names, read as properties too. */
    val sourceApkFileName: String @JvmName("sourceApkFileNameValue") get() = getSourceApkFileName()
    val targetApkFileName: String @JvmName("targetApkFileNameValue") get() = getTargetApkFileName()
    val diffPatchFileName: String @JvmName("diffPatchFileNameValue") get() = getDiffPatchFileName()
    val downloadFileName: String @JvmName("downloadFileNameValue") get() = getDownloadFileName()

    @get:JvmName("networkServiceValue") @set:JvmName("networkServiceValue") var networkService: UpdateWorker? = null

    // 0: full package, 1: diff patch
    @get:JvmName("upgradetypeValue") @set:JvmName("upgradetypeValue") var upgradetype: Int = 0

    /**
     * Path appended after the CDN host for diff-patch downloads. Its text after the first
     * separator is the patch file name.
     */
    var diffPatchUrl: String? = null
    var diffPatchMd5: String? = null

    var sourceVersion: String = ""

    var sourceVerMd5: String = ""
    /**
     * getSourceApkFileName derives the source package file name from this path.
     */
    var sourcePkgUri: String = ""

    var sourceChannel: String = ""

    fun getCdnList(): List<String>? = cdnList

    fun setCdnList(cdnList: List<String>) {
        this.cdnList = cdnList
    }

    fun setConfigPath(configPath: String) {
        this.configPath = configPath
    }

    fun getMd5(): String? = md5

    fun setMd5(md5: String) {
        this.md5 = md5
    }

    fun getVer(): String? = targetVer

    fun setVer(ver: String) {
        targetVer = ver
    }

    fun setApkUrl(apkUrl: String) {
        this.apkUrl = apkUrl
    }

    fun isSilentDownload(): Boolean = isSilentDownload

    fun setSilentDownload(isSilentDownload: Boolean) {
        this.isSilentDownload = isSilentDownload
    }

    fun getIsForce(): Boolean = isForce

    fun setIsForce(isForce: Boolean) {
        this.isForce = isForce
    }

    fun getDes(): String = description

    fun setDes(des: String) {
        description = des
    }

    fun getNetworkService(): UpdateWorker? = networkService

    fun setNetworkService(service: UpdateWorker) {
        networkService = service
    }

    /**
     *   升级包下载的文件名称
     */
    fun getDiffPatchFileName(): String {
        return getDownloadFileName(diffPatchUrl)
    }

    /**
     * Chooses the host at index retryTime and falls back to the first host once retryTime reaches
     * the list size. With two hosts, retries 0, 1 and 2 give the first, second and first host. A
     * null or empty list gives null.
     */
    fun getCdnAddr(retryTime: Int): String? {
        return if (cdnList.isNullOrEmpty()) {
            null
        } else if (cdnList!!.size > retryTime) {
            cdnList!![retryTime]
        } else {
            cdnList!![0]
        }
    }

    fun getCdnApkUrl(retryTime: Int): String? {
        // A null host gives null. Type 0 builds from apkUrl, type 1 from the diff patch path,
        // and any other type gives null.
        return getCdnAddr(retryTime)?.let{
            when (upgradetype) {
                0 -> {
                    if (!TextUtils.isEmpty(apkUrl)) {
                        "https://$it$apkUrl"
                    } else {
                        null
                    }
                }

                1 -> {
                    getCdnDiffPatchUrl(retryTime)
                }else -> null
            }
        }
    }

    /**
     * Only getCdnApkUrl calls this, and it does so after a host was found. The result is null
     * whenever diffPatchUrl is empty.
     */
    private fun getCdnDiffPatchUrl(retryTime: Int): String? {
        val cdnAddr = getCdnAddr(retryTime)
        return if (!TextUtils.isEmpty(diffPatchUrl)) {
            "https://$cdnAddr$diffPatchUrl"
        } else {
            null
        }
    }

    /**
     *   应用完整包的文件名称
     */
    fun getTargetApkFileName(): String {
        return getDownloadFileName(apkUrl)
    }

    fun getSourceApkFileName(): String {
        return getDownloadFileName(sourcePkgUri)
    }
    /**
     *   升级包/完整包下载的文件名称
     */
    fun getDownloadFileName(): String {
        // Any upgradetype other than 0 or 1 yields an empty name.
        return when(upgradetype) {
            0 -> {
                getDownloadFileName(apkUrl)
            }
            1 -> {
                getDiffPatchFileName()
            }
            else -> ""
        }
    }

    /**
     * Returns everything after the first File.separatorChar, which is '/' on Android. So
     * "/dl/app.apk" gives "dl/app.apk" and "pkg/app.apk" gives "app.apk". Null, empty, or
     * separator-free input gives "". Every result is logged before it is returned.
     */
    fun getDownloadFileName(url:String?):String {
        return when {
            TextUtils.isEmpty(url) -> ""
            else -> {
                val index = url!!.indexOf(File.separatorChar)
                if (index != -1) {
                    url.substring(index + 1)
                }else {
                    ""
                }
            }
        }.also {
            LoggerProxy.inst.info(TAG, "filename = ${it}")
        }
    }

    /**
     * Uses the same host selection as getCdnApkUrl, so a given retry count sends the config
     * request and the package request to the same host. An empty configPath gives null.
     */
    fun getCdnConfigPath(retryTime: Int): String? {
        val cdnAddr = getCdnAddr(retryTime)
        return if (!TextUtils.isEmpty(configPath)) {
            "https://$cdnAddr${configPath}"
        } else {
            null
        }
    }

    /**
     * The diff-patch fields, the source fields and upgradetype are left out of this text.
     */
    override fun toString(): String {
        return "UpdateEntity(cdnList=$cdnList, ruleId=$ruleId, md5=$md5, targetVer=$targetVer," +
                " apkUrl=$apkUrl, isSilentDownload=$isSilentDownload, "+
                "isForce=$isForce, description='$description', networkService=$networkService, configPath=$configPath)"
    }
}
