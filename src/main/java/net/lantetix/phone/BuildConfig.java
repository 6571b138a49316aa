package net.lantetix.phone;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "net.lantetix.ETstar";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "etstarOnline";
  public static final Integer APP_VERSION_CODE = 4020100;
  public static final int VERSION_CODE = 4020100;
  public static final String VERSION_NAME = "4.2.1";
  public static final String APP_OS = "android";
  public static final boolean GA_TRACKING_ENABLED = true;
  public static final boolean NEW_GA4_TRACKING_ENABLED = true;
  public static final boolean GA4_TRACKING_DEBUG = true;
  public static final boolean IS_TV_ENVIRONMENT = false;
  public static final boolean IS_DEVELOP_APK = false;
  public static final boolean FAVORITE_CHANNELS_ENABLED = false;
  public static final boolean SEARCH_ICON_ENABLED = true;
  public static final boolean PUSH_CHANNELS_ENABLED = false;
  public static final String API_URL = "https://api.newsapp.example/etstar/v2/apilist/get_app_constant.php";
  public static final String FLAVOR_API = "online";
  public static final String FLAVOR_PRODUCT = "etstar";
}
