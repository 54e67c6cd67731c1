/*
 * setResultCallback must be called first, because without a callback onClick posts nothing. A
 * click runs two chained calls on one growing parameter builder. The pending session id in
 * CommonData is set before the second call and cleared only when it succeeds.
 */
package com.sydedex.optless

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.sydedex.database.CommonData
import com.sydedex.retrofit.APIError
import com.sydedex.retrofit.CommonParams
import com.sydedex.retrofit.ResponseResolver
import com.sydedex.retrofit.RestClient

/**
 * Logs the user in through WhatsApp: it opens a session with the sign-in service for the app's
 * key, then fetches the session's verified user and hands it to the result callback. A session
 * whose user could not be fetched stays pending for HippoConfig.callOTPStatusApi.
 */
class WhatsappLoginButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatButton(context, attrs) {

    private var key = ""
    private var env = ""
    private var callback: NotpUserDetailCallback? = null

    fun setResultCallback(key: String, env: String, callback: NotpUserDetailCallback) {
        this.key = key
        this.env = env
        this.callback = callback
    }

    fun onClick(view: View) {
        // The callback is captured at click time, so a later setResultCallback does not redirect
        // answers already in flight.
        val callback = callback ?: return
        // This is left unbuilt so the second call reuses these fields and adds session_id to them,
        // sending app_secret_key, env, package_name and session_id.
        val params = CommonParams.Builder().add("app_secret_key", key).add("env", env).add("package_name", context.packageName)
        RestClient.getApiInterface().createNotpSession(params.build().map).enqueue(object : ResponseResolver<NotpResponse>() {
            override fun success(t: NotpResponse) {
                // An answer without a session id ends the login with the server's message.
                val sessionId = t.sessionId ?: return callback.onNotpFailure(t.message)
                // The id is saved before the detail call, so a detail call that fails or never
                // returns leaves the session for HippoConfig.callOTPStatusApi.
                CommonData.setPendingSessionId(context, sessionId)
                RestClient.getApiInterface().getNotpUserDetail(params.add("session_id", sessionId).build().map)
                    .enqueue(object : ResponseResolver<NotpResponse>() {
                        override fun success(t: NotpResponse) {
                            // With no contact number yet, the failure is reported and the session
                            // stays pending.
                            if (t.contactNumber == null) return callback.onNotpFailure(t.message)
                            CommonData.setPendingSessionId(context, null)
                            callback.onNotpUserDetail(t)
                        }

                        override fun failure(error: APIError) = callback.onNotpFailure(error.message)
                    })
            }

            override fun failure(error: APIError) = callback.onNotpFailure(error.message)
        })
    }
}
