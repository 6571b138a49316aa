/*
 * Builds and inspects URLs for the app's API calls. Some helpers strip a URL's query or add
 * missing query parameters. Others assemble endpoint URLs from query value objects and base URLs
 * held in the provider's API list. The rest classify a URL as news and turn OkHttp headers into a
 * map.
 */
package net.lantetix.phone.utils;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.lantetix.module.utils.utils.EtLog;
import net.lantetix.phone.app.model.data.queryvo.FbCommentQueryVo;
import net.lantetix.phone.app.model.data.queryvo.FbCommnetCntQueryVo;
import net.lantetix.phone.app.model.data.queryvo.NewsQueryVo;
import net.lantetix.phone.app.model.data.queryvo.PointItemInfoQueryVo;
import net.lantetix.phone.common.etprovider.EtProvider;

import okhttp3.Headers;

public class EtApiUtils {


  public static String clearUrlQuery(String url) {
    try {
      url = Uri.parse(url)
              .buildUpon()
              .clearQuery()
              .build()
              .toString();
    } catch (Exception e) {
      EtLog.e("EtApiUtils", e, "[removeFbUrlQueryParameter] Exception:" + e);
    }
    return url;
  }

  /**
   * Returns url unchanged when url is null or there are no params. For example, url "h?a=1" with
   * params {a:"2", b:"3", c:""} gives "h?a=1&b=3".
   */
  public static String appendQueryParams(String url, HashMap<String, String> queryParams) {
    if (url == null || queryParams == null || queryParams.size() == 0) {
      return url;
    }
    Uri originUri = Uri.parse(url);
    Uri.Builder builder = originUri.buildUpon();

    Set<String> queryKeys = queryParams.keySet();
    Set<String> originKeys = originUri.getQueryParameterNames();

    for (String queryKey : queryKeys) {
      // A key already in the URL keeps its original value and is never duplicated.
      if (originKeys.contains(queryKey)) {
        continue;
      }
      String queryValue = queryParams.get(queryKey);
      // Null or empty values are skipped, so such a parameter is never added.
      if (TextUtils.isEmpty(queryValue)) {
        continue;
      }

      // Parameters are appended in HashMap iteration order, which is not insertion order.
      builder.appendQueryParameter(queryKey, queryValue);
    }

    return builder.toString();
  }

  public static String buildFbCommentCountUrl(@NonNull String shareUrl, @NonNull String token) {
    // The query is stripped first, so share URLs that differ only in their query produce the same
    // request.
    String urlForCmntCnt = clearUrlQuery(shareUrl);

    FbCommnetCntQueryVo queryVo = new FbCommnetCntQueryVo(urlForCmntCnt, token);
    return queryVo.build("https://graph.facebook.com/");
  }

  public static String buildFbCommentUrl(@NonNull String articleUrl) {
    FbCommentQueryVo queryVo = new FbCommentQueryVo();
    queryVo.setNewsUrl(clearUrlQuery(articleUrl));
    // The base URL is read from the API list at call time, so it follows any config loaded at that
    // point.
    return queryVo.build(EtProvider.INSTANCE.getAppData().getApiList().getApiFbComment());
  }

  public static String buildNewsUrl(int newsKind,
                                    long newsId,
                                    int fontSize,
                                    String type,
                                    Long submenuId,
                                    String countryCode,
                                    boolean isNoAd) {
    // submenuId is a boxed Long and may be null. Each argument is copied unchanged into the query
    // object.
    NewsQueryVo queryVo = new NewsQueryVo();
    queryVo.setKind(newsKind);
    queryVo.setNewsId(newsId);
    queryVo.setFontSize(fontSize);
    queryVo.setType(type);
    queryVo.setSubmenuId(submenuId);
    queryVo.setCountryCode(countryCode);
    queryVo.setNoAd(isNoAd);

    return queryVo.build(EtProvider.INSTANCE.getAppData().getApiList().getApiGetAppFinalData());
  }

  /**
   * 會員商城商品
   */
  public static String buildPointItemInfoUrl(String itemId){
    PointItemInfoQueryVo queryVo = new PointItemInfoQueryVo(itemId);
    return queryVo.build(EtProvider.INSTANCE.getAppData().getApiList().getApiPointItemInfo());
  }

  /**
   * Returns true when the url starts with the configured block prefix, which is only checked when
   * it is non-empty, or when it is an http(s) URL whose authority matches one of the listed hosts.
   * A null or empty url returns false.
   */
  public static boolean isLanteTixNews(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }

    String block = EtProvider.INSTANCE.getAppData().getApiList().getWebNewsAppBlock();
    boolean isNews = false;
    if (!TextUtils.isEmpty(block) && url.startsWith(block)) {
      isNews = true;
    } else if (isHttpUrl(url)) {
      Uri uri = Uri.parse(url);
      String domain = uri.getAuthority();
      // The authority must equal one of these hosts exactly. A port, as in "api.lantetix.net:443",
      // makes the check fail.
      if ("api.lantetix.net".equals(domain)
              || "hapi.lantetix.net".equals(domain)
              || "beta-api.lantetix.net".equals(domain)) {
        isNews = true;
      }
    }
    return isNews;
  }

  public static boolean isHttpUrl(String url){
    Uri uri = Uri.parse(url);
    String scheme = uri.getScheme();
    return "http".equals(scheme) || "https".equals(scheme);
  }

  /**
   * If a header name repeats, each later value overwrites the earlier one, so only the last value
   * for a name survives.
   */
  public static Map<String, String> parseHeaders(Headers headers){
    HashMap<String, String> hashMap = new HashMap<>(headers.size());
    for(int i = 0; i < headers.size(); i++){
      hashMap.put(headers.name(i), headers.value(i));
    }
    return hashMap;
  }



}
