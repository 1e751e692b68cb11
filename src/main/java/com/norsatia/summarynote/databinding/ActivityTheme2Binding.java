/*
 * Gives typed, direct access to the sixteen named views of the activity_theme2 layout, whose root
 * is a ConstraintLayout. A caller can inflate the layout through either inflate overload, and both
 * of them end in bind; a caller can also call bind on a view tree it already has. bind looks up
 * each ID under the root in a fixed order and reaches the private constructor only after every
 * lookup has succeeded, so every public field of a finished binding holds a non-null view. The
 * object keeps no other state, and its fields are final and set once.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norsatia.summarynote.R;

public final class ActivityTheme2Binding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field below is assigned once in the constructor, and bind rejects any null
   * lookup before construction, so none of them is ever null on a built binding.
   */
  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final FloatingActionButton fabImportDoc;

  @NonNull
  public final FloatingActionButton fabImportVideo;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvSummaries;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final TextView tvContentError;

  @NonNull
  public final TextView tvNameError;

  @NonNull
  public final TextView tvSaveBtn;

  @NonNull
  public final TextView tvTitleError;

  @NonNull
  public final View vBottomOfFloat;

  @NonNull
  public final View vDivideName;

  @NonNull
  public final View vDivideSummaries;

  @NonNull
  public final View vDivideTitle;

  /**
   * Private so that bind is the only way in; it stores its arguments without checking them and
   * relies on bind having found all sixteen.
   */
  private ActivityTheme2Binding(@NonNull ConstraintLayout rootView, @NonNull EditText etContent,
      @NonNull EditText etName, @NonNull EditText etTitle,
      @NonNull FloatingActionButton fabImportDoc, @NonNull FloatingActionButton fabImportVideo,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvSummaries,
      @NonNull ScrollView svContent, @NonNull TextView tvContentError,
      @NonNull TextView tvNameError, @NonNull TextView tvSaveBtn, @NonNull TextView tvTitleError,
      @NonNull View vBottomOfFloat, @NonNull View vDivideName, @NonNull View vDivideSummaries,
      @NonNull View vDivideTitle) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.etName = etName;
    this.etTitle = etTitle;
    this.fabImportDoc = fabImportDoc;
    this.fabImportVideo = fabImportVideo;
    this.pbLoading = pbLoading;
    this.rvSummaries = rvSummaries;
    this.svContent = svContent;
    this.tvContentError = tvContentError;
    this.tvNameError = tvNameError;
    this.tvSaveBtn = tvSaveBtn;
    this.tvTitleError = tvTitleError;
    this.vBottomOfFloat = vBottomOfFloat;
    this.vDivideName = vDivideName;
    this.vDivideSummaries = vDivideSummaries;
    this.vDivideTitle = vDivideTitle;
  }

  /**
   * Satisfies ViewBinding by returning the root view stored at construction.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout parameters from a parent.
   */
  @NonNull
  public static ActivityTheme2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTheme2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout parameters are built for it, but always passes false for
    // attach. The attach then happens by hand below, and the method gets back the root itself for
    // bind rather than the parent.
    View root = inflater.inflate(R.layout.activity_theme2, parent, false);
    // With attachToParent true, a null parent reaches addView and throws NullPointerException, so
    // callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTheme2Binding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its ID.
    int id;
    // Each step stores the ID in id before looking it up, so when a lookup returns null, id still
    // names that view; the checks run in field order, and the first absent view is the one
    // reported.
    missingId: {
      id = R.id.etContent;
      // findChildViewById searches beneath rootView rather than rootView itself and returns null
      // when no view carries the ID.
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etTitle;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.fabImportDoc;
      FloatingActionButton fabImportDoc = ViewBindings.findChildViewById(rootView, id);
      if (fabImportDoc == null) {
        break missingId;
      }

      id = R.id.fabImportVideo;
      FloatingActionButton fabImportVideo = ViewBindings.findChildViewById(rootView, id);
      if (fabImportVideo == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvSummaries;
      RecyclerView rvSummaries = ViewBindings.findChildViewById(rootView, id);
      if (rvSummaries == null) {
        break missingId;
      }

      id = R.id.svContent;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tvContentError;
      TextView tvContentError = ViewBindings.findChildViewById(rootView, id);
      if (tvContentError == null) {
        break missingId;
      }

      id = R.id.tvNameError;
      TextView tvNameError = ViewBindings.findChildViewById(rootView, id);
      if (tvNameError == null) {
        break missingId;
      }

      id = R.id.tvSaveBtn;
      TextView tvSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveBtn == null) {
        break missingId;
      }

      id = R.id.tvTitleError;
      TextView tvTitleError = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleError == null) {
        break missingId;
      }

      id = R.id.vBottomOfFloat;
      View vBottomOfFloat = ViewBindings.findChildViewById(rootView, id);
      if (vBottomOfFloat == null) {
        break missingId;
      }

      id = R.id.vDivideName;
      View vDivideName = ViewBindings.findChildViewById(rootView, id);
      if (vDivideName == null) {
        break missingId;
      }

      id = R.id.vDivideSummaries;
      View vDivideSummaries = ViewBindings.findChildViewById(rootView, id);
      if (vDivideSummaries == null) {
        break missingId;
      }

      id = R.id.vDivideTitle;
      View vDivideTitle = ViewBindings.findChildViewById(rootView, id);
      if (vDivideTitle == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityTheme2Binding((ConstraintLayout) rootView, etContent, etName, etTitle,
          fabImportDoc, fabImportVideo, pbLoading, rvSummaries, svContent, tvContentError,
          tvNameError, tvSaveBtn, tvTitleError, vBottomOfFloat, vDivideName, vDivideSummaries,
          vDivideTitle);
    }
    // getResourceName gives the full package:type/entry form, so a missing etName would read as
    // com.norsatia.summarynote:id/etName in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
