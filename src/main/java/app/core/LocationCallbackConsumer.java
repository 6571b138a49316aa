package app.core;

import android.location.Location;
import android.os.Handler;

import java.util.function.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * The consumer of LocationManager.getCurrentLocation (Android R and above): a location, when one
 * comes, goes to the callback, and the pending timeout on the handler is dropped either way.
 */
public final class LocationCallbackConsumer implements Consumer<Location>
{
    public final Function1<Location, ?> callback;
    public final Handler handler;

    public LocationCallbackConsumer(Function1<Location, ?> callback, Handler handler){
        this.callback=callback;
        this.handler=handler;
    }

    @Override
    public final void accept(Location location)
    {
        if(location!=null)
        {
            callback.invoke(location);
        }
        if(handler!=null)
        {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
