/*
 * Provides the app-wide singletons: a Retrofit ApiService, a Room database and the preference
 * wrapper. The ApiService's OkHttp client adds version and client headers to each request and logs
 * error responses. The Application comes from AppComponent's builder, and the ViewModel bindings
 * are added through includes.
 */
package com.obdavik.obdavik.di

import android.app.Application
import android.arch.persistence.room.Room
import android.text.TextUtils
import android.util.Log
import com.obdavik.obdavik.repo.PreferenceManager
import com.obdavik.obdavik.repo.local.WealthDB
import com.obdavik.obdavik.repo.remote.ApiService
import com.obdavik.obdavik.repo.remote.LiveDataCallAdapterFactory
import com.obdavik.obdavik.utils.JUtil
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module(includes = [ViewModelModule::class])
class AppModule {
    @Singleton
    @Provides
    fun provideApiService(): ApiService {
        // Adds client headers and logs failed requests
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request()
                // newBuilder copies the request, since OkHttp requests are immutable; the URL
                // logged below is read from the original request.
                val builder = request.newBuilder()
                builder.addHeader(JUtil.HEADER_VERSION_KEY, JUtil.HEADER_VERSION).addHeader(
                    JUtil.HEADER_CLIENT_KEY,
                    JUtil.HEADER_CLIENT
                )
                val newRequest = builder.build()
                val resp = chain.proceed(newRequest)

                val code = resp.code()
                // A status of 300 or more, such as 404 or 500, is only logged; the response still
                // goes back to Retrofit unchanged.
                if (code >= 300) {
                    val url = request.url().toString()
                    if (!TextUtils.isEmpty(url)) {
                        Log.d(JUtil.TAG, "request failure: $code, $url")
                    }
                }
                resp
            }
            .build()
        // LiveDataCallAdapterFactory lets ApiService methods return LiveData, which Repository's
        // createCall relies on.
        return Retrofit.Builder()
            .client(client)
            .baseUrl(JUtil.HOST_NAME)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .build()
            .create(ApiService::class.java)
    }

    /**
     * Singleton scope keeps one Room instance open on the single file wealth.db.
     */
    @Singleton
    @Provides
    fun provideDB(application: Application): WealthDB = Room.databaseBuilder(
        application,
        WealthDB::class.java, "wealth.db"
    ).build()

    /**
     * Delegates to PreferenceManager's own static instance, so every caller shares one object.
     */
    @Singleton
    @Provides
    fun provideSharePreferences(application: Application): PreferenceManager =
        PreferenceManager.getInstance(application)

}
