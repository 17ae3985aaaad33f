/*
 * Describes one activity gift bag entry: name, tips text, a URL, a weight, a prop count, and a
 * currency amount held as text. toString prints every field.
 */
package app.gift.model;

public class ActivityGiftBagInfo {
    public String name;
    public String tips;
    public String url;
    public int  weight;
    public int propCnt;
    public String currencyAmount;
    @Override
    public String toString() {
        return "ActivityGiftBagInfo{" +
                "name=" + name +
                ", tips='" + tips + '\'' +
                ", url=" + url +
                ", weight=" + weight +
                ", propCnt='" + propCnt + '\'' +
                ", currencyAmount='" + currencyAmount + '\'' +
                '}';
    }
}
