package unnamed;

/**
 * Keeps cache bytes in memory: arrays longer than 136 bytes go into a {@link BlobHolder}.
 */
public final class Decoder
{
	static Object wrap(byte[] data, boolean copy, int guard)
	{
		if (data == null)
		{
			return null;
		}
		if (data.length > 136)
		{
			BlobHolder holder = new BlobHolder();
			holder.set(data);
			return holder;
		}
		return copy ? data.clone() : data;
	}

	/**
	 * The bytes of what wrap returned; copy asks for an array the caller may change.
	 */
	static byte[] unwrap(Object data, boolean copy)
	{
		if (data == null)
		{
			return null;
		}
		if (data instanceof BlobHolder)
		{
			return ((BlobHolder) data).get();
		}
		byte[] bytes = (byte[]) data;
		return copy ? bytes.clone() : bytes;
	}

	/**
	 * Whether a player can pick colour index of a colour slot: any index of the slot's palette.
	 */
	static boolean isColorSelectable(int slot, int index, int guard)
	{
		return index >= 0 && index < BodyColors.palettes[slot].length;
	}
}
