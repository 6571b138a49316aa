/*
 * Contract for a network-state tracker that is refreshed from connectivity broadcasts and tells
 * registered callbacks about each change.
 */
package net.lantetix.phone.common.etprovider;

import android.content.Intent;
import android.net.NetworkInfo;

public interface IEtConnectivityState {

  interface IConnectivityChangeCallback {
    void onChanged(NetworkInfo.State state, int lastType, int type);
  }

  void addCallback(IConnectivityChangeCallback callback);
  boolean isConnected();
  boolean isWifiActive();
  void removeCallback(IConnectivityChangeCallback callback);
  boolean syncState();
  boolean checkConnectivityChange(Intent intent);
}
