/*
 * Builds the NavDirections for the three routes out of the member login screen: phone input, phone
 * verification and find password. Each action object keeps its arguments in a raw HashMap keyed by
 * argument name and checks the required ones in its constructor. getArguments turns that map into
 * the Bundle that NavController passes to the destination, and getActionId supplies the route. The
 * optional verification arguments are set through chained setters after construction, and
 * getArguments writes defaults for any that were never set. Equality and hashing combine the
 * argument map with the action id.
 */
package net.lantetix.phone.app.view.fragment.member;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.OtpBean;
import net.lantetix.phone.app.model.data.navigation.MemberEntry;

/**
 * Holds the factories for the actions that leave the member login screen. The private
 * constructor means the class is used only through its static methods.
 */
public class MemberLoginFragmentDirections {
  private MemberLoginFragmentDirections() {
  }

  @NonNull
  public static ActionMemberLoginFragmentToPhoneInputFragment actionMemberLoginFragmentToPhoneInputFragment(
      @NonNull MemberEntry memberEntry) {
    // The constructor throws IllegalArgumentException when memberEntry is null, so the failure
    // happens here rather than at navigation time.
    return new ActionMemberLoginFragmentToPhoneInputFragment(memberEntry);
  }

  @NonNull
  public static ActionMemberLoginFragmentToPhoneVerificationFragment actionMemberLoginFragmentToPhoneVerificationFragment(
      @NonNull MemberEntry memberEntry, @NonNull String phoneNumber,
      @NonNull String countryCode, @NonNull String countryCallingCode) {
    // Returns the concrete type so that callers can chain setOtpBean and setIsFromPasswordReset
    // before they navigate.
    return new ActionMemberLoginFragmentToPhoneVerificationFragment(memberEntry, phoneNumber, countryCode, countryCallingCode);
  }

  /**
   * The find password screen takes no arguments, so the action carries only its id.
   */
  @NonNull
  public static NavDirections actionMemberLoginFragmentToFindPasswordFragment() {
    return new ActionOnlyNavDirections(R.id.action_memberLoginFragment_to_findPasswordFragment);
  }

  public static class ActionMemberLoginFragmentToPhoneInputFragment implements NavDirections {
    /**
     * Maps argument names to values; it is public and mutable, so a caller can change it before
     * getArguments builds the Bundle.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ActionMemberLoginFragmentToPhoneInputFragment(@NonNull MemberEntry memberEntry) {
      // Java callers can pass null despite @NonNull, so null is rejected here and never reaches
      // the Bundle.
      if (memberEntry == null) {
        throw new IllegalArgumentException("Argument \"memberEntry\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("memberEntry", memberEntry);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always sets this key, so the check only matters if the public map was
      // edited afterwards.
      if (arguments.containsKey("memberEntry")) {
        __result.putParcelable("memberEntry", (Parcelable) arguments.get("memberEntry"));
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_memberLoginFragment_to_phoneInputFragment;
    }

    @NonNull
    public MemberEntry getMemberEntry() {
      return (MemberEntry) arguments.get("memberEntry");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionMemberLoginFragmentToPhoneInputFragment that = (ActionMemberLoginFragmentToPhoneInputFragment) object;
      // Two actions are equal only when their argument maps and action ids both match; the class
      // check keeps other direction types apart even when their arguments are the same.
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      // The hash combines the map and the action id, the same fields that equals compares, so
      // equal actions have equal hashes.
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      return "ActionMemberLoginFragmentToPhoneInputFragment(actionId=" + getActionId() + "){"
          + "memberEntry=" + getMemberEntry()
          + "}";
    }
  }

  /**
   * Opens the phone verification screen. memberEntry and the three phone strings are required;
   * otpBean (default null) and isFromPasswordReset (default false) are set afterwards.
   */
  public static class ActionMemberLoginFragmentToPhoneVerificationFragment implements NavDirections {
    /**
     * Required entries are set in the constructor, and optional entries are added only when their
     * setters run.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ActionMemberLoginFragmentToPhoneVerificationFragment(@NonNull MemberEntry memberEntry,
        @NonNull String phoneNumber, @NonNull String countryCode,
        @NonNull String countryCallingCode) {
      // The arguments are checked in order, and the first null throws, so no half-built action
      // reaches a caller.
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
    public ActionMemberLoginFragmentToPhoneVerificationFragment setOtpBean(@Nullable OtpBean otpBean) {
      // A null passed here is stored as an explicit entry, so this action does not equal one where
      // setOtpBean was never called, even though both produce the same Bundle.
      this.arguments.put("otpBean", otpBean);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionMemberLoginFragmentToPhoneVerificationFragment setIsFromPasswordReset(boolean isFromPasswordReset) {
      // The flag is stored as a boxed Boolean and is read back with a null check in getArguments.
      this.arguments.put("isFromPasswordReset", isFromPasswordReset);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Required keys are copied only when present in the map; after the constructor, all four are
      // present.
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
      // The null check comes before the unboxing cast, because unboxing a missing flag would throw
      // NullPointerException; for example, setIsFromPasswordReset(true) writes true, and no call
      // writes false.
      __result.putBoolean("isFromPasswordReset", isFromPasswordReset != null && (boolean) isFromPasswordReset);
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_memberLoginFragment_to_phoneVerificationFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionMemberLoginFragmentToPhoneVerificationFragment that = (ActionMemberLoginFragmentToPhoneVerificationFragment) object;
      // An explicit null otpBean entry and an absent one make two otherwise equal actions differ.
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      // The whole map is printed, so optional entries appear only after their setters have run.
      return "ActionMemberLoginFragmentToPhoneVerificationFragment(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }
}
