/*
 * Deferred supplier of Koin parameters for the presenter. Kind 0 yields the presenter's general
 * Koin params and any other kind its bookmark Koin params. They are read from the presenter each
 * time invoke runs.
 */
package presenter.subcategory;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.oldmvp.presenter.impl.SubcategoryPresenterImpl;

public final class SubcategoryInvoker implements Function0
{
    public final int kind;
    public final SubcategoryPresenterImpl presenter;

    public SubcategoryInvoker(SubcategoryPresenterImpl presenterTarget,int n){
        kind=n;
        presenter=presenterTarget;
    }

    @Override
    public final Object invoke(){
        switch(kind){
            case 0:{
                return SubcategoryPresenterImpl.getKoinParams(presenter);
            }
            default:{
                return SubcategoryPresenterImpl.getBookmarkKoinParams(presenter);
            }
        }
    }
}
