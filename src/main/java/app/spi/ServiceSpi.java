package app.spi;

/**
 * Single-method contract; each provider identifies itself only by name.
 */
public interface ServiceSpi {

    /**
     * @return the provider's name.
     */
    String getName();
}
