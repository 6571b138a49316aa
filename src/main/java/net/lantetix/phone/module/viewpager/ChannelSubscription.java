/*
 * Keeps the channel tabs of the news menu in the order the user chose and publishes each change to
 * its Observable observers. The server's tab list arrives through updateServerChList; sortChannels
 * splits it into displayed and hidden lists using id lists saved in preferences under the menu id,
 * then notifies observers. User edits come through updateChannelSubscription, which stores both
 * lists and saves their ids, while mergeWithLocalChannelList overwrites the saved ids and
 * re-sorts. PrefChSubscription does the preference reads and writes, storing each id list as a
 * JSON string keyed by the menu id.
 */
package net.lantetix.phone.module.viewpager;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;

import net.lantetix.module.common.utils.EtGsonUtils;
import net.lantetix.phone.app.model.data.bean.TabBean;
import net.lantetix.phone.common.etprovider.EtProvider;
import net.lantetix.phone.common.etprovider.IEtPreference;
import net.lantetix.phone.utils.EtAppController;

import org.koin.java.KoinJavaComponent;

public class ChannelSubscription extends Observable {

    /**
     * Read once at construction; every preference key this instance uses is this id as a string.
     */
    public final long newsMenuId;
    public ArrayList<TabBean> serverChList;
    public ArrayList<TabBean> sortedChList;
    // hiddenChList是==null，代表資料未準備好不能排序。
    public ArrayList<TabBean> hiddenChList;
    public static ChannelSubscription instance = null;

    /**
     * Created on the first call and reused after that, so every caller shares the same lists and
     * observers.
     */
    public static ChannelSubscription getInstance() {
        if (instance == null) {
            instance = new ChannelSubscription();
        }
        return instance;
    }

    /**
     * Sets a sort value on each server TabBean, then orders the lists with Collections.sort using
     * TabBean's natural order.
     */
    public final void sortChannels() {
        // With no server tabs both lists become empty rather than null, so the data counts as
        // ready and observers are still notified.
        if (serverChList == null || serverChList.size() == 0) {
            sortedChList = new ArrayList<>(1);
            hiddenChList = new ArrayList<>(1);
            setChanged();
            notifyObservers();
            return;
        }

        final ArrayList<Long> prefDisplayedChIds = PrefChSubscription.getIdList(newsMenuId, true);
        final ArrayList<Long> prefHiddenChIds = PrefChSubscription.getIdList(newsMenuId, false);
        final int size = serverChList.size();
        final int displayedIdxMax = prefDisplayedChIds.size();
        final int hiddenIdsMax = prefHiddenChIds.size();
        // A shallow clone: it holds the same TabBean objects as serverChList, so the sort values
        // set below apply to both.
        sortedChList = (ArrayList<TabBean>) serverChList.clone();
        ArrayList<TabBean> hiddenList = new ArrayList<>(size);

        // 本機上沒有首頁訂閱資訊，直接排序
        if (prefDisplayedChIds.size() == 0 && prefHiddenChIds.size() == 0) {
            for (TabBean bean : serverChList) {
                if (bean.isOnTop()) {
                    bean.setSortValue(-3);
                } else if (bean.isNew()) {
                    bean.setSortValue(-2);
                } else {
                    bean.setSortValue(size);
                }
            }
        } else {
            // Example with five server tabs, saved displayed ids [7, 3] and hidden ids [9]: tab 9
            // goes to the hidden list with value 0, tab 7 gets 0, tab 3 gets 1, and the remaining
            // non-on-top tabs get 5, after the saved ones. On-top tabs get -3 and are never
            // hidden; the new-tab flag is not used here.
            for (TabBean bean : serverChList) {
                if (bean.isOnTop()) {
                    bean.setSortValue(-3);
                    continue;
                }

                final long id = bean.getId();

                // Hidden is checked first, so an id saved in both lists ends up hidden.
                final int idxHidden = prefHiddenChIds.indexOf(id);
                if (idxHidden >= 0) {
                    hiddenList.add(bean);
                    bean.setSortValue(idxHidden);
                    continue;
                }
                final int idxDisplayed = prefDisplayedChIds.indexOf(id);
                if (idxDisplayed >= 0) {
                    bean.setSortValue(idxDisplayed);
                    continue;
                }
                bean.setSortValue(size);
            }
            // removeAll matches with equals, taking the hidden tabs out of the displayed copy
            // before it is sorted.
            sortedChList.removeAll(hiddenList);
            Collections.sort(hiddenList);
        }

        Collections.sort(sortedChList);

        // Assigned only once both lists are complete.
        hiddenChList = hiddenList;
        setChanged();
        notifyObservers();
    }

