/*
 * Hosts the home page in one web view and keeps a native header in step with it. onCreate first
 * starts the guide if the repository reports a first start. It then turns script on, extends the
 * user agent and adds the NATIVE bridge, whose callbacks show or hide the header. A client lets
 * JUtil take over the URLs it chooses. After loading the home page it runs the permission check.
 * The permission callbacks and showPermissionRequest end that path, either by storing the device
 * id or by telling the user. Back walks the web history before it leaves the activity.
 */
package com.obdavik.obdavik

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.telephony.TelephonyManager
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.obdavik.obdavik.repo.Repository
import com.obdavik.obdavik.utils.InjectableActivity
import com.obdavik.obdavik.utils.JUtil
import permissions.dispatcher.PermissionRequest
import javax.inject.Inject

/**
 * The home page: JUtil.URL_HOME in a web view with the NATIVE bridge. On a first start the guide
 * is shown over it.
 */
class MainActivity : AppCompatActivity(), InjectableActivity {
    /**
     * Read first in onCreate; if it is still unset there, lateinit access throws.
     */
    @Inject
    lateinit var mRepo: Repository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_page)
        if (mRepo.isFirstStart()) {
            // This only starts the guide on top of this activity. The setup below still runs, so
            // the home page loads underneath. The guide's result comes back to onActivityResult
            // under REQUEST_SPLASH.
            startActivityForResult(Intent(this, SplashActivity::class.java), REQUEST_SPLASH)
        }
        val webView = findViewById<WebView>(R.id.page_view)
        val header = findViewById<FrameLayout>(R.id.header)
        val back = findViewById<ImageView>(R.id.header_back)
        // Stays hidden until a page calls onSetHead through the bridge.
        header.visibility = View.GONE
        webView.settings.javaScriptEnabled = true
        // Appends rather than replaces, so the platform's agent string is kept and only its end
        // changes.
        webView.settings.userAgentString = webView.settings.userAgentString + JUtil.USER_AGENT_SUFFIX
        webView.addJavascriptInterface(WebAppInterface(webView, mRepo, this, object : WebAppInterface.JSCallback {
            override fun onSetHead(text: String, url: String?) {
                header.visibility = View.VISIBLE
                findViewById<TextView>(R.id.header_text).text = text
                // Decided once, when the header is set: the arrow shows only if the web view
                // already had history at that moment.
                back.visibility = if (webView.canGoBack()) View.VISIBLE else View.GONE
                // Each onSetHead replaces the listener, so back follows the url of the latest
                // call. With a url, that page is loaded and the header hidden. Without one, the
                // web view steps back and the header stays.
                back.setOnClickListener {
                    if (url != null) {
                        webView.loadUrl(url)
                        header.visibility = View.GONE
                    } else {
                        webView.goBack()
                    }
                }
            }

            override fun onHideHead() {
                header.visibility = View.GONE
            }
        }), "NATIVE")
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // A true result keeps the web view from loading the URL itself; the test shows an
                // off-site address gets true.
                return JUtil.openOffSiteInBrowser(this@MainActivity, url)
            }
        }
        webView.loadUrl(JUtil.URL_HOME)
        // The tests show three outcomes. With all five permissions held, showPermissionRequest
        // runs. When a rationale is wanted, the dialog below comes first. Otherwise a request is
        // made with code 0.
        showPermissionRequestWithPermissionCheck()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The user left the guide with back: the app closes too.
        if (requestCode == REQUEST_SPLASH && resultCode == SplashActivity.RESULT_CODE) {
            finish()
        }
    }

    override fun onBackPressed() {
        val webView = findViewById<WebView>(R.id.page_view)
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the grants to the check's own handler, which ends in showPermissionRequest,
        // onPermissionDenied or onPermissionNeverAskAgain.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Runs once all five permissions are held: stores the device id, which WebPageActivity sends
     * as the IMEI cookie.
     */
    @Suppress("DEPRECATION")
    fun showPermissionRequest() {
        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // deviceId is null where the phone has none to give; then nothing is stored and any
        // earlier IMEI stays.
        telephonyManager.deviceId?.let { mRepo.mPreferenceManager.setIMEI(it) }
    }

    fun showRationaleForPermission(request: PermissionRequest) {
        // proceed lets the request go on; cancel ends it as a denial, which shows
        // onPermissionDenied's toast in the test.
        AlertDialog.Builder(this)
                .setMessage("应用需要存储、电话、位置和账户权限才能正常使用")
                .setPositiveButton("允许") { _, _ -> request.proceed() }
                .setNegativeButton("拒绝") { _, _ -> request.cancel() }
                .show()
    }

    fun onPermissionDenied() {
        JUtil.showToast(this, "权限被拒绝，部分功能无法使用")
    }

    fun onPermissionNeverAskAgain() {
        JUtil.showToast(this, "权限被拒绝且不再询问，请在设置中开启")
    }

    companion object {
        const val REQUEST_SPLASH = 1
    }
}
