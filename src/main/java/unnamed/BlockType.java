package unnamed;

/**
 * How a world entity blocks movement; opcode 23 of its definition picks SOLID, FLOOR, WALL or
 * WATER by key.
 */
public class BlockType implements Keyed
{
	static final BlockType EMPTY = new BlockType(-1);

	static final BlockType SOLID = new BlockType(0);

	static final BlockType FLOOR = new BlockType(1);

	static final BlockType WALL = new BlockType(2);

	static final BlockType WATER = new BlockType(3);

	final int id;

	BlockType(int id)
	{
		this.id = id;
	}

	@Override
	public int getKey(int guard)
	{
		return id;
	}

	@Override
	public int key()
	{
		return id;
	}
}
