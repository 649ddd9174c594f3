/*
 * Drives a MediatorLiveData through one decision: the first database value goes to shouldFetch. If
 * no fetch is needed, the database is relayed as success. Otherwise createCall runs while cached
 * data shows as loading. A fetched body is saved on the disk executor and the database is reloaded
 * on the main thread. A failed fetch keeps the cached data and adds the error message.
 */
package com.obdavik.obdavik.repo.remote

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import com.obdavik.obdavik.utils.AppExecutors
import com.obdavik.obdavik.utils.vo.Resource

/**
 * Serves data from the database, and fetches it from the network first when shouldFetch says so.
 * Emits loading, then success with what the database holds, or error when the fetch fails.
 * Must be created on the main thread.
 */
abstract class NetworkBoundResource<ResultType, RequestType>(private val appExecutors: AppExecutors) {

    private val result = MediatorLiveData<Resource<ResultType>>()

    init {
        // Set before anything is read, so observers first see loading with no data.
        result.value = Resource.loading(null)
        val dbSource = loadFromDb()
        result.addSource(dbSource) { data ->
            result.removeSource(dbSource)
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource)
            } else {
                result.addSource(dbSource) { result.value = Resource.success(it) }
            }
        }
    }

    private fun fetchFromNetwork(dbSource: LiveData<ResultType>) {
        val apiResponse = createCall()
        // While the call runs, database changes still reach observers, as loading with that data.
        result.addSource(dbSource) { result.value = Resource.loading(it) }
        result.addSource(apiResponse) { response ->
            result.removeSource(apiResponse)
            // Both go before a new source is added, so the loading relay stops once the answer is
            // in.
            result.removeSource(dbSource)
            val body = response?.body
            // A 2xx answer with an empty body ends in the error branch, with a null message, since
            // ApiResponse sets a message only for non-2xx answers.
            if (response != null && response.isSuccessful && body != null) {
                appExecutors.diskIO().execute {
                    saveCallResult(body)
                    appExecutors.mainThread().execute {
                        // A new loadFromDb query rather than dbSource, so what saveCallResult
                        // stored is read afresh.
                        result.addSource(loadFromDb()) { result.value = Resource.success(it) }
                    }
                }
            } else {
                // Cached data stays on screen, and every later database change emits the same
                // error again.
                result.addSource(dbSource) { result.value = Resource.error(response?.errorMessage, it) }
            }
        }
    }

    abstract fun saveCallResult(item: RequestType)

    abstract fun shouldFetch(data: ResultType?): Boolean

    abstract fun loadFromDb(): LiveData<ResultType>

    abstract fun createCall(): LiveData<ApiResponse<RequestType>>

    fun asLiveData(): LiveData<Resource<ResultType>> = result
}
