/*
 * Handles a successful subscribe. The value must be a MemberXBookmarkSubcategoryBean. It is
 * recorded as the presenter's checked bookmark, and then the subscription toast is shown.
 */
package presenter.subcategory;

import io.reactivex.functions.Consumer;

import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryBean;
import net.lantetix.phone.app.oldmvp.presenter.impl.SubcategoryPresenterImpl;

public final class SubscribeResultConsumer implements Consumer
{
    public final SubcategoryPresenterImpl presenter;
    public SubscribeResultConsumer(SubcategoryPresenterImpl presenterTarget){
        presenter=presenterTarget;
    }

    @Override
    public final void accept(Object t)
    {
        SubcategoryPresenterImpl.onBookmarkChecked(presenter,((MemberXBookmarkSubcategoryBean)t));
        SubcategoryPresenterImpl.getView(presenter).showToast(SubcategoryPresenterImpl.getStringRes(presenter).toString(R.string.subscription));
    }
}
