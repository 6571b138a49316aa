/*
 * Moves the phone verification screen's arguments between a Bundle and typed getters. fromBundle
 * checks each key and copies it into the HashMap; a missing or null required value throws, and the
 * optional keys receive their defaults. The getters cast the map entries back out, and toBundle
 * writes them into a new Bundle. The HashMap constructor copies a caller's map with no checks or
 * defaults, so on such an instance the getters return null for any key the map lacks.
 */
package net.lantetix.phone.app.view.fragment.member;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import net.lantetix.phone.app.model.data.bean.OtpBean;
import net.lantetix.phone.app.model.data.navigation.MemberEntry;

/**
 * Navigation arguments of the phone verification screen: the required memberEntry and the three
 * phone strings, plus the optional first OTP response (default null) and the password reset flag
 * (default false).
 */
public class PhoneVerificationFragmentArgs implements NavArgs {
  /**
   * Maps argument names to values and is shared by the getters, toBundle, equals and hashCode.
   */
  public final HashMap arguments = new HashMap();

  /**
   * Used only by fromBundle, which fills the map itself.
   */
  private PhoneVerificationFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public PhoneVerificationFragmentArgs(HashMap argumentsMap) {
    // Entries are copied exactly as given, with no validation and no defaults.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static PhoneVerificationFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PhoneVerificationFragmentArgs __result = new PhoneVerificationFragmentArgs();
    // Lets the bundle find MemberEntry and OtpBean when it unparcels them.
    bundle.setClassLoader(PhoneVerificationFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("memberEntry")) {
      // MemberEntry must be Parcelable or Serializable to be read from a Bundle; otherwise
      // fromBundle throws UnsupportedOperationException.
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
      // A missing key and a key mapped to null both end in IllegalArgumentException, but with
      // different messages.
      throw new IllegalArgumentException("Required argument \"memberEntry\" is missing and does not have an android:defaultValue");
    }
    // The three phone strings follow the same rules. For example, phoneNumber mapped to null
    // throws the non-null error, while a bundle without countryCode throws the missing-argument
    // error.
    for (String key : new String[] {"phoneNumber", "countryCode", "countryCallingCode"}) {
      if (bundle.containsKey(key)) {
        String value = bundle.getString(key);
        if (value == null) {
          throw new IllegalArgumentException("Argument \"" + key + "\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put(key, value);
      } else {
        throw new IllegalArgumentException("Required argument \"" + key + "\" is missing and does not have an android:defaultValue");
      }
    }
    if (bundle.containsKey("otpBean")) {
      if (Parcelable.class.isAssignableFrom(OtpBean.class) || Serializable.class.isAssignableFrom(OtpBean.class)) {
        // Unlike the required arguments, a stored null otpBean is accepted.
        __result.arguments.put("otpBean", (OtpBean) bundle.get("otpBean"));
      } else {
        throw new UnsupportedOperationException(OtpBean.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // The default is stored as an explicit null entry, so a bundle without otpBean and a bundle
      // with otpBean set to null give equal args.
      __result.arguments.put("otpBean", null);
    }
    if (bundle.containsKey("isFromPasswordReset")) {
      __result.arguments.put("isFromPasswordReset", bundle.getBoolean("isFromPasswordReset"));
    } else {
      __result.arguments.put("isFromPasswordReset", false);
    }
    // Every instance built by fromBundle holds all six keys.
    return __result;
  }

  @NonNull
  public MemberEntry getMemberEntry() {
    return (MemberEntry) arguments.get("memberEntry");
  }

  @NonNull
  public String getPhoneNumber() {
    return (String) arguments.get("phoneNumber");
  }

  @NonNull
  public String getCountryCode() {
    return (String) arguments.get("countryCode");
  }

  @NonNull
  public String getCountryCallingCode() {
    return (String) arguments.get("countryCallingCode");
  }

  @Nullable
  public OtpBean getOtpBean() {
    return (OtpBean) arguments.get("otpBean");
  }

  public boolean getIsFromPasswordReset() {
    // An instance built from a HashMap without the key reads as false.
    Object value = arguments.get("isFromPasswordReset");
    return value != null && (boolean) value;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Required keys are written only when present, so an instance built from a partial HashMap
    // produces a partial Bundle.
    if (arguments.containsKey("memberEntry")) {
      __result.putParcelable("memberEntry", (Parcelable) arguments.get("memberEntry"));
    }
    if (arguments.containsKey("phoneNumber")) {
      __result.putString("phoneNumber", getPhoneNumber());
    }
    if (arguments.containsKey("countryCode")) {
      __result.putString("countryCode", getCountryCode());
    }
    if (arguments.containsKey("countryCallingCode")) {
      __result.putString("countryCallingCode", getCountryCallingCode());
    }
    // The two optional keys are always written, with null and false as their fallbacks.
    if (arguments.containsKey("otpBean")) {
      __result.putParcelable("otpBean", getOtpBean());
    } else {
      __result.putParcelable("otpBean", null);
    }
    if (arguments.containsKey("isFromPasswordReset")) {
      __result.putBoolean("isFromPasswordReset", getIsFromPasswordReset());
    } else {
      __result.putBoolean("isFromPasswordReset", false);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    PhoneVerificationFragmentArgs that = (PhoneVerificationFragmentArgs) object;
    // Equality compares only the maps, so an explicit null otpBean entry and an absent one count
    // as different.
    return arguments.equals(that.arguments);
  }

  @Override
  public int hashCode() {
    return arguments.hashCode();
  }

  @Override
  public String toString() {
    // Any key missing from the map is printed as null, except isFromPasswordReset, which prints as
    // false.
    return "PhoneVerificationFragmentArgs{"
        + "memberEntry=" + getMemberEntry()
        + ", phoneNumber=" + getPhoneNumber()
        + ", countryCode=" + getCountryCode()
        + ", countryCallingCode=" + getCountryCallingCode()
        + ", otpBean=" + getOtpBean()
        + ", isFromPasswordReset=" + getIsFromPasswordReset()
        + "}";
  }
}
