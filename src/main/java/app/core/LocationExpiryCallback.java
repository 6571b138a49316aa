package app.core;

import android.location.Location;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.common.etprovider.EtProvider;

/**
 * Receives the location that a request of LocationUpdateUtils.getCurrentLocation brings. Once a
 * location has come, no new request starts until 30 minutes after this request was made.
 */
public final class LocationExpiryCallback implements Function1<Location, Unit>
{
    public final String provider;
    public final long requestMillis;

    public LocationExpiryCallback(String provider, long requestMillis){
        this.provider=provider;
        this.requestMillis=requestMillis;
    }

    @Override
    public final Unit invoke(Location location)
    {
        EtProvider.INSTANCE.getPreference().location().setUpdateExpiredTime(requestMillis+TimeUnit.MINUTES.toMillis(30));
        return Unit.INSTANCE;
    }
}
