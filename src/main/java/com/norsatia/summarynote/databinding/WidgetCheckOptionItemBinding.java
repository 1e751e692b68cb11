/*
 * Binds the check box, icon, loading progress bar, title and detail texts of a check option item
 * whose views are inflated into a parent supplied by the caller. inflate attaches the layout into
 * that parent and then binds the parent, so getRoot returns the caller's ViewGroup. bind searches
 * for the five ids in a fixed order and throws on the first one absent.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norsatia.summarynote.R;

public final class WidgetCheckOptionItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvTitle;

  private WidgetCheckOptionItemBinding(@NonNull View rootView, @NonNull CheckBox cbCheck, @NonNull ImageView ivIcon, @NonNull ProgressBar pbLoading, @NonNull TextView tvDetail, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.ivIcon = ivIcon;
    this.pbLoading = pbLoading;
    this.tvDetail = tvDetail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCheckOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null argument, so this check fails early with the
    // message parent instead of inside inflate.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added under parent at once; there is no unattached variant for this
    // binding.
    inflater.inflate(R.layout.widget_check_option_item, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetCheckOptionItemBinding bind(@NonNull View rootView) {
    int id;
    // id carries the id of the lookup in progress: with cb_check and iv_icon found but pb_loading
    // missing, the break leaves id at pb_loading, whose resource name goes into the exception, and
    // tv_detail and tv_title are not looked up.
    missingId: {
      id = R.id.cb_check;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // No cast is applied, so any View is accepted as the root as long as all five children are
      // found under it.
      return new WidgetCheckOptionItemBinding(rootView, cbCheck, ivIcon, pbLoading, tvDetail, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message reads as a
    // package, type and entry name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
