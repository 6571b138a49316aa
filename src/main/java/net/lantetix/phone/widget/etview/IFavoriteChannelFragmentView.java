/*
 * Callbacks for a favourite-channel screen: list loaded, load failed, single-channel update,
 * leaving, and the loading indicator.
 */
package net.lantetix.phone.widget.etview;

import java.util.List;

import net.lantetix.phone.app.model.data.bean.FavoriteChannelBean;

public interface IFavoriteChannelFragmentView
{
	void onChannelLoaded(List<FavoriteChannelBean> data);

	void onChannelError();

	void onLeaveView();

	void onChannelUpdated(FavoriteChannelBean data);

	void showProgressLoading();

	void hideProgressLoading();
}
