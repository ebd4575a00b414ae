/*
 * Inflates R.layout.activity_purchase, or binds an already inflated copy, and gathers ten of its
 * child views into final fields: two Buttons, four CardViews, two ImageViews and two TextViews.
 * Callers then reach these views as fields instead of looking them up by id. Both inflate
 * overloads end in bind. bind looks each view up by id in a fixed order, then either builds the
 * binding through the private constructor or throws a NullPointerException naming the first id it
 * could not find. getRoot hands back the root ConstraintLayout that bind was given.
 */
package com.solrovik.dicematch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrovik.dicematch.R;

/**
 * Every public field is final and set once by the private constructor, which within this class
 * only bind calls, so each reference stays tied to the view found when the binding was built.
 */
public final class ActivityPurchaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBuyBonus;

  @NonNull
  public final Button btnBuyNoAds;

  @NonNull
  public final CardView crdBonusDetails;

  @NonNull
  public final CardView crdBonusDice;

  @NonNull
  public final CardView crdDetails;

  @NonNull
  public final CardView crdNoAds;

  @NonNull
  public final ImageView imgBonusDie;

  @NonNull
  public final ImageView imgRibbon;

  @NonNull
  public final TextView lblBonusDetails;

  @NonNull
  public final TextView lblPurchaseDetails;

  /**
   * Parameters follow the same alphabetical order as the fields and as the lookups in bind.
   * Several share a type (four CardViews, two of each other kind), so swapping two of the same
   * type still compiles but wires a field to the wrong view.
   */
  private ActivityPurchaseBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBuyBonus,
      @NonNull Button btnBuyNoAds, @NonNull CardView crdBonusDetails,
      @NonNull CardView crdBonusDice, @NonNull CardView crdDetails, @NonNull CardView crdNoAds,
      @NonNull ImageView imgBonusDie, @NonNull ImageView imgRibbon,
      @NonNull TextView lblBonusDetails, @NonNull TextView lblPurchaseDetails) {
    this.rootView = rootView;
    this.btnBuyBonus = btnBuyBonus;
    this.btnBuyNoAds = btnBuyNoAds;
    this.crdBonusDetails = crdBonusDetails;
    this.crdBonusDice = crdBonusDice;
    this.crdDetails = crdDetails;
    this.crdNoAds = crdNoAds;
    this.imgBonusDie = imgBonusDie;
    this.imgRibbon = imgRibbon;
    this.lblBonusDetails = lblBonusDetails;
    this.lblPurchaseDetails = lblPurchaseDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives a free-standing view whose root layout params are not built
    // against any container; the caller attaches it later through getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, because with true LayoutInflater would
    // return parent instead of the layout's own root, and bind needs that root; a non-null parent
    // is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_purchase, parent, false);
    // When attachToParent is true, parent must be non-null or addView cannot be called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so breaking out of this labeled block leaves id
    // on the first view not found. For example, if btnBuyBonus is found but btnBuyNoAds is absent,
    // id holds R.id.btnBuyNoAds and none of the later eight lookups runs.
    missingId: {
      id = R.id.btnBuyBonus;
      Button btnBuyBonus = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyBonus == null) {
        break missingId;
      }

      id = R.id.btnBuyNoAds;
      Button btnBuyNoAds = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyNoAds == null) {
        break missingId;
      }

      id = R.id.crdBonusDetails;
      CardView crdBonusDetails = ViewBindings.findChildViewById(rootView, id);
      if (crdBonusDetails == null) {
        break missingId;
      }

      id = R.id.crdBonusDice;
      CardView crdBonusDice = ViewBindings.findChildViewById(rootView, id);
      if (crdBonusDice == null) {
        break missingId;
      }

      id = R.id.crdDetails;
      CardView crdDetails = ViewBindings.findChildViewById(rootView, id);
      if (crdDetails == null) {
        break missingId;
      }

      id = R.id.crdNoAds;
      CardView crdNoAds = ViewBindings.findChildViewById(rootView, id);
      if (crdNoAds == null) {
        break missingId;
      }

      id = R.id.imgBonusDie;
      ImageView imgBonusDie = ViewBindings.findChildViewById(rootView, id);
      if (imgBonusDie == null) {
        break missingId;
      }

      id = R.id.imgRibbon;
      ImageView imgRibbon = ViewBindings.findChildViewById(rootView, id);
      if (imgRibbon == null) {
        break missingId;
      }

      id = R.id.lblBonusDetails;
      TextView lblBonusDetails = ViewBindings.findChildViewById(rootView, id);
      if (lblBonusDetails == null) {
        break missingId;
      }

      id = R.id.lblPurchaseDetails;
      TextView lblPurchaseDetails = ViewBindings.findChildViewById(rootView, id);
      if (lblPurchaseDetails == null) {
        break missingId;
      }

      // The cast runs only after all ten lookups succeed, and throws ClassCastException if the
      // bound root is not a ConstraintLayout.
      return new ActivityPurchaseBinding((ConstraintLayout) rootView, btnBuyBonus, btnBuyNoAds,
          crdBonusDetails, crdBonusDice, crdDetails, crdNoAds, imgBonusDie, imgRibbon,
          lblBonusDetails, lblPurchaseDetails);
    }
    // The full resource name, e.g. "com.solrovik.dicematch:id/btnBuyBonus", goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException is built and thrown here, not raised by dereferencing anything, and
    // this path returns no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
