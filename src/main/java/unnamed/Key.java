package unnamed;

/**
 * A player name as the lists key it: the name as shown and its cleaned form, which comparisons use.
 */
public class Key implements Comparable<Key>
{
	final String name;

	final String cleaned;

	public Key(String name)
	{
		this.name = name;
		this.cleaned = name == null ? null : name.trim().replace('\u00a0', ' ').replace('_', ' ').toLowerCase();
	}

	public Key(String name, Option type)
	{
		this.name = name;
		this.cleaned = name == null ? null : name.trim().replace('\u00a0', ' ').replace('_', ' ').toLowerCase();
	}

	/**
	 * A key is valid when its cleaned name is not empty.
	 */
	boolean isValid(int guard)
	{
		return cleaned != null && !cleaned.isEmpty();
	}

	/**
	 * The name as it was given.
	 */
	String getName()
	{
		return name;
	}

	String getName(byte guard)
	{
		return name;
	}

	/**
	 * The name as shown: an absent name shows as the empty text.
	 */
	String getText(byte guard)
	{
		return name == null ? "" : name;
	}

	int hashValue()
	{
		return cleaned == null ? 0 : cleaned.hashCode();
	}

	int compareTo(Key other, int guard)
	{
		if (cleaned == null)
		{
			return other.cleaned == null ? 0 : 1;
		}
		return other.cleaned == null ? -1 : cleaned.compareTo(other.cleaned);
	}

	@Override
	public int compareTo(Key other)
	{
		return compareTo(other, 0);
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof Key && compareTo((Key) o, 0) == 0;
	}

	@Override
	public int hashCode()
	{
		return hashValue();
	}
}
