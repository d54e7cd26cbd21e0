package unnamed;

/**
 * The sine of a 14-bit angle (16384 steps to a turn), scaled by 65536.
 */
public final class LookupTables
{
	static final int[] values = new int[16384];

	static
	{
		for (int i = 0; i < values.length; i++)
		{
			values[i] = (int) (65536.0 * Math.sin(i * (Math.PI * 2 / 16384)));
		}
	}
}
