package net.lantetix.phone.app.model.data.requestvo;

import net.lantetix.phone.BuildConfig;

/**
 * Base Request Value: the fields every app request body carries, the app's os and version.
 */
public class BaseReqVo {
    private String os = BuildConfig.APP_OS;
    private int ver = BuildConfig.APP_VERSION_CODE;

    public BaseReqVo() {
    }

    public String getOs() {
        return os;
    }

    public int getVer() {
        return ver;
    }
}
