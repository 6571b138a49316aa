/*
 * Reads, holds and writes the arguments for the service-term screen: two required booleans, a
 * required non-null url and an optional gaScreen string. fromBundle and fromSavedStateHandle
 * validate the incoming values into a name-keyed map and throw IllegalArgumentException when a
 * required key is missing or url is null. toBundle and toSavedStateHandle write the map back out.
 * Builder creates an instance from scratch or from a copy, lets single values change, and build
 * copies its map into a new instance. Getters, equals, hashCode and toString all read that map.
 */
package net.lantetix.phone.app.view.fragment.member;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ServiceTermFragmentArgs implements NavArgs {
  /**
   * Argument values by name. After fromBundle or fromSavedStateHandle it always holds all four
   * keys, with gaScreen possibly null.
   */
  public final HashMap arguments = new HashMap();

  /**
   * Used only by the two static readers, which fill the map themselves.
   */
  private ServiceTermFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public ServiceTermFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ServiceTermFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ServiceTermFragmentArgs __result = new ServiceTermFragmentArgs();
    // Sets the class loader the Bundle uses when it unmarshals stored objects, so those objects
    // resolve with this app's classes.
    bundle.setClassLoader(ServiceTermFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("isPrivacyPolicy")) {
      boolean isPrivacyPolicy;
      // getBoolean would return false for a missing key, but presence is checked first, so a
      // missing required flag throws instead of quietly becoming false.
      isPrivacyPolicy = bundle.getBoolean("isPrivacyPolicy");
      __result.arguments.put("isPrivacyPolicy", isPrivacyPolicy);
    } else {
      throw new IllegalArgumentException("Required argument \"isPrivacyPolicy\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("isFromSettings")) {
      boolean isFromSettings;
      isFromSettings = bundle.getBoolean("isFromSettings");
      __result.arguments.put("isFromSettings", isFromSettings);
    } else {
      throw new IllegalArgumentException("Required argument \"isFromSettings\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("url")) {
      String url;
      url = bundle.getString("url");
      // getString gives null for a stored null and for a non-String value alike, and both are
      // rejected here.
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("url", url);
    } else {
      throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("gaScreen")) {
      String gaScreen;
      gaScreen = bundle.getString("gaScreen");
      __result.arguments.put("gaScreen", gaScreen);
    } else {
      // A missing optional value is stored as an explicit null. That makes containsKey true, which
      // matters to equals.
      __result.arguments.put("gaScreen", null);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ServiceTermFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ServiceTermFragmentArgs __result = new ServiceTermFragmentArgs();
    if (savedStateHandle.contains("isPrivacyPolicy")) {
      boolean isPrivacyPolicy;
      // The Object from get is unboxed to boolean. A key that is present but holds null throws
      // NullPointerException here, not IllegalArgumentException.
      isPrivacyPolicy = savedStateHandle.get("isPrivacyPolicy");
      __result.arguments.put("isPrivacyPolicy", isPrivacyPolicy);
    } else {
      throw new IllegalArgumentException("Required argument \"isPrivacyPolicy\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("isFromSettings")) {
      boolean isFromSettings;
      isFromSettings = savedStateHandle.get("isFromSettings");
      __result.arguments.put("isFromSettings", isFromSettings);
    } else {
      throw new IllegalArgumentException("Required argument \"isFromSettings\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("url")) {
      String url;
      // Same non-null rule for url as fromBundle. A present key with a null value is rejected.
      url = savedStateHandle.get("url");
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("url", url);
    } else {
      throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("gaScreen")) {
      String gaScreen;
      gaScreen = savedStateHandle.get("gaScreen");
      __result.arguments.put("gaScreen", gaScreen);
    } else {
      // As in fromBundle, a missing gaScreen becomes a stored null, so both readers leave the map
      // in the same shape.
      __result.arguments.put("gaScreen", null);
    }
    return __result;
  }

  /**
   * Needs the key to be present, because unboxing a missing entry throws NullPointerException.
   * Instances from either reader, or from the three-argument Builder, always have it.
   */
  @SuppressWarnings("unchecked")
  public boolean getIsPrivacyPolicy() {
    return (boolean) arguments.get("isPrivacyPolicy");
  }

  @SuppressWarnings("unchecked")
  public boolean getIsFromSettings() {
    return (boolean) arguments.get("isFromSettings");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getUrl() {
    // Non-null for instances from the readers or the Builder, since all of them refuse a null url.
    return (String) arguments.get("url");
  }

  /**
   * Returns null both when the key is absent and when it holds null; callers cannot tell the two
   * apart here.
   */
  @SuppressWarnings("unchecked")
  @Nullable
  public String getGaScreen() {
    return (String) arguments.get("gaScreen");
  }

  /**
   * Writes each present key. gaScreen is always written, as null when missing, so passing the
   * result to fromBundle finds the key and keeps the value null.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("isPrivacyPolicy")) {
      boolean isPrivacyPolicy = (boolean) arguments.get("isPrivacyPolicy");
      __result.putBoolean("isPrivacyPolicy", isPrivacyPolicy);
    }
    if (arguments.containsKey("isFromSettings")) {
      boolean isFromSettings = (boolean) arguments.get("isFromSettings");
      __result.putBoolean("isFromSettings", isFromSettings);
    }
    if (arguments.containsKey("url")) {
      String url = (String) arguments.get("url");
      __result.putString("url", url);
    }
    if (arguments.containsKey("gaScreen")) {
      String gaScreen = (String) arguments.get("gaScreen");
      __result.putString("gaScreen", gaScreen);
    } else {
      __result.putString("gaScreen", null);
    }
    return __result;
  }

  /**
   * Mirrors toBundle. Each present value is set on a new handle, and gaScreen is set to null when
   * absent, so fromSavedStateHandle can read the result back.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("isPrivacyPolicy")) {
      boolean isPrivacyPolicy = (boolean) arguments.get("isPrivacyPolicy");
      __result.set("isPrivacyPolicy", isPrivacyPolicy);
    }
    if (arguments.containsKey("isFromSettings")) {
      boolean isFromSettings = (boolean) arguments.get("isFromSettings");
      __result.set("isFromSettings", isFromSettings);
    }
    if (arguments.containsKey("url")) {
      String url = (String) arguments.get("url");
      __result.set("url", url);
    }
    if (arguments.containsKey("gaScreen")) {
      String gaScreen = (String) arguments.get("gaScreen");
      __result.set("gaScreen", gaScreen);
    } else {
      __result.set("gaScreen", null);
    }
    return __result;
  }

  /**
   * Key presence counts as well as the value. An instance built by Builder without setGaScreen has
   * no gaScreen key, so it is not equal to one read by fromBundle with the same values, because
   * that path always stores the key.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ServiceTermFragmentArgs that = (ServiceTermFragmentArgs) object;
    if (arguments.containsKey("isPrivacyPolicy") != that.arguments.containsKey("isPrivacyPolicy")) {
      return false;
    }
    // Unboxes through the getters, so both instances must hold the key; the presence check above
    // only proves they agree.
    if (getIsPrivacyPolicy() != that.getIsPrivacyPolicy()) {
      return false;
    }
    if (arguments.containsKey("isFromSettings") != that.arguments.containsKey("isFromSettings")) {
      return false;
    }
    if (getIsFromSettings() != that.getIsFromSettings()) {
      return false;
    }
    if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
      return false;
    }
    if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
      return false;
    }
    if (arguments.containsKey("gaScreen") != that.arguments.containsKey("gaScreen")) {
      return false;
    }
    if (getGaScreen() != null ? !getGaScreen().equals(that.getGaScreen()) : that.getGaScreen() != null) {
      return false;
    }
    return true;
  }

  /**
   * Booleans count 1 or 0 and null strings count 0, so an absent gaScreen and a null one hash
   * alike. Example: true, false, url hash h, null gaScreen gives 31*1+1=32, then 31*32+0=992, then
   * 31*992+h=30752+h, then 31*(30752+h)+0=953312+31h. Int overflow wraps.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getIsPrivacyPolicy() ? 1 : 0);
    result = 31 * result + (getIsFromSettings() ? 1 : 0);
    result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
    result = 31 * result + (getGaScreen() != null ? getGaScreen().hashCode() : 0);
    return result;
  }

  /**
   * Reads through the getters, so it throws NullPointerException if either boolean key is missing
   * from the map.
   */
  @Override
  public String toString() {
    return "ServiceTermFragmentArgs{"
        + "isPrivacyPolicy=" + getIsPrivacyPolicy()
        + ", isFromSettings=" + getIsFromSettings()
        + ", url=" + getUrl()
        + ", gaScreen=" + getGaScreen()
        + "}";
  }

  /**
   * Mutable staging map for making an instance. Setters change only this map, and build copies it.
   */
  public static final class Builder {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ServiceTermFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Takes the three required values but does not put gaScreen. Unless setGaScreen is called,
     * build gives an instance without that key.
     */
    @SuppressWarnings("unchecked")
    public Builder(boolean isPrivacyPolicy, boolean isFromSettings, @NonNull String url) {
      this.arguments.put("isPrivacyPolicy", isPrivacyPolicy);
      this.arguments.put("isFromSettings", isFromSettings);
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
    }

    /**
     * Each call makes an independent instance, because the constructor copies this map. Later
     * setter calls do not alter instances already built.
     */
    @NonNull
    public ServiceTermFragmentArgs build() {
      ServiceTermFragmentArgs result = new ServiceTermFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setIsPrivacyPolicy(boolean isPrivacyPolicy) {
      this.arguments.put("isPrivacyPolicy", isPrivacyPolicy);
      return this;
    }

    @NonNull
    public Builder setIsFromSettings(boolean isFromSettings) {
      this.arguments.put("isFromSettings", isFromSettings);
      return this;
    }

    @NonNull
    public Builder setUrl(@NonNull String url) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      return this;
    }

    /**
     * Accepts null and stores it as a present key. That differs from never calling this setter
     * when equals compares key presence.
     */
    @NonNull
    public Builder setGaScreen(@Nullable String gaScreen) {
      this.arguments.put("gaScreen", gaScreen);
      return this;
    }

    /**
     * Reads the staging map. It unboxes as on the built class and needs the key to be present.
     */
    @SuppressWarnings("unchecked")
    public boolean getIsPrivacyPolicy() {
      return (boolean) arguments.get("isPrivacyPolicy");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFromSettings() {
      return (boolean) arguments.get("isFromSettings");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUrl() {
      return (String) arguments.get("url");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getGaScreen() {
      return (String) arguments.get("gaScreen");
    }
  }
}
