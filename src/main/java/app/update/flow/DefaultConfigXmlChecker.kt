/*
 * Fetches an XML update config over HTTP from the CDN config paths held by an UpdateEntity.
 * checkUpdate enqueues an asynchronous OkHttp call. Its callback passes a 200 body to parseConfig,
 * and on a network failure or any other status it calls tryNextServer, which advances retryIndex
 * and re-enters checkUpdate. parseConfig writes the root version and the first apk element's url
 * and hash into the entity, then reports onUpdateFound. An empty body, a missing apk element or a
 * parse exception ends in onError. retryIndex lives on the instance and carries across calls on
 * the same checker.
 */
package app.update.flow

import android.text.TextUtils
import app.update.UpdateManager
import app.update2.UpdateChecker
import app.log.LoggerProxy
import com.duowan.appupdatelib.bean.UpdateEntity
import java.io.IOException
import java.io.StringReader
import javax.xml.parsers.DocumentBuilder
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.w3c.dom.Element
import org.xml.sax.InputSource

/** Default implementation of UpdateChecker that fetches the config XML from CDN. */
internal class DefaultConfigXmlChecker : UpdateChecker {
    /**
     * Index into the entity's CDN config list; only tryNextServer changes it.
     */
    private var retryIndex = 0

    override fun checkUpdate(updateEntity: UpdateEntity?, listener: UpdateChecker.UpdateCheckCallback) {
        if (updateEntity == null) {
            LoggerProxy.instance.info("DefaultConfigXmlChecker", "updateEntity is null, return")
            listener.onError()
            return
        }
        
        // The path depends on retryIndex, so a retry re-runs this whole method against the next
        // server.
        val configPath = updateEntity.getCdnConfigPath(retryIndex)
        if (!TextUtils.isEmpty(configPath)) {
            val okHttpClient = UpdateManager.instance.getHttpClient()
            val request: Request = Request.Builder().url(configPath!!).build()
            LoggerProxy.instance.info("DefaultConfigXmlChecker", "request:$request")
            // The call runs asynchronously, so every listener callback below arrives on an OkHttp
            // dispatcher thread rather than the caller's thread.
            okHttpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    tryNextServer(updateEntity, listener)
                }

                override fun onResponse(call: Call, response: Response) {
                    if (response.code == 200) {
                        val body: ResponseBody? = response.body
                        // string() reads the whole body and closes it; a missing body yields null,
                        // which parseConfig turns into onError.
                        val result: String? = body?.string()
                        parseConfig(result, updateEntity, listener)
                    } else {
                        // Closing the unread body releases the connection before the next server
                        // is tried.
                        response.body?.close()
                        tryNextServer(updateEntity, listener)
                    }
                }
            })
        } else {
            LoggerProxy.instance.warn("DefaultConfigXmlChecker", "configPath is empty!")
            listener.onError()
        }
    }

    private fun tryNextServer(updateEntity: UpdateEntity, listener: UpdateChecker.UpdateCheckCallback) {
        val retryTimes: Int? = updateEntity.cdnList?.size
        LoggerProxy.instance.warn("DefaultConfigXmlChecker", "retry witchServer:$retryIndex retryTimes:$retryTimes")
        // With 3 CDN entries, failures at indices 0, 1 and 2 each advance the index, so a request
        // is made with index 3 before the next failure reaches onError.
        if (retryIndex < retryTimes!!) {
            retryIndex++
            checkUpdate(updateEntity, listener)
        } else {
            listener.onError()
        }
    }

    private fun parseConfig(requestResult: String?, updateEntity: UpdateEntity, listener: UpdateChecker.UpdateCheckCallback) {
        if (TextUtils.isEmpty(requestResult)) {
            listener.onError()
            return
        }
        val factory: DocumentBuilderFactory = DocumentBuilderFactory.newInstance()
        // Refuse DOCTYPE declarations so external entities are never resolved.
        try {
            // The catch lets a parser without this feature carry on with only the setting below.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
        } catch (ignored: ParserConfigurationException) {
        }
        // Entity references are kept as nodes rather than expanded into text.
        factory.isExpandEntityReferences = false
        try {
            val builder: DocumentBuilder = factory.newDocumentBuilder()
            val reader = StringReader(requestResult)
            val inputSource = InputSource(reader)
            val document = builder.parse(inputSource)
            val rootNode = document.documentElement
            val verName = rootNode.getAttribute("version")
            LoggerProxy.instance.info("DefaultConfigXmlChecker", "xml parse ver = $verName")
            // The version is stored even when the apk element turns out to be missing; per DOM, an
            // absent attribute reads as an empty string.
            updateEntity.ver = verName
            val apkNodes = rootNode.getElementsByTagName("apk")
            if (apkNodes.length > 0) {
                // Only the first apk element is used; any others are ignored.
                val apkNode = apkNodes.item(0) as Element
                val apkUrl: String = apkNode.getAttribute("url").toString()
                val apkHash: String = apkNode.getAttribute("hash").toString()
                updateEntity.md5 = parseMd5(apkHash)
                updateEntity.apkUrl = apkUrl
                LoggerProxy.instance.info("DefaultConfigXmlChecker", "xml parse apk_url = $apkUrl, apk_hash =$apkHash")
                listener.onUpdateFound(updateEntity)
            } else {
                LoggerProxy.instance.warn("DefaultConfigXmlChecker", "xml parse apk node is null")
                listener.onError()
            }
        } catch (e: Exception) {
            LoggerProxy.instance.errorWithCause("DefaultConfigXmlChecker", "", e)
            listener.onError()
        }
    }

    /**
     * Returns the text between the first and second "}". "x}abc" gives "abc", "a}b}c" gives "b",
     * and a hash with no "}" or nothing after it gives "".
     */
    private fun parseMd5(hash: String): String {
        val hashs: Array<String> = hash.split("\\}".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        var md5 = ""
        if (hashs.size > 1) {
            md5 = hashs[1]
        }
        return md5
    }
}
