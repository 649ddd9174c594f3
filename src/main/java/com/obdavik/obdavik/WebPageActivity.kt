/*
 * Shows one web page under a native header bar, with the title and URL taken from intent extras.
 * Before loading, it tags the user agent, enables JavaScript, clears cookies where the API allows,
 * and sets an IMEI cookie for the page's host. The `NATIVE` bridge is attached only for app URLs,
 * and its callbacks redraw or hide the header. Back navigation tries the bridge's `backUrl` first,
 * then WebView history, then leaves the screen.
 */
package com.obdavik.obdavik

import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.obdavik.obdavik.repo.Repository
import com.obdavik.obdavik.utils.InjectableActivity
import com.obdavik.obdavik.utils.JUtil

import java.net.URL

import javax.inject.Inject

class WebPageActivity : AppCompatActivity(), InjectableActivity {
    /**
     * Read during `onCreate`, so it must be injected before the cookie step, or the `lateinit`
     * access throws.
     */
    @Inject
    lateinit var mRepo: Repository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_page)
        val title = intent.getStringExtra(EXTRA_TITLE)
        val url = intent.getStringExtra(EXTRA_URL)
        findViewById<TextView>(R.id.header_text).text = title
        // Initial back arrow behaviour; a later `onSetHead` replaces this listener.
        findViewById<ImageView>(R.id.header_back).setOnClickListener {
            if (findViewById<WebView>(R.id.page_view).canGoBack()) {
                findViewById<WebView>(R.id.page_view).goBack()
            } else {
                finish()
            }
        }

        val webSettings = findViewById<WebView>(R.id.page_view).settings
        // The marker is appended straight onto the default user agent, with no separator.
        webSettings.userAgentString = webSettings.userAgentString + "app.webclient.example/V1.0.4"
        webSettings.javaScriptEnabled = true

        val imei = mRepo.mPreferenceManager.getIMEI()
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // `removeAllCookies` exists only from API 21, so older devices keep earlier cookies.
        // `flush` persists the cleared store.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null)
            cookieManager.flush()
        }
        try {
            val server = URL(url).host
            cookieManager.setCookie(server, "IMEI=" + imei  + ";domain="+ server + ";path=/")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Pages that fail `isAppUrl` get no `NATIVE` object, so their script cannot reach the
        // bridge.
        if (JUtil.isAppUrl(url)) findViewById<WebView>(R.id.page_view).addJavascriptInterface(
                WebAppInterface(findViewById(R.id.page_view), mRepo, this,
                        object : WebAppInterface.JSCallback {

                            override fun onSetHead(text: String, url: String?) {
                                findViewById<FrameLayout>(R.id.header).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.header_text).text = text
                                // Whether the back arrow shows is decided once, from the history
                                // that exists when `setHead` is called.
                                if (findViewById<WebView>(R.id.page_view).canGoBack()) {
                                    findViewById<ImageView>(R.id.header_back).visibility = View.VISIBLE
                                    findViewById<ImageView>(R.id.header_back).setOnClickListener {
                                        // `url` here is `onSetHead`'s parameter, not the page URL.
                                        // If it is set, it is loaded and the header is hidden;
                                        // otherwise the WebView steps back in its history.
                                        if (url != null) {
                                            findViewById<WebView>(R.id.page_view).loadUrl(url)
                                            findViewById<FrameLayout>(R.id.header).visibility = View.GONE
                                        } else {
                                            findViewById<WebView>(R.id.page_view).goBack()
                                        }
                                    }
                                } else {
                                    findViewById<ImageView>(R.id.header_back).visibility = View.GONE
                                }
                            }

                            override fun onHideHead() {
                                findViewById<FrameLayout>(R.id.header).visibility = View.GONE
                            }
                        }), "NATIVE")
        findViewById<WebView>(R.id.page_view).webViewClient = object : WebViewClient() {
            // Returning true stops the WebView loading the URL itself;
            // `JUtil.openOffSiteInBrowser` decides which URLs that applies to.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return JUtil.openOffSiteInBrowser(this@WebPageActivity, url)
            }
        }
        findViewById<WebView>(R.id.page_view).loadUrl(url)
    }

    override fun onBackPressed() {
        // `backUrl` is not cleared here, so while it is non-null, back reloads it and never
        // reaches history or finishes the activity.
        if (WebAppInterface.backUrl != null) {
            findViewById<WebView>(R.id.page_view).loadUrl(WebAppInterface.backUrl)
            findViewById<FrameLayout>(R.id.header).visibility = View.GONE
        } else if (findViewById<WebView>(R.id.page_view).canGoBack()) {
            findViewById<WebView>(R.id.page_view).goBack()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * Intent extra keys written by `WebAppInterface.toUrl` and read in `onCreate`.
         */
        const val EXTRA_TITLE = "WebPageActivity.EXTRA_TITLE"
        const val EXTRA_URL = "WebPageActivity.EXTRA_URL"
    }
}
