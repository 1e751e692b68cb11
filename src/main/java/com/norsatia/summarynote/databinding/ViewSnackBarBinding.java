/*
 * Binds the message, confirm and cancel texts of the snack bar layout, whose views are inflated
 * straight into a caller-supplied parent. Because inflate attaches into parent and then binds
 * parent itself, getRoot returns that parent rather than a view of its own. bind looks up the
 * three ids under the root and throws on the first missing one.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norsatia.summarynote.R;

public final class ViewSnackBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvMsg;

  private ViewSnackBarBinding(@NonNull View rootView, @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSnackBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time, so this explicit test turns a null parent into a
    // NullPointerException with the message parent before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null parent and no attach flag adds the layout's views to parent;
    // calling inflate twice on one parent adds a second set, and the lookups may then find views
    // from the first set.
    inflater.inflate(R.layout.view_snack_bar, parent);
    // The parent is bound, not the inflated root, so the lookups below search parent and the
    // resulting getRoot is parent.
    return bind(parent);
  }

  @NonNull
  public static ViewSnackBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order is tv_cancel, tv_confirm, tv_msg; id holds the value of the failed lookup, so a
      // missing tv_confirm is reported by name and tv_msg is never searched.
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      return new ViewSnackBarBinding(rootView, tvCancel, tvConfirm, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
