/*
 * Tests user loading and saving through UserViewModel and Repository, collecting every value each
 * LiveData emits. Repository is rebuilt from the running activity's executors, database and
 * preferences, with a Retrofit ApiService aimed at MockWebServer, so fetches get canned responses.
 * The tests expect a first fetch to emit LOADING and then SUCCESS with the parsed user. A second
 * load must be served without a second request, and a failed fetch must end in ERROR with no data.
 */
package com.obdavik.obdavik

import android.arch.lifecycle.LiveData
import com.obdavik.obdavik.repo.Repository
import com.obdavik.obdavik.repo.data.User
import com.obdavik.obdavik.repo.remote.ApiService
import com.obdavik.obdavik.repo.remote.LiveDataCallAdapterFactory
import com.obdavik.obdavik.ui.user.UserViewModel
import com.obdavik.obdavik.utils.vo.Resource
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class UserDataTest {
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    /**
     * observeForever stays attached for the rest of the test, so every later emission lands in the
     * list. The list is returned before any value arrives and fills up while waitFor runs the
     * looper.
     */
    private fun <T> LiveData<T>.values(): List<T?> = ArrayList<T?>().also { list -> observeForever { list.add(it) } }

    /** The injected repository's parts, with the API on the local server instead of the fixed host. */
    private fun repository(): Repository {
        val repo = startMain().mRepo
        val api = Retrofit.Builder().baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(LiveDataCallAdapterFactory())
                .build().create(ApiService::class.java)
        return Repository(repo.appExecutors, api, repo.db, repo.mPreferenceManager)
    }

    @Test
    fun savedUserIsReadBack() {
        val model = UserViewModel(startMain().mRepo)
        model.saveUser(User("octocat"))
        val values = model.getUser("octocat").values()
        waitFor { values.lastOrNull() != null }
        assertEquals(User("octocat"), values.last())
    }

    @Test
    fun unknownUserIsFetchedOnceAndStored() {
        server.enqueue(MockResponse().setBody("""{"login":"alice","id":1}"""))
        val repo = repository()
        val values = repo.loadUser("alice").values()
        waitFor { values.lastOrNull()?.status == Resource.Status.SUCCESS }
        assertEquals(Resource.Status.LOADING, values.first()!!.status)
        assertEquals(User("alice"), values.last()!!.data)
        // takeRequest confirms that the request path was built from the login.
        assertEquals("/users/alice", server.takeRequest().path)

        val again = repo.loadUser("alice").values()
        waitFor { again.lastOrNull()?.status == Resource.Status.SUCCESS }
        // The count stays at 1, so the second load must come from storage; only one response was
        // ever enqueued.
        assertEquals(1, server.requestCount)
    }

    @Test
    fun failedFetchGivesError() {
        server.enqueue(MockResponse().setResponseCode(404))
        val values = repository().loadUser("nobody").values()
        waitFor { values.lastOrNull()?.status == Resource.Status.ERROR }
        // A 404 must yield ERROR with null data, with nothing left over from an earlier fetch.
        assertNull(values.last()!!.data)
    }
}
