package app.core;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.module.analytics.ga4.helper.Ga4AdultHelper;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4LiveHelper;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4PlaybackHelper;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4QuickSettingViewHelper;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4VideoHelper;

/**
 * The initializers behind the app's lazy values (see app.util.LazyFactory): the feature switches
 * and attributes of this build that EtAppController and CountryCodeUtils read, and the GA4
 * helpers that the player trackers and the adult dialogs create on first use.
 */
public final class AppLazyFactory
{
    private AppLazyFactory(){
    }

    /**
     * Which screens each menu type may open from: menu (main menu and tags), push, realtime and
     * sub-channel. Only the types the app can open are listed; the deprecated "l" is left out.
     */
    public static final Function0<Map<String, TypeSupport>> sectionPermissions = () -> {
        Map<String, TypeSupport> map = new HashMap<>();
        map.put("a", new TypeSupport(true, true, true, true));
        map.put("b", new TypeSupport(true, true, true, false));
        map.put("c", new TypeSupport(true, true, true, false));
        map.put("d", new TypeSupport(true, true, true, false));
        map.put("e", new TypeSupport(true, false, true, true));
        map.put("f", new TypeSupport(true, false, true, true));
        map.put("g", new TypeSupport(true, false, false, false));
        map.put("h", new TypeSupport(true, false, false, false));
        map.put("j", new TypeSupport(true, true, true, false));
        map.put("k", new TypeSupport(true, true, true, false));
        map.put("m", new TypeSupport(true, true, false, false));
        map.put("n", new TypeSupport(true, true, false, false));
        map.put("o", new TypeSupport(true, true, true, false));
        map.put("p", new TypeSupport(true, true, false, false));
        map.put("q", new TypeSupport(true, true, false, false));
        map.put("sp", new TypeSupport(true, false, false, false));
        return map;
    };

    /** The main news menu id. */
    public static final Function0<Long> newsMenuId = () -> 1L;

    /** The DMP property of this flavor. */
    public static final Function0<String> dmpProperty = () -> "etstar";

    /** The member source of this flavor. */
    public static final Function0<String> memberSrc = () -> "etstar";

    /** The registration source sent with member and pet sign-ups. */
    public static final Function0<String> regSrc = () -> "app";

    /** The bookmark campaigns of news, videos and sub-categories. */
    public static final Function0<String> bookmarkNewsCampaign = () -> "news";
    public static final Function0<String> bookmarkVideoCampaign = () -> "video";
    public static final Function0<String> bookmarkSubcategoryCampaign = () -> "subcategory";

    /** The news kind a search is limited to; null searches every kind. */
    public static final Function0<Integer> searchNewsKind = () -> null;

    /** Country mode 1: the country code comes from the app config (see CountryCodeUtils). */
    public static final Function0<Integer> countryModeInitializer = () -> 1;

    // The features this flavor offers, each on.
    public static final Function0<Boolean> newsReadSupported = () -> true;        // news read marks
    public static final Function0<Boolean> invoiceSupported = () -> true;         // invoice
    public static final Function0<Boolean> weatherSupported = () -> true;         // weather
    public static final Function0<Boolean> emiBannerSupported = () -> true;       // EMI banner
    public static final Function0<Boolean> etTaskSupported = () -> true;          // member tasks
    public static final Function0<Boolean> etPetsSupported = () -> true;          // pets
    public static final Function0<Boolean> gmaWebViewSupported = () -> true;      // GMA web view
    public static final Function0<Boolean> featureTutorialSupported = () -> true; // feature tutorial
    public static final Function0<Boolean> shortcutBubbleSupported = () -> true;  // shortcut bubble
    public static final Function0<Boolean> autoplayFlag = () -> true;   // no-ad setting

    public static final Function0<Ga4VideoHelper> videoHelper = Ga4VideoHelper::new;
    public static final Function0<Ga4LiveHelper> liveHelper = Ga4LiveHelper::new;
    public static final Function0<Ga4PlaybackHelper> playbackHelper = Ga4PlaybackHelper::new;
    public static final Function0<Ga4QuickSettingViewHelper> quickSettingHelper = Ga4QuickSettingViewHelper::new;
    public static final Function0<Ga4AdultHelper> ADULT_HELPER = Ga4AdultHelper::new;
}
