/*
 * Binds the title text plus the percentage and text of the first description line of a payment
 * package description, inflated into a parent given by the caller. inflate adds the views to
 * parent and binds parent, so getRoot returns parent. bind looks up the three ids in order and
 * throws a NullPointerException naming the first one absent.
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

public final class WidgetPayPkgDescBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvDescOnePercent;

  @NonNull
  public final TextView tvDescOneText;

  @NonNull
  public final TextView tvDescTitle;

  private WidgetPayPkgDescBinding(@NonNull View rootView, @NonNull TextView tvDescOnePercent, @NonNull TextView tvDescOneText, @NonNull TextView tvDescTitle) {
    this.rootView = rootView;
    this.tvDescOnePercent = tvDescOnePercent;
    this.tvDescOneText = tvDescOneText;
    this.tvDescTitle = tvDescTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPayPkgDescBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit null test is needed because @NonNull is not enforced at run time; a null parent
    // fails here with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null parent and no attach flag places the views under parent
    // immediately.
    inflater.inflate(R.layout.widget_pay_pkg_desc, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetPayPkgDescBinding bind(@NonNull View rootView) {
    int id;
    // Order is tv_desc_one_percent, tv_desc_one_text, tv_desc_title; when tv_desc_one_text is
    // missing, id holds it at the break, the message names it and tv_desc_title is never looked
    // up.
    missingId: {
      id = R.id.tv_desc_one_percent;
      TextView tvDescOnePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvDescOnePercent == null) {
        break missingId;
      }

      id = R.id.tv_desc_one_text;
      TextView tvDescOneText = ViewBindings.findChildViewById(rootView, id);
      if (tvDescOneText == null) {
        break missingId;
      }

      id = R.id.tv_desc_title;
      TextView tvDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDescTitle == null) {
        break missingId;
      }

      return new WidgetPayPkgDescBinding(rootView, tvDescOnePercent, tvDescOneText, tvDescTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
