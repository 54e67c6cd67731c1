/*
 * Carries the failure text that ResponseResolver hands to failure.
 */
package com.sydedex.retrofit

class APIError(val message: String)
