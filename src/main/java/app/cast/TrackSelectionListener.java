/*
 * On a dialog button click, builds the new set of active track ids and sends it through
 * fragment.v.setActiveMediaTracks. The ids come from the audio selector, the text selector unless
 * its id is -1, and any id in fragment.t found in neither fragment.s nor fragment.r. The ids are
 * sorted ascending before sending, and fragment.u is then cancelled and cleared. When fragment.q
 * is false or fragment.v has no media session, nothing is sent and only u is cleared.
 */
package app.cast;

import android.content.DialogInterface;

import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.media.TracksChooserDialogFragment;
import com.google.android.gms.cast.framework.media.zzbc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class TrackSelectionListener implements DialogInterface.OnClickListener {
    public final TracksChooserDialogFragment fragment;
    public final zzbc textSelector;
    public final zzbc audioSelector;

    /**
     * The constructor takes audio before text, the reverse of the field order.
     */
    public TrackSelectionListener(TracksChooserDialogFragment fragment,
                                   zzbc audioSelector, zzbc textSelector) {
        this.fragment = fragment;
        this.audioSelector = audioSelector;
        this.textSelector = textSelector;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        TracksChooserDialogFragment fragment = this.fragment;
        if (fragment.q && fragment.v.hasMediaSession()) {
            ArrayList<Long> ids = new ArrayList<>();
            MediaTrack selection = audioSelector.zzdf();
            // The audio selection is added whatever its id. A text selection with id -1 (the 'off'
            // entry) is left out.
            if (selection != null) {
                ids.add(selection.getId());
            }

            selection = textSelector.zzdf();
            if (selection != null && selection.getId() != -1L) {
                ids.add(selection.getId());
            }

            // This step only runs when fragment.t has entries. For example, if t is {3, 7, 12} and
            // s and r hold ids {1, 3, 4, 7}, only 12 is added.
            long[] activeTrackIds = fragment.t;
            if (activeTrackIds != null && activeTrackIds.length > 0) {
                Set<Long> existingIds = new HashSet<>();

                for (MediaTrack item : (ArrayList<MediaTrack>) fragment.s) {
                    existingIds.add(item.getId());
                }

                for (MediaTrack item : (ArrayList<MediaTrack>) fragment.r) {
                    existingIds.add(item.getId());
                }

                // Keep active ids that belong to neither track list.
                for (long activeTrackId : fragment.t) {
                    if (!existingIds.contains(activeTrackId)) {
                        ids.add(activeTrackId);

                    }
                }
            }

            // The ids are unboxed into a long[] for the call. With audio 3, text -1 and the
            // example above, the list [3, 12] becomes [3, 12] after the ascending sort.
            long[] trackArray = new long[ids.size()];
            for (int j = 0; j < ids.size(); j++) {
                trackArray[j] = ids.get(j);
            }
            Arrays.sort(trackArray);
            fragment.v.setActiveMediaTracks(trackArray);
            // u is cancelled and set to null after sending, so a later click finds it null and
            // skips this.
            if (fragment.u != null) {
                fragment.u.cancel();
                fragment.u = null;
            }
        } else if (fragment.u != null) {
            fragment.u.cancel();
            fragment.u = null;
        }
    }
}
