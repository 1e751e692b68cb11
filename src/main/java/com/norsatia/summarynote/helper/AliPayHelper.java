/*
 * Wraps the pay SDK. callAliPay runs a pay order and wraps the returned map in an AliPayResponse
 * typed for app pay. openAuthScheme starts account authorization, and handleAuthResult reads the
 * values delivered back to the app from a Bundle into an AuthResult.
 */
package com.norsatia.summarynote.helper;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.sdk.app.OpenAuthTask;
import com.alipay.sdk.app.PayTask;
import com.norsatia.summarynote.entity.aliPay.AliPayAppData;
import com.norsatia.summarynote.entity.aliPay.AliPayAppResult;
import com.norsatia.summarynote.entity.aliPay.AliPayResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class AliPayHelper {

    /**
     * Codes for comparison with AliPayResponse.getResultStatus(). A status that failed to parse
     * reads as 0 and matches none of them.
     */
    public static final int RESULT_STATUS_SUCCESS = 9000;
    public static final int RESULT_STATUS_HANDLING = 8000;
    public static final int RESULT_STATUS_FAIL = 4000;
    public static final int RESULT_STATUS_CANCEL = 6001;
    public static final int RESULT_STATUS_NETWORK_ERR = 6002;
    public static final int RESULT_STATUS_REPEAT = 5000;
    public static final int RESULT_STATUS_UNKNOWN = 6004;

    public static AliPayResponse<AliPayAppResult, AliPayAppData> callAliPay(Activity activity, String orderInfo) {
        String decodedOrderInfo = null;
        try {
            // The decoded text feeds only the log line, and payV2 below receives the original
            // orderInfo. If decoding fails, the log shows null.
            decodedOrderInfo = URLDecoder.decode(orderInfo, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogHelper.myInfoLog("WxPayEntryViewModel", "orderInfo=" + decodedOrderInfo);
        PayTask payTask = new PayTask(activity);
        // payV2 is synchronous and returns only after the pay flow ends, so this method blocks its
        // calling thread.
        Map<String, String> result = payTask.payV2(orderInfo, true);
        LogHelper.myInfoLog("WxPayEntryViewModel", "callAliPay result=" + result.toString());
        return new AliPayResponse<>(result, AliPayAppResult.class);
    }


    private static final String AUTH_BUNDLE_KEY_APP_ID = "app_id";
    private static final String AUTH_BUNDLE_KEY_RESULT_CODE = "result_code";
    private static final String AUTH_BUNDLE_KEY_SCOPE = "scope";
    private static final String AUTH_BUNDLE_KEY_AUTH_CODE = "auth_code";
    private static final String AUTH_BUNDLE_KEY_STATE = "state";
    /**
     * Filled only by handleAuthResult; any key missing from the Bundle leaves its field null.
     */
    public static class AuthResult {
        public String appId;
        public String resultCode;
        public String scope;
        public String authCode;
        public String state;
    }

    public static void openAuthScheme(Activity activity, String authUrl, String scheme, OpenAuthTask.Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("url", authUrl);
        OpenAuthTask openAuthTask = new OpenAuthTask(activity);
        // The authorization URL travels in the params map under the key url, and the callback
        // receives the outcome.
        openAuthTask.execute(scheme, OpenAuthTask.BizType.AccountAuth,
                params, callback, true);
    }

    /**
     * 获取自己app客户端回调过来的数据
     * */
    public static AuthResult handleAuthResult(Bundle bundle) {
        AuthResult authResult = new AuthResult();
        authResult.appId = bundle.getString(AUTH_BUNDLE_KEY_APP_ID);
        authResult.resultCode = bundle.getString(AUTH_BUNDLE_KEY_RESULT_CODE);
        authResult.scope = bundle.getString(AUTH_BUNDLE_KEY_SCOPE);
        authResult.authCode = bundle.getString(AUTH_BUNDLE_KEY_AUTH_CODE);
        authResult.state = bundle.getString(AUTH_BUNDLE_KEY_STATE);
        return authResult;
    }

}
