/*
 * Retrofit callback shared by both menu requests of FavoriteChannelFragment: type 0 routes to
 * onMenuLoaded with the menu list, and any other type routes to onChannelTabLoaded with the tab
 * menu. On success it passes the response body with a null error; on failure it passes a null body
 * with the throwable. Both handlers treat a null body the same as an error.
 */
package net.lantetix.phone.app.view.fragment;

import java.util.ArrayList;

import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MenuCallback implements Callback {
    public final int type;
    public final FavoriteChannelFragment fragment;

    public MenuCallback(FavoriteChannelFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        int i = this.type;
        if (i == 0) {
            // Retrofit's body() is null for unsuccessful HTTP responses, so such a response
            // reaches the handler as a missing list.
            FavoriteChannelFragment.onMenuLoaded(this.fragment, (ArrayList) response.body(), null);
        } else {
            FavoriteChannelFragment.onChannelTabLoaded(this.fragment, (TabMenuRespVo) response.body(), null);
        }
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        int i = this.type;
        if (i == 0) {
            FavoriteChannelFragment.onMenuLoaded(this.fragment, null, th);
        } else {
            FavoriteChannelFragment.onChannelTabLoaded(this.fragment, null, th);
        }
    }
}
