/*
 * Carries a single required navigation value, memberEntry, in a string-keyed map, reads it from a
 * Bundle or a SavedStateHandle and writes it back to either. Both factories throw
 * IllegalArgumentException when the key is missing or null. The Builder null-checks the value, and
 * build copies the map into a new instance.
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

public class PhoneInputFragmentArgs implements NavArgs {
  /**
   * Raw-typed store that, when filled by the factories or the Builder, holds only the memberEntry
   * key. The getter casts the value on read.
   */
  public final HashMap arguments = new HashMap();

  private PhoneInputFragmentArgs() {
  }

  /**
   * Copies the given entries without checks, so memberEntry may be absent or null and
   * getMemberEntry then returns null.
   */
  @SuppressWarnings("unchecked")
  public PhoneInputFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Sets this class's loader on the Bundle before reading so that a MemberEntry value can be
   * unparcelled. It throws UnsupportedOperationException if the MemberEntry type is neither
   * Parcelable nor Serializable, and IllegalArgumentException if the key is missing or maps to
   * null.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public static PhoneInputFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PhoneInputFragmentArgs __result = new PhoneInputFragmentArgs();
    bundle.setClassLoader(PhoneInputFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("memberEntry")) {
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
    return __result;
  }

  /**
   * Reads the value with a direct cast, so a value that is not a MemberEntry throws
   * ClassCastException rather than IllegalArgumentException.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public static PhoneInputFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PhoneInputFragmentArgs __result = new PhoneInputFragmentArgs();
    if (savedStateHandle.contains("memberEntry")) {
      MemberEntry memberEntry = (MemberEntry) savedStateHandle.get("memberEntry");
      if (memberEntry == null) {
        throw new IllegalArgumentException("Argument \"memberEntry\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("memberEntry", memberEntry);
    } else {
      throw new IllegalArgumentException("Required argument \"memberEntry\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Two instances are equal when both hold or both lack memberEntry and the values match by equals
   * or are both null.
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
    PhoneInputFragmentArgs that = (PhoneInputFragmentArgs) object;
    if (arguments.containsKey("memberEntry") != that.arguments.containsKey("memberEntry")) {
      return false;
    }
    if (getMemberEntry() != null ? !getMemberEntry().equals(that.getMemberEntry()) : that.getMemberEntry() != null) {
      return false;
    }
    return true;
  }

  @NonNull
  public MemberEntry getMemberEntry() {
    return (MemberEntry) arguments.get("memberEntry");
  }

  /**
   * Runs one step of the multiply-by-31 scheme from a start of 1, so the result is 31 plus the
   * member's hash code, or 31 when the member is null. A hash code of 7 gives 38.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getMemberEntry() != null ? getMemberEntry().hashCode() : 0);
    return result;
  }

  /**
   * Writes memberEntry only if it is present, as a Parcelable when the type implements Parcelable
   * and otherwise as a Serializable, so fromBundle can read the result back.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("memberEntry")) {
      MemberEntry memberEntry = (MemberEntry) arguments.get("memberEntry");
      if (Parcelable.class.isAssignableFrom(MemberEntry.class) || memberEntry == null) {
        __result.putParcelable("memberEntry", Parcelable.class.cast(memberEntry));
      } else if (Serializable.class.isAssignableFrom(MemberEntry.class)) {
        __result.putSerializable("memberEntry", Serializable.class.cast(memberEntry));
      } else {
        throw new UnsupportedOperationException(MemberEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  /**
   * Uses the same branch rules as toBundle but stores the value with SavedStateHandle.set, for
   * fromSavedStateHandle to read back.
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
    return __result;
  }

  @Override
  public String toString() {
    return "PhoneInputFragmentArgs{"
        + "memberEntry=" + getMemberEntry()
        + "}";
  }

  /**
   * Builder for the single argument. build copies the map, so later setMemberEntry calls leave
   * instances that were already built unchanged.
   */
  public static final class Builder {
    public final HashMap arguments = new HashMap();

    /**
     * Shallow copy: the MemberEntry reference is shared with the original.
     */
    @SuppressWarnings("unchecked")
    public Builder(@NonNull PhoneInputFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull MemberEntry memberEntry) {
      if (memberEntry == null) {
        throw new IllegalArgumentException("Argument \"memberEntry\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("memberEntry", memberEntry);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PhoneInputFragmentArgs build() {
      PhoneInputFragmentArgs result = new PhoneInputFragmentArgs();
      result.arguments.putAll(arguments);
      return result;
    }

    @NonNull
    public MemberEntry getMemberEntry() {
      return (MemberEntry) arguments.get("memberEntry");
    }

    /**
     * Rejects null with IllegalArgumentException and returns this builder for chaining.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setMemberEntry(@NonNull MemberEntry memberEntry) {
      if (memberEntry == null) {
        throw new IllegalArgumentException("Argument \"memberEntry\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("memberEntry", memberEntry);
      return this;
    }
  }
}
