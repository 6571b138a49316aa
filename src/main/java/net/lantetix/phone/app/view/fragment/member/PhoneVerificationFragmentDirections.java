/*
 * Carries the values collected on the phone verification screen to the next navigation
 * destination. Two action classes each store their arguments in a map keyed by argument name: the
 * member-info action takes the phone number, country code, country calling code and OTP verify
 * code, and the password-reset action takes a MemberEntry as well. The static factories,
 * constructors and setters reject null values. getActionId names the navigation action resource,
 * and getArguments copies the map into a Bundle under the same key strings. A navigation
 * controller given the object reads both.
 */
package net.lantetix.phone.app.view.fragment.member;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.navigation.MemberEntry;

public class PhoneVerificationFragmentDirections {
  /**
   * Private, so the class is only a holder for the static factories and the nested action types.
   */
  private PhoneVerificationFragmentDirections() {
  }

  /**
   * Returns a new action on each call. A null argument throws IllegalArgumentException from the
   * constructor, so no action is ever created with a missing value.
   */
  @NonNull
  public static ActionPhoneVerificationFragmentToMemberInfoFragment actionPhoneVerificationFragmentToMemberInfoFragment(
      @NonNull String phoneNumber, @NonNull String countryCode,
      @NonNull String countryCallingCode, @NonNull String otpVerifyCode) {
    return new ActionPhoneVerificationFragmentToMemberInfoFragment(phoneNumber, countryCode, countryCallingCode, otpVerifyCode);
  }

  /**
   * Same as the member-info factory, but with the MemberEntry in front of the four strings. The
   * constructor receives the arguments in this same order.
   */
  @NonNull
  public static ActionPhoneVerificationFragmentToPasswordResetFragment actionPhoneVerificationFragmentToPasswordResetFragment(
      @NonNull MemberEntry memberEntry, @NonNull String phoneNumber,
      @NonNull String countryCode, @NonNull String countryCallingCode,
      @NonNull String otpVerifyCode) {
    return new ActionPhoneVerificationFragmentToPasswordResetFragment(memberEntry, phoneNumber, countryCode, countryCallingCode, otpVerifyCode);
  }

  /**
   * Action to the password reset destination. It adds a MemberEntry to the four verification
   * strings, so it is the only type here whose getArguments must decide how to put a non-String
   * into the Bundle.
   */
  public static class ActionPhoneVerificationFragmentToPasswordResetFragment implements NavDirections {
    /**
     * Single store for every argument. The setters write to it, and the getters, getArguments,
     * equals, hashCode and toString all read from it, so a value changed by a setter shows up
     * everywhere. Each key is expected to hold the type its setter stores, and the getters cast on
     * that basis.
     */
    public final HashMap arguments = new HashMap();

