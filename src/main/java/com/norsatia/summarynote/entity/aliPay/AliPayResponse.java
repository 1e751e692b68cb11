/*
 * Turns the string map from the pay SDK into typed fields. memo is copied as is, resultStatus is
 * parsed to an int, and the result JSON is parsed by Gson into the caller's result type. That
 * type's getData then exposes the inner payload.
 */
package com.norsatia.summarynote.entity.aliPay;

import com.google.gson.Gson;
import com.norsatia.summarynote.entity.aliPay.base.AliPayData;
import com.norsatia.summarynote.entity.aliPay.base.AliPayResult;
import com.norsatia.summarynote.helper.LogHelper;

import java.lang.reflect.Type;
import java.util.Map;

public class AliPayResponse<T extends AliPayResult<D>, D extends AliPayData> {

    private static final String LOG_TAG = "AliPayResponse";

    private String memo;
    private int resultStatus;
    private T result;

    /**
     * A null map leaves every field at its default: memo null, resultStatus 0, result null.
     */
    public AliPayResponse(Map<String, String> respMap, Type resultType) {
        if (respMap == null) {
            return;
        }
        if (respMap.containsKey("memo")) {
            memo = respMap.get("memo");
        }
        if (respMap.containsKey("resultStatus")) {
            String resultStatusStr = respMap.get("resultStatus");
            if (resultStatusStr != null) {
                // A non-numeric status such as "abc" is logged and stored as 0, the same value an
                // absent status leaves.
                try {
                    resultStatus = Integer.parseInt(resultStatusStr);
                } catch (NumberFormatException e) {
                    LogHelper.errorLog(LOG_TAG, e);
                    resultStatus = 0;
                }
            }
        }
        if (respMap.containsKey("result")) {
            // resultType must be the concrete class of T, e.g. AliPayAppResult.class, because type
            // erasure keeps Gson from recovering T here.
            result = new Gson().fromJson(respMap.get("result"), resultType);
        }
    }

    public String getMemo() {
        return memo;
    }

    public int getResultStatus() {
        return resultStatus;
    }

    public T getResult() {
        return result;
    }
    /**
     * Delegates to result, so this is only usable when the map held a result entry.
     */
    public D getData() {
        return result.getData();
    }

}
