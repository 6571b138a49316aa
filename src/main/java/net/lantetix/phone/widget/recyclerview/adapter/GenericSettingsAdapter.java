/*
 * Adapter for a settings list of SettingItemBean rows. Each bean's title resource serves as its
 * id, and its item type selects a content, separator or member row. Clicks and switch changes go
 * through one GenericSettingsClickHandler built around this adapter. Content rows show a title, an
 * optional subtitle, an optional preference-backed switch and a next arrow. For push settings they
 * derive enabled and checked states at bind time from CMRegistrar registration, the default
 * notification channel and two push preferences.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import java.util.List;

import net.lantetix.module.common.interfaces.IEtBasePreference;
import net.lantetix.module.utils.extensions.ViewExtensionsKt;
import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.SettingItemBean;
import net.lantetix.phone.common.etprovider.IEtMemberX;
import net.lantetix.phone.common.etprovider.IEtPreference;
import net.lantetix.phone.module.CMRegistrar;
import net.lantetix.phone.module.imageloader.EtImageLoader;
import net.lantetix.phone.utils.NotificationUtils;

import org.koin.java.KoinJavaComponent;

public class GenericSettingsAdapter extends EtImageRequestAdapter<SettingItemBean, RecyclerAdapterBase.ViewHolder<SettingItemBean>> {

    public final IEtPreference preference;
    public final IEtMemberX memberProvider;
    /**
     * Given to every holder this adapter creates; ContentViewHolder casts it back to
     * GenericSettingsClickHandler to reach the adapter.
     */
    public final GenericSettingsClickHandler settingsListener;

    public GenericSettingsAdapter(EtImageLoader imageLoader) {
        super(imageLoader);
        preference = (IEtPreference) KoinJavaComponent.get(IEtPreference.class);
        memberProvider = (IEtMemberX) KoinJavaComponent.get(IEtMemberX.class);
        settingsListener = new GenericSettingsClickHandler(this);
    }

    /**
     * Linear search that matches itemId against each bean's title resource, the same value
     * getItemId returns; it gives null when the list is unset or nothing matches.
     */
    public SettingItemBean getItemById(long itemId) {
        List<SettingItemBean> itemBeans = list;

        if (itemBeans == null) {
            return null;
        }

        for (SettingItemBean itemBean : itemBeans) {
            long id = itemBean.getTitleResId();
            if (id == itemId) return itemBean;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        SettingItemBean settingItemBean = getItem(position);
        // A missing item gets id 0.
        return (settingItemBean != null) ? settingItemBean.getTitleResId() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        SettingItemBean settingItemBean = getItem(position);
        return (settingItemBean != null) ? settingItemBean.getItemType() : RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_UNKNOWN.ordinal();
    }

    @NonNull
    @Override
    public RecyclerAdapterBase.ViewHolder<SettingItemBean> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerAdapterBase.ViewHolder<SettingItemBean> holder = null;
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        if (viewType == RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal()) {
            View view = inflater.inflate(R.layout.generic_settings_list_content, parent, false);
            holder = new ContentViewHolder(preference, view, settingsListener);
        } else if (viewType == RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_SEPARATOR.ordinal()) {
            View view = inflater.inflate(R.layout.generic_settings_list_separator, parent, false);
            holder = new SettingTitleViewHolder(view, settingsListener);
        } else if (viewType == RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_MEMBER.ordinal()) {
            View view = inflater.inflate(R.layout.generic_settings_list_member, parent, false);
            holder = new GenericSettingsViewHolder(this, view, settingsListener);
        }

        return holder;
    }

    /**
     * Row for a single setting; the listener passed in must be a GenericSettingsClickHandler,
     * since both click paths cast it to that type.
     */
    public static class ContentViewHolder extends RecyclerAdapterBase.ViewHolder<SettingItemBean> {
        public final IEtPreference preference;
        public final TextView titleView;
        public final TextView subtitleView;
        public final SwitchCompat switchBtn;
        public final ImageView nextIcon;
        public final SettingsClickListener listener;

        public ContentViewHolder(IEtPreference preference, View itemView, SettingsClickListener listener) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            subtitleView = itemView.findViewById(R.id.subtitle);
            switchBtn = itemView.findViewById(R.id.switch_btn);
            nextIcon = itemView.findViewById(R.id.ic_next);
            this.listener = listener;
            this.preference = preference;
            // setChecked in onBindData also fires this listener. Comparing against the stored
            // value means a bind that shows the stored state writes nothing and dispatches no
            // click. A real toggle saves the new value and reports the switch at the bound
            // position.
            switchBtn.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    if (listener != null) {
                        SwitchCompat compat = (SwitchCompat) buttonView;
                        int pos = getBindingAdapterPosition();
                        GenericSettingsClickHandler clickHandler = (GenericSettingsClickHandler) listener;
                        RecyclerAdapterBase adapter = clickHandler.adapter;
                        SettingItemBean settingItemBean = (SettingItemBean) adapter.getItem(pos);
                        // Nothing happens when the position has no item or the bean has no switch
                        // editor.
                        if (settingItemBean != null) {
                            IEtBasePreference.IEditor switchEditor = settingItemBean.getSwitchEditor();
                            if (switchEditor != null) {
                                boolean storedChecked = switchEditor.readBoolean(settingItemBean.getSwitchPrefKey(), settingItemBean.getSwitchPrefDefValue());
                                if (isChecked != storedChecked) {
                                    switchEditor.writeBoolean(settingItemBean.getSwitchPrefKey(), isChecked);
                                    RecyclerAdapterBase.OnItemClickListener itemClickListener = adapter.itemClickListener;
                                    if (itemClickListener != null) {
                                        itemClickListener.onClick(compat, pos);
                                    }
                                }
                            }
                        }
                    }
                });
        }

        @Override
        public void onClick(View view) {
            // Row clicks pass the current bound position and the clicked view to the handler's
            // dispatchClick.
            if (listener != null) {
                int pos = getBindingAdapterPosition();
                GenericSettingsClickHandler clickHandler = (GenericSettingsClickHandler) listener;
                clickHandler.dispatchClick(pos, view);
            }
        }

        @Override
        public void onUnbindData() {
            // Only the texts are cleared; onBindData sets them again along with the subtitle's
            // visibility.
            if (titleView != null) {
                titleView.setText(null);
            }

            if (subtitleView != null) {
                subtitleView.setText(null);
            }
        }

        /**
         * Disabled rows fade the title, subtitle, switch and arrow to half opacity; none of the
         * four views is null-checked here, so all must exist.
         */
        public void setItemEnable(boolean isEnable) {
            itemView.setEnabled(isEnable);
            float alpha = isEnable ? 1f : 0.5f;
            titleView.setAlpha(alpha);
            subtitleView.setAlpha(alpha);
            switchBtn.setAlpha(alpha);
            nextIcon.setAlpha(alpha);
        }

        @Override
        public void onBindData(@NonNull SettingItemBean item) {
            if (titleView != null) {
                titleView.setText(item.getTitleResId());
            }

            if (subtitleView != null) {
                if (TextUtils.isEmpty(item.getSubtitle())) {
                    subtitleView.setVisibility(View.GONE);
                } else {
                    subtitleView.setVisibility(View.VISIBLE);
                    subtitleView.setText(item.getSubtitle());
                }
            }

            if (switchBtn != null) {

                // Both push preferences are read on every bind, so rows reflect their current
                // values.
                boolean uiNotification = preference.push().getPushUiNotification();
                boolean petNotification = preference.push().getPetPushNotification();

                boolean isSettingFolderEnable = false;

                // Only PUSH items have their enabled flag recomputed, and it is written back into
                // the bean; other groups keep the flag they came with.
                if (item.getGroupType() == SettingItemBean.GroupType.PUSH) {
                    boolean isRegisteredCM = CMRegistrar.Companion.isRegisteredCM();

                    Context context = itemView.getContext();

                    boolean isNotificationEnable = NotificationUtils.INSTANCE.isNotificationOpen(context, context.getString(R.string.notification_channel_id_default));

                    // The push folder counts as usable only when CMRegistrar reports registration
                    // and the default notification channel is open.
                    isSettingFolderEnable = isRegisteredCM && isNotificationEnable;

                    // The two master switches depend only on registration, the push channels entry
                    // also needs the UI push preference, and every other push item needs either
                    // push preference on. For example, if the app is registered but the channel is
                    // closed, the masters stay enabled and the rest are disabled.
                    if (("key_ui_push_notification").equals(item.getSwitchPrefKey()) ||
                        ("key_ui_pet_push_notification").equals(item.getSwitchPrefKey())) {
                        item.setItemEnabled(isRegisteredCM);
                    } else if (item.getTitleResId() == R.string.generic_settings_push_channels) {
                        item.setItemEnabled(isSettingFolderEnable && uiNotification);
                    } else {
                        item.setItemEnabled(isSettingFolderEnable && (uiNotification || petNotification));
                    }
                }

                // Rows without a preference key show no switch.
                if (TextUtils.isEmpty(item.getSwitchPrefKey())) {
                    switchBtn.setVisibility(View.GONE);
                } else {
                    boolean isSwitchChecked = item.getSwitchPrefDefValue();
                    IEtBasePreference.IEditor switchEditor = item.getSwitchEditor();

                    // The stored value overrides the bean's default when an editor is available.
                    if (switchEditor != null) {
                        isSwitchChecked = switchEditor.readBoolean(item.getSwitchPrefKey(), item.getSwitchPrefDefValue());
                    }

                    // Enabled push switches are overridden: the masters mirror their push
                    // preferences, and other push switches are on only if stored on and at least
                    // one push preference is on. All of them show off while the folder is
                    // unusable; for example, if the app is registered but the channel is closed,
                    // the UI master is enabled but unchecked. Disabled push items keep the stored
                    // value.
                    if (item.getItemEnabled() && (item.getGroupType() == SettingItemBean.GroupType.PUSH)) {

                        if (isSettingFolderEnable) {
                            if (("key_ui_push_notification").equals(item.getSwitchPrefKey())) {
                                isSwitchChecked = uiNotification;
                            } else if (("key_ui_pet_push_notification").equals(item.getSwitchPrefKey())) {
                                isSwitchChecked = petNotification;
                            } else {
                                boolean isChecked = uiNotification || petNotification;

                                isSwitchChecked = isSwitchChecked & isChecked;
                            }
                        } else {
                            isSwitchChecked = false;
                        }
                    }

                    switchBtn.setVisibility(View.VISIBLE);
                    switchBtn.setChecked(isSwitchChecked);
                    switchBtn.setEnabled(item.getItemEnabled());
                }
                // Fading runs inside the switch check, using the enabled flag just computed for
                // push items.
                setItemEnable(item.getItemEnabled());
            }

            boolean hasNextPage = item.getHasNextPage();
            ViewExtensionsKt.setVisible(nextIcon, hasNextPage, View.GONE);
        }
    }
}
