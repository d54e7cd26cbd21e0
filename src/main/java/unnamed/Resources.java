package unnamed;

/**
 * The archive cached models are read from.
 */
final class Resources
{
	static Archive store;
}
