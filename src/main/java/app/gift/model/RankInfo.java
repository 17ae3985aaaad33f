/*
 * Holds one ranking entry: a user id, its ranked value and its position.
 */
package app.gift.model;

public class RankInfo {
    public long uid;
    public long value;
    public int rank; // 排行

    @Override
    public String toString() {
        return "RankInfo{" +
                "uid=" + uid +
                ", value=" + value +
                ", rank=" + rank +
                '}';
    }
}
