/*
 * Binds a settings row that shows either the member's avatar and nickname or a login prompt, plus
 * an optional next-page arrow. For a logged-in bean with an avatar URL, it creates a fresh
 * AvatarImageTarget and asks the adapter's image loader for a fixed-size image without disk
 * caching. Unbinding asks the loader to clear that target. Clicks go through
 * GenericSettingsClickHandler to the adapter's item click listener.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import net.lantetix.module.common.widget.IDiffDataHook;
import net.lantetix.module.utils.extensions.ViewExtensionsKt;
import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.SettingItemBean;
import net.lantetix.phone.widget.CircleImageViewSwitcher;

public final class GenericSettingsViewHolder
  extends RecyclerAdapterBase.ViewHolder
{
  /**
   * Assigned only when a bind starts an avatar load; it is null before the first such bind.
   */
  public AvatarImageTarget avatarTarget;
  public final GenericSettingsAdapter adapter;
  public final SettingsClickListener clickListener;
  public final CircleImageViewSwitcher avatarView;
  public final TextView titleView;
  public final ImageView nextIcon;
  
  public GenericSettingsViewHolder(GenericSettingsAdapter adapter, View itemView, GenericSettingsClickHandler clickHandler)
  {
    super(itemView);
    this.adapter = adapter;
    clickListener = clickHandler;
    avatarView = (CircleImageViewSwitcher) itemView.findViewById(R.id.avatar);
    titleView = (TextView) itemView.findViewById(R.id.title);
    nextIcon = (ImageView) itemView.findViewById(R.id.ic_next);
  }
  
  @Override
  public final void onUnbindData()
  {
    super.onUnbindData();
    adapter.getImageLoader().clear(avatarTarget);
  }
  
  @Override
  public final void onBindData(IDiffDataHook item)
  {
    SettingItemBean bean = (SettingItemBean) item;
    if (bean.isLogin())
    {
      String avatarUrl = bean.getAvatarUrl();
      if (TextUtils.isEmpty(avatarUrl))
      {
        // An empty or null URL shows the switcher's background placeholder instead of starting a
        // load.
        avatarView.showBackground();
      }
      else
      {
        avatarTarget = new AvatarImageTarget(this, avatarView);
        // The same dimension is used for width and height, so the decoded image matches the square
        // circle area.
        int size = avatarView.getContext().getResources().getDimensionPixelSize(R.dimen.generic_settings_avatar_circle_width_height);
        // The memory cache stays on while disk caching is off, so the avatar is fetched again once
        // no in-memory copy remains.
        RequestOptions options = new RequestOptions().override(size, size).skipMemoryCache(false).fitCenter().diskCacheStrategy(DiskCacheStrategy.NONE);
        adapter.getImageLoader().load(avatarUrl).apply(options).into(avatarTarget);
      }
      titleView.setText(bean.getNickname());
    }
    else
    {
      avatarView.showBackground();
      titleView.setText(R.string.generic_settings_login);
    }
    boolean hasNextPage = bean.getHasNextPage();
    // With no next page the arrow goes GONE and takes no space.
    ViewExtensionsKt.setVisible(nextIcon, hasNextPage, View.GONE);
  }
  
  @Override
  public final void onClick(View v)
  {
    SettingsClickListener listener = clickListener;
    if (listener != null)
    {
      // The position is read at click time, so it reflects any moves since binding.
      int position = getBindingAdapterPosition();
      ((GenericSettingsClickHandler) listener).dispatchClick(position, v);
    }
  }
  
  @Override
  public final boolean onLongClick(View v)
  {
    return false;
  }
}
