/*
 * Binds the float_view_window layout into the caller's container and resolves 45 child views by ID
 * into final fields. inflate adds the layout's views directly to the given parent and then calls
 * bind on that parent, so the binding's root is the caller's ViewGroup, not a newly inflated
 * element. bind runs the lookups one after another in field order and stops at the first one that
 * returns null. It then throws a NullPointerException carrying that ID's resource name, so a
 * binding object exists only when every view was found.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;
import com.norsatia.summarynote.R;
import com.norsatia.summarynote.ui.custom.FloatBgSlider;
import com.yoline.autouprightrotating.UprightRotatingView;

public final class FloatViewWindowBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; after inflate this is the parent passed in, which is why it
   * is typed as plain View and never cast.
   */
  @NonNull
  private final View rootView;

  /**
   * Each public field below is set once, from the child with the matching R.id, and is final, so
   * holders of the binding can use it without null checks.
   */
  @NonNull
  public final AlphaSlider asAlpha;

  @NonNull
  public final ConstraintLayout clSetting;

  @NonNull
  public final ColorPickerView cpvPicker;

  @NonNull
  public final FloatBgSlider fbsBgAlpha;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivController;

  @NonNull
  public final ImageView ivDrag;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivHeight;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivMinimize;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivRotation;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LightnessSlider lsLightness;

  @NonNull
  public final RecyclerView rvFloatSummaries;

  @NonNull
  public final RecyclerView rvThemes;

  @NonNull
  public final SeekBar sbSpeed;

  @NonNull
  public final ScrollView svFloatContent;

  @NonNull
  public final TextView tvAllLoop;

  @NonNull
  public final TextView tvAlpha;

  @NonNull
  public final TextView tvBgAlpha;

  @NonNull
  public final TextView tvDecrease;

  @NonNull
  public final TextView tvEndStop;

  @NonNull
  public final TextView tvFloatContent;

  @NonNull
  public final TextView tvIncrease;

  @NonNull
  public final TextView tvLightness;

  @NonNull
  public final TextView tvPlayMode;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvSingleLoop;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTextSize;

  @NonNull
  public final UprightRotatingView urvFloatContent;

  /**
   * The fields typed as plain View from here on accept any widget class under their IDs; only the
   * ID's presence is required.
   */
  @NonNull
  public final View vDivide1;

  @NonNull
  public final View vDivide2;

  @NonNull
  public final View vDivide3;

  @NonNull
  public final View vDivide4;

  @NonNull
  public final View vDivideCloseRight;

  @NonNull
  public final View vDivideReset;

  @NonNull
  public final View vDivideThemesRight;

  @NonNull
  public final View vPlayModeSpace;

  @NonNull
  public final View vSettingSelect;

  @NonNull
  public final View vSummarySelect;

  @NonNull
  public final View vTextSizeSpace;

  @NonNull
  public final View vThemeSelect;

  /**
   * Private, so instances come only from bind, which passes the root plus 45 views it has already
   * checked for null.
   */
  private FloatViewWindowBinding(@NonNull View rootView, @NonNull AlphaSlider asAlpha,
      @NonNull ConstraintLayout clSetting, @NonNull ColorPickerView cpvPicker,
      @NonNull FloatBgSlider fbsBgAlpha, @NonNull ImageView ivClose,
      @NonNull ImageView ivController, @NonNull ImageView ivDrag, @NonNull ImageView ivFullScreen,
      @NonNull ImageView ivHeight, @NonNull ImageView ivMenu, @NonNull ImageView ivMinimize,
      @NonNull ImageView ivPlay, @NonNull ImageView ivRotation, @NonNull ImageView ivSetting,
      @NonNull LightnessSlider lsLightness, @NonNull RecyclerView rvFloatSummaries,
      @NonNull RecyclerView rvThemes, @NonNull SeekBar sbSpeed, @NonNull ScrollView svFloatContent,
      @NonNull TextView tvAllLoop, @NonNull TextView tvAlpha, @NonNull TextView tvBgAlpha,
      @NonNull TextView tvDecrease, @NonNull TextView tvEndStop, @NonNull TextView tvFloatContent,
      @NonNull TextView tvIncrease, @NonNull TextView tvLightness, @NonNull TextView tvPlayMode,
      @NonNull TextView tvReset, @NonNull TextView tvSingleLoop, @NonNull TextView tvSpeed,
      @NonNull TextView tvTextSize, @NonNull UprightRotatingView urvFloatContent,
      @NonNull View vDivide1, @NonNull View vDivide2, @NonNull View vDivide3, @NonNull View vDivide4,
      @NonNull View vDivideCloseRight, @NonNull View vDivideReset,
      @NonNull View vDivideThemesRight, @NonNull View vPlayModeSpace, @NonNull View vSettingSelect,
      @NonNull View vSummarySelect, @NonNull View vTextSizeSpace, @NonNull View vThemeSelect) {
    this.rootView = rootView;
    this.asAlpha = asAlpha;
    this.clSetting = clSetting;
    this.cpvPicker = cpvPicker;
    this.fbsBgAlpha = fbsBgAlpha;
    this.ivClose = ivClose;
    this.ivController = ivController;
    this.ivDrag = ivDrag;
    this.ivFullScreen = ivFullScreen;
    this.ivHeight = ivHeight;
    this.ivMenu = ivMenu;
    this.ivMinimize = ivMinimize;
    this.ivPlay = ivPlay;
    this.ivRotation = ivRotation;
    this.ivSetting = ivSetting;
    this.lsLightness = lsLightness;
    this.rvFloatSummaries = rvFloatSummaries;
    this.rvThemes = rvThemes;
    this.sbSpeed = sbSpeed;
    this.svFloatContent = svFloatContent;
    this.tvAllLoop = tvAllLoop;
    this.tvAlpha = tvAlpha;
    this.tvBgAlpha = tvBgAlpha;
    this.tvDecrease = tvDecrease;
    this.tvEndStop = tvEndStop;
    this.tvFloatContent = tvFloatContent;
    this.tvIncrease = tvIncrease;
    this.tvLightness = tvLightness;
    this.tvPlayMode = tvPlayMode;
    this.tvReset = tvReset;
    this.tvSingleLoop = tvSingleLoop;
    this.tvSpeed = tvSpeed;
    this.tvTextSize = tvTextSize;
    this.urvFloatContent = urvFloatContent;
    this.vDivide1 = vDivide1;
    this.vDivide2 = vDivide2;
    this.vDivide3 = vDivide3;
    this.vDivide4 = vDivide4;
    this.vDivideCloseRight = vDivideCloseRight;
    this.vDivideReset = vDivideReset;
    this.vDivideThemesRight = vDivideThemesRight;
    this.vPlayModeSpace = vPlayModeSpace;
    this.vSettingSelect = vSettingSelect;
    this.vSummarySelect = vSummarySelect;
    this.vTextSizeSpace = vTextSizeSpace;
    this.vThemeSelect = vThemeSelect;
  }

  /**
   * After inflate this returns the caller's own parent ViewGroup, not a view the inflater created.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No detached form exists here: the layout's views are placed straight into parent, so there is
   * no separate root to hand back.
   */
  @NonNull
  public static FloatViewWindowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at run time because @NonNull is only an annotation; a null parent fails here with
    // the message "parent" rather than inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent and returns parent, so the result
    // is ignored and parent itself is bound.
    inflater.inflate(R.layout.float_view_window, parent);
    return bind(parent);
  }

  @NonNull
  public static FloatViewWindowBinding bind(@NonNull View rootView) {
    // id is overwritten just before each lookup, so at any break it already holds the ID that
    // failed.
    int id;
    // One labeled block stands in for 45 separate throw sites: every null result breaks to the
    // shared error path after the block.
    missingId: {
      // findChildViewById searches the root's children and their subtrees, not the root itself;
      // the result is assigned to the declared type, so a view of another class under this ID
      // throws ClassCastException rather than coming back null.
      id = R.id.asAlpha;
      AlphaSlider asAlpha = ViewBindings.findChildViewById(rootView, R.id.asAlpha);
      if (asAlpha == null) {
        break missingId;
      }

      id = R.id.clSetting;
      ConstraintLayout clSetting = ViewBindings.findChildViewById(rootView, R.id.clSetting);
      if (clSetting == null) {
        break missingId;
      }

      id = R.id.cpvPicker;
      ColorPickerView cpvPicker = ViewBindings.findChildViewById(rootView, R.id.cpvPicker);
      if (cpvPicker == null) {
        break missingId;
      }

      id = R.id.fbsBgAlpha;
      FloatBgSlider fbsBgAlpha = ViewBindings.findChildViewById(rootView, R.id.fbsBgAlpha);
      if (fbsBgAlpha == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.ivClose);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivController;
      ImageView ivController = ViewBindings.findChildViewById(rootView, R.id.ivController);
      if (ivController == null) {
        break missingId;
      }

      id = R.id.ivDrag;
      ImageView ivDrag = ViewBindings.findChildViewById(rootView, R.id.ivDrag);
      if (ivDrag == null) {
        break missingId;
      }

      id = R.id.ivFullScreen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, R.id.ivFullScreen);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.ivHeight;
      ImageView ivHeight = ViewBindings.findChildViewById(rootView, R.id.ivHeight);
      if (ivHeight == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, R.id.ivMenu);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.ivMinimize;
      ImageView ivMinimize = ViewBindings.findChildViewById(rootView, R.id.ivMinimize);
      if (ivMinimize == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, R.id.ivPlay);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivRotation;
      ImageView ivRotation = ViewBindings.findChildViewById(rootView, R.id.ivRotation);
      if (ivRotation == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, R.id.ivSetting);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.lsLightness;
      LightnessSlider lsLightness = ViewBindings.findChildViewById(rootView, R.id.lsLightness);
      if (lsLightness == null) {
        break missingId;
      }

      // The two RecyclerViews use distinct IDs; if an ID appeared twice in the layout, the lookup
      // would return whichever match the child-by-child scan reaches first.
      id = R.id.rvFloatSummaries;
      RecyclerView rvFloatSummaries = ViewBindings.findChildViewById(rootView, R.id.rvFloatSummaries);
      if (rvFloatSummaries == null) {
        break missingId;
      }

      id = R.id.rvThemes;
      RecyclerView rvThemes = ViewBindings.findChildViewById(rootView, R.id.rvThemes);
      if (rvThemes == null) {
        break missingId;
      }

      id = R.id.sbSpeed;
      SeekBar sbSpeed = ViewBindings.findChildViewById(rootView, R.id.sbSpeed);
      if (sbSpeed == null) {
        break missingId;
      }

      id = R.id.svFloatContent;
      ScrollView svFloatContent = ViewBindings.findChildViewById(rootView, R.id.svFloatContent);
      if (svFloatContent == null) {
        break missingId;
      }

      id = R.id.tvAllLoop;
      TextView tvAllLoop = ViewBindings.findChildViewById(rootView, R.id.tvAllLoop);
      if (tvAllLoop == null) {
        break missingId;
      }

      id = R.id.tvAlpha;
      TextView tvAlpha = ViewBindings.findChildViewById(rootView, R.id.tvAlpha);
      if (tvAlpha == null) {
        break missingId;
      }

      id = R.id.tvBgAlpha;
      TextView tvBgAlpha = ViewBindings.findChildViewById(rootView, R.id.tvBgAlpha);
      if (tvBgAlpha == null) {
        break missingId;
      }

      id = R.id.tvDecrease;
      TextView tvDecrease = ViewBindings.findChildViewById(rootView, R.id.tvDecrease);
      if (tvDecrease == null) {
        break missingId;
      }

      id = R.id.tvEndStop;
      TextView tvEndStop = ViewBindings.findChildViewById(rootView, R.id.tvEndStop);
      if (tvEndStop == null) {
        break missingId;
      }

      // tvFloatContent, svFloatContent and urvFloatContent are looked up independently; nothing
      // here checks how they are nested in relation to one another.
      id = R.id.tvFloatContent;
      TextView tvFloatContent = ViewBindings.findChildViewById(rootView, R.id.tvFloatContent);
      if (tvFloatContent == null) {
        break missingId;
      }

      id = R.id.tvIncrease;
      TextView tvIncrease = ViewBindings.findChildViewById(rootView, R.id.tvIncrease);
      if (tvIncrease == null) {
        break missingId;
      }

      id = R.id.tvLightness;
      TextView tvLightness = ViewBindings.findChildViewById(rootView, R.id.tvLightness);
      if (tvLightness == null) {
        break missingId;
      }

      id = R.id.tvPlayMode;
      TextView tvPlayMode = ViewBindings.findChildViewById(rootView, R.id.tvPlayMode);
      if (tvPlayMode == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, R.id.tvReset);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tvSingleLoop;
      TextView tvSingleLoop = ViewBindings.findChildViewById(rootView, R.id.tvSingleLoop);
      if (tvSingleLoop == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, R.id.tvSpeed);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvTextSize;
      TextView tvTextSize = ViewBindings.findChildViewById(rootView, R.id.tvTextSize);
      if (tvTextSize == null) {
        break missingId;
      }

      id = R.id.urvFloatContent;
      UprightRotatingView urvFloatContent = ViewBindings.findChildViewById(rootView, R.id.urvFloatContent);
      if (urvFloatContent == null) {
        break missingId;
      }

      // From here on the lookups are typed as View, so they cannot fail on the widget's class,
      // only on its absence.
      id = R.id.vDivide1;
      View vDivide1 = ViewBindings.findChildViewById(rootView, R.id.vDivide1);
      if (vDivide1 == null) {
        break missingId;
      }

      id = R.id.vDivide2;
      View vDivide2 = ViewBindings.findChildViewById(rootView, R.id.vDivide2);
      if (vDivide2 == null) {
        break missingId;
      }

      id = R.id.vDivide3;
      View vDivide3 = ViewBindings.findChildViewById(rootView, R.id.vDivide3);
      if (vDivide3 == null) {
        break missingId;
      }

      id = R.id.vDivide4;
      View vDivide4 = ViewBindings.findChildViewById(rootView, R.id.vDivide4);
      if (vDivide4 == null) {
        break missingId;
      }

      id = R.id.vDivideCloseRight;
      View vDivideCloseRight = ViewBindings.findChildViewById(rootView, R.id.vDivideCloseRight);
      if (vDivideCloseRight == null) {
        break missingId;
      }

      id = R.id.vDivideReset;
      View vDivideReset = ViewBindings.findChildViewById(rootView, R.id.vDivideReset);
      if (vDivideReset == null) {
        break missingId;
      }

      id = R.id.vDivideThemesRight;
      View vDivideThemesRight = ViewBindings.findChildViewById(rootView, R.id.vDivideThemesRight);
      if (vDivideThemesRight == null) {
        break missingId;
      }

      id = R.id.vPlayModeSpace;
      View vPlayModeSpace = ViewBindings.findChildViewById(rootView, R.id.vPlayModeSpace);
      if (vPlayModeSpace == null) {
        break missingId;
      }

      id = R.id.vSettingSelect;
      View vSettingSelect = ViewBindings.findChildViewById(rootView, R.id.vSettingSelect);
      if (vSettingSelect == null) {
        break missingId;
      }

      id = R.id.vSummarySelect;
      View vSummarySelect = ViewBindings.findChildViewById(rootView, R.id.vSummarySelect);
      if (vSummarySelect == null) {
        break missingId;
      }

      id = R.id.vTextSizeSpace;
      View vTextSizeSpace = ViewBindings.findChildViewById(rootView, R.id.vTextSizeSpace);
      if (vTextSizeSpace == null) {
        break missingId;
      }

      // Checks stop at the first null, so this ID is reported only when every earlier view was
      // found.
      id = R.id.vThemeSelect;
      View vThemeSelect = ViewBindings.findChildViewById(rootView, R.id.vThemeSelect);
      if (vThemeSelect == null) {
        break missingId;
      }

      // Reached only after all 45 lookups returned non-null; rootView is passed without a cast, so
      // any View type works as the root.
      return new FloatViewWindowBinding(rootView, asAlpha, clSetting, cpvPicker, fbsBgAlpha, ivClose,
          ivController, ivDrag, ivFullScreen, ivHeight, ivMenu, ivMinimize, ivPlay, ivRotation,
          ivSetting, lsLightness, rvFloatSummaries, rvThemes, sbSpeed, svFloatContent, tvAllLoop,
          tvAlpha, tvBgAlpha, tvDecrease, tvEndStop, tvFloatContent, tvIncrease, tvLightness,
          tvPlayMode, tvReset, tvSingleLoop, tvSpeed, tvTextSize, urvFloatContent, vDivide1,
          vDivide2, vDivide3, vDivide4, vDivideCloseRight, vDivideReset, vDivideThemesRight,
          vPlayModeSpace, vSettingSelect, vSummarySelect, vTextSizeSpace, vThemeSelect);
    }
    // getResourceName turns the integer ID into its package:type/entry name for the message; for
    // example, an absent tvAlpha reports the name of R.id.tvAlpha because id was set to it just
    // before that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
