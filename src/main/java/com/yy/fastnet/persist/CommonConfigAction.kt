/*
 * Fetches the common config for an app key by POSTing through FNNetMgr and passes the response
 * text to a callback. init must run before fetchConfig; without a manager no request is sent and
 * no callback fires. A failed request reports 1 to onConfigFinished and retries once against a
 * fixed fallback host. A successful one is Base64-decoded and XORed when the response header flag
 * asks for it, then reports 0.
 */
package com.yy.fastnet.persist

import android.util.Base64
import com.google.gson.JsonObject
import com.yy.fastnet.persist.cellular.cellularNetwork
import tv.athena.klog.api.KLog

/**
 * 拉取第一次配置实现
 */
class CommonConfigAction : IConfigAction {


    companion object {
        const val TAG = "FastNet-CommonConfigAction"
        const val DEFAULT_VERSION = 0

        const val SECRET_KEY: Int = 16 //默认且等于 0x10
        const val CONTAIN_SECRET_KEY = "fastnet-encryption"
    }

    private var mFNNetMgr: FNNetMgr? = null
    private var mUrlHost: String? = null
    private var mNetworkId:Long = -1


    override fun init(pFNNetMgr: FNNetMgr?, pNetworkId: Long) {
        mFNNetMgr = pFNNetMgr
        mNetworkId = pNetworkId
    }

    override fun getUrl(): String {
        // The host is chosen once from the dev flag and cached, so later changes to that flag do
        // not affect this instance.
        if (mUrlHost == null) {
            val urlHost: String = if (FNProxyOption.isDev()) "test-config.example" else "config.example"
            mUrlHost = "https://$urlHost"
        }
        return mUrlHost!!
    }

    override fun fetchConfig(
        urlHost: String,
        appKey: String,
        appVer: String,
        sdkVer: String,
        hdid:String,
        onConfigFinished: ((Int) -> Unit)?,
        successCallBack: (String?) -> Unit
    ) {

        KLog.d(TAG, "[fetchConfig] networkid:$mNetworkId $urlHost")
        val url = urlHost + "/commonconfig?appkey=" + appKey + "&appver=" + appVer + "&sdkver=" + sdkVer + "&pt=android&hdid="+hdid

        var headers:Map<String,String>? = null
        // On a cellular network the request carries this instance's hashCode in an extra header;
        // otherwise headers stay null.
        if(mNetworkId.cellularNetwork()) {
            headers = mapOf("fast-net-hs" to hashCode().toString())
        }
        KLog.d(TAG, "mFNNetMgr=$mFNNetMgr")
        mFNNetMgr?.sendReq(url,generateRequestParams(DEFAULT_VERSION),RequestMethod.POST, headers,true, mNetworkId,object:NetCallBack{

            override fun onFail(code: Int, msg: String) {
                KLog.i(TAG, "[onFail] networkid:$mNetworkId $urlHost onFail, url=$url, code=$code, msg=$msg")
                onConfigFinished?.invoke(1)
                // The fallback URL is excluded from retrying, so at most two attempts are made,
                // and onConfigFinished can see 1 twice, or 1 then 0.
                if (!url.startsWith("http://203.0.113.10"))
                    fetchConfig("http://203.0.113.10",appKey, appVer, sdkVer,hdid, onConfigFinished, successCallBack)//重试
            }

            override fun onSuccess(head: Map<String, List<String>>, res: String) {
                var isNeedDecrypt = "0"
                // Only the last value of the flag header counts, and a missing header means no
                // decoding.
                val size = head[CONTAIN_SECRET_KEY]?.size ?: 0
                if (size > 0){
                    isNeedDecrypt = head[CONTAIN_SECRET_KEY]?.get(size - 1) ?: "0"
                }
                KLog.d(TAG, "[onSuccess] isNeedDecrypt:$isNeedDecrypt" )
                // If decoding yields no bytes the result is an empty string; if it throws, the
                // result is null, which is still passed to successCallBack.
                val decryptRes = if (isNeedDecrypt =="1") runCatching {
                    xorEncryption(Base64.decode(res.toByteArray(), Base64.DEFAULT), key = SECRET_KEY)
                        .let { if (it==null) "" else String(it) }
                }.getOrNull() else res

                KLog.i(TAG, "[onSuccess] networkid:$mNetworkId $urlHost  url=$url, res=$decryptRes")

                successCallBack.invoke(decryptRes)
                onConfigFinished?.invoke(0)
            }


        })
    }

    private fun generateRequestParams(version:Int):String{
        return JsonObject().apply {
            addProperty("ver",version)
        }.toString()
    }

    /**
     * 对字节数组进行异或加密
     *
     * @param data 待加密的字节数组
     * @return 加密后的字节数组
     */
    private fun xorEncryption(data: ByteArray?, key: Int): ByteArray? {
        if (data == null || data.isEmpty()) {
            return null
        }
        // 对每个字节进行异或加密
        for (i in data.indices) {
            data[i] = (data[i].toInt() xor key).toByte()
        }
        return data
    }


}
