/*
 * Callbacks for a subcategory screen that loads a video list and a subcategory separately, each
 * with its own start, loaded and error callbacks. It also receives read IDs and an existence
 * check, and shows toasts, progress, login and error dialogs.
 */
package net.lantetix.phone.widget.etview;

import java.util.ArrayList;
import java.util.List;

import net.lantetix.phone.app.model.data.bean.SubcategoryBean;
import net.lantetix.phone.app.model.data.bean.VideoBean;

public interface ISubcategoryView
{
	void onVideoListLoaded(List<VideoBean> data);

	void onSubcategoryLoaded(SubcategoryBean data);

	void onVideoListStart();

	void onSubcategoryStart();

	void onVideoListError();

	void onSubcategoryError();

	void onHaveReadLoaded(ArrayList<Long> idList);

	void updateSubcategoryUI();

	void onSubcategoryExistenceChecked(boolean exist);

	void showToast(String message);

	void showProgressDialog(boolean isShow);

	void showLoginDialog(int orderId);

	void showErrorMessageDialog(String message);
}
