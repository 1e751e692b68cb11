/*
 * Collects stateless UI helpers used across the app: keyboard control, unit and screen-size
 * conversion, ready-made Material dialogs, toasts, view animations, drag handling, color and span
 * building, and RecyclerView grid or divider setup. Everything hangs off one object with no
 * mutable state, so calls can come from any screen in any order, provided they run on the main
 * thread where views and dialogs are touched. Many helpers chain into each other: dialog sizing
 * reads getScreenWidth, toasts read getScreenHeight, and the VIP grid setup fills item data and
 * then hands it to initRoundItemGrid. Several overloads take a nullable Context and force it with
 * !!, so callers must pass a live one.
 */
package com.norsatia.summarynote.helper

import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.DialogCustomerServiceBinding
import com.norsatia.summarynote.entity.CustomerService
import com.norsatia.summarynote.entity.IvTvGridItemInfo
import com.norsatia.summarynote.exception.AppException
import com.norsatia.summarynote.ui.activity.LoginActivity
import com.norsatia.summarynote.ui.activity.ShowHtmlActivity
import com.norsatia.summarynote.ui.activity.SignUpResetPwdActivity
import com.norsatia.summarynote.ui.adapter.RoundItemGridAdapter
import com.norsatia.summarynote.ui.helper.OnDragViewListener
import com.norsatia.summarynote.ui.helper.SimpleDividerItemDecoration
import com.norsatia.summarynote.wxapi.WXEntryActivity
import com.norsatia.summarynote.wxapi.WXPayEntryActivity
import kotlin.math.abs
import kotlin.math.roundToInt

object UIHelper {
    /**
     * Fraction of the screen width given to the customer-service dialog; on a 1080 px wide screen
     * this yields round(1080 * 0.85) = 918 px.
     */
    private const val WIDTH_PERCENT_CUSTOMER_SERVICE_DIALOG = 0.85f

    private const val LOG_TAG = "UIHelper"

