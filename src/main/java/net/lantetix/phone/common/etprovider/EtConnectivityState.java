/*
 * Tracks the active network by polling ConnectivityManager, and on each connectivity broadcast
 * refreshes that state and passes the new state, the previous type and the current type to every
 * registered callback. syncState is the only method that writes state, type and lastType.
 * isConnected and isWifiActive read whatever the last sync stored.
 */
package net.lantetix.phone.common.etprovider;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import java.util.ArrayList;

public class EtConnectivityState implements IEtConnectivityState {

  public final ArrayList<IConnectivityChangeCallback> callbacks = new ArrayList<>();
  public final ConnectivityManager connectivityManager;
  public State state;
  public int type;
  public int lastType;

  public EtConnectivityState(Context context) {
    // The application context is used so the tracker keeps no reference to a shorter-lived
    // context.
    context = context.getApplicationContext();
    connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
  }

  public void addCallback(IConnectivityChangeCallback callback) {
    callbacks.add(callback);
  }

  public boolean isConnected() {
    return state == State.CONNECTED;
  }

  public boolean isWifiActive() {
    return type == ConnectivityManager.TYPE_WIFI;
  }

  public void removeCallback(IConnectivityChangeCallback callback) {
    callbacks.remove(callback);
  }

  /**
   * With no active network it records UNKNOWN and type -1 and returns false. Because lastType is
   * copied only from a type of 0 or more, -1 is never reported as lastType, and after a reconnect
   * lastType still holds the value it had before the drop.
   */
  public boolean syncState() {
    NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
    if (ni == null) {
      state = State.UNKNOWN;
      type = -1;
      return false;
    }
    // we set lastType only when the previous type is available
    if (type >= 0) {
      this.lastType = type;
    }
    state = ni.getState();
    type = ni.getType();
    return true;
  }

  public boolean checkConnectivityChange(Intent intent) {
    String action = intent.getAction();
    if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
      return false;
    }
    // Callbacks run only after a successful sync, so losing the network entirely notifies no one
    // and returns false.
    if (syncState()) {
      if (callbacks.size() > 0) {
        for (IConnectivityChangeCallback callback : callbacks) {
          callback.onChanged(state, lastType, type);
        }
      }
      return true;
    }
    return false;
  }
}
