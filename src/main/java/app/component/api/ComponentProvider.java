package app.component.api;

/**
 * A provider of the live room's engine, started and stopped with it.
 */
public interface ComponentProvider {
    void start();

    void stop();

}
