/*
 * Binds the title text and right-hand button of a title widget whose views are inflated into a
 * caller-supplied parent. inflate adds the layout's views to parent and then binds parent, so
 * getRoot returns it. bind fails with a NullPointerException naming whichever of the two ids it
 * cannot find first.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norsatia.summarynote.R;

public final class WidgetTvTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final TextView tvTitle;

  private WidgetTvTitleBinding(@NonNull View rootView, @NonNull Button btnRight, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnRight = btnRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTvTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent early with the message parent, since the annotation does not do so at
    // run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views go straight into parent, and the following bind searches parent for them.
    inflater.inflate(R.layout.widget_tv_title, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetTvTitleBinding bind(@NonNull View rootView) {
    int id;
    // btn_right is searched before tv_title; if btn_right is absent id still holds it, so the
    // error names btn_right and tv_title is not checked.
    missingId: {
      id = R.id.btn_right;
      Button btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new WidgetTvTitleBinding(rootView, btnRight, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
