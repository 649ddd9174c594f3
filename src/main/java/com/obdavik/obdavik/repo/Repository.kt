/*
 * Gives callers one entry point for user data and preferences. Preference calls pass straight to
 * PreferenceManager. Users are written through the Room DAO. loadUser builds a
 * NetworkBoundResource that serves the stored user and calls the API only when none is stored.
 */
package com.obdavik.obdavik.repo

import android.arch.lifecycle.LiveData
import com.obdavik.obdavik.repo.data.User
import com.obdavik.obdavik.repo.local.WealthDB
import com.obdavik.obdavik.repo.remote.ApiResponse
import com.obdavik.obdavik.repo.remote.ApiService
import com.obdavik.obdavik.repo.remote.NetworkBoundResource
import com.obdavik.obdavik.utils.AppExecutors
import com.obdavik.obdavik.utils.vo.Resource
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class Repository
@Inject constructor(
    val appExecutors: AppExecutors,
    val apiService: ApiService,
    val db: WealthDB,
    var mPreferenceManager: PreferenceManager
) {
    // preferences
    fun setDataCache(key: String, cache: String) {
        mPreferenceManager.setDataCache(key, cache)
    }

    fun getDataCache(key: String): String = mPreferenceManager.getDataCache(key)

    // db operation
    fun saveUser(user: User) {
        // The write runs on a new thread because Room rejects DAO calls on the main thread by
        // default.
        Thread { db.userDao().insertUser(user) }.start()
    }

    // Returns Room's observable query, which emits again when saveUser or loadUser writes that
    // user.
    fun getUser(name: String): LiveData<User> = db.userDao().findUserByName(name)

    // network operation
    fun loadUser(username: String): LiveData<Resource<User>> = object : NetworkBoundResource<User, User>(appExecutors) {
        // Storing the fetched user makes the loadFromDb query emit it again.
        override fun saveCallResult(user: User) {
            db.userDao().insertUser(user)
        }

        override fun shouldFetch(data: User?): Boolean {
            // Only a missing row starts a network call; a stored user is never refreshed here.
            return data == null
        }

        override fun loadFromDb(): LiveData<User> {
            return db.userDao().findUserByName(username)
        }

        override fun createCall(): LiveData<ApiResponse<User>> {
            return apiService.getUser(username)
        }
    }.asLiveData()

    fun setFirstStart(isFirst: Boolean) {
        mPreferenceManager.setFirstStart(isFirst)
    }

    fun isFirstStart(): Boolean {
        return mPreferenceManager.isFirstStart()
    }

}
