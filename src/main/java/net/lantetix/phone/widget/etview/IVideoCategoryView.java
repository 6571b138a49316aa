/*
 * Pull-to-refresh view callbacks for a loaded video list or a load error.
 */
package net.lantetix.phone.widget.etview;

import java.util.ArrayList;

import net.lantetix.phone.app.model.data.bean.VideoBean;

public interface IVideoCategoryView
		extends IPullRefreshView
{
	void onVideoListLoaded(ArrayList<VideoBean> data);

	void onVideoListError();
}
