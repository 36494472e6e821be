/*
 * Holds a top-level user_yue string and a single nested item whose only field is p_status. Both
 * values are stored unchanged and read back as null until set.
 */
package com.elbedex.jiaomatravel.jsonbean;

public class PayOrderStatusBean extends BaseBean{
    private item item;
    private String     user_yue;

    public void setItem(item item) {
        this.item = item;
    }

    public item getItem() {
        return item;
    }

    public void setUser_yue(String user_yue) {
        this.user_yue = user_yue;
    }

    public String getUser_yue() {
        return user_yue;
    }

    public static class item {
        private String     p_status;

        public void setP_status(String p_status) {
            this.p_status = p_status;
        }

        public String getP_status() {
            return p_status;
        }

    }
}
