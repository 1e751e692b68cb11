/*
 * Shows the current user's phone and WeChat bindings as a list and handles taps on them. The
 * ViewModel's currUser drives onUserUpdate, which rebuilds the two-row list and caches the access
 * token needed for unbinding. The isLoading and tokenInvalid observers toggle the progress bar and
 * redirect to login. Tapping the phone row opens phone replacement. Tapping the WeChat row either
 * confirms an unbind through the ViewModel or starts WXEntryActivity to bind, and that bind's
 * outcome returns through onActivityResult.
 */
package com.norsatia.summarynote.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.ActivityBind2Binding
import com.norsatia.summarynote.databinding.WidgetTvTitleBinding
import com.norsatia.summarynote.entity.AccountBind
import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.helper.LogHelper
import com.norsatia.summarynote.helper.StringHelper
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.ui.adapter.BindsAdapter
import com.norsatia.summarynote.ui.helper.TvTitleHelper
import com.norsatia.summarynote.viewmodel.BindViewModel
import com.norsatia.summarynote.wxapi.WXEntryActivity

/**
 * 绑定界面
 */
class BindActivity2 : ViewModelActivity2<BindViewModel>(), BindsAdapter.OnItemClickListener {
    // 布局控件
    private var binding: ActivityBind2Binding? = null

    /**
     * Created in onInitViews and filled by onUserUpdate; onItemClick reads rows back from it by
     * position.
     */
    private var bindsAdapter: BindsAdapter? = null
    /**
     * Cached from the latest non-null user in onUserUpdate and handed to wxUnBind when the unbind
     * dialog is confirmed.
     */
    private var accessToken: String? = null

    override fun getModelClass(): Class<BindViewModel> = BindViewModel::class.java

    // 获取加载ProgressBar
    override fun getPbLoading(): View = binding!!.pbLoading

    /**
     * Must run before getPbLoading or onInitViews, since both dereference binding with !!.
     */
    protected override fun onGetContentView(): View {
        binding = ActivityBind2Binding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)

        // 顶部标题
        TvTitleHelper.initActivityTvTitle(this, WidgetTvTitleBinding.bind(binding!!.root).tvTitle, true, getString(R.string.account_bind))

        // The bar starts hidden and is shown again only when isLoading emits true.
        hideLoading()

        // 绑定条目列表
        binding!!.rvAccounts.layoutManager = LinearLayoutManager(this)
        bindsAdapter = BindsAdapter(this, this)
        binding!!.rvAccounts.adapter = bindsAdapter

        // 观察ViewModel数据
        myViewModel!!.currUser.observe(this,
            Observer{
                // Each emission rebuilds the whole list, and a null user sends the screen to login
                // instead.
                currUser: User? -> onUserUpdate(currUser)
            }
        )

        myViewModel!!.tokenInvalid.observe(this,
            Observer{ tokenInvalid: Boolean? ->
                if(tokenInvalid == null) return@Observer
                // Null emissions are skipped above, and false does nothing.
                if(tokenInvalid){
                    // token无效，前往登录界面
                    UIHelper.toLoginForTokenInvalid(this)
                }
            }
        )

