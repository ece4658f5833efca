// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (alipaysdk-android): the real payV2 needs
// the Alipay app or its H5 pay activity and waits for it, which never answers here. Billing is not
// rebuilt: every payment answers unpaid (resultStatus 6001, the user-cancel status) unless a test's
// own call set payHandler and that handler reports the order paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

public class PayTask {
    /** Set only by a test: gets the order string, answers whether the payment went through. */
    public static volatile Predicate<String> payHandler = null;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Predicate<String> handler = payHandler;
        boolean paid = handler != null && orderInfo != null && handler.test(orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", "");
        return result;
    }
}
