/*
 * Keeps one shared SpiLoader in a nested holder, created when that holder is first used.
 */
package app.spi.base;

public class SpiLoader {

    public static class SpiLoaderHolder {
        static SpiLoader INSTANCE = new SpiLoader();
    }

    public SpiLoader() {

    }

    public static interface SpiLoaderListener {

    }
}
