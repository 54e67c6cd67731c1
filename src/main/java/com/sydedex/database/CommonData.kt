/*
 * User details live only in memory and reset with the process. The pending notp session id is kept
 * in the hippo_prefs preferences, so it survives restarts.
 */
package com.sydedex.database

import android.content.Context
import com.google.gson.annotations.SerializedName

/**
 * The SDK's stored state: the user's details on its server and a WhatsApp login still waiting
 * for its answer.
 */
object CommonData {
    private var userDetails = UserDetailsResponse()

    fun getUserDetails(): UserDetailsResponse = userDetails

    fun setUserDetails(details: UserDetailsResponse) {
        userDetails = details
    }

    fun getPendingSessionId(context: Context): String? = prefs(context).getString("notp_session_id", null)

    fun setPendingSessionId(context: Context, sessionId: String?) {
        // A null id removes the key, so getPendingSessionId returns null again; apply writes to
        // disk in the background.
        prefs(context).edit().putString("notp_session_id", sessionId).apply()
    }

    private fun prefs(context: Context) = context.getSharedPreferences("hippo_prefs", Context.MODE_PRIVATE)
}

class UserDetailsResponse(val data: UserDetails = UserDetails())

/**
 * isCallInviteEnabled is 0 when the server omits it.
 */
class UserDetails(
    @SerializedName("en_user_id") val enUserId: String? = null,
    @SerializedName("user_id") val userId: Long? = null,
    @SerializedName("is_call_invite_enabled") val isCallInviteEnabled: Int = 0
)
