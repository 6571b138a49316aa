package app.core;

import android.content.Context;
import android.content.DialogInterface;

import net.lantetix.phone.module.EtDialogManager;
import net.lantetix.phone.utils.EtAdultUtils;

/**
 * A button of the adult-content reminder (EtAdultUtils.AdultRemindDialog): it hands the click to
 * the listener set on the reminder at click time. button 0 is the negative button, 1 the positive
 * one.
 */
public final class AdultRemindClickListener implements DialogInterface.OnClickListener
{
    public final EtAdultUtils.AdultRemindDialog remindDialog;
    public final Context context;
    public final int button;

    public AdultRemindClickListener(EtAdultUtils.AdultRemindDialog remindDialog, Context context, int button){
        this.remindDialog=remindDialog;
        this.context=context;
        this.button=button;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        EtDialogManager.IDlgClickListener listener=remindDialog.getListener();
        if(listener!=null)
        {
            if(button==1)
            {
                listener.onClickPositive(dialog, which);
            }
            else
            {
                listener.onClickNegative(dialog, which);
            }
        }
    }
}
