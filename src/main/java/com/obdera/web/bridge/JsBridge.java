/*
 * Exposes methods that page JavaScript can call, and turns each call into an ActionRouter action
 * or a direct operation on the held web view. Most methods drop a null or empty string payload and
 * forward the rest under an action name, using sendActionWithArgs with a payload or sendAction
 * with none. Closing, going back, reloading and the notification permission calls act on the view
 * itself. Where both are used, the plain webView field is checked before x5WebView. Subclasses can
 * override most handlers, but those marked final keep this behaviour.
 */
package com.obdera.web.bridge;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.obdera.web.X5JSWebActivity;
import com.obdera.web.router.ActionRouter;
import com.obdera.web.widget.X5WebView;

/**
 * JS 交互基类 JsBridge，对接web页面JS原生方法
 */
public abstract class JsBridge {
    /**
     * Checked before x5WebView in closeCurrentPage, gobackParentPage and reloadCurrentPage; when
     * it is null those methods fall through to x5WebView.
     */
    private WebView webView;
    private X5WebView x5WebView;

    /**
     * The view may be null; every method that uses x5WebView checks it first and then either skips
     * that step or does nothing.
     */
    public JsBridge(X5WebView mX5Web) {
        x5WebView = mX5Web;
    }
    
    @JavascriptInterface
    public void nativeResponse(final String data){
    	// TextUtils.isEmpty is true for both null and "", so either kind of payload is dropped
    	// without routing.
    	if(!TextUtils.isEmpty(data)){
    		ActionRouter.sendActionWithArgs("nativeResponse",data);
    	}
    }

    @JavascriptInterface
    public void jumpDYCommentClass(final String data) {
        // Forwards data unchecked, so a null or empty payload reaches the router.
        ActionRouter.sendActionWithArgs("jumpDYCommentClass", data);
    }

    @JavascriptInterface
    public void OpenPhonePage(final String data) {
        if( TextUtils.isEmpty(data))
            return;
        ActionRouter.sendActionWithArgs("OpenPhonePage", data);
    }

    
    /**
     * 书本验证码激活
     */
    @JavascriptInterface
    public void bookCodeScanningActivation() {
        // Takes no argument, so it is routed with sendAction rather than sendActionWithArgs.
        ActionRouter.sendAction("bookCodeScanningActivation");
    }
    
    /**
     * 查看我的图书详情
     */
    @JavascriptInterface
    public void viewMyBookDetails() {
        ActionRouter.sendAction("viewMyBookDetails");
    }
    

    /**
     * 分享 js.android.share(data)
     */
    @JavascriptInterface
    public void share(final String data) {
        // Sets the view's share flag before routing; with no X5 view held, the share action is
        // still routed.
        if (null != x5WebView) {
        	x5WebView.setShareFlag(true);
        }
        ActionRouter.sendActionWithArgs("share", data);
    }


    /**
     * 通用JS回调
     */
    @JavascriptInterface
    public void commonJSCallback(final String data) {
        if(!TextUtils.isEmpty(data)) {
            ActionRouter.sendActionWithArgs("commonJSCallback", data);
        }
    }

    /**
     * 添加到购物车回调 app.android.appAddShoppingCartCallback()
     */
    @JavascriptInterface
    public void appAddShoppingCartCallback(final String data) {
        if(TextUtils.isEmpty(data)) {
            return;
        }
        ActionRouter.sendActionWithArgs("appAddShoppingCartCallback", data);
    }

    /**
     * 购买课程回调 app.android.appBuyCourseCallback()
     */
    @JavascriptInterface
    public void appBuyCourseCallback(final String data) {
        if(TextUtils.isEmpty(data)) {
            return;
        }
        ActionRouter.sendActionWithArgs("appBuyCourseCallback", data);
    }

    /**
     * 拍搜答疑 app.android.goPhotoSearchQuestion()
     */
    @JavascriptInterface
    public void goPhotoSearchQuestion(final String data) {
        if(TextUtils.isEmpty(data)) {
            return;
        }
        ActionRouter.sendActionWithArgs("goPhotoSearchQuestion", data);
    }

