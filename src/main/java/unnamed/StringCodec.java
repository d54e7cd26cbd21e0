/*
 * Codec for String values. Every write casts the source to String and ends in buffer.writeString,
 * and every read returns buffer.readString. The instance write methods share writeStringChecked,
 * which wraps RuntimeExceptions with ErrorWrapper. The class also holds a static archive reference
 * and a helper that passes the negated muted preference back to its setter.
 */
package unnamed;

final class StringCodec implements Codec {

	static final int TYPE_TAG = 145;
	public static Archive archive;

	@Override
	public void writeDefault(Object source, DataReader buffer) {
		// writeDefault, writeWrapped, writePlain and writeValueAt all write through
		// writeStringChecked and produce the same bytes.
		writeStringChecked(this, (String) source, buffer, -1902526264);
	}

	public static void toggle(GamePreferences  prefs) {
		// Passes the opposite of the current muted value to setMutedValue.
		prefs.setMutedValue(!prefs.muted, -1406295624);
	}

	/**
	 * Writes stringValue with no exception wrapping.
	 */
	public static void writeString(StringCodec codec, String stringValue,	DataReader buffer) {
		if (codec == null) {
			codec.readWrapped(buffer);
		}
		buffer.writeString(stringValue, 1785615621);
	}

	void writeStringRaw(String stringObj, DataReader buffer) {
		buffer.writeString(stringObj, 1670576234);
	}

	@Override
	public void writeWrapped(Object source, DataReader buffer) {
		writeStringChecked(this, (String) source, buffer, -1902526264);
	}

	@Override
	public void writePlain(Object source, DataReader buffer) {
		writeStringChecked(this, (String) source, buffer, -1902526264);
	}

	@Override
	public Object readValue(DataReader buffer, short index) {
		try {
			// index is ignored; one string is read.
			return buffer.readString(1400431138);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wl.ax(" + ')');
		}
	}

	@Override
	public Object readPlain(DataReader buffer) {
		return buffer.readString(1400431138);
	}

	/**
	 * The common write path. Its index argument is never used when the string is written.
	 */
	public static void writeStringChecked(StringCodec codec, String stringValue,
			DataReader buffer, int index) {
		if (codec == null) {
			codec.writeStringUnchecked(stringValue, buffer, index);
		}
		try {
			buffer.writeString(stringValue, 1965070537);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wl.al(" + ')');
		}

	}

	@Override
	public Object readWrapped(DataReader buffer) {
		return buffer.readString(1400431138);
	}

	@Override
	public void writeValueAt(Object source, DataReader buffer, int index) {
		try {
			// A source that is not a String fails the cast with ClassCastException, which is then
			// wrapped.
			writeStringChecked(this, (String) source, buffer, -1902526264);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wl.ac(" + ')');
		}

	}

	/**
	 * Instance form of the same wrapped write.
	 */
	void writeStringUnchecked(String stringObj, DataReader buffer, int index) {
		try {
			buffer.writeString(stringObj, 1965070537);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wl.al(" + ')');
		}

	}
}
