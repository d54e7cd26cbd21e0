package unnamed;

/**
 * Settings a map load runs with.
 */
final class MapLoadSettings
{
	static final MapLoadSettings current = new MapLoadSettings();
}
