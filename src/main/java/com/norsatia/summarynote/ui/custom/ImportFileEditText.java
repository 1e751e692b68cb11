/*
 * Compound view around an EditText with a row of icons. Paste, clean and copy-all are handled
 * internally, while the check, document and video icons get their listeners from callers.
 * Attributes read by index give the hint (0) and document and video icon visibility (1 and 2, both
 * defaulting to true). Paste asks before overwriting existing text, and clean asks before
 * clearing, through UIHelper dialogs. Text, hint, selection and the EditText itself are exposed so
 * callers can work on the inner field directly.
 */
package com.norsatia.summarynote.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.databinding.WidgetEtImportFileBinding;
import com.norsatia.summarynote.helper.StringHelper;
import com.norsatia.summarynote.helper.UIHelper;

/**
 * 批量录入文本框，直接绑定此组件即可使用，无需继承.
 * <p>提供以下功能：</p>
 *  1.剪切板图标，点击设置剪切板内容到输入框内
 *  2.检查图标
 *  3.文档导入图标
 *  4.视频导入图标
 *  5.清空图标，点击会弹出确定框
 *  6.复制全部图标，点击后会将录入框内容复制到系统剪切板
 */
public class ImportFileEditText extends ConstraintLayout {
    /**
     * Inflated with attachToRoot true, so the widget's views are added under this layout.
     */
    private final WidgetEtImportFileBinding binding;
    /** 是否显示文档导入按钮，默认显示 */
    private boolean showDoc;
    /** 是否显示视频导入按钮，默认显示 */
    private boolean showVideo;
    /** 复制所有内容成功提示文本 */
    private int copySuccessMsgRes;

    public ImportFileEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.copySuccessMsgRes = R.string.copy_all_success;

        LayoutInflater inflater = LayoutInflater.from(context);
        binding = WidgetEtImportFileBinding.inflate(inflater, this, true);

        // 解析素材定义的数据
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.ImportFileEditText, 0, 0
        );
        // A missing hint attribute gives null, which leaves the field without a hint.
        String hint = a.getString(0);
        showDoc = a.getBoolean(1, true);
        showVideo = a.getBoolean(2, true);

        // 设置 View 属性
        binding.etText.setHint(hint);
        // Applied through the setters so the fields and the icons' visibility stay consistent.
        showDoc(showDoc);
        showVideo(showVideo);

        // Only these three icons get built-in handlers; the other three do nothing until a
        // listener is set.
        binding.ivPaste.setOnClickListener(this::paste);
        binding.ivClean.setOnClickListener(this::clean);
        binding.ivCopyAll.setOnClickListener(this::copyAll);

    }

    /** 设置检查按钮的点击监听 */
    public void setOnCheckClickListener(OnClickListener onCheckClickListener){
        binding.ivCheck.setOnClickListener(onCheckClickListener);
    }

    public void setOnDocClickListener(OnClickListener onDocClickListener){
        binding.ivImportDoc.setOnClickListener(onDocClickListener);
    }

    public void setOnVideoClickListener(OnClickListener onVideoClickListener){
        binding.ivImportVideo.setOnClickListener(onVideoClickListener);
    }

    @Override
    public boolean hasFocus() {
        return binding.etText.hasFocus();
    }

    public void showDoc(boolean visible){
        this.showDoc = visible;
        binding.ivImportDoc.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showVideo(boolean visible){
        this.showVideo = visible;
        binding.ivImportVideo.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setText(CharSequence text){
        binding.etText.setText(text);
    }

    public Editable getText() {
        return binding.etText.getText();
    }

    /**
     * Lets callers add watchers or filters directly to the inner field.
     */
    public EditText getEtText(){
        return binding.etText;
    }

    /**
     * Both positions must lie within the current text; EditText throws an
     * IndexOutOfBoundsException otherwise.
     */
    public void setSelection(int start, int stop) {
        binding.etText.setSelection(start, stop);
    }

    /**
     * 用于清空录入框内容，点击清空图标会调用
     * @param v 传递的参数，不进行使用
     */
    public void clean(View v){
        // An empty field opens no dialog; otherwise the text is cleared only when the user
        // confirms.
        if (!TextUtils.isEmpty(binding.etText.getText())){
            UIHelper.showSureCancelDialog(getContext(), R.string.clean,
                    R.string.click_true_will_clean_all,
                    R.string.sure, (d, w)-> binding.etText.setText(""));
        }
    }

    public void copyAll(View v){
        // Copies the field's text through UIHelper and shows the configured message resource.
        UIHelper.copyFromTextView(getContext(), binding.etText, getCopySuccessMsgRes());
    }

    /**
     * 点击复制所有按钮时，提示文本的资源 id
     * @return
     */
    public int getCopySuccessMsgRes() {
        return copySuccessMsgRes;
    }

    /**
     * 点击复制所有按钮时，提示文本的资源 id
     * @param copySuccessMsgRes
     */
    public void setCopySuccessMsgRes(int copySuccessMsgRes) {
        this.copySuccessMsgRes = copySuccessMsgRes;
    }

    /**
     * 粘贴剪切板内容到文本框
     * @param view
     */
    public void paste(View view) {
        // 从剪切板读取文本
        CharSequence copyList = StringHelper.getClipboardText(getContext());
        // A null clipboard result means there is nothing to paste, so a toast is shown and the
        // field is left as is.
        if (copyList == null) {
            UIHelper.showToast(getContext(), R.string.no_paste_content);
            return;
        }
        // An empty field takes the clipboard text at once; non-empty text is handed to a dialog
        // with the new content.
        if (binding.etText.getText().toString().isEmpty()) {
            // 直接设置已录入文本
            binding.etText.setText(copyList);
        } else {
            // 弹窗提示是否清除
            UIHelper.showCoverContentDialog(getContext(), binding.etText, copyList);
        }
    }

    public void setHint(CharSequence hint) {
        binding.etText.setHint(hint);
    }

    public void setHint(int hintId) {
        binding.etText.setHint(hintId);
    }
}
