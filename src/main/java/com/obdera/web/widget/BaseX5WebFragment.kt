/*
 * Hosts a subclass-created X5 WebView in a lazily loaded fragment, with a progress bar, a loading
 * view and an error view with a retry button. On lazy load, subclasses supply their variables
 * first. The fragment then finds its views and creates the WebView, applies settings and the JS
 * interface, attaches the chrome and web clients, and loads the subclass URL. A load failure hides
 * the WebView and shows the error view, and a finished load shows the WebView again.
 */
package com.obdera.web.widget

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import app.log2.DLLog
import app.res3.ResourceIds
import app.res3.StringIds
import com.obdera.businesscommon.fragment.BaseModelLazyFragment
import com.obdera.businesscommon.util.ResourceUtil
import com.obdera.web.bridge.JsBridge
import com.obdera.web.bridge.UrlInterceptor
import com.obdera.web.client.X5ChromeClient
import com.obdera.web.client.X5WebViewClient
import com.obdera.web.router.WebViewRouter
import com.tencent.smtt.sdk.WebView

/**
 * 本质是对于X5WebView的一层封装，可以实现js bridge 如果没有js bridge的需要可以直接使用X5WebView
 */
abstract class BaseX5WebFragment : BaseModelLazyFragment() {
    // js接口，由子类在 initVariables 或 onWebSetup 中赋值
    protected var jsBridge: JsBridge? = null

    private var webView: X5WebView? = null
    private var progressBar: ProgressBar? = null
    private var loadingView2: View? = null
    private var errorView: View? = null
    private var reloadButton: Button? = null
    private var errorTextView: TextView? = null

    private var urlInterceptor: UrlInterceptor? = null
    private var webViewClient: X5WebViewClient? = null
    private var chromeClient: X5ChromeClient? = null

    abstract fun initVariables()

    override fun onLazyLoad(savedInstanceState: Bundle?) {
        super.onLazyLoad(savedInstanceState)
        // The order matters: jsBridge must be set, in initVariables or onWebSetup, before
        // initWebSettings registers it. findViews must also locate loadingView2 and the WebView
        // before initWebView builds the clients around them.
        initVariables()
        findViews()
        initWebSettings()
        initWebView()
    }

    protected open fun setWebView(webView: X5WebView?) {
        this.webView = webView
    }

    protected abstract fun onWebSetup()

    /**
     * 页面加载失败时显示错误页
     */
    override fun showLoading(vararg errorMsg: String) {
        super.showLoading(*errorMsg)
        // Besides whatever the base class does, this reveals the error view; with no message the
        // text falls back to the web_no_net string.
        errorView?.visibility = View.VISIBLE
        if (errorMsg.isNotEmpty()) {
            errorTextView?.text = errorMsg[0]
        } else {
            errorTextView?.text = ResourceUtil.getStringById(StringIds.web_no_net)
        }
    }

    /**
     * X5WebView
     */
    abstract fun createWebView(): X5WebView

    open fun createWebViewClient():X5WebViewClient? {
        // loadingView2 is read at construction, so this must run after findViews, which the
        // onLazyLoad call order ensures.
        return object : X5WebViewClient(activity, loadingView2) {

            override fun onLoadFailed() {
                super.onLoadFailed()
                getWebView()?.visibility = View.GONE
                showLoading(ResourceUtil.getStringById(StringIds.web_load_error))
            }

            override fun onLoadFinished() {
                super.onLoadFinished()
                if (getWebView() != null) {
                    getWebView()?.visibility = View.VISIBLE
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Without an interceptor the default handling applies; with one, its answer
                // decides, and a null answer also falls back to the default.
                return if (urlInterceptor == null) {
                    super.shouldOverrideUrlLoading(view, url)
                } else (urlInterceptor?.shouldIntercept(view, url)
                        ?: super.shouldOverrideUrlLoading(view, url))
            }
        }
    }

    open fun hideErrorView() {
        errorView?.visibility = View.GONE
    }

    /**
     * 当前WebView的JS接口名称 如果设置错误无法使用JS与Native进行交互 如果需要进行Js交互：在Html需要调用:window.{name}.{function_name}(参数)
     */
    protected abstract fun getJsInterfaceName(): String?
    protected abstract fun getUrl(): String?
    protected open fun getWebView() = webView

    open fun initWebView() {
        // Retry hides the WebView while reloading; onLoadFinished shows it again, and onLoadFailed
        // brings the error view back.
        reloadButton?.setOnClickListener {
            DLLog.logVerbose(tag, "onClick: ")
            if (getWebView() != null) {
                getWebView()?.reload()
                getWebView()?.visibility = View.GONE
            }
            hideErrorView()
        }
        chromeClient = DialogWebChromeClient(activity, getWebView())
        chromeClient?.setProgressBar(progressBar)
        getWebView()?.setWebChromeClient(chromeClient)

        // 为webView设置X5webviewClient
        webViewClient = createWebViewClient()
        webViewClient?.let {
            getWebView()?.setWebViewClient(it)
        }


        // 支持文件清单下载
        if (getWebView()?.x5WebViewExtension != null) {
            getWebView()?.setDownloadListener { url, _, _, _, _ ->
                val uri: Uri = Uri.parse(url)
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: ActivityNotFoundException) {
                    DLLog.logVerbose(tag, "no app handles download: $url")
                }
            }
        }
        // Nothing is loaded for a null or empty URL, which leaves the WebView blank.
        if (!TextUtils.isEmpty(getUrl())) {
            getWebView()?.loadUrl(getUrl())
        }

    }

    fun findViews() {
        placeholderView?.hide()
        // The WebView is stored first so that every later step reaches it through getWebView.
        setWebView(createWebView())
        progressBar = findView(ResourceIds.base_web_progressBar) as ProgressBar?
        loadingView2 = findView(ResourceIds.x5_shoploading_view)
        errorView = findView(ResourceIds.ll_base_web_error)
        reloadButton = findView(ResourceIds.re_btj) as Button?
        errorTextView = findView(ResourceIds.phone_error_textview) as TextView?
    }

    fun initWebSettings() {
        WebViewRouter.openWebView(getWebView())

        // The bar's range is set before initWebView hands it to the chrome client.
        progressBar?.max = 100

        // onWebSetup runs before the JS interface is added, so a bridge assigned there is picked
        // up.
        onWebSetup()
        // 添加js交互接口类，并起别名
        if (jsBridge != null && getJsInterfaceName() != null) {
            getWebView()?.addJavascriptInterface(jsBridge, getJsInterfaceName())
        } else {
            getWebView()?.addJavascriptInterface(jsBridge, "JavaScriptInterface")
        }
    }
}
