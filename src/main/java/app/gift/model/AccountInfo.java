/*
 * A plain bean that carries the pushed account state: two lists and a free-form string at the top,
 * and two nested item types whose fields are read and written only through getters and setters.
 * Fields start at Java defaults, null for the lists and strings and 0 for numbers, until a setter
 * runs, so a reader must allow for null lists.
 */
package app.gift.model;

import java.util.List;

/**
 * The user's accounts and props as the revenue server pushes them after a multi-gift send.
 */
public class AccountInfo {
    /**
     * The getter hands out this same list, not a copy, so changes made through it show here.
     */
    private List<AccountItem> accountList;
    private List<PropItem> propList;
    private String expand;

    public List<AccountItem> getAccountList() {
        return accountList;
    }

    public void setAccountList(List<AccountItem> accountList) {
        this.accountList = accountList;
    }

    public List<PropItem> getPropList() {
        return propList;
    }

    public void setPropList(List<PropItem> propList) {
        this.propList = propList;
    }

    public String getExpand() {
        return expand;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }

    /** One currency account of the user. */
    public static class AccountItem {
        private int currencyType;
        /**
         * amount is a long while the other counts are int, so it holds balances past the int limit
         * of about 2.1 billion.
         */
        private long amount;
        private int freezed;
        private int accountFrozen;
        private int expireAmount;
        /**
         * Kept as the pushed text; nothing here parses it.
         */
        private String expireDate;

        public int getCurrencyType() {
            return currencyType;
        }

        public void setCurrencyType(int currencyType) {
            this.currencyType = currencyType;
        }

        public long getAmount() {
            return amount;
        }

        public void setAmount(long amount) {
            this.amount = amount;
        }

        public int getFreezed() {
            return freezed;
        }

        public void setFreezed(int freezed) {
            this.freezed = freezed;
        }

        public int getAccountFrozen() {
            return accountFrozen;
        }

        public void setAccountFrozen(int accountFrozen) {
            this.accountFrozen = accountFrozen;
        }

        public int getExpireAmount() {
            return expireAmount;
        }

        public void setExpireAmount(int expireAmount) {
            this.expireAmount = expireAmount;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }
    }

    /** One prop the user holds. */
    public static class PropItem {
        private int propId;
        private int pricingId;
        private int count;

        public int getPropId() {
            return propId;
        }

        public void setPropId(int propId) {
            this.propId = propId;
        }

        public int getPricingId() {
            return pricingId;
        }

        public void setPricingId(int pricingId) {
            this.pricingId = pricingId;
        }

        public int getCount() {
            return count;
        }

        /**
         * No check on the value: a zero or negative count is stored as given.
         */
        public void setCount(int count) {
            this.count = count;
        }
    }
}
