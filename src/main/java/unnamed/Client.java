package unnamed;

/**
 * Holds the sprite archive (one group per sprite id) that definitions load their sprites from.
 */
final class Client
{
	static Archive store;
}
