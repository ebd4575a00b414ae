/*
 * Inflates R.layout.dialog_colorpicker, or binds an already inflated copy, and exposes its three
 * RGBColorPickerSeekBar views and its SwatchView from the andcolorpicker library as final fields.
 * Both inflate overloads end in bind. bind looks up the four views in alphabetical order, then
 * either builds the binding or throws a NullPointerException naming the first missing id.
 */
package com.solrovik.dicematch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import codes.side.andcolorpicker.rgb.RGBColorPickerSeekBar;
import codes.side.andcolorpicker.view.swatch.SwatchView;

import com.solrovik.dicematch.R;

public final class DialogColorpickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RGBColorPickerSeekBar barBlue;

  @NonNull
  public final RGBColorPickerSeekBar barGreen;

  @NonNull
  public final RGBColorPickerSeekBar barRed;

  @NonNull
  public final SwatchView swatchView;

  /**
   * The three seek bars share one type, so swapping barBlue, barGreen or barRed here or in bind's
   * constructor call would still compile but attach a field to the wrong bar. Keep the
   * alphabetical order used everywhere else.
   */
  private DialogColorpickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RGBColorPickerSeekBar barBlue, @NonNull RGBColorPickerSeekBar barGreen,
      @NonNull RGBColorPickerSeekBar barRed, @NonNull SwatchView swatchView) {
    this.rootView = rootView;
    this.barBlue = barBlue;
    this.barGreen = barGreen;
    this.barRed = barRed;
    this.swatchView = swatchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogColorpickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogColorpickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout's own root rather than parent; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_colorpicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogColorpickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Storing each id before its lookup lets a break report the failing view. For example, if
      // barRed is missing, barBlue and barGreen are found, id holds R.id.barRed, and swatchView is
      // never looked up.
      id = R.id.barBlue;
      RGBColorPickerSeekBar barBlue = ViewBindings.findChildViewById(rootView, id);
      if (barBlue == null) {
        break missingId;
      }

      id = R.id.barGreen;
      RGBColorPickerSeekBar barGreen = ViewBindings.findChildViewById(rootView, id);
      if (barGreen == null) {
        break missingId;
      }

      id = R.id.barRed;
      RGBColorPickerSeekBar barRed = ViewBindings.findChildViewById(rootView, id);
      if (barRed == null) {
        break missingId;
      }

      id = R.id.swatchView;
      SwatchView swatchView = ViewBindings.findChildViewById(rootView, id);
      if (swatchView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new DialogColorpickerBinding((ConstraintLayout) rootView, barBlue, barGreen, barRed,
          swatchView);
    }
    // The full resource name, e.g. "com.solrovik.dicematch:id/barBlue", goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
