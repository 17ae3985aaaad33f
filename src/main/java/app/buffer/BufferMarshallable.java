/*
 * Marshallable subclass whose b override grows the attached ResizableBuffer, then stores its
 * possibly replaced ByteBuffer in a_4.
 */
package app.buffer;

import com.bratevik.api.base.Marshallable;

/**
 * 继承Marshallable支持ByteBuffer
 */
public class BufferMarshallable extends Marshallable {
	public ResizableBuffer buffer = null;

	public BufferMarshallable() {
		super(false);
	}

	@Override
	public void b(int capacity){
		buffer.increase_capacity(capacity);
		this.a_4 = buffer.getByteBuffer();
	}
}
