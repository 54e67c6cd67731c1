/*
 * Serves the answers of both create_session and user_detail: WhatsappLoginButton takes sessionId
 * from the first and contactNumber from the second, and passes message on when a call fails.
 */
package com.sydedex.optless

import com.google.gson.annotations.SerializedName

/**
 * A WhatsApp login session; contactNumber is set once the user is verified.
 */
class NotpResponse(
    @SerializedName("session_id") val sessionId: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("contact_number") val contactNumber: ContactNumber? = null
) {
    class ContactNumber(@SerializedName("code") val code: String?, @SerializedName("number") val number: String?)
}
