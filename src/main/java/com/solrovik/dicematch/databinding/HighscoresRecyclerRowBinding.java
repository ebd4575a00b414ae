/*
 * Binds the highscores_recycler_row layout to typed fields for one row: a card, two images and
 * four text labels. inflate creates the row from the layout and hands its root to bind. bind must
 * find all seven children before the private constructor runs, and a missing one stops it with an
 * exception naming that id. Each inflate call yields a separate row with its own views, so one
 * binding object belongs to one row view.
 */
package com.solrovik.dicematch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrovik.dicematch.R;

public final class HighscoresRecyclerRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView crdNoAds;

  @NonNull
  public final ImageView imgDeleteScore;

  @NonNull
  public final ImageView imgRibbon;

  @NonNull
  public final TextView lblDate;

  @NonNull
  public final TextView lblPosition;

  @NonNull
  public final TextView lblScore;

  @NonNull
  public final TextView lblScorePlayer;

  private HighscoresRecyclerRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView crdNoAds, @NonNull ImageView imgDeleteScore, @NonNull ImageView imgRibbon,
      @NonNull TextView lblDate, @NonNull TextView lblPosition, @NonNull TextView lblScore,
      @NonNull TextView lblScorePlayer) {
    this.rootView = rootView;
    this.crdNoAds = crdNoAds;
    this.imgDeleteScore = imgDeleteScore;
    this.imgRibbon = imgRibbon;
    this.lblDate = lblDate;
    this.lblPosition = lblPosition;
    this.lblScore = lblScore;
    this.lblScorePlayer = lblScorePlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HighscoresRecyclerRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HighscoresRecyclerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the layout parameters here; attachToParent true adds the row at
    // once and then needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.highscores_recycler_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HighscoresRecyclerRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order follows the field order; if crdNoAds and lblDate are both absent, id still
      // holds the id of crdNoAds when the block is left, so that is the one reported.
      id = R.id.crdNoAds;
      CardView crdNoAds = ViewBindings.findChildViewById(rootView, id);
      if (crdNoAds == null) {
        break missingId;
      }

      id = R.id.imgDeleteScore;
      ImageView imgDeleteScore = ViewBindings.findChildViewById(rootView, id);
      if (imgDeleteScore == null) {
        break missingId;
      }

      id = R.id.imgRibbon;
      ImageView imgRibbon = ViewBindings.findChildViewById(rootView, id);
      if (imgRibbon == null) {
        break missingId;
      }

      id = R.id.lblDate;
      TextView lblDate = ViewBindings.findChildViewById(rootView, id);
      if (lblDate == null) {
        break missingId;
      }

      id = R.id.lblPosition;
      TextView lblPosition = ViewBindings.findChildViewById(rootView, id);
      if (lblPosition == null) {
        break missingId;
      }

      id = R.id.lblScore;
      TextView lblScore = ViewBindings.findChildViewById(rootView, id);
      if (lblScore == null) {
        break missingId;
      }

      id = R.id.lblScorePlayer;
      TextView lblScorePlayer = ViewBindings.findChildViewById(rootView, id);
      if (lblScorePlayer == null) {
        break missingId;
      }

      // Built only after every lookup passed; a root that is not a ConstraintLayout fails here
      // with ClassCastException.
      return new HighscoresRecyclerRowBinding((ConstraintLayout) rootView, crdNoAds, imgDeleteScore,
          imgRibbon, lblDate, lblPosition, lblScore, lblScorePlayer);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
