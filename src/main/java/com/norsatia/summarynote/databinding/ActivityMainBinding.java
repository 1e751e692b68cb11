/*
 * Binds the twelve child views of the activity_main layout to public final fields of one object:
 * five ImageViews, five TextViews, a plain View and a ViewPager2. Both inflate methods delegate to
 * bind, which resolves each ID in turn and builds the object only when every view is present. The
 * first absent ID ends the search and is reported in a NullPointerException.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norsatia.summarynote.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivExplore;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivHot;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvExplore;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final TextView tvProfile;

  @NonNull
  public final View vBottom;

  @NonNull
  public final ViewPager2 vp2;

  /**
   * Called only from bind, which passes views already checked against null, in the same order as
   * these parameters.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAdd,
      @NonNull ImageView ivExplore, @NonNull ImageView ivHome, @NonNull ImageView ivHot,
      @NonNull ImageView ivProfile, @NonNull TextView tvCreate, @NonNull TextView tvExplore,
      @NonNull TextView tvHome, @NonNull TextView tvHot, @NonNull TextView tvProfile,
      @NonNull View vBottom, @NonNull ViewPager2 vp2) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivExplore = ivExplore;
    this.ivHome = ivHome;
    this.ivHot = ivHot;
    this.ivProfile = ivProfile;
    this.tvCreate = tvCreate;
    this.tvExplore = tvExplore;
    this.tvHome = tvHome;
    this.tvHot = tvHot;
    this.tvProfile = tvProfile;
    this.vBottom = vBottom;
    this.vp2 = vp2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next lines so this call returns the layout root itself, which bind
    // then casts; with true it would return parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // parent must be non-null here; the @Nullable annotation only holds when attachToParent is
      // false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // The IDs in this layout are snake_case while the fields are camelCase, so iv_add is stored
      // in ivAdd; searching the layout for a field's name needs the underscored form.
      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_explore;
      ImageView ivExplore = ViewBindings.findChildViewById(rootView, id);
      if (ivExplore == null) {
        break missingId;
      }

      id = R.id.iv_home;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_hot;
      ImageView ivHot = ViewBindings.findChildViewById(rootView, id);
      if (ivHot == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.tv_create;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tv_explore;
      TextView tvExplore = ViewBindings.findChildViewById(rootView, id);
      if (tvExplore == null) {
        break missingId;
      }

      id = R.id.tv_home;
      TextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      TextView tvHot = ViewBindings.findChildViewById(rootView, id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tv_profile;
      TextView tvProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvProfile == null) {
        break missingId;
      }

      id = R.id.v_bottom;
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      // vp2 is the last lookup; if only it is missing, all eleven earlier views are found first
      // and the message names R.id.vp2.
      id = R.id.vp2;
      ViewPager2 vp2 = ViewBindings.findChildViewById(rootView, id);
      if (vp2 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of any other class throws ClassCastException
      // even after all twelve views were found.
      return new ActivityMainBinding((ConstraintLayout) rootView, ivAdd, ivExplore, ivHome, ivHot,
          ivProfile, tvCreate, tvExplore, tvHome, tvHot, tvProfile, vBottom, vp2);
    }
    // Turns the numeric ID left in id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
