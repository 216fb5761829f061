package com.obdera.router.login.provider;

/**
 * 登录失效（网关 errorCode -7）时用保存的用户重新登录，登记在 DLRouter 的 "/loginProvider/autoLoginProvider"
 */
public interface IAutoLoginProvider {
    void autoLogin();
}
