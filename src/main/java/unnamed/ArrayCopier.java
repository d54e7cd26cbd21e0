package unnamed;

/**
 * Copies part of a byte array into another.
 */
public final class ArrayCopier
{
	/**
	 * Copies length bytes and returns that count.
	 */
	static int copy(byte[] source, int sourceOffset, byte[] target, int targetOffset, int length)
	{
		System.arraycopy(source, sourceOffset, target, targetOffset, length);
		return length;
	}
}
