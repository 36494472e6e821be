/*
 * Wraps a list of BankInfo records, each made of five string fields with a matching setter and
 * getter. setItem keeps the list it is given rather than a copy, so later changes to that list
 * show through getItem. getItem returns null until it is set.
 */
package com.elbedex.jiaomatravel.jsonbean;

import java.util.List;

public class BankBean extends BaseBean{
    private List<BankInfo> item;

    public void setItem(List<BankInfo> item) {
        this.item = item;
    }

    public List<BankInfo> getItem() {
        return item;
    }

    /**
     * Every field is a String and stays null until its setter runs; no field is validated or
     * defaulted.
     */
    public static class BankInfo {
        private String     bank_id;
        private String     bank_name;
        private String     bank_tel;
        private String     bank_id_card;
        private String     bank_account;

        public void setBank_id(String bank_id) {
            this.bank_id = bank_id;
        }

        public String getBank_id() {
            return bank_id;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_tel(String bank_tel) {
            this.bank_tel = bank_tel;
        }

        public String getBank_tel() {
            return bank_tel;
        }

        public void setBank_id_card(String bank_id_card) {
            this.bank_id_card = bank_id_card;
        }

        public String getBank_id_card() {
            return bank_id_card;
        }

        public void setBank_account(String bank_account) {
            this.bank_account = bank_account;
        }

        public String getBank_account() {
            return bank_account;
        }
    }
}
