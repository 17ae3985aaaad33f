package app.service.launch;

import app.buffer.TypedPacket;

/**
 * Receives every event of the service module.
 */
public interface ServiceEventListener {
    void onServiceEvent(TypedPacket event);
}
