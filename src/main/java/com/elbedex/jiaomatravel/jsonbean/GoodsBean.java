/*
 * Holds goods data in two lists: item with goodsInfo records and goods_show_info with
 * goodsShowInfo records, plus a top-level end string. goodsShowInfo extends goodsInfo, so each
 * shown record carries all nine goodsInfo fields plus goods_yy_time and goods_add. Setters keep
 * the references they are given, and getters return null for anything never set.
 */
package com.elbedex.jiaomatravel.jsonbean;

import java.util.List;

public class GoodsBean extends BaseBean{
    private String end;
    private List<goodsInfo> item;
    private List<goodsShowInfo> goods_show_info;

    public void setEnd(String end) {
        this.end = end;
    }

    public String getEnd() {
        return end;
    }

    /**
     * Declared as goodsInfo, so a goodsShowInfo instance also fits here; callers that need its
     * extra fields must cast.
     */
    public void setItem(List<goodsInfo> item) {
        this.item = item;
    }

    public List<goodsInfo> getItem() {
        return item;
    }

    /**
     * The element type is the subclass, so goods_yy_time and goods_add are reachable without a
     * cast.
     */
    public void setGoods_show_info(List<goodsShowInfo> goods_show_info) {
        this.goods_show_info = goods_show_info;
    }

    public List<goodsShowInfo> getGoods_show_info() {
        return goods_show_info;
    }

    /**
     * Inherits every goodsInfo setter and getter, so adding a field to goodsInfo adds it to the
     * records of both lists.
     */
    public static class goodsShowInfo extends goodsInfo{
        private String goods_yy_time;
        private String goods_add;

        public void setGoods_yy_time(String goods_yy_time) {
            this.goods_yy_time = goods_yy_time;
        }

        public String getGoods_yy_time() {
            return goods_yy_time;
        }

        public void setGoods_add(String goods_add) {
            this.goods_add = goods_add;
        }

        public String getGoods_add() {
            return goods_add;
        }
    }

    /**
     * All fields are strings, so both prices reach callers unparsed, and any comparison or sum
     * must convert them first. No field is checked or defaulted.
     */
    public static class goodsInfo {
        private String goods_id; //	商品id
        private String cart_id;
        private String goods_name; //	商品名称
        private String goods_price; //	商品门市价
        private String goods_order_price; //	商品订单价
        private String goods_images;  //	商品缩略图
        private String goods_share;  //	商品分享url字符串
        private String goods_zhuyi;  //	商品预定注意事项
        private String goods_jiangai;  //	商品描述

        public void setCart_id(String cart_id) {
            this.cart_id = cart_id;
        }

        public String getCart_id() {
            return cart_id;
        }

        public void setGoods_jiangai(String goods_jiangai) {
            this.goods_jiangai = goods_jiangai;
        }

        public String getGoods_jiangai() {
            return goods_jiangai;
        }

        public void setGoods_zhuyi(String goods_zhuyi) {
            this.goods_zhuyi = goods_zhuyi;
        }

        public String getGoods_zhuyi() {
            return goods_zhuyi;
        }

        public void setGoods_share(String goods_share) {
            this.goods_share = goods_share;
        }

        public String getGoods_share() {
            return goods_share;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_order_price(String goods_order_price) {
            this.goods_order_price = goods_order_price;
        }

        public String getGoods_order_price() {
            return goods_order_price;
        }

        public void setGoods_images(String goods_images) {
            this.goods_images = goods_images;
        }

        public String getGoods_images() {
            return goods_images;
        }
    }
}
