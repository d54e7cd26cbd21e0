package unnamed;

import java.util.SplittableRandom;

/**
 * The key stream that hides packet opcodes: both ends seed it with the same session keys, and each
 * opcode sent or read takes the next key.
 */
public class PacketCipher
{
	private final SplittableRandom stream;

	public PacketCipher(int[] keys)
	{
		long seed = 0L;
		for (int key : keys)
		{
			seed = seed * 0x9e3779b97f4a7c15L + key;
		}
		this.stream = new SplittableRandom(seed);
	}

	int nextKey()
	{
		return stream.nextInt();
	}
}
