package com.norsatia.summarynote.helper

object AppConstants {
    /**
     * 服务器的基础地址（Volley 与 Retrofit 共用），启动时由 MyApplication 从 R.string.server_url 读入；测试可改写
     */
    @JvmField
    @Volatile
    var serverUrl: String = ""

    /**
     * 把基础地址与 action/path 连接起来，中间只留一个 "/"
     */
    @JvmStatic
    fun joinUrl(base: String, path: String): String =
        base.trimEnd('/') + "/" + path.trimStart('/')

    /**
     * -1 is a sentinel value that no real length can equal, so code comparing against it can tell
     * "no limit" apart from a count.
     */
    const val ORIGIN_TEXT_NOT_LIMIT = -1

    /**
     * 敏感词
     */
    const val CENSOR_TEXT_NOT_LIMIT = -1

    /**
     * A plain whole number; any byte comparison has to scale it first.
     */
    const val MAX_UPLOAD_FILE_SIZE_M = 100

    /**
     * A charset name in the form accepted by the standard Java charset and URL-encoding APIs.
     */
    const val DEFAULT_PARAMS_ENCODING = "UTF-8"

    /**
     * 60000 ms is 60 seconds.
     */
    const val TIME_OUT_FOR_CREATE_TO_TEXT_MS = 60000

    // 最大设为异步的文字长度
    const val ASYNC_SET_TEXT_LENGTH = 2000

    // 自定义对话框默认宽度占比
    const val DEFAULT_WIDTH_PERCENT_CUSTOM_DIALOG = 0.85f

    // 用户客服微信号
    const val CUSTOMER_SERVICE_WX = "service_demo01"

    // 隐私政策
    const val PRIVACY_POLICY_URL = "https://app.example/site/privacy"

    // 用户协议
    const val USE_AGREEMENT_URL = "https://app.example/site/use"

    // vip协议
    const val VIP_AGREEMENT_URL = "https://app.example/site/vip"

    const val WX_SHARE_URL = "https://app.example/site/invite"

    /**
     * Used as the title of the invite share, together with WX_SHARE_URL and WX_SHARE_DETAIL as the
     * body text.
     */
    const val WX_SHARE_TITLE = "示例应用 | 免费的手机提词器，一站式短视频智能创作平台。"

    const val WX_SHARE_DETAIL = "轻松玩转口播提词，AI智能内容创作，音视频提取文字。示例应用，一站式短视频创作平台！轻松引爆短视频！"

    /**
     * Each UMENG_PAGER_NAME constant is a readable Chinese label naming one screen, dialog or
     * floating view.
     */
    const val UMENG_PAGER_NAME_START = "启动界面"

    const val UMENG_PAGER_NAME_LOGIN = "登录界面"

    const val UMENG_PAGER_NAME_HOME = "首页界面"

    const val UMENG_PAGER_NAME_FLOAT = "悬浮窗"

    const val UMENG_PAGER_NAME_ICON = "悬浮小图标"

    const val UMENG_PAGER_NAME_WEB = "浏览网页"

    const val UMENG_PAGER_NAME_VIP_AGREEMENT = "VIP协议界面"

    const val UMENG_PAGER_NAME_USER_AGREEMENT = "用户协议界面"

    const val UMENG_PAGER_NAME_PRIVACY_AGREEMENT = "隐私政策界面"

    const val UMENG_PAGER_NAME_PAY = "支付界面"

    const val UMENG_PAGER_NAME_EXPLORE = "发现界面"

    const val UMENG_PAGER_NAME_PROFILE = "我的界面"

    const val UMENG_PAGER_NAME_BIND = "绑定界面"

    const val UMENG_PAGER_NAME_SIGN_UP = "注册界面"

    const val UMENG_PAGER_NAME_RESET_PWD = "重置密码界面"

    const val UMENG_PAGER_NAME_NEWS = "资讯界面"

    const val UMENG_PAGER_NAME_TO_TEXT_ARTICLE = "语音转文字任务内容"

    const val UMENG_PAGER_NAME_TO_TEXT_TASKS = "音视频提取语音文本任务列表界面"

    const val UMENG_PAGER_NAME_REPLACE_PHONE = "更换手机号码界面"

    const val UMENG_PAGER_NAME_FALSE_ORIGIN = "文案改写界面"

    const val UMENG_PAGER_NAME_EDIT_THEME = "编辑主题界面"

    const val UMENG_PAGER_NAME_COMPARE = "文章比较界面"

    const val UMENG_PAGER_NAME_INVITE_OR_PAY_FOR_VIP__DIALOG = "邀请好友或开通vip提示框"

    const val UMENG_PAGER_NAME_TEXT_CENSOR = "违禁词检测界面"

    const val UMENG_PAGER_NAME_EXTRACT_TEXT = "提取文字"

    const val UMENG_PAGER_NAME_OUTSIDE = "app外使用转成文字"

    const val UMENG_PAGER_NAME_CONNECT_BT = "连接蓝牙界面"

    const val UMENG_PAGER_NAME_DEL_ACCOUNT = "销毁帐号界面"

    const val UMENG_PAGER_NAME_WITHDRAW = "提现界面"

    const val UMENG_PAGER_NAME_PROFIT_INFO = "我的分销收益界面"

    /**
     * The two scope values differ: auth_user and auth_base are separate authorization scopes
     * passed to Alipay along with ALIPAY_AUTH_TYPE.
     */
    const val ALIPAY_SCOPE_USER = "auth_user"

    const val ALIPAY_SCOPE_BASE = "auth_base"

    const val ALIPAY_AUTH_TYPE = "PURE_OAUTH_SDK"

    const val ALIPAY_APP_ID = "YOUR_ALIPAY_APP_ID"
}
