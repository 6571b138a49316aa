/*
 * Shared constants for cloud messaging: the keys under which a push message's fields are read, the
 * tags for the two push-setting requests, and the enabled and disabled flags in both number and
 * string form.
 */
package net.lantetix.phone.app.view.service.cloudmessage;

public class CMConstants {

  // reserve for message
  public static final String KEY_CM_PUSH_BUNDLE = "push_bundle";
  public static final String KEY_CM_MESSAGE_TITLE = "title";
  public static final String KEY_CM_MESSAGE_CONTENT = "message";
  public static final String KEY_CM_MESSAGE_URL = "msgUrl";
  public static final String KEY_CM_MESSAGE_TYPE = "msgType";
  public static final String KEY_CM_MESSAGE_NEWS_ID = "msgNews_id";

  //push notification发push图文url的参数
  public static final String KEY_CM_MESSAGE_IMAGE = "img";

  //photo_gallery推播图文新增的参数
  public static final String KEY_CM_MESSAGE_PHOTO_PICS = "pics";
  public static final String KEY_CM_MESSAGE_ADULT = "adult";

  public static final String REQ_TAG_PUSH_SETTINGS = "test_push_settings";
  public static final String REQ_TAG_PET_PUSH_SETTINGS = "test_pet_push_settings";

  /**
   * Channel flags are the ints 1 and 0, while the overall push switches are the strings "1" and
   * "0", so the two pairs cannot be swapped for each other.
   */
  public static final int PUSH_CHANNEL_ENABLED = 1;
  public static final int PUSH_CHANNEL_DISABLED = 0;
  public static final String PUSH_ENABLED = "1";
  public static final String PUSH_DISABLED = "0";
  public static final String SENDER_ID = "YOUR_SENDER_ID";
  public static final int TOTAL_PUSH_CHANNELS = 10;
}
