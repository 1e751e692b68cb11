/*
 * Manages the signed-in user: it sends account, phone, Wx login and order requests through one
 * Volley queue and mirrors returned users into the Room user table. Successful login, sign-up,
 * binding and phone-change responses are routed into saveUser, which writes on the database write
 * executor and only then passes the server response to the caller's listener through a Handler.
 * The current user is not stored here; it is derived from settings, so it follows the current user
 * id that settings holds. Server configs from login or user fetches feed configs, which in turn
 * drives vipTips, while two boolean LiveData flags show whether a login or a user fetch is in
 * flight.
 */
package com.norsatia.summarynote.repository;

import android.app.Application;
import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.norsatia.summarynote.entity.Configs;
import com.norsatia.summarynote.entity.ReplacePhoneReq;
import com.norsatia.summarynote.entity.Settings;
import com.norsatia.summarynote.entity.User;
import com.norsatia.summarynote.entity.WxLoginResp;
import com.norsatia.summarynote.helper.LogHelper;
import com.norsatia.summarynote.request.BindWxRequest;
import com.norsatia.summarynote.request.GetUserRequest;
import com.norsatia.summarynote.request.LoginRequest;
import com.norsatia.summarynote.request.ReplacePhoneRequest;
import com.norsatia.summarynote.request.SendVCodeRequest;
import com.norsatia.summarynote.request.SignUpOrResetPwdRequest;
import com.norsatia.summarynote.request.UnbindWxRequest;
import com.norsatia.summarynote.request.WxLoginRequest;
import com.norsatia.summarynote.request.WxOrderQueryRequest;
import com.norsatia.summarynote.request.WxSendOrderRequest;
import com.norsatia.summarynote.response.BindWxResponse;
import com.norsatia.summarynote.response.GetUserResponse;
import com.norsatia.summarynote.response.LoginResponse;
import com.norsatia.summarynote.response.ReplacePhoneResponse;
import com.norsatia.summarynote.response.SendVCodeResponse;
import com.norsatia.summarynote.response.SignUpOrResetPwdResponse;
import com.norsatia.summarynote.response.UnbindWxResponse;
import com.norsatia.summarynote.response.WxLoginResponse;
import com.norsatia.summarynote.response.WxOrderQueryResponse;
import com.norsatia.summarynote.response.WxSendOrderResponse;
import com.norsatia.summarynote.roomdb.SummaryRoomDb;
import com.norsatia.summarynote.roomdb.UserDao;

/**
 * Process-wide singleton obtained through getInstance, so all callers share one request queue and
 * the same LiveData flags.
 */
public class UserRepository extends BaseRepository {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile UserRepository INSTANCE;
    private static final String LOG_TAG = "UserRepository";
    private final UserDao userDao;
    /**
     * Each new settings value swaps in the DAO query for that settings' current user id.
     */
    private final LiveData<User> currUser;
    private final RequestQueue requestQueue;
    /**
     * Starts false; set true when login or wxLogin starts and set back to false once the request
     * has reached its caller's listener.
     */
    private final MutableLiveData<Boolean> isAutoLoading;
    /**
     * True while requestUser is in flight, including the database update after a successful
     * response.
     */
    private final MutableLiveData<Boolean> isGettingUserInfo;
    private final MutableLiveData<Configs> configs;
    /**
     * Holds the vip tips of the latest configs, or an empty string when configs is set to null.
     */
    private final MediatorLiveData<String> vipTips;
    private final ThemeRepository themeRepo;

    /**
     * Private so construction goes through getInstance; it wires the settings-driven user lookup
     * and the configs-to-tips relay once.
     */
    private UserRepository(Application application) {
        userDao = SummaryRoomDb.getDb(application).userDao();
        SettingsRepository settingsRepo = SettingsRepository.getInstance(application);
        LiveData<Settings> settings = settingsRepo.getSettings();
        themeRepo = ThemeRepository.getInstance(application);
        // Null settings give no user query to follow.
        currUser = Transformations.switchMap(
                settings,
                input -> {
                    if (input == null) {
                        return null;
                    }
                    return userDao.getUserById(input.getCurrUserId());
                }
        );
        // One queue serves every request here; each public request method only builds a request
        // with wrapped listeners and adds it to this queue.
        requestQueue = Volley.newRequestQueue(application);
        isAutoLoading = new MutableLiveData<>(false);
        isGettingUserInfo = new MutableLiveData<>(false);
        configs = new MutableLiveData<>();
        vipTips = new MediatorLiveData<>();
        // The lambda parameter shadows the configs field but holds the same new value, so
        // getConfigs and getVipTips change together after login, wxLogin or requestUser sets
        // configs.
        vipTips.addSource(configs, configs -> {
            if (configs != null) {
                vipTips.setValue(configs.getVipTips());
            } else {
                vipTips.setValue("");
            }
        });
    }

