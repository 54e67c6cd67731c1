/*
 * Receives a verified notp session, or the reason the login failed.
 */
package com.sydedex.optless

interface NotpUserDetailCallback {
    fun onNotpUserDetail(notpUserDetail: NotpResponse?)

    fun onNotpFailure(error: String?)
}
