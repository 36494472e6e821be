/*
 * Holds a single item record rather than a list; its six string fields include user_id, key and
 * user_sfzh. Each setter stores its argument as is, and each getter returns null until set.
 */
package com.elbedex.jiaomatravel.jsonbean;

public class LoginBean extends BaseBean{
    /**
     * The field and the nested class share the name item. In a type position Java reads it as the
     * class; elsewhere it reads it as the field.
     */
    private item item;

    public void setItem(item item) {
        this.item = item;
    }

    public item getItem() {
        return item;
    }

    /**
     * user_yue is also a field of PayOrderBean and PayOrderStatusBean; nothing here keeps these
     * copies in step.
     */
    public static class item {

        private String     user_id;
        private String     user_name;
        private String     user_tel;
        private String     user_yue;
        private String     key;
        private String     user_sfzh;

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_tel(String user_tel) {
            this.user_tel = user_tel;
        }

        public String getUser_tel() {
            return user_tel;
        }

        public void setUser_yue(String user_yue) {
            this.user_yue = user_yue;
        }

        public String getUser_yue() {
            return user_yue;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        public void setUser_sfzh(String user_sfzh) {
            this.user_sfzh = user_sfzh;
        }

        public String getUser_sfzh() {
            return user_sfzh;
        }

    }

}
