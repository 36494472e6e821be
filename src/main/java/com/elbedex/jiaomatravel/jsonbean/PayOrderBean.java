/*
 * Carries two strings, pay_order_id and user_yue, each with a plain setter and a getter that
 * returns null until set.
 */
package com.elbedex.jiaomatravel.jsonbean;

public class PayOrderBean extends BaseBean{
    private String     pay_order_id;
    private String     user_yue;

    public void setPay_order_id(String pay_order_id) {
        this.pay_order_id = pay_order_id;
    }

    public String getPay_order_id() {
        return pay_order_id;
    }

    public void setUser_yue(String user_yue) {
        this.user_yue = user_yue;
    }

    public String getUser_yue() {
        return user_yue;
    }
}
