/*
 * Binds five views of the dialog_selector layout to typed fields: a FlowLayout from the nex3z
 * flowlayout library, a RadioGroup, a ScrollView and two text views. The inflate overloads inflate
 * the layout and hand its root to bind. bind checks each id in declaration order and constructs
 * the binding only when all five are present; otherwise it throws naming the first missing one.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norsatia.summarynote.R;
import com.nex3z.flowlayout.FlowLayout;

public final class DialogSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the library's FlowLayout, so the view under this id must be that class or the lookup
   * in bind fails with ClassCastException.
   */
  @NonNull
  public final FlowLayout flCheckboxes;

  @NonNull
  public final RadioGroup rgLangTypes;

  @NonNull
  public final ScrollView svLangTypes;

  @NonNull
  public final TextView tvCheckboxTips;

  @NonNull
  public final TextView tvTopTips;

  /**
   * The two TextView arguments are distinguished only by position, so their order must match the
   * call in bind.
   */
  private DialogSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlowLayout flCheckboxes, @NonNull RadioGroup rgLangTypes,
      @NonNull ScrollView svLangTypes, @NonNull TextView tvCheckboxTips,
      @NonNull TextView tvTopTips) {
    this.rootView = rootView;
    this.flCheckboxes = flCheckboxes;
    this.rgLangTypes = rgLangTypes;
    this.svLangTypes = svLangTypes;
    this.tvCheckboxTips = tvCheckboxTips;
    this.tvTopTips = tvTopTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent serves only for layout params; a non-null parent is
    // needed when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.flCheckboxes;
      FlowLayout flCheckboxes = ViewBindings.findChildViewById(rootView, id);
      if (flCheckboxes == null) {
        break missingId;
      }

      id = R.id.rgLangTypes;
      RadioGroup rgLangTypes = ViewBindings.findChildViewById(rootView, id);
      if (rgLangTypes == null) {
        break missingId;
      }

      id = R.id.svLangTypes;
      ScrollView svLangTypes = ViewBindings.findChildViewById(rootView, id);
      if (svLangTypes == null) {
        break missingId;
      }

      id = R.id.tvCheckboxTips;
      TextView tvCheckboxTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckboxTips == null) {
        break missingId;
      }

      // The id is tv_top_tips while the field is tvTopTips; search layouts by the id name, not the
      // field name.
      id = R.id.tv_top_tips;
      TextView tvTopTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTips == null) {
        break missingId;
      }

      // Every lookup has succeeded by here; the root cast still throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new DialogSelectorBinding((ConstraintLayout) rootView, flCheckboxes, rgLangTypes,
          svLangTypes, tvCheckboxTips, tvTopTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
