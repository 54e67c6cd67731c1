/*
 * Gson fills flag, message and error from an answer's JSON, and flag stays 0 when the answer has
 * none.
 */
package com.mimevo.feed.models

import com.google.gson.annotations.SerializedName

/**
 * The fields every server answer carries.
 */
open class FeedCommonResponse {
    @SerializedName("flag")
    var flag: Int = 0
    @SerializedName("message")
    var message: String? = null
    @SerializedName("error")
    var error: String? = null
}
