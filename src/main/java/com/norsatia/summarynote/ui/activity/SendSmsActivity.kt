/*
 * Base screen for sending an SMS verification code. A tap on the code field's right button asks
 * the subclass whether to start, and only a true answer puts the field into its sending state.
 * After that, the view model's cdForVCode countdown drives the field.
 */
package com.norsatia.summarynote.ui.activity

import android.os.Bundle

import com.norsatia.summarynote.ui.custom.IconEditText
import com.norsatia.summarynote.viewmodel.SendSmsViewModel

/**
 * @Desc 发送短信验证码页
 */
abstract class SendSmsActivity<VM : SendSmsViewModel> : ViewModelActivity2<VM>() {

    /**
     * 验证码输入框
     */
    protected abstract fun getIetVCode(): IconEditText

    /**
     * 短信验证码按钮点击
     * @return 是否进入倒计时，true：进入倒计时
     */
    protected abstract fun onSendVCodeBtnClick(): Boolean

    @Deprecated("子类继承onInitViews()、onBeforeCreate()方法代替")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The countdown observer is registered here, right after super.onCreate and before the
        // button listener exists, so no countdown value from a click can be missed.
        sendSmsObserver()

        getIetVCode().setOnRightBtnClick {
            sendVCodeBtnClick()
        }
    }

    private fun sendVCodeBtnClick() {
        if (onSendVCodeBtnClick()) {
            getIetVCode().toSendingVCodeStatus(this)
        }
    }

    protected fun sendSmsObserver() {
        myViewModel!!.cdForVCode.observe(this) { cd ->
            if (cd == -1L) {
                getIetVCode().toSendVCodeFinishStatus(this)
            } else {
                getIetVCode().setVCodeCd(cd)
            }
        }
    }
}
