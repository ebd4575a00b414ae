/*
 * Inflates R.layout.activity_stats, or binds an already inflated copy, and gathers thirty-two of
 * its child views into final fields: two CardViews and thirty TextViews. Unlike a
 * ConstraintLayout-rooted binding, the root here is a NestedScrollView, and getRoot returns it
 * with that type. Both inflate overloads end in bind, which looks up every view by id in
 * alphabetical order, one after another. bind then either passes them all to the private
 * constructor in that same order or throws a NullPointerException naming the first id it could not
 * find. No binding is returned unless all thirty-two lookups succeed.
 */
package com.solrovik.dicematch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrovik.dicematch.R;

/**
 * Fields, constructor parameters and bind's lookups all keep one alphabetical order. Adding or
 * removing a view means changing all three places and the constructor call at the end of bind, in
 * step.
 */
public final class ActivityStatsBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView because bind casts the bound root to that type; a layout with any
   * other root type cannot be bound.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The two CardViews come first, followed by seventeen TextViews whose names begin with lbl and
   * thirteen whose names begin with txt.
   */
  @NonNull
  public final CardView crdOverall;

  @NonNull
  public final CardView crdToday;

  @NonNull
  public final TextView lblBoardsCompleted;

  @NonNull
  public final TextView lblCompletedToday;

  @NonNull
  public final TextView lblHeaderOverall;

  @NonNull
  public final TextView lblHeaderScore;

  @NonNull
  public final TextView lblHeaderTime;

  @NonNull
  public final TextView lblHeaderToday;

  @NonNull
  public final TextView lblOverallCompleted;

  @NonNull
  public final TextView lblOverallStarted;

  @NonNull
  public final TextView lblScoreAverage;

  @NonNull
  public final TextView lblScoreHighest;

  @NonNull
  public final TextView lblScoreLowest;

  @NonNull
  public final TextView lblScoreTotal;

  @NonNull
  public final TextView lblTimeAverage;

  @NonNull
  public final TextView lblTimeLongest;

  @NonNull
  public final TextView lblTimeShortest;

  @NonNull
  public final TextView lblTimeToday;

  @NonNull
  public final TextView lblTimeTotal;

  @NonNull
  public final TextView txtBoardsCompleted;

  @NonNull
  public final TextView txtGamesToday;

  @NonNull
  public final TextView txtOverallCompleted;

  @NonNull
  public final TextView txtOverallStarted;

  @NonNull
  public final TextView txtScoreAverage;

  @NonNull
  public final TextView txtScoreHighest;

  @NonNull
  public final TextView txtScoreLowest;

  @NonNull
  public final TextView txtScoreTotal;

  @NonNull
  public final TextView txtTimeAverage;

  @NonNull
  public final TextView txtTimeLongest;

  @NonNull
  public final TextView txtTimeShortest;

  @NonNull
  public final TextView txtTimeToday;

  @NonNull
  public final TextView txtTimeTotal;

  /**
   * Takes thirty-three arguments: the root, two CardViews and thirty TextViews in a row. The
   * compiler therefore catches no mix-up among the TextViews, so argument order must match the
   * field order exactly, or a field is silently wired to the wrong view.
   */
  private ActivityStatsBinding(@NonNull NestedScrollView rootView, @NonNull CardView crdOverall,
      @NonNull CardView crdToday, @NonNull TextView lblBoardsCompleted,
      @NonNull TextView lblCompletedToday, @NonNull TextView lblHeaderOverall,
      @NonNull TextView lblHeaderScore, @NonNull TextView lblHeaderTime,
      @NonNull TextView lblHeaderToday, @NonNull TextView lblOverallCompleted,
      @NonNull TextView lblOverallStarted, @NonNull TextView lblScoreAverage,
      @NonNull TextView lblScoreHighest, @NonNull TextView lblScoreLowest,
      @NonNull TextView lblScoreTotal, @NonNull TextView lblTimeAverage,
      @NonNull TextView lblTimeLongest, @NonNull TextView lblTimeShortest,
      @NonNull TextView lblTimeToday, @NonNull TextView lblTimeTotal,
      @NonNull TextView txtBoardsCompleted, @NonNull TextView txtGamesToday,
      @NonNull TextView txtOverallCompleted, @NonNull TextView txtOverallStarted,
      @NonNull TextView txtScoreAverage, @NonNull TextView txtScoreHighest,
      @NonNull TextView txtScoreLowest, @NonNull TextView txtScoreTotal,
      @NonNull TextView txtTimeAverage, @NonNull TextView txtTimeLongest,
      @NonNull TextView txtTimeShortest, @NonNull TextView txtTimeToday,
      @NonNull TextView txtTimeTotal) {
    // Plain assignments with no checks; bind has already rejected any null before calling here.
    this.rootView = rootView;
    this.crdOverall = crdOverall;
    this.crdToday = crdToday;
    this.lblBoardsCompleted = lblBoardsCompleted;
    this.lblCompletedToday = lblCompletedToday;
    this.lblHeaderOverall = lblHeaderOverall;
    this.lblHeaderScore = lblHeaderScore;
    this.lblHeaderTime = lblHeaderTime;
    this.lblHeaderToday = lblHeaderToday;
    this.lblOverallCompleted = lblOverallCompleted;
    this.lblOverallStarted = lblOverallStarted;
    this.lblScoreAverage = lblScoreAverage;
    this.lblScoreHighest = lblScoreHighest;
    this.lblScoreLowest = lblScoreLowest;
    this.lblScoreTotal = lblScoreTotal;
    this.lblTimeAverage = lblTimeAverage;
    this.lblTimeLongest = lblTimeLongest;
    this.lblTimeShortest = lblTimeShortest;
    this.lblTimeToday = lblTimeToday;
    this.lblTimeTotal = lblTimeTotal;
    this.txtBoardsCompleted = txtBoardsCompleted;
    this.txtGamesToday = txtGamesToday;
    this.txtOverallCompleted = txtOverallCompleted;
    this.txtOverallStarted = txtOverallStarted;
    this.txtScoreAverage = txtScoreAverage;
    this.txtScoreHighest = txtScoreHighest;
    this.txtScoreLowest = txtScoreLowest;
    this.txtScoreTotal = txtScoreTotal;
    this.txtTimeAverage = txtTimeAverage;
    this.txtTimeLongest = txtTimeLongest;
    this.txtTimeShortest = txtTimeShortest;
    this.txtTimeToday = txtTimeToday;
    this.txtTimeTotal = txtTimeTotal;
  }

  /**
   * Returns the exact NestedScrollView passed to bind, typed narrower than View, so callers can
   * use scroll-view methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false yield a root whose layout params are not built against any
    // container, and which is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root, which bind needs.
    // With true, LayoutInflater would return parent, and bind would search the wrong tree and cast
    // the wrong view.
    View root = inflater.inflate(R.layout.activity_stats, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStatsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id on the failing view. For example, if
    // lblHeaderScore is absent, the five lookups before it succeed, id holds R.id.lblHeaderScore,
    // and the remaining twenty-six lookups never run.
    missingId: {
      id = R.id.crdOverall;
      // ViewBindings.findChildViewById returns null when no view under rootView carries this id. A
      // single null is enough to abandon the whole binding.
      CardView crdOverall = ViewBindings.findChildViewById(rootView, id);
      if (crdOverall == null) {
        break missingId;
      }

      id = R.id.crdToday;
      CardView crdToday = ViewBindings.findChildViewById(rootView, id);
      if (crdToday == null) {
        break missingId;
      }

      id = R.id.lblBoardsCompleted;
      TextView lblBoardsCompleted = ViewBindings.findChildViewById(rootView, id);
      if (lblBoardsCompleted == null) {
        break missingId;
      }

      id = R.id.lblCompletedToday;
      TextView lblCompletedToday = ViewBindings.findChildViewById(rootView, id);
      if (lblCompletedToday == null) {
        break missingId;
      }

      id = R.id.lblHeaderOverall;
      TextView lblHeaderOverall = ViewBindings.findChildViewById(rootView, id);
      if (lblHeaderOverall == null) {
        break missingId;
      }

      id = R.id.lblHeaderScore;
      TextView lblHeaderScore = ViewBindings.findChildViewById(rootView, id);
      if (lblHeaderScore == null) {
        break missingId;
      }

      id = R.id.lblHeaderTime;
      TextView lblHeaderTime = ViewBindings.findChildViewById(rootView, id);
      if (lblHeaderTime == null) {
        break missingId;
      }

      id = R.id.lblHeaderToday;
      TextView lblHeaderToday = ViewBindings.findChildViewById(rootView, id);
      if (lblHeaderToday == null) {
        break missingId;
      }

      id = R.id.lblOverallCompleted;
      TextView lblOverallCompleted = ViewBindings.findChildViewById(rootView, id);
      if (lblOverallCompleted == null) {
        break missingId;
      }

      id = R.id.lblOverallStarted;
      TextView lblOverallStarted = ViewBindings.findChildViewById(rootView, id);
      if (lblOverallStarted == null) {
        break missingId;
      }

      id = R.id.lblScoreAverage;
      TextView lblScoreAverage = ViewBindings.findChildViewById(rootView, id);
      if (lblScoreAverage == null) {
        break missingId;
      }

      id = R.id.lblScoreHighest;
      TextView lblScoreHighest = ViewBindings.findChildViewById(rootView, id);
      if (lblScoreHighest == null) {
        break missingId;
      }

      id = R.id.lblScoreLowest;
      TextView lblScoreLowest = ViewBindings.findChildViewById(rootView, id);
      if (lblScoreLowest == null) {
        break missingId;
      }

      id = R.id.lblScoreTotal;
      TextView lblScoreTotal = ViewBindings.findChildViewById(rootView, id);
      if (lblScoreTotal == null) {
        break missingId;
      }

      id = R.id.lblTimeAverage;
      TextView lblTimeAverage = ViewBindings.findChildViewById(rootView, id);
      if (lblTimeAverage == null) {
        break missingId;
      }

      id = R.id.lblTimeLongest;
      TextView lblTimeLongest = ViewBindings.findChildViewById(rootView, id);
      if (lblTimeLongest == null) {
        break missingId;
      }

      id = R.id.lblTimeShortest;
      TextView lblTimeShortest = ViewBindings.findChildViewById(rootView, id);
      if (lblTimeShortest == null) {
        break missingId;
      }

      id = R.id.lblTimeToday;
      TextView lblTimeToday = ViewBindings.findChildViewById(rootView, id);
      if (lblTimeToday == null) {
        break missingId;
      }

      id = R.id.lblTimeTotal;
      TextView lblTimeTotal = ViewBindings.findChildViewById(rootView, id);
      if (lblTimeTotal == null) {
        break missingId;
      }

      // The thirteen txt lookups start here. A failure among them still returns nothing, even
      // though all the lbl lookups before it succeeded; no partially filled binding is ever built.
      id = R.id.txtBoardsCompleted;
      TextView txtBoardsCompleted = ViewBindings.findChildViewById(rootView, id);
      if (txtBoardsCompleted == null) {
        break missingId;
      }

      id = R.id.txtGamesToday;
      TextView txtGamesToday = ViewBindings.findChildViewById(rootView, id);
      if (txtGamesToday == null) {
        break missingId;
      }

      id = R.id.txtOverallCompleted;
      TextView txtOverallCompleted = ViewBindings.findChildViewById(rootView, id);
      if (txtOverallCompleted == null) {
        break missingId;
      }

      id = R.id.txtOverallStarted;
      TextView txtOverallStarted = ViewBindings.findChildViewById(rootView, id);
      if (txtOverallStarted == null) {
        break missingId;
      }

      id = R.id.txtScoreAverage;
      TextView txtScoreAverage = ViewBindings.findChildViewById(rootView, id);
      if (txtScoreAverage == null) {
        break missingId;
      }

      id = R.id.txtScoreHighest;
      TextView txtScoreHighest = ViewBindings.findChildViewById(rootView, id);
      if (txtScoreHighest == null) {
        break missingId;
      }

      id = R.id.txtScoreLowest;
      TextView txtScoreLowest = ViewBindings.findChildViewById(rootView, id);
      if (txtScoreLowest == null) {
        break missingId;
      }

      id = R.id.txtScoreTotal;
      TextView txtScoreTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtScoreTotal == null) {
        break missingId;
      }

      id = R.id.txtTimeAverage;
      TextView txtTimeAverage = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeAverage == null) {
        break missingId;
      }

      id = R.id.txtTimeLongest;
      TextView txtTimeLongest = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeLongest == null) {
        break missingId;
      }

      id = R.id.txtTimeShortest;
      TextView txtTimeShortest = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeShortest == null) {
        break missingId;
      }

      id = R.id.txtTimeToday;
      TextView txtTimeToday = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeToday == null) {
        break missingId;
      }

      id = R.id.txtTimeTotal;
      TextView txtTimeTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeTotal == null) {
        break missingId;
      }

      // Runs only when all thirty-two lookups have succeeded. The cast throws ClassCastException
      // if the root is not a NestedScrollView, and the argument list must keep the constructor's
      // alphabetical order.
      return new ActivityStatsBinding((NestedScrollView) rootView, crdOverall, crdToday,
          lblBoardsCompleted, lblCompletedToday, lblHeaderOverall, lblHeaderScore, lblHeaderTime,
          lblHeaderToday, lblOverallCompleted, lblOverallStarted, lblScoreAverage,
          lblScoreHighest, lblScoreLowest, lblScoreTotal, lblTimeAverage, lblTimeLongest,
          lblTimeShortest, lblTimeToday, lblTimeTotal, txtBoardsCompleted, txtGamesToday,
          txtOverallCompleted, txtOverallStarted, txtScoreAverage, txtScoreHighest, txtScoreLowest,
          txtScoreTotal, txtTimeAverage, txtTimeLongest, txtTimeShortest, txtTimeToday,
          txtTimeTotal);
    }
    // The full resource name, e.g. "com.solrovik.dicematch:id/txtTimeTotal", goes into the
    // message, which reads "Missing required view with ID:
    // com.solrovik.dicematch:id/txtTimeTotal".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported. If txtTimeToday and txtTimeTotal are both absent, the
    // message names txtTimeToday, because its lookup comes first and the block is left there.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
