/*
 * Handles the Boolean result of removing cookies. A false result is logged as a non-fatal event.
 * Then, only when sync was enabled at construction, it syncs two cookie maps built from the stored
 * context: first the default set, then the member-auth set.
 */
package app.core;

import android.content.Context;
import android.webkit.ValueCallback;

import net.lantetix.module.utils.utils.EtNonFatalLog;
import net.lantetix.phone.utils.CookieUtil;

public final class CookieSyncCallback implements ValueCallback
{
    public final boolean syncEnabled;
    public final Context context;
    public CookieSyncCallback(Context appContext, boolean syncEnabled){
        this.syncEnabled=syncEnabled;
        context=appContext;
    }

    @Override
    public final void onReceiveValue(Object value)
    {
        boolean isOldAreRemoved=((Boolean)value);
        // False means the old cookies were not reported as removed, but the sync below still runs.
        if(!isOldAreRemoved){
            EtNonFatalLog.log028_RemoveAllCookies("receive false");
        }
        if (syncEnabled) {
            // The default map is built with an empty String array as its extra argument. The
            // member-auth map is built without one.
            CookieUtil.sync(CookieUtil.getCookieMap(context,CookieUtil.SYNC_TYPE.DEFAULT, new String[0]));
            CookieUtil.sync(CookieUtil.getCookieMap(context,CookieUtil.SYNC_TYPE.MEMBER_AUTH));
        }
    }
}
