package com.sydedex.retrofit

class APIError(val statusCode: Int, val message: String)