    public ActionPhoneVerificationFragmentToPasswordResetFragment(@NonNull MemberEntry memberEntry,
        @NonNull String phoneNumber, @NonNull String countryCode,
        @NonNull String countryCallingCode, @NonNull String otpVerifyCode) {
      // Each value is checked just before it is stored. If a later argument is null, the
      // constructor throws after the earlier keys were put, and the partly filled object never
      // reaches the caller.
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

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPhoneVerificationFragmentToPasswordResetFragment setMemberEntry(
        @NonNull MemberEntry memberEntry) {
      if (memberEntry == null) {
        throw new IllegalArgumentException("Argument \"memberEntry\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("memberEntry", memberEntry);
      return this;
    }

    /**
     * Chainable replacement of the phone number; the same null rule as the other setters applies.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPhoneVerificationFragmentToPasswordResetFragment setPhoneNumber(
        @NonNull String phoneNumber) {
      if (phoneNumber == null) {
        throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phoneNumber", phoneNumber);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPhoneVerificationFragmentToPasswordResetFragment setCountryCode(
        @NonNull String countryCode) {
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCode", countryCode);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPhoneVerificationFragmentToPasswordResetFragment setCountryCallingCode(
        @NonNull String countryCallingCode) {
      if (countryCallingCode == null) {
        throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCallingCode", countryCallingCode);
      return this;
    }

    /**
     * Last of the five setters. Replacing the OTP code changes equals and hashCode results for
     * this instance, because both read the map.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPhoneVerificationFragmentToPasswordResetFragment setOtpVerifyCode(
        @NonNull String otpVerifyCode) {
      if (otpVerifyCode == null) {
        throw new IllegalArgumentException("Argument \"otpVerifyCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("otpVerifyCode", otpVerifyCode);
      return this;
    }

    /**
     * Builds a new Bundle on every call, so changing the returned Bundle does not touch this
     * object. A key missing from the map is left out rather than written as null. The constructor
     * puts all five keys, so normally all five are present.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("memberEntry")) {
        // The cast cannot fail for values put by the constructor or setMemberEntry, since both
        // only accept a MemberEntry.
        MemberEntry memberEntry = (MemberEntry) arguments.get("memberEntry");
        // Parcelable types (and null) are stored as Parcelable, otherwise the type must be Serializable.
        if (Parcelable.class.isAssignableFrom(MemberEntry.class) || memberEntry == null) {
          __result.putParcelable("memberEntry", Parcelable.class.cast(memberEntry));
        } else if (Serializable.class.isAssignableFrom(MemberEntry.class)) {
          __result.putSerializable("memberEntry", Serializable.class.cast(memberEntry));
        } else {
          // The test is on the class, not on the value. If MemberEntry implements neither
          // Parcelable nor Serializable, every call fails here, whatever entry is stored.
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

    @Override
    public int getActionId() {
      // Resource id of the navigation action; equals and hashCode include it next to the argument
      // values.
      return R.id.action_phoneVerificationFragment_to_passwordResetFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public MemberEntry getMemberEntry() {
      return (MemberEntry) arguments.get("memberEntry");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPhoneNumber() {
      return (String) arguments.get("phoneNumber");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCountryCode() {
      return (String) arguments.get("countryCode");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCountryCallingCode() {
      return (String) arguments.get("countryCallingCode");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getOtpVerifyCode() {
      return (String) arguments.get("otpVerifyCode");
    }

    /**
     * Checks, for each argument in turn, first that both objects agree on whether the key exists
     * and then that the values are equal, with the action id last. The first difference returns
     * false.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPhoneVerificationFragmentToPasswordResetFragment that = (ActionPhoneVerificationFragmentToPasswordResetFragment) object;
      if (arguments.containsKey("memberEntry") != that.arguments.containsKey("memberEntry")) {
        return false;
      }
      // Null-safe comparison. Two nulls count as equal, and a null never calls equals on the other
      // side.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Folds the five value hashes and the action id with the 31-multiplier scheme, in the same
     * order as equals, with null counting as 0. Equal objects therefore give equal hashes. Example
     * with two values hashing to a and b: 31*(31*1+a)+b = 961+31a+b. Int overflow wraps silently.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getMemberEntry() != null ? getMemberEntry().hashCode() : 0);
      result = 31 * result + (getPhoneNumber() != null ? getPhoneNumber().hashCode() : 0);
      result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
      result = 31 * result + (getCountryCallingCode() != null ? getCountryCallingCode().hashCode() : 0);
      result = 31 * result + (getOtpVerifyCode() != null ? getOtpVerifyCode().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Reads through the getters, so the text shows the values as they are after any setter calls,
     * not as they were at construction.
     */
    @Override
    public String toString() {
      return "ActionPhoneVerificationFragmentToPasswordResetFragment(actionId=" + getActionId() + "){"
          + "memberEntry=" + getMemberEntry()
          + ", phoneNumber=" + getPhoneNumber()
          + ", countryCode=" + getCountryCode()
          + ", countryCallingCode=" + getCountryCallingCode()
          + ", otpVerifyCode=" + getOtpVerifyCode()
          + "}";
    }
  }

  /**
   * Action to the member info destination. It works like the password-reset action but without a
   * MemberEntry, so getArguments writes only Strings and never needs the Parcelable or
   * Serializable choice.
   */
  public static class ActionPhoneVerificationFragmentToMemberInfoFragment implements NavDirections {
    /**
     * Holds the four string arguments by name. The setters write here, and every read, including
     * getArguments, equals and hashCode, comes from this map.
     */
    public final HashMap arguments = new HashMap();

    /**
     * Null checks run in parameter order. The first null throws before the later keys are stored.
     */
    public ActionPhoneVerificationFragmentToMemberInfoFragment(@NonNull String phoneNumber,
        @NonNull String countryCode, @NonNull String countryCallingCode,
        @NonNull String otpVerifyCode) {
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
     * Returns this for chaining. The same null rule as the constructor keeps getPhoneNumber
     * non-null.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPhoneVerificationFragmentToMemberInfoFragment setPhoneNumber(
        @NonNull String phoneNumber) {
      if (phoneNumber == null) {
        throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phoneNumber", phoneNumber);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPhoneVerificationFragmentToMemberInfoFragment setCountryCode(
        @NonNull String countryCode) {
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCode", countryCode);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPhoneVerificationFragmentToMemberInfoFragment setCountryCallingCode(
        @NonNull String countryCallingCode) {
      if (countryCallingCode == null) {
        throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCallingCode", countryCallingCode);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPhoneVerificationFragmentToMemberInfoFragment setOtpVerifyCode(
        @NonNull String otpVerifyCode) {
      if (otpVerifyCode == null) {
        throw new IllegalArgumentException("Argument \"otpVerifyCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("otpVerifyCode", otpVerifyCode);
      return this;
    }

    /**
     * Returns a new Bundle holding each of the four strings present in the map. The receiving side
     * gets copies of the references, not this map.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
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

    @Override
    public int getActionId() {
      // Resource id that separates this action from the password-reset one; it is compared in
      // equals and folded into hashCode.
      return R.id.action_phoneVerificationFragment_to_memberInfoFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPhoneNumber() {
      return (String) arguments.get("phoneNumber");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCountryCode() {
      return (String) arguments.get("countryCode");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCountryCallingCode() {
      return (String) arguments.get("countryCallingCode");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getOtpVerifyCode() {
      return (String) arguments.get("otpVerifyCode");
    }

    /**
     * Uses exact class equality, so this action is never equal to a password-reset action, even
     * when the four strings match.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPhoneVerificationFragmentToMemberInfoFragment that = (ActionPhoneVerificationFragmentToMemberInfoFragment) object;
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Same folding as the password-reset action but over four values. It starts at 1 and
     * multiplies by 31 before adding each hash, null counting as 0, and the action id comes last.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getPhoneNumber() != null ? getPhoneNumber().hashCode() : 0);
      result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
      result = 31 * result + (getCountryCallingCode() != null ? getCountryCallingCode().hashCode() : 0);
      result = 31 * result + (getOtpVerifyCode() != null ? getOtpVerifyCode().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Formats the action id and all four current values for logging or debugging.
     */
    @Override
    public String toString() {
      return "ActionPhoneVerificationFragmentToMemberInfoFragment(actionId=" + getActionId() + "){"
          + "phoneNumber=" + getPhoneNumber()
          + ", countryCode=" + getCountryCode()
          + ", countryCallingCode=" + getCountryCallingCode()
          + ", otpVerifyCode=" + getOtpVerifyCode()
          + "}";
    }
  }
}
