package app.service.launch;

/**
 * The channel a service request belongs to: its top and sub channel ids.
 */
public interface Channel2 {
    String getTopSid();

    String getSubSid();
}
