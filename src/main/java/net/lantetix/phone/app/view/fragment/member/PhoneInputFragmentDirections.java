/*
 * Builds the NavDirections for the two routes out of the phone input screen: the service terms or
 * privacy page, and phone verification. Each action stores its arguments in a raw HashMap, rejects
 * null required values in its constructor, and converts the map to a Bundle in getArguments. The
 * verification action takes its two optional arguments through chained setters and writes their
 * defaults when they were not set. equals and hashCode combine the argument map with the action
 * id, so actions with the same route and values compare equal.
 */
package net.lantetix.phone.app.view.fragment.member;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.OtpBean;
import net.lantetix.phone.app.model.data.navigation.MemberEntry;

/**
 * Holds the factories for the actions that leave the phone input screen: the service terms or
 * privacy page, and the phone verification screen.
 */
public class PhoneInputFragmentDirections {
  private PhoneInputFragmentDirections() {
  }

  /**
   * gaScreen is optional and left out, so the terms page gets its default (null).
   */
  @NonNull
  public static ActionPhoneInputFragmentToServiceTermsAndPrivacyFragment actionPhoneInputFragmentToServiceTermsAndPrivacyFragment(
      boolean isPrivacyPolicy, boolean isFromSettings, @NonNull String url) {
    // The two flags and url are passed to the constructor unchanged; only a null url makes it
    // throw.
    return new ActionPhoneInputFragmentToServiceTermsAndPrivacyFragment(isPrivacyPolicy, isFromSettings, url);
  }

  @NonNull
  public static ActionPhoneInputFragmentToPhoneVerificationFragment actionPhoneInputFragmentToPhoneVerificationFragment(
      @NonNull MemberEntry memberEntry, @NonNull String phoneNumber,
      @NonNull String countryCode, @NonNull String countryCallingCode) {
    // Returns the concrete type so that setOtpBean and setIsFromPasswordReset can be chained
    // before navigating.
    return new ActionPhoneInputFragmentToPhoneVerificationFragment(memberEntry, phoneNumber, countryCode, countryCallingCode);
  }

  public static class ActionPhoneInputFragmentToServiceTermsAndPrivacyFragment implements NavDirections {
    /**
     * Maps argument names to values; it is public and mutable, and it is read only when
     * getArguments runs.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ActionPhoneInputFragmentToServiceTermsAndPrivacyFragment(boolean isPrivacyPolicy,
        boolean isFromSettings, @NonNull String url) {
      // Both flags are stored as boxed Booleans without checks, since a primitive cannot be null.
      this.arguments.put("isPrivacyPolicy", isPrivacyPolicy);
      this.arguments.put("isFromSettings", isFromSettings);
      // Java callers can pass null despite @NonNull, so a missing url is caught here instead of in
      // the destination.
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The casts unbox the entries that the constructor always stores, so they find a Boolean
      // unless the public map was edited.
      __result.putBoolean("isPrivacyPolicy", (boolean) arguments.get("isPrivacyPolicy"));
      __result.putBoolean("isFromSettings", (boolean) arguments.get("isFromSettings"));
      __result.putString("url", (String) arguments.get("url"));
      // No member of this class stores gaScreen, so this key is written with a null value every
      // time.
      __result.putString("gaScreen", (String) arguments.get("gaScreen"));
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_phoneInputFragment_to_serviceTermsAndPrivacyFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionPhoneInputFragmentToServiceTermsAndPrivacyFragment that = (ActionPhoneInputFragmentToServiceTermsAndPrivacyFragment) object;
      // Equal only when both the argument maps and the action ids match; the class check keeps
      // other direction types apart.
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      // Built from the same two fields that equals compares, so equal actions share a hash.
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      // The map is printed as it stands; it never includes gaScreen, because that key is never
      // stored.
      return "ActionPhoneInputFragmentToServiceTermsAndPrivacyFragment(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }

  /**
   * Opens the phone verification screen. memberEntry and the three phone strings are required;
   * otpBean (default null) and isFromPasswordReset (default false) are set afterwards.
   */
  public static class ActionPhoneInputFragmentToPhoneVerificationFragment implements NavDirections {
    /**
     * Required entries come from the constructor, and optional entries are added only by their
     * setters.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ActionPhoneInputFragmentToPhoneVerificationFragment(@NonNull MemberEntry memberEntry,
        @NonNull String phoneNumber, @NonNull String countryCode,
        @NonNull String countryCallingCode) {
      // The four arguments are checked in order, and the first null one throws
      // IllegalArgumentException.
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
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPhoneInputFragmentToPhoneVerificationFragment setOtpBean(@Nullable OtpBean otpBean) {
      // A null passed here becomes an explicit map entry, so equals treats this action as
      // different from one where setOtpBean was never called.
      this.arguments.put("otpBean", otpBean);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPhoneInputFragmentToPhoneVerificationFragment setIsFromPasswordReset(boolean isFromPasswordReset) {
      // The flag is stored boxed, and getArguments later reads it back with a null check.
      this.arguments.put("isFromPasswordReset", isFromPasswordReset);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Required keys are copied only when present; the constructor guarantees all four unless the
      // public map was edited.
      if (arguments.containsKey("memberEntry")) {
        __result.putParcelable("memberEntry", (Parcelable) arguments.get("memberEntry"));
      }
      if (arguments.containsKey("phoneNumber")) {
        __result.putString("phoneNumber", (String) arguments.get("phoneNumber"));
      }
      if (arguments.containsKey("countryCode")) {
        __result.putString("countryCode", (String) arguments.get("countryCode"));
      }
      if (arguments.containsKey("countryCallingCode")) {
        __result.putString("countryCallingCode", (String) arguments.get("countryCallingCode"));
      }
      // The optional arguments are written with their defaults when they were not set.
      __result.putParcelable("otpBean", (OtpBean) arguments.get("otpBean"));
      Object isFromPasswordReset = arguments.get("isFromPasswordReset");
      // Null is tested before unboxing, so an unset flag becomes false instead of throwing
      // NullPointerException.
      __result.putBoolean("isFromPasswordReset", isFromPasswordReset != null && (boolean) isFromPasswordReset);
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_phoneInputFragment_to_phoneVerificationFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionPhoneInputFragmentToPhoneVerificationFragment that = (ActionPhoneInputFragmentToPhoneVerificationFragment) object;
      // An explicit null otpBean entry and an absent one make two otherwise equal actions differ.
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      // Optional entries appear in the output only after their setters have been called.
      return "ActionPhoneInputFragmentToPhoneVerificationFragment(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }
}
