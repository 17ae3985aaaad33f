/*
 * Holds a single int action, 0 until set, which toString prints.
 */
package app.stream.player.cdn;

public class QueryLineInfo {
    public int action;

    @Override
    public String toString() {
        return "QueryLineInfo{" +
                "action=" + action +
                '}';
    }
}
