/*
 * Binds the six controls of a text-conversion task row: action button, delete icon, and name,
 * status, content and creation time texts. Callers obtain an instance from inflate, which builds
 * the row layout and optionally adds it to a parent, or from bind on an existing row view. bind
 * resolves the children one by one and throws on the first missing id, so every public field of a
 * returned instance is non-null.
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

import com.google.android.material.button.MaterialButton;
import com.norsatia.summarynote.R;

public final class ItemToTextTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  private ItemToTextTaskBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnAction, @NonNull ImageView btnDelete, @NonNull TextView tvContent, @NonNull TextView tvCreateTime, @NonNull TextView tvName, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnDelete = btnDelete;
    this.tvContent = tvContent;
    this.tvCreateTime = tvCreateTime;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemToTextTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToTextTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the parent's layout params on the new root without attaching it; the
    // optional addView below does the attaching, and it requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_to_text_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToTextTaskBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being looked up, so a break reports exactly that one: with btn_action and
    // btn_delete present but tv_content missing, the exception text names tv_content and the
    // remaining three lookups are skipped. findChildViewById returns its result as the declared
    // local type, so a view whose id matches but whose class differs, such as a plain Button where
    // MaterialButton is expected, fails with ClassCastException instead.
    missingId: {
      id = R.id.btn_action;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null; the root must also be a
      // ConstraintLayout for the cast to succeed.
      return new ItemToTextTaskBinding((ConstraintLayout) rootView, btnAction, btnDelete, tvContent, tvCreateTime, tvName, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
