/*
 * A RxJava Action that lowers one named counter in the shared IdlingResourceHelper each time it
 * runs. The constructor's kind picks the name.
 */
package app.viewmodel.lambdas;

import io.reactivex.functions.Action;

import kotlin.reflect.KProperty;

import net.lantetix.phone.app.view.viewmodel.impl.ScalableFrameViewModel;
import net.lantetix.phone.helper.IdlingResourceHelper;

/**
 * Releases the "player" or "subcategories" idling resource, chosen by kind.
 */
public final class IdlingResourceAction implements Action {
    public final int kind;

    public IdlingResourceAction(int kind) {
        this.kind = kind;
    }

    public final void run() {
        // Only kind 0 picks "player". Every other value, including negatives, falls through to
        // "subcategories".
        switch (kind) {
            case 0:
                // Reading this static field makes the JVM initialise ScalableFrameViewModel before
                // the helper is called, if that has not already happened.
                KProperty[] kPropertyArr = ScalableFrameViewModel.S;
                IdlingResourceHelper idlingResourceHelper = IdlingResourceHelper.INSTANCE;
                idlingResourceHelper.decreaseIdlingResources("player");
                return;
            default:
                KProperty[] kPropertyArr2 = ScalableFrameViewModel.S;
                IdlingResourceHelper idlingResourceHelper2 = IdlingResourceHelper.INSTANCE;
                idlingResourceHelper2.decreaseIdlingResources("subcategories");
        }
    }
}
