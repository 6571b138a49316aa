/*
 * Callbacks for a pull-to-refresh view that receives a subcategory list or a load error.
 */
package net.lantetix.phone.widget.etview;

import java.util.ArrayList;

import net.lantetix.phone.app.model.data.bean.SubcategoryBean;

public interface IChannelCategoryView
    extends IPullRefreshView
{
	void onSubcategoryListLoaded(ArrayList<SubcategoryBean> data);

	void onSubcategoryListError();

}
