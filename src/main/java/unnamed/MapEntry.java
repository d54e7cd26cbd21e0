package unnamed;

/**
 * One entry of an IntValueMap: its key and a value that is updated in place.
 */
public class MapEntry
{
	final int key;

	Object value;

	MapEntry(int key, Object value)
	{
		this.key = key;
		this.value = value;
	}
}
