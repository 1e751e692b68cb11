/*
 * Binds the image-to-text screen's layout (activity_img_to_text) to code. It keeps one final
 * reference per view and holds the bound ImgToTextViewModel. It also offers static inflate and
 * bind entry points. The overloads without a component pass DataBindingUtil's default component to
 * the deprecated overloads, which do the actual inflating or binding through ViewDataBinding.
 * setViewModel is abstract, so a concrete subclass decides how the model reaches the views.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norsatia.summarynote.R;
import com.norsatia.summarynote.ui.custom.TopAppBar;
import com.norsatia.summarynote.view.activity.model.ImgToTextViewModel;

public abstract class ActivityImgToTextBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnChooseFile;

  @NonNull
  public final MaterialButton btnRecognize;

  @NonNull
  public final ConstraintLayout imgToTextRoot;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView ivImageErr;

  @NonNull
  public final MaterialCheckBox mcbIsOnlyHandWriting;

  @NonNull
  public final TextInputEditText tietImgField;

  @NonNull
  public final TextInputLayout tilImgField;

  @NonNull
  public final TextInputLayout tilToTextLangTypes;

  @NonNull
  public final TextInputLayout tilToTextTypes;

  @NonNull
  public final TopAppBar topBar;

  @NonNull
  public final TextView tvImageTips;

  @NonNull
  public final TextView tvOr;

  /**
   * Not assigned anywhere in this class, so getViewModel returns null until a subclass stores a
   * model here.
   */
  @Bindable
  protected ImgToTextViewModel mViewModel;

  protected ActivityImgToTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnChooseFile, MaterialButton btnRecognize, ConstraintLayout imgToTextRoot,
      ImageView ivImage, TextView ivImageErr, MaterialCheckBox mcbIsOnlyHandWriting,
      TextInputEditText tietImgField, TextInputLayout tilImgField,
      TextInputLayout tilToTextLangTypes, TextInputLayout tilToTextTypes, TopAppBar topBar,
      TextView tvImageTips, TextView tvOr) {
    // The base class gets the binding component, root view and local field count before the view
    // references are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChooseFile = btnChooseFile;
    this.btnRecognize = btnRecognize;
    this.imgToTextRoot = imgToTextRoot;
    this.ivImage = ivImage;
    this.ivImageErr = ivImageErr;
    this.mcbIsOnlyHandWriting = mcbIsOnlyHandWriting;
    this.tietImgField = tietImgField;
    this.tilImgField = tilImgField;
    this.tilToTextLangTypes = tilToTextLangTypes;
    this.tilToTextTypes = tilToTextTypes;
    this.topBar = topBar;
    this.tvImageTips = tvImageTips;
    this.tvOr = tvOr;
  }

  public abstract void setViewModel(@Nullable ImgToTextViewModel viewModel);

  @Nullable
  public ImgToTextViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityImgToTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImgToTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_img_to_text. When attachToRoot is true, the inflated layout is added to
    // root. When it is false, root is used only for layout parameters.
    return ViewDataBinding.<ActivityImgToTextBinding>inflateInternal(inflater, R.layout.activity_img_to_text, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityImgToTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImgToTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the layout comes back detached. The caller must attach the
    // binding's root view itself, for example as the activity's content view.
    return ViewDataBinding.<ActivityImgToTextBinding>inflateInternal(inflater, R.layout.activity_img_to_text, null, false, component);
  }

  public static ActivityImgToTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityImgToTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind method returns a plain ViewDataBinding. The view
    // passed in should be the root of a view tree inflated from activity_img_to_text.
    return (ActivityImgToTextBinding)bind(component, view, R.layout.activity_img_to_text);
  }
}
