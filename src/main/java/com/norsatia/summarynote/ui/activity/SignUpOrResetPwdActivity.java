/*
 * Runs one screen in two modes, sign-up or password reset, chosen by the EXTRA_ACTION intent
 * extra. The user asks for an SMS verification code through SendSmsHelper, and the view model
 * starts its countdown. On submit, the fields are checked locally, the password is MD5-hashed, and
 * UserViewModel.signUpOrResetPwd is sent to the mode's path. Success sets RESULT_OK and finishes;
 * a server rejection puts per-field messages under the matching inputs. Focus and text listeners
 * show and hide the same error labels as the user types, and every local check returns a string
 * resource id, or -1 when it passes.
 */
package com.norsatia.summarynote.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.helper.LogHelper;
import com.norsatia.summarynote.helper.NetworkHelper;
import com.norsatia.summarynote.helper.StringHelper;
import com.norsatia.summarynote.helper.UIHelper;
import com.norsatia.summarynote.response.SendVCodeResponse;
import com.norsatia.summarynote.response.SignUpOrResetPwdResponse;
import com.norsatia.summarynote.ui.custom.IconEditText;
import com.norsatia.summarynote.ui.helper.SendSmsHelper;
import com.norsatia.summarynote.viewmodel.UserViewModel;

import java.security.NoSuchAlgorithmException;

@SuppressWarnings("FieldCanBeLocal")
public class SignUpOrResetPwdActivity extends BaseActivity {

    private static final String LOG_TAG = "SignUpOrResetPwdActivity";

    // actions
    public static final int ACTION_SIGN_UP = 1;
    /**
     * Any other action value makes sendVCode log and return, and makes submitOrRegister and
     * signUpOrResetPwdSuccess throw IllegalArgumentException.
     */
    public static final int ACTION_RESET_PASSWORD = 2;
    public static final String EXTRA_ACTION =
            "com.norsatia.summarynote_RegisterActivity_action";

    /**
     * startSignUpForResult adds this extra only for an id other than -1, so reading it back with
     * default -1 tells whether it was supplied.
     */
    public static final String EXTRA_WX_USER_ID = "com.norsatia.summarynote_wx_user_id";

    private int action;
    /**
     * -1 means no id was supplied; it is passed unchanged to signUpOrResetPwd in both modes.
     */
    private long wxUserId = -1;

    /**
     * Each error label belongs to one input; showError makes it VISIBLE with text, clearError sets
     * it GONE.
     */
    private TextView tvPhoneError;
    private TextView tvVCodeError;
    private TextView tvPasswordError;
    private TextView tvRepeatError;
    /**
     * Error label for the invited-code input; only server messages in showErrors fill it, and
     * clearAllError hides it.
     */
    private TextView tvInvitedCode;
    private TextView tvInviteCodeTips;

