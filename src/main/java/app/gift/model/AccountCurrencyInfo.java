/*
 * Holds one account balance entry for a currency type. Amounts are long counts, and the expiry
 * date is kept as text. toString prints all six fields.
 */
package app.gift.model;

public class AccountCurrencyInfo {
    public int currencyType;
    public long amount;
    public long freezed;
    public long accountFrozen;
    public long expireAmount;
    /**
     * Kept as a plain string; nothing here parses it or checks its format.
     */
    public String expireDate;
    @Override
    public String toString() {
        return "AccountCurrencyInfo{" +
                "currencyType=" + currencyType +
                ", amount=" + amount +
                ", freezed=" + freezed +
                ", accountFrozen =" + accountFrozen+
                ",expireAmount = " + expireAmount+
                ",expireDate = " + expireDate+
                '}';
    }
}
