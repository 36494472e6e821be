/*
 * Gson target for the WeChat prepay answer. It holds code and message from BaseBean plus an item
 * with appid, partnerid, prepayid, noncestr, timestamp and sign, all strings exposed only through
 * getters.
 */
package com.elbedex.jiaomatravel.jsonbean;

/**
 * The prepaid order that the server made for a WeChat payment.
 */
public class WeixinPayRequestOrderBean extends BaseBean {
    /**
     * Gson leaves this null when the answer has no item field.
     */
    private item item;

    public item getItem() {
        return item;
    }

    public static class item {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
