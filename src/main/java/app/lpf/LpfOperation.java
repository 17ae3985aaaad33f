/*
 * Base for request operations that LpfService sends. Subclasses supply the seq string, which
 * matches responses back to the request, and the payload bytes, which become the request body.
 * Pack type is fixed to Origin, major and minor types and pack size are 0, and onResponse does
 * nothing, because responses arrive through the job listener instead.
 */
package app.lpf;

import app.service.launch.Channel2;

import tv.athena.live.streambase.services.base.Operation;
import tv.athena.live.streambase.services.core.Pack;
import tv.athena.live.streambase.services.core.Unpack;

public abstract class LpfOperation extends Operation {

    public abstract String getSeq();

    public abstract byte[] getPayload();

    @Override
    public PackType getPackType() {
        return PackType.Origin;
    }

    @Override
    public int getMaxType() {
        return 0;
    }

    @Override
    public int getMinType() {
        return 0;
    }

    @Override
    public long getPackSize(Pack response) {
        return 0;
    }

    @Override
    public void onResponse(int opId, Unpack data) { }

    @Override
    public Channel2 getListener() {
        // Each call builds a new listener whose top and sub sid are both "0".
        return new Channel2() {
            @Override
            public String getTopSid() {
                return "0";
            }

            @Override
            public String getSubSid() {
                return "0";
            }

        };
    }
}
