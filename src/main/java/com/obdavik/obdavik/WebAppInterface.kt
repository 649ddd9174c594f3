/*
 * Bridges JavaScript in a WebView to the native app. Page script calls these methods, which log
 * the call and then act natively: they navigate, open activities, read and write the repository
 * cache, show a share sheet or check for updates. Results and completion go back to the page by
 * loading a `javascript:` URL that calls `adapter.callback` with the token the script passed in.
 * Calls from script arrive off the main thread, so all WebView and view work is posted through
 * `runOnUiThread`. `setHead` also stores its URL in the shared `backUrl`, which the hosting
 * activity's back handling reads.
 */
package com.obdavik.obdavik

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.support.design.widget.BottomSheetDialog
import android.webkit.JavascriptInterface
import android.webkit.WebView

import cn.sharesdk.wechat.favorite.WechatFavorite
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.obdavik.obdavik.repo.Repository
import com.obdavik.obdavik.share.ShareManager
import com.obdavik.obdavik.update.UpdateChecker
import com.obdavik.obdavik.utils.JUtil
import com.obdavik.obdavik.widgets.ShareTargetView

/**
 * Instantiate the interface and set the context
 */
class WebAppInterface(private val mWebView: WebView,
                      private val mRepo: Repository,
                      private val mContext: Activity,
                      private val mCallback: JSCallback) {
    /**
     * One manager per bridge instance, shared by all three share targets in the dialog.
     */
    private val mShareManager: ShareManager = ShareManager(mContext)

    @JavascriptInterface
    fun redirect(url: String) {
        JUtil.log(JUtil.TAG, "redirect: $url")
        // WebView methods must run on the UI thread, and bridge calls arrive on a different
        // thread.
        mContext.runOnUiThread { mWebView.loadUrl(url) }
    }

    @JavascriptInterface
    fun toUrl(url: String, title: String) {
        JUtil.log(JUtil.TAG, "toUrl: $url")
        // Opens a new page screen rather than navigating this WebView; that screen attaches its
        // own bridge only if `JUtil.isAppUrl` accepts the URL.
        val intent = Intent(mContext, WebPageActivity::class.java)
        intent.putExtra(WebPageActivity.EXTRA_TITLE, title)
        intent.putExtra(WebPageActivity.EXTRA_URL, url)
        mContext.startActivity(intent)
    }

    @JavascriptInterface
    fun setHead(text: String, url: String?, param: String) {
        JUtil.log(JUtil.TAG, "setHead: $text, url = $url")
        // Written before the UI post and shared across all bridges; a null `url` clears it, so
        // back falls through to WebView history.
        backUrl = url
        mContext.runOnUiThread {
            mCallback.onSetHead(text, url)
            // Runs after the header update in the same posted block, so the page's callback sees
            // the new header state.
            exeCallback(param)
        }
    }

    @JavascriptInterface
    fun hideHead(param: String) {
        JUtil.log(JUtil.TAG, "hideHead")
        mContext.runOnUiThread {
            mCallback.onHideHead()
            exeCallback(param)
        }
    }

    @JavascriptInterface
    fun setData(key: String, value: String, param: String) {
        JUtil.log(JUtil.TAG, "setData: key=$key, value=$value, callback=$param")
        // Stored synchronously on the bridge thread, so the value is cached before the callback
        // reaches the page.
        mRepo.setDataCache(key, value)
        mContext.runOnUiThread {
            exeCallback(param)
        }
    }

    @JavascriptInterface
    fun getData(key: String, param: String) {
        JUtil.log(JUtil.TAG, "getData: key=$key, value=" + mRepo.getDataCache(key))
        // No outer UI post is needed because `exeCallback` posts itself. The cached value goes
        // back as the second argument, after the token.
        exeCallback(param, mRepo.getDataCache(key))
    }

    @JavascriptInterface
    fun shareWithText(action: String, img: String, url: String, title: String) {
        JUtil.log(JUtil.TAG, "shareWithText")
        mContext.runOnUiThread {
            showShareDialog(action, img, url, title)
        }
    }

    @JavascriptInterface
    fun checkAppVersion() {
        JUtil.log(JUtil.TAG, "checkAppVersion")
        UpdateChecker.checkForDialog(mContext, JUtil.URL_UPDATE, true)
    }

    @JavascriptInterface
    fun openUrl(url: String) {
        JUtil.log(JUtil.TAG, "open url: $url")
        // `ACTION_VIEW` with the parsed URI lets the system pick which app handles it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        mContext.startActivity(intent)
    }

    @JavascriptInterface
    fun alert(msg: String) {
        JUtil.showToast(mContext, msg)
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private fun escapeJs(s: String): String =
            s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")

    /**
     * Escaping keeps the token inside the quoted literal; for example, token `a'b` becomes
     * `adapter.callback('a\'b')`.
     */
    private fun exeCallback(param: String) {
        mContext.runOnUiThread { mWebView.loadUrl("javascript:adapter.callback('${escapeJs(param)}')") }
    }

    private fun exeCallback(param: String, value: String) {
        mContext.runOnUiThread { mWebView.loadUrl("javascript:adapter.callback('${escapeJs(param)}','${escapeJs(value)}')") }
    }

    /**
     * Each target's click passes its platform name, then `title`, `action`, `url`, `img`, an order
     * that differs from this method's parameter order.
     */
    private fun showShareDialog(action: String, img: String, url: String, title: String) {
        val dialog = BottomSheetDialog(mContext)
        val dialogView = mContext.layoutInflater.inflate(R.layout.share_platform, null)
        dialogView.findViewById<ShareTargetView>(R.id.share_wechat).setOnClickListener {
            mShareManager.shareWebPager(Wechat.NAME, title, action,
                    url, img)
        }
        dialogView.findViewById<ShareTargetView>(R.id.share_moments).setOnClickListener {
            mShareManager.shareWebPager(WechatMoments.NAME, title,
                    action, url, img)
        }
        dialogView.findViewById<ShareTargetView>(R.id.share_wechat_favorite).setOnClickListener {
            mShareManager.shareWebPager(WechatFavorite.NAME, title,
                    action, url, img)
        }
        dialog.setContentView(dialogView)
        dialog.show()
    }

    /**
     * Implemented by the hosting activity; both methods are invoked inside `runOnUiThread` blocks.
     */
    interface JSCallback {
        fun onSetHead(text: String, url: String?)
        fun onHideHead()
    }

    companion object {
        /**
         * Static, so it is shared by every bridge instance and read by
         * `WebPageActivity.onBackPressed`.
         */
        var backUrl: String? = null
    }
}
