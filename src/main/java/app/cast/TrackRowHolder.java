/*
 * Holds a track row's title text and its radio button together.
 */
package app.cast;

import android.widget.RadioButton;
import android.widget.TextView;

public final class TrackRowHolder {
    public final TextView title;
    public final RadioButton radioButton;

    public TrackRowHolder(TextView title, RadioButton radioButton) {
        this.title = title;
        this.radioButton = radioButton;
    }
}
