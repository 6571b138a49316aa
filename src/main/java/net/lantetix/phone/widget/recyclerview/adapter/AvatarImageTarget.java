/*
 * Image-load target that passes a loaded avatar drawable to a CircleImageViewSwitcher through its
 * parent target. It passes null instead when the owning holder's adapter reports no logged-in
 * member or the drawable is null.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.graphics.drawable.Drawable;

import net.lantetix.phone.widget.CircleImageViewSwitcher;

public final class AvatarImageTarget
  extends CircleImageViewSwitcher.SwitcherImageViewTarget
{
  public final GenericSettingsViewHolder holder;
  
  public AvatarImageTarget(GenericSettingsViewHolder holder, CircleImageViewSwitcher switcher)
  {
    super(switcher);
    this.holder = holder;
  }
  
  // The avatar is only shown while the member is logged in.
  @Override
  public final void setResource(Drawable resource)
  {
    // Login is checked when the image arrives, not when it was requested, so a load that finishes
    // after logout still clears the switcher.
    if ((holder.adapter.memberProvider.isLogin()) && (resource != null)) {
      super.setResource(resource);
    } else {
      super.setResource(null);
    }
  }
}
