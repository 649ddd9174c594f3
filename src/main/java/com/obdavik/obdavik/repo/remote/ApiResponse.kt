/*
 * Wraps either a Retrofit Response or a Throwable, so callers check one flag.
 */
package com.obdavik.obdavik.repo.remote

import retrofit2.Response

/**
 * The outcome of one call: the body when the server answered 2xx, else an error message.
 */
class ApiResponse<T> private constructor(val body: T?, val errorMessage: String?) {

    val isSuccessful: Boolean
        get() = errorMessage == null

    /**
     * Falls back to toString when the error has no message, so errorMessage is never null here and
     * isSuccessful is false.
     */
    constructor(error: Throwable) : this(null, error.message ?: error.toString())

    /**
     * A 2xx answer with an empty body still counts as successful, with body null. A 404 reads as
     * 404 followed by the status message.
     */
    constructor(response: Response<T>) : this(
        if (response.isSuccessful) response.body() else null,
        if (response.isSuccessful) null else "${response.code()} ${response.message()}"
    )
}
