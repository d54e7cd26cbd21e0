/*
 * Drives a map region through loading, rendering, icon layout, hit testing, labels, highlight
 * flashing and variant updates, all from in-memory map, colour and config archives. setUp replaces
 * the static sprite, object and icon caches and the config archive before each test, so no test
 * sees another's entries. It then builds region (50, 50) with three objects and two map icons, of
 * which only one lies inside the region. Results are read back from the static sprite cache and
 * from whichever raster was last made the target.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MapRegionTest
{
	/** Files by id, as the map and colour archives name them. */
	static final class MapArchive extends SoundTest.MemoryArchive
	{
		/**
		 * Readiness only means a group was put under the id; its contents are not checked.
		 */
		@Override
		public boolean isFileReady(int id, int guard)
		{
			return groups.containsKey(id);
		}

		@Override
		public byte[] getFile(int id, int guard)
		{
			// Each id holds a group whose file 0 is the whole map or colour file, so this reads
			// file 0 of that group.
			return getFile(id, 0, guard);
		}
	}

	/**
	 * Fill colour of the icon sprite, so a pixel equal to it shows where an icon was drawn.
	 */
	static final int SPRITE = 0xff00ff00;

	MapArchive maps = new MapArchive();

	MapArchive colors = new MapArchive();

	MapRegion region;

	Font2 font = new Font2(12);

	/** One plane of empty tiles with the given objects: id, plane, x, y, type, rotation each. */
	static byte[] mapFile(int[]... objects)
	{
		// One leading byte, 64 by 64 tiles of 6 bytes, a 2-byte object count and 9 bytes per
		// object; for three objects that is 1 + 24576 + 2 + 27 = 24606.
		ByteBuffer data = ByteBuffer.allocate(1 + 64 * 64 * 6 + 2 + 9 * objects.length);
		// Skipping past the tile block leaves every tile byte zero.
		data.put((byte) 1).position(1 + 64 * 64 * 6);
		data.putShort((short) objects.length);
		for (int[] o : objects)
		{
			data.putInt(o[0]).put((byte) o[1]).put((byte) o[2]).put((byte) o[3]).put((byte) o[4]).put((byte) o[5]);
		}
		return data.array();
	}

	static IconDefinition icon(int id, String label)
	{
		IconDefinition icon = new IconDefinition(id);
		// Every icon uses sprite 900, the id the sprite is cached under in setUp.
		icon.spriteId = 900;
		icon.label = label;
		return icon;
	}

	@BeforeEach
	void setUp()
	{
		MapRegion.spriteCache = new LruCache(37748736, 256);
		ObjectDefinitions.cache = new ObjectCache(64);
		SoundTest.MemoryArchive config = new SoundTest.MemoryArchive();
		byte[][] objects = new byte[105][];
		objects[100] = new byte[] {3, 1, 0};
		objects[101] = new byte[] {4, 0, 5, 0};
		objects[102] = new byte[] {6, 0, 10, 2, 0, 0, 0, 103, 0, 0, 0, 104, 0};
		objects[103] = new byte[] {4, 0, 5, 0};
		objects[104] = new byte[] {4, 0, 6, 0};
		config.groups.put(ObjectDefinitions.GROUP, objects);
		Archives.configArchive = config;
		// Index 6 has no label, which is why findFont returns null for it below.
		LongCodec.handlers = new IconDefinition[] {null, null, null, null, null, icon(5, "Bank<br>Vault"), icon(6, null)};
		RecordEntry sprite = new RecordEntry(8, 8);
		Arrays.fill(sprite.pixels, SPRITE);
		ObjectCache.put(IconDefinition.pending, sprite, 900);
		// Varp 10 at 0 puts the variant object on icon 5; recordsFollowTheVariant changes it and
		// sets it back.
		client.varps[10] = 0;

		// Region (50, 50): a wall on (2, 0) facing right, an icon object on (20, 30) and one with
		// variants on (40, 40).
		maps.groups.put(7, new byte[][] {mapFile(new int[] {100, 0, 2, 0, 0, 2}, new int[] {101, 0, 20, 30, 5, 0},
				new int[] {102, 0, 40, 40, 5, 0})});
		colors.groups.put(7, new byte[][] {{0}});
		HashMap<SpriteLoader, Font2> fonts = new HashMap<>();
		fonts.put(SpriteLoader.DEFAULT, font);
		// Background colour: rendered pixels equal to 0xff112233 are tiles with nothing drawn on
		// them.
		region = new MapRegion(50, 50, 0x112233, fonts);
		// 3205 / 64 and 3210 / 64 both give 50, so this icon is inside the region; 3300 / 64 gives
		// 51, so the other stays in the icon list but not in region.icons.
		MapIcon shared = new MapIcon(new Coordinate(0, 3205, 3210), null, 5, null);
		MapIcon elsewhere = new MapIcon(new Coordinate(0, 3300, 3210), null, 5, null);
		region.setSource(new MapSource(7, 0, 50, 50), List.of(shared, elsewhere));
	}

	/** The world map drawing a region: rendered once, cached by key, drawn with its icons. */
	@Test
	void renderCachesTheRegionImage()
	{
		// A tile size of 4 makes the 64-tile region 256 pixels wide.
		region.renderRegion(4, new BoardState(4), new DrawTarget[0], maps, colors, 1.0);

		RecordEntry image = MapRegion.getSprite(50, 50, 4);
		assertEquals(256, image.width);
		// Row 252 is tile row 0 and x 40 is tile column 10, an empty tile.
		assertEquals(0xff112233, image.pixels[252 * 256 + 40]);
		// Row 253 and x 8 to 11 fall in tile (2, 0), where the right-facing wall is; only column
		// 11 takes the wall colour, so x 10 stays background.
		assertEquals(-3407872, image.pixels[253 * 256 + 11]);
		assertEquals(0xff112233, image.pixels[253 * 256 + 10]);
		assertEquals(2, region.getMapIcons().size());
		assertEquals(1, region.icons.size());

		region.renderRegion(4, null, null, maps, colors, 1.0);
		// With the key already cached, the second render returns the same image object.
		assertSame(image, MapRegion.getSprite(50, 50, 4));

		RecordEntry screen = new RecordEntry(512, 512);
		screen.setAsTarget();
		region.drawCached(0, 0, 256);
		assertEquals(0xff112233, screen.pixels[252 * 512 + 40]);
	}

	@Test
	void keyPacking()
	{
		// 131845 is 2 << 16 | 3 << 8 | 5; the next line shows the shift happens in int, since
		// 32768 << 16 overflows to the sign bit before widening.
		assertEquals(131845L, MapRegion.packKey(3, 5, 2));
		assertEquals(-2147483648L, MapRegion.packKey(0, 0, 32768));
		assertNull(MapRegion.getSprite(3, 5, 2));
		RecordEntry sprite = new RecordEntry(4, 4);
		MapRegion.cacheSprite(sprite, 3, 5, 2);
		assertSame(sprite, MapRegion.getSprite(3, 5, 2));
		// 64 is the 4 by 4 sprite's 16 pixels times 4.
		assertEquals(64, MapRegion.spriteCache.weight);
	}

	@Test
	void iconLayoutAndHitTest()
	{
		assertTrue(region.loadAll(maps, 270388781));
		RecordEntry screen = new RecordEntry(512, 512);
		screen.setAsTarget();
		// Origin (100, 50), size 256, so each tile is 4 pixels; null hides no category.
		region.layoutAll(100, 50, 256, null);

		// The element on tile (20, 30) is centred half a tile in: (100 + 80 - 2, 50 + 256 - 120 - 2).
		Entity element = (Entity) region.getElements().get(new Coordinate(0, 20, 30));
		assertEquals(178, element.screenX * -872342089);
		assertEquals(184, element.screenY * -2052068051);
		// Its 8 by 8 sprite is centred there; the label starts at y 184.
		assertEquals(SPRITE, screen.pixels[181 * 512 + 178]);
		// The shared icon at world (3205, 3210) lands at (x + 20, y + 212).
		Entity icon = (Entity) region.icons.get(0);
		assertEquals(120, icon.screenX * -872342089);
		assertEquals(262, icon.screenY * -2052068051);

		// The sprite spans x 174 to 181 around 178, so (174, 180) still hits and (182, 184), just
		// past its right edge, misses.
		assertEquals(List.of(element), MapRegion.elementsInRange(region, 100, 50, 256, 178, 184, (byte) 1));
		assertEquals(List.of(element), MapRegion.elementsInRange(region, 100, 50, 256, 174, 180, (byte) 1));
		assertTrue(MapRegion.elementsInRange(region, 100, 50, 256, 182, 184, (byte) 1).isEmpty());
		// Laid out at origin (0, 0), the region covers x 0 to 255, so x 300 misses it.
		assertTrue(MapRegion.elementsInRange(region, 0, 0, 256, 300, 10, (byte) 1).isEmpty());

		// A hidden category keeps the position but draws nothing.
		RecordEntry blank = new RecordEntry(512, 512);
		blank.setAsTarget();
		region.layoutAll(100, 50, 256, new HashSet<>(Set.of(0)));
		assertEquals(0, blank.pixels[181 * 512 + 178]);
	}

	@Test
	void labelsAndFlashingMarkers()
	{
		MapLabel label = MapRegion.findFont(region, LongCodec.handlers[5], 1000000000);
		// The <br> splits the label into two lines, so its width is that of the wider line.
		assertEquals(Math.max(font.stringWidth("Bank"), font.stringWidth("Vault")), label.width * -951665473);
		assertEquals(2 * font.lineHeight / 2, label.height * 30964813);
		assertNull(MapRegion.findFont(region, LongCodec.handlers[6], 1000000000));

		region.loadAll(maps, 270388781);
		RecordEntry screen = new RecordEntry(512, 512);
		screen.setAsTarget();
		region.layoutAll(100, 50, 256, null);
		HashSet<Integer> ids = new HashSet<>(Set.of(5));
		region.drawAllHighlights(ids, 25, 40, (byte) 1);
		assertEquals(SPRITE, screen.pixels[184 * 512 + 178]);
		// The same icon draws in its sprite colour with 25 and in white with 19; a third argument
		// of 0 makes the call throw.
		region.drawAllHighlights(ids, 19, 40, (byte) 1);
		assertEquals(0xffffffff, screen.pixels[184 * 512 + 178]);
		assertThrows(RuntimeException.class, () -> region.drawAllHighlights(ids, 19, 0, (byte) 1));
	}

	/** An object with variants shows the icon of the variant the client variable picks. */
	@Test
	void recordsFollowTheVariant()
	{
		region.loadAll(maps, 270388781);
		Entity record = (Entity) region.getElements().get(new Coordinate(0, 40, 40));
		assertInstanceOf(SavedRecord.class, record);
		assertEquals(5, record.getIconId(0));
		assertNotNull(record.getLabel(0));

		client.varps[10] = 1;
		// Without this call the record keeps the variant picked at load, icon 5.
		region.updateRecords(0);
		assertEquals(6, record.getIconId(0));
		assertNull(record.getLabel(0));
		// client.varps is static, so the value is restored for later tests.
		client.varps[10] = 0;
	}
}
