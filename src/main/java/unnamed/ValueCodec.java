package unnamed;

/**
 * The codec of a value type id: StringCodec.TYPE_TAG for strings, TYPE_LONG for longs, any other
 * id for ints.
 */
final class ValueCodec
{
	static final int TYPE_LONG = StringCodec.TYPE_TAG + 1;

	static final ValueCodec INTEGER = new ValueCodec(new IntegerCodec());

	static final ValueCodec LONG = new ValueCodec(new LongCodec());

	static final ValueCodec STRING = new ValueCodec(new StringCodec());

	final Codec codec;

	ValueCodec(Codec codec)
	{
		this.codec = codec;
	}

	static ValueCodec forType(int typeId, byte guard)
	{
		if (typeId == StringCodec.TYPE_TAG)
		{
			return STRING;
		}
		return typeId == TYPE_LONG ? LONG : INTEGER;
	}

	Object decode(DataReader reader, short guard)
	{
		return codec.readValue(reader, guard);
	}
}
