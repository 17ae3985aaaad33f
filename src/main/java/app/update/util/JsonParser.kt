/*
 * Turns the update-check response text into an UpdateEntity, or into null when the server code is
 * non-zero or parsing fails. Fields come from the "data" object and are combined with the current
 * channel and source version held by UpdateManager.
 */
package app.update.util

import app.update.UpdateManager
import app.log.LoggerProxy
import com.duowan.appupdatelib.bean.UpdateEntity
import org.json.JSONObject

object JsonParser {
    /** The form some callers use: JsonParser.instance. */
    @JvmStatic
    val instance: JsonParser
        get() = this

  /**
   * 分析应用升级信息
   */
  fun parseUpdateEntity(response: String): UpdateEntity? {
    try {
      val updateEntity = UpdateEntity()
      var json = JSONObject(response)

      val code = json.optInt("code")
      val message = json.optString("message")
      // optInt gives 0 for a missing "code", so a response without that field counts as success.
      if (code != 0) {
        LoggerProxy.info("JsonParse", "code = $code , message = $message ")
        return null
      }

      // getJSONObject throws when "data" is absent or not an object, and the catch turns that into
      // a null result.
      json = json.getJSONObject("data")

      updateEntity.ruleId = json.optInt("ruleId")
      updateEntity.isForce = json.optInt("force") == 1
      updateEntity.ver = json.optString("targetVersion")
      updateEntity.apkUrl = json.optString("apkUri")
      updateEntity.md5 = json.optString("hash")
      updateEntity.diffPatchUrl = json.optString("diffPkgUri")
      updateEntity.diffPatchMd5 = json.optString("diffPkgMd5")
      updateEntity.sourceVerMd5 = json.optString("sourceVerMd5")
      updateEntity.sourcePkgUri = json.optString("sourcePkgUri")
      // opt returns the raw value, so only a JSON integer 1 sets the flag; the string "1" or true
      // does not.
      updateEntity.isSilentDownload = json.opt("isSilentDownload") == 1
      updateEntity.des = json.optString("discription")
      updateEntity.configPath = json.optString("configPath")

      // 保存源版本信息
      updateEntity.sourceChannel = UpdateManager.channel
      updateEntity.sourceVersion = UpdateManager.sourceVersion

      val cdns = json.optString("cdn")
      if (cdns != null) {
        // "a|b|" gives [a, b] because trailing empty pieces are dropped. A missing cdn, which
        // optString returns as an empty string, therefore yields an empty list.
        updateEntity.cdnList = ArrayList(listOf(*(cdns.split("|").dropLastWhile { it.isEmpty() }.toTypedArray())))
      }

      return updateEntity
    } catch (e: Exception) {
      LoggerProxy.error("JsonParse", "json parse error:", e)
    }

    return null
  }

}
