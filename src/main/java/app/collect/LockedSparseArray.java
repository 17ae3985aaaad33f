/*
 * Wraps a LongSparseArray behind a one-byte array used as a monitor, so clear, toString and
 * copySnapshot each run under that lock. Both fields are public, so direct use of array does not
 * take the lock.
 */
package app.collect;

import androidx.collection.LongSparseArray;

public class LockedSparseArray<E> {
    public final byte[] lock;
    public final LongSparseArray<E> array;

    public LockedSparseArray() {
        this.lock = new byte[1];
        this.array = new LongSparseArray<>();
    }

    public void clear() {
        synchronized (this.lock) {
            this.array.clear();
        }
    }

    @Override
    public String toString() {
        String longSparseArray;
        synchronized (this.lock) {
            longSparseArray = this.array.toString();
        }
        return longSparseArray;
    }


    /**
     * Copies entries in index order, which is ascending key order, into a new array presized to
     * the current size; the values themselves are shared, not cloned.
     */
    public LongSparseArray<E> copySnapshot() {
        LongSparseArray<E> clone;
        synchronized (this.lock) {
            int size = this.array.size();
            clone = new LongSparseArray<>(size);
            for (int i = 0; i < size; i++) {
                clone.put(this.array.keyAt(i), this.array.valueAt(i));
            }
        }
        return clone;
    }
}
