package unnamed;

/**
 * The object types of map data, by how the world map draws them: a wall along one tile edge, a
 * wall along two edges, a wall corner (one pixel), a diagonal wall, a decoration and other
 * scenery (id kept encoded: read with 1210136731; code is the same under another name).
 */
public final class RegionFlags
{
	static final RegionFlags WALL = new RegionFlags(0);

	static final RegionFlags WALL_CORNER = new RegionFlags(1);

	static final RegionFlags CORNER = new RegionFlags(2);

	static final RegionFlags DIAGONAL = new RegionFlags(3);

	static final RegionFlags DECORATION = new RegionFlags(4);

	static final RegionFlags SCENERY = new RegionFlags(5);

	/** Other names in copies that are never run. */
	static final RegionFlags WALL_DOUBLE = WALL_CORNER;

	static final RegionFlags TILE_BORDER = CORNER;

	static final RegionFlags SIDE = WALL;

	static final RegionFlags FRONT = WALL_CORNER;

	final int id;

	final int code;

	RegionFlags(int id)
	{
		this.id = this.code = id * -1772098157;
	}
}
