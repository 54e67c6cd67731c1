/*
 * One shared instance holds the SDK's app key and server URL. RestClient reads serverUrl on every
 * call, and SplashNewActivity sets appKey. callOTPStatusApi resumes a notp login that
 * WhatsappLoginButton left pending in CommonData.
 */
package com.sydedex

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sydedex.constant.NotpBackupCallbackManager
import com.sydedex.database.CommonData
import com.sydedex.database.UserDetails
import com.sydedex.model.OtpStatusResponse
import com.sydedex.retrofit.APIError
import com.sydedex.retrofit.CommonParams
import com.sydedex.retrofit.ResponseResolver
import com.sydedex.retrofit.RestClient

/**
 * The calling SDK's settings for this app: its key, its server and the signed-in user.
 */
class HippoConfig private constructor() {

    var appKey: String = ""
    var serverUrl: String = "http://localhost:8080/"

    /**
     * This is read from CommonData at each access, so it follows the latest setUserDetails.
     */
    val userData: UserDetails
        get() = CommonData.getUserDetails().data

    /**
     * A WhatsApp login whose answer never came back to the app is looked up again on the SDK's
     * server; once the server has its user, the notp backup callback receives the answer.
     */
    fun callOTPStatusApi(context: Context) {
        // With no pending session there is nothing to look up.
        val sessionId = CommonData.getPendingSessionId(context) ?: return
        val params = CommonParams.Builder().add("app_secret_key", appKey).add("session_id", sessionId).build()
        RestClient.getApiInterface().getOtpStatus(params.map).enqueue(object : ResponseResolver<JsonObject>() {
            override fun success(t: JsonObject) {
                val status = Gson().fromJson(t, OtpStatusResponse::class.java)
                // Only a session with a contact number is finished; otherwise the id stays pending
                // for a later call.
                if (status.data?.userData?.contactNumber != null) {
                    CommonData.setPendingSessionId(context, null)
                    // The raw JSON object is passed on rather than the parsed status, and the
                    // pending id is cleared even when no backup callback is registered.
                    NotpBackupCallbackManager.getNotpBackup()?.onNotpSuccess(t)
                }
            }

            // A failure leaves the id pending.
            override fun failure(error: APIError) {}
        })
    }

    companion object {
        private val instance = HippoConfig()

        @JvmStatic
        fun getInstance(): HippoConfig = instance
    }
}
