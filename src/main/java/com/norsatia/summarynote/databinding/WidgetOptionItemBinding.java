/*
 * Binds the icon, content text, right-hand text, new badge text and forward arrow of an option
 * item whose views are inflated into a caller-supplied parent. inflate attaches the layout into
 * parent and then binds parent, so getRoot returns the caller's ViewGroup. bind finds the five ids
 * in order and stops at the first missing one with a NullPointerException that names it.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norsatia.summarynote.R;

public final class WidgetOptionItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivForward;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvRight;

  private WidgetOptionItemBinding(@NonNull View rootView, @NonNull ImageView ivForward, @NonNull ImageView ivIcon, @NonNull TextView tvContent, @NonNull TextView tvNew, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.ivForward = ivForward;
    this.ivIcon = ivIcon;
    this.tvContent = tvContent;
    this.tvNew = tvNew;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards against a null parent with a NullPointerException whose message is parent, because
    // the annotation gives no run-time check.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Adds the option item's views into parent directly; binding then searches parent for them.
    inflater.inflate(R.layout.widget_option_item, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetOptionItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is iv_forward, iv_icon, tv_content, tv_new, tv_right, and id records the
    // current one: if only tv_new is missing, the break leaves id at tv_new, the error names it
    // and tv_right is not searched.
    missingId: {
      id = R.id.iv_forward;
      ImageView ivForward = ViewBindings.findChildViewById(rootView, id);
      if (ivForward == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_new;
      TextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // Any View type is accepted as root here; the only requirement is that all five children
      // were found under it.
      return new WidgetOptionItemBinding(rootView, ivForward, ivIcon, tvContent, tvNew, tvRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