    private IconEditText ietPhone;
    private IconEditText ietVCode;
    private IconEditText ietPassword;
    private IconEditText ietRepeat;
    private IconEditText ietInvitedCode;
    private UserViewModel userViewModel;
    private SendSmsHelper sendSmsHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to sign-up mode.
        action = getIntent().getIntExtra(EXTRA_ACTION, ACTION_SIGN_UP);
        wxUserId = getIntent().getLongExtra(EXTRA_WX_USER_ID, -1);
        // action is read before initViews because initViews hides or wires views by mode.
        initViews();
    }

    @Override
    protected Class<? extends BaseActivity> getSelfClazz() {
        return SignUpOrResetPwdActivity.class;
    }

    private void initViews() {
        TextView tvTip = findViewById(R.id.activity_register_tv_tip);
        tvPhoneError = findViewById(R.id.activity_register_tv_phone_error);
        ietPhone = findViewById(R.id.activity_register_iet_phone);
        tvVCodeError = findViewById(R.id.activity_register_tv_v_code_error);
        ietVCode = findViewById(R.id.activity_register_iet_v_code);
        tvPasswordError = findViewById(R.id.activity_register_tv_password_error);
        ietPassword = findViewById(R.id.activity_register_iet_password);
        tvRepeatError = findViewById(R.id.activity_register_tv_repeat_error);
        ietRepeat = findViewById(R.id.activity_register_iet_password_repeat);
        tvInvitedCode = findViewById(R.id.activity_register_tv_invited_code_error);
        ietInvitedCode = findViewById(R.id.activity_register_iet_invited_code);
        tvInviteCodeTips = findViewById(R.id.activity_register_tv_invite_code_tips);
        TextView tvDeclareHeader = findViewById(R.id.activity_register_tv_declare_head);
        TextView tvUserAgreement = findViewById(R.id.activity_register_tv_declare_user_agreement);
        TextView tvAnd = findViewById(R.id.activity_register_tv_declare_and);
        TextView tvPrivacyAgreement =
                findViewById(R.id.activity_register_tv_declare_privacy_agreement);
        Button btnSubmit = findViewById(R.id.activity_register_btn_submit);
        // The ViewModel is scoped to this activity, and the same instance goes to SendSmsHelper,
        // so the SMS request and the countdown share one object.
        userViewModel = (new ViewModelProvider(this)).get(UserViewModel.class);
        sendSmsHelper = new SendSmsHelper(this, ietVCode, userViewModel);

        // The right-hand button of the code input starts the send flow.
        ietVCode.setOnRightBtnClick(v -> onSendVCodeBtnClick());

        // 输入框获取和失去焦点监听器
        ietPhone.setOnEtFocusChangeListener(
                new IetOnEtFocusChangeListener(R.id.activity_register_iet_phone)
        );
        ietVCode.setOnEtFocusChangeListener(
                new IetOnEtFocusChangeListener(R.id.activity_register_iet_v_code)
        );
        ietPassword.setOnEtFocusChangeListener(
                new IetOnEtFocusChangeListener(R.id.activity_register_iet_password)
        );
        ietRepeat.setOnEtFocusChangeListener(
                new IetOnEtFocusChangeListener(R.id.activity_register_iet_password_repeat)
        );

        // 文本输入改变监听器
        ietPhone.addTextChangedListener(
                new IetTextWatcher(R.id.activity_register_iet_phone));
        // Only phone and password get live text watchers; the code and repeat inputs are checked
        // only on losing focus and on submit.
        ietPassword.addTextChangedListener(
                new IetTextWatcher(R.id.activity_register_iet_password));

        // Starts with every error label hidden, whatever the layout declares.
        clearAllError();

        // Reset mode hides the tip, the invite-code input and the agreement links, but
        // submitOrRegister still reads and sends the invite-code text.
        if (action == ACTION_RESET_PASSWORD) {
            tvTip.setVisibility(View.GONE);
            ietInvitedCode.setVisibility(View.GONE);
            tvInviteCodeTips.setVisibility(View.GONE);
            tvDeclareHeader.setVisibility(View.GONE);
            tvUserAgreement.setVisibility(View.GONE);
            tvAnd.setVisibility(View.GONE);
            tvPrivacyAgreement.setVisibility(View.GONE);

            btnSubmit.setText(R.string.submit);
        } else {
            // The agreement links get click handlers only in sign-up mode.
            tvUserAgreement.setOnClickListener(
                    v -> ShowHtmlActivity.showUserAgreement(this)
            );
            tvPrivacyAgreement.setOnClickListener(
                    v -> ShowHtmlActivity.showPrivacyAgreement(this)
            );
        }
    }

    /**
     * Phone format and connectivity are checked first, so a failure shows an error and neither
     * sends a request nor starts the countdown.
     */
    private void onSendVCodeBtnClick() {
        String phone = ietPhone.getText().toString().trim();
        int error = checkPhone(phone);
        if (error != -1) {
            showError(tvPhoneError, getString(error), true);
            return;
        }
        if (!NetworkHelper.isOnline(this)) {
            showError(tvPhoneError, getString(R.string.network_not_working), true);
            return;
        }
        ietVCode.toSendingVCodeStatus(this);
        sendVCode(phone);
        // 开始计时
        userViewModel.startTimerForVCode();
    }

    /**
     * Rules are checked in order and the first failure wins, e.g. "" gives phone_can_t_empty
     * before any format check.
     */
    private int checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return R.string.phone_can_t_empty;
        } else if (StringHelper.hasPhoneNumberError(phone)) {
            return R.string.phone_number_error;
        } else {
            return -1;
        }
    }

    /**
     * Exact comparison with no trimming, so "abc123" and "abc123 " give pwd_diff_two_input.
     */
    private int checkPasswordRepeat(String password, String repeat) {
        if (!password.equals(repeat)) {
            return R.string.pwd_diff_two_input;
        }
        return -1;
    }

    /**
     * Only emptiness is checked locally; a wrong code is reported by the server through
     * showErrors.
     */
    private int checkVCode(String vCode) {
        if (TextUtils.isEmpty(vCode)) {
            return R.string.v_code_can_t_empty;
        }
        return -1;
    }

    /**
     * Maps the mode to the purpose string given to SendSmsHelper; with an unknown mode it logs and
     * sends nothing.
     */
    private void sendVCode(String phone) {
        String action;
        if (ACTION_SIGN_UP == this.action) {
            action = "sign_up";
        } else if (ACTION_RESET_PASSWORD == this.action) {
            action = "reset_pwd_or_login";
        } else {
            LogHelper.errorLog(LOG_TAG, new IllegalArgumentException("无效action"));
            return;
        }
        clearError(tvVCodeError);
        sendSmsHelper.sendSms(phone, action, new SendSmsHelper.OnSendSmsListener() {
            @Override
            public void onSuccess() {
                UIHelper.showToast(SignUpOrResetPwdActivity.this, R.string.v_code_sent);
                clearError(tvPhoneError);
                clearError(tvVCodeError);
            }

            @Override
            public boolean onPhoneError(String error) {
                boolean empty = TextUtils.isEmpty(error);
                if (!empty) {
                    showError(tvPhoneError, error, true);
                }
                return empty;
            }

            @Override
            public void onError(String error) {
                if (!TextUtils.isEmpty(error)) {
                    showError(tvVCodeError, error, true);
                }
            }
        });
    }

    /**
     * An empty message is ignored, so a label is never shown blank; showError(tv, "", true) shows
     * no toast and leaves tv as it was.
     */
    private void showError(TextView tvError, String error, boolean isShowToast) {
        if (TextUtils.isEmpty(error)) {
            return;
        }
        if (isShowToast) {
            UIHelper.showToast(this, error);
        }
        tvError.setText(error);
        tvError.setVisibility(View.VISIBLE);
    }

    private void clearError(TextView tvError) {
        tvError.setVisibility(View.GONE);
    }

    /**
     * tvInviteCodeTips is not cleared here because it is a tip, not an error label.
     */
    private void clearAllError() {
        clearError(tvPhoneError);
        clearError(tvVCodeError);
        clearError(tvPasswordError);
        clearError(tvRepeatError);
        clearError(tvInvitedCode);
    }

    /**
     * Shows every non-empty server message under its field, but only the first one, in the order
     * phone, code, password, invite code, also gets a toast; with code and password errors, the
     * code message is toasted and the password one appears only as a label.
     */
    private void showErrors(SignUpOrResetPwdResponse.Msg msg) {
        if (msg == null) {
            return;
        }
        boolean showToast = true;
        if (!TextUtils.isEmpty(msg.getPhone())) {
            showError(tvPhoneError, msg.getPhone(), true);
            showToast = false;
        }
        if (!TextUtils.isEmpty(msg.getVCode())) {
            showError(tvVCodeError, msg.getVCode(), showToast);
            showToast = false;
        }
        if (!TextUtils.isEmpty(msg.getPassword())) {
            showError(tvPasswordError, msg.getPassword(), showToast);
            showToast = false;
        }
        if (!TextUtils.isEmpty(msg.getInvitedCode())) {
            showError(tvInvitedCode, msg.getInvitedCode(), showToast);
        }
    }

    /**
     * Only the phone message is used; if it is empty, showError leaves the label unchanged.
     */
    private void showErrors(SendVCodeResponse.Msg msg) {
        if (msg == null) {
            return;
        }
        showError(tvPhoneError, msg.getPhone(), true);
    }

    /**
     * Passing -1 means no EXTRA_WX_USER_ID is added.
     */
    public static void startSignUpForResult(Activity activity, int requestCode) {
        startSignUpForResult(activity, requestCode, -1);
    }

    public static void startSignUpForResult(
            Activity activity, int requestCode, long wxUserId
    ) {
        Intent intent = new Intent(activity, SignUpOrResetPwdActivity.class);
        intent.putExtra(EXTRA_ACTION, ACTION_SIGN_UP);
        if (wxUserId != -1) {
            intent.putExtra(EXTRA_WX_USER_ID, wxUserId);
        }
        // The caller gets RESULT_OK only through signUpOrResetPwdSuccess; closing with the back
        // icon sets no result.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int onSetContentViewRes() {
        return R.layout.activity_sign_up;
    }

    @Override
    protected int onSetTitleBarRootId() {
        return R.id.activity_register_cl_title;
    }

    @Override
    protected int onSetTitleBgColor() {
        return R.color.color_primary_gray_bg;
    }

    @Override
    protected int onSetTitleLeftRes() {
        return R.drawable.selector_arrow_back_ios_30_primary_press;
    }

    @Override
    protected void initTitleImgLeft(ImageView ivTitleLeft) {
        super.initTitleImgLeft(ivTitleLeft);
        // The base class must have supplied the left icon; if it is null, the screen fails at once
        // instead of having no way back.
        if (ivTitleLeft == null) {
            throw new AssertionError();
        }
        ivTitleLeft.setOnClickListener(
                v -> finish()
        );
    }

    /**
     * Checks run in the order phone, password, repeat, code, and the first failure shows its label
     * and toast and stops, so only one local error is reported per tap.
     */
    public void submitOrRegister(View view) {
        String action;
        String phone = ietPhone.getText().toString().trim();
        int error = checkPhone(phone);
        if (error != -1) {
            showError(tvPhoneError, getString(error), true);
            return;
        }
        // Unlike the phone, the password and repeat are not trimmed, so spaces count as
        // characters.
        String password = ietPassword.getText().toString();
        String repeat = ietRepeat.getText().toString();
        error = StringHelper.checkPassword(password);
        if (error != -1) {
            showError(tvPasswordError, getString(error), true);
            return;
        }
        error = checkPasswordRepeat(password, repeat);
        if (error != -1) {
            showError(tvRepeatError, getString(error), true);
            return;
        }
        String vCode = ietVCode.getText().toString();
        error = checkVCode(vCode);
        if (error != -1) {
            showError(tvVCodeError, getString(error), true);
            return;
        }
        String invitedCode = ietInvitedCode.getText().toString();
        // The request path follows the mode; an invalid mode throws before anything is hashed or
        // sent.
        if (ACTION_SIGN_UP == this.action) {
            action = "/signup";
        } else if (ACTION_RESET_PASSWORD == this.action) {
            action = "/reset-pwd";
        } else {
            throw new IllegalArgumentException("无效action");
        }
        // Only the hash leaves the screen, and the repeat value is never sent; if MD5 is
        // unavailable, the error is logged, a toast is shown and nothing is submitted.
        try {
            password = StringHelper.md5(password);
        } catch (NoSuchAlgorithmException e) {
            LogHelper.errorLog(LOG_TAG, "密码md5加密失败", e);
            UIHelper.showToast(this, R.string.sorry_app_exception);
            return;
        }
        // A successful response finishes the screen, a rejected one shows per-field errors, and a
        // transport failure is shown under the phone field as a network error.
        userViewModel.signUpOrResetPwd(
                action, wxUserId, phone, password, vCode, invitedCode,
                response -> {
                    if (response.isSuccess()) {
                        signUpOrResetPwdSuccess();
                    } else {
                        showErrors(response.getMsg());
                    }
                }, error1 -> {
                    LogHelper.myErrorLog("error=" + error1.getMessage());
                    showError(tvPhoneError, getString(R.string.connect_network_fail), true);
                }
        );
    }

    /**
     * Shows the mode's success toast, then sets RESULT_OK before finish so the starting activity
     * receives it.
     */
    private void signUpOrResetPwdSuccess() {
        int resId;
        if (ACTION_SIGN_UP == action) {
            resId = R.string.register_success;
        } else if (ACTION_RESET_PASSWORD == action) {
            resId = R.string.reset_password_success;
        } else {
            throw new IllegalArgumentException("无效action");
        }
        UIHelper.showToast(this, resId);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * One watcher per input, told apart by view id, so a single class serves both watched fields.
     */
    private class IetTextWatcher implements TextWatcher {

        private final int ietViewId;

        private IetTextWatcher(int ietViewId) {
            this.ietViewId = ietViewId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For the password, the too-short message appears only while deleting (before >
            // count), so typing "abcde" from empty shows nothing, but deleting "abcdef" to "abcde"
            // shows password_min_6; more than 25 characters shows password_max_25, and any other
            // length clears the label. These live messages never toast.
            if (ietViewId == R.id.activity_register_iet_phone) {
                // 修改手机号码时
                clearError(tvPhoneError);
            } else if (ietViewId == R.id.activity_register_iet_password) {
                // 修改密码时
                if (s.length() < 6 && before > count) {
                    showError(
                            tvPasswordError,
                            getString(R.string.password_min_6),
                            false
                    );
                } else if (s.length() > 25) {
                    showError(
                            tvPasswordError,
                            getString(R.string.password_max_25),
                            false
                    );
                } else {
                    clearError(tvPasswordError);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Validates a field when it loses focus, using the same checks as submitOrRegister.
     */
    private class IetOnEtFocusChangeListener implements View.OnFocusChangeListener {

        private final int ietViewId;

        private IetOnEtFocusChangeListener(int ietViewId) {
            this.ietViewId = ietViewId;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus does nothing, so an earlier error stays visible until the field is
            // left again or edited.
            if (hasFocus) {
                return;
            }
            if (ietViewId == R.id.activity_register_iet_phone) {
                // 手机号码输入框失去焦点时
                int phoneError = checkPhone(ietPhone.getText().toString());
                // Unlike the send and submit paths, this phone text is not trimmed before
                // checkPhone.
                if (phoneError != -1) {
                    showError(
                            tvPhoneError, getString(phoneError), true
                    );
                } else {
                    clearError(tvPhoneError);
                }
            } else if (ietViewId == R.id.activity_register_iet_v_code) {
                // 验证码输入框失去焦点时
                int vCodeError = checkVCode(ietVCode.getText().toString());
                if (vCodeError != -1) {
                    showError(tvVCodeError, getString(vCodeError), true);
                } else {
                    clearError(tvVCodeError);
                }
            } else if (ietViewId == R.id.activity_register_iet_password) {
                // 密码输入框失去焦点时
                String password = ietPassword.getText().toString();
                int passwordError = StringHelper.checkPassword(password);
                if (passwordError != -1) {
                    showError(tvPasswordError, getString(passwordError), true);
                } else {
                    clearError(tvPasswordError);
                }
            } else if (ietViewId == R.id.activity_register_iet_password_repeat) {
                // 重复密码输入框失去焦点时
                String password = ietPassword.getText().toString();
                String repeat = ietRepeat.getText().toString();
                // The repeat field is compared with the current password only when the repeat
                // field loses focus; a later password change is not rechecked against it until
                // submit.
                int repeatError = checkPasswordRepeat(password, repeat);
                if (repeatError != -1) {
                    showError(tvRepeatError, getString(repeatError), true);
                } else {
                    clearError(tvRepeatError);
                }
            }
        }
    }
}
