package unnamed;

/**
 * Loads the map around a region, whole, when it is started. The source is the map archive, the
 * target the world view whose scene the map fills.
 */
final class MapLoadTask
{
	final Archive source;

	final Bucket target;

	int baseX;

	int baseY;

	int regionX;

	int regionY;

	int startTick;

	MapLoadTask(Archive source, Bucket target, MapLoadSettings settings, MapLoadFlags flags)
	{
		this.source = source;
		this.target = target;
	}

	/**
	 * Empties the target's scene and fills it from the map file of each region under its tiles
	 * from (baseX, baseY): the paint of each tile and the objects, placed as an object spawn
	 * places them. The tile flags stay clear: the map files carry none.
	 */
	void start()
	{
		if (source == null || target == null)
		{
			return;
		}
		target.clearScene();
		int width = target.width * 690289157;
		int height = target.height * 2136348891;
		for (int x = baseX >> 6; x <= baseX + width - 1 >> 6; x++)
		{
			for (int y = baseY >> 6; y <= baseY + height - 1 >> 6; y++)
			{
				MapSource map = new MapSource(x << 8 | y, 0, x, y);
				map.load(source, (byte) 0);
				if (TileData.isLoaded(map, (byte) 0))
				{
					fill(map, colors(x << 8 | y), x * 64 - baseX, y * 64 - baseY);
				}
			}
		}
	}

	/**
	 * The underlay colours of a region: its world-map colour image, as the world map reads them.
	 */
	static TileColors colors(int id)
	{
		byte[] data = Archives.worldMapArchive == null ? null : Archives.worldMapArchive.getFile(id, 0);
		RecordEntry image = data == null ? null : SpriteLoader.decode(data, (byte) 0);
		return new TileColors(image == null ? null : image.pixels);
	}

	/**
	 * Puts the region's tiles and objects that lie in the scene, the region's tile (0, 0) at scene
	 * tile (offsetX, offsetY).
	 */
	void fill(TileData map, TileColors colors, int offsetX, int offsetY)
	{
		int planes = Math.min(map.planeCount * -1458552655, target.tileFlags.length);
		for (int plane = 0; plane < planes; plane++)
		{
			for (int x = Math.max(0, -offsetX); x < TileData.SIZE && offsetX + x < target.width * 690289157; x++)
			{
				for (int y = Math.max(0, -offsetY); y < TileData.SIZE && offsetY + y < target.height * 2136348891; y++)
				{
					target.scene.tiles[plane][offsetX + x][offsetY + y] = paint(map, colors, plane, x, y);
					ObjectSpawn[] objects = map.objects[plane][x][y];
					for (int i = 0; objects != null && i < objects.length; i++)
					{
						int shape = objects[i].type * 1344574765;
						int layer = DefinitionLoader.isWallType(shape, (byte) 0) ? 0 : shape <= 8 ? 1 : shape == 22 ? 3 : 2;
						TileRange.updateLocation(target, plane, layer, offsetX + x, offsetY + y, objects[i].objectId * -1660787691,
								objects[i].rotation * -979632873, shape, 0, 0);
					}
				}
			}
		}
	}

	/**
	 * The paint of a map tile, null when it has neither underlay nor overlay: one colour over the
	 * whole tile (the overlay's, or the underlay's without one), or the overlay's colour in its
	 * shape and rotation over the underlay's.
	 */
	static Canvas.SceneTile paint(TileData map, TileColors colors, int plane, int x, int y)
	{
		int underlay = map.underlays[plane][x][y] == 0 ? 0 : colors.colorAt(x, y, 0) & 0xffffff;
		int overlayId = map.overlays[plane][x][y] - 1;
		if (underlay == 0 && overlayId < 0)
		{
			return null;
		}
		Canvas.SceneTile tile = new Canvas.SceneTile();
		int shape = map.shapes[plane][x][y];
		int overlay = overlayId < 0 ? underlay : Rectangle.colorAt(overlayId, underlay, -980853444) & 0xffffff;
		if (overlayId < 0 || shape <= 0 || shape >= Canvas.shapeMasks.length)
		{
			tile.overlay = new OverlayDef(overlay);
		}
		else
		{
			tile.underlay = new UnderlayDef(shape, map.rotations[plane][x][y] & 3, underlay, overlay);
		}
		return tile;
	}

	/**
	 * A load is done when start returns, so there is nothing left to stop.
	 */
	void cancel()
	{
	}
}
