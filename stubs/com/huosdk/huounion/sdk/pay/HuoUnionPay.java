/*
 * Stand-in for the HuoUnion billing service (not rebuilt here): it logs the order (tag "HuoUnion")
 * and always answers unpaid.
 */
package com.huosdk.huounion.sdk.pay;

import com.huosdk.huounion.sdk.HuoUnionHelper;

public class HuoUnionPay {
    private static final HuoUnionPay INSTANCE = new HuoUnionPay();

    public static HuoUnionPay getInstance() {
        return INSTANCE;
    }

    public void pay(Order order) {
        HuoUnionHelper.log("pay " + order);
        HuoUnionHelper.getInstance().getCallback().onPayFail(0, "unpaid: billing stand-in");
    }
}
