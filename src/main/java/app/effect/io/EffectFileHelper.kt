/*
 * Builds the list of effect entries for a path by trying sources in order. It first accepts a lone
 * non-directory .zip file, then an effect.type JSON index, then an effectconfig.conf JSON name
 * list, and finally scans the directory for .ofeffect files. Only the first source found is used.
 * A JSON parse failure is logged and returns the entries added before it.
 */
package app.effect.io

import android.text.TextUtils
import android.util.Log
import app.effect2.EffectFile
import java.io.File
import java.io.FileFilter
import java.io.FileInputStream
import org.json.JSONException
import org.json.JSONObject

internal object EffectFileHelper {
  private fun isEffectFile(file: File?): Boolean {
    return file != null && file.isFile && file.name.endsWith(".ofeffect")
  }

  fun listEffects(effectPath: String): List<EffectFile> {
    if (TextUtils.isEmpty(effectPath)) {
      return ArrayList()
    }
    var path = effectPath
    // Strips one trailing slash, so "a/b/" becomes "a/b" and the joins below produce "a/b/name".
    if (path.endsWith("/")) {
      path = path.substring(0, path.length - 1)
    }
    val list = ArrayList<EffectFile>()
    // A .zip path that is not a directory becomes the only entry, with no index files consulted.
    if (!File(path).isDirectory && path.endsWith(".zip")) {
      val f = File(path)
      list.add(EffectFile(path, displayName = f.name))
      return list
    }
    // effect.type takes priority. effectconfig.conf is read only when effect.type is absent, and
    // the directory scan runs only when neither exists.
    val jsonFile = "$path/effect.type"
    if (File(jsonFile).exists()) {
      val effectConfigJson: String = readFileText(jsonFile)
      EffectLog.info("EffectFileHelper", "effectConfigJson: $effectConfigJson")
      try {
        val jsonObject = JSONObject(effectConfigJson)
        val array = jsonObject.getJSONArray("effects")
        for (j in 0 until array.length()) {
          val effectsObj = array.getJSONObject(j)
          val name = effectsObj.getString("name")
          val effectName = "$path/$name"
          val typePrefix = effectsObj.getInt("value")
          list.add(EffectFile(effectName, typePrefix, displayName = name))
        }
      } catch (e: JSONException) {
        EffectLog.error("EffectFileHelper", "exception:$e , jsonFile:$jsonFile")
      }
    } else {
      val confFile = "$path/effectconfig.conf"
      if (File(confFile).exists()) {
        val effectConfigConf: String = readFileText(confFile)
        try {
          val jsonObject = JSONObject(effectConfigConf)
          val array = jsonObject.getJSONArray("effectList")
          for (i in 0 until array.length()) {
            val name = array.getString(i)
            list.add(EffectFile("$path/$name", displayName = name))
          }
        } catch (e: JSONException) {
          EffectLog.error("EffectFileHelper", Log.getStackTraceString(e))
        }
      } else {
        val file = File(path)
        if (file.exists()) {
          // Keeps only regular files ending in .ofeffect, skipping subdirectories.
          val files = file.listFiles(object : FileFilter {
            override fun accept(pathname: File?): Boolean {
              return isEffectFile(pathname)
            }
          })
          if (files != null) {
            for (f in files) {
              if (f.exists()) {
                list.add(EffectFile(f.absolutePath, displayName = f.name))
              }
            }
          }
        }
      }
    }
    return list
  }

  /**
   * Concatenates the lines with their line breaks removed, which JSON tolerates as whitespace. On
   * any exception it returns the text read so far, possibly empty.
   */
  private fun readFileText(file: String): String {
    var text = ""
    try {
      val st = FileInputStream(file)
      st.bufferedReader().use {
        var line = it.readLine()
        while (line != null) {
          text += line
          line = it.readLine()
        }
      }
    } catch (e: Exception) {
      // keep whatever was read before the failure
    }
    return text
  }
}
