/*
 * Binds the button text and message text of an error bar whose views are inflated into a
 * caller-supplied parent. inflate adds the layout's views to parent and then binds parent, so
 * getRoot returns parent; bind fails with a NullPointerException naming whichever of the two ids
 * it cannot find.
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

public final class WidgetErrorBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvErrBtn;

  @NonNull
  public final TextView tvErrMsg;

  private WidgetErrorBarBinding(@NonNull View rootView, @NonNull TextView tvErrBtn, @NonNull TextView tvErrMsg) {
    this.rootView = rootView;
    this.tvErrBtn = tvErrBtn;
    this.tvErrMsg = tvErrMsg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetErrorBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with a NullPointerException carrying the message parent, because the
    // annotation does not enforce non-null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Adds the error bar's views to parent; the lookups that follow then run against parent.
    inflater.inflate(R.layout.widget_error_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetErrorBarBinding bind(@NonNull View rootView) {
    int id;
    // tv_err_btn is searched first; when it is missing, id still holds it at the break and
    // tv_err_msg is never looked up.
    missingId: {
      id = R.id.tv_err_btn;
      TextView tvErrBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvErrBtn == null) {
        break missingId;
      }

      id = R.id.tv_err_msg;
      TextView tvErrMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrMsg == null) {
        break missingId;
      }

      return new WidgetErrorBarBinding(rootView, tvErrBtn, tvErrMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
