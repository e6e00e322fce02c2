/*
 * Copies the resultStatus and result entries of a raw map; a null map or missing key leaves that
 * field null, and other keys are ignored.
 */
package com.calnovex.paotuan.bean;

import android.text.TextUtils;

import java.util.Map;

/** The answer of Alipay's PayTask.payV2: resultStatus and result. */
public class AliPayResult {
    private String resultStatus;
    private String result;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            // TextUtils.equals compares null safely, so a null key in the map is just skipped.
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