	@JavascriptInterface
	public void examOpenPhonePage(final String data) {
		// Same test as TextUtils.isEmpty: a null or "" payload is dropped.
		if (null != data && !"".equals(data)) {
			ActionRouter.sendActionWithArgs("examOpenPhonePage", data);
		}
	}
	
	@JavascriptInterface
	public void freeVideoPlay(final String data){
		if (null != data && !"".equals(data)) {
			ActionRouter.sendActionWithArgs("freeVideoPlay", data);
		}
	}
	
	/**
	 * 随时听音频
	 * @param data
	 */
    @JavascriptInterface
    public void walkManPlayAudio(final String data){
        if (null != data && !"".equals(data)) {
            // Routed under the action name "goWalkmanPage", not under this method's name.
            ActionRouter.sendActionWithArgs("goWalkmanPage", data);
        }
    }


    /**
     * 打开新页面
     */
    @JavascriptInterface
    public void mobileOpenNewPage(final String data) {
        // No emptiness check here; a null or "" payload is forwarded.
        ActionRouter.sendActionWithArgs("mobileOpenNewPage", data);
    }


    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public final void closeCurrentPage(){
    	// With webView set, only its Activity is finished and a non-Activity context does nothing;
    	// only the X5 branch falls back to routing "closeCurrentPage" when its context is not an
    	// Activity.
    	if (webView != null) {
    		Context context = webView.getContext();
    		if (context != null && (context instanceof Activity)) {
				((Activity)context).finish();
			}
		} else if (x5WebView != null) {
			Context context = x5WebView.getContext();
    		if (context != null && (context instanceof Activity)) {
				((Activity)context).finish();
			} else {
				ActionRouter.sendAction("closeCurrentPage");
			}
		}
    }

    /**
     * 返回上级页面
     */
    @JavascriptInterface
    public void gobackParentPage() {
    	if (webView != null) {
    		// Calls to JavaScript interface methods arrive off the UI thread, so navigation is
    		// posted onto the view's thread.
    		webView.post(new Runnable() {
				
				@Override
				public void run() {
					// Steps back through page history first; the hosting Activity is finished only
					// when there is no history left.
					if(webView.canGoBack())
						webView.goBack();
					else{
						Context context = webView.getContext();
						if (context != null && (context instanceof Activity)) {
							((Activity)context).finish();
						}
					}
				}
			});
		} else if(x5WebView != null){
			// Mirrors the webView branch for the X5 view: go back if possible, otherwise finish
			// the Activity.
			x5WebView.post(new Runnable() {
				
				@Override
				public void run() {
					if(x5WebView.canGoBack())
						x5WebView.goBack();
					else{
						Context context = x5WebView.getContext();
						if (context != null && (context instanceof Activity)) {
							((Activity)context).finish();
						}
					}
				}
			});
		}
        
    }

    /**
     * 获取手机通讯录
     */
    @JavascriptInterface
    public void goToPhoneBook() {
        ActionRouter.sendAction("goToPhoneBook");
    }

    /**
     * 获取配送地址
     */
    @JavascriptInterface
    public void goToLocationAddress() {
        ActionRouter.sendAction("goToLocationAddress");
    }

    /**
     * 保存图片
     */
    @JavascriptInterface
    public void saveImg(final String imgStr) {
        if(TextUtils.isEmpty(imgStr)) {
            return;
        }
        ActionRouter.sendActionWithArgs("saveImg", imgStr);
    }

    /**
     * 保存图片，额外传入参数"1"
     */
    @JavascriptInterface
    public void saveImgAlert(final String imgStr) {
        if(TextUtils.isEmpty(imgStr)) {
            return;
        }
        // Uses the same "saveImg" action as saveImg but adds a second argument "1", so the handler
        // receives two arguments instead of one.
        ActionRouter.sendActionWithArgs("saveImg", imgStr, "1");
    }

