/*
 * Wraps a list of ContactInfo records, each holding four string fields with a setter and getter
 * apiece. The list is stored as passed in, and each getter yields null until its setter has been
 * called. Nothing here checks the format of c_tel or c_id_card.
 */
package com.elbedex.jiaomatravel.jsonbean;

import java.util.List;

public class LianxirenBean extends BaseBean{
    private List<ContactInfo> item;

    public void setItem(List<ContactInfo> item) {
        this.item = item;
    }

    public List<ContactInfo> getItem() {
        return item;
    }

    /**
     * Static nested class, so it can be created without a LianxirenBean instance.
     */
    public static class ContactInfo {
        private String     c_id;
        private String     c_name;
        private String     c_tel;
        private String     c_id_card;

        public void setC_id(String c_id) {
            this.c_id = c_id;
        }

        public String getC_id() {
            return c_id;
        }

        public void setC_name(String c_name) {
            this.c_name = c_name;
        }

        public String getC_name() {
            return c_name;
        }

        public void setC_tel(String c_tel) {
            this.c_tel = c_tel;
        }

        public String getC_tel() {
            return c_tel;
        }

        public void setC_id_card(String c_id_card) {
            this.c_id_card = c_id_card;
        }

        public String getC_id_card() {
            return c_id_card;
        }
    }
}
