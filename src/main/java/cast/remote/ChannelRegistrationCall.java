/*
 * RemoteCall run against a zzv client: each call first checks that the session state is not
 * zzo.zzaq, then calls zzab and possibly zzaa on the client's service for the channel, and
 * completes the task with null. Which service calls are made depends on the constructor used and
 * on whether a callback was supplied.
 */
package cast.remote;

import android.os.RemoteException;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.internal.zzad;
import com.google.android.gms.cast.internal.zzv;
import com.google.android.gms.cast.zzak;
import com.google.android.gms.cast.zzo;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ChannelRegistrationCall implements RemoteCall {
  public final Cast.MessageReceivedCallback callback;
  public final String channel;
  public final zzak session;
  // Chosen by the constructor used; selects the branch in accept().
  public final int type;

    /**
     * Channel-before-callback order yields type 1, where zzab always runs and zzaa follows only
     * when the callback is non-null.
     */
    public ChannelRegistrationCall(zzak session, String str, Cast.MessageReceivedCallback messageReceivedCallback) {
        this.type = 1;
        this.session = session;
        this.channel = str;
        this.callback = messageReceivedCallback;
    }

    /**
     * Callback-before-channel order yields type 0, where zzab runs only when the callback is
     * non-null.
     */
    public ChannelRegistrationCall(zzak session, Cast.MessageReceivedCallback callback, String channel) {
        this.type = 0;
        this.session = session;
        this.callback = callback;
        this.channel = channel;
    }

    @Override
    public final void accept(Object obj, Object obj2) throws RemoteException {
        switch (this.type) {
        case 0:
            zzv zzvVar = (zzv)obj;
            TaskCompletionSource<Void> taskCompletionSource = (TaskCompletionSource)obj2;
            // checkState throws IllegalStateException with this message when the state is zzaq, so
            // accept ends before any service call or setResult.
            Preconditions.checkState(((this.session.c != zzo.zzaq) ? true : false), "Not active connection");
            if (this.callback != null)
                ((zzad)zzvVar.getService()).zzab(this.channel); 
            taskCompletionSource.setResult(null);
            return;
        } 
        zzv zzvVar = (zzv)obj;
        TaskCompletionSource<Void> taskCompletionSource = (TaskCompletionSource)obj2;
        boolean bool = true;
        if (this.session.c == zzo.zzaq)
            bool = false; 
        Preconditions.checkState(bool, "Not active connection");
        ((zzad)zzvVar.getService()).zzab(this.channel);
        if (this.callback != null)
            ((zzad)zzvVar.getService()).zzaa(this.channel); 
        taskCompletionSource.setResult(null);
    }
}
