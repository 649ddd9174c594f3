/*
 * Runs MainActivity under Robolectric. It covers the web view setup and back handling, the
 * first-start guide and both ways out of it, storing the device id, and the three permission
 * outcomes. Each test drives a freshly started activity and reads the results from shadows, toasts
 * and the latest dialog.
 */
package com.obdavik.obdavik

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.telephony.TelephonyManager
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import com.obdavik.obdavik.repo.PreferenceManager
import com.obdavik.obdavik.utils.JUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * The five permissions the check asks for, in the order rationaleDialogAsksAgainOrCancels
     * expects of the request.
     */
    private val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.GET_ACCOUNTS)

    @Test
    fun homePageLoadsWithTheBridgeAndBackGoesBackInTheWebView() {
        val activity = startMain()
        val webView = activity.findViewById<WebView>(R.id.page_view)
        val shadow = shadowOf(webView)
        assertEquals(JUtil.URL_HOME_STR, shadow.lastLoadedUrl)
        // True means the web view does not load the off-site URL itself.
        assertTrue(shadow.webViewClient.shouldOverrideUrlLoading(webView, "https://elsewhere.test/q"))
        assertTrue(shadow.getJavascriptInterface("NATIVE") is WebAppInterface)
        assertTrue(webView.settings.javaScriptEnabled)
        assertTrue(webView.settings.userAgentString.endsWith(JUtil.USER_AGENT_SUFFIX))
        assertEquals(View.GONE, activity.findViewById<FrameLayout>(R.id.header).visibility)

        // With history, back goes back once and the activity stays. Without history, back falls to
        // the default and finishes the activity.
        shadow.setCanGoBack(true)
        activity.onBackPressed()
        assertEquals(1, shadow.goBackInvocations)
        assertFalse(activity.isFinishing)
        shadow.setCanGoBack(false)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun firstStartShowsTheGuideWhoseLastPageEndsIt() {
        val main = startMain(firstStart = true)
        val guide = main.started().single { it.component?.className == SplashActivity::class.java.name }

        val splash = Robolectric.buildActivity(SplashActivity::class.java, guide).setup().get()
        val pager = splash.findViewById<ViewPager>(R.id.view_pager)
        assertEquals(3, pager.adapter!!.count)
        // After paging to the last item, two pages stay attached, the current one and its
        // neighbour, because a ViewPager keeps one page on each side by default.
        pager.setCurrentItem(1, false)
        pager.setCurrentItem(2, false)
        assertEquals(2, pager.childCount)
        val pages = (0..2).map { pager.adapter!!.instantiateItem(pager, it) as View }
        // Only the last guide page shows the button.
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), pages.map { it.findViewById<Button>(R.id.button).visibility })
        pages[2].findViewById<Button>(R.id.button).performClick()
        assertTrue(splash.isFinishing)
        // Leaving through the button clears the first-start flag, so the next MainActivity starts
        // no guide.
        assertFalse(splash.mRepo.isFirstStart())

        val second = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(second.started().none { it.component?.className == SplashActivity::class.java.name })
    }

    @Test
    fun backOnTheGuideClosesTheApp() {
        val main = startMain(firstStart = true)
        val guide = main.started().single { it.component?.className == SplashActivity::class.java.name }
        val splash = Robolectric.buildActivity(SplashActivity::class.java, guide).setup().get()
        splash.onBackPressed()
        assertEquals(SplashActivity.RESULT_CODE, shadowOf(splash).resultCode)
        // Robolectric does not deliver results by itself, so the guide's result is handed over by
        // hand, and that finishes the main activity.
        shadowOf(main).receiveResult(guide, shadowOf(splash).resultCode, shadowOf(splash).resultIntent)
        assertTrue(main.isFinishing)
    }

    @Test
    fun heldPermissionsStoreTheDeviceId() {
        // With every permission held before start, the check goes straight to
        // showPermissionRequest, which stores the shadow's device id.
        shadowOf(app()).grantPermissions(*permissions)
        val telephony = app().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(telephony).setDeviceId("860000000000001")
        startMain()
        assertEquals("860000000000001", PreferenceManager.getInstance(app()).getIMEI())
    }

    @Test
    fun deniedPermissionsTellTheUser() {
        val activity = startMain()
        assertEquals(0, shadowOf(activity).lastRequestedPermission.requestCode)
        // -1 is PackageManager.PERMISSION_DENIED.
        val denied = IntArray(permissions.size) { -1 }
        // A denial with no rationale wanted counts as never ask again. The same denial once a
        // rationale is wanted counts as a plain denial.
        activity.onRequestPermissionsResult(0, permissions, denied)
        assertEquals("权限被拒绝且不再询问，请在设置中开启", ShadowToast.getTextOfLatestToast())
        permissions.forEach { shadowOf(app().packageManager).setShouldShowRequestPermissionRationale(it, true) }
        activity.onRequestPermissionsResult(0, permissions, denied)
        assertEquals("权限被拒绝，部分功能无法使用", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun rationaleDialogAsksAgainOrCancels() {
        // When a rationale is wanted, the dialog comes first and no request is made until the
        // positive button is pressed.
        permissions.forEach { shadowOf(app().packageManager).setShouldShowRequestPermissionRationale(it, true) }
        val activity = startMain()
        assertNull(shadowOf(activity).lastRequestedPermission)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the work the click posted to the main looper, so the request exists before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(permissions.toList(), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())

        // A second activity for the negative button; cancelling leads to the plain denial toast.
        startMain()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("权限被拒绝，部分功能无法使用", ShadowToast.getTextOfLatestToast())
    }
}