    /**
     * 购物车数量
     */
    @JavascriptInterface
    public void shopCartNum(final String str) {
        if(TextUtils.isEmpty(str))
            return;
        ActionRouter.sendActionWithArgs("shopCartNum", str);
    }

    /**
     * 跳转支付成功页
     */
    @JavascriptInterface
    public void gotoPaySuccessPage(final String str) {
        // Forwarded unchecked; null or empty data reaches the router.
        ActionRouter.sendActionWithArgs("gotoPaySuccessPage", str);
    }

    /**
     * 跳入QQ群
     */
    @JavascriptInterface
    public void joinQQGroup(final String str) {
        // Forwarded unchecked, like gotoPaySuccessPage.
        ActionRouter.sendActionWithArgs("joinQQGroup", str);
    }

    /**
     * 联系客服
     */
    @JavascriptInterface
    public final void goToCustomerService() {
        ActionRouter.sendAction("goToCustomerService");
    }

    /**
     * 个人中心，账户安全
     */
    @JavascriptInterface
    public void openAccountSecurity() {
        ActionRouter.sendAction("openAccountSecurity");
    }

    /**
     * 个人中心，账户关联
     */
    @JavascriptInterface
    public void openAccountRelation() {
        ActionRouter.sendAction("openAccountRelation");
    }

    /**
     * 个人中心，我的订单
     */
    @JavascriptInterface
    public void openMyOrder() {
        ActionRouter.sendAction("openMyOrder");
    }

    /**
     * 个人中心，我的收藏
     */
    @JavascriptInterface
    public void openMyCollect() {
        ActionRouter.sendAction("openMyCollect");
    }

    /**
     * 个人中心，用户信息
     */
    @JavascriptInterface
    public void openUserInfo() {
        ActionRouter.sendAction("openUserInfo");
    }

    /**
     * 个人中心，地址管理
     */
    @JavascriptInterface
    public void openAddress() {
        ActionRouter.sendAction("openAddress");
    }


    /**
     * 购物车结算多个商品
     */
    @JavascriptInterface
    public void appAddShopCartAllFunction(final String data) {
        if(TextUtils.isEmpty(data))
            return;
        ActionRouter.sendActionWithArgs("appAddShopCartAllFunction", data);
    }

    
    
    /**
     * 呼叫系统登录
     */
    @JavascriptInterface
    public final void callNativeLogin(){
        ActionRouter.sendAction("callNativeLogin");
    }

    /**
     * 跳入直播间
     */
    @JavascriptInterface
    public final void jumpLiveRoom(final String data){
        // Final and unchecked: a null or empty payload is still routed.
        ActionRouter.sendActionWithArgs("jumpLiveRoom", data);
    }

    @JavascriptInterface
    public final void mobile_RemotePlay(final String data) {
        if(TextUtils.isEmpty(data))
            return;
        ActionRouter.sendActionWithArgs("mobile_RemotePlay", data);
    }

    @JavascriptInterface
    public final void mobile_RemoteLive(final String data) {
        if(TextUtils.isEmpty(data))
            return;
        ActionRouter.sendActionWithArgs("mobile_RemoteLive", data);
    }

    @JavascriptInterface
    public final void mobileRemoteNewLive(final String data) {
        if(TextUtils.isEmpty(data))
            return;
        // The action name differs from the method name: it is routed as "mobile_remote_new_live".
        ActionRouter.sendActionWithArgs("mobile_remote_new_live", data);
    }

    /**
     *  调用答题解析页
     */
    @JavascriptInterface
    public final void mobile_RemotePaper(final String data) {
        if(TextUtils.isEmpty(data))
            return;
        ActionRouter.sendActionWithArgs("mobile_RemotePaper", data);
    }

    @JavascriptInterface
    public final void mobile_RemoteNewPaper(final String data) {
        if(TextUtils.isEmpty(data))
            return;
        ActionRouter.sendActionWithArgs("mobile_RemoteNewPaper", data);
    }