    public ArrayList<TabBean> getHiddenChList() {
        return hiddenChList;
    }

    public ArrayList<TabBean> getSortedChList() {
        return sortedChList;
    }

    public ChannelSubscription() {
        this.newsMenuId = EtAppController.INSTANCE.getNewsMenuId();
    }

    /**
     * Null or empty lists are saved as an empty string, which getIdList reads back as an empty
     * list; sortChannels then rebuilds both lists from the current server list.
     */
    public void mergeWithLocalChannelList(List<Long> localDisplayedIds, List<Long> localHiddenIds) {
        String prefDisplayedIdsStr = "";
        String prefHiddenIdsStr = "";
        if (localDisplayedIds != null && localDisplayedIds.size() > 0) {
            prefDisplayedIdsStr = EtGsonUtils.INSTANCE.toJson(localDisplayedIds);
        }
        if (localHiddenIds != null && localHiddenIds.size() > 0) {
            prefHiddenIdsStr = EtGsonUtils.INSTANCE.toJson(localHiddenIds);
        }

        PrefChSubscription.saveIdsStr(newsMenuId, true, prefDisplayedIdsStr);
        PrefChSubscription.saveIdsStr(newsMenuId, false, prefHiddenIdsStr);
        sortChannels();
    }

    public void updateChannelSubscription(final ArrayList<TabBean> displayedChList, final ArrayList<TabBean> hiddenChList) {
        // Stored as given, without sorting; the next sortChannels call replaces them.
        this.sortedChList = displayedChList;
        this.hiddenChList = hiddenChList;
        // save to preference
        PrefChSubscription.saveIdList(newsMenuId, displayedChList, true);
        PrefChSubscription.saveIdList(newsMenuId, hiddenChList, false);

        setChanged();
        notifyObservers();
    }

    public void updateServerChList(ArrayList<TabBean> serverChList) {
        this.serverChList = serverChList;
        sortChannels();
    }

    public static class PrefChSubscription {

        /**
         * On-top tabs are left out because sortChannels places them by their flag, not by saved
         * position. A null or empty list saves an empty string.
         */
        public static void saveIdList(final long menuId, final ArrayList<TabBean> tabBeans, final boolean isDisplayed) {
            String jsonStr = "";
            if (tabBeans != null && tabBeans.size() > 0) {
                ArrayList<Long> idList = new ArrayList<>(tabBeans.size());
                for (TabBean bean : tabBeans) {
                    if (!bean.isOnTop()) {
                        idList.add(bean.getId());
                    }
                }
                jsonStr = EtGsonUtils.INSTANCE.toJson(idList);
            }
            saveIdsStr(menuId, isDisplayed, jsonStr);
        }

        public static void saveIdsStr(final long menuId, final boolean isDisplayed, String idsStr) {
            if (isDisplayed) {
                EtProvider.INSTANCE.getPreference().tabSettingsDisplayed().getEditor().writeString(String.valueOf(menuId), idsStr);
            } else {
                EtProvider.INSTANCE.getPreference().tabSettingsHide().getEditor().writeString(String.valueOf(menuId), idsStr);
            }
        }

        /**
         * Reads the stored JSON id list for the menu; a null parse result becomes an empty list,
         * so callers can use size and indexOf directly.
         */
        public static ArrayList<Long> getIdList(final long menuId, final boolean isDisplayed) {
            ArrayList<Long> idsList;
            IEtPreference pref = KoinJavaComponent.<IEtPreference>get(IEtPreference.class);
            if (isDisplayed) {
                String prefsJson = pref.tabSettingsDisplayed().getEditor().readString(String.valueOf(menuId), "");
                idsList = EtGsonUtils.INSTANCE.fromJson(prefsJson, new TypeToken<ArrayList<Long>>() {
                }.getType());
            } else {
                String prefsJson = pref.tabSettingsHide().getEditor().readString(String.valueOf(menuId), "");
                idsList = EtGsonUtils.INSTANCE.fromJson(prefsJson, new TypeToken<ArrayList<Long>>() {
                }.getType());
            }
            return idsList == null ? new ArrayList<Long>(1) : idsList;
        }

        public static String getPrefIdsStr(final long menuId, final boolean isDisplayed) {
            if (isDisplayed) {
                return EtProvider.INSTANCE.getPreference().tabSettingsDisplayed().getEditor().readString(String.valueOf(menuId), "");
            } else {
                return EtProvider.INSTANCE.getPreference().tabSettingsHide().getEditor().readString(String.valueOf(menuId), "");
            }
        }
    }

}