    /**
     * The unsynchronized check skips the lock once the instance exists, and the inner check stops
     * two threads that both saw null from each building one. Only the first Application passed in
     * is used.
     */
    public static UserRepository getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (UserRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UserRepository(application);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Queries an order by trade number; the response goes straight to the caller's listeners with
     * no local state change, and the queued request is returned.
     */
    public WxOrderQueryRequest wxOrderQuery(
            String accessToken,
            String tradeNo,
            Response.Listener<WxOrderQueryResponse> listener,
            Response.ErrorListener errorListener) {
        WxOrderQueryRequest wxOrderQueryRequest = new WxOrderQueryRequest(
                accessToken,
                tradeNo,
                listener,
                errorListener
        );
        requestQueue.add(wxOrderQueryRequest);
        return wxOrderQueryRequest;
    }

    public LiveData<String> getVipTips() {
        return vipTips;
    }

    public LiveData<Configs> getConfigs() {
        return configs;
    }

    public LiveData<User> getCurrUser() {
        return currUser;
    }

    /**
     * Fetches the user for the access token. On success the returned user is updated in the
     * database before listener runs; failures reach the listeners directly. isGettingUserInfo is
     * cleared on every path before the caller's listener is called.
     */
    public GetUserRequest requestUser(
            String accessToken,
            Response.Listener<GetUserResponse> listener,
            Response.ErrorListener errorListener) {
        isGettingUserInfo.setValue(true);
        GetUserRequest getUserRequest = new GetUserRequest(
                accessToken,
                response -> {
                    if (response.isSuccess()) {
                        User user = response.getData().getUser();
                        // Created inside the Volley response callback, so it is bound to that
                        // thread's Looper (the main thread under Volley's default delivery); it
                        // brings the finish step back there because LiveData.setValue must run on
                        // the main thread.
                        Handler handler = new Handler();
                        // Only update is called here, never insert, so a user with no matching row
                        // is not added.
                        SummaryRoomDb.dbWriteExecutor.execute(() -> {
                            if (user != null) {
                                userDao.update(user);
                            }
                            handler.post(() -> {
                                isGettingUserInfo.setValue(false);
                                listener.onResponse(response);
                            });
                        });
                        // Set without waiting for the queued write, so configs changes before
                        // listener is called.
                        configs.setValue(response.getData().getConfigs());
                    } else {
                        isGettingUserInfo.setValue(false);
                        listener.onResponse(response);
                    }
                },
                error -> {
                    isGettingUserInfo.setValue(false);
                    errorListener.onErrorResponse(error);
                }
        );
        requestQueue.add(getUserRequest);
        return getUserRequest;
    }

    public LiveData<Boolean> isAutoLoggingIn() {
        return isAutoLoading;
    }

    public LiveData<Boolean> isGettingUserInfo() {
        return isGettingUserInfo;
    }

    /**
     * Stores the user without changing the current user; listener receives null once the write is
     * done.
     */
    public void saveUser(
            User user,
            Response.Listener<Object> listener,
            Response.ErrorListener errorListener) {
        saveUser(user, false, listener, errorListener);
    }

    /**
     * Stores the user, makes it current and uploads all local themes under its access token;
     * themeRepo then reports to listener or errorListener.
     */
    public void saveUserToCurr(
            User user,
            Response.Listener<Object> listener,
            Response.ErrorListener errorListener) {
        saveUser(user, true, listener, errorListener);
    }

    /**
     * Shared body of saveUser and saveUserToCurr. A null user is only logged.
     */
    private void saveUser(
            User user,
            boolean isSetToCurr,
            Response.Listener<Object> listener,
            Response.ErrorListener errorListener) {
        if (user == null) {
            LogHelper.errorLog(LOG_TAG, new IllegalArgumentException("user不应该为null"));
            return;
        }
        // Captured on the calling thread so completion can be posted back to it from the write
        // executor.
        Handler handler = new Handler();
        SummaryRoomDb.dbWriteExecutor.execute(() -> {
            // insert the user when no existing row was updated
            if (userDao.update(user) == 0) {
                // The generated row id replaces the user's id so the current-user step below uses
                // the stored row; for example, an insert returning 7 leaves user.getId() at 7.
                user.setId(userDao.insert(user));
            }
            // Still on the write executor, so the current-user write completes before the theme
            // upload is started.
            if (isSetToCurr) {
                toSetCurrUserId(user.getId());
                themeRepo.uploadAllLocalThemes(
                        user.getAccessToken(),
                        listener,
                        errorListener,
                        handler
                );
            } else {
                // Hops back to the handler's thread; the null argument only signals completion.
                handler.post(() -> listener.onResponse(null));
            }
        });
    }

    /**
     * Runs on the write executor because Room by default refuses database writes on the main
     * thread.
     */
    public void setCurrUser(long userId) {
        SummaryRoomDb.dbWriteExecutor.execute(() -> {
            toSetCurrUserId(userId);
        });
    }

    /**
     * Registers or resets a password depending on action; on success only the exact strings
     * "/signup" and "/reset-pwd" are handled. A successful sign-up saves the returned user as
     * current, a reset only stores it, and in both cases the server response reaches listener
     * after the save.
     */
    public void signUpOrResetPwd(
            String action,
            long wxUserId,
            String phone,
            String password,
            String vCode,
            String invitedCode,
            Response.Listener<SignUpOrResetPwdResponse> listener,
            Response.ErrorListener errorListener
    ) {
        SignUpOrResetPwdRequest signUpOrResetPwdRequest = new SignUpOrResetPwdRequest(
                action,
                wxUserId,
                phone,
                password,
                vCode,
                invitedCode,
                response -> {
                    if (response.isSuccess()) {
                        // Any other action string is only logged.
                        if ("/reset-pwd".equals(action)) {
                            saveUser(
                                    response.getData(),
                                    nullResponse -> listener.onResponse(response),
                                    errorListener
                            );
                        } else if ("/signup".equals(action)) {
                            saveUserToCurr(
                                    response.getData(),
                                    nullResponse -> listener.onResponse(response),
                                    errorListener
                            );
                        } else {
                            LogHelper.errorLog(
                                    LOG_TAG,
                                    new IllegalArgumentException("action参数错误")
                            );
                        }
                    } else {
                        listener.onResponse(response);
                    }
                },
                errorListener
        );
        requestQueue.add(signUpOrResetPwdRequest);
    }

    /**
     * Asks the server to send a verification code; no local state changes and nothing is returned.
     */
    public void sendVCode(
            String action,
            String accessToken,
            String phone,
            Response.Listener<SendVCodeResponse> listener,
            Response.ErrorListener errorListener) {
        SendVCodeRequest sendVCodeRequest = new SendVCodeRequest(
                action,
                accessToken,
                phone,
                listener,
                errorListener
        );
        requestQueue.add(sendVCodeRequest);
    }

    /**
     * Logs in by password or verification code according to action. isAutoLoading stays true until
     * the user is saved as current and the theme upload reports back, or until a failure reaches
     * the caller.
     */
    public void login(
            String action,
            String phone,
            String pwdOrVCode,
            Response.Listener<LoginResponse> listener,
            Response.ErrorListener errorListener) {
        isAutoLoading.setValue(true);
        LoginRequest loginRequest = new LoginRequest(
                action,
                phone,
                pwdOrVCode,
                response -> {
                    if (response.isSuccess()) {
                        // In both callbacks the caller's listener runs before isAutoLoading drops,
                        // so a listener that reads the flag still sees true.
                        saveUserToCurr(
                                response.getData().getUser(),
                                nullResponse -> {
                                    listener.onResponse(response);
                                    isAutoLoading.setValue(false);
                                },
                                error -> {
                                    errorListener.onErrorResponse(error);
                                    isAutoLoading.setValue(false);
                                }
                        );
                        // Set without waiting for the save, so configs changes before listener is
                        // called.
                        configs.setValue(response.getData().getConfigs());
                    } else {
                        listener.onResponse(response);
                        isAutoLoading.setValue(false);
                    }
                },
                error -> {
                    errorListener.onErrorResponse(error);
                    isAutoLoading.setValue(false);
                }
        );
        requestQueue.add(loginRequest);
    }

    /**
     * Changes the phone number; a successful response with user data is stored, not made current,
     * before listener is called, and a failed response goes straight to listener.
     */
    public ReplacePhoneRequest replacePhone(
            String accessToken,
            ReplacePhoneReq replacePhoneReq,
            Response.Listener<ReplacePhoneResponse> listener,
            Response.ErrorListener errorListener) {
        ReplacePhoneRequest replacePhoneRequest = new ReplacePhoneRequest(
                accessToken,
                replacePhoneReq,
                response -> {
                    if (response.isSuccess()) {
                        User data = response.getData();
                        if (data != null) {
                            saveUser(
                                    data,
                                    nullResponse -> listener.onResponse(response),
                                    errorListener
                            );
                        }
                    } else {
                        listener.onResponse(response);
                    }
                },
                errorListener
        );
        requestQueue.add(replacePhoneRequest);
        return replacePhoneRequest;
    }

    /**
     * Logs in with a Wx code. Three outcomes: a failed response goes straight to listener; a new
     * user only stores configs and then reaches listener without being saved; a returning user is
     * saved as current first.
     */
    public WxLoginRequest wxLogin(
            String code,
            Response.Listener<WxLoginResponse> listener,
            Response.ErrorListener errorListener) {
        isAutoLoading.setValue(true);
        WxLoginRequest wxLoginRequest = new WxLoginRequest(
                code,
                response -> {
                    if (response.isSuccess()) {
                        WxLoginResp data = response.getData();
                        User user = data.getUser();
                        // Returning user: the response is held back until the save and theme
                        // upload finish.
                        if (!data.isNew()) {
                            saveUserToCurr(
                                    user,
                                    nullResponse -> {
                                        // An exception thrown by listener is logged and turned
                                        // into a VolleyError for errorListener, so the flag below
                                        // is still reset.
                                        try {
                                            listener.onResponse(response);
                                        } catch (Exception e) {
                                            LogHelper.errorLog(LOG_TAG, e);
                                            errorListener.onErrorResponse(new VolleyError("抛异常"));
                                        }
                                        isAutoLoading.setValue(false);
                                    },
                                    error -> {
                                        errorListener.onErrorResponse(error);
                                        isAutoLoading.setValue(false);
                                    }
                            );
                            configs.setValue(response.getData().getConfigs());
                            // The return skips the shared finish below, which the save callbacks
                            // handle instead.
                            return;
                        } else {
                            configs.setValue(response.getData().getConfigs());
                        }
                    }
                    // Reached for a failed response or a new user.
                    listener.onResponse(response);
                    isAutoLoading.setValue(false);
                },
                error -> {
                    errorListener.onErrorResponse(error);
                    isAutoLoading.setValue(false);
                }
        );
        requestQueue.add(wxLoginRequest);
        return wxLoginRequest;
    }

    /**
     * Binds a Wx account to the logged-in user; on success the returned user is stored, not made
     * current, before listener runs.
     */
    public BindWxRequest wxBind(
            String accessToken,
            String code,
            Response.Listener<BindWxResponse> listener,
            Response.ErrorListener errorListener) {
        BindWxRequest bindWxRequest = new BindWxRequest(
                accessToken,
                code,
                response -> {
                    if (response.isSuccess()) {
                        User data = response.getData();
                        saveUser(data, nullResponse -> listener.onResponse(response), errorListener);
                    } else {
                        listener.onResponse(response);
                    }
                },
                errorListener
        );
        requestQueue.add(bindWxRequest);
        return bindWxRequest;
    }

    /**
     * Unbinds Wx the same way: on success the returned user is stored first, otherwise listener
     * gets the response directly.
     */
    public UnbindWxRequest wxUnbind(
            String accessToken,
            Response.Listener<UnbindWxResponse> listener,
            Response.ErrorListener errorListener) {
        UnbindWxRequest unbindWxRequest = new UnbindWxRequest(
                accessToken,
                response -> {
                    if (response.isSuccess()) {
                        User user = response.getData();
                        saveUser(user, nullResponse -> listener.onResponse(response), errorListener);
                    } else {
                        listener.onResponse(response);
                    }
                },
                errorListener
        );
        requestQueue.add(unbindWxRequest);
        return unbindWxRequest;
    }

    /**
     * Creates an order of the given type; responses pass straight through to the caller's
     * listeners.
     */
    public WxSendOrderRequest wxSendOrder(
            String accessToken,
            int type,
            Response.Listener<WxSendOrderResponse> listener,
            Response.ErrorListener errorListener) {
        WxSendOrderRequest wxSendOrderRequest = new WxSendOrderRequest(
                accessToken,
                type,
                listener,
                errorListener
        );
        requestQueue.add(wxSendOrderRequest);
        return wxSendOrderRequest;
    }

    /**
     * Called from the write executor by saveUser and setCurrUser.
     */
    private void toSetCurrUserId(long userId) {
        userDao.updateCurrUser(userId);
    }
}
