/*
 * Carries four required string arguments for the member info screen (phoneNumber, countryCode,
 * countryCallingCode and otpVerifyCode) in a map keyed by those names. fromBundle and
 * fromSavedStateHandle read them back and throw IllegalArgumentException when a key is missing or
 * its value is null. The Builder requires the same four values up front and lets each one be
 * replaced. toBundle and toSavedStateHandle write out whichever keys the map holds, and equals,
 * hashCode and toString are computed from the four values.
 */
package net.lantetix.phone.app.view.fragment.member;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class MemberInfoFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value. Every method uses the same four key strings, and the
   * getters cast values to String, so a value of another type stored here fails only when it is
   * read.
   */
  public final HashMap argMap = new HashMap();

  /**
   * Used only by the two from methods, which fill the map themselves after validating it.
   */
  private MemberInfoFragmentArgs() {
  }

  /**
   * Copies the entries, so later changes to the passed map (such as further Builder setter calls)
   * do not reach this instance. No checks are made here, so a map lacking a key leaves that getter
   * returning null.
   */
  @SuppressWarnings("unchecked")
  public MemberInfoFragmentArgs(HashMap argMap) {
    this.argMap.putAll(argMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static MemberInfoFragmentArgs fromBundle(@NonNull Bundle bundle) {
    MemberInfoFragmentArgs __result = new MemberInfoFragmentArgs();
    // The class loader is set before any read, because the first read unparcels the bundle
    // contents.
    bundle.setClassLoader(MemberInfoFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("phoneNumber")) {
      String phoneNumber;
      // Bundle.getString returns null both for a stored null and for a value that is not a String,
      // so either case produces the non-null error below.
      phoneNumber = bundle.getString("phoneNumber");
      if (phoneNumber == null) {
        throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
      }
      __result.argMap.put("phoneNumber", phoneNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("countryCode")) {
      String countryCode;
      countryCode = bundle.getString("countryCode");
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      __result.argMap.put("countryCode", countryCode);
    } else {
      throw new IllegalArgumentException("Required argument \"countryCode\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("countryCallingCode")) {
      String countryCallingCode;
      countryCallingCode = bundle.getString("countryCallingCode");
      if (countryCallingCode == null) {
        throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
      }
      __result.argMap.put("countryCallingCode", countryCallingCode);
    } else {
      throw new IllegalArgumentException("Required argument \"countryCallingCode\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("otpVerifyCode")) {
      String otpVerifyCode;
      otpVerifyCode = bundle.getString("otpVerifyCode");
      if (otpVerifyCode == null) {
        throw new IllegalArgumentException("Argument \"otpVerifyCode\" is marked as non-null but was passed a null value.");
      }
      __result.argMap.put("otpVerifyCode", otpVerifyCode);
    } else {
      throw new IllegalArgumentException("Required argument \"otpVerifyCode\" is missing and does not have an android:defaultValue");
    }
    // Reaching this point means all four keys were present with non-null strings.
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static MemberInfoFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    MemberInfoFragmentArgs __result = new MemberInfoFragmentArgs();
    if (savedStateHandle.contains("phoneNumber")) {
      String phoneNumber;
      phoneNumber = savedStateHandle.get("phoneNumber");
      if (phoneNumber == null) {
        throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
      }
      __result.argMap.put("phoneNumber", phoneNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("countryCode")) {
      String countryCode;
      countryCode = savedStateHandle.get("countryCode");
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      __result.argMap.put("countryCode", countryCode);
    } else {
      throw new IllegalArgumentException("Required argument \"countryCode\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("countryCallingCode")) {
      String countryCallingCode;
      countryCallingCode = savedStateHandle.get("countryCallingCode");
      if (countryCallingCode == null) {
        throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
      }
      __result.argMap.put("countryCallingCode", countryCallingCode);
    } else {
      throw new IllegalArgumentException("Required argument \"countryCallingCode\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("otpVerifyCode")) {
      String otpVerifyCode;
      otpVerifyCode = savedStateHandle.get("otpVerifyCode");
      if (otpVerifyCode == null) {
        throw new IllegalArgumentException("Argument \"otpVerifyCode\" is marked as non-null but was passed a null value.");
      }
      __result.argMap.put("otpVerifyCode", otpVerifyCode);
    } else {
      throw new IllegalArgumentException("Required argument \"otpVerifyCode\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getPhoneNumber() {
    // Holds the @NonNull promise for instances made by the from methods or by Builder. An instance
    // made through the public map constructor can return null if its map lacks the key.
    return (String) argMap.get("phoneNumber");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getCountryCode() {
    return (String) argMap.get("countryCode");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getCountryCallingCode() {
    return (String) argMap.get("countryCallingCode");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getOtpVerifyCode() {
    return (String) argMap.get("otpVerifyCode");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (argMap.containsKey("phoneNumber")) {
      String phoneNumber = (String) argMap.get("phoneNumber");
      __result.putString("phoneNumber", phoneNumber);
    }
    if (argMap.containsKey("countryCode")) {
      String countryCode = (String) argMap.get("countryCode");
      __result.putString("countryCode", countryCode);
    }
    if (argMap.containsKey("countryCallingCode")) {
      String countryCallingCode = (String) argMap.get("countryCallingCode");
      __result.putString("countryCallingCode", countryCallingCode);
    }
    if (argMap.containsKey("otpVerifyCode")) {
      String otpVerifyCode = (String) argMap.get("otpVerifyCode");
      __result.putString("otpVerifyCode", otpVerifyCode);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Has the same presence-only rule as toBundle, so fromSavedStateHandle on the result succeeds
    // only when all four keys were present.
    SavedStateHandle __result = new SavedStateHandle();
    if (argMap.containsKey("phoneNumber")) {
      String phoneNumber = (String) argMap.get("phoneNumber");
      __result.set("phoneNumber", phoneNumber);
    }
    if (argMap.containsKey("countryCode")) {
      String countryCode = (String) argMap.get("countryCode");
      __result.set("countryCode", countryCode);
    }
    if (argMap.containsKey("countryCallingCode")) {
      String countryCallingCode = (String) argMap.get("countryCallingCode");
      __result.set("countryCallingCode", countryCallingCode);
    }
    if (argMap.containsKey("otpVerifyCode")) {
      String otpVerifyCode = (String) argMap.get("otpVerifyCode");
      __result.set("otpVerifyCode", otpVerifyCode);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    MemberInfoFragmentArgs that = (MemberInfoFragmentArgs) object;
    if (argMap.containsKey("phoneNumber") != that.argMap.containsKey("phoneNumber")) {
      return false;
    }
    if (getPhoneNumber() != null ? !getPhoneNumber().equals(that.getPhoneNumber()) : that.getPhoneNumber() != null) {
      return false;
    }
    if (argMap.containsKey("countryCode") != that.argMap.containsKey("countryCode")) {
      return false;
    }
    if (getCountryCode() != null ? !getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
      return false;
    }
    if (argMap.containsKey("countryCallingCode") != that.argMap.containsKey("countryCallingCode")) {
      return false;
    }
    if (getCountryCallingCode() != null ? !getCountryCallingCode().equals(that.getCountryCallingCode()) : that.getCountryCallingCode() != null) {
      return false;
    }
    if (argMap.containsKey("otpVerifyCode") != that.argMap.containsKey("otpVerifyCode")) {
      return false;
    }
    if (getOtpVerifyCode() != null ? !getOtpVerifyCode().equals(that.getOtpVerifyCode()) : that.getOtpVerifyCode() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Combines the four values in fixed order with multiplier 31, counting null as 0. Equal
    // instances have equal values, so their hashes agree.
    int result = 1;
    result = 31 * result + (getPhoneNumber() != null ? getPhoneNumber().hashCode() : 0);
    result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
    result = 31 * result + (getCountryCallingCode() != null ? getCountryCallingCode().hashCode() : 0);
    result = 31 * result + (getOtpVerifyCode() != null ? getOtpVerifyCode().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MemberInfoFragmentArgs{"
        + "phoneNumber=" + getPhoneNumber()
        + ", countryCode=" + getCountryCode()
        + ", countryCallingCode=" + getCountryCallingCode()
        + ", otpVerifyCode=" + getOtpVerifyCode()
        + "}";
  }

  /**
   * Keeps its own map, filled either from an existing instance or from all four values, with one
   * setter per value.
   */
  public static final class Builder {
    public final HashMap argMap = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull MemberInfoFragmentArgs original) {
      // Copies the entries, so edits through this builder leave the original instance unchanged.
      this.argMap.putAll(original.argMap);
    }

    /**
     * Each value is checked just before it is stored. The first null throws and leaves the builder
     * unusable.
     */
    @SuppressWarnings("unchecked")
    public Builder(@NonNull String phoneNumber, @NonNull String countryCode,
        @NonNull String countryCallingCode, @NonNull String otpVerifyCode) {
      if (phoneNumber == null) {
        throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
      }
      this.argMap.put("phoneNumber", phoneNumber);
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      this.argMap.put("countryCode", countryCode);
      if (countryCallingCode == null) {
        throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
      }
      this.argMap.put("countryCallingCode", countryCallingCode);
      if (otpVerifyCode == null) {
        throw new IllegalArgumentException("Argument \"otpVerifyCode\" is marked as non-null but was passed a null value.");
      }
      this.argMap.put("otpVerifyCode", otpVerifyCode);
    }

    @NonNull
    public MemberInfoFragmentArgs build() {
      // The map constructor copies this map, so the builder can go on being changed and reused
      // without affecting instances already built.
      MemberInfoFragmentArgs result = new MemberInfoFragmentArgs(argMap);
      return result;
    }

    /**
     * Replaces one value after the same null check the constructor uses, and returns this so calls
     * can be chained.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setPhoneNumber(@NonNull String phoneNumber) {
      if (phoneNumber == null) {
        throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
      }
      this.argMap.put("phoneNumber", phoneNumber);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setCountryCode(@NonNull String countryCode) {
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      this.argMap.put("countryCode", countryCode);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setCountryCallingCode(@NonNull String countryCallingCode) {
      if (countryCallingCode == null) {
        throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
      }
      this.argMap.put("countryCallingCode", countryCallingCode);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setOtpVerifyCode(@NonNull String otpVerifyCode) {
      if (otpVerifyCode == null) {
        throw new IllegalArgumentException("Argument \"otpVerifyCode\" is marked as non-null but was passed a null value.");
      }
      this.argMap.put("otpVerifyCode", otpVerifyCode);
      return this;
    }

    /**
     * Reads the builder's current value, which reflects any setter calls made since construction.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String getPhoneNumber() {
      return (String) argMap.get("phoneNumber");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCountryCode() {
      return (String) argMap.get("countryCode");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCountryCallingCode() {
      return (String) argMap.get("countryCallingCode");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getOtpVerifyCode() {
      return (String) argMap.get("otpVerifyCode");
    }
  }
}
