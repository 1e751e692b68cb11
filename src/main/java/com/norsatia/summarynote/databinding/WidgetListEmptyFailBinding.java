/*
 * Binds the message, description and button texts of the list empty-or-failed state, inflated
 * straight into a parent given by the caller. inflate adds the views to parent and then binds
 * parent, so getRoot returns parent itself. bind looks up the three ids under the root and throws
 * a NullPointerException naming the first one it cannot find.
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

public final class WidgetListEmptyFailBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvListBtn;

  @NonNull
  public final TextView tvListDesc;

  @NonNull
  public final TextView tvListMsg;

  private WidgetListEmptyFailBinding(@NonNull View rootView, @NonNull TextView tvListBtn, @NonNull TextView tvListDesc, @NonNull TextView tvListMsg) {
    this.rootView = rootView;
    this.tvListBtn = tvListBtn;
    this.tvListDesc = tvListDesc;
    this.tvListMsg = tvListMsg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetListEmptyFailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws with the message parent on null, since @NonNull is only an annotation and is not
    // enforced here.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, inflate puts the layout's views under parent;
    // repeated calls on the same parent add another set each time.
    inflater.inflate(R.layout.widget_list_empty_fail, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetListEmptyFailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run tv_list_btn, tv_list_desc, tv_list_msg; if tv_list_btn and tv_list_desc exist
    // but tv_list_msg does not, id is tv_list_msg at the break and the message names it.
    missingId: {
      id = R.id.tv_list_btn;
      TextView tvListBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvListBtn == null) {
        break missingId;
      }

      id = R.id.tv_list_desc;
      TextView tvListDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvListDesc == null) {
        break missingId;
      }

      id = R.id.tv_list_msg;
      TextView tvListMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvListMsg == null) {
        break missingId;
      }

      return new WidgetListEmptyFailBinding(rootView, tvListBtn, tvListDesc, tvListMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
