/*
 * Builds the Koin injection parameters for FavoriteChannelFragment's API models: type 0 is used
 * for the member API model and type 1 for the entry API model. Both types return parametersOf with
 * the fragment's tag.
 */
package net.lantetix.phone.app.view.fragment;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

public final class ParamsProviderFactory implements Function0 {
    public final int type;
    public final FavoriteChannelFragment fragment;

    public ParamsProviderFactory(FavoriteChannelFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        if (i == 0) {
            return ParametersHolderKt.parametersOf(this.fragment.tag);
        }
        return ParametersHolderKt.parametersOf(this.fragment.tag);
    }
}
