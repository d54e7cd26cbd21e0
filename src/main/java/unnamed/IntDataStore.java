package unnamed;

import java.util.Iterator;

/**
 * An int-keyed store of values; iterating it yields its MapEntry objects.
 */
public interface IntDataStore extends Iterable
{
	int getValue(int key);

	void put(int key, Object value, int guard);

	void setValue(int key, Object value);

	void storeValue(int key, Object value);

	void assignValue(int key, Object value);

	int getIntValue(int key);

	int getCount(int key);

	int getOrDefault(int key, int guard);

	@Override
	Iterator iterator();
}
