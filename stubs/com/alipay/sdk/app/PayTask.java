// Stand-in for the unserved Alipay SDK: billing cannot be done here, so every payment answers cancelled (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> answerForTests;

    public PayTask(Activity activity) {
    }

    /**
     * Returns the result map the caller reads: "resultStatus", "result" and "memo". Unpaid
     * (resultStatus "6001", cancelled) unless a test set another answer.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        if (answerForTests != null) {
            return new HashMap<>(answerForTests);
        }
        // Answers at once; the real call blocks while its pay screen shows.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }

    /** For tests only: the answer payV2 gives from now on; null goes back to cancelled. */
    public static void setAnswerForTests(Map<String, String> answer) {
        answerForTests = answer;
    }
}
