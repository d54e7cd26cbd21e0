/*
 * Codec for Long values. Every write casts the source to Long and calls buffer.writeLong, and
 * every read returns buffer.readLong. Only the Checked and interface-level methods wrap
 * RuntimeExceptions with ErrorWrapper. A static lookup that turns a handle id into a state
 * definition also lives here.
 */
package unnamed;

final class LongCodec implements Codec {

	static IconDefinition[] handlers;

	static final long serialVersionUID = -3932672073523589310L;

	void writeLong(Long longObj, DataReader buffer) {
		buffer.writeLong(longObj);
	}

	void writeLongChecked(Long longObj, DataReader buffer, int index) {
		try {
			buffer.writeLong(longObj);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wg.al(" + ')');
		}
	}

	@Override
	public Object readValue(DataReader buffer, short index) {
		try {
			// index is ignored; one long is read whatever position is asked for.
			return buffer.readLong(-229758221);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wg.ax(" + ')');
		}
	}

	@Override
	public void writeValueAt(Object source, DataReader buffer, int index) {
		try {
			// If the source is not a Long, the cast throws ClassCastException, and that exception
			// is wrapped.
			this.writeLongChecked((Long) source, buffer, -890150138);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wg.ac(" + ')');
		}
	}

	void writeLongRaw(Long longValue, DataReader buffer) {
		buffer.writeLong(longValue);
	}

	@Override
	public void writePlain(Object source, DataReader buffer) {
		// writePlain, writeDefault and writeWrapped all call writeLongChecked and produce the same
		// output. Only the constant they pass differs.
		this.writeLongChecked((Long) source, buffer, -2067495172);
	}

	@Override
	public void writeDefault(Object source, DataReader buffer) {
		this.writeLongChecked((Long) source, buffer, -954016829);
	}

	@Override
	public Object readPlain(DataReader buffer) {
		return buffer.readLong(1018631594);
	}

	@Override
	public void writeWrapped(Object source, DataReader buffer) {
		this.writeLongChecked((Long) source, buffer, -986849600);
	}

	/**
	 * Subtracts 256 from handleId before loading, so handle 300 loads definition 44.
	 */
	public static StateDefinition lookupHandle(PlayerAppearance bonusOverride,	int handleId) {
		if (bonusOverride == null) {
			bonusOverride.setColorAt(handleId, handleId);
		}

		return StateKind.loadDefinition(handleId - 256, (short) 8955);
	}

	void writeLongDirect(Long longValue, DataReader buffer) {
		buffer.writeLong(longValue);
	}

	@Override
	public Object readWrapped(DataReader buffer) {
		return buffer.readLong(-2015895122);
	}

	void writeLongPlain(Long longObj, DataReader buffer) {
		buffer.writeLong(longObj);
	}
}
