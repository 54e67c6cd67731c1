/*
 * Loads the string set for the user's saved language and applies it through Restring, then reports
 * back on the main thread through the callback. The JSON config comes from the caller or is
 * fetched with the location. A locale entry matching the saved language overrides the top-level
 * string set. The locale file is downloaded only when needed, read back from storage, parsed into
 * a map and registered before the locale is switched. Saved file name and version in Prefs decide
 * whether to download.
 */
package product.clicklabs.jugnoo.restring

import android.content.Context

import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import dev.b3nedikt.restring.Restring

import java.io.File
import java.lang.reflect.Type
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

import product.clicklabs.jugnoo.restring.LocaleFetcherUtil.Callback
import product.clicklabs.jugnoo.restring.LocaleFetcherUtil.TAG
import product.clicklabs.jugnoo.restring.LocaleFetcherUtil.downloadAndSaveFile
import product.clicklabs.jugnoo.restring.LocaleFetcherUtil.getAllowedAuthChannelsLocaleJsonData
import product.clicklabs.jugnoo.restring.LocaleFetcherUtil.isExternalStorageWritable
import product.clicklabs.jugnoo.restring.LocaleFetcherUtil.readFromFileN
import product.clicklabs.jugnoo.utils.Log
import product.clicklabs.jugnoo.utils.Prefs

internal suspend fun fetchLocaleStrings(
    scope: CoroutineScope,
    jsonData: String?,
    latLng: LatLng?,
    context: Context,
    callback: Callback
) {
    try {
        // When jsonData is null, the config is fetched through the helper using the scope and
        // latLng.
        val finalJsonData = jsonData ?: getAllowedAuthChannelsLocaleJsonData(scope, latLng)
        val jObj = JSONObject(finalJsonData)
        var jObjStringSet = jObj.optJSONObject("app_string_set")
        val languageSelected = Prefs.with(context).getString("default_lang", "")
        val jLocaleSets = jObj.optJSONArray("locale_set")
        // A missing locale_set array throws here, which ends in the error callback.
        for (index in 0 until (jLocaleSets!!.length())) {
            val jLocaleSet = jLocaleSets.optJSONObject(index)
            val jLocale = jLocaleSet?.optString("locale") ?: ""
            // Exact, case-sensitive match; with no match the top-level app_string_set is kept.
            if (languageSelected == jLocale) {
                jObjStringSet = jLocaleSet.optJSONObject("app_string_set")
                break
            }
        }
        // If no string set is found, nothing is applied but the success callback still runs.
        jObjStringSet?.let {
            val link: String
            val version: String
            // Both V2 keys must be non-empty; with only LINKV2 set, the LINK/VERSION pair is used.
            if ((it.optString("LINKV2", "") != "") && (it.optString("VERSIONV2", "") != "")) {
                link = it.optString("LINKV2", "")
                version = it.optString("VERSIONV2", "")
            } else {
                link = it.optString("LINK", "")
                version = it.optString("VERSION", "")
            }
            val languageOfFile = Prefs.with(context).getString("sp_locale_file_name", "")
            val versionOfFile = Prefs.with(context).getString("sp_locale_file_version", "")

            Log.e(
                TAG, "link = $link , version = $version , languageSelected = $languageSelected, " +
                        "languageOfFile = $languageOfFile, versionOfFile = $versionOfFile"
            )
            val localeFolderPath = if (isExternalStorageWritable()) {
                context.getExternalFilesDir(null)!!.absolutePath + File.separator + "locales"
            } else {
                context.filesDir.absolutePath + File.separator + "locales"
            }
            val localeFileName = "$languageSelected.json"
            val localeFile = File(localeFolderPath, localeFileName)
            // Downloads when the saved language or version differs, ignoring case, or the file is
            // gone; for example, a saved version 3 against config version 4 forces a new download.
            if (!languageOfFile.equals(
                    languageSelected,
                    true
                ) || !versionOfFile.equals(version, true) || !localeFile.exists()
            ) {
                val fileIsSaved = downloadAndSaveFile(link, localeFolderPath, localeFileName)
                Log.e(
                    TAG, "fileIsSaved = $fileIsSaved , localeFolderPath = " +
                            "$localeFolderPath , localeFileName = $localeFileName"
                )
                // Prefs are only updated on success, so a failed download is tried again on the
                // next call.
                if (fileIsSaved) {
                    Prefs.with(context).save("sp_locale_file_name", languageSelected)
                    Prefs.with(context).save("sp_locale_file_version", version)
                }
            }
            // Reads whatever file sits at this path, including an older one kept when the download
            // failed.
            val fileJson = readFromFileN(scope, localeFolderPath, localeFileName)
            Log.e(TAG, "fileJson read done length = ${fileJson.length}")
            val gson = Gson()
            val type: Type = object : TypeToken<Map<String, String>?>() {}.type
            // Convert JSON string to Map
            val stringsMap = gson.fromJson<Map<String, String>>(fileJson, type) ?: emptyMap()
            Log.e(TAG, "stringsMap converted length = ${stringsMap.size}")
            // The language code becomes the locale, so "fr" gives Locale("fr").
            val locale = Locale(languageSelected)
            Restring.putStrings(locale, stringsMap)
            Restring.setLocale(locale)
            Log.e(TAG, "locale set = $locale")
        }
        scope.launch(Dispatchers.Main) {
            callback.onSuccessCallback()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        scope.launch(Dispatchers.Main) {
            callback.onErrorCallback(e)
        }
    }
}
