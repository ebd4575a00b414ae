/*
 * Binds the tooltip_template layout, a ConstraintLayout root with one text view, to the txtTip
 * field. inflate builds the views and passes the root to bind. bind returns a binding only when
 * txtTip is found below that root, and otherwise throws an exception naming that id.
 */
package com.solrovik.dicematch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrovik.dicematch.R;

public final class TooltipTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The tip text view; it is final and non-null once bind returns.
   */
  @NonNull
  public final TextView txtTip;

  private TooltipTemplateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView txtTip) {
    this.rootView = rootView;
    this.txtTip = txtTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TooltipTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and its layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tooltip_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipTemplateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.txtTip;
      TextView txtTip = ViewBindings.findChildViewById(rootView, id);
      if (txtTip == null) {
        break missingId;
      }

      return new TooltipTemplateBinding((ConstraintLayout) rootView, txtTip);
    }
    // Reached only when txtTip is absent, since it is the only lookup, so the message always names
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
