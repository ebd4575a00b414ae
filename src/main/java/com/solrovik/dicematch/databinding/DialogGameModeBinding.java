/*
 * Binds the dialog_game_mode layout to typed fields. inflate builds the view tree from the layout
 * resource, optionally adds it to a parent, and passes the root to bind. bind looks up every
 * required child by id in a fixed order. Only when all of them are present does it create an
 * instance through the private constructor; otherwise it throws an exception naming the first
 * absent id. All fields are final, so an instance keeps the same views for its whole life.
 */
package com.solrovik.dicematch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrovik.dicematch.R;

public final class DialogGameModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView img3RollInfo;

  @NonNull
  public final ImageView imgContInfo;

  @NonNull
  public final ImageView imgNoLoseInfo;

  @NonNull
  public final ImageView imgStdInfo;

  @NonNull
  public final ImageView imgTEInfo;

  @NonNull
  public final ImageView imgTHInfo;

  @NonNull
  public final RadioButton rad3Roll;

  @NonNull
  public final RadioButton radContinuous;

  @NonNull
  public final RadioButton radNoLose;

  @NonNull
  public final RadioButton radStandard;

  @NonNull
  public final RadioButton radTimedEasy;

  @NonNull
  public final RadioButton radTimedHard;

  /**
   * Looked up separately from the radio buttons, so this class does not itself check which of them
   * sit inside this group.
   */
  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Private, so bind is the only way to get an instance, and every view it receives has already
   * been checked against null.
   */
  private DialogGameModeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView img3RollInfo,
      @NonNull ImageView imgContInfo, @NonNull ImageView imgNoLoseInfo,
      @NonNull ImageView imgStdInfo, @NonNull ImageView imgTEInfo, @NonNull ImageView imgTHInfo,
      @NonNull RadioButton rad3Roll, @NonNull RadioButton radContinuous,
      @NonNull RadioButton radNoLose, @NonNull RadioButton radStandard,
      @NonNull RadioButton radTimedEasy, @NonNull RadioButton radTimedHard,
      @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.img3RollInfo = img3RollInfo;
    this.imgContInfo = imgContInfo;
    this.imgNoLoseInfo = imgNoLoseInfo;
    this.imgStdInfo = imgStdInfo;
    this.imgTEInfo = imgTEInfo;
    this.imgTHInfo = imgTHInfo;
    this.rad3Roll = rad3Roll;
    this.radContinuous = radContinuous;
    this.radNoLose = radNoLose;
    this.radStandard = radStandard;
    this.radTimedEasy = radTimedEasy;
    this.radTimedHard = radTimedHard;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the top view of the layout; this is the view to add or show, since the other fields
    // only point to views inside it.
    return rootView;
  }

  @NonNull
  public static DialogGameModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent: the root's layout parameters are not resolved against any
    // container, and the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater use it to build layout parameters without
    // adding the view, so the step below is the only place the view joins the parent. With
    // attachToParent true the parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_game_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameModeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids are tried in declaration order, and id is updated before each lookup; if both
      // imgTEInfo and radioGroup are absent, the exception reports imgTEInfo.
      id = R.id.img3RollInfo;
      // findChildViewById searches the views below rootView and returns null when nothing matches,
      // which is the signal to stop here.
      ImageView img3RollInfo = ViewBindings.findChildViewById(rootView, id);
      if (img3RollInfo == null) {
        break missingId;
      }

      id = R.id.imgContInfo;
      ImageView imgContInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgContInfo == null) {
        break missingId;
      }

      id = R.id.imgNoLoseInfo;
      ImageView imgNoLoseInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgNoLoseInfo == null) {
        break missingId;
      }

      id = R.id.imgStdInfo;
      ImageView imgStdInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgStdInfo == null) {
        break missingId;
      }

      id = R.id.imgTEInfo;
      ImageView imgTEInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgTEInfo == null) {
        break missingId;
      }

      id = R.id.imgTHInfo;
      ImageView imgTHInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgTHInfo == null) {
        break missingId;
      }

      id = R.id.rad3Roll;
      RadioButton rad3Roll = ViewBindings.findChildViewById(rootView, id);
      if (rad3Roll == null) {
        break missingId;
      }

      id = R.id.radContinuous;
      RadioButton radContinuous = ViewBindings.findChildViewById(rootView, id);
      if (radContinuous == null) {
        break missingId;
      }

      id = R.id.radNoLose;
      RadioButton radNoLose = ViewBindings.findChildViewById(rootView, id);
      if (radNoLose == null) {
        break missingId;
      }

      id = R.id.radStandard;
      RadioButton radStandard = ViewBindings.findChildViewById(rootView, id);
      if (radStandard == null) {
        break missingId;
      }

      id = R.id.radTimedEasy;
      RadioButton radTimedEasy = ViewBindings.findChildViewById(rootView, id);
      if (radTimedEasy == null) {
        break missingId;
      }

      id = R.id.radTimedHard;
      RadioButton radTimedHard = ViewBindings.findChildViewById(rootView, id);
      if (radTimedHard == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the given root is not a ConstraintLayout, so bind expects the top view of this same
      // layout.
      return new DialogGameModeBinding((ConstraintLayout) rootView, img3RollInfo, imgContInfo,
          imgNoLoseInfo, imgStdInfo, imgTEInfo, imgTHInfo, rad3Roll, radContinuous, radNoLose,
          radStandard, radTimedEasy, radTimedHard, radioGroup);
    }
    // The full resource name, such as com.solrovik.dicematch:id/radioGroup, tells which layout
    // entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null makes a layout that lacks any of these ids fail at
    // bind time, not at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
