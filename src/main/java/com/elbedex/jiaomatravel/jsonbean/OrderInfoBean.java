/*
 * Wraps a list of item records, each with eight string fields describing one order. All setters
 * store their argument unchanged, and all getters return null until the matching setter is called.
 */
package com.elbedex.jiaomatravel.jsonbean;

import java.util.List;

public class OrderInfoBean extends BaseBean{

    /**
     * The list reference is kept as given, so edits made to it after setItem are visible through
     * getItem.
     */
    private List<item> item;

    public void setItem(List<item> item) {
        this.item = item;
    }

    public List<item> getItem() {
        return item;
    }

    /**
     * Its eight fields also occur, with the same names, in OrderListBean.item. The two classes are
     * separate, so a change to one does not reach the other. od_num and od_amount are strings and
     * must be parsed before any arithmetic.
     */
    public static class item {
        private String order_id;
        private String user_name;
        private String user_tel;
        private String user_sfzh;
        private String od_num;
        private String od_amount;
        private String goods_name;
        private String piaohao;

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_id() {
            return order_id;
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

        public void setUser_sfzh(String user_sfzh) {
            this.user_sfzh = user_sfzh;
        }

        public String getUser_sfzh() {
            return user_sfzh;
        }

        public void setOd_num(String od_num) {
            this.od_num = od_num;
        }

        public String getOd_num() {
            return od_num;
        }

        public void setOd_amount(String od_amount) {
            this.od_amount = od_amount;
        }

        public String getOd_amount() {
            return od_amount;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setPiaohao(String piaohao) {
            this.piaohao = piaohao;
        }

        public String getPiaohao() {
            return piaohao;
        }
    }
}
