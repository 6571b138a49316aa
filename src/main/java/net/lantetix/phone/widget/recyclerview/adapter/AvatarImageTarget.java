package net.lantetix.phone.widget.recyclerview.adapter;

import android.graphics.drawable.Drawable;

import net.lantetix.phone.widget.CircleImageViewSwitcher;

/**
 * Login is checked when the drawable arrives, not when the load starts. A load that finishes after
 * logout therefore leaves the avatar empty.
 */
public final class AvatarImageTarget
  extends CircleImageViewSwitcher.SwitcherImageViewTarget
{
  public final GenericSettingsViewHolder holder;
  
  public AvatarImageTarget(GenericSettingsViewHolder paramGenericSettingsViewHolder, CircleImageViewSwitcher paramCircleImageViewSwitcher)
  {
    super(paramCircleImageViewSwitcher);
    holder = paramGenericSettingsViewHolder;
  }
  
  // The avatar is only shown while the member is logged in.
  @Override
  public final void setResource(Drawable paramDrawable)
  {
    if ((holder.adapter.memberProvider.isLogin()) && (paramDrawable != null)) {
      super.setResource(paramDrawable);
    } else {
      super.setResource(null);
    }
  }
}
