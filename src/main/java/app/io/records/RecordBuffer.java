package app.io.records;

import io.ByteSink;
import io.ByteStream;

/**
 * A record written to an inner ByteStream: the constructor writes the record
 * type and opens a length field, and the data written through this
 * {@link ByteSink} follows directly in the inner stream.
 * <p>
 * N.B. This class must be terminated by calling {@link #finish()},
 * which writes the number of data bytes into the length field.
 */
public final class RecordBuffer implements ByteSink {

	/**
	 * Data bytes per record, not counting the type and length header.
	 */
	private static final int BUFFER_SIZE = 8224;

	public final ByteStream stream;
	public final ByteSink lengthWriter;
	public final byte[] buffer;
	public ByteStream out;
	public int offset;


	public RecordBuffer(ByteStream stream, int type) {
		this.stream = stream;
		stream.writeShort(type);
		lengthWriter = stream.openLengthWriter();
		// buffer is always null here, so data goes straight to the stream and finish writes only
		// the length.
		buffer = null;
		out = stream;
	}


	/**
	 * Throws once finished. Callers must check this before writing, because the write methods
	 * don't limit size.
	 */
	public int remaining() {
		if (out == null)
			throw new IllegalStateException("Record already terminated");
		return BUFFER_SIZE - offset;
	}


	public void finish() {
		if (out == null)
			throw new IllegalStateException("Record already terminated");
		// The data length is written as a short. A second call to finish throws.
		lengthWriter.writeShort(offset);
		if (buffer != null) {
			stream.write(buffer, 0, offset);
			out = null;
		} else {
			out = null;
		}
	}


	@Override
	public void writeShort(int s) {
		// After finish, out is null, so any further write throws NullPointerException.
		out.writeShort(s);
		offset += 2;
	}


	@Override
	public void writeInt(int i) {
		out.writeInt(i);
		offset += 4;
	}


	@Override
	public void writeByte(int b) {
		out.writeByte(b);
		offset += 1;
	}


	@Override
	public void write(byte[] abBuf, int off, int len) {
		out.write(abBuf, off, len);
		offset += len;
	}

}