        myViewModel!!.isLoading.observe(this,
            Observer{ isLoading: Boolean? ->
                if(isLoading == null) return@Observer
                if(isLoading){
                    showLoading()
                }
                else{
                    hideLoading()
                }
            }
        )

    }

    override fun onItemClick(position: Int) {
        // 根据类型分别处理
        val accBind = bindsAdapter!!.getAccountBindByPos(position)
        if(accBind == null){
            LogHelper.errorLog(LOG_TAG, NullPointerException("accBind不能为null, position=$position"))
            return
        }

        // Any type other than 1 or 2 is silently ignored.
        when(accBind.type){
            1 -> {
                if(accBind.isBind){
                    // 已绑定手机, 前往更换手机
                    replacePhone()
                }
                else{
                    // 未绑定手机属于异常情况，记录错误
                    LogHelper.errorLog(LOG_TAG, IllegalAccessError("不可能未绑定手机号码"))
                }

            }
            2 -> {
                // The unbind request is sent only when the dialog's confirm button is pressed, and
                // it uses the token cached by onUserUpdate.
                if(accBind.isBind){
                    // 已绑定微信, 展示解绑微信弹窗
                    UIHelper.showSureCancelDialog(this,
                        R.string.unbind_wx,
                        R.string.unbind_wx_will_can_t_login_with_wx,
                        R.string.unbind,
                        { _, _ -> myViewModel!!.wxUnBind(accessToken!!) }
                    )
                }
                else{
                    // 未绑定则启动 微信授权
                    bindWx()
                }

            }
        }
    }

    // 处理绑定微信界面返回的结果
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 是绑定微信的请求
        if(requestCode == REQUEST_CODE_BIND_WX){
            // 11 carries an error message extra to show, and 12 sends the user to login; any other
            // result code is ignored here.
            when (resultCode) {
                11 -> {
                    // 绑定微信失败
                    if (data != null) {
                        val errorMsg = data.getStringExtra("com.norsatia.summarynote_error_tips_msg")
                        // 展示错误对话框
                        UIHelper.showTipsDialog(this, errorMsg)
                    } else {
                        // Without an Intent there is no error text, so a generic toast is shown
                        // instead.
                        UIHelper.showAppExceptionToast(this, "微信绑定接口返回异常")
                    }
                }
                12 -> {
                    UIHelper.toLoginForTokenInvalid(this)
                }
            }
        }
    }

    private fun bindWx() {
        // The outcome comes back through onActivityResult under REQUEST_CODE_BIND_WX.
        WXEntryActivity.startBindForResult(this, REQUEST_CODE_BIND_WX)
    }


    private fun replacePhone() {
        ReplacePhoneActivity.start(this)
    }

    override fun getUMPagerName(): String? {
        return "绑定界面"
    }

    override fun getLogTagForServer(): String? {
        return "BindActivity2"
    }

    fun onUserUpdate(currUser: User?) {
        // 当前用户为空则弹出登录界面
        if(currUser == null){
            UIHelper.toLoginForNotLogin(this)
            return
        }

        // Read later by the WeChat unbind confirmation in onItemClick.
        accessToken = currUser.accessToken

        val accountBinds: MutableList<AccountBind?> = ArrayList<AccountBind?>()
        // 手机
        val phoneTitle = getString(R.string.phone_number)
        // A missing number uses the two-argument AccountBind with no display value. Otherwise the
        // number goes through getSafePhoneShowStr before it is shown.
        if(currUser.phone == null){
            accountBinds.add(AccountBind(1, phoneTitle))
        }
        else{
            accountBinds.add(AccountBind(1, phoneTitle, StringHelper.getSafePhoneShowStr(this, currUser.phone)))
        }
        // 微信
        val wxTitle = getString(R.string.we_chat)
        // Uses the same pattern for WeChat, showing the nickname when present.
        if(currUser.wxNickname == null){
            accountBinds.add(AccountBind(2, wxTitle))
        }
        else{
            accountBinds.add(AccountBind(2, wxTitle, currUser.wxNickname))
        }

        // Replaces the adapter's rows on every user update.
        bindsAdapter!!.setAccountBinds(accountBinds)
    }

    companion object {
        /**
         * Used only for error logging in onItemClick.
         */
        private const val LOG_TAG = "BindActivity"

        /**
         * onActivityResult matches this code to recognise results of the bind started by bindWx.
         */
        private const val REQUEST_CODE_BIND_WX = 1

        @JvmOverloads
        fun start(context: Context, bundle: Bundle? = null) {
            val intent = Intent(context, BindActivity2::class.java)
            // Extras are copied only when a bundle is given, and @JvmOverloads lets Java callers
            // use start(context) alone.
            if (bundle != null) intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
