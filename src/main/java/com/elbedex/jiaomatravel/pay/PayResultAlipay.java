package com.elbedex.jiaomatravel.pay;

import java.util.Map;

/**
 * The answer of an Alipay payV2 call. resultStatus "9000" means paid, "6001" cancelled by the
 * user; the server's payment status is still the one to trust.
 */
public class PayResultAlipay {
    private String resultStatus;
    private String result;

    public PayResultAlipay(Map<String, String> rawResult) {
        if (rawResult == null) return;
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
