/*
 * Media-meta request using max type 9700 and min type 61.
 */
package app.service.launch;

public class ProtocolOperation61 extends GetMediaMetaOperation {

    @Override
    public int maxType() {
        return 9700;
    }

    @Override
    public int minType() {
        return 61;
    }
}
