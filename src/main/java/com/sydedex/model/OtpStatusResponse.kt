/*
 * This is the Gson model of the otp_status answer, nested as data, user_data and contact_number.
 * HippoConfig treats a non-null contact number as a finished login, and any missing level as still
 * pending.
 */
package com.sydedex.model

import com.google.gson.annotations.SerializedName

/**
 * The SDK server's state of a WhatsApp login session; contactNumber is set once it is verified.
 */
class OtpStatusResponse(@SerializedName("data") val data: Data? = null) {
    class Data(@SerializedName("user_data") val userData: UserData? = null)

    class UserData(
        @SerializedName("session_id") val sessionId: String? = null,
        @SerializedName("contact_number") val contactNumber: ContactNumber? = null
    )

    class ContactNumber(@SerializedName("number") val number: String, @SerializedName("code") val code: String)
}
