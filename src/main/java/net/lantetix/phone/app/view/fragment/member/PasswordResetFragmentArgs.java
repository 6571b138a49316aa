/*
 * Carries the five values a screen receives through navigation (memberEntry, phoneNumber,
 * countryCode, countryCallingCode and otpVerifyCode) in one string-keyed map that every getter,
 * equality check and writer shares. The two static factories read an instance from a Bundle or a
 * SavedStateHandle. Each factory demands that every key be present and non-null, checks the keys
 * in that fixed order and throws on the first that fails. toBundle and toSavedStateHandle write
 * back only the keys held in the map, so a read followed by a write round-trips the same entries.
 * The nested Builder collects the same values with null checks and copies them into a new instance
 * on build.
 */
package net.lantetix.phone.app.view.fragment.member;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import net.lantetix.phone.app.model.data.navigation.MemberEntry;

public class PasswordResetFragmentArgs implements NavArgs {
  /**
   * Backing store for all five arguments, keyed by the same strings used in the Bundle and
   * SavedStateHandle. It is raw-typed, so every getter casts the value it reads, and a value of
   * the wrong type fails with ClassCastException only when it is read.
   */
  public final HashMap arguments = new HashMap();

  /**
   * Used by the factories and Builder.build, which create an empty instance and then fill the map
   * themselves.
   */
  private PasswordResetFragmentArgs() {
  }

