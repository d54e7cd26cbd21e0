package unnamed;

/**
 * The scene the ambient sounds are placed in; id, the world view id, is kept encoded.
 */
public class ActiveScene
{
	int id = -1 * 551375739;
}
