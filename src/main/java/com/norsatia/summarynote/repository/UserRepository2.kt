/*
 * Keeps the signed-in user's state on the device and talks to the account, config and payment
 * endpoints through one Volley queue. Small values live in SharedPreferences: the current user id,
 * the default language and the SMS-code cooldown. Each request method wraps the caller's listener.
 * On success it first writes the returned UserConfigs to Room on SummaryRoomDb.dbWriteExecutor. It
 * then posts back to the main looper to update the user id and call the caller's listener.
 * currUser follows the stored user id through switchMap, so writing the row before setting the id
 * lets observers see the new user at once.
 */
package com.norsatia.summarynote.repository

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.RequestFuture
import com.android.volley.toolbox.Volley
import com.norsatia.summarynote.entity.AliPayQueryResp
import com.norsatia.summarynote.entity.Configs
import com.norsatia.summarynote.entity.DelAccountResp
import com.norsatia.summarynote.entity.ReplacePhoneReqParams
import com.norsatia.summarynote.entity.SignUpOrResetPwdEntity
import com.norsatia.summarynote.entity.UserConfigs
import com.norsatia.summarynote.entity.WxLoginResp
import com.norsatia.summarynote.entity.WxOrderQueryResp
import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.entity.tables.UserWallet
import com.norsatia.summarynote.repository.configs.ConfigsRepository
import com.norsatia.summarynote.request.AliPayQueryRequest
import com.norsatia.summarynote.request.BindWxRequest
import com.norsatia.summarynote.request.DelAccountRequest
import com.norsatia.summarynote.request.GetConfigsRequest
import com.norsatia.summarynote.request.GetUserRequest
import com.norsatia.summarynote.request.InvitedCodeRequest
import com.norsatia.summarynote.request.LoginRequest
import com.norsatia.summarynote.request.ReplacePhoneRequest
import com.norsatia.summarynote.request.SendVCodeRequest
import com.norsatia.summarynote.request.SignUpOrResetPwdRequest
import com.norsatia.summarynote.request.UnbindWxRequest
import com.norsatia.summarynote.request.WxLoginRequest
import com.norsatia.summarynote.request.WxOrderQueryRequest
import com.norsatia.summarynote.response.AliPayQueryResponse
import com.norsatia.summarynote.response.BindWxResponse
import com.norsatia.summarynote.response.DelAccountResponse
import com.norsatia.summarynote.response.GetConfigsResponse
import com.norsatia.summarynote.response.GetUserResponse
import com.norsatia.summarynote.response.InvitedCodeResponse
import com.norsatia.summarynote.response.LoginResponse
import com.norsatia.summarynote.response.ReplacePhoneResponse
import com.norsatia.summarynote.response.SendVCodeResponse
import com.norsatia.summarynote.response.SignUpOrResetPwdResponse
import com.norsatia.summarynote.response.UnbindWxResponse
import com.norsatia.summarynote.response.WxLoginResponse
import com.norsatia.summarynote.response.WxOrderQueryResponse
import com.norsatia.summarynote.roomdb.SummaryRoomDb
import com.norsatia.summarynote.roomdb.dao.DiscountDao
import com.norsatia.summarynote.roomdb.dao.PayPkgDao
import com.norsatia.summarynote.roomdb.dao.UserDao2
import com.norsatia.summarynote.roomdb.dao.UserWalletDao
import com.norsatia.summarynote.roomdb.dao.VipInterestDao
import com.norsatia.summarynote.ui.helper.SendSmsCdHelper

import kotlin.jvm.JvmStatic

/**
 * Single instance per process, built through getInstance; the private constructor takes any
 * Context, and the Application overload passes applicationContext.
 */