    /**
     * Focus is requested first so the IME has a target; SHOW_IMPLICIT lets the system decline when
     * the user has not interacted explicitly, so the keyboard may not always appear.
     */
    fun editTextShowKeyboard(editText: EditText, context: Context) {
        editText.requestFocus()
        // 将光标移动到最后
        editText.setSelection(editText.text.length)
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Hiding is keyed on the EditText's window token, so the view must be attached to a window;
     * flags 0 means no extra hide conditions.
     */
    @JvmStatic
    fun editTextHideKeyboard(editText: EditText, context: Context) {
        editText.requestFocus()
        // 将光标移动到最后
        editText.setSelection(editText.text.length)
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /**
     * Returns the dimension already scaled to pixels by the current display metrics, as a Float,
     * without rounding.
     */
    @JvmStatic
    fun getPxFromDimenXml(context: Context, @DimenRes dimenId: Int): Float {
        return context.resources.getDimension(dimenId)
    }

    /**
     * Reads the dimension in pixels and converts back to sp, so a dimen declared in sp returns its
     * declared value under the current font scale.
     */
    @JvmStatic
    fun getSpFromDimenXml(context: Context, @DimenRes dimenId: Int): Float {
        val px = context.resources.getDimension(dimenId)
        return pxToSp(context, px)
    }

    /**
     * Divides by scaledDensity, which folds in the user's font scale; for example 42 px at
     * scaledDensity 3.0 gives 14 sp.
     */
    @Deprecated(
        "@see displayMetrics.scaledDensity",
        ReplaceWith("px.px2Sp(context)", "import com.norsatia.summarynote.helper.TypedValueUtils.px2Sp")
    )
    @JvmStatic
    fun pxToSp(context: Context, px: Float): Float {
        return px / context.resources.displayMetrics.scaledDensity
    }

    /**
     * Converts from any TypedValue complex unit, such as dp or sp, into pixels with the current
     * display metrics; value 16 in dp at density 2.75 gives 44 px.
     */
    fun otherUnitToPx(context: Context, @TypedValue.ComplexDimensionUnit unit: Int, value: Float): Float {
        return TypedValue.applyDimension(unit, value, context.resources.displayMetrics)
    }

    /**
     * Builds the dialog from a view binding, fills the image, detail and name rows from
     * customerService, then sizes the window before showing it.
     */
    fun showCustomerServiceDialog(context: Context, customerService: CustomerService) {
        val dialogCSBinding = DialogCustomerServiceBinding.inflate(LayoutInflater.from(context))

        // Image source order: a remote URL loaded through Glide wins, then a positive drawable
        // resource id, and only then the bundled default mipmap.
        val wxQRCodeUrl: String? = customerService.wxQRCodeUrl
        if (wxQRCodeUrl == null) {
            val wxQRCodeRes = customerService.wxQRCodeRes
            if (wxQRCodeRes > 0) {
                dialogCSBinding.ivCSDialogImage.setImageResource(wxQRCodeRes)
            } else {
                dialogCSBinding.ivCSDialogImage.setImageResource(R.mipmap.customer_service_wx)
            }
        } else {
            Glide.with(context).load(wxQRCodeUrl).into(dialogCSBinding.ivCSDialogImage)
        }

        // A null detail hides the row with GONE so it takes no layout space; a non-null detail,
        // even an empty one, keeps the row visible.
        val detail: String? = customerService.detail
        if (detail == null) {
            dialogCSBinding.tvCSDialogDetail.visibility = View.GONE
        } else {
            dialogCSBinding.tvCSDialogDetail.visibility = View.VISIBLE
            dialogCSBinding.tvCSDialogDetail.text = detail
        }

        // Visibility depends on name, but the shown text is fullName, so a null name hides the row
        // regardless of fullName.
        if (customerService.name == null) {
            dialogCSBinding.tvCSDialogText.visibility = View.GONE
        } else {
            dialogCSBinding.tvCSDialogText.visibility = View.VISIBLE
            dialogCSBinding.tvCSDialogText.text = customerService.fullName
        }

        // The copy button puts name, not fullName, on the clipboard; the toast text embeds
        // namePrefix in both the success and the failure message.
        dialogCSBinding.tvCSDialogCopy.setOnClickListener {
            val copySuccess = StringHelper.copyToClipboard(context,
                context.getString(R.string.customer_service_wx),
                customerService.name)
            val display = customerService.namePrefix
            if (copySuccess) {
                showToast(context, context.getString(R.string.copy_customer_service_id_success,
                    display))
            } else {
                showToast(context, context.getString(R.string.sorry_copy_wx_id_fail,
                    display))
            }
        }
        val dialogBuilder = MaterialAlertDialogBuilder(context)
        dialogBuilder.setView(dialogCSBinding.root)
        // The window width is set after create() so that dialog.window exists, and before show()
        // so the first layout already uses it.
        val dialog = dialogBuilder.create()
        setDialogWidthPercent(context, WIDTH_PERCENT_CUSTOMER_SERVICE_DIALOG, dialog)
        dialog.show()
    }

    /**
     * Copies the window's current attributes so gravity, flags and height are kept, then
     * overwrites only the width; a null window, as when the dialog has no window yet, is logged
     * instead of thrown.
     */
    fun setDialogWidthPercent(context: Context, percent: Float, dialog: Dialog) {
        val params = WindowManager.LayoutParams()
        val window = dialog.window
        if (window != null) {
            params.copyFrom(window.attributes)
            val screenWidth = getScreenWidth(context)
            params.width = Math.round(screenWidth * percent)
            window.attributes = params
        } else {
            LogHelper.errorLog(LOG_TAG, IllegalArgumentException("dialog.getWindow()为null，" +
                    "activity不可见?"))
        }
    }

    /**
     * Goes through the application context so the WindowManager is not tied to an Activity's
     * lifetime.
     */
    @JvmStatic
    fun getAppWindowManager(context: Context): WindowManager {
        return context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    /**
     * On API 30 and above returns the full window bounds including system bars; on older versions
     * returns DisplayMetrics.widthPixels from the default display.
     */
    fun getScreenWidth(context: Context): Int {
        val wm: WindowManager = getAppWindowManager(context)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = wm.currentWindowMetrics
            windowMetrics.bounds.width()
        } else {
            val metrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(metrics)
            metrics.widthPixels
        }
    }

    /**
     * On API 30 and above the bounds already include the bars; on older versions heightPixels is
     * increased by the status and navigation bar heights, for example 2160 + 72 + 144 = 2376 px.
     */
    fun getScreenHeight(context: Context): Int {
        val wm: WindowManager = getAppWindowManager(context)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = wm.currentWindowMetrics
            windowMetrics.bounds.height()
        } else {
            val metrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(metrics)
            val screenHeight = metrics.heightPixels + getStatusBarHeight(context)
            screenHeight + getNavigationBarHeight(context)
        }
    }

    /**
     * Unlike getScreenWidth, on API 30 and above this subtracts left and right system-bar insets,
     * counted even when the bars are hidden; for example 1080 - 0 - 0 = 1080, or less in landscape
     * with a side navigation bar.
     */
    @JvmStatic
    fun getWmWidth(wm: WindowManager): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics = wm.currentWindowMetrics
            // Gets all excluding insets
            val windowInsets: WindowInsets = metrics.windowInsets
            val insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            metrics.bounds.width() - insets.left - insets.right
        } else {
            val metrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(metrics)
            metrics.widthPixels
        }
    }

    /**
     * On API 30 and above the top and bottom system-bar insets are removed from the bounds; on
     * older versions only the status bar height is removed from heightPixels.
     */
    @JvmStatic
    fun getWmHeight(wm: WindowManager, context: Context): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics = wm.currentWindowMetrics
            // Gets all excluding insets
            val windowInsets: WindowInsets = metrics.windowInsets
            val insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            metrics.bounds.height() - insets.top - insets.bottom
        } else {
            val metrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(metrics)
            metrics.heightPixels - getStatusBarHeight(context)
        }
    }

    /**
     * Looks up the framework dimension by name; an id of 0 means it was not found, and the method
     * then returns 0.
     */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        var statusBarHeight = 0
        val resourceId: Int =
            context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
        }
        return statusBarHeight
    }

    /**
     * Same lookup as getStatusBarHeight for the navigation bar dimension; this reports the
     * resource value whether or not a bar is currently shown.
     */
    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int {
        var navigationBarHeight = 0
        val resourceId: Int =
            context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        if (resourceId > 0) {
            navigationBarHeight = context.resources.getDimensionPixelSize(resourceId)
        }
        return navigationBarHeight
    }

    /**
     * Uses the default VIEW_ANIM_DURATION of 3000 ms.
     */
    fun viewVisibleAnimate(view: View, visible: Boolean, transY: Int) {
        viewVisibleAnimate(view, visible, transY, VIEW_ANIM_DURATION)
    }

    /**
     * Alpha goes to 1 or 0 and translationY goes to transY as an absolute offset, not a delta; the
     * listener receives the view and the target visibility.
     */
    fun viewVisibleAnimate(view: View, visible: Boolean, transY: Int, duration: Int) {
        view.animate().alpha(if (visible) 1.0f else 0.0f)
            .translationY(transY.toFloat())
            .setDuration(duration.toLong())
            .setListener(UIHelperViewVisibleAnimateClosure(view, visible))
    }

    /**
     * Animates from the current height to current + heightBy; a 200 px view with heightBy -50 ends
     * at 150 px.
     */
    fun viewHeightAnimateBy(view: View, heightBy: Int) {
        viewHeightAnimate(view, view.height + heightBy, view.height)
    }

    /**
     * Starts from fromHeight instead of the view's measured height, so the view may first jump to
     * fromHeight.
     */
    fun viewHeightAnimateBy(view: View, heightBy: Int, fromHeight: Int) {
        viewHeightAnimate(view, fromHeight + heightBy, fromHeight)
    }

    fun viewHeightAnimateBy(view: View, heightBy: Int, fromHeight: Int, duration: Int) {
        viewHeightAnimate(view, fromHeight + heightBy, fromHeight, duration)
    }

    /**
     * Each animation frame writes the interpolated height into layoutParams and reassigns them so
     * a new layout pass runs; the view must already have layout params or the update throws.
     */
    @JvmOverloads
    fun viewHeightAnimate(view: View, toHeight: Int, fromHeight: Int = view.height, duration: Int = VIEW_ANIM_DURATION) {
        val animator = ValueAnimator.ofInt(fromHeight, toHeight)
        animator.addUpdateListener {
            val currAnimHeight = animator.animatedValue as Int
            LogHelper.myInfoLog("height currAnimHeight=$currAnimHeight")
            val params = view.layoutParams
            params.height = currAnimHeight
            view.layoutParams = params
        }
        animator.duration = duration.toLong()
        animator.start()
    }

    fun showDeleteDialog(context: Context, @StringRes titleStrId: Int,
                         @StringRes msgStrId: Int,
                         onClickPositiveListener: DialogInterface.OnClickListener?) {
        // The Delete label passes through fromHtml so markup in the string resource, such as a
        // color tag, is rendered on the button.
        val delete: Spanned = StringHelper.fromHtml(context.getString(R.string.delete))
        MaterialAlertDialogBuilder(context)
            .setTitle(titleStrId)
            .setMessage(msgStrId)
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(delete, onClickPositiveListener)
            .create()
            .show()
    }

    /**
     * Resolves the message resource and delegates to the CharSequence overload.
     */
    fun showTipsDialog(context: Context, @StringRes msgResId: Int, cancelable: Boolean = true, onDismissListener: DialogInterface.OnDismissListener? = null) {
        showTipsDialog(context, context.getString(msgResId), cancelable, onDismissListener)
    }

    /**
     * No title is set, so only the message and a single confirm button show; cancelable controls
     * whether back or outside touch can close it, and onDismissListener fires for every dismissal
     * path.
     */
    fun showTipsDialog(context: Context, msg: CharSequence?, cancelable: Boolean = true,
                       onDismissListener: DialogInterface.OnDismissListener? = null) {
        MaterialAlertDialogBuilder(context)
            .setTitle(null)
            .setMessage(msg)
            .setPositiveButton(R.string.sure) { dialog, _ ->
                dialog.dismiss()
            }
            .setOnDismissListener(onDismissListener)
            .setCancelable(cancelable)
            .create()
            .show()
    }

    /**
     * @param context 上下文
     * @param titleResId 标题
     * @param msgResId 消息
     */
    @JvmOverloads
    @JvmStatic
    fun showSureCancelDialog(context: Context,  @StringRes titleResId: Int, @StringRes msgResId: Int,
                             @StringRes sureTextResId: Int,
                             onSureListener: DialogInterface.OnClickListener?,
                             onDismissListener: DialogInterface.OnDismissListener? = null) {
        // Cancel only dismisses, so onDismissListener, if given, runs after both Cancel and the
        // sure button.
        MaterialAlertDialogBuilder(context)
            .setTitle(titleResId)
            .setMessage(msgResId)
            .setPositiveButton(sureTextResId, onSureListener)
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .setOnDismissListener(onDismissListener)
            .create()
            .show()
    }

    /**
     * Shows the reason as a toast, then starts the login screen with a plain startActivity, so no
     * result comes back.
     */
    @JvmOverloads
    fun toLoginForNotLogin(context: Context, @StringRes strResId: Int = R.string.use_this_after_login) {
        showToast(context, strResId)
        context.startActivity(Intent(context, LoginActivity::class.java))
    }

    /**
     * With no requestCode the cast selects the Context overload rather than recursing; with one,
     * startActivityForResult lets the calling Activity receive the login result.
     */
    fun toLoginForNotLogin(activity: Activity, @StringRes strResId: Int = R.string.use_this_after_login,
                           requestCode: Int? = null) {
        if (requestCode == null) {
            toLoginForNotLogin(activity as Context, strResId)
            return
        }
        showToast(activity, strResId)
        activity.startActivityForResult(Intent(activity, LoginActivity::class.java), requestCode)
    }

    /**
     * Each button first dismisses the dialog, then runs the caller's optional hook, then, for
     * login and reset, starts the next screen.
     */
    @JvmOverloads
    fun toLoginForTokenInvalid(
        context: Context,
        text: String? = context.getString(R.string.login_for_token_invalid),
        phone: String? = null,
        onAfterCancel: (() -> Unit)? = null,
        onAfterToLogin: (() -> Unit)? = null, onAfterToResetPwd: (() -> Unit)? = null
    ) {
        showToLoginDialog(
            context, text, {dialog, _ ->
            dialog.dismiss()
            val intent = Intent(context, LoginActivity::class.java)
            // A known phone number is forwarded as an extra so the login screen can receive it.
            if (phone != null) {
                intent.putExtra("com.norsatia.summarynote_phone", phone)
            }
            onAfterToLogin?.invoke()
            context.startActivity(intent)
        }, {dialog, _ ->
            dialog.dismiss()
            onAfterToResetPwd?.invoke()
            SignUpResetPwdActivity.startResetPwd(context)
        }, {di, _ ->
            di.dismiss()
            onAfterCancel?.invoke()
        }
        )
    }

    /**
     * @param context 上下文
     * @param text 提示内容
     * @param onToLoginListener “重新登录” 的 onClickListener
     * @param onResetPwdListener “重置密码” 的 onClickListener
     */
    private fun showToLoginDialog(
        context: Context,
        text: String?,
        onToLoginListener: DialogInterface.OnClickListener?,
        onResetPwdListener: DialogInterface.OnClickListener?,
        onCancelListener: DialogInterface.OnClickListener? = DialogInterface.OnClickListener { di, _ -> di.dismiss() }
    ) {
        // setCancelable(false) means back and outside touches do nothing; the dialog only closes
        // through one of its buttons.
        val builder = MaterialAlertDialogBuilder(context)
            .setTitle(R.string.login_again_)
            .setMessage(text)
            .setPositiveButton(R.string.login_again, onToLoginListener)
            .setNegativeButton(R.string.cancel, onCancelListener)
            .setCancelable(false)
        // The reset-password button appears only when a listener is given; toLoginForTokenInvalid
        // always gives one.
        if (onResetPwdListener != null) {
            builder.setNeutralButton(R.string.reset_password, onResetPwdListener)
        }
        builder.create().show()
    }

    /**
     * The context is forced with !!, so a null context throws before any dialog is built.
     */
    @JvmStatic fun showCoverContentDialog(context: Context?, etContent: EditText, content: CharSequence?) {
        val builder = MaterialAlertDialogBuilder(context!!)
            .setMessage(R.string.over_the_content)
            .setPositiveButton(R.string.over) { _, _ -> etContent.setText(content) }
            .setNeutralButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
        // The insert button is added only while the EditText has focus; otherwise only replace and
        // cancel are offered.
        if (etContent.isFocused) {
            builder.setNegativeButton(R.string.insert) { dialog, _ ->
                TextViewUtils.insertText(etContent, content)
                dialog.dismiss()
            }
        }
        builder.create().show()
    }

    /**
     * Returns the builder unbuilt so callers can add a message or change buttons before create()
     * and show().
     */
    fun getInviteFriendsDialogBuilder(context: Context): MaterialAlertDialogBuilder {
        return MaterialAlertDialogBuilder(context)
            .setTitle(R.string.invite_friends_)
            .setPositiveButton(R.string.pay_for_vip) {_, _ ->
                context.startActivity(Intent(context, WXPayEntryActivity::class.java))
            }
            .setNeutralButton(R.string.invite_friends) { dialog, _ ->
                WXEntryActivity.startShare(context)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
    }

    /**
     * The toast follows the Boolean from copyToClipboard; a false result is reported as a missing
     * clipboard permission.
     */
    fun copyInviteCode(context: Context, inviteCode: String?) {
        val copySuccess = StringHelper.copyToClipboard(context,
            context.getString(R.string.invite_code_clipboard_label),
            inviteCode)
        showToast(context, if (copySuccess) R.string.copy_invite_code_success
            else R.string.copy_fail_no_clipboard_permission)
    }

    fun showConnectFailToast(context: Context) {
        showToast(context, R.string.connect_network_fail)
    }

    /**
     * Null or empty text is ignored, so no blank toast appears; otherwise the toast is centered
     * horizontally at the top with a y offset of one third of the screen height, e.g. 2400 / 3 =
     * 800 px.
     */
    fun showToast(context: Context, text: CharSequence?) {
        if (TextUtils.isEmpty(text)) {
            return
        }
        val toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.TOP,
            0, (getScreenHeight(context) / 3f).roundToInt()
        )
        toast.show()
    }

    /**
     * Resolves the string resource first; the id must exist or getString throws.
     */
    @JvmStatic
    fun showToast(context: Context, @StringRes textResId: Int) {
        showToast(context, context.getString(textResId))
    }

    /**
     * Passes an empty message with the throwable.
     */
    fun showAppExceptionToast(context: Context, th: Throwable?) {
        showAppExceptionToast(context, "", th)
    }

    /**
     * Wraps the message in an AppException so the logger always receives a throwable.
     */
    fun showAppExceptionToast(context: Context, errMsg: String?) {
        showAppExceptionToast(context, AppException(errMsg))
    }

    /**
     * Logs the message and throwable, but the user only sees the fixed apology string, never the
     * message itself.
     */
    @JvmStatic
    fun showAppExceptionToast(context: Context, errMsg: String?, th: Throwable?) {
        LogHelper.errorLog(LOG_TAG, errMsg, th)
        showToast(context, R.string.sorry_app_exception)
    }

    fun showServerExceptionToast(context: Context?) {
    }

    /**
     * The HTML is passed as a string resource id, not as text, so the target screen must resolve
     * it from its own resources.
     */
    fun toShowHtmlActivity(context: Context, title: String?,
                           @StringRes htmlStrResId: Int) {
        val intent = Intent(context, ShowHtmlActivity::class.java)
        intent.putExtra("com.norsatia.summarynote_title", title)
        intent.putExtra("com.norsatia.summarynote_str_id", htmlStrResId)
        context.startActivity(intent)
    }

    /**
     * API 29 and above use BlendModeColorFilter; older versions use the PorterDuff overload.
     * SRC_ATOP keeps the drawable's alpha, so only its opaque pixels are tinted.
     */
    @JvmStatic
    fun setColorFilter(drawable: Drawable, color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
        } else {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }

    /**
     * Sets a grid of countCol columns, attaches the adapter, and only then gives it the items; a
     * null context throws at the adapter line.
     */
    fun initRoundItemGrid(context: Context?, countCol: Int,
                          recyclerView: RecyclerView,
                          ivTvGridItemInfos: List<IvTvGridItemInfo>?) {
        recyclerView.layoutManager = GridLayoutManager(context, countCol)
        val adapter = RoundItemGridAdapter(context!!)
        recyclerView.adapter = adapter
        adapter.setIvTvGridItemInfos(ivTvGridItemInfos)
    }

    /**
     * The anonymous listener keeps the start position and touch-down point between events;
     * returning true consumes every event, so the click must be raised by hand.
     */
    @JvmStatic
    fun initDragView(dragView: View, onDragListener: OnDragViewListener) {
        dragView.setOnTouchListener(object : View.OnTouchListener {

            // Window or view position reported by the drag listener at touch-down; moves are added
            // to it.
            var initParamX: Int = 0
            var initParamY: Int = 0
            var downX = 0f
            var downY = 0f

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                val currX: Float = event.rawX
                val currY: Float = event.rawY
                when(event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // 获取相对屏幕的方角坐标，以便计算在悬浮窗口内移动路径
                        initParamX = onDragListener.getCurrX()
                        initParamY = onDragListener.getCurrY()
                        downX = currX
                        downY = currY
                        v.isSelected = true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Example: start position 50, touch-down rawX 100, current rawX 130 gives
                        // moveX 30 and moveToX 80.
                        val moveX = currX - downX
                        val moveY = currY - downY
                        // 根据矩形移动到此位置的移动距离，更新 view 的布局参数（位置），使得矩形跟随移动
                        val moveToX = initParamX + moveX
                        val moveToY = initParamY + moveY
                        onDragListener.onMove(moveToX.roundToInt(), moveToY.roundToInt())
                    }
                    MotionEvent.ACTION_UP -> {
                        // A release within 5 px of the touch-down on both axes counts as a tap and
                        // calls performClick; larger moves stay a drag only.
                        val moveX = currX - downX
                        val moveY = currY - downY
                        // X或Y轴上移动的距离小于多少像素，仍视为是点击事件
                        if (abs(moveX) <= 5 && abs(moveY) <= 5) {
                            // 处理点击悬浮窗时的操作
                            dragView.performClick()
                        }
                        // 使 view 恢复平常状态
                        v.isSelected = false
                    }

                }
                return true
            }

        })
    }

    /**
     * Returns a created but not shown dialog; it cannot be cancelled by back or outside touch, and
     * Grant opens this package's application details settings screen.
     */
    fun getPermissionExplainDialog(context: Context, @StringRes msgRes: Int): AlertDialog {
        return MaterialAlertDialogBuilder(context)
            .setMessage(msgRes)
            .setCancelable(false)
            .setNegativeButton(R.string.cancel) {dl, _ ->
                dl.dismiss()
            }
            .setPositiveButton(R.string.to_grant) {_, _ ->
                context.startActivity(Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts("package", context.packageName, null)
                })
            }
            .create()
    }

    /**
     * Both the Do-not-use button and any cancel route into onNotAgreeListener, so declining is
     * handled in one place.
     */
    @JvmStatic
    fun showAgreementTips(context: Context,
                          onNotAgreeListener: DialogInterface.OnCancelListener,
                          onAgreeListener: DialogInterface.OnClickListener?) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_agreement_tips, null)
        val tvContent = view.findViewById<TextView>(R.id.agreement_tips_content)
        tvContent.text = getAgreementTips(context)
        // A transparent highlight hides the tint on tapped link text, and LinkMovementMethod is
        // what lets the clickable spans receive taps.
        tvContent.highlightColor = Color.TRANSPARENT
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        MaterialAlertDialogBuilder(context)
            .setView(view)
            .setPositiveButton(context.getString(R.string.agree), onAgreeListener)
            .setNegativeButton(R.string.not_use) { di, _ ->
                onNotAgreeListener.onCancel(di)
            }
            .setOnCancelListener(onNotAgreeListener)
            .create()
            .show()
    }

    /**
     * Finds each bracketed title in the string resource and spans exactly 6 characters, the length
     * of each bracketed title including both brackets; the resource must contain both titles for
     * the spans to be set.
     */
    fun getAgreementTips(context: Context): SpannableString {
        val contentText = context.getString(R.string.agreement_tips)
        val spannableString = SpannableString(contentText)
        val userSpan = UIHelperGetAgreementTipsUserAgreementClosure(context)
        val userIndex = contentText.indexOf("《用户协议》")
        LogHelper.myInfoLog("userIndex=$userIndex")
        spannableString.setSpan(userSpan, userIndex, userIndex + 6,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val privacySpan = UIHelperGetAgreementTipsPrivacyAgreementClosure(context)
        val privacyIndex = contentText.indexOf("《隐私政策》")
        LogHelper.myInfoLog("privacyIndex$privacyIndex")
        spannableString.setSpan(privacySpan, privacyIndex,
            privacyIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannableString
    }

    /**
     * Default number of repeats for viewBlink.
     */
    const val VIEW_BLINK_REPEAT_COUNT = 3

    /**
     * Default milliseconds for each fade pass in viewBlink.
     */
    const val VIEW_BLINK_DURATION_EACH = 300

    /**
     * Default delay in milliseconds before viewBlink starts.
     */
    const val VIEW_BLINK_START_OFFSET = 20

    /**
     * @param view View
     * @param repeatCount 闪烁次数
     * @param durationEach milliseconds of running each
     */
    @JvmOverloads
    fun viewBlink(view: View, repeatCount: Int = VIEW_BLINK_REPEAT_COUNT,
                  durationEach: Int = VIEW_BLINK_DURATION_EACH,
                  startOffset: Int = VIEW_BLINK_START_OFFSET) {
        // An alpha animation runs repeatCount + 1 passes that alternate because of REVERSE, so the
        // defaults give four 300 ms passes: in, out, in, out.
        val anim = AlphaAnimation(0f, 1f)
        anim.duration = durationEach.toLong()
        anim.startOffset = startOffset.toLong()
        anim.repeatMode = Animation.REVERSE
        anim.repeatCount = repeatCount
        view.startAnimation(anim)
    }


    /**
     * API 26 and above require TYPE_APPLICATION_OVERLAY for overlay windows; older versions use
     * TYPE_PHONE.
     */
    @JvmStatic
    val floatType: Int
        get() {
            return if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_PHONE
            }
        }

    @JvmStatic
    fun getBlackWithAlpha(alpha: Float): Int {
        return getColorWithAlpha(alpha, 0, 0, 0)
    }

    @JvmStatic
    fun getWhiteWithAlpha(alpha: Float): Int {
        return getColorWithAlpha(alpha, 0xFF, 0xFF, 0xFF)
    }

    /**
     * Alpha is a fraction from 0 to 1 scaled to 0 to 255 and rounded; 0.5 gives round(127.5) =
     * 128, or 0x80.
     */
    fun getColorWithAlpha(alpha: Float, red: Int, green: Int, blue: Int): Int {
        return Color.argb(Math.round(alpha * 0xFF), red, green, blue)
    }

    /**
     * Recolors the existing background in place for shape, gradient and plain color drawables; any
     * other background type, or null, is left unchanged.
     */
    @JvmStatic
    fun setBgColor(view: View, color: Int) {
        when (val background = view.background) {
            is ShapeDrawable -> {
                background.paint.color = color
            }
            is GradientDrawable -> {
                background.setColor(color)
            }
            is ColorDrawable -> {
                background.color = color
            }
        }
    }

    /**
     * Opens the system Bluetooth settings with an implicit intent.
     */
    @JvmStatic
    fun toBtSettingsActivity(context: Context) {
        val intent = Intent()
        intent.action = Settings.ACTION_BLUETOOTH_SETTINGS
        context.startActivity(intent)
    }

    /**
     * An empty EditText is filled directly; otherwise the user chooses between replace, insert and
     * cancel in showCoverContentDialog.
     */
    fun insertOrCover(context: Context?, text: CharSequence?, editText: EditText) {
        // 如果已有文稿，则触发对话框
        if (editText.text.toString().isEmpty()) {
            // 没有文稿则直接插入
            editText.setText(text)
        } else {
            // 有文稿，则弹出对话框提示：“覆盖”、“插入” 或 “取消”
            showCoverContentDialog(context, editText, text)
        }
    }

    /**
     * Null or empty text shows an empty-content toast; otherwise the text is copied under the app
     * name label and the result picks the toast.
     */
    @JvmOverloads
    @JvmStatic
    fun copyFromTextView(context: Context, textView: TextView, @StringRes successMsgRes: Int = R.string.copy_success) {
        if (textView.text == null || TextUtils.isEmpty(textView.text.toString())) {
            showToast(context, R.string.content_is_empty)
        } else {
            if (StringHelper.copyToClipboard(context,
                    context.getString(R.string.app_name), textView.text.toString()
                )) {
                showToast(context, successMsgRes)
            } else {
                showToast(context, R.string.copy_fail_no_clipboard_permission)
            }
        }
    }

    /**
     * Default animation length in milliseconds used by the view animation helpers.
     */
    const val VIEW_ANIM_DURATION = 3000

    /**
     * Passes no per-item listeners, so every item falls back to defaultItemClick.
     */
    fun initVipInterests(context: Context, recyclerView: RecyclerView?, onItemClickListener: View.OnClickListener?) {
        initVipInterests(context, recyclerView, onItemClickListener, null)
    }

    /**
     * @param context Context
     * @param recyclerView RecyclerView
     * @param defaultItemClick 默认整个 item 点击监听事件
     * @param itemClicks 会员功能 item 点击监听事件，长度必须为6或 null，如果为 null，所有子项的点击事件不可用
     */
    fun initVipInterests(context: Context, recyclerView: RecyclerView?,
                         defaultItemClick: View.OnClickListener?, itemClicks: Array<View.OnClickListener>?) {
        // The array is checked for exactly 6 entries, and elements 1 to 5 are assigned to the five
        // items in order.
        val clicksIsNull: Boolean = itemClicks == null
        if (!clicksIsNull) {
            require(itemClicks!!.size == 6) { "itemClicks必须为null或长度必须为6" }
        }
        val ivTvGridItemInfos: MutableList<IvTvGridItemInfo> = ArrayList()
        ivTvGridItemInfos.add(IvTvGridItemInfo(
            R.mipmap.unlimited_summary, context.getString(R.string.ai_tools),
            if (clicksIsNull) null else itemClicks!![1]
        ))
        ivTvGridItemInfos.add(IvTvGridItemInfo(
            R.mipmap.unlimited_content, context.getString(R.string.interested_word_checker),
            if (clicksIsNull) null else itemClicks!![2]
        ))
        ivTvGridItemInfos.add(IvTvGridItemInfo(
            R.mipmap.doc_import, context.getString(R.string.doc_import),
            if (clicksIsNull) null else itemClicks!![3]
        ))
        ivTvGridItemInfos.add(IvTvGridItemInfo(
            R.mipmap.speech_recognition, context.getString(R.string.speech_recognition),
            if (clicksIsNull) null else itemClicks!![4]
        ))
        ivTvGridItemInfos.add(IvTvGridItemInfo(
            R.mipmap.business_real_stuff, context.getString(R.string.bt_controller),
            if (clicksIsNull) null else itemClicks!![5]
        ))

        initVipInterests(context, ivTvGridItemInfos, recyclerView, defaultItemClick)
    }

    /**
     * Applies shared sizing, padding and a plain typeface to each item, then builds a 3-column
     * grid; with a null RecyclerView the items are still updated but nothing is shown.
     */
    fun initVipInterests(context: Context, infos: MutableList<IvTvGridItemInfo>?,
                         recyclerView: RecyclerView?, defaultItemClick: View.OnClickListener?) {
        val iconSize = getPxFromDimenXml(context, R.dimen.profile_vip_interests_icon_size)
        val itemInterval = getPxFromDimenXml(context, R.dimen.profile_vip_interests_item_interval)
        val itemPaddingVertical = getPxFromDimenXml(context, R.dimen.small_content_margin)
        val itemPaddingVerticalRound = Math.round(itemPaddingVertical)
        infos?.forEach { info ->
            info.apply {
                // The press-feedback background is set only when a default click exists, otherwise
                // bgRes becomes null.
                bgRes = defaultItemClick?.let { R.drawable.selector_color_transparent_pure_white_press }
                this.iconSize = Math.round(iconSize)
                this.interval = Math.round(itemInterval)
                textStyle = Typeface.DEFAULT
                itemPadding = Rect(0, itemPaddingVerticalRound, 0, itemPaddingVerticalRound)
                // An item's own listener wins; only items without one take defaultItemClick.
                onClickListener = onClickListener ?: defaultItemClick
            }
        }
        recyclerView?.let { initRoundItemGrid(context, COLUMN_COUNT_VIP_INTERESTS, it, infos) }
    }

    private const val COLUMN_COUNT_VIP_INTERESTS = 3

    private const val DEFAULT_VIP_PRIVILEGE_COL_COUNT = 3

    /**
     * True only once the current time passes a fixed instant parsed by DateHelper.
     */
    fun isShowWx(): Boolean {
        return System.currentTimeMillis() > DateHelper.strToTime("2020-10-12", "yyyy-MM-dd")
    }

    /**
     * Defaults to six hex digits with a leading #, dropping alpha.
     */
    fun getHexColor(context: Context?, @ColorRes colorResId: Int): String {
        return getHexColor(context, colorResId, false, true)
    }

    /**
     * @param context Context
     * @param colorResId int
     * @param transparency 是否包括透明度
     * @param pound 是否包括#
     * @return String
     */
    fun getHexColor(context: Context?, @ColorRes colorResId: Int, transparency: Boolean,
                    pound: Boolean): String {
        // 补足前导 0，保证位数完整
        val color = if (!transparency) {
            String.format("%06x", ContextCompat.getColor(context!!, colorResId)
                and 0x00ffffff)
        } else String.format("%08x", ContextCompat.getColor(context!!, colorResId))
        // Example: color 0xFF3366CC without transparency masks to 0x3366CC and gives "#3366cc";
        // with transparency the full value formats as "ff3366cc", lowercase because of %x.
        return "${if (pound) "#" else ""}$color"
    }

    /**
     * Resolves the string resource and colors all of it.
     */
    fun colorText(context: Context,
                  @StringRes textRes: Int,
                  color: Int): SpannableString {
        return colorText(context.getString(textRes), color)
    }

    /**
     * One ForegroundColorSpan covers the whole text from 0 to length, with flags 0.
     */
    @JvmStatic
    fun colorText(text: CharSequence, color: Int): SpannableString {
        val spCSCountText: SpannableString = SpannableString(text)
        spCSCountText.setSpan(ForegroundColorSpan(color), 0, text.length, 0)
        return spCSCountText
    }

    /**
     * 分割线，LinearLayoutManager
     * @param context 上下文
     * @param recyclerView RecyclerView
     */
    fun recycleViewDivideH(context: Context?, recyclerView: RecyclerView) {
        // The divider follows the manager's orientation, vertical by default; each call adds
        // another decoration, so calling twice on one RecyclerView draws dividers twice.
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(DividerItemDecoration(context,
            layoutManager.orientation))
    }

    /**
     * Uses the app's own divider decoration with the given color resource; context is forced with
     * !!, so it must not be null.
     */
    fun recycleViewDivideH(context: Context?, recyclerView: RecyclerView,
        @ColorRes dividerColorRes: Int) {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(SimpleDividerItemDecoration(context!!, dividerColorRes))
    }

    /**
     * 标题栏顶部内边距减去状态栏高度
     * @param context Context
     * @return float,px
     */
    @JvmStatic
    fun getTitlePaddingTop(context: Context): Float {
        // The result is in pixels and can be negative when the status bar is taller than the
        // dimen; for example 72 px minus a 72 px status bar gives 0.
        var titleTopPadding = getPxFromDimenXml(context, R.dimen.title_top_padding)
        titleTopPadding -= getStatusBarHeight(context)
        return titleTopPadding
    }
}
