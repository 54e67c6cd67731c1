/*
 * This is the answer of createInviteLink, with data.meet_url read as meetUrl.
 */
package com.sydedex.model.shareurl

import com.google.gson.annotations.SerializedName

class ShareUrlModel(@SerializedName("data") val data: Data) {
    class Data(@SerializedName("meet_url") val meetUrl: String?)
}