    /**
     * 数字人
     */
    @JavascriptInterface
    public void mobile_DigitalHuman(final String data){
        if (null != data && !"".equals(data)) {
            ActionRouter.sendActionWithArgs("mobile_DigitalHuman", data);
        }
    }


    /**
     * 刷新当前页面
     */
    @JavascriptInterface
    public final void reloadCurrentPage(){
        // Reloads whichever view is set, preferring webView; if neither is set, nothing happens.
        if (webView != null) {
            webView.reload();
        }else{
            // The local variable is typed as the X5 base WebView and shadows the field of the same
            // name.
            com.tencent.smtt.sdk.WebView x5WebView = this.x5WebView;
            if (x5WebView != null) {
                x5WebView.reload();
            }
        }
    }

    @JavascriptInterface
    public void gotoSecretExam(final String data) {
        if (null != data && !"".equals(data)) {
            ActionRouter.sendActionWithArgs("gotoSecretExam", data);
        }
    }

    @JavascriptInterface
    public void goExamTipsVideo(final String data) {
        if (null != data && !"".equals(data)) {
            ActionRouter.sendActionWithArgs("goExamTipsVideo", data);
        }
    }

    /** 跳转h5页
     */
    @JavascriptInterface
    public void openNewPage(final String data) {
        if(TextUtils.isEmpty(data))
            return;
        ActionRouter.sendActionWithArgs("openNewPage", data);
    }

    /**
     * H5直接跳转系统内置浏览器
     */
    @JavascriptInterface
    public void openSysBrower(final String data) {
        if(TextUtils.isEmpty(data))
            return;
        ActionRouter.sendActionWithArgs("openSysBrower", data);
    }

    /**
     * 获取app通知权限
     */
    @JavascriptInterface
    public void fetchAppNotificationPermissions() {
        if (null != x5WebView) {
            // The enabled state is reported back to the page as "1" or "0" through the helper;
            // with no X5 view held, nothing is sent.
            boolean enabled = NotificationPermissionHelper.isNotificationEnabled(x5WebView.getContext());
            String enabledStr = enabled ? "1" : "0";
            NotificationPermissionHelper.sendPermissionResult(x5WebView, enabledStr);
        }
    }

    /**
     * 点击去设置开启权限
     */
    @JavascriptInterface
    public void openAppNotificationPermissions() {
        if (null != x5WebView) {
            NotificationPermissionHelper.openNotificationSettings(x5WebView.getContext());
            // The hosting X5JSWebActivity is marked as having opened settings; other host types
            // still get the settings screen but no flag.
            if(x5WebView.getContext() instanceof X5JSWebActivity){
                ((X5JSWebActivity)x5WebView.getContext()).setNotificationSettingOpened(true);
            }
        }
    }



    @JavascriptInterface
    public void callCourseAppraise(final String data) {
        if(TextUtils.isEmpty(data)) {
            return;
        }
        ActionRouter.sendActionWithArgs("callCourseAppraise", data);
    }

    @JavascriptInterface
    public void callHandoutDownload(final String data) {
        if(TextUtils.isEmpty(data)) {
            return;
        }
        ActionRouter.sendActionWithArgs("callHandoutDownload", data);
    }

    @JavascriptInterface
    public void codeTrackWebProperties(String properties) {
        // Tracking properties are forwarded without an emptiness check.
        ActionRouter.sendActionWithArgs("codeTrackWebProperties",properties);
    }
    
    /**
     * 绑定微信
     */
    @JavascriptInterface
    public void bindWeChat() {
        ActionRouter.sendAction("bindWeChat");
    }

    /**
     * js埋点
     * @param jsonStr 埋点数据
     */
    @JavascriptInterface
    public void jsMobileTrack(String jsonStr) {
        // Empty tracking data is dropped rather than routed.
        if(TextUtils.isEmpty(jsonStr))
            return;
        ActionRouter.sendActionWithArgs("jsMobileTrack",jsonStr);
    }
}
