package com.obdera.zhongjiaxie;

import android.app.Application;

import com.obdera.businesscommon.util.DeviceInfoUtil;
import com.obdera.dlmobilelog.Config;
import com.obdera.dlmobilelog.DlMobileLogManager;
import com.obdera.zhongjiaxie.account.db.UserDao;
import com.obdera.zhongjiaxie.login.bean.User;

import app.util2.DeviceInfo;

/**
 * Starts the mobile error log (com.obdera.dlmobilelog) at the app's start: fills the values an
 * uploaded log carries from what the app holds (the stored user, whose name also serves as its id,
 * the app key, the device id, the versions), then initDLMobileLog in mode "1" (upload on start
 * and past the row count).
 */
final class MobileLogStart {

    private MobileLogStart() {
    }

    static void start(Application app) {
        User user = UserDao.getUser();
        Config.NetParams.USER_NAME = user == null || user.getUserName() == null ? "" : user.getUserName();
        Config.NetParams.USER_ID = Config.NetParams.USER_NAME;
        Config.NetParams.APP_K = DeviceInfo.getAppKey(app);
        Config.NetParams.DEVICE_ID = DeviceInfoUtil.getDeviceId2(app);
        Config.NetParams.PHONE_TYPE = DeviceInfo.getDeviceBrandAndModel();
        Config.NetParams.VERSION_NAME = DeviceInfo.getVersionName(app);
        Config.NetParams.SYSTEM_VERSION = DeviceInfo.getSystemVersion();
        DlMobileLogManager.Companion.getInstance().initDLMobileLog(app, "1");
    }
}
