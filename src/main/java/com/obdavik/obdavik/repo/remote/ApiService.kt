/*
 * Retrofit's description of the one endpoint; LiveDataCallAdapterFactory serves its LiveData
 * return type.
 */
package com.obdavik.obdavik.repo.remote

import android.arch.lifecycle.LiveData
import com.obdavik.obdavik.repo.data.User
import retrofit2.http.GET
import retrofit2.http.Path

interface ApiService {
    @GET("users/{login}")
    fun getUser(@Path("login") login: String): LiveData<ApiResponse<User>>
}
