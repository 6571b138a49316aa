/*
 * Supplies Koin injection parameters as a Function0, so the holder is built only when invoke() is
 * called. Every branch of invoke(), including the default, returns a holder with the single string
 * "EtAdVideoView", so the type given to the constructor does not change the result.
 */
package net.lantetix.phone.widget;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;

/**
 * parameter provider for ad video
 */
public final class AdVideoParamsProvider implements Function0<ParametersHolder> {
    public final int type;

    public AdVideoParamsProvider(int type) {
        this.type = type;
    }

    @Override
    public final ParametersHolder invoke() {
        switch (type) {
            case 0:
                return ParametersHolderKt.parametersOf("EtAdVideoView");
            case 1:
                return ParametersHolderKt.parametersOf("EtAdVideoView");
            case 2:
                return ParametersHolderKt.parametersOf("EtAdVideoView");
            case 3:
                return ParametersHolderKt.parametersOf("EtAdVideoView");
            case 4:
                return ParametersHolderKt.parametersOf("EtAdVideoView");
            default:
                return ParametersHolderKt.parametersOf("EtAdVideoView");
        }
    }
}
