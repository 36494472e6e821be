/*
 * Holds a list of item records and a top-level end string. Each item has thirteen string fields:
 * the eight found in OrderInfoBean.item plus play_date, od_yp_datetime, refund_yesno, yesno_pay
 * and status. Setters store references unchanged, and getters return null for anything never set.
 */
package com.elbedex.jiaomatravel.jsonbean;

import java.util.List;

public class OrderListBean extends BaseBean{
    /**
     * The field and its element class share the name item; in List<item> Java resolves it to the
     * nested class.
     */
    private List<item> item;
    private String end;

    public void setItem(List<item> item) {
        this.item = item;
    }

    public List<item> getItem() {
        return item;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getEnd() {
        return end;
    }

    /**
     * refund_yesno, yesno_pay and status are kept as raw strings. This class gives them no
     * meaning, so any check on their values lives in calling code.
     */
    public static class item {

        private String   order_id;
        private String   user_name;
        private String   user_tel;
        private String   user_sfzh;
        /**
         * Dates and times are held as strings, with no parsing or format check here.
         */
        private String   play_date;
        private String   od_yp_datetime;
        /**
         * Count and amount are strings as well; callers must convert them before comparing or
         * summing.
         */
        private String   od_num;
        private String   od_amount;
        private String   goods_name;
        private String   refund_yesno;
        private String   yesno_pay;
        private String   status;
        private String   piaohao;

        /**
         * piaohao is declared last, but its accessors come first; member order has no effect on
         * behavior.
         */
        public void setPiaohao(String piaohao) {
            this.piaohao = piaohao;
        }

        public String getPiaohao() {
            return piaohao;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }

        public void setYesno_pay(String yesno_pay) {
            this.yesno_pay = yesno_pay;
        }

        public String getYesno_pay() {
            return yesno_pay;
        }

        public void setRefund_yesno(String refund_yesno) {
            this.refund_yesno = refund_yesno;
        }

        public String getRefund_yesno() {
            return refund_yesno;
        }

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

        public void setPlay_date(String play_date) {
            this.play_date = play_date;
        }

        public String getPlay_date() {
            return play_date;
        }

        public void setOd_yp_datetime(String od_yp_datetime) {
            this.od_yp_datetime = od_yp_datetime;
        }

        public String getOd_yp_datetime() {
            return od_yp_datetime;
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
    }
}
