/*
 * Holds a protocol number as a long from 0 to 4294967295, so values beyond int range keep their
 * unsigned meaning; equality, hash and text all use that long.
 */
package tv.athena.live.streambase.services.core;

/**
 * An unsigned 32-bit number of the service protocol, held in a long.
 */
public class Uint32 extends Number {
    private final long value;

    public Uint32(long value) {
        // Masking keeps the low 32 bits: -1 becomes 4294967295.
        this.value = value & 0xFFFFFFFFL;
    }

    @Override
    public int intValue() {
        // Values above 2147483647 come back negative, e.g. 4294967295 gives -1.
        return (int) value;
    }

    @Override
    public long longValue() {
        return value;
    }

    @Override
    public float floatValue() {
        return value;
    }

    @Override
    public double doubleValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint32 && ((Uint32) o).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        return Long.toString(value);
    }
}
