/*
 * Carries one string, signedOrderInfo, stored and returned unchanged.
 */
package com.elbedex.jiaomatravel.jsonbean;

public class AlipayRequestOrderBean extends BaseBean{
    private String signedOrderInfo;

    public void setSignedOrderInfo(String signedOrderInfo) {
        this.signedOrderInfo = signedOrderInfo;
    }

    public String getSignedOrderInfo() {
        return signedOrderInfo;
    }
}
