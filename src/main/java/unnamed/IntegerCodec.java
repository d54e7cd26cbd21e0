/*
 * Codec for Integer values. Every write casts the source to Integer and hands it to
 * DataReader.writeInt, and every read returns buffer.readInt. The variants differ only in the
 * constant they pass along and in whether RuntimeExceptions get wrapped by ErrorWrapper.
 */
package unnamed;

final class IntegerCodec implements Codec {

	static final int MODE_NONE = 0;
	static final int MODE_PAIR = 2;

	/**
	 * With a non-null codec this writes intObj as an int, exactly as writeIntegerPlain does.
	 */
	public static void writeInteger(IntegerCodec codec, Integer intObj,	DataReader buffer) {
		if (codec == null) {
			codec.writeIntegerPlain(intObj, buffer);
		} else {
			DataReader.writeInt(buffer, intObj, (byte) -6);
		}
	}

	@Override
	public Object readValue(DataReader buffer, short index) {
		try {
			// index is ignored; the value is always read as one int.
			return buffer.readInt(1426369881);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wn.ax(" + ')');
		}

	}

	void writeIntegerChecked(Integer intObj, DataReader buffer, int index) {
		try {
			DataReader.writeInt(buffer, intObj, (byte) 15);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wn.al(" + ')');
		}

	}

	@Override
	public Object readPlain(DataReader buffer) {
		return buffer.readInt(-1643839694);
	}

	@Override
	public void writeValueAt(Object source, DataReader buffer, int index) {
		try {
			// A source that is not an Integer fails the cast with ClassCastException, which is
			// then wrapped here.
			this.writeIntegerChecked((Integer) source, buffer, 1342780201);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wn.ac(" + ')');
		}
	}

	@Override
	public void writeWrapped(Object source, DataReader buffer) {
		// The wrapped, default and plain write paths all funnel into writeIntegerChecked, so all
		// three produce the same bytes.
		this.writeIntegerChecked((Integer) source, buffer, 1342780201);
	}

	@Override
	public void writeDefault(Object source, DataReader buffer) {
		this.writeIntegerChecked((Integer) source, buffer, 1342780201);
	}

	@Override
	public void writePlain(Object source, DataReader buffer) {
		this.writeIntegerChecked((Integer) source, buffer, 1342780201);
	}

	@Override
	public Object readWrapped(DataReader buffer) {
		return buffer.readInt(1143991300);
	}

	/**
	 * Writes without the exception wrapping that writeIntegerChecked adds.
	 */
	void writeIntegerRaw(Integer intObj, DataReader buffer) {
		DataReader.writeInt(buffer, intObj, (byte) -93);
	}

	void writeIntegerPlain(Integer intObj, DataReader buffer) {
		DataReader.writeInt(buffer, intObj, (byte) -6);
	}

}
