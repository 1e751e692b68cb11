/*
 * Binds the image-to-text screen's views to an ImgToTextViewModel in both directions.
 * executeBindings reads the view model's LiveData fields and pushes text, dropdown items, checked
 * state, helper text, errors and visibility into the views. Four InverseBindingListener fields
 * carry user edits from two dropdowns, a checkbox and a text field back into the view model. One
 * long bit mask, mDirtyFlags, records what is stale: bits 0 to 13 stand for the observed LiveData
 * fields, bit 14 for a new view model and bit 15 for a full invalidation. Callbacks and setters
 * set bits under a lock and request a rebind, and executeBindings takes and clears the mask, then
 * updates only the views whose bits were set.
 */
package com.norsatia.summarynote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.norsatia.summarynote.BR;
import com.norsatia.summarynote.R;

/**
 * Receives the view references from mapBindings through its constructor; the superclass holds the
 * named view fields and mViewModel, while this class holds the dirty mask, the two unnamed
 * dropdowns and the inverse listeners.
 */
public class ActivityImgToTextBindingImpl extends ActivityImgToTextBinding  {

    /**
     * No included layouts, so mapBindings is given null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to binding slots for views that take no expressions but still need a
        // reference; each slot number must match the bindings[] index the private constructor
        // casts for that view.
        sViewsWithIds = new SparseIntArray();
        // Slots 10 to 14 follow the bound views in slots 0 to 9, which is why mapBindings is asked
        // for an array of 15.
        sViewsWithIds.put(R.id.topBar, 10);
        sViewsWithIds.put(R.id.btnChooseFile, 11);
        sViewsWithIds.put(R.id.tvImageTips, 12);
        sViewsWithIds.put(R.id.ivImage, 13);
        sViewsWithIds.put(R.id.btnRecognize, 14);
    }
    // views
    @NonNull
    private final com.google.android.material.textfield.MaterialAutoCompleteTextView mboundView6;
    /**
     * mboundView6 and mboundView8 are bound dropdowns kept only in this class, taken from slots 6
     * and 8; the other bound views are passed to the superclass constructor instead.
     */
    @NonNull
    private final com.google.android.material.textfield.MaterialAutoCompleteTextView mboundView8;
    // listeners
    private InverseBindingListener mboundView6textNoFilterAttrChanged = new InverseBindingListener() {
        // Runs when the text of mboundView6 changes, through the listener that setListeners
        // attaches during the first full pass; it reads the text with getTextNoFilter and writes
        // it into viewModel.currToTextTypeLabel, the reverse of the bindTextNoFilter call in
        // executeBindings.
        @Override
        public void onChange() {
            // Inverse of viewModel.currToTextTypeLabel.textNoFilter
            //         is viewModel.currToTextTypeLabel.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.norsatia.summarynote.view.bindingadapter.TextFieldBindingAdapterKt.getTextNoFilter(mboundView6);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.norsatia.summarynote.view.activity.model.ImgToTextViewModel viewModel = mViewModel;
            // viewModel.currToTextTypeLabel
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCurrToTextTypeLabel = null;
            // viewModel.currToTextTypeLabel != null
            boolean viewModelCurrToTextTypeLabelJavaLangObjectNull = false;

            // With no view model bound, or when currToTextTypeLabel returns null, the user's edit
            // is dropped and nothing is written.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCurrToTextTypeLabel = viewModel.getCurrToTextTypeLabel();

                viewModelCurrToTextTypeLabelJavaLangObjectNull = (viewModelCurrToTextTypeLabel) != (null);
                if (viewModelCurrToTextTypeLabelJavaLangObjectNull) {




                    // MutableLiveData.setValue must be called on the main thread; the new value is
                    // then reported back to this binding under local field 2, which marks bit 0x4.
                    viewModelCurrToTextTypeLabel.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Same pattern as the listener above, for mboundView8 and viewModel.currLangTypeLabel, which
     * this binding tracks as local field 11 and bit 0x800.
     */
    private InverseBindingListener mboundView8textNoFilterAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.currLangTypeLabel.textNoFilter
            //         is viewModel.currLangTypeLabel.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.norsatia.summarynote.view.bindingadapter.TextFieldBindingAdapterKt.getTextNoFilter(mboundView8);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.currLangTypeLabel
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCurrLangTypeLabel = null;
            // viewModel.currLangTypeLabel != null
            boolean viewModelCurrLangTypeLabelJavaLangObjectNull = false;
            // viewModel
            com.norsatia.summarynote.view.activity.model.ImgToTextViewModel viewModel = mViewModel;


            // A missing view model or a null currLangTypeLabel drops the edit silently.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCurrLangTypeLabel = viewModel.getCurrLangTypeLabel();

                viewModelCurrLangTypeLabelJavaLangObjectNull = (viewModelCurrLangTypeLabel) != (null);
                if (viewModelCurrLangTypeLabelJavaLangObjectNull) {




                    // Writes the dropdown text as is; no check is made that it is one of the
                    // offered labels.
                    viewModelCurrLangTypeLabel.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Attached to mcbIsOnlyHandWriting by CompoundButtonBindingAdapter.setListeners with no user
     * listener of its own; it passes the new checked state to the view model's plain setter rather
     * than to a LiveData.
     */
    private InverseBindingListener mcbIsOnlyHandWritingandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.onlyHandWriting
            //         is viewModel.setOnlyHandWriting((boolean) callbackArg_0)
            boolean callbackArg_0 = mcbIsOnlyHandWriting.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.norsatia.summarynote.view.activity.model.ImgToTextViewModel viewModel = mViewModel;


            // Without a bound view model the checked state is not stored anywhere.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                // onlyHandWriting is read through a getter and has no LiveData slot, so this write
                // marks no dirty bit; the checkbox is re-read from the view model only when bit 14
                // or 15 is set.
                viewModel.setOnlyHandWriting(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Installed as the inverse listener of the TextWatcher set on tietImgField; it copies the
     * field's text into viewModel.imageUrl on each text change.
     */
    private InverseBindingListener tietImgFieldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.imageUrl.value
            //         is viewModel.imageUrl.setValue((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tietImgField);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.imageUrl
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelImageUrl = null;
            // viewModel.imageUrl != null
            boolean viewModelImageUrlJavaLangObjectNull = false;
            // viewModel
            com.norsatia.summarynote.view.activity.model.ImgToTextViewModel viewModel = mViewModel;


            // A missing view model or a null imageUrl drops the typed text.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelImageUrl = viewModel.getImageUrl();

                viewModelImageUrlJavaLangObjectNull = (viewModelImageUrl) != (null);
                if (viewModelImageUrlJavaLangObjectNull) {




                    // TextViewBindingAdapter.setText skips text equal to what the field already
                    // shows, so the value flowing back from this write does not reset the field
                    // while the user types.
                    viewModelImageUrl.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    // Dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 15-slot array, placing bound views by their binding tags
     * and the others through sViewsWithIds, then the array goes to the private constructor.
     */
    public ActivityImgToTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityImgToTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 14 passed up is the number of local field ids, 0 to 13, that
        // updateLiveDataRegistration and onFieldChange use; each cast must match the slot the view
        // was put in.
        super(bindingComponent, root, 14
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.norsatia.summarynote.ui.custom.TopAppBar) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags mapBindings used to find each bound view, so they carry no binding tag
        // afterwards.
        this.imgToTextRoot.setTag(null);
        this.ivImageErr.setTag(null);
        this.mboundView6 = (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mcbIsOnlyHandWriting.setTag(null);
        this.tietImgField.setTag(null);
        this.tilImgField.setTag(null);
        this.tilToTextLangTypes.setTag(null);
        this.tilToTextTypes.setTag(null);
        this.tvOr.setTag(null);
        // Links root to this binding so the binding can later be found from its root view.
        setRootTag(root);
        // mDirtyFlags starts at -1 with every bit set; invalidateAll narrows it to 0x8000, which
        // still selects every block in executeBindings, and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x8000 is part of every mask executeBindings tests, so pending
        // bits can be dropped without losing updates, and it is the only bit that attaches the
        // four inverse listeners.
        synchronized(this) {
                mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed; this is true from construction until the
            // first executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 1, the viewModel variable, is known; any other id returns false and changes
        // nothing, while a value of the wrong type for id 1 fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((com.norsatia.summarynote.view.activity.model.ImgToTextViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.norsatia.summarynote.view.activity.model.ImgToTextViewModel ViewModel) {
        // The view model is stored before the bit is set, so a pass started by the request below
        // reads the new object.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4000 is part of every group mask in executeBindings except the listener block, so
            // a new view model makes all 14 LiveData fields re-read and re-registered, but does
            // not reattach the listeners.
            mDirtyFlags |= 0x4000L;
        }
        // Reports the change under variable id 1 to property callbacks on this binding before the
        // pass is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from the observer at a local field id to its handler; id n sets bit 1 <<
        // n, for example id 9, toTextTypeErr, sets 0x200. An unknown id returns false, so no
        // rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowImageErr((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelShowUrl((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelCurrToTextTypeLabel((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelLangTypeTips((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
            case 4 :
                return onChangeViewModelToTextTypeLabels((androidx.lifecycle.LiveData<java.lang.String[]>) object, fieldId);
            case 5 :
                return onChangeViewModelCurrLangTypeLabels((androidx.lifecycle.LiveData<java.lang.String[]>) object, fieldId);
            case 6 :
                return onChangeViewModelShowOnlyHand((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelImageUrl((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelShowLangTypesTips((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelToTextTypeErr((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelShowLangChooser((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeViewModelCurrLangTypeLabel((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelCurrToTextTypeTips((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
            case 13 :
                return onChangeViewModelImageErr((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowImageErr(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowImageErr, int fieldId) {
        // Only a change reported as BR._all marks the bit; returning true lets the base class
        // schedule a rebind, while any other field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowUrl(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowUrl, int fieldId) {
        // Bit 0x2 refreshes the visibility of both tilImgField and tvOr, which share showUrl.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrToTextTypeLabel(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCurrToTextTypeLabel, int fieldId) {
        // Bit 0x4 re-reads the label shown in mboundView6; a user edit through the inverse
        // listener also arrives here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLangTypeTips(androidx.lifecycle.LiveData<java.lang.CharSequence> ViewModelLangTypeTips, int fieldId) {
        // Bit 0x8 refreshes the helper text of tilToTextLangTypes.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelToTextTypeLabels(androidx.lifecycle.LiveData<java.lang.String[]> ViewModelToTextTypeLabels, int fieldId) {
        // Bit 0x10 rebuilds the dropdown adapter of mboundView6 from the new label array.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrLangTypeLabels(androidx.lifecycle.LiveData<java.lang.String[]> ViewModelCurrLangTypeLabels, int fieldId) {
        // Bit 0x20 rebuilds the dropdown adapter of mboundView8.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowOnlyHand(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowOnlyHand, int fieldId) {
        // Bit 0x40 refreshes only the checkbox's visibility, not its checked state.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImageUrl(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelImageUrl, int fieldId) {
        // Bit 0x80 pushes imageUrl back into tietImgField, including values written by its own
        // inverse listener.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowLangTypesTips(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowLangTypesTips, int fieldId) {
        // Bit 0x100 toggles whether tilToTextLangTypes shows helper text at all.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelToTextTypeErr(androidx.lifecycle.LiveData<java.lang.String> ViewModelToTextTypeErr, int fieldId) {
        // Bit 0x200 passes the error string to bindTextInputErr for tilToTextTypes.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowLangChooser(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowLangChooser, int fieldId) {
        // Bit 0x400 shows or hides tilToTextLangTypes.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrLangTypeLabel(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCurrLangTypeLabel, int fieldId) {
        // Bit 0x800 re-reads the label shown in mboundView8.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrToTextTypeTips(androidx.lifecycle.LiveData<java.lang.CharSequence> ViewModelCurrToTextTypeTips, int fieldId) {
        // Bit 0x1000 refreshes the helper text of tilToTextTypes.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImageErr(androidx.lifecycle.LiveData<java.lang.String> ViewModelImageErr, int fieldId) {
        // Bit 0x2000 refreshes the text of ivImageErr but not its visibility, which follows bit
        // 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask under the lock, so a change arriving during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCurrLangTypeLabelGetValue = null;
        java.lang.String viewModelImageErrGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCurrLangTypeLabel = null;
        boolean viewModelShowOnlyHandGetValueBoolean = false;
        androidx.lifecycle.LiveData<java.lang.CharSequence> viewModelLangTypeTips = null;
        // mViewModel is read once so every read in this pass comes from the same object; when it
        // is null every local stays null or false, so texts are cleared and each visibility
        // becomes View.GONE.
        com.norsatia.summarynote.view.activity.model.ImgToTextViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowUrl = null;
        java.lang.CharSequence viewModelLangTypeTipsGetValue = null;
        java.lang.Boolean viewModelShowUrlGetValue = null;
        java.lang.String viewModelCurrToTextTypeLabelGetValue = null;
        java.lang.Boolean viewModelShowLangTypesTipsGetValue = null;
        boolean viewModelShowLangTypesTipsGetValueBoolean = false;
        androidx.lifecycle.LiveData<java.lang.String[]> viewModelToTextTypeLabels = null;
        java.lang.String viewModelToTextTypeErrGetValue = null;
        java.lang.String[] viewModelToTextTypeLabelsGetValue = null;
        boolean viewModelOnlyHandWritingGetValue = false;
        java.lang.String viewModelImageUrlGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowLangChooser = null;
        java.lang.String[] viewModelCurrLangTypeLabelsGetValue = null;
        boolean viewModelShowLangChooserGetValueBoolean = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelToTextTypeErr = null;
        java.lang.CharSequence viewModelCurrToTextTypeTipsGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowLangTypesTips = null;
        java.lang.Boolean viewModelShowImageErrGetValue = null;
        boolean viewModelShowImageErrGetValueBoolean = false;
        java.lang.Boolean viewModelShowLangChooserGetValue = null;
        int viewModelShowImageErrViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.CharSequence> viewModelCurrToTextTypeTips = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCurrToTextTypeLabel = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowImageErr = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelImageErr = null;
        androidx.lifecycle.LiveData<java.lang.String[]> viewModelCurrLangTypeLabels = null;
        boolean viewModelShowUrlGetValueBoolean = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowOnlyHand = null;
        java.lang.Boolean viewModelShowOnlyHandGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelImageUrl = null;
        int viewModelShowOnlyHandGetValueViewVISIBLEViewGONE = 0;
        int viewModelShowLangChooserGetValueViewVISIBLEViewGONE = 0;
        int viewModelShowUrlViewVISIBLEViewGONE = 0;

        // 0xffff covers bits 0 to 15, every bit that callers set.
        if ((dirtyFlags & 0xffffL) != 0) {


            // Each group mask joins its own bit with 0x4000 and 0x8000; for example 0xc001 =
            // 0x8000 | 0x4000 | 0x1, so showImageErr is read when it changed, when the view model
            // was replaced, or after invalidateAll.
            if ((dirtyFlags & 0xc001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showImageErr
                        viewModelShowImageErr = viewModel.getShowImageErr();
                    }
                    // Moves the observer at slot 0 onto the current LiveData and drops the old
                    // one; a null LiveData just unregisters, so a replaced view model stops
                    // driving this binding.
                    updateLiveDataRegistration(0, viewModelShowImageErr);


                    // A null LiveData or a null value leaves the Boolean null, which safeUnbox
                    // turns into false, so the error view gets View.GONE and takes no space.
                    if (viewModelShowImageErr != null) {
                        // read viewModel.showImageErr.getValue()
                        viewModelShowImageErrGetValue = viewModelShowImageErr.getValue();
                    }


                    // read safeUnbox(viewModel.showImageErr.getValue())
                    viewModelShowImageErrGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowImageErrGetValue);
                if((dirtyFlags & 0xc001L) != 0) {
                    if(viewModelShowImageErrGetValueBoolean) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read safeUnbox(viewModel.showImageErr.getValue()) ? View.VISIBLE : View.GONE
                    viewModelShowImageErrViewVISIBLEViewGONE = ((viewModelShowImageErrGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // showUrl follows the same path as showImageErr, and its one visibility value is
            // applied to two views further down.
            if ((dirtyFlags & 0xc002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showUrl
                        viewModelShowUrl = viewModel.getShowUrl();
                    }
                    updateLiveDataRegistration(1, viewModelShowUrl);


                    if (viewModelShowUrl != null) {
                        // read viewModel.showUrl.getValue()
                        viewModelShowUrlGetValue = viewModelShowUrl.getValue();
                    }


                    // read safeUnbox(viewModel.showUrl.getValue())
                    viewModelShowUrlGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowUrlGetValue);
                if((dirtyFlags & 0xc002L) != 0) {
                    if(viewModelShowUrlGetValueBoolean) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read safeUnbox(viewModel.showUrl.getValue()) ? View.VISIBLE : View.GONE
                    viewModelShowUrlViewVISIBLEViewGONE = ((viewModelShowUrlGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The label is passed on without unboxing, so a null value reaches bindTextNoFilter as
            // null.
            if ((dirtyFlags & 0xc004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currToTextTypeLabel
                        viewModelCurrToTextTypeLabel = viewModel.getCurrToTextTypeLabel();
                    }
                    updateLiveDataRegistration(2, viewModelCurrToTextTypeLabel);


                    if (viewModelCurrToTextTypeLabel != null) {
                        // read viewModel.currToTextTypeLabel.getValue()
                        viewModelCurrToTextTypeLabelGetValue = viewModelCurrToTextTypeLabel.getValue();
                    }
            }
            // langTypeTips is a CharSequence and goes straight to setHelperText.
            if ((dirtyFlags & 0xc008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.langTypeTips
                        viewModelLangTypeTips = viewModel.getLangTypeTips();
                    }
                    updateLiveDataRegistration(3, viewModelLangTypeTips);


                    if (viewModelLangTypeTips != null) {
                        // read viewModel.langTypeTips.getValue()
                        viewModelLangTypeTipsGetValue = viewModelLangTypeTips.getValue();
                    }
            }
            // The whole array is read here; a new adapter is built from it further down.
            if ((dirtyFlags & 0xc010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.toTextTypeLabels
                        viewModelToTextTypeLabels = viewModel.getToTextTypeLabels();
                    }
                    updateLiveDataRegistration(4, viewModelToTextTypeLabels);


                    if (viewModelToTextTypeLabels != null) {
                        // read viewModel.toTextTypeLabels.getValue()
                        viewModelToTextTypeLabelsGetValue = viewModelToTextTypeLabels.getValue();
                    }
            }
            // Same as the block above, for the language labels shown in mboundView8.
            if ((dirtyFlags & 0xc020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currLangTypeLabels
                        viewModelCurrLangTypeLabels = viewModel.getCurrLangTypeLabels();
                    }
                    updateLiveDataRegistration(5, viewModelCurrLangTypeLabels);


                    if (viewModelCurrLangTypeLabels != null) {
                        // read viewModel.currLangTypeLabels.getValue()
                        viewModelCurrLangTypeLabelsGetValue = viewModelCurrLangTypeLabels.getValue();
                    }
            }
            // showOnlyHand controls only the checkbox's visibility; its checked state comes from
            // onlyHandWriting.
            if ((dirtyFlags & 0xc040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showOnlyHand
                        viewModelShowOnlyHand = viewModel.getShowOnlyHand();
                    }
                    updateLiveDataRegistration(6, viewModelShowOnlyHand);


                    if (viewModelShowOnlyHand != null) {
                        // read viewModel.showOnlyHand.getValue()
                        viewModelShowOnlyHandGetValue = viewModelShowOnlyHand.getValue();
                    }


                    // read safeUnbox(viewModel.showOnlyHand.getValue())
                    viewModelShowOnlyHandGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowOnlyHandGetValue);
                if((dirtyFlags & 0xc040L) != 0) {
                    if(viewModelShowOnlyHandGetValueBoolean) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read safeUnbox(viewModel.showOnlyHand.getValue()) ? View.VISIBLE : View.GONE
                    viewModelShowOnlyHandGetValueViewVISIBLEViewGONE = ((viewModelShowOnlyHandGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // imageUrl is the same MutableLiveData the tietImgField inverse listener writes to.
            if ((dirtyFlags & 0xc080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imageUrl
                        viewModelImageUrl = viewModel.getImageUrl();
                    }
                    updateLiveDataRegistration(7, viewModelImageUrl);


                    if (viewModelImageUrl != null) {
                        // read viewModel.imageUrl.getValue()
                        viewModelImageUrlGetValue = viewModelImageUrl.getValue();
                    }
            }
            // Unboxed but not mapped to a visibility: the boolean goes to setHelperTextEnabled,
            // and a null value disables the helper text.
            if ((dirtyFlags & 0xc100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showLangTypesTips
                        viewModelShowLangTypesTips = viewModel.getShowLangTypesTips();
                    }
                    updateLiveDataRegistration(8, viewModelShowLangTypesTips);


                    if (viewModelShowLangTypesTips != null) {
                        // read viewModel.showLangTypesTips.getValue()
                        viewModelShowLangTypesTipsGetValue = viewModelShowLangTypesTips.getValue();
                    }


                    // read safeUnbox(viewModel.showLangTypesTips.getValue())
                    viewModelShowLangTypesTipsGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowLangTypesTipsGetValue);
            }
            // A null error value is passed on as null to bindTextInputErr.
            if ((dirtyFlags & 0xc200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.toTextTypeErr
                        viewModelToTextTypeErr = viewModel.getToTextTypeErr();
                    }
                    updateLiveDataRegistration(9, viewModelToTextTypeErr);


                    if (viewModelToTextTypeErr != null) {
                        // read viewModel.toTextTypeErr.getValue()
                        viewModelToTextTypeErrGetValue = viewModelToTextTypeErr.getValue();
                    }
            }
            // 0xc000 holds only bits 14 and 15, because onlyHandWriting is a plain getter with no
            // LiveData slot or bit of its own.
            if ((dirtyFlags & 0xc000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onlyHandWriting
                        viewModelOnlyHandWritingGetValue = viewModel.getOnlyHandWriting();
                    }
            }
            // showLangChooser decides whether the language dropdown's layout is VISIBLE or GONE.
            if ((dirtyFlags & 0xc400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showLangChooser
                        viewModelShowLangChooser = viewModel.getShowLangChooser();
                    }
                    updateLiveDataRegistration(10, viewModelShowLangChooser);


                    if (viewModelShowLangChooser != null) {
                        // read viewModel.showLangChooser.getValue()
                        viewModelShowLangChooserGetValue = viewModelShowLangChooser.getValue();
                    }


                    // read safeUnbox(viewModel.showLangChooser.getValue())
                    viewModelShowLangChooserGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowLangChooserGetValue);
                if((dirtyFlags & 0xc400L) != 0) {
                    if(viewModelShowLangChooserGetValueBoolean) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }


                    // read safeUnbox(viewModel.showLangChooser.getValue()) ? View.VISIBLE : View.GONE
                    viewModelShowLangChooserGetValueViewVISIBLEViewGONE = ((viewModelShowLangChooserGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The label for mboundView8, re-read on bit 0x800 or when the view model changes.
            if ((dirtyFlags & 0xc800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currLangTypeLabel
                        viewModelCurrLangTypeLabel = viewModel.getCurrLangTypeLabel();
                    }
                    updateLiveDataRegistration(11, viewModelCurrLangTypeLabel);


                    if (viewModelCurrLangTypeLabel != null) {
                        // read viewModel.currLangTypeLabel.getValue()
                        viewModelCurrLangTypeLabelGetValue = viewModelCurrLangTypeLabel.getValue();
                    }
            }
            // 0xd000 = 0x8000 | 0x4000 | 0x1000, the tips for the selected type.
            if ((dirtyFlags & 0xd000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currToTextTypeTips
                        viewModelCurrToTextTypeTips = viewModel.getCurrToTextTypeTips();
                    }
                    updateLiveDataRegistration(12, viewModelCurrToTextTypeTips);


                    if (viewModelCurrToTextTypeTips != null) {
                        // read viewModel.currToTextTypeTips.getValue()
                        viewModelCurrToTextTypeTipsGetValue = viewModelCurrToTextTypeTips.getValue();
                    }
            }
            // 0xe000 = 0x8000 | 0x4000 | 0x2000, the image error text.
            if ((dirtyFlags & 0xe000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imageErr
                        viewModelImageErr = viewModel.getImageErr();
                    }
                    updateLiveDataRegistration(13, viewModelImageErr);


                    if (viewModelImageErr != null) {
                        // read viewModel.imageErr.getValue()
                        viewModelImageErrGetValue = viewModelImageErr.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xe000L) != 0) {
            // Text and visibility of ivImageErr are set in separate blocks, so a change to one
            // does not touch the other.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ivImageErr, viewModelImageErrGetValue);
        }
        if ((dirtyFlags & 0xc001L) != 0) {
            this.ivImageErr.setVisibility(viewModelShowImageErrViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc004L) != 0) {
            // Uses bindTextNoFilter, the counterpart of the getTextNoFilter read in the inverse
            // listener.
            com.norsatia.summarynote.view.bindingadapter.TextFieldBindingAdapterKt.bindTextNoFilter(this.mboundView6, viewModelCurrToTextTypeLabelGetValue);
        }
        if ((dirtyFlags & 0x8000L) != 0) {
            // Each listener reads mViewModel each time it fires, so attaching them once per
            // invalidateAll is enough even when the view model is replaced later.
            com.norsatia.summarynote.view.bindingadapter.TextFieldBindingAdapterKt.setListeners(this.mboundView6, mboundView6textNoFilterAttrChanged);
            com.norsatia.summarynote.view.bindingadapter.TextFieldBindingAdapterKt.setListeners(this.mboundView8, mboundView8textNoFilterAttrChanged);
            // The null OnCheckedChangeListener means the checkbox gets only the inverse binding
            // listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mcbIsOnlyHandWriting, (android.widget.CompoundButton.OnCheckedChangeListener)null, mcbIsOnlyHandWritingandroidCheckedAttrChanged);
            // The three null callbacks leave only the inverse listener active in the TextWatcher.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tietImgField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tietImgFieldandroidTextAttrChanged);
        }
        // A new ArrayAdapter with the platform's one-line dropdown item layout is built each time
        // bit 0x10, 0x4000 or 0x8000 is set.
        if ((dirtyFlags & 0xc010L) != 0) {
            // material 1.4 has no setSimpleItems: the adapter it would set
            this.mboundView6.setAdapter(new android.widget.ArrayAdapter<java.lang.String>(this.mboundView6.getContext(), android.R.layout.simple_dropdown_item_1line, viewModelToTextTypeLabelsGetValue));
        }
        if ((dirtyFlags & 0xc800L) != 0) {
            // Shows the current language label in mboundView8.
            com.norsatia.summarynote.view.bindingadapter.TextFieldBindingAdapterKt.bindTextNoFilter(this.mboundView8, viewModelCurrLangTypeLabelGetValue);
        }
        if ((dirtyFlags & 0xc020L) != 0) {
            // material 1.4 has no setSimpleItems: the adapter it would set
            this.mboundView8.setAdapter(new android.widget.ArrayAdapter<java.lang.String>(this.mboundView8.getContext(), android.R.layout.simple_dropdown_item_1line, viewModelCurrLangTypeLabelsGetValue));
        }
        if ((dirtyFlags & 0xc000L) != 0) {
            // Pushes the getter's value into the checkbox, which also reaches the inverse listener
            // if the checked state actually changes.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mcbIsOnlyHandWriting, viewModelOnlyHandWritingGetValue);
        }
        if ((dirtyFlags & 0xc040L) != 0) {
            this.mcbIsOnlyHandWriting.setVisibility(viewModelShowOnlyHandGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc080L) != 0) {
            // Shows imageUrl in the URL field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tietImgField, viewModelImageUrlGetValue);
        }
        if ((dirtyFlags & 0xc002L) != 0) {
            // tilImgField and tvOr are shown or hidden together from the single showUrl value.
            this.tilImgField.setVisibility(viewModelShowUrlViewVISIBLEViewGONE);
            this.tvOr.setVisibility(viewModelShowUrlViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc400L) != 0) {
            // GONE removes the whole language chooser layout from the screen, not only its text.
            this.tilToTextLangTypes.setVisibility(viewModelShowLangChooserGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc008L) != 0) {
            // The helper text is set even when disabled; whether it shows depends on
            // setHelperTextEnabled below.
            this.tilToTextLangTypes.setHelperText(viewModelLangTypeTipsGetValue);
        }
        if ((dirtyFlags & 0xc100L) != 0) {
            // Helper text visibility is switched separately from its content, driven by
            // showLangTypesTips.
            this.tilToTextLangTypes.setHelperTextEnabled(viewModelShowLangTypesTipsGetValueBoolean);
        }
        if ((dirtyFlags & 0xd000L) != 0) {
            // Sets the helper text under the type dropdown from currToTextTypeTips.
            this.tilToTextTypes.setHelperText(viewModelCurrToTextTypeTipsGetValue);
        }
        if ((dirtyFlags & 0xc200L) != 0) {
            // Hands the error string for the type dropdown to bindTextInputErr.
            com.norsatia.summarynote.view.bindingadapter.TextFieldBindingAdapterKt.bindTextInputErr(this.tilToTextTypes, viewModelToTextTypeErrGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.showImageErr
        flag 1 (0x2L): viewModel.showUrl
        flag 2 (0x4L): viewModel.currToTextTypeLabel
        flag 3 (0x8L): viewModel.langTypeTips
        flag 4 (0x10L): viewModel.toTextTypeLabels
        flag 5 (0x20L): viewModel.currLangTypeLabels
        flag 6 (0x40L): viewModel.showOnlyHand
        flag 7 (0x80L): viewModel.imageUrl
        flag 8 (0x100L): viewModel.showLangTypesTips
        flag 9 (0x200L): viewModel.toTextTypeErr
        flag 10 (0x400L): viewModel.showLangChooser
        flag 11 (0x800L): viewModel.currLangTypeLabel
        flag 12 (0x1000L): viewModel.currToTextTypeTips
        flag 13 (0x2000L): viewModel.imageErr
        flag 14 (0x4000L): viewModel
        flag 15 (0x8000L): null
    flag mapping end*/
}
