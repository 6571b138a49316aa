/*
 * A flow collector that hands each emitted OTP bean, together with a flag fixed at construction,
 * to the phone verification view model.
 */
package app.viewmodel.lambdas;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.model.data.bean.PetOtpBean;
import net.lantetix.phone.app.view.viewmodel.impl.PetPhoneVerificationViewModel;

/**
 * Forwards each received OTP response to the phone verification view model.
 */
public final class OtpResponseCollector implements FlowCollector {
    public final PetPhoneVerificationViewModel  viewModel;
    /**
     * This is passed unchanged with every response, so one collector instance always reports under
     * the same flag.
     */
    public final boolean                        flag;


    public OtpResponseCollector(PetPhoneVerificationViewModel viewmodel, boolean flag) {
        this.viewModel = viewmodel;
        this.flag = flag;
    }

    @Override
    public final Object emit(Object item, Continuation continuation) {
        // An item that is not a PetOtpBean throws ClassCastException here, before the view model
        // is touched.
        PetOtpBean member = (PetOtpBean) item;
        PetPhoneVerificationViewModel._access$setOtpResponseValue(viewModel, flag, member);
        return Unit.INSTANCE;
    }
}
