/*
 * Keeps an app preference holding a JSON array of member ids whose favorite-channel setup is
 * marked finished, and maps a news channel index to a frame resource.
 * setMemberIdForFinishedFavoriteChs reads the list through getMemberIdListForFinishedFavoriteChs,
 * appends the current member's id if it is absent, and writes the whole array back as JSON.
 */
package net.lantetix.phone.helper;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import net.lantetix.module.common.utils.EtGsonUtils;
import net.lantetix.phone.common.constant.EtConst;
import net.lantetix.phone.common.etprovider.EtProvider;
import net.lantetix.phone.common.etprovider.IEtMemberX;

import org.koin.java.KoinJavaComponent;

/**
 * The helper for the channel subscription.
 */
public class ChannelSubscriptionHelper {

    @Nullable
    public static ArrayList<String> getMemberIdListForFinishedFavoriteChs() {
        String jsonString = EtProvider.INSTANCE.getPreference().app().getFavoriteChsFinishedIds();
        ArrayList<String> memberIds = null;
        // An empty or missing preference gives null rather than an empty list, so callers must
        // null-check the result.
        if (!TextUtils.isEmpty(jsonString)) {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            memberIds = EtGsonUtils.INSTANCE.fromJson(jsonString, type);
        }
        return memberIds;
    }

    public static int getNewsChannelFrameResId(int id) {
        int resId = 0;
        // Any index outside the list, including a negative one, returns 0 instead of throwing.
        if (id >= 0 && id < EtConst.NEWS_CHANNEL_SELECTED_FRAMES.size()) {
            resId = EtConst.NEWS_CHANNEL_SELECTED_FRAMES.get(id);
        }
        return resId;
    }

    public static void setMemberIdForFinishedFavoriteChs() {
        IEtMemberX etMemberX = KoinJavaComponent.get(IEtMemberX.class);
        String memberId = etMemberX.getMember().getUserId();
        ArrayList<String> memberIds = getMemberIdListForFinishedFavoriteChs();
        if (memberIds == null) {
            memberIds = new ArrayList<>(1);
        }
        // A member id already in the list leaves the stored preference untouched, so repeated
        // calls for one member write nothing.
        if (memberIds.contains(memberId)) {
            StringBuilder sb = new StringBuilder();
            sb.append("[setMemberIdForFinishedFavoriteChs] duplicate member id: ").append(memberId);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("[setMemberIdForFinishedFavoriteChs] member id: ").append(memberId);
            memberIds.add(memberId);

            // The whole list is serialized again and replaces the previous preference value.
            String jsonString = EtGsonUtils.INSTANCE.toJson(memberIds);
            EtProvider.INSTANCE.getPreference().app().setFavoriteChsFinishedIds(jsonString);
        }
    }
}
