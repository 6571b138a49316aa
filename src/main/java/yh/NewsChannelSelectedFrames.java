package yh;

import java.util.ArrayList;

import net.lantetix.phone.R;

/**
 * EtConst.NEWS_CHANNEL_SELECTED_FRAMES: the numbered frames drawn on the favourite channels in
 * the order they were picked. Its size is how many channels can be picked.
 */
public final class NewsChannelSelectedFrames extends ArrayList<Integer> {

    public NewsChannelSelectedFrames() {
        super(3);
        add(R.drawable.main_frame_favorite_channel_1);
        add(R.drawable.main_frame_favorite_channel_2);
        add(R.drawable.main_frame_favorite_channel_3);
    }
}
