/*
 * A RxJava Function whose apply either passes the input and a stored Kotlin block to a static view
 * model helper, or calls the block on the input itself. The int kind given at construction fixes
 * which path every later call takes. This lets one class serve many mapping steps across the
 * member, profile, scalable-frame and widget view models.
 */
package app.viewmodel.lambdas;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

import net.lantetix.phone.app.view.viewmodel.impl.MemberCenterViewModel;
import net.lantetix.phone.app.view.viewmodel.impl.MemberInfoViewModel;
import net.lantetix.phone.app.view.viewmodel.impl.MemberPasswordResetViewModel;
import net.lantetix.phone.app.view.viewmodel.impl.MemberPhoneInputViewModel;
import net.lantetix.phone.app.view.viewmodel.impl.MemberPhoneVerificationViewModel;
import net.lantetix.phone.app.view.viewmodel.impl.ProfileViewModel;
import net.lantetix.phone.app.view.viewmodel.impl.ScalableFrameViewModel;
import net.lantetix.phone.app.view.viewmodel.impl.WidgetViewModel;
import net.lantetix.phone.common.etprovider.EtDmpClientImpl;

/**
 * RxJava mapper that, depending on kind, hands the block to a view model helper or applies it directly.
 */
public final class MappingFunction implements Function {
    /**
     * Kinds 0, 1, 2, 6, 7, 12 to 15, 17 and 25 to 27 go to a helper. Every other value, including
     * negatives and numbers above 28, calls block directly.
     */
    public final int       kind;
    /**
     * In every branch this block gets the input, either straight from apply or through the helper
     * call.
     */
    public final Function1 block;

    public MappingFunction(int function, Function1 block) {
        super();
        this.kind = function;
        this.block = block;
    }

    @Override
    public final Object apply(Object obj) {
        Object objInvoke;
        // For example, kind 12 returns MemberPhoneInputViewModel.b(obj, block), while kind 9
        // returns block.invoke(obj).
        switch (this.kind) {
            case 0:
                return MemberCenterViewModel.g(obj, this.block);
            case 1:
                return MemberInfoViewModel.b(obj, this.block);
            case 2:
                return MemberInfoViewModel.c(obj, this.block);
            case 3:
                return this.block.invoke(obj);
            case 4:
                return this.block.invoke(obj);
            case 5:
                return this.block.invoke(obj);
            case 6:
                return MemberPasswordResetViewModel.c(obj, this.block);
            case 7:
                return MemberPasswordResetViewModel.b(obj, this.block);
            case 8:
                return this.block.invoke(obj);
            case 9:
                return this.block.invoke(obj);
            case 10:
                return this.block.invoke(obj);
            case 11:
                return this.block.invoke(obj);
            case 12:
                return MemberPhoneInputViewModel.b(obj, this.block);
            case 13:
                return MemberPhoneVerificationViewModel.d(obj, this.block);
            case 14:
                return MemberPhoneVerificationViewModel.c(obj, this.block);
            case 15:
                return MemberPhoneVerificationViewModel.b(obj, this.block);
            case 16:
                return this.block.invoke(obj);
            case 17:
                return ProfileViewModel.c(obj, this.block);
            case 18:
                return this.block.invoke(obj);
            case 19:
                // Reading this static field makes the JVM initialise ScalableFrameViewModel before
                // the block runs, if that has not already happened. The same holds in cases 20 to
                // 23.
                KProperty[] kPropertyArr = ScalableFrameViewModel.S;
                return this.block.invoke(obj);
            case 20:
                KProperty[] kPropertyArr2 = ScalableFrameViewModel.S;
                return this.block.invoke(obj);
            case 21:
                KProperty[] kPropertyArr3 = ScalableFrameViewModel.S;
                return this.block.invoke(obj);
            case 22:
                KProperty[] kPropertyArr4 = ScalableFrameViewModel.S;
                return this.block.invoke(obj);
            case 23:
                KProperty[] kPropertyArr5 = ScalableFrameViewModel.S;
                return this.block.invoke(obj);
            case 24:
                return this.block.invoke(obj);
            case 25:
                return WidgetViewModel.k(obj, this.block);
            case 26:
                return WidgetViewModel.n(obj, this.block);
            case 27:
                return WidgetViewModel.f(obj, this.block);
            case 28:
                // Touching the companion likewise makes sure EtDmpClientImpl is initialised before
                // the block is invoked.
                EtDmpClientImpl.Companion companion = EtDmpClientImpl.Companion;
                objInvoke = this.block.invoke(obj);
                break;
            default:
                objInvoke = this.block.invoke(obj);
                break;
        }
        // With RxJava 2 operators such as map, a null result here fails the stream with a
        // NullPointerException.
        return objInvoke;
    }
}
