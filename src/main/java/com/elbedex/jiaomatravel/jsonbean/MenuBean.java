/*
 * Collects three strings (app_v, info, info_app), a list of banner records and three lists of type
 * records. The ticket, hotel and line lists share one nested type class, so a field added to it
 * appears in all three. Setters keep the lists they receive, and getters return null for any list
 * never set.
 */
package com.elbedex.jiaomatravel.jsonbean;

import java.util.List;

public class MenuBean extends BaseBean{

    private String  app_v;
    private String  info;
    private String  info_app;
    /**
     * The field and its element class share the name banner; List<banner> refers to the nested
     * class.
     */
    private List<banner> banner;
    private List<type> ticket_area;
    private List<type> hotel_area;
    private List<type> line_area;

    public void setTicket_area(List<type> ticket_area) {
        this.ticket_area = ticket_area;
    }

    public List<type> getTicket_area() {
        return ticket_area;
    }

    public void setHotel_area(List<type> hotel_area) {
        this.hotel_area = hotel_area;
    }

    public List<type> getHotel_area() {
        return hotel_area;
    }

    public void setLine_area(List<type> line_area) {
        this.line_area = line_area;
    }

    public List<type> getLine_area() {
        return line_area;
    }

    public void setBanner(List<banner> banner) {
        this.banner = banner;
    }

    public List<banner> getBanner() {
        return banner;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }

    public void setApp_v(String app_v) {
        this.app_v = app_v;
    }

    public String getApp_v() {
        return app_v;
    }

    public void setInfo_app(String info_app) {
        this.info_app = info_app;
    }

    public String getInfo_app() {
        return info_app;
    }

    /**
     * Pairs a goods_id with a banner_url, both strings. goods_id has the same name as the field in
     * GoodsBean.goodsInfo.
     */
    public static class banner {
        private String     goods_id;

        private String     banner_url;

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setBanner_url(String banner_url) {
            this.banner_url = banner_url;
        }

        public String getBanner_url() {
            return banner_url;
        }
    }

    /**
     * Only an id and a name, each a string; both stay null until set.
     */
    public static class type {
        private String     type_id;

        private String     type_name;

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getType_id() {
            return type_id;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getType_name() {
            return type_name;
        }
    }
}
