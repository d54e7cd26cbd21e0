package unnamed;

/**
 * Who hears an ambient sound: type 0 anyone in its world view, 1 only its owner entity, 2 its
 * owner or, for unowned sounds, anyone. The type is kept encoded.
 */
public class PathMode
{
	static final PathMode ANYONE = new PathMode(0);

	static final PathMode OWNER = new PathMode(1);

	static final PathMode OWNER_OR_UNOWNED = new PathMode(2);

	static final PathMode DEFAULT = ANYONE;

	int type;

	PathMode(int type)
	{
		this.type = type * -238201619;
	}
}
