/*
 * Rx consumer whose kind, fixed at construction, selects which presenter callback receives the
 * value. The choices are recording a checked bookmark, reporting a bookmark error, clearing the
 * bookmark, or sending read-history ids to the view.
 */
package presenter.subcategory;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryBean;
import net.lantetix.phone.app.oldmvp.presenter.impl.SubcategoryPresenterImpl;
import net.lantetix.phone.database.entity.HaveReadEntityKt;

public final class SubcategoryErrorConsumer implements Consumer
{
    public final int kind;
    public final SubcategoryPresenterImpl presenter;
    public SubcategoryErrorConsumer(SubcategoryPresenterImpl presenterTarget, int n){
        kind=n;
        presenter=presenterTarget;
    }

    /**
     * Kind 0 reports an empty read list. Kinds 1 and 2 report bookmark errors with codes 4111 and
     * 4112. Any other kind, in practice 4 through accept, clears the checked bookmark.
     */
    public final void onError(Throwable error){
        switch (kind){
            case 0:{
                // An empty list on failure still gives the view a result, as if nothing had been
                // read.
                SubcategoryPresenterImpl.getView(presenter).onHaveReadLoaded(new ArrayList<Long>());
                break;
            }
            case 1:{
                SubcategoryPresenterImpl.onBookmarkError(presenter,4111,error);
                break;
            }
            case 2:{
                SubcategoryPresenterImpl.onBookmarkError(presenter,4112,error);
                break;
            }
            default:{
                SubcategoryPresenterImpl.onBookmarkChecked(presenter,null);
                break;
            }
        }
    }

    // Kinds 0, 1, 2 and 4 receive errors; 3 receives the bookmark state, the rest the read entries
    @Override
    public final void accept(Object t)
    {
        switch (kind){
            case 3:{
                // The bean is recorded before the bookmark update runs. A value that is not a
                // MemberXBookmarkSubcategoryBean fails the cast.
                SubcategoryPresenterImpl.onBookmarkChecked(presenter,(((MemberXBookmarkSubcategoryBean)t)));
                SubcategoryPresenterImpl.onUpdateBookmark(presenter);
                break;
            }
            case 4:{
                onError(((Throwable)t));
                break;
            }
            case 0:{
                onError(((Throwable)t));
                break;
            }
            case 1:{
                onError(((Throwable)t));
                break;
            }
            case 2:{
                onError(((Throwable)t));
                break;
            }
            default:{
                // Any kind outside 0 to 4 lands here, so t must be a List of read entities. Their
                // ids are extracted before being passed to the view.
                List entityList=(List)t;
                SubcategoryPresenterImpl.getView(presenter).onHaveReadLoaded(HaveReadEntityKt.toIdList(entityList));
                break;
            }
        }
    }
}
