package unnamed;

/**
 * One entry of an IntValueMap, which holds it under its key: a value that is updated in place.
 */
public class MapEntry
{
	Object value;

	MapEntry(int key, Object value)
	{
		this.value = value;
	}
}
