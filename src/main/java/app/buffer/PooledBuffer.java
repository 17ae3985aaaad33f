/*
 * Resizable wrapper around one ByteBuffer, taken from the given BufferPool or, without one,
 * allocated directly as little-endian heap memory.
 */
package app.buffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 内存池缓区
 * 如果allocator为空，直接使用Java 的allocate方法
 */
public class PooledBuffer implements ResizableBuffer {

	public ByteBuffer buffer = null;
	public BufferPool allocator = null;

	public PooledBuffer(int capacity, BufferPool bp) {
		allocator = bp;

		if (allocator == null) {
			buffer = ByteBuffer.allocate(capacity);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
		} else {
			buffer = allocator.newBuffer(capacity);
		}
	}

	public void release() {
		if (allocator != null) {
			allocator.freeBuffer(buffer);
			buffer = null;
		}
	}

	@Override
	public int increase_capacity(int new_extent) {
		ByteBuffer old_buffer = null;
		int tmp_extent = 0;
		int cur_extent = buffer.capacity();

		if (cur_extent == 0) {
			return 0;
		}

		// Zero capacity is never grown; otherwise doubles, or adds the request when it exceeds
		// current: 100 with 50 gives 200, 100 with 150 gives 250.
		tmp_extent = cur_extent * 2;

		if (new_extent > cur_extent) {
			tmp_extent = cur_extent + new_extent;
		}

		if (allocator == null) {
			old_buffer = buffer;
			buffer = ByteBuffer.allocate(tmp_extent);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			// Only bytes 0 to position are copied, and the new buffer's position ends after them,
			// so writing resumes where it stopped.
			old_buffer.limit(old_buffer.position());
			old_buffer.position(0);
			buffer.put(old_buffer);
		} else {
			// The pool may return more than tmp_extent, which the return value does not reflect;
			// the old buffer is freed only after copying.
			old_buffer = allocator.newBuffer(tmp_extent);
			buffer.limit(buffer.position());
			buffer.position(0);
			old_buffer.put(buffer);
			allocator.freeBuffer(buffer);
			buffer = old_buffer;
		}

		return tmp_extent;
	}

	@Override
	public ByteBuffer getByteBuffer() {
		return buffer;
	}
}
