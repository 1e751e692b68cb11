/*
 * The same SMS-code screen for SendVCodeViewModel subclasses, with the user-message observer
 * turned on.
 */
package com.norsatia.summarynote.ui.activity

import com.norsatia.summarynote.viewmodel.SendVCodeViewModel

/**
 * @Desc 发送短信验证码页
 */
abstract class SendVCodeActivity<VM : SendVCodeViewModel> : SendSmsActivity<VM>() {
    override fun enableUserMsgObserve() = true
}
