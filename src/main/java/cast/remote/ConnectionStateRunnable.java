/*
 * Applies one connection event to the zzak held by the i_2 session and tells that zzak's zzp
 * listeners, choosing the event by type: 0 a connection result, 1 a disconnect, 2 an application
 * disconnect, and any other value a suspension. Each listener list is walked while holding the
 * monitor of the zzak's v.
 */
package cast.remote;

import com.google.android.gms.cast.zzak;
import com.google.android.gms.cast.zzo;
import com.google.android.gms.cast.zzp;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Iterator;
import java.util.List;

public final class ConnectionStateRunnable implements Runnable {
  public final com.google.android.gms.cast.i_2 session;
  
  public final int statusCode;
  
  public final int type;
  
    public ConnectionStateRunnable(com.google.android.gms.cast.i_2 session, int statusCode, int type) {
        this.type = type;
        this.session = session;
        this.statusCode = statusCode;
    }

    /**
     * Resets the session fields to idle values and the state to zzaq before telling the listeners,
     * then calls f() and unregisters the listener stored in a.
     */
    private final void finishDisconnect() {
        zzak zzak = this.session.a;
        zzak.o = -1;
        zzak.p = -1;
        zzak.k = null;
        zzak.l = null;
        zzak.m = 0.0;
        zzak.g();
        this.session.a.n = false;
        this.session.a.q = null;
        this.session.a.c = zzo.zzaq;
        synchronized (this.session.a.v) {
            Iterator<zzp> iterator = ((List<zzp>) this.session.a.v).iterator();
            while (iterator.hasNext())
                iterator.next().zzb(this.statusCode); 
        } 
        this.session.a.f();
        zzak zzak1 = this.session.a;
        // registerListener here only builds a holder for the same listener and tag, so its key
        // matches the earlier registration; checkNotNull throws NullPointerException if that key
        // is null.
        ListenerHolder.ListenerKey registerListenerKey = Preconditions.checkNotNull(zzak1.registerListener(zzak1.a, "castDeviceControllerListenerKey").getListenerKey(), "Key must not be null");
        zzak1.doUnregisterEventListener(registerListenerKey);
    }

    private final void notifySuspended() {
        // The state changes before the listeners run, so each of them sees zzas.
        this.session.a.c = zzo.zzas;
        synchronized (this.session.a.v) {
            Iterator<zzp> iterator = ((List<zzp>) this.session.a.v).iterator();
            while (iterator.hasNext())
                iterator.next().onConnectionSuspended(this.statusCode); 
            return;
        } 
    }

    @Override
    public final void run() {
        switch (this.type) {
        case 0:
            // Status code 0 takes the connected path: state zzar, d and e set to true, then
            // onConnected on each listener.
            if (this.statusCode == 0) {
                this.session.a.c = zzo.zzar;
                this.session.a.d = true;
                this.session.a.e = true;
                synchronized (this.session.a.v) {
                    Iterator<zzp> iterator = ((List<zzp>) this.session.a.v).iterator();
                    while (iterator.hasNext())
                        iterator.next().onConnected(); 
                } 
                return;
            } 
            // Any non-zero code sets zzaq, passes the code to each listener's zza, and calls f()
            // only after the lock is released.
            this.session.a.c = zzo.zzaq;
            synchronized (this.session.a.v) {
                Iterator<zzp> iterator = ((List<zzp>) this.session.a.v).iterator();
                while (iterator.hasNext())
                    iterator.next().zza(this.statusCode); 
            } 
            this.session.a.f();
            return;
        case 1:
            finishDisconnect();
            return;
        case 2:
            this.session.a.u.onApplicationDisconnected(this.statusCode);
            return;
        } 
        notifySuspended();
    }
}
