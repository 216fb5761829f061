/*
 * Empty model that carries a default no-network message for subclasses.
 */
package com.obdera.zhongjiaxie.mvp;

public class DefaultModel implements MvpModel {

    protected String noNetworkMessage = "您未连接网络请检查网络";

    public DefaultModel() {

    }


}
