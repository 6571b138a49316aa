/*
 * Callbacks for news search results, a search error, and the IDs of items already read.
 */
package net.lantetix.phone.widget.etview;

import java.util.ArrayList;

import net.lantetix.phone.app.model.data.bean.NewsItemBean;

public interface ISearchNewsView
{
	void onNewsLoaded(ArrayList<NewsItemBean> aryList);

	void onNewsError();

	void onHaveReadIdsLoaded(ArrayList<Long> haveReadIdList);
}
