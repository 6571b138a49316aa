/*
 * Accepts a cookie callback result, casts it to Boolean and then does nothing else with it.
 */
package app.core;

import android.webkit.ValueCallback;

public final class CookieNoopCallback implements ValueCallback
{
    @Override
    public final void onReceiveValue(Object value)
    {
        Boolean b=(Boolean)value;
    }
}
