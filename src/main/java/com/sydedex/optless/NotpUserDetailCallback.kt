package com.sydedex.optless

interface NotpUserDetailCallback {
    fun onNotpUserDetail(NotpUserDetail: NotpResponse?)

    fun onNotpFailure(error: String?)
}
