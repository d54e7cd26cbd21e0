package unnamed;

import org.json.JSONObject;

/**
 * A JSON object handed between the client and the host.
 */
public class JsonHolder
{
	JSONObject json;
}
