/*
 * The factories fix how status and message go together: only error carries a message, and every
 * state can carry data, so loading and error still show what is cached.
 */
package com.obdavik.obdavik.utils.vo

/**
 * Data with the state of its loading: loading, success, or error with a message.
 */
data class Resource<out T>(val status: Status, val data: T?, val message: String?) {

    enum class Status { LOADING, SUCCESS, ERROR }

    companion object {
        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null)

        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        fun <T> error(message: String?, data: T?): Resource<T> = Resource(Status.ERROR, data, message)
    }
}
