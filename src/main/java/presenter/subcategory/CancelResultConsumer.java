/*
 * Handles a successful unsubscribe. It clears the presenter's checked bookmark by passing null,
 * then shows the cancelled-subscription toast. The received value is ignored.
 */
package presenter.subcategory;

import io.reactivex.functions.Consumer;

import net.lantetix.phone.R;
import net.lantetix.phone.app.oldmvp.presenter.impl.SubcategoryPresenterImpl;

public final class CancelResultConsumer implements Consumer
{
    public final SubcategoryPresenterImpl presenter;
    public CancelResultConsumer(SubcategoryPresenterImpl n){
        presenter=n;
    }

    @Override
    public final void accept(Object t)
    {
        SubcategoryPresenterImpl.onBookmarkChecked(presenter,null);
        SubcategoryPresenterImpl.getView(presenter).showToast(SubcategoryPresenterImpl.getStringRes(presenter).toString(R.string.cancelled_subscription));
    }
}
