package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Named settings: each Config under its name.
 */
public class ConfigStore
{
	final Map<String, Config> entries = new HashMap<>();
}
