/*
 * Binds the item_iv_tv layout, a ConstraintLayout with an icon ImageView and a TextView. inflate
 * passes the inflated root to bind. bind finds the icon and then the text, and throws with the
 * resource name of whichever one is missing first.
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

import com.norsatia.summarynote.R;

public final class ItemIvTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemIvTvIvIcon;

  @NonNull
  public final TextView itemIvTvText;

  private ItemIvTvBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemIvTvIvIcon,
      @NonNull TextView itemIvTvText) {
    this.rootView = rootView;
    this.itemIvTvIvIcon = itemIvTvIvIcon;
    this.itemIvTvText = itemIvTvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIvTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIvTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and added afterwards, only if requested; that step
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_iv_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIvTvBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported.
    int id;
    // Breaking out of this block skips the return, so the code after it only runs when a lookup
    // came back null.
    missingId: {
      id = R.id.item_iv_tv_iv_icon;
      ImageView itemIvTvIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIvTvIvIcon == null) {
        break missingId;
      }

      id = R.id.item_iv_tv_text;
      TextView itemIvTvText = ViewBindings.findChildViewById(rootView, id);
      if (itemIvTvText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemIvTvBinding((ConstraintLayout) rootView, itemIvTvIvIcon, itemIvTvText);
    }
    // id holds either R.id.item_iv_tv_iv_icon or R.id.item_iv_tv_text, whichever failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
