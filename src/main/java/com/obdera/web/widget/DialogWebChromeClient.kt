/*
 * Extends the X5 chrome client so that page console output goes to the log and JavaScript alerts
 * appear as native dialogs.
 */
package com.obdera.web.widget

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.log2.DLLog
import com.obdera.web.X5JSNewWebActivity
import com.obdera.web.client.X5ChromeClient
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.WebView

class DialogWebChromeClient(activity: FragmentActivity?, webView: X5WebView?) : X5ChromeClient(activity, webView) {
    // 处理h5页面中console输出日志
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        // Each message is logged under the "console" tag as level, text, source and line, for
        // example "[ERROR] boom(main.js:12)".
        DLLog.logVerbose(
            "console",
            ("[" + consoleMessage.messageLevel() + "] " + consoleMessage.message()).toString() + "(" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")"
        )
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onJsAlert(webView: WebView, url: String, message: String, result: JsResult): Boolean {
        // If the page's activity is already destroyed, the alert is confirmed at once with no
        // dialog, which releases the page's pending alert() call.
        if (X5JSNewWebActivity.isActivityDestroyed(webView.context)) {
            result.confirm()
            return true
        }
        val builder = AlertDialog.Builder(webView.context)

        builder.setMessage(message)
        builder.setPositiveButton(android.R.string.ok) { dialog, which -> result.confirm() }
        // Because the dialog is not cancelable, OK is the only way out and it confirms the result.
        // Returning true marks the alert as handled.
        builder.setCancelable(false)
        builder.create().show()
        return true
    }

}
