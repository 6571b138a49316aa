/*
 * Holds two boolean arguments for the member login screen, checkTaskState and canSendGa4Screen, in
 * a map keyed by those names, and converts them to and from a Bundle or a SavedStateHandle.
 * Missing keys are not errors: each conversion method fills checkTaskState with true and
 * canSendGa4Screen with false when absent. The Builder starts either empty or from a copy of an
 * existing instance, and its setters store values without checks.
 */
package net.lantetix.phone.app.view.fragment.member;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class MemberLoginFragmentArgs implements NavArgs {
  public final HashMap argMap = new HashMap();

  private MemberLoginFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public MemberLoginFragmentArgs(HashMap argMap) {
    this.argMap.putAll(argMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static MemberLoginFragmentArgs fromBundle(@NonNull Bundle bundle) {
    MemberLoginFragmentArgs __result = new MemberLoginFragmentArgs();
    bundle.setClassLoader(MemberLoginFragmentArgs.class.getClassLoader());
    // A missing key takes the default true. Bundle.getBoolean returns false for a value that is
    // not a boolean, so such a value reads as false rather than failing.
    if (bundle.containsKey("checkTaskState")) {
      boolean checkTaskState;
      checkTaskState = bundle.getBoolean("checkTaskState");
      __result.argMap.put("checkTaskState", checkTaskState);
    } else {
      __result.argMap.put("checkTaskState", true);
    }
    if (bundle.containsKey("canSendGa4Screen")) {
      boolean canSendGa4Screen;
      canSendGa4Screen = bundle.getBoolean("canSendGa4Screen");
      __result.argMap.put("canSendGa4Screen", canSendGa4Screen);
    } else {
      __result.argMap.put("canSendGa4Screen", false);
    }
    // The result always holds both keys, so both getters can unbox without a missing-key case.
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static MemberLoginFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    MemberLoginFragmentArgs __result = new MemberLoginFragmentArgs();
    if (savedStateHandle.contains("checkTaskState")) {
      boolean checkTaskState;
      // The stored Object is cast and unboxed to boolean, so a stored value of another type throws
      // ClassCastException.
      checkTaskState = savedStateHandle.get("checkTaskState");
      __result.argMap.put("checkTaskState", checkTaskState);
    } else {
      __result.argMap.put("checkTaskState", true);
    }
    if (savedStateHandle.contains("canSendGa4Screen")) {
      boolean canSendGa4Screen;
      canSendGa4Screen = savedStateHandle.get("canSendGa4Screen");
      __result.argMap.put("canSendGa4Screen", canSendGa4Screen);
    } else {
      __result.argMap.put("canSendGa4Screen", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getCheckTaskState() {
    // Unboxes the stored Boolean; instances from the from methods always hold both keys.
    return (boolean) argMap.get("checkTaskState");
  }

  @SuppressWarnings("unchecked")
  public boolean getCanSendGa4Screen() {
    return (boolean) argMap.get("canSendGa4Screen");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Writes both keys every time, using the defaults for absent ones. For example, new
    // Builder().setCanSendGa4Screen(true).build().toBundle() holds checkTaskState=true and
    // canSendGa4Screen=true, and fromBundle reads it back unchanged.
    Bundle __result = new Bundle();
    if (argMap.containsKey("checkTaskState")) {
      boolean checkTaskState = (boolean) argMap.get("checkTaskState");
      __result.putBoolean("checkTaskState", checkTaskState);
    } else {
      __result.putBoolean("checkTaskState", true);
    }
    if (argMap.containsKey("canSendGa4Screen")) {
      boolean canSendGa4Screen = (boolean) argMap.get("canSendGa4Screen");
      __result.putBoolean("canSendGa4Screen", canSendGa4Screen);
    } else {
      __result.putBoolean("canSendGa4Screen", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Has the same defaults as toBundle, so the handle always contains both keys for
    // fromSavedStateHandle.
    SavedStateHandle __result = new SavedStateHandle();
    if (argMap.containsKey("checkTaskState")) {
      boolean checkTaskState = (boolean) argMap.get("checkTaskState");
      __result.set("checkTaskState", checkTaskState);
    } else {
      __result.set("checkTaskState", true);
    }
    if (argMap.containsKey("canSendGa4Screen")) {
      boolean canSendGa4Screen = (boolean) argMap.get("canSendGa4Screen");
      __result.set("canSendGa4Screen", canSendGa4Screen);
    } else {
      __result.set("canSendGa4Screen", false);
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
    MemberLoginFragmentArgs that = (MemberLoginFragmentArgs) object;
    // Key presence is compared before the values, so an instance with an explicit value differs
    // from one missing that key.
    if (argMap.containsKey("checkTaskState") != that.argMap.containsKey("checkTaskState")) {
      return false;
    }
    if (getCheckTaskState() != that.getCheckTaskState()) {
      return false;
    }
    if (argMap.containsKey("canSendGa4Screen") != that.argMap.containsKey("canSendGa4Screen")) {
      return false;
    }
    if (getCanSendGa4Screen() != that.getCanSendGa4Screen()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For example, checkTaskState=true and canSendGa4Screen=false give 31*1+1 = 32, then 31*32+0 =
    // 992.
    result = 31 * result + (getCheckTaskState() ? 1 : 0);
    result = 31 * result + (getCanSendGa4Screen() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MemberLoginFragmentArgs{"
        + "checkTaskState=" + getCheckTaskState()
        + ", canSendGa4Screen=" + getCanSendGa4Screen()
        + "}";
  }

  /**
   * Its own map. The no-argument constructor starts empty, and the copy constructor starts from an
   * existing instance's entries.
   */
  public static final class Builder {
    public final HashMap argMap = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull MemberLoginFragmentArgs original) {
      this.argMap.putAll(original.argMap);
    }

    public Builder() {
    }

    @NonNull
    public MemberLoginFragmentArgs build() {
      // The map constructor copies this map, so later setter calls do not change the built
      // instance.
      MemberLoginFragmentArgs result = new MemberLoginFragmentArgs(argMap);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setCheckTaskState(boolean checkTaskState) {
      // The boolean is boxed into the map; primitives cannot be null, so no null check is needed.
      this.argMap.put("checkTaskState", checkTaskState);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setCanSendGa4Screen(boolean canSendGa4Screen) {
      this.argMap.put("canSendGa4Screen", canSendGa4Screen);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getCheckTaskState() {
      return (boolean) argMap.get("checkTaskState");
    }

    @SuppressWarnings("unchecked")
    public boolean getCanSendGa4Screen() {
      return (boolean) argMap.get("canSendGa4Screen");
    }
  }
}
