/*
 * Reads, writes and expires WebView cookies through Android's CookieManager. getCookieManager
 * returns null when the instance cannot be obtained, and every method here checks for that and
 * does nothing. sync writes each map entry as one "key=value" cookie on a domain and then flushes.
 * To expire cookies, the code maps each name to the string from buildExpiresString, so the written
 * cookie has an empty value and an expiry time. getCookieMap builds such maps by SYNC_TYPE for
 * callers to hand to sync.
 */
package net.lantetix.phone.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.core.CookieNoopCallback;
import app.core.CookieSyncCallback;
import net.lantetix.module.common.utils.EtGsonUtils;
import net.lantetix.module.utils.EtEnvironment;
import net.lantetix.module.utils.utils.EtNonFatalLog;
import net.lantetix.phone.app.model.data.bean.MemberAuthBean;
import net.lantetix.phone.app.model.data.bean.MemberXFixedBeanKt;
import net.lantetix.phone.common.etprovider.EtProvider;
import net.lantetix.phone.common.etprovider.IEtMemberX;

public class CookieUtil {
  /**
   * Selects which entries getCookieMap puts in the map.
   */
  public enum SYNC_TYPE {DEFAULT, MEMBER_AUTH, ACTIVITY_ID;}

  /**
   * 讓指定網域底下的cookies過期
   */
  public static void expireCookies(String url) {
    CookieManager cookieManager = getCookieManager();
    if (cookieManager == null) {
      return;
    }
    cookieManager.setAcceptCookie(true);
    String oriCookies = cookieManager.getCookie(url);
    HashMap<String, String> cookieMap;
    if (!TextUtils.isEmpty(oriCookies)) {
      // An offset of 0 sets the expiry to the current moment, so every cookie rewritten with this
      // value is treated as already expired.
      String expiresValue = buildExpiresString(0);

      // getCookie returns a string such as "a=1; b=2". Each part is cut at its first "=" and
      // trimmed, which gives the keys "a" and "b". Each key then maps to the expires string, so
      // sync writes "a=;expires=...;".
      String[] cookies = oriCookies.split(";");
      cookieMap = new HashMap<>(cookies.length + 1);
      for (String cookie : cookies) {
        String cookieKey = cookie.split("=")[0];
        cookieKey = cookieKey.trim();

        cookieMap.put(cookieKey, expiresValue);
      }
    } else {
      cookieMap = new HashMap<>(1);
    }
    // When no cookies exist for the url, the map stays empty and nothing is written.
    if (!cookieMap.isEmpty()) {
      sync(url, cookieMap);
    }

    oriCookies = cookieManager.getCookie(url);
  }

  /**
   * timeOffset is in milliseconds and is added to the current time. The result starts with ";", so
   * as a cookie value it leaves the value empty and adds an expires attribute in Date.toGMTString
   * form.
   */
  public static String buildExpiresString(long timeOffset){
    Date cookieTime = new Date();
    cookieTime.setTime(cookieTime.getTime() + timeOffset);
    String expiresValue = String.format(";%s=%s;",
            "expires", cookieTime.toGMTString());
    return expiresValue;
  }

  /**
   * Returns null and logs the failure when CookieManager.getInstance throws, so callers must
   * null-check the result.
   */
  public static CookieManager getCookieManager() {
    CookieManager cookieManager = null;
    try {
      cookieManager = CookieManager.getInstance();
    } catch (Exception e) {
      e.printStackTrace();
      EtNonFatalLog.log001_GetCookieManagerInstance(e);
    }
    return cookieManager;
  }

  /**
   * Session-cookie removal runs through a callback, and the three expire calls follow without
   * waiting for it. Each host form is expired on its own because expireCookies only reads and
   * rewrites the cookies returned for the exact url it is given.
   */
  public static void clearEtMallCookiesAndSession() {
    CookieManager cookieManager = getCookieManager();
    if (cookieManager != null) {
      cookieManager.removeSessionCookies(new CookieNoopCallback());
    }
    expireCookies("www.etmall.com.tw");
    expireCookies("m.etmall.com.tw");
    expireCookies(".etmall.com.tw");
  }

  /**
   * 取得 .lantetix.net 下 et_token 的值
   */
  public static String getCookie() {
    // Takes the value of the first cookie whose trimmed text starts with the prefix. For example,
    // "a=1; et_token=xyz" gives "xyz". It returns null when the manager is missing, there are no
    // cookies, or nothing matches. Only the text between the first and second "=" is kept.
    String oriCookies = null;
    CookieManager cookieManager = getCookieManager();
    if (cookieManager != null) {
      oriCookies = cookieManager.getCookie(".lantetix.net");
      if (TextUtils.isEmpty(oriCookies)) {
        return null;
      }

      String[] cookies = oriCookies.split(";");
      String cookieKey = null;
      for (String cookie : cookies) {
        try {
          if (cookie.trim().startsWith("et_token")) {
            cookieKey = cookie.split("=")[1];
            break;
          }
        }catch (ArrayIndexOutOfBoundsException e){
          e.printStackTrace();
        }

      }
      oriCookies = cookieKey;

    }
    return oriCookies;
  }

