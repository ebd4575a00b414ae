/*
 * Builds a typed holder for every view in the activity_main layout, so each child is looked up
 * once rather than on every access. The inflate overloads create the view tree and pass its root
 * to bind. bind looks up each required child by id, in a fixed order, and stops at the first one
 * it cannot find. If all are present, the private constructor stores them in final fields. getRoot
 * then exposes the DrawerLayout that callers install as content, and the public fields give direct
 * access to the buttons, dice images, grid images, labels, navigation view and toolbar.
 */
package com.solrovik.dicematch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrovik.dicematch.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.navigation.NavigationView;

/**
 * A view binding class for the layout file activity_main.xml.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The same object as drawerLayout, because bind casts the root to DrawerLayout and passes it for
   * both arguments. It is private, so it is reached only through getRoot.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final Button btnRoll;

  /**
   * This view is not found by id: bind takes the root view itself, so this field and getRoot()
   * return the same instance.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * findChildViewById returns its generic type unchecked. If a view with this id exists but is not
   * a ConstraintLayout, the assignment in bind throws ClassCastException rather than reporting a
   * missing id.
   */
  @NonNull
  public final ConstraintLayout gameBoard;

  /**
   * Six separate die image fields, numbered 1 to 6, each found by its own id in bind.
   */
  @NonNull
  public final ShapeableImageView imgDie1;

  @NonNull
  public final ShapeableImageView imgDie2;

  @NonNull
  public final ShapeableImageView imgDie3;

  @NonNull
  public final ShapeableImageView imgDie4;

  @NonNull
  public final ShapeableImageView imgDie5;

  @NonNull
  public final ShapeableImageView imgDie6;

  /**
   * There are 36 grid image fields, imgGD1 to imgGD36, declared in text order of their names (1,
   * 10–19, 2, 20–29, 3, 30–36, 4 … 9). Declaration order is therefore not numeric order, so code
   * that wants them by number must go by name.
   */
  @NonNull
  public final ShapeableImageView imgGD1;

  @NonNull
  public final ShapeableImageView imgGD10;

  @NonNull
  public final ShapeableImageView imgGD11;

  @NonNull
  public final ShapeableImageView imgGD12;

  @NonNull
  public final ShapeableImageView imgGD13;

  @NonNull
  public final ShapeableImageView imgGD14;

  @NonNull
  public final ShapeableImageView imgGD15;

  @NonNull
  public final ShapeableImageView imgGD16;

  @NonNull
  public final ShapeableImageView imgGD17;

  @NonNull
  public final ShapeableImageView imgGD18;

  @NonNull
  public final ShapeableImageView imgGD19;

  @NonNull
  public final ShapeableImageView imgGD2;

  @NonNull
  public final ShapeableImageView imgGD20;

  @NonNull
  public final ShapeableImageView imgGD21;

  @NonNull
  public final ShapeableImageView imgGD22;

  @NonNull
  public final ShapeableImageView imgGD23;

  @NonNull
  public final ShapeableImageView imgGD24;

  @NonNull
  public final ShapeableImageView imgGD25;

  @NonNull
  public final ShapeableImageView imgGD26;

  @NonNull
  public final ShapeableImageView imgGD27;

  @NonNull
  public final ShapeableImageView imgGD28;

  @NonNull
  public final ShapeableImageView imgGD29;

  @NonNull
  public final ShapeableImageView imgGD3;

  @NonNull
  public final ShapeableImageView imgGD30;

  @NonNull
  public final ShapeableImageView imgGD31;

  @NonNull
  public final ShapeableImageView imgGD32;

  @NonNull
  public final ShapeableImageView imgGD33;

  @NonNull
  public final ShapeableImageView imgGD34;

  @NonNull
  public final ShapeableImageView imgGD35;

  @NonNull
  public final ShapeableImageView imgGD36;

  @NonNull
  public final ShapeableImageView imgGD4;

  @NonNull
  public final ShapeableImageView imgGD5;

  @NonNull
  public final ShapeableImageView imgGD6;

  @NonNull
  public final ShapeableImageView imgGD7;

  @NonNull
  public final ShapeableImageView imgGD8;

  @NonNull
  public final ShapeableImageView imgGD9;

  /**
   * lblInfo and lblScore are plain TextViews, separate from the two badge TextViews below.
   */
  @NonNull
  public final TextView lblInfo;

  @NonNull
  public final TextView lblScore;

  @NonNull
  public final TextView movesBadge;

  /**
   * The field is named navView, but bind looks it up with the layout id nav_view.
   */
  @NonNull
  public final NavigationView navView;

  @NonNull
  public final TextView scoreBadge;

  /**
   * This is the androidx.appcompat Toolbar, not the platform android.widget.Toolbar, matching the
   * import.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this constructor. Its parameters follow the field order, and many neighbouring
   * parameters share a type. If two arguments are swapped in the call, it still compiles but binds
   * the wrong view, so a new view must take the same position in the fields, this list and the
   * call in bind.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull Button btnRoll,
      @NonNull DrawerLayout drawerLayout, @NonNull ConstraintLayout gameBoard,
      @NonNull ShapeableImageView imgDie1, @NonNull ShapeableImageView imgDie2,
      @NonNull ShapeableImageView imgDie3, @NonNull ShapeableImageView imgDie4,
      @NonNull ShapeableImageView imgDie5, @NonNull ShapeableImageView imgDie6,
      @NonNull ShapeableImageView imgGD1, @NonNull ShapeableImageView imgGD10,
      @NonNull ShapeableImageView imgGD11, @NonNull ShapeableImageView imgGD12,
      @NonNull ShapeableImageView imgGD13, @NonNull ShapeableImageView imgGD14,
      @NonNull ShapeableImageView imgGD15, @NonNull ShapeableImageView imgGD16,
      @NonNull ShapeableImageView imgGD17, @NonNull ShapeableImageView imgGD18,
      @NonNull ShapeableImageView imgGD19, @NonNull ShapeableImageView imgGD2,
      @NonNull ShapeableImageView imgGD20, @NonNull ShapeableImageView imgGD21,
      @NonNull ShapeableImageView imgGD22, @NonNull ShapeableImageView imgGD23,
      @NonNull ShapeableImageView imgGD24, @NonNull ShapeableImageView imgGD25,
      @NonNull ShapeableImageView imgGD26, @NonNull ShapeableImageView imgGD27,
      @NonNull ShapeableImageView imgGD28, @NonNull ShapeableImageView imgGD29,
      @NonNull ShapeableImageView imgGD3, @NonNull ShapeableImageView imgGD30,
      @NonNull ShapeableImageView imgGD31, @NonNull ShapeableImageView imgGD32,
      @NonNull ShapeableImageView imgGD33, @NonNull ShapeableImageView imgGD34,
      @NonNull ShapeableImageView imgGD35, @NonNull ShapeableImageView imgGD36,
      @NonNull ShapeableImageView imgGD4, @NonNull ShapeableImageView imgGD5,
      @NonNull ShapeableImageView imgGD6, @NonNull ShapeableImageView imgGD7,
      @NonNull ShapeableImageView imgGD8, @NonNull ShapeableImageView imgGD9,
      @NonNull TextView lblInfo, @NonNull TextView lblScore, @NonNull TextView movesBadge,
      @NonNull NavigationView navView, @NonNull TextView scoreBadge, @NonNull Toolbar toolbar) {
    // Only plain assignments follow. Every value is non-null, because bind reaches the constructor
    // only after each lookup has succeeded.
    this.rootView = rootView;
    this.btnRoll = btnRoll;
    this.drawerLayout = drawerLayout;
    this.gameBoard = gameBoard;
    this.imgDie1 = imgDie1;
    this.imgDie2 = imgDie2;
    this.imgDie3 = imgDie3;
    this.imgDie4 = imgDie4;
    this.imgDie5 = imgDie5;
    this.imgDie6 = imgDie6;
    this.imgGD1 = imgGD1;
    this.imgGD10 = imgGD10;
    this.imgGD11 = imgGD11;
    this.imgGD12 = imgGD12;
    this.imgGD13 = imgGD13;
    this.imgGD14 = imgGD14;
    this.imgGD15 = imgGD15;
    this.imgGD16 = imgGD16;
    this.imgGD17 = imgGD17;
    this.imgGD18 = imgGD18;
    this.imgGD19 = imgGD19;
    this.imgGD2 = imgGD2;
    this.imgGD20 = imgGD20;
    this.imgGD21 = imgGD21;
    this.imgGD22 = imgGD22;
    this.imgGD23 = imgGD23;
    this.imgGD24 = imgGD24;
    this.imgGD25 = imgGD25;
    this.imgGD26 = imgGD26;
    this.imgGD27 = imgGD27;
    this.imgGD28 = imgGD28;
    this.imgGD29 = imgGD29;
    this.imgGD3 = imgGD3;
    this.imgGD30 = imgGD30;
    this.imgGD31 = imgGD31;
    this.imgGD32 = imgGD32;
    this.imgGD33 = imgGD33;
    this.imgGD34 = imgGD34;
    this.imgGD35 = imgGD35;
    this.imgGD36 = imgGD36;
    this.imgGD4 = imgGD4;
    this.imgGD5 = imgGD5;
    this.imgGD6 = imgGD6;
    this.imgGD7 = imgGD7;
    this.imgGD8 = imgGD8;
    this.imgGD9 = imgGD9;
    this.lblInfo = lblInfo;
    this.lblScore = lblScore;
    this.movesBadge = movesBadge;
    this.navView = navView;
    this.scoreBadge = scoreBadge;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the DrawerLayout that was inflated or passed to bind, not a copy or a new view.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the layout_* attributes on the layout's root element.
    // The result suits installing as a whole content view rather than adding into an existing
    // group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout's own root rather than parent.
    // When parent is non-null, it is still used to build matching layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // If attachToParent is true, parent must not be null; the addView call dereferences it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // An inflated tree is checked exactly like an external one, so a layout missing any required
    // id fails here with the same exception.
    return bind(root);
  }

  /**
   * rootView must be the DrawerLayout root of activity_main with every listed id below it. A root
   * of any other type throws ClassCastException at the cast, but only after btnRoll has been
   * found.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported by its id.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return and reaching the
    // throw. At that point id still holds the id that was not found, so only the first missing
    // view in this order is reported.
    missingId: {
      // id is assigned before each lookup, so a break always leaves it holding the view that was
      // being sought.
      id = R.id.btnRoll;
      Button btnRoll = ViewBindings.findChildViewById(rootView, id);
      if (btnRoll == null) {
        break missingId;
      }

      // The cast comes after the btnRoll check. On a tree with no btnRoll, the caller therefore
      // gets the missing-id exception before any ClassCastException is possible.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.gameBoard;
      // Each lookup searches below rootView for the id. Every result is checked for null before
      // the next lookup starts.
      ConstraintLayout gameBoard = ViewBindings.findChildViewById(rootView, id);
      if (gameBoard == null) {
        break missingId;
      }

      id = R.id.imgDie1;
      ShapeableImageView imgDie1 = ViewBindings.findChildViewById(rootView, id);
      if (imgDie1 == null) {
        break missingId;
      }

      id = R.id.imgDie2;
      ShapeableImageView imgDie2 = ViewBindings.findChildViewById(rootView, id);
      if (imgDie2 == null) {
        break missingId;
      }

      id = R.id.imgDie3;
      ShapeableImageView imgDie3 = ViewBindings.findChildViewById(rootView, id);
      if (imgDie3 == null) {
        break missingId;
      }

      id = R.id.imgDie4;
      ShapeableImageView imgDie4 = ViewBindings.findChildViewById(rootView, id);
      if (imgDie4 == null) {
        break missingId;
      }

      id = R.id.imgDie5;
      ShapeableImageView imgDie5 = ViewBindings.findChildViewById(rootView, id);
      if (imgDie5 == null) {
        break missingId;
      }

      id = R.id.imgDie6;
      ShapeableImageView imgDie6 = ViewBindings.findChildViewById(rootView, id);
      if (imgDie6 == null) {
        break missingId;
      }

      // The grid lookups follow the same text order as the fields. For example, if both imgGD2 and
      // imgGD10 were missing, imgGD10 is checked first and is the one named in the exception.
      id = R.id.imgGD1;
      ShapeableImageView imgGD1 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD1 == null) {
        break missingId;
      }

      id = R.id.imgGD10;
      ShapeableImageView imgGD10 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD10 == null) {
        break missingId;
      }

      id = R.id.imgGD11;
      ShapeableImageView imgGD11 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD11 == null) {
        break missingId;
      }

      id = R.id.imgGD12;
      ShapeableImageView imgGD12 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD12 == null) {
        break missingId;
      }

      id = R.id.imgGD13;
      ShapeableImageView imgGD13 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD13 == null) {
        break missingId;
      }

      id = R.id.imgGD14;
      ShapeableImageView imgGD14 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD14 == null) {
        break missingId;
      }

      id = R.id.imgGD15;
      ShapeableImageView imgGD15 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD15 == null) {
        break missingId;
      }

      id = R.id.imgGD16;
      ShapeableImageView imgGD16 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD16 == null) {
        break missingId;
      }

      id = R.id.imgGD17;
      ShapeableImageView imgGD17 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD17 == null) {
        break missingId;
      }

      id = R.id.imgGD18;
      ShapeableImageView imgGD18 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD18 == null) {
        break missingId;
      }

      id = R.id.imgGD19;
      ShapeableImageView imgGD19 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD19 == null) {
        break missingId;
      }

      id = R.id.imgGD2;
      ShapeableImageView imgGD2 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD2 == null) {
        break missingId;
      }

      id = R.id.imgGD20;
      ShapeableImageView imgGD20 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD20 == null) {
        break missingId;
      }

      id = R.id.imgGD21;
      ShapeableImageView imgGD21 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD21 == null) {
        break missingId;
      }

      id = R.id.imgGD22;
      ShapeableImageView imgGD22 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD22 == null) {
        break missingId;
      }

      id = R.id.imgGD23;
      ShapeableImageView imgGD23 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD23 == null) {
        break missingId;
      }

      id = R.id.imgGD24;
      ShapeableImageView imgGD24 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD24 == null) {
        break missingId;
      }

      id = R.id.imgGD25;
      ShapeableImageView imgGD25 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD25 == null) {
        break missingId;
      }

      id = R.id.imgGD26;
      ShapeableImageView imgGD26 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD26 == null) {
        break missingId;
      }

      id = R.id.imgGD27;
      ShapeableImageView imgGD27 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD27 == null) {
        break missingId;
      }

      id = R.id.imgGD28;
      ShapeableImageView imgGD28 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD28 == null) {
        break missingId;
      }

      id = R.id.imgGD29;
      ShapeableImageView imgGD29 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD29 == null) {
        break missingId;
      }

      id = R.id.imgGD3;
      ShapeableImageView imgGD3 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD3 == null) {
        break missingId;
      }

      id = R.id.imgGD30;
      ShapeableImageView imgGD30 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD30 == null) {
        break missingId;
      }

      id = R.id.imgGD31;
      ShapeableImageView imgGD31 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD31 == null) {
        break missingId;
      }

      id = R.id.imgGD32;
      ShapeableImageView imgGD32 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD32 == null) {
        break missingId;
      }

      id = R.id.imgGD33;
      ShapeableImageView imgGD33 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD33 == null) {
        break missingId;
      }

      id = R.id.imgGD34;
      ShapeableImageView imgGD34 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD34 == null) {
        break missingId;
      }

      id = R.id.imgGD35;
      ShapeableImageView imgGD35 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD35 == null) {
        break missingId;
      }

      id = R.id.imgGD36;
      ShapeableImageView imgGD36 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD36 == null) {
        break missingId;
      }

      id = R.id.imgGD4;
      ShapeableImageView imgGD4 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD4 == null) {
        break missingId;
      }

      id = R.id.imgGD5;
      ShapeableImageView imgGD5 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD5 == null) {
        break missingId;
      }

      id = R.id.imgGD6;
      ShapeableImageView imgGD6 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD6 == null) {
        break missingId;
      }

      id = R.id.imgGD7;
      ShapeableImageView imgGD7 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD7 == null) {
        break missingId;
      }

      id = R.id.imgGD8;
      ShapeableImageView imgGD8 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD8 == null) {
        break missingId;
      }

      id = R.id.imgGD9;
      ShapeableImageView imgGD9 = ViewBindings.findChildViewById(rootView, id);
      if (imgGD9 == null) {
        break missingId;
      }

      id = R.id.lblInfo;
      TextView lblInfo = ViewBindings.findChildViewById(rootView, id);
      if (lblInfo == null) {
        break missingId;
      }

      id = R.id.lblScore;
      TextView lblScore = ViewBindings.findChildViewById(rootView, id);
      if (lblScore == null) {
        break missingId;
      }

      id = R.id.movesBadge;
      TextView movesBadge = ViewBindings.findChildViewById(rootView, id);
      if (movesBadge == null) {
        break missingId;
      }

      // This is the one lookup whose resource id, nav_view, differs in spelling from its field
      // name. Renaming either side does not change the other.
      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.scoreBadge;
      TextView scoreBadge = ViewBindings.findChildViewById(rootView, id);
      if (scoreBadge == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is the last required lookup. Once it passes, every local holds a non-null view of the
      // expected type.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field. It is the same object already passed as
      // drawerLayout, so both fields refer to one instance.
      return new ActivityMainBinding((DrawerLayout) rootView, btnRoll, drawerLayout, gameBoard,
          imgDie1, imgDie2, imgDie3, imgDie4, imgDie5, imgDie6, imgGD1, imgGD10, imgGD11, imgGD12,
          imgGD13, imgGD14, imgGD15, imgGD16, imgGD17, imgGD18, imgGD19, imgGD2, imgGD20, imgGD21,
          imgGD22, imgGD23, imgGD24, imgGD25, imgGD26, imgGD27, imgGD28, imgGD29, imgGD3, imgGD30,
          imgGD31, imgGD32, imgGD33, imgGD34, imgGD35, imgGD36, imgGD4, imgGD5, imgGD6, imgGD7,
          imgGD8, imgGD9, lblInfo, lblScore, movesBadge, navView, scoreBadge, toolbar);
    }
    // The resource name includes the package and type. For example, a missing btnRoll is reported
    // as "com.solrovik.dicematch:id/btnRoll".
    String missingId = rootView.getResources().getResourceName(id);
    // This is reached only through a break, never after a successful return. The message is the
    // fixed prefix followed by the resource name built above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
