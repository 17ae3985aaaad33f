/*
 * Pools little-endian heap ByteBuffers in four fixed-capacity tiers and falls back to exact-size
 * allocations tracked in allocated. newBuffer hands out a free slot from the smallest tier that
 * fits, and freeBuffer returns pooled instances to their slot. newBuffer, freeBuffer and clear
 * synchronize on lock; clear leaves every field null, so later newBuffer or freeBuffer calls throw
 * NullPointerException.
 */
package app.buffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class BufferPool2 implements BufferPool {

	public final Object lock = new Object();

	public BufferPool2() {
		// Capacity and count per tier: 8 of 4096, 6 of 8192, 4 of 16384 and 2 of 32768 bytes, all
		// allocated at construction.
		smallPool = new PoolTier(4096, 8);
		mediumPool = new PoolTier(8192, 6);
		largePool = new PoolTier(16384, 4);
		hugePool = new PoolTier(32768, 2);

		allocated = new ArrayList<ByteBuffer>();
	}

	@Override
	public void clear() {
		synchronized (lock) {
			allocated.clear();
			allocated = null;

			smallPool.dispose();
			mediumPool.dispose();
			largePool.dispose();
			hugePool.dispose();

			smallPool = null;
			mediumPool = null;
			largePool = null;
			hugePool = null;
		}
	}

	@Override
	public void freeBuffer(ByteBuffer buffer) {
		synchronized (lock) {
			PoolTier tier = poolFor(buffer.capacity());

			// A tier reclaims only instances it created, so a fallback buffer, an oversized one or
			// an already-free pooled one is removed from allocated instead, which does nothing if
			// absent.
			if (tier == null || !tier.release(buffer)) {
				allocated.remove(buffer);
			}
		}
	}

	/**
	 * Picks the smallest tier that fits, e.g. 0 gives smallPool and 5000 gives mediumPool;
	 * negatives and anything above 32768 give null.
	 */
	public final PoolTier poolFor(int capacity) {
		if (capacity < 0) {
			return null;
		}

		if (capacity <= 0x1000) {
			return smallPool;
		}

		if (capacity <= 0x2000) {
			return mediumPool;
		}

		if (capacity <= 0x4000) {
			return largePool;
		}

		if (capacity <= 0x8000) {
			return hugePool;
		}

		return null;
	}

	@Override
	public ByteBuffer newBuffer(int capacity) {
		synchronized (lock) {
			PoolTier p = poolFor(capacity);

			// A missing or exhausted tier yields an exact-size buffer; a pooled one keeps its tier
			// size, so newBuffer(5000) returns 8192 bytes.
			if (p == null || p.freeCount <= 0) {
				ByteBuffer buffer = ByteBuffer.allocate(capacity).order(ByteOrder.LITTLE_ENDIAN);
				allocated.add(buffer);
				return buffer;
			}

			return p.acquire();
		}
	}

	public PoolTier smallPool = null;
	public PoolTier mediumPool = null;
	public PoolTier largePool = null;
	public PoolTier hugePool = null;

	public ArrayList<ByteBuffer> allocated = null;

	/**
	 * 固定容量的缓区组，inUse标志位1表示空闲
	 */
	public class PoolTier {
		public PoolTier(int cap, int cnt) {
			buffers = new ByteBuffer[cnt];
			inUse = new int[cnt];

			freeCount = cnt;
			for (int i = 0; i < cnt; i++) {
				buffers[i] = ByteBuffer.allocate(cap).order(ByteOrder.LITTLE_ENDIAN);
				inUse[i] = 1;
			}
		}

		public ByteBuffer acquire() {
			for (int i = 0; i < buffers.length; i++) {
				if ((inUse[i] & 0x1) != 0) {
					inUse[i] &= ~0x1;
					freeCount--;
					return buffers[i];
				}
			}

			return null;
		}

		/**
		 * Matches by reference; a foreign or already-free buffer gives false, so a double free
		 * cannot raise freeCount. clear resets position and limit but keeps old bytes.
		 */
		public boolean release(ByteBuffer o) {
			for (int i = 0; i < buffers.length; i++) {
				if (o == buffers[i]) {
					if ((inUse[i] & 0x1) == 0) {
						inUse[i] |= 0x1;
						buffers[i].clear();
						freeCount++;
						return true;
					}
				}
			}

			return false;
		}

		public void dispose() {
			for (int i = 0; i < buffers.length; i++) {
				buffers[i] = null;
			}

			buffers = null;
			inUse = null;
		}

		public ByteBuffer buffers[] = null;
		public int inUse[] = null;
		public int freeCount = 0;

	}
}