  /**
   * Copies every entry of the given map as it stands, with no presence or null checks, so the
   * getters may return null or throw ClassCastException depending on what the caller put in.
   */
  @SuppressWarnings("unchecked")
  public PasswordResetFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Builds an instance from navigation arguments. Each required key must be present and hold a
   * non-null value, or IllegalArgumentException names the first failing key in the order
   * memberEntry, phoneNumber, countryCode, countryCallingCode, otpVerifyCode. For example, a
   * Bundle missing both phoneNumber and otpVerifyCode fails with the phoneNumber message and never
   * reaches the later checks.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public static PasswordResetFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PasswordResetFragmentArgs __result = new PasswordResetFragmentArgs();
    // The Bundle needs this class's loader to unparcel a MemberEntry value, so the loader is set
    // before the first read lets bundle.get rebuild it.
    bundle.setClassLoader(PasswordResetFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("memberEntry")) {
      // This test depends only on the MemberEntry type, not on the stored value, so for a given
      // build it either always passes or always throws UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(MemberEntry.class) || Serializable.class.isAssignableFrom(MemberEntry.class)) {
        MemberEntry memberEntry = (MemberEntry) bundle.get("memberEntry");
        if (memberEntry == null) {
          throw new IllegalArgumentException("Argument \"memberEntry\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("memberEntry", memberEntry);
      } else {
        throw new UnsupportedOperationException(MemberEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"memberEntry\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("phoneNumber")) {
      // Bundle.getString returns null both for an explicit null and for a value of another type,
      // so either case ends in the non-null error below rather than in a ClassCastException.
      String phoneNumber = bundle.getString("phoneNumber");
      if (phoneNumber == null) {
        throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("phoneNumber", phoneNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("countryCode")) {
      String countryCode = bundle.getString("countryCode");
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("countryCode", countryCode);
    } else {
      throw new IllegalArgumentException("Required argument \"countryCode\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("countryCallingCode")) {
      String countryCallingCode = bundle.getString("countryCallingCode");
      if (countryCallingCode == null) {
        throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("countryCallingCode", countryCallingCode);
    } else {
      throw new IllegalArgumentException("Required argument \"countryCallingCode\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("otpVerifyCode")) {
      String otpVerifyCode = bundle.getString("otpVerifyCode");
      if (otpVerifyCode == null) {
        throw new IllegalArgumentException("Argument \"otpVerifyCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("otpVerifyCode", otpVerifyCode);
    } else {
      throw new IllegalArgumentException("Required argument \"otpVerifyCode\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Applies the same checks in the same order as fromBundle, but reads from a SavedStateHandle. No
   * class loader or Parcelable/Serializable test is applied here, and values are cast directly.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public static PasswordResetFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PasswordResetFragmentArgs __result = new PasswordResetFragmentArgs();
    if (savedStateHandle.contains("memberEntry")) {
      MemberEntry memberEntry = (MemberEntry) savedStateHandle.get("memberEntry");
      if (memberEntry == null) {
        throw new IllegalArgumentException("Argument \"memberEntry\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("memberEntry", memberEntry);
    } else {
      throw new IllegalArgumentException("Required argument \"memberEntry\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("phoneNumber")) {
      // A present value that is not a String throws ClassCastException here instead of the
      // IllegalArgumentException used for null.
      String phoneNumber = (String) savedStateHandle.get("phoneNumber");
      if (phoneNumber == null) {
        throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("phoneNumber", phoneNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("countryCode")) {
      String countryCode = (String) savedStateHandle.get("countryCode");
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("countryCode", countryCode);
    } else {
      throw new IllegalArgumentException("Required argument \"countryCode\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("countryCallingCode")) {
      String countryCallingCode = (String) savedStateHandle.get("countryCallingCode");
      if (countryCallingCode == null) {
        throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("countryCallingCode", countryCallingCode);
    } else {
      throw new IllegalArgumentException("Required argument \"countryCallingCode\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("otpVerifyCode")) {
      String otpVerifyCode = (String) savedStateHandle.get("otpVerifyCode");
      if (otpVerifyCode == null) {
        throw new IllegalArgumentException("Argument \"otpVerifyCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("otpVerifyCode", otpVerifyCode);
    } else {
      throw new IllegalArgumentException("Required argument \"otpVerifyCode\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Two instances are equal only if, key by key, both have or both lack the key and the values are
   * equal or both null. The first difference returns false.
   */
  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    PasswordResetFragmentArgs that = (PasswordResetFragmentArgs) object;
    // Presence is checked separately because get returns null both for a missing key and for a key
    // mapped to null, so the value test alone would treat the two cases alike.
    if (arguments.containsKey("memberEntry") != that.arguments.containsKey("memberEntry")) {
      return false;
    }
    if (getMemberEntry() != null ? !getMemberEntry().equals(that.getMemberEntry()) : that.getMemberEntry() != null) {
      return false;
    }
    if (arguments.containsKey("phoneNumber") != that.arguments.containsKey("phoneNumber")) {
      return false;
    }
    if (getPhoneNumber() != null ? !getPhoneNumber().equals(that.getPhoneNumber()) : that.getPhoneNumber() != null) {
      return false;
    }
    if (arguments.containsKey("countryCode") != that.arguments.containsKey("countryCode")) {
      return false;
    }
    if (getCountryCode() != null ? !getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
      return false;
    }
    if (arguments.containsKey("countryCallingCode") != that.arguments.containsKey("countryCallingCode")) {
      return false;
    }
    if (getCountryCallingCode() != null ? !getCountryCallingCode().equals(that.getCountryCallingCode()) : that.getCountryCallingCode() != null) {
      return false;
    }
    if (arguments.containsKey("otpVerifyCode") != that.arguments.containsKey("otpVerifyCode")) {
      return false;
    }
    if (getOtpVerifyCode() != null ? !getOtpVerifyCode().equals(that.getOtpVerifyCode()) : that.getOtpVerifyCode() != null) {
      return false;
    }
    return true;
  }

  /**
   * Each getter reads straight from the map without checks. After fromBundle, fromSavedStateHandle
   * or the Builder's full constructor the value is non-null, but an instance made with the HashMap
   * constructor may yield null.
   */
  @NonNull
  public String getCountryCallingCode() {
    return (String) arguments.get("countryCallingCode");
  }

  @NonNull
  public String getCountryCode() {
    return (String) arguments.get("countryCode");
  }

  @NonNull
  public MemberEntry getMemberEntry() {
    return (MemberEntry) arguments.get("memberEntry");
  }

  @NonNull
  public String getOtpVerifyCode() {
    return (String) arguments.get("otpVerifyCode");
  }

  @NonNull
  public String getPhoneNumber() {
    return (String) arguments.get("phoneNumber");
  }

  /**
   * Combines the five values in a fixed order with the multiply-by-31 scheme, counting null as 0.
   * It ignores key presence, which stays consistent with equals because equal instances hold equal
   * values. With all five values null the result is 31 to the fifth power, 28629151.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getMemberEntry() != null ? getMemberEntry().hashCode() : 0);
    result = 31 * result + (getPhoneNumber() != null ? getPhoneNumber().hashCode() : 0);
    result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
    result = 31 * result + (getCountryCallingCode() != null ? getCountryCallingCode().hashCode() : 0);
    result = 31 * result + (getOtpVerifyCode() != null ? getOtpVerifyCode().hashCode() : 0);
    return result;
  }

  /**
   * Writes each key present in the map into a new Bundle under the same name and skips absent
   * ones, so the result can be fed back to fromBundle.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("memberEntry")) {
      MemberEntry memberEntry = (MemberEntry) arguments.get("memberEntry");
      // MemberEntry is stored as a Parcelable when its type implements Parcelable, otherwise as a
      // Serializable. A type that is neither throws, matching the check in fromBundle.
      if (Parcelable.class.isAssignableFrom(MemberEntry.class) || memberEntry == null) {
        __result.putParcelable("memberEntry", Parcelable.class.cast(memberEntry));
      } else if (Serializable.class.isAssignableFrom(MemberEntry.class)) {
        __result.putSerializable("memberEntry", Serializable.class.cast(memberEntry));
      } else {
        throw new UnsupportedOperationException(MemberEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("phoneNumber")) {
      String phoneNumber = (String) arguments.get("phoneNumber");
      __result.putString("phoneNumber", phoneNumber);
    }
    if (arguments.containsKey("countryCode")) {
      String countryCode = (String) arguments.get("countryCode");
      __result.putString("countryCode", countryCode);
    }
    if (arguments.containsKey("countryCallingCode")) {
      String countryCallingCode = (String) arguments.get("countryCallingCode");
      __result.putString("countryCallingCode", countryCallingCode);
    }
    if (arguments.containsKey("otpVerifyCode")) {
      String otpVerifyCode = (String) arguments.get("otpVerifyCode");
      __result.putString("otpVerifyCode", otpVerifyCode);
    }
    return __result;
  }

  /**
   * Mirrors toBundle, storing each present key in a new SavedStateHandle with the same branch
   * rules for memberEntry, so fromSavedStateHandle can read it back.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("memberEntry")) {
      MemberEntry memberEntry = (MemberEntry) arguments.get("memberEntry");
      if (Parcelable.class.isAssignableFrom(MemberEntry.class) || memberEntry == null) {
        __result.set("memberEntry", Parcelable.class.cast(memberEntry));
      } else if (Serializable.class.isAssignableFrom(MemberEntry.class)) {
        __result.set("memberEntry", Serializable.class.cast(memberEntry));
      } else {
        throw new UnsupportedOperationException(MemberEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("phoneNumber")) {
      String phoneNumber = (String) arguments.get("phoneNumber");
      __result.set("phoneNumber", phoneNumber);
    }
    if (arguments.containsKey("countryCode")) {
      String countryCode = (String) arguments.get("countryCode");
      __result.set("countryCode", countryCode);
    }
    if (arguments.containsKey("countryCallingCode")) {
      String countryCallingCode = (String) arguments.get("countryCallingCode");
      __result.set("countryCallingCode", countryCallingCode);
    }
    if (arguments.containsKey("otpVerifyCode")) {
      String otpVerifyCode = (String) arguments.get("otpVerifyCode");
      __result.set("otpVerifyCode", otpVerifyCode);
    }
    return __result;
  }

  /**
   * Reads through the getters, so absent keys print as null.
   */
  @Override
  public String toString() {
    return "PasswordResetFragmentArgs{"
        + "memberEntry=" + getMemberEntry()
        + ", phoneNumber=" + getPhoneNumber()
        + ", countryCode=" + getCountryCode()
        + ", countryCallingCode=" + getCountryCallingCode()
        + ", otpVerifyCode=" + getOtpVerifyCode()
        + "}";
  }

  /**
   * Mutable collector for the same five keys.
   */
  public static final class Builder {
    /**
     * Has the same layout as the outer map. build copies it, so later setter calls do not change
     * instances that were already built.
     */
    public final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of an existing instance's entries, for changing one or two values. The
     * copy is shallow, so the MemberEntry object itself is shared with the original.
     */
    @SuppressWarnings("unchecked")
    public Builder(@NonNull PasswordResetFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Takes all five required values and null-checks and stores each in turn. A null later
     * argument throws after the earlier ones are already in this builder's map, but the half-built
     * builder is never returned.
     */
    @SuppressWarnings("unchecked")
    public Builder(@NonNull MemberEntry memberEntry, @NonNull String phoneNumber,
        @NonNull String countryCode, @NonNull String countryCallingCode,
        @NonNull String otpVerifyCode) {
      if (memberEntry == null) {
        throw new IllegalArgumentException("Argument \"memberEntry\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("memberEntry", memberEntry);
      if (phoneNumber == null) {
        throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phoneNumber", phoneNumber);
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCode", countryCode);
      if (countryCallingCode == null) {
        throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCallingCode", countryCallingCode);
      if (otpVerifyCode == null) {
        throw new IllegalArgumentException("Argument \"otpVerifyCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("otpVerifyCode", otpVerifyCode);
    }

    /**
     * Copies the builder's entries into a fresh instance. No checks run here, so the values are
     * whatever the constructors and setters stored.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public PasswordResetFragmentArgs build() {
      PasswordResetFragmentArgs result = new PasswordResetFragmentArgs();
      result.arguments.putAll(arguments);
      return result;
    }

    /**
     * Builder getters read the current map values, including any that setters have replaced.
     */
    @NonNull
    public String getCountryCallingCode() {
      return (String) arguments.get("countryCallingCode");
    }

    @NonNull
    public String getCountryCode() {
      return (String) arguments.get("countryCode");
    }

    @NonNull
    public MemberEntry getMemberEntry() {
      return (MemberEntry) arguments.get("memberEntry");
    }

    @NonNull
    public String getOtpVerifyCode() {
      return (String) arguments.get("otpVerifyCode");
    }

    @NonNull
    public String getPhoneNumber() {
      return (String) arguments.get("phoneNumber");
    }

    /**
     * Each setter rejects null with IllegalArgumentException, replaces its one key and returns
     * this builder, so calls can be chained before build.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setCountryCallingCode(@NonNull String countryCallingCode) {
      if (countryCallingCode == null) {
        throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCallingCode", countryCallingCode);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setCountryCode(@NonNull String countryCode) {
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCode", countryCode);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setMemberEntry(@NonNull MemberEntry memberEntry) {
      if (memberEntry == null) {
        throw new IllegalArgumentException("Argument \"memberEntry\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("memberEntry", memberEntry);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setOtpVerifyCode(@NonNull String otpVerifyCode) {
      if (otpVerifyCode == null) {
        throw new IllegalArgumentException("Argument \"otpVerifyCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("otpVerifyCode", otpVerifyCode);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setPhoneNumber(@NonNull String phoneNumber) {
      if (phoneNumber == null) {
        throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phoneNumber", phoneNumber);
      return this;
    }
  }
}
