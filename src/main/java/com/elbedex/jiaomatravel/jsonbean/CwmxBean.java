/*
 * Holds two top-level strings, yes and end, plus a list of item records with six string fields
 * each. All setters store the value they receive without copying or checking it. Every getter
 * returns null until its setter has run.
 */
package com.elbedex.jiaomatravel.jsonbean;

import java.util.List;

public class CwmxBean extends BaseBean{
    private String       yes;
    private String       end;
    /**
     * The field and its element type share the name item. Java tells them apart by position, so
     * List<item> names the nested class below.
     */
    private List<item> item;

    public void setItem(List<item> item) {
        this.item = item;
    }

    public List<item> getItem() {
        return item;
    }

    public void setYes(String yes) {
        this.yes = yes;
    }

    public String getYes() {
        return yes;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getEnd() {
        return end;
    }

    /**
     * Lowercase class name; code elsewhere refers to it as CwmxBean.item. p_amount is kept as
     * text, so callers doing arithmetic must parse it themselves.
     */
    public static class item {
        private String     p_id;
        private String     p_title;
        private String     p_update_datetime;
        private String     p_caiwu;
        private String     p_amount;
        private String     p_type_channel;

        public void setP_title(String p_title) {
            this.p_title = p_title;
        }

        public String getP_title() {
            return p_title;
        }

        public void setP_update_datetime(String p_update_datetime) {
            this.p_update_datetime = p_update_datetime;
        }

        public String getP_update_datetime() {
            return p_update_datetime;
        }

        public void setP_caiwu(String p_caiwu) {
            this.p_caiwu = p_caiwu;
        }

        public String getP_caiwu() {
            return p_caiwu;
        }

        public void setP_amount(String p_amount) {
            this.p_amount = p_amount;
        }

        public String getP_amount() {
            return p_amount;
        }

        public void setP_id(String p_id) {
            this.p_id = p_id;
        }

        public String getP_id() {
            return p_id;
        }

        public void setP_type_channel(String p_type_channel) {
            this.p_type_channel = p_type_channel;
        }

        public String getP_type_channel() {
            return p_type_channel;
        }
    }
}
