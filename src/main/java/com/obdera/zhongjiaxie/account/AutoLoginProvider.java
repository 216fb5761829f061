/*
 * Logs in again with the stored user when DLRouter asks for auto-login, choosing the account by
 * login type. The reply is only logged.
 */
package com.obdera.zhongjiaxie.account;

import com.obdera.router.login.provider.IAutoLoginProvider;
import com.obdera.zhongjiaxie.account.api.LoginApi;
import com.obdera.zhongjiaxie.account.db.UserDao;
import com.obdera.zhongjiaxie.login.bean.User;

import app.log2.DLLog;
import app.mivonix.rx.EmptyObserver;

/**
 * The app's auto-login: when the gateway answers -7 (login expired), logs in again with the stored
 * user, as LoginActivity does. ModelApplication registers it with DLRouter under {@link #PATH}.
 */
public class AutoLoginProvider implements IAutoLoginProvider {
    public static final String PATH = "/loginProvider/autoLoginProvider";
    private static final String TAG = "AutoLoginProvider";

    @Override
    public void autoLogin() {
        User user = UserDao.getUser();
        // With no stored user or no login type, nothing happens.
        if (user == null || user.getLoginType() == null) {
            return;
        }
        // The stored login type must be a decimal number, because parseInt throws on anything
        // else.
        int type = Integer.parseInt(user.getLoginType());
        // Type 2 logs in by phone number; every other type uses the user name.
        String account = type == 2 ? user.getPhone() : user.getUserName();
        LoginApi.getInstance().requestLoginAppMerge(type, account, user.getUserPsw(), user.getPhone(), "",
                new EmptyObserver<String>() {
                    @Override
                    public void onNext(String result) {
                        // Success and failure are both only logged. There is no retry, and nothing
                        // is reported to the caller.
                        DLLog.logVerbose(TAG, "autoLogin " + result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DLLog.logError(TAG, "autoLogin " + e.getMessage());
                    }
                });
    }
}