class UserRepository2 private constructor(
    application: Context
) : BaseRepository2() {

    /**
     * One preferences file holds the user id, language, cooldown values and, through configsRepo,
     * the server configs.
     */
    private val sp = application.getSharedPreferences(SP_NAME_USER, Context.MODE_PRIVATE)
    /**
     * Shares this repository's preferences file; setSpConfigs forwards each received Configs to
     * it.
     */
    val configsRepo = ConfigsRepository(sp)

    /**
     * Starts from the persisted id, or -1 when no user has been stored; -1 is also written to sign
     * the user out.
     */
    private val _userId: MutableLiveData<Long> =
        MutableLiveData<Long>(sp.getLong(SP_KEY_USER_ID, SP_VALUE_NOT_USER_ID_VALUE))
    val userId: LiveData<Long>
        get() = _userId

    /**
     * Initialised after sp, since localCdForVCode reads it; the value is restored from the
     * cooldown saved by saveSmsCdToLocal.
     */
    private val _cdForVCode = MutableLiveData<Long>(localCdForVCode)
    val cdForVCode: LiveData<Long>
        get() = _cdForVCode

    /**
     * -1 means no cooldown is running, which is the only state in which sendSms will send.
     */
    private val currCdForVCode: Long
        get() = _cdForVCode.value ?: -1

    // Saved cooldown minus the time elapsed since it was saved; -1 when expired
    private val localCdForVCode: Long
        get() {
            val saveCd = sp.getLong(SP_KEY_CD_OF_V_CODE, -1L)
            val saveTime = sp.getLong(SP_KEY_CD_SAVE_TIME, 0)
            // Example: a 60000 ms cooldown saved 20000 ms ago gives 40000; saved 70000 ms ago
            // gives -10000, which is reported as -1.
            val diff = System.currentTimeMillis() - saveTime
            val newCd = saveCd - diff
            return when {
                newCd > 0 -> newCd
                else -> -1
            }
        }

    /**
     * Setter writes through to preferences asynchronously with apply(), so the value survives
     * restarts.
     */
    var defaultLangType: String? = sp.getString(SP_KEY_DEFAULT_LANG_TYPE, null)
        set(value) {
            field = value
            sp.edit().putString(SP_KEY_DEFAULT_LANG_TYPE, value).apply()
        }

    /**
     * All five DAOs come from the same SummaryRoomDb instance obtained per call of getDb.
     */
    private val userDao = SummaryRoomDb.getDb(application).userDao2()
    private val discountDao = SummaryRoomDb.getDb(application).discountDao()
    private val payPkgDao = SummaryRoomDb.getDb(application).payPkgDao()
    private val walletDao = SummaryRoomDb.getDb(application).userWalletDao()
    private val vipInterestDao = SummaryRoomDb.getDb(application).vipInterestDao()

    /**
     * Switching to a new id drops the old user's query and observes the new one; the JvmName
     * avoids a clash with getCurrUser() for Java callers.
     */
    @get:JvmName("currUserLiveData")
    val currUser: LiveData<User> = Transformations.switchMap(_userId) {
        userDao.getUserById(it)
    }

    fun getCurrUser(): LiveData<User> = currUser

    /**
     * The helper receives the cooldown LiveData directly, so timer ticks reach cdForVCode
     * observers.
     */
    private val sendSmsCdHelper = SendSmsCdHelper(_cdForVCode)

    /**
     * Every request in this class goes through this one queue.
     */
    private val requestQueue = Volley.newRequestQueue(application)

    /**
     * When a caller passes its own Editor, the id is only put into it, and the caller must apply
     * or commit it. Setting the LiveData value requires the main thread.
     */
    fun setUserId(userId: Long, edit: SharedPreferences.Editor?) {
        val editor = edit ?: sp.edit()
        editor.putLong(SP_KEY_USER_ID, userId)
        // Applies only the editor created here, never one supplied by the caller.
        edit ?: editor.apply()
        _userId.value = userId
    }

    /**
     * Returns null without sending when a cooldown is still running; otherwise returns the queued
     * request.
     */
    fun sendSms(
        action: String?,
        accessToken: String?,
        phone: String?,
        listener: Response.Listener<SendVCodeResponse>,
        errorListener: Response.ErrorListener
    ): SendVCodeRequest? {
        return if (currCdForVCode == -1L) {
            // The timer starts before the request is queued, so a second tap during the round trip
            // is already blocked.
            sendSmsCdHelper.startTimerForVCode()
            val request = SendVCodeRequest(
                action,
                accessToken,
                phone,
                {
                    // A response the server marks unsuccessful releases the cooldown so the user
                    // can retry immediately.
                    if (!it.isSuccess) {
                        sendSmsCdHelper.cancelTimerForVCode()
                    }
                    listener.onResponse(it)
                },
                {
                    sendSmsCdHelper.cancelTimerForVCode()
                    errorListener.onErrorResponse(it)
                },
            )
            requestQueue.add(request)
            request
        } else {
            null
        }
    }

    /**
     * On success the login data is saved before the caller hears of it; entity must be non-null or
     * this throws.
     */
    fun signUpOrResetPwd(
        entity: SignUpOrResetPwdEntity?,
        listener: Response.Listener<SignUpOrResetPwdResponse>,
        errorListener: Response.ErrorListener?
    ): SignUpOrResetPwdRequest {
        // Inside this lambda, listener still refers to the caller's parameter, because a local
        // cannot be referenced in its own initializer.
        val listener = Response.Listener<SignUpOrResetPwdResponse> {
            if (it.isSuccess) {
                saveUserConfigs(it.data!!) {
                    listener.onResponse(it)
                }
            } else {
                listener.onResponse(it)
            }
        }
        val request = SignUpOrResetPwdRequest(entity!!, listener, errorListener)
        requestQueue.add(request)
        return request
    }

    /**
     * A successful response with a user refreshes the stored user before notifying. A successful
     * response without data notifies straight away.
     */
    fun replacePhone(
        accessToken: String,
        replacePhoneReqParams: ReplacePhoneReqParams,
        listener: Response.Listener<ReplacePhoneResponse>,
        errorListener: Response.ErrorListener?
    ): ReplacePhoneRequest {

        val req = ReplacePhoneRequest(accessToken, replacePhoneReqParams,
            { response: ReplacePhoneResponse ->
                if (response.isSuccess) {
                    response.data?.apply {
                        saveUser(this) {
                            listener.onResponse(response)
                        }
                    } ?: listener.onResponse(response)
                } else {
                    listener.onResponse(response)
                }
            }, errorListener
        )

        requestQueue.add(req)

        return req
    }

    /**
     * Same wrap-and-save pattern as signUpOrResetPwd: success persists UserConfigs, which also
     * switches userId to the returned user.
     */
    fun login(
        action: String?,
        phone: String?,
        pwdOrVCode: String?,
        listener: Response.Listener<LoginResponse>,
        errorListener: Response.ErrorListener
    ): LoginRequest {
        val listener = Response.Listener<LoginResponse> {
            if (it.isSuccess) {
                saveUserConfigs(it.data!!) {
                    listener.onResponse(it)
                }
            } else {
                listener.onResponse(it)
            }
        }
        val request =
            LoginRequest(action, phone, pwdOrVCode, listener, errorListener)
        requestQueue.add(request)
        return request
    }

    /**
     * Wraps a user alone so only the user row is written; null configs skip the preferences
     * update.
     */
    private fun saveUser(user: User?, onComplete: Runnable?) {
        saveUserConfigs(UserConfigs(user, null), onComplete)
    }

    /**
     * Fire-and-forget: no completion callback, so callers are not told when the database write
     * ends.
     */
    private fun saveConfigs(configs: Configs?) {
        saveUserConfigs(UserConfigs(null, configs), null)
    }

    /**
     * The database writes run on the calling thread, not the executor; only the preferences update
     * and the final id change are posted to the handler.
     */
    @JvmOverloads
    fun saveUserConfigsSync(userConfigs: UserConfigs, handler: Handler = Handler(Looper.getMainLooper())) {
        handler.post { userConfigs.configs?.also { setSpConfigs(it) } }
        saveUserConfigsToDb(userConfigs, handler)
    }

    private fun saveUserConfigs(userConfigs: UserConfigs, onComplete: Runnable?) {
        // Preferences are updated on the calling thread before the database work starts.
        userConfigs.configs?.also { setSpConfigs(it) }
        val handler = Handler(Looper.getMainLooper())
        // Room writes run on the shared executor. The handler carries the completion back to the
        // main looper.
        SummaryRoomDb.dbWriteExecutor.execute { saveUserConfigsToDb(userConfigs, handler, onComplete) }
    }

    @WorkerThread
    private fun saveUserConfigsToDb(userConfigs: UserConfigs, handler: Handler) {
        saveUserConfigsToDb(userConfigs, handler, null)
    }

    /**
     * Runs the writes in sequence on the current thread, then hands the user-id update and
     * onComplete to the handler.
     */
    @WorkerThread
    private fun saveUserConfigsToDb(userConfigs: UserConfigs, handler: Handler, onComplete: Runnable?) {
        // The wallet and VIP interests are written only when present. Discounts and pay packages
        // are passed to clearAndInsert even when null.
        userConfigs.user?.also { userDao.insert(it) }
        userConfigs.wallet?.also { walletDao.saveUserWallet(it) }
        // VIP interests are replaced wholesale, and only when the response includes them.
        userConfigs.configs?.vipInterests?.also {
            vipInterestDao.deleteAll()
            vipInterestDao.insert(it)
        }
        discountDao.clearAndInsert(userConfigs.configs?.discounts)
        payPkgDao.clearAndInsert(userConfigs.configs?.payPkgs)
        // The id is set after the row insert so currUser's switchMap finds the new row; onComplete
        // runs after the id change.
        handler.post {
            userConfigs.user?.also { setUserId(it.id, null) }
            onComplete?.run()
        }
    }

    /**
     * A successful redemption returns fresh UserConfigs, which are persisted before the caller is
     * notified.
     */
    fun requestEnterInvitedCode(
        accessToken: String,
        invitedCode: String,
        listener: Response.Listener<InvitedCodeResponse>,
        errorListener: Response.ErrorListener?
    ): InvitedCodeRequest {
        val listener = Response.Listener<InvitedCodeResponse> {
            if (it.isSuccess) {
                saveUserConfigs(it.data!!) {
                    listener.onResponse(it)
                }
            } else {
                listener.onResponse(it)
            }
        }
        val request =
            InvitedCodeRequest(
                accessToken,
                invitedCode,
                listener,
                errorListener
            )
        requestQueue.add(request)
        return request
    }

    /**
     * Both listeners are optional; a successful response is still saved when no caller listener is
     * given.
     */
    fun requestUser(
        accessToken: String,
        listener: Response.Listener<GetUserResponse>? = null,
        errorListener: Response.ErrorListener? = null
    ): GetUserRequest {
        val listener = Response.Listener<GetUserResponse> {
            if (it.isSuccess) {
                saveUserConfigs(it.data!!) {
                    listener?.onResponse(it)
                }
            } else {
                // A rejected token signs the user out locally by resetting the id to -1, which
                // empties currUser.
                if (it.isTokenInvalid) {
                    setUserId(-1, null)
                }
                listener?.onResponse(it)
            }
        }
        val request = GetUserRequest(accessToken, listener, errorListener)
        requestQueue.add(request)
        return request
    }

    /**
     * Blocking variant: the future is the listener, so nothing is saved and the caller must handle
     * the result itself. Volley delivers to the main looper, so waiting on get() from the main
     * thread would stall.
     */
    fun requestUserFuture(accessToken: String): RequestFuture<GetUserResponse> {
        val future = RequestFuture.newFuture<GetUserResponse>()
        val request = GetUserRequest(accessToken, future, future)
        future.setRequest(requestQueue.add(request))
        return future
    }

    /**
     * Only configs are saved. The caller is notified right after saving starts, without waiting
     * for the database write.
     */
    fun requestConfigs(
        listener: Response.Listener<GetConfigsResponse>? = null,
        errorListener: Response.ErrorListener? = null
    ): GetConfigsRequest {
        val listener = Response.Listener<GetConfigsResponse> {
            if (it.isSuccess) {
                saveConfigs(it.data!!)
            }
            listener?.onResponse(it)
        }
        val request = GetConfigsRequest(listener, errorListener)
        requestQueue.add(request)
        return request
    }

    /**
     * Blocking variant that, like requestUserFuture, stores nothing.
     */
    fun requestConfigsFuture(): RequestFuture<GetConfigsResponse> {
        val future = RequestFuture.newFuture<GetConfigsResponse>()
        val request = GetConfigsRequest(future, future)
        future.setRequest(requestQueue.add(request))
        return future
    }

    /**
     * Binding returns the updated user, which is stored before the caller is notified.
     */
    fun wxBind(
        accessToken: String,
        code: String,
        listener: Response.Listener<BindWxResponse>,
        errorListener: Response.ErrorListener?
    ): BindWxRequest {
        val req = BindWxRequest(accessToken, code,
            { response: BindWxResponse ->
                if (response.isSuccess) {
                    saveUser(response.data) {
                        listener.onResponse(response)
                    }
                } else {
                    listener.onResponse(response)
                }
            }, errorListener
        )
        requestQueue.add(req)
        return req
    }

    /**
     * Mirrors wxBind; the user returned after unbinding replaces the stored row.
     */
    fun wxUnbind(
        accessToken: String,
        listener: Response.Listener<UnbindWxResponse>,
        errorListener: Response.ErrorListener?
    ): UnbindWxRequest {
        val req = UnbindWxRequest(accessToken,
            { response: UnbindWxResponse ->
                if (response.isSuccess) {
                    saveUser(response.data) {
                        listener.onResponse(response)
                    }
                } else {
                    listener.onResponse(response)
                }
            }, errorListener
        )
        requestQueue.add(req)
        return req
    }

    /**
     * Order queries may or may not carry UserConfigs. When they do, they are saved first;
     * otherwise the caller is notified directly.
     */
    fun wxOrderQuery(
        accessToken: String,
        tradeNo: String,
        listener: Response.Listener<WxOrderQueryResponse>,
        errorListener: Response.ErrorListener?
    ): WxOrderQueryRequest {
        val req = WxOrderQueryRequest(accessToken, tradeNo,
            { response: WxOrderQueryResponse ->
                if (response.isSuccess) {
                    response.data!!.userConfigs?.also {
                        saveUserConfigs(it) { listener.onResponse(response) }
                    } ?: listener.onResponse(response)
                } else {
                    listener.onResponse(response)
                }
            }, errorListener
        )
        requestQueue.add(req)
        return req
    }

    /**
     * Note the request takes outTradeNo before accessToken, the reverse of this method's parameter
     * order.
     */
    fun aliPayQuery(
        accessToken: String?,
        outTradeNo: String?,
        listener: Response.Listener<AliPayQueryResponse>,
        errorListener: Response.ErrorListener?
    ): AliPayQueryRequest {
        val req = AliPayQueryRequest(outTradeNo, accessToken,
            { response: AliPayQueryResponse ->
                if (response.isSuccess) {
                    if (response.data!!.userConfigs != null) {
                        saveUserConfigs(response.data!!.userConfigs!!) { listener.onResponse(response) }
                    } else {
                        listener.onResponse(response)
                    }
                } else {
                    listener.onResponse(response)
                }
            }, errorListener
        )
        requestQueue.add(req)
        return req
    }

    /**
     * A new account is not persisted here, since the response is handed back unsaved when isNew is
     * true.
     */
    fun wxLogin(
        code: String?,
        listener: Response.Listener<WxLoginResponse>,
        errorListener: Response.ErrorListener?
    ): WxLoginRequest {
        val req = WxLoginRequest(code,
            { response: WxLoginResponse ->
                if (response.isSuccess) {
                    // Only an existing account's UserConfigs are saved, which also makes it the
                    // current user.
                    if (!response.data!!.isNew) {
                        saveUserConfigs(response.data!!) {
                            listener.onResponse(response)
                        }
                    } else {
                        listener.onResponse(response)
                    }
                } else {
                    listener.onResponse(response)
                }
            }, errorListener
        )
        requestQueue.add(req)
        return req
    }

    /**
     * On success the local user row is removed before the caller is notified. A success without
     * data is reported through errorListener instead.
     */
    fun deleteAccount(
        accessToken: String?,
        vCode: String?,
        listener: Response.Listener<DelAccountResponse>,
        errorListener: Response.ErrorListener
    ): DelAccountRequest {
        val listener = Response.Listener<DelAccountResponse> {
            if (it.isSuccess) {
                it.data?.also { data ->
                    val handler = Handler(Looper.getMainLooper())
                    // The delete runs on the database executor, and the caller's listener is
                    // posted back to the main looper afterwards.
                    SummaryRoomDb.dbWriteExecutor.execute {
                        userDao.deleteFromId(data.userId)
                        handler.post {
                            listener.onResponse(it)
                        }
                    }
                } ?: errorListener.onErrorResponse(VolleyError("data为空"))
            } else {
                listener.onResponse(it)
            }
        }
        // vCode must be non-null or this throws before anything is queued.
        val req = DelAccountRequest(accessToken, vCode!!, listener, errorListener)
        requestQueue.add(req)
        return req
    }

    /**
     * Stores the remaining cooldown with the current time so localCdForVCode can subtract the time
     * since. With a supplied editor, the caller must apply it.
     */
    fun saveSmsCdToLocal(edit: SharedPreferences.Editor?) {
        val editor = edit ?: sp.edit()
        editor.putLong(SP_KEY_CD_OF_V_CODE, currCdForVCode)
        editor.putLong(SP_KEY_CD_SAVE_TIME, System.currentTimeMillis())
        edit ?: editor.apply()
    }

    /**
     * Configs are loaded into ConfigsRepository, which shares this class's preferences.
     */
    private fun setSpConfigs(configs: Configs) {
        configsRepo.loadConfigs(configs)
    }

    companion object {

        /**
         * File name of the preferences store; the key constants below belong to it.
         */
        private const val SP_NAME_USER = "com.summarynote.sp_name.user_id"

        private const val SP_KEY_USER_ID = "com.summarynote.sp_key.user_id"
        /**
         * The stored id that means no signed-in user.
         */
        private const val SP_VALUE_NOT_USER_ID_VALUE = -1L

        private const val SP_KEY_DEFAULT_LANG_TYPE = "com.summarynote.sp_key.default_lang_type"

        private const val SP_KEY_CD_OF_V_CODE = "com.summarynote.sp_key.cd_v_code"
        private const val SP_KEY_CD_SAVE_TIME = "com.summarynote.sp_key.cd_save_time"

        /**
         * Volatile so a thread that skips the lock still sees a fully published instance.
         */
        @Volatile
        private var INSTANCE: UserRepository2? = null

        @JvmStatic
        fun getInstance(application: Application): UserRepository2 {
            return getInstance(application.applicationContext)
        }

        /**
         * Double-checked locking: the unlocked check avoids synchronising on every call, and the
         * check inside the lock stops two threads both constructing an instance.
         */
        @JvmStatic
        fun getInstance(context: Context): UserRepository2 {
            if (INSTANCE == null) {
                synchronized(UserRepository2::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = UserRepository2(context)
                    }
                }
            }
            // Non-null here because either a check found an instance or this call just created
            // one.
            return INSTANCE!!
        }
    }

}
