/*
 * Inflates or wraps the view_voice_list_controller layout and holds its ConstraintLayout root plus
 * seven TextView children. The constructor is private, so bind is the only way to build an
 * instance, whether called directly or through either inflate overload. bind reuses the root as
 * controllerRoot, then resolves the seven children by id in a fixed order. If one is missing, it
 * throws with that id's resource name.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class ViewVoiceListControllerBinding implements ViewBinding {
  /**
   * Private, unlike controllerRoot, so outside code reaches this object through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always the same object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout controllerRoot;

  @NonNull
  public final TextView femaleVoice;

  @NonNull
  public final TextView maleVoice;

  @NonNull
  public final TextView notPlayed;

  @NonNull
  public final TextView playPauseBtn;

  @NonNull
  public final TextView playbackSettingsTitle;

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final TextView voiceToneTitle;

  /**
   * Private, so instances can only come from bind, which ensures every argument was found.
   */
  private ViewVoiceListControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout controllerRoot, @NonNull TextView femaleVoice,
      @NonNull TextView maleVoice, @NonNull TextView notPlayed, @NonNull TextView playPauseBtn,
      @NonNull TextView playbackSettingsTitle, @NonNull TextView selectAll,
      @NonNull TextView voiceToneTitle) {
    this.rootView = rootView;
    this.controllerRoot = controllerRoot;
    this.femaleVoice = femaleVoice;
    this.maleVoice = maleVoice;
    this.notPlayed = notPlayed;
    this.playPauseBtn = playPauseBtn;
    this.playbackSettingsTitle = playbackSettingsTitle;
    this.selectAll = selectAll;
    this.voiceToneTitle = voiceToneTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVoiceListControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVoiceListControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_voice_list_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVoiceListControllerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child view can be reported by name.
    int id;
    missingId: {
      // The cast happens before any lookup and outside the failure path, so a root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view exception.
      ConstraintLayout controllerRoot = (ConstraintLayout) rootView;

      id = R.id.female_voice;
      TextView femaleVoice = ViewBindings.findChildViewById(rootView, id);
      if (femaleVoice == null) {
        break missingId;
      }

      id = R.id.male_voice;
      TextView maleVoice = ViewBindings.findChildViewById(rootView, id);
      if (maleVoice == null) {
        break missingId;
      }

      id = R.id.not_played;
      TextView notPlayed = ViewBindings.findChildViewById(rootView, id);
      if (notPlayed == null) {
        break missingId;
      }

      id = R.id.play_pause_btn;
      TextView playPauseBtn = ViewBindings.findChildViewById(rootView, id);
      if (playPauseBtn == null) {
        break missingId;
      }

      id = R.id.playback_settings_title;
      TextView playbackSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (playbackSettingsTitle == null) {
        break missingId;
      }

      id = R.id.select_all;
      TextView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.voice_tone_title;
      TextView voiceToneTitle = ViewBindings.findChildViewById(rootView, id);
      if (voiceToneTitle == null) {
        break missingId;
      }

      return new ViewVoiceListControllerBinding(controllerRoot, controllerRoot,
          femaleVoice, maleVoice, notPlayed, playPauseBtn, playbackSettingsTitle, selectAll,
          voiceToneTitle);
    }
    // For instance, if select_all is absent, the five earlier lookups have succeeded, id holds
    // select_all, and the message reports that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