  /**
   * DEFAULT returns at once with the device id, its encrypted form and a support flag, and it
   * ignores extra. MEMBER_AUTH and ACTIVITY_ID fall through to the extra handling. ACTIVITY_ID
   * adds nothing of its own.
   */
  public static HashMap<String, String> getCookieMap(Context context,
                                                     SYNC_TYPE type,
                                                     String... extra) {
    HashMap<String, String> cookieMap = new HashMap<>();
    switch (type) {
      case MEMBER_AUTH:
        IEtMemberX memberX = EtProvider.INSTANCE.getMemberX();
        if (memberX.isLogin()) {
          MemberAuthBean memberAuth = MemberXFixedBeanKt.toMemberAuth(memberX.getMember());
          String memberAuthJson = EtGsonUtils.INSTANCE.toJson(memberAuth);
          // The member's auth data is serialized to JSON and encrypted by CryptoUtil in AES_BASE64
          // mode before it is stored as the cookie value.
          String encryptKey = CryptoUtil.encrypt(CryptoUtil.ENCRYPT.AES_BASE64, memberAuthJson);
          cookieMap.put("event_lantetix_member", encryptKey);
        } else {
          // When logged out, the cookie is still written, but with a blank value.
          cookieMap.put("event_lantetix_member", "");
        }
        break;
      case ACTIVITY_ID:
        break;
      default:
        EtDeviceUtils etDeviceUtils = EtDeviceUtils.INSTANCE;
        String uid = etDeviceUtils.getIdentifier(context);
        String eUid = CryptoUtil.encrypt(CryptoUtil.ENCRYPT.AES_BASE64, uid);
        cookieMap.put("_app_uid", uid);
        cookieMap.put("_app_e_uid", eUid);
        cookieMap.put("et_member_support", String.valueOf(true));
        return cookieMap;
    }

    // Only extra[0] is used. Its cookie gets an empty value that expires 1000*60*60*24*7 =
    // 604,800,000 ms from now.
    if (extra.length > 0) {
      String expiresString = buildExpiresString(1000L * 60 * 60 * 24 * 7); // 7 日

      String eKey = extra[0];
      cookieMap.put(eKey, expiresString);
    }

    return cookieMap;
  }

  public static void removeAccInfo(boolean isSecure) {
    CookieManager cookieManager = getCookieManager();
    if (cookieManager == null) {
      return;
    }

    HashMap<String, String> cookieMap = new HashMap<>(3);
    String expiresValue = buildExpiresString(0);
    // isSecure picks the "lantetix[...]" names, otherwise "pets[...]". All four expire now on
    // .lantetix.net.
    if (isSecure) {
      cookieMap.put("lantetix[me]", expiresValue);
      cookieMap.put("lantetix[acc]", expiresValue);
      cookieMap.put("lantetix[acc_token]", expiresValue);
      cookieMap.put("lantetix[web_token]", expiresValue);
    } else {
      cookieMap.put("pets[me]", expiresValue);
      cookieMap.put("pets[acc]", expiresValue);
      cookieMap.put("pets[acc_token]", expiresValue);
      cookieMap.put("pets[web_token]", expiresValue);
    }
    // Written to the default domain through the one-argument sync.
    sync(cookieMap);
  }

  public static void removeAllCookies(Context context, boolean keepMemberInfo) {
    CookieManager cookieManager = getCookieManager();
    if (cookieManager == null) {
      return;
    }
    // Removal runs through a callback that receives keepMemberInfo.
    cookieManager.removeAllCookies(new CookieSyncCallback(context, keepMemberInfo));
  }

  /**
   * 將 Cookie 更新至 .lantetix.net
   */
  public static void sync(HashMap<String, String> cookieMap) {
    sync(".lantetix.net", cookieMap);
  }

  /**
   * 將 Cookie 更新至指定網域下. 如果要更新到 .lantetix.net (Default) 網域下，可以使用 sync(cookieMap)
   */
  public static void sync(String url, HashMap<String, String> cookieMap) {
    EtEnvironment.getSdkVersion();
    CookieManager cookieManager = getCookieManager();
    if (cookieManager == null) {
      return;
    }

    cookieManager.setAcceptCookie(true);

    String oriCookies = cookieManager.getCookie(url);

    // A null map writes nothing but still flushes.
    if (cookieMap != null) {
      for (Map.Entry<String, String> entry : cookieMap.entrySet()) {
        cookieManager.setCookie(url, entry.getKey() + "=" + entry.getValue());
      }
    }

    // Asks CookieManager to write the cookies it currently holds to persistent storage.
    cookieManager.flush();
    String newCookies = cookieManager.getCookie(url);
  }

}
