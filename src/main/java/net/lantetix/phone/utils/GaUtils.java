/*
 * Turns app data into strings for analytics. Two helpers join screen-path pieces with "/". The
 * others use the provider's string resources to look up names for video types, video and player
 * actions, font sizes and menu types. Unrecognized codes mostly give an empty string, which can
 * leave combined names such as "-action". Font size is the exception and falls back to the
 * small-size name.
 */
package net.lantetix.phone.utils;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import text.StringFormatter;

import net.lantetix.module.common.interfaces.IEtStringRes;
import net.lantetix.module.player.tracker.GaAction;
import net.lantetix.module.player.tracker.GaEvent;
import net.lantetix.phone.R;
import net.lantetix.phone.common.constant.EtGaConst;
import net.lantetix.phone.common.etprovider.EtProvider;

public class GaUtils {

    /**
     * A null or empty parent gives the child alone. Otherwise StringFormatter.format is called
     * with parent, "/" and child.
     */
    @NonNull
    public static String concatGaScreenName(String parent, @NonNull String child) {
        String screenName;
        if (TextUtils.isEmpty(parent)) {
            screenName = child;
        } else {
            screenName = StringFormatter.format(
                    parent, "/", child);
        }
        return screenName;
    }

    /**
     * Returns null for no items. Empty strings become null, and StringBuilder appends a null
     * Object as the text "null", so buildPath("", "a", 3) gives "null/a/3".
     */
    public static String buildPath(Object... items) {
        if (items.length == 0) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        Object firstItem = items[0];
        firstItem = (firstItem instanceof String && TextUtils.isEmpty((String) firstItem)) ? null : firstItem;
        builder.append(firstItem);

        for (int i = 1; i < items.length; i++) {
            Object item = items[i];
            item = (item instanceof String && TextUtils.isEmpty((String) item)) ? null : item;
            builder.append("/").append(item);
        }

        return builder.toString();
    }

    public static String gaAction2Name(short kind, GaAction action) {
        return gaAction2Name(kind, action, null);
    }

    /**
     * The result is the video type name, "-", then the action text. For PlayProgress, the action
     * text is itself a format string filled with param. For example, type "T" and action text
     * "P%s" with param "50" give "T-P50".
     */
    public static String gaAction2Name(short kind, GaAction action, String param) {
        IEtStringRes stringRes = EtProvider.INSTANCE.getStringRes();
        String type = videoType2Name(kind);
        String actionStr = stringRes.toString(action.getStringResId());
        if (action instanceof GaAction.PlayProgress) {
            actionStr = String.format(actionStr, param);
        }
        return String.format("%s-%s", type, actionStr);
    }

    public static String videoAction2Name(short kind, EtGaConst.VideoAction action) {
        return videoAction2Name(kind, action, null);
    }

        /**
         * An action outside the three handled cases leaves actionStr empty, so the result ends in
         * "-".
         */
        public static String videoAction2Name(short kind, EtGaConst.VideoAction action, String param) {
        IEtStringRes stringRes = EtProvider.INSTANCE.getStringRes();
        String type = videoType2Name(kind);
        String actionStr = "";
        switch (action) {
            case REMIND_ON:
                actionStr = stringRes.toString(R.string.ga_video_action_remind_on);
                break;
            case REMIND_OFF:
                actionStr = stringRes.toString(R.string.ga_video_action_remind_off);
                break;
            case RELATED_VIDEOS:
                actionStr = stringRes.toString(R.string.ga_video_action_related_videos);
                break;
        }

        return String.format("%s-%s", type, actionStr);
    }

    /**
     * Only kinds 0, 1 and 2 have names. Any other kind gives "", which makes the callers' results
     * start with "-".
     */
    public static String videoType2Name(short kind) {
        IEtStringRes stringRes = EtProvider.INSTANCE.getStringRes();
        String type = "";
        switch (kind) {
            case 0:
                type = stringRes.toString(R.string.ga_video_type_video);
                break;
            case 1:
                type = stringRes.toString(R.string.ga_video_type_live);
                break;
            case 2:
                type = stringRes.toString(R.string.ga_video_type_playback);
                break;
        }
        return type;
    }

    /**
     * A label resource id of 0 means there is no label, and the label in the pair is then null.
     */
    public static Pair<String, String> gaEasyAction2Name(GaEvent.EasyEvent gaEvent) {
        IEtStringRes stringRes = EtProvider.INSTANCE.getStringRes();
        String action = stringRes.toString(gaEvent.getActionResId());
        String label = null;
        if(gaEvent.getLabelResId()!= 0){
            label = stringRes.toString(gaEvent.getLabelResId());
        }

        return new Pair<>(action, label);
    }

    /**
     * Indices 1, 2 and 3 map to medium, large and extra large. Any other value, including 0 and
     * negatives, gives the small-size name.
     */
    public static String getFontScaleString(int fontIndex) {
        IEtStringRes stringRes = EtProvider.INSTANCE.getStringRes();
        String scaleStr;
        switch (fontIndex) {
            case 1:
                scaleStr = stringRes.toString(R.string.ga_font_scale_medium);
                break;
            case 2:
                scaleStr = stringRes.toString(R.string.ga_font_scale_large);
                break;
            case 3:
                scaleStr = stringRes.toString(R.string.ga_font_scale_xlarge);
                break;
            default:
                scaleStr = stringRes.toString(R.string.ga_font_scale_small);
                break;
        }
        return scaleStr;
    }

    /**
     * Fourteen single-letter codes are recognized: a to h, j, k and m to p. The letters "i" and
     * "l", null, and all other values give "".
     */
    public static String type2Name(String type) {
        IEtStringRes stringRes = EtProvider.INSTANCE.getStringRes();
        String name;
        if ("a".equals(type)) {
            name = stringRes.toString(R.string.ga_menu_type_a);
        } else if ("b".equals(type)) {
            name = stringRes.toString(R.string.ga_menu_type_b);
        } else if ("c".equals(type)) {
            name = stringRes.toString(R.string.ga_menu_type_c);
        } else if ("d".equals(type)) {
            name = stringRes.toString(R.string.ga_menu_type_d);
        } else if ("e".equals(type)) {
            name = stringRes.toString(R.string.ga_menu_type_e);
        } else if ("f".equals(type)) {
            name = stringRes.toString(R.string.ga_menu_type_f);
        } else if ("g".equals(type)) {
            name = stringRes.toString(R.string.ga_menu_type_g);
        } else if ("h".equals(type)) {
            name = stringRes.toString(R.string.ga_menu_type_h);
        } else if ("j".equals(type)) {
            name = stringRes.toString(R.string.ga_menu_type_j);
        } else if ("k".equals(type)) {
            name = stringRes.toString(R.string.ga_menu_type_k);
        } else if ("m".equals(type)) {
            name = stringRes.toString(R.string.ga_menu_type_m);
        } else if ("n".equals(type)) {
            name = stringRes.toString(R.string.ga_menu_type_n);
        } else if ("o".equals(type)) {
            name = stringRes.toString(R.string.ga_menu_type_o);
        } else if ("p".equals(type)) {
            name = stringRes.toString(R.string.ga_menu_type_p);
        } else {
            name = "";
        }
        return name;
    }

}
