/*
 * Presenter contract for a subcategory page: seed it by bean or id, refresh its list, and add or
 * remove its bookmark.
 */
package net.lantetix.phone.app.oldmvp.presenter;

import net.lantetix.phone.app.model.data.bean.SubcategoryBean;

public interface ISubcategoryPresenter extends ILifecyclePresenter {
    void setDataBean(SubcategoryBean dataBean);

    void setSubcategoryId(long subId);

    void refreshList();

    void bookmarkSubcategory();

    void unBookmarkSubcategory();

}
