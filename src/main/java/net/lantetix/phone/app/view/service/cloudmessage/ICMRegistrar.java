/*
 * Contract for sending a device's push registration id to the server, along with whether it wants
 * news, pet and adult pushes and which news channels it wants.
 */
package net.lantetix.phone.app.view.service.cloudmessage;

import java.util.List;

public interface ICMRegistrar {

  void registerNewsPushSetting(final String regId, final boolean enable);
  void registerPetPushSetting(final String regId, final boolean enable);
  void registerNewsPushChannels(final String regId, final List<Integer> channelIds);
  void registerCMOnServer(final String regId, final boolean enablePush, final boolean enableAdultPush);
}
