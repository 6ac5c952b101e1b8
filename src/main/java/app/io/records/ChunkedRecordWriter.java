package app.io.records;

import util.Sentinel;

import io.ByteSink;
import io.ByteStream;

/**
 * A ByteSink that packs its writes into {@link RecordBuffer}s,
 * which are also ByteSinks, starting a new record whenever the current one is full.
 */
public final class ChunkedRecordWriter implements ByteSink {

	public static final Sentinel SENTINEL = new Sentinel();

	public final ByteStream stream;
	public RecordBuffer block;
	public int totalBytes;


	public ChunkedRecordWriter(ByteStream stream, int initialType) {
		this.block = new RecordBuffer(stream, initialType);
		this.stream = stream;
		this.totalBytes = 0;
	}


	/**
	 * Writes 2-byte or 1-byte chars, splitting across records. Each following record begins with
	 * the flag byte, 1 for UTF-16 and 0 otherwise. The first record's flag is not written here. An
	 * empty string writes nothing.
	 */
	public void writeChars(String s, boolean isUtf16) {
		int length = s.length();
		int sIndex = 0;

		if (isUtf16) {
			for (; ; ) {
				// remaining() / 2 rounds down, so a char never spans two records. With 5 bytes
				// left, 2 chars go in and 1 byte stays unused.
				for (int nWrite = Math.min(length - sIndex,
					block.remaining() / 2); nWrite > 0; --nWrite)
					block.writeShort(s.charAt(sIndex++));
				if (sIndex >= length)
					break;
				else {
					flushBlock();
					// the next record starts again with the encoding flag
					writeByte(1);
				}
			}

			return;
		}

		for (; ; ) {
			for (int nWrite = Math.min(length - sIndex, block.remaining());
				 nWrite > 0; --nWrite)
				block.writeByte(s.charAt(sIndex++));
			if (sIndex >= length)
				break;
			else {
				flushBlock();
				// the next record starts again with the encoding flag
				writeByte(0);
			}
		}
	}


	public void flushBlock() {
		block.finish();
		// data plus the 4 header bytes (type and length)
		totalBytes += block.offset + 4;
		// further data goes into a new record of type 60
		block = new RecordBuffer(stream, 60);
	}


	/**
	 * Flushes when the value would not fit, so shorts and ints never span two records.
	 */
	public void ensureCapacity(int nBytes) {
		if (block.remaining() < nBytes)
			flushBlock();
	}


	@Override
	public void writeShort(int s) {
		ensureCapacity(2);
		block.writeShort(s);
	}


	@Override
	public void writeInt(int i) {
		ensureCapacity(4);
		block.writeInt(i);
	}


	@Override
	public void writeByte(int b) {
		ensureCapacity(1);
		block.writeByte(b);
	}


	@Override
	public void write(byte[] abBuf, int nOffset, int nLen) {
		// Unlike the sized writes, raw bytes may span records. nLen 0 writes nothing.
		for (int i = 0; ; ) {
			for (int nWrite = Math.min(nLen - i, block.remaining());
				 nWrite > 0; --nWrite, ++i)
				block.writeByte(abBuf[i + nOffset]);
			if (i >= nLen)
				break;
			else {
				flushBlock();
			}
		}
	}

}
