/*
 * Binds the text field and the six action icons of the edit-and-import panel: check, clean, copy
 * all, import document, import video and paste. inflate builds the panel layout and passes its
 * root to bind, and bind can also be used on a panel inflated elsewhere. bind finds the seven
 * children by id in a fixed order and throws on the first missing one, so a returned instance
 * always holds all seven views under its ConstraintLayout root.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norsatia.summarynote.R;

public final class WidgetEtImportFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etText;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final ImageView ivCopyAll;

  @NonNull
  public final ImageView ivImportDoc;

  @NonNull
  public final ImageView ivImportVideo;

  @NonNull
  public final ImageView ivPaste;

  private WidgetEtImportFileBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etText, @NonNull ImageView ivCheck, @NonNull ImageView ivClean, @NonNull ImageView ivCopyAll, @NonNull ImageView ivImportDoc, @NonNull ImageView ivImportVideo, @NonNull ImageView ivPaste) {
    this.rootView = rootView;
    this.etText = etText;
    this.ivCheck = ivCheck;
    this.ivClean = ivClean;
    this.ivCopyAll = ivCopyAll;
    this.ivImportDoc = ivImportDoc;
    this.ivImportVideo = ivImportVideo;
    this.ivPaste = ivPaste;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEtImportFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEtImportFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets the new root take the parent's layout params without joining it
    // yet; addView attaches it only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.widget_et_import_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEtImportFileBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the most recent lookup, so a break reports the first gap in the order
    // et_text, iv_check, iv_clean, iv_copy_all, iv_import_doc, iv_import_video, iv_paste: with the
    // first four present and iv_import_doc missing, the error names iv_import_doc and the last two
    // are skipped. A view found under a listed id but of another class, for example a TextView
    // where EditText is declared, fails with ClassCastException rather than this error.
    missingId: {
      id = R.id.et_text;
      EditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_clean;
      ImageView ivClean = ViewBindings.findChildViewById(rootView, id);
      if (ivClean == null) {
        break missingId;
      }

      id = R.id.iv_copy_all;
      ImageView ivCopyAll = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyAll == null) {
        break missingId;
      }

      id = R.id.iv_import_doc;
      ImageView ivImportDoc = ViewBindings.findChildViewById(rootView, id);
      if (ivImportDoc == null) {
        break missingId;
      }

      id = R.id.iv_import_video;
      ImageView ivImportVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivImportVideo == null) {
        break missingId;
      }

      id = R.id.iv_paste;
      ImageView ivPaste = ViewBindings.findChildViewById(rootView, id);
      if (ivPaste == null) {
        break missingId;
      }

      // Reached after all seven lookups succeed; the cast additionally requires the root to be a
      // ConstraintLayout.
      return new WidgetEtImportFileBinding((ConstraintLayout) rootView, etText, ivCheck, ivClean, ivCopyAll, ivImportDoc, ivImportVideo, ivPaste);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
