/*
 * Only a 2xx answer with a body reaches success. Other answers carry the error body, or the status
 * text when there is none. Transport or parse exceptions carry their message, or empty text.
 */
package com.sydedex.retrofit

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Turns a call's outcome into success with the body, or failure with the message.
 */
abstract class ResponseResolver<T> : Callback<T> {
    abstract fun success(t: T)

    abstract fun failure(error: APIError)

    override fun onResponse(call: Call<T>, response: Response<T>) {
        val body = response.body()
        if (response.isSuccessful && body != null) success(body)
        else failure(APIError(response.errorBody()?.string() ?: response.message()))
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        failure(APIError(t.message ?: ""))
    }
}
