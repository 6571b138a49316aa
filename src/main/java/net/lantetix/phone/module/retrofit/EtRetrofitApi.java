/*
 * Builds the app's single Retrofit API instance on top of an OkHttpClient. createApi loads a
 * keystore from assets into a PubKeyManager and wraps it in a TLS context. It adds the
 * connectivity and URL interceptors, sets timeouts and a per-host limit, and registers converters
 * and call adapters in priority order. getInstance caches the result. The client is kept in a
 * static field so getConnectionCountString can report its dispatcher load. The tag constants are
 * plain strings that this class never reads.
 */
package net.lantetix.phone.module.retrofit;

import android.content.Context;
import android.util.Pair;

import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import net.lantetix.module.utils.utils.EtLog;
import net.lantetix.phone.common.etprovider.EtProvider;
import net.lantetix.phone.common.etprovider.IEtConnectivityState;
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi;
import net.lantetix.phone.module.retrofit.security.PubKeyManager;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class EtRetrofitApi {

    // region Tags
    public static final String REQ_TAG_GET_API_LIST = "get_api_list";

    public static final String REQ_TAG_NEWS_FOCUS = "news_focus";
    public static final String REQ_TAG_NEWS_CONTENT = "news_content";
    public static final String REQ_TAG_NAVI_WEBVIEW_NEWS="news_navi_web";
    public static final String REQ_TAG_NAVI_WEBVIEW_MEMBER_CENTER="member_center_navi_web";
    public static final String REQ_TAG_NEWS_FOCUS_SUB_CHANNEL = "news_focus_sub_channel";
    public static final String REQ_TAG_NEWS_SUB_CHANNEL = "news_sub_channel";
    public static final String REQ_TAG_NEWS_VIDEO_SUB_CHANNEL = "news_video_sub_channel";
    public static final String REQ_TAG_REC_NEWS = "rec_news";
    public static final String REQ_TAG_GET_APP_VIDEO = "get_app_video";
    public static final String REQ_TAG_IS_LIVE = "is_live";
    public static final String REQ_TAG_TAB_MESSAGE = "tab_message";

    public static final String REQ_TAG_AD_LIST = "ad_list";
    public static final String REQ_TAG_AD_COVER = "ad_cover";
    public static final String REQ_TAG_AD_BOTTOM = "ad_bottom";

    public static final String REQ_TAG_GET_CEVENT_CHANNEL = "get_cevent_channel";
    public static final String REQ_TAG_GET_CEVENT_SUB_CHANNEL_LIST = "get_cevent_sub_channel_list";
    public static final String REQ_TAG_GET_CEVENT_TAB_LIST = "get_cevent_tab_list";
    public static final String REQ_TAG_GET_PUSH_CHANNELS = "get_push_channels";

    public static final String REQ_TAG_GET_MEMBER_001 = "get_member_001";
    public static final String REQ_TAG_GET_MEMBER_002 = "get_member_002";

    /**
     * Still a public constant; the annotation only makes the compiler warn where it is used.
     */
    @Deprecated
    public static final String REQ_TAG_GET_MEMBER_008 = "get_member_008";
    public static final String REQ_TAG_GET_MEMBER_009 = "get_member_009";

    public static final String REQ_TAG_GET_MEMBER_004 = "get_member_004";
    public static final String REQ_TAG_GET_MEMBER_005 = "get_member_005";
    public static final String REQ_TAG_GET_MEMBER_006 = "get_member_006";

    public static final String REQ_TAG_GET_MEMBER_007 = "get_member_007";

    public static final String REQ_TAG_GET_MEMBER_010 = "get_member_010";
    public static final String REQ_TAG_GET_MEMBER_011 = "get_member_011";
    public static final String REQ_TAG_GET_MEMBER_012 = "get_member_012";
    public static final String REQ_TAG_GET_MEMBER_013 = "get_member_013";

    public static final String REQ_TAG_GET_MEMBER_014 = "get_member_014";

    public static final String REQ_TAG_GET_MEMBER_015 = "get_member_015";

    public static final String REQ_TAG_GET_MEMBER_016 = "get_member_016";
    public static final String REQ_TAG_GET_MEMBER_017 = "get_member_017";

    public static final String REQ_TAG_GET_MEMBER_018 = "get_member_018";
    public static final String REQ_TAG_GET_MEMBER_019= "get_member_019";

    public static final String REQ_TAG_GET_MEMBER_020= "get_member_020";
    public static final String REQ_TAG_GET_INVOICE_INFO = "get_invoice_info";
    public static final String REQ_TAG_GET_INVOICE_RESOURCES = "get_invoice_resources";



    public static final String REQ_TAG_GET_BOBUTING_001 = "bobuting_001";
    public static final String REQ_TAG_GET_BOBUTING_002 = "bobuting_002";
    public static final String REQ_TAG_GET_BOBUTING_003 = "bobuting_003";
    public static final String REQ_TAG_GET_BOBUTING_004 = "bobuting_004";
    public static final String REQ_TAG_GET_BOBUTING_005 = "bobuting_005";
    public static final String REQ_TAG_GET_BOBUTING_006 = "bobuting_006";
    public static final String REQ_TAG_GET_BOBUTING_007 = "bobuting_007";
    public static final String REQ_TAG_GET_BOBUTING_008 = "bobuting_008";
    public static final String REQ_TAG_GET_CHAT_002 = "get_chat_002";
    public static final String REQ_TAG_GET_COMMON_001 = "get_common_001";
    public static final String REQ_TAG_GET_BOBUTING_009 = "bobuting_009";
    public static final String REQ_TAG_GEO_CODE = "geo_code";
    /**
     * search
     */
    public static final String REQ_TAG_SEARCH_NEWS = "search_news";
    public static final String REQ_TAG_SEARCH_VIDEOS = "search_videos";
    public static final String REQ_TAG_SEARCH_VIDEOS_BY_TAG = "search_videos_by_tag";
    public static final String REQ_TAG_RELATED_AUTOCOMPLETE = "search_autocomplete";
    public static final String REQ_TAG_RELATED_VIDEOS = "search_related_videos";
    public static final String REQ_TAG_SEARCH_POPULAR = "search_popular";
    public static final String REQ_TAG_GET_BLINKFEED_NEWS = "get_blinkfeed_news";

    public static final String REQ_TAG_EVENT_INFO = "event_info";
    public static final String REQ_TAG_EVENT_VIDEOS = "event_videos";
    public static final String REQ_TAG_EVENT_VIDEO_INFO = "event_video_info";
    public static final String REQ_TAG_EVENT_PHOTOS = "event_photos";
    public static final String REQ_TAG_EVENT_PARTICIPANTS = "event_participants";
    public static final String REQ_TAG_EVENT_LIVE_INFO = "event_live_info";

    public static final String REQ_TAG_EVENT_CHANNELS = "event_channels";
    public static final String REQ_TAG_EVENT_ALL_PHOTOS = "event_all_photos";
    public static final String REQ_TAG_EVENT_ALL_VIDEOS = "event_all_videos";

    public static final String REQ_TAG_EVENT_POST_VOTE = "event_post_vote";
    public static final String REQ_TAG_EVENT_GET_VOTES = "event_get_votes";
    public static final String REQ_TAG_EVENT_PARTICIPANT_INFO = "event_participant_info";

    public static final String REQ_TAG_HOLA_THUMBNAIL_INFO =  "hola_thumb_info";

    public static final String REQ_TAG_DMP =  "dmp";

    public static final String REQ_TAG_COVERAGE =  "coverage";
    /**
     * app config
     */
    public static final String REQ_TAG_APP_CONFIG = "config";
    public static final String REQ_TAG_FEATURE_TUTORIALS = "feature_tutorials";

    public static final String REQ_TAG_WEATHER = "weather";
    public static final String REQ_TAG_MENU = "menu";
    public static final String REQ_TAG_SUB_MENU = "sub_menu";

    public static final String REQ_TAG_WEATHER_CHANNEL = "weather_channel";

    public static final String REQ_TAG_LIVE_LIST = "live_list";
    public static final String REQ_TAG_LIVE_INFO = "live_info";
    public static final String REQ_TAG_REAL_TIME = "real_time";

    public static final String REQ_TAG_GET_PINBOARD_MSGS = "pinboard_msgs";
    // endregion

    public static final int MAX_REQUESTS_PER_HOST = 10;

    /**
     * Retrofit requires the base URL to end with "/", and relative endpoint paths resolve against
     * it.
     */
    public static final String ET_RETROFIT_BASE_DOMAIN = "https://www.news.example/";

    /**
     * Cached by getInstance; stays null until the first call.
     */
    public static IEtRetrofitApi apiInstance;
    /**
     * Replaced on every createApi call. getConnectionCountString reads it, so createApi must have
     * run at least once, or the field is still null.
     */
    public static OkHttpClient okHttpClient;

    /**
     * synchronized makes concurrent first calls build a single instance. Later calls return the
     * cached one, whatever context is passed.
     */
    public static synchronized IEtRetrofitApi getInstance(Context context) {
        if (apiInstance == null) {
            apiInstance = createApi(context);
        }

        return apiInstance;
    }

    /**
     * Builds a new client and API each time it is called, and overwrites okHttpClient with the new
     * client even when the result is not cached.
     */
    public static IEtRetrofitApi createApi(Context context) {
        IEtConnectivityState connectivityState = EtProvider.INSTANCE.getConnectivityState();

        // OkHttp
        SSLSocketFactory sslFactory = null;
        X509TrustManager trustManager = null;
        try {
            InputStream caInput;
            // The keystore is read from the app's assets; a missing file throws and is caught
            // below.
            caInput = context.getAssets().open("client_android.bks");
            trustManager = new PubKeyManager(caInput, "KEYSTORE_PASSWORD");
            // Passing this single trust manager makes the context use it in place of the
            // platform's default trust checks.
            TrustManager[] trustManagers = new TrustManager[] { trustManager };
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // Null key managers mean no client certificate is offered, and a null SecureRandom
                // lets the platform choose its default source.
                sslContext.init(null, trustManagers, null);
                sslFactory = sslContext.getSocketFactory();
            } catch (NoSuchAlgorithmException e) {
                EtLog.e("EtRetrofitApi", "getSslSocketFactory: " + e);
            } catch (KeyManagementException e) {
                EtLog.e("EtRetrofitApi", "getSslSocketFactory: ", e);
            }
        } catch (Exception e) {
            EtLog.e("EtRetrofitApi", "getSslSocketFactory: ", e);
        }

        // The pair only carries the two values, null or not, into the builder.
        Pair<SSLSocketFactory, X509TrustManager> pair = new Pair<>(sslFactory, trustManager);

        // Application interceptors run in the order they are added. ErrorInterceptor therefore
        // checks connectivity before InvalidUrlInterceptor sees the request, and inspects the
        // response after it.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new ErrorInterceptor(connectivityState))
                .addInterceptor(new InvalidUrlInterceptor())
                .retryOnConnectionFailure(true)
                .sslSocketFactory(pair.first, pair.second);

        // Read and connect each time out after 30 seconds; the write and call timeouts keep
        // OkHttp's defaults.
        okHttpClient = builder
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();

        // Lets up to 10 calls run at once against the same host instead of OkHttp's default of 5;
        // further calls wait in the dispatcher queue.
        okHttpClient.dispatcher().setMaxRequestsPerHost(MAX_REQUESTS_PER_HOST);

        // Retrofit asks converter and call adapter factories in the order they were added and uses
        // the first that accepts a type. JsonConverterFactory therefore comes before Gson, and the
        // three custom adapters come before the plain RxJava2 adapter.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(ET_RETROFIT_BASE_DOMAIN)
                .client(okHttpClient)
                .addConverterFactory(JsonConverterFactory.Companion.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(EtRetrofitCallAdapterFactory.getInstance())
                .addCallAdapterFactory(EtRetrofitCallRxAdapterFactory.Companion.create())
                .addCallAdapterFactory(EtRetrofitFlowFactory.Companion.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        Retrofit retrofitInstance = retrofitBuilder.build();
        // Returns a proxy whose methods are built from IEtRetrofitApi's annotations using this
        // configuration.
        return retrofitInstance.create(IEtRetrofitApi.class);
    }

    /**
     * Reports running and queued calls joined by "_", so 3 running and 2 waiting give "3_2".
     */
    public static String getConnectionCountString() {
        Dispatcher dispatcher = okHttpClient.dispatcher();
        return dispatcher.runningCallsCount() + "_" + dispatcher.queuedCallsCount();
    }
}
