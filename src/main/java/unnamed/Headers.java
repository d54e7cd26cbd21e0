package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The headers that web requests carry, by name.
 */
final class Headers
{
	static final Map<String, String> values = new LinkedHashMap<>();

	/**
	 * Stores a header whose value is two parts joined by a semicolon; a null second part stores
	 * the first alone.
	 */
	static void put(String name, String value1, String value2, int guard)
	{
		values.put(name, value2 == null ? value1 : value1 + "; " + value2);
	}
}
