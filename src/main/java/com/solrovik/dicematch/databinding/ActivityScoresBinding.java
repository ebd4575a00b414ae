/*
 * Inflates R.layout.activity_scores, or binds an already inflated copy, and exposes its
 * RecyclerView and TextView as final fields. Both inflate overloads end in bind, which looks up
 * the two views in order and throws a NullPointerException naming the first id it cannot find.
 */
package com.solrovik.dicematch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrovik.dicematch.R;

/**
 * Holds the two required views of R.layout.activity_scores. It is built only through bind, so
 * rcvHighScores and txtNoScores are never null.
 */
public final class ActivityScoresBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcvHighScores;

  @NonNull
  public final TextView txtNoScores;

  private ActivityScoresBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvHighScores, @NonNull TextView txtNoScores) {
    this.rootView = rootView;
    this.rcvHighScores = rcvHighScores;
    this.txtNoScores = txtNoScores;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScoresBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params are not built against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's root rather than parent; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_scores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScoresBinding bind(@NonNull View rootView) {
    int id;
    // If rcvHighScores is missing, the block exits with id still set to R.id.rcvHighScores, and
    // txtNoScores is never looked up.
    missingId: {
      id = R.id.rcvHighScores;
      RecyclerView rcvHighScores = ViewBindings.findChildViewById(rootView, id);
      if (rcvHighScores == null) {
        break missingId;
      }

      id = R.id.txtNoScores;
      TextView txtNoScores = ViewBindings.findChildViewById(rootView, id);
      if (txtNoScores == null) {
        break missingId;
      }

      // Throws ClassCastException when the bound root is not a ConstraintLayout, even though both
      // child lookups succeeded.
      return new ActivityScoresBinding((ConstraintLayout) rootView, rcvHighScores, txtNoScores);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
