/*
 * Gathers fixed strings and codes for network and link handling: request paths, full service URLs,
 * URI schemes and hosts, header names, query parameter keys and numeric return codes. Every member
 * is a compile-time constant, so Kotlin inlines its value at each use, and changing one means
 * recompiling the code that reads it.
 */
package net.lantetix.phone.common.constant

object EtApiConst {
    //Normal request field
    const val URL_ET_CLOSE_PAGE = "newsapp://back"

    //Request Path
    const val API_FB_GRAPH_API = "https://graph.facebook.com/"
    const val ET_REQUEST_LOGIN = "login/request"
    const val ET_PET_REQUEST_LOGIN = "pets/login/request"
    /**
     * Unlike the two relative paths above, this is an absolute URL on the host listed as
     * AUTHORITY_REDIRECT_NEWS3.
     */
    const val BETA_API_REQUEST_GET_API_LIST = "https://beta-api.newsapp.example/jdev/api/apilist/get_app_constant.php"
    //High Scheme
    const val SCHEME_GOOGLE_PLAY = "market"
    const val SCHEME_PHONE = "tel"
    const val SCHEME_NEWS = "news"
    const val SCHEME_SHOW = "show"
    const val URL_LAUNCH_PETS_APP = "petsapp://launch"
    /**
     * Ends in an empty code parameter, so a value has to be appended to complete the URI.
     */
    const val URL_LOGIN_PETS_APP = "petsapp://login/request?code="
    //Lower Scheme
    const val SCHEME_INTENT = "intent"
    const val SCHEME_HTTP = "http"
    const val SCHEME_HTTPS = "https"
    const val SCHEME_FILE = "file"
    //Authority
    const val AUTHORITY_REDIRECT_NEWS1 = "api.newsapp.example"
    const val AUTHORITY_REDIRECT_NEWS2 = "hapi.newsapp.example"
    const val AUTHORITY_REDIRECT_NEWS3 = "beta-api.newsapp.example"
    //Url and Syntax
    const val HEADER_VALUE_REQUEST_TAG = "req_tag"
    const val HTTP_HEADER_EXPIRES = "expires"
    /**
     * Integer result codes: 0 is success, 1 is a generic failure, and negative values name
     * specific rejections (bad arguments, bad authorization, inactive member).
     */
    const val RETURN_CODE_SUCCESS = 0
    const val RETURN_CODE_FAIL = 1
    const val RETURN_CODE_ILLEGAL_ARGUMENTS = -1
    const val RETURN_CODE_INVALID_AUTHORIZATION = -2
    const val RETURN_CODE_INACTIVE_MEMBER = -3
    const val API_URL_BLANK_PAGE = "about:blank"
    /**
     * Kept as a String, so it must be matched against text, not against the integer
     * RETURN_CODE_SUCCESS, which is 0.
     */
    const val API_RETURN_CODE_SUCCESS = "200"
    const val QUERY_PARAM_PAGE = "page"
    const val QUERY_PARAM_PART_ID = "part_id"
    const val QUERY_PARAM_FIELDS = "fields"
    const val QUERY_PARAM_LAST_ID = "last_id"
    const val QUERY_PARAM_VID = "vid"
    const val QUERY_PARAM_BID = "bid"
    const val QUERY_PARAM_SRC = "src"
    const val QUERY_PARAM_CATEGORY = "category"
    const val QUERY_PARAM_KIND = "kind"
    const val QUERY_PARAM_ID = "id"
    const val QUERY_PARAM_TYPE = "type"
    const val QUERY_PARAM_DEV = "dev"
    const val API_SUB_URL_FB_CLUB = "fb://profile"
    /**
     * Parameter name of the fallback web address carried inside an intent URI, the scheme held in
     * SCHEME_INTENT.
     */
    const val INTENT_FALLBACK_URL = "browser_fallback_url"
    const val URL_WIDGET_NEWS_LIST = "https://api.newsapp.example/app/v5.0/news_widget.json"
    const val URL_WIDGET_NEWS_LIST_JDEV = "https://beta-api.newsapp.example/jdev/api/news_widget.php7"
    const val QUERY_PARAM_RR = "rr"
    const val QUERY_PARAM_IDX = "idx"
    const val QUERY_PARAM_BANNER_ID = "bannerid"
    const val QUERY_PARAM_VDO_ID = "vdoid"
    const val QUERY_PARAM_E_ID = "e_id"
    const val QUERY_PARAM_APP_OS = "os"
    const val QUERY_PARAM_APP_VER = "ver"
    const val QUERY_PARAM_CN_CODE = "country_code"
    const val QUERY_PARAM_NEWS_ID = "news_id"
    const val QUERY_PARAM_NO_AD = "no_ad"
    const val QUERY_PARAM_LABLE = "lable"
    const val QUERY_PARAM_KEYWORD = "keyword"
    const val QUERY_PARAM_SIZE = "size"
    const val QUERY_PARAM_V_ID = "v_id"
    const val QUERY_PARAM_REDEEM_ITEM_ID = "pointCommodity_winner_id"
    const val QUERY_PARAM_NEWS_KIND = "newskind"
    const val QUERY_PARAM_FB_ACCESS_TOKEN = "access_token"
    /**
     * Prefix ending in id=, so a package name such as PACKAGE_NAME_PETS_APP is appended to it; the
     * next constant is the same prefix in the market scheme of SCHEME_GOOGLE_PLAY.
     */
    const val API_SUB_URL_GOOGLE_PLAY_WEB = "https://play.google.com/store/apps/details?id="
    const val API_SUB_URL_GOOGLE_PLAY_MOBILE = "market://details?id="
    /**
     * Ends with a slash so a page identifier can be appended directly.
     */
    const val URL_FB_APP_PAGE = "fb://page/"
    const val URL_FB_WEB_PAGE = "https://www.facebook.com/"
    //Google geo api
    const val API_GOOGLE_GEO_URL = "https://maps.googleapis.com/maps/api/geocode/json?language=%s-%s&latlng=%f,%f"
    //Pets app
    const val PACKAGE_NAME_PETS_APP = "com.example.petsapp"
}
