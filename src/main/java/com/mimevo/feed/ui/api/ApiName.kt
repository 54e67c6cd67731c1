/*
 * These are the paths ApiCommon posts to; a login saves the path it used, e.g.
 * customer/login_using_google, as the login type.
 */
package com.mimevo.feed.ui.api

/**
 * The server calls that go through ApiCommon, by path.
 */
enum class ApiName(val path: String) {
    FETCH_ACTIVE_LOCALES("fetch_active_locales"),
    GENERATE_LOGIN_OTP("customer/generate_login_otp"),
    LOGIN_USING_NOTP("customer/login_using_notp"),
    LOGIN_USING_GOOGLE("customer/login_using_google"),
    LOGIN_USING_FACEBOOK("customer/login_using_facebook")
}
