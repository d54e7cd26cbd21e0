package unnamed;

import java.util.Arrays;

/**
 * A list of indexes, in the order they were added: a world view's NPC and world-entity keys.
 */
public class IndexLists
{
	int[] values = new int[16];

	int count;

	int size(short guard)
	{
		return count;
	}

	void add(int value)
	{
		if (count == values.length)
		{
			values = Arrays.copyOf(values, count * 2);
		}
		values[count++] = value;
	}

	static int valueAt(IndexLists list, int index, int guard)
	{
		return list.values[index];
	}

	/** Takes the first entry of a value out; the later ones move up. */
	void remove(int value)
	{
		for (int i = 0; i < count; i++)
		{
			if (values[i] == value)
			{
				System.arraycopy(values, i + 1, values, i, --count - i);
				return;
			}
		}
	}
}
