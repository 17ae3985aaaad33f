/*
 * Holds combo state: whether the combo has ended, the hit count, and the interval before it ends.
 */
package app.gift.model;

public class GiftComboInfo {
    public boolean isFinishCombo; //礼物是否终止连击标识
    public long comboHits;//礼物连击次数
    public long intervalTime;//终止连击时间
    @Override
    public String toString() {
        return "GiftComboInfo{" +
                "isFinishCombo=" + isFinishCombo +
                ", comboHits=" + comboHits +
                ", intervalTime=" + intervalTime +
                '}';
    }
}
