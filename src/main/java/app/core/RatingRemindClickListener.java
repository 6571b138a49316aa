package app.core;

import android.app.Activity;
import android.content.DialogInterface;

import net.lantetix.phone.module.analytics.ga4.helper.Ga4AdultHelper;

/**
 * A button of the settings' adult reminder (EtAdultUtils.createSettingsAdultRemindDialog): it
 * reports the answer to GA4, then to the holder's listener. button 0 is the negative button
 * (under 18), 1 the positive one (18 or older).
 */
public final class RatingRemindClickListener implements DialogInterface.OnClickListener
{
    public final DialogListenerHolder holder;
    public final Activity activity;
    public final int button;

    public RatingRemindClickListener(DialogListenerHolder holder, Activity activity, int button){
        this.holder=holder;
        this.activity=activity;
        this.button=button;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        ((Ga4AdultHelper)holder.lazyValue.getValue()).logEventRestrictedAlert(button==1);
        if(holder.clickListener!=null)
        {
            if(button==1)
            {
                holder.clickListener.onClickPositive(dialog, which);
            }
            else
            {
                holder.clickListener.onClickNegative(dialog, which);
            }
        }
    }
}
