/*
 * Mutable query object for a news request: setters fill the fields, and getQueryParams turns them
 * into a fresh string map that BaseQueryVo.build appends to a URL. os, ver and dev start from
 * build config values and can be overridden. fkind, ftips, fontsize, mtype, os, ver and dev are
 * put into every map, while submenu_id, country_code and no_ad are added only when they pass their
 * checks.
 */
package net.lantetix.phone.app.model.data.queryvo;

import android.text.TextUtils;

import java.util.HashMap;

import net.lantetix.phone.BuildConfig;
import net.lantetix.phone.utils.EtAppController;

public class NewsQueryVo extends BaseQueryVo {
    private int kind;
    private long newsId;
    private int fontSize;
    private String type;
    /**
     * Boxed so that null means the submenu_id key is left out.
     */
    private Long submenuId;
    private String os = BuildConfig.APP_OS;
    private int ver = BuildConfig.APP_VERSION_CODE;
    private String dev = BuildConfig.FLAVOR_API;
    private String countryCode = null;
    /**
     * Kept as 0 or 1 because setNoAd maps the boolean, e.g. setNoAd(true) yields no_ad=1.
     */
    private int noAd = 0;

    public NewsQueryVo() {}

    @Override
    public HashMap<String, String> getQueryParams() {
        HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("fkind", String.valueOf(kind));
        queryMap.put("ftips", String.valueOf(newsId));
        queryMap.put("fontsize", String.valueOf(fontSize));
        if (null != submenuId) queryMap.put("submenu_id", String.valueOf(submenuId));
        // type starts as null, so mtype maps to null until setType is called.
        queryMap.put("mtype", type);
        queryMap.put("os", os);
        queryMap.put("ver", String.valueOf(ver));
        queryMap.put("dev", dev);
        // TextUtils.isEmpty treats null and an empty string alike, so both leave country_code out.
        if (!TextUtils.isEmpty(countryCode)) queryMap.put("country_code", countryCode);
        // Whether no_ad is sent depends on a controller flag read on every call, not on the noAd
        // value itself.
        if (EtAppController.INSTANCE.isNoAdSettingSupported())
            queryMap.put("no_ad", String.valueOf(noAd));
        return queryMap;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDev(String dev) {
        this.dev = dev;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setNewsId(long newsId) {
        this.newsId = newsId;
    }

    public void setNoAd(boolean noAd) {
        this.noAd = noAd ? 1 : 0;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setSubmenuId(Long submenuId) {
        this.submenuId = submenuId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }
}
