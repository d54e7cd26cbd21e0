package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A request node; a web request carries its headers.
 */
public class Request extends LinkedLongNode
{
	final Map<String, String> headers = new HashMap<>();
}
