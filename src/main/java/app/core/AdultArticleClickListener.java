package app.core;

import android.app.Activity;
import android.content.DialogInterface;

import net.lantetix.phone.module.analytics.ga4.helper.Ga4AdultHelper;

/**
 * A button of the ask-again dialog (EtAdultUtils.createCheckAgeDialog): it reports the choice to
 * GA4, then to the holder's listener. button 0 is the negative button, 1 the positive one.
 */
public final class AdultArticleClickListener implements DialogInterface.OnClickListener
{
    public final VideoDialogHolder holder;
    public final Activity activity;
    public final int button;

    public AdultArticleClickListener(VideoDialogHolder holder, Activity activity, int button){
        this.holder=holder;
        this.activity=activity;
        this.button=button;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The positive button keeps the reminder ("remind me").
        ((Ga4AdultHelper)holder.lazyValue.getValue()).logEventContentratingAlert(button==1);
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
