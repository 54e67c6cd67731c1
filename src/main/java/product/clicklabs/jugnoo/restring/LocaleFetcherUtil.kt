/*
 * Helpers for loading language strings. setLocaleStrings runs fetchLocaleStrings on the IO
 * dispatcher, and the other methods are blocking steps it can use: asking the server for locale
 * data, downloading a file to disk and reading it back. Both default callback paths end in
 * onSuccess, so an implementer only has to write onSuccess and the screen continues either way.
 */
package product.clicklabs.jugnoo.restring

import android.content.Context
import android.os.Environment
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.FormBody
import okhttp3.Request
import product.clicklabs.jugnoo.config.Config
import product.clicklabs.jugnoo.retrofit.RestClient
import product.clicklabs.jugnoo.utils.Log
import java.io.File

/**
 * Loads the app strings of the saved language from the server's string files into Restring.
 */
object LocaleFetcherUtil {
    const val TAG = "LocaleFetcherUtil"

    interface Callback {
        fun onSuccess()

        fun onSuccessCallback() {
            // By default a successful load reports the same as any other end.
            onSuccess()
        }

        /**
         * The strings could not be refreshed; the screen goes on with the strings it has.
         */
        fun onErrorCallback(e: Exception) {
            Log.e(TAG, "locale strings not loaded: $e")
            onSuccess()
        }
    }

    /**
     * Starts fetchLocaleStrings in the given scope, or in a scope of its own. Without jsonData
     * the locale data is asked from the server for the position.
     */
    fun setLocaleStrings(context: Context, scope: CoroutineScope?, jsonData: String?, latLng: LatLng?, callback: Callback) {
        // Without a caller's scope a fresh IO scope is made, and that same scope is passed on to
        // fetchLocaleStrings.
        val fetchScope = scope ?: CoroutineScope(Dispatchers.IO)
        // Launched on IO even inside the caller's scope, since the work blocks on network and
        // disk.
        fetchScope.launch(Dispatchers.IO) {
            // The application context is passed so the work does not hold on to an activity.
            fetchLocaleStrings(fetchScope, jsonData, latLng, context.applicationContext, callback)
        }
    }

    /**
     * The allowed-auth-channels answer for the position, which carries the locale data.
     */
    fun getAllowedAuthChannelsLocaleJsonData(scope: CoroutineScope, latLng: LatLng?): String {
        val body = FormBody.Builder()
            .add("latitude", (latLng?.latitude ?: 0.0).toString())
            .add("longitude", (latLng?.longitude ?: 0.0).toString())
            .build()
        val request = Request.Builder().url(Config.getServerUrl() + "/get_allowed_auth_channels").post(body).build()
        RestClient.okHttpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IllegalStateException("allowed auth channels: HTTP ${response.code}")
            return response.body!!.string()
        }
    }

    /**
     * Downloads the file at link into folder/fileName; true once it is saved.
     */
    fun downloadAndSaveFile(link: String, folder: String, fileName: String): Boolean = try {
        // Any exception, including one from writing the file, is logged and returns false.
        RestClient.okHttpClient.newCall(Request.Builder().url(link).build()).execute().use { response ->
            if (!response.isSuccessful) return false
            // The whole body is read into memory before the folder is touched, so a failed read
            // writes nothing.
            val bytes = response.body!!.bytes()
            // Creates any missing parent folders and does nothing when they already exist.
            File(folder).mkdirs()
            File(folder, fileName).writeBytes(bytes)
            true
        }
    } catch (e: Exception) {
        Log.e(TAG, "download failed: $e")
        false
    }

    /**
     * Only MEDIA_MOUNTED counts, so a read-only mount gives false.
     */
    fun isExternalStorageWritable(): Boolean = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    /**
     * The file's text, or "" when there is no such file.
     */
    fun readFromFileN(scope: CoroutineScope, folder: String, fileName: String): String {
        val file = File(folder, fileName)
        // An empty result cannot be told apart from an empty file.
        return if (file.exists()) file.readText() else ""
    }
}
