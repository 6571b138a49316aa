package listeners;

import android.view.View;

import net.lantetix.phone.widget.EtAdVideoView;

/**
 * Click listeners of two views, picked by kind:
 * 10, the restricted-content page: takes the click so it does not reach the content below;
 * 11, the sound button of EtAdVideoView: turns the ad's sound on or off.
 */
public final class ClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public ClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 10:
                // AdultPageManager: the click is consumed here.
                break;
            case 11: {
                EtAdVideoView view = (EtAdVideoView) target;
                // The selected state means sound on, so a click flips it.
                EtAdVideoView.updateSoundState(view, !view.soundButton.isSelected());
                break;
            }
            default:
                break;
        }
    }
}
