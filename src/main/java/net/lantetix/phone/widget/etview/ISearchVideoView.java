/*
 * Callbacks for video search results, a search error, and the IDs of videos already watched.
 */
package net.lantetix.phone.widget.etview;

import java.util.ArrayList;
import java.util.List;

import net.lantetix.phone.app.model.data.bean.VideoBean;

public interface ISearchVideoView
{
	void onVideosLoaded(List<VideoBean> aryList);

	void onVideosError();

	void onHaveWatchedIdsLoaded(ArrayList<Long> haveWatchedIdList);
}
