/*
 * Checks the app-wide wiring under Robolectric. The share SDK's context is the application itself.
 * The three activities, each built separately, are all injected with one and the same Repository.
 */
package com.obdavik.obdavik

import android.content.Intent
import com.mob.MobSDK
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun everyActivityGetsTheOneRepository() {
        assertSame(app(), MobSDK.getContext())
        val main = startMain()
        val page = Robolectric.buildActivity(WebPageActivity::class.java, Intent(app(), WebPageActivity::class.java)
                .putExtra(WebPageActivity.EXTRA_URL, "https://host.test/")).setup().get()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // assertSame compares identity, so two equal but separate Repositories would fail.
        assertSame(main.mRepo, page.mRepo)
        assertSame(main.mRepo, splash.mRepo)
    }
}
