/*
 * Builds archives in memory from hand-written bytes and checks the definitions decoded from them,
 * the script array helpers and the keyed constants. data turns parts into bytes, and container
 * adds a five-byte header to a payload. archive writes an index with delta-coded group and file
 * ids and per-group file counts, then stores each group's files behind a length table when there
 * are several. Each test points a loader's static archive at such an archive and clears that
 * loader's cache first. It then checks the decoded fields, cache identity and eviction, and the
 * defaults for ids with no file.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.TreeMap;
import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/**
 * Definitions decoded from config archive groups, the script array operations and
 * the keyed constant sets.
 */
class DefinitionsTest
{
	/** Bytes of the parts in order: an Integer is one byte, a String its characters and a 0. */
	static byte[] data(Object... parts)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Object part : parts)
		{
			if (part instanceof String)
			{
				out.writeBytes(((String) part).getBytes(CharEncoding.CHARSET));
				out.write(0);
			}
			else
			{
				// write keeps only the low eight bits, so 0xff and 255 give the same byte.
				out.write((Integer) part);
			}
		}
		return out.toByteArray();
	}

	static byte[] container(byte[] payload)
	{
		// A 0 byte and the payload length as a four-byte int come first, which is why the payload
		// is copied from offset 5.
		DataReader buffer = new DataReader(payload.length + 5);
		buffer.writeByte(0, 0);
		DataReader.writeInt(buffer, payload.length, (byte) 0);
		System.arraycopy(payload, 0, buffer.data, 5, payload.length);
		return buffer.data;
	}

	/** An archive holding, per group id, its files 0 to n - 1. */
	static Archive archive(Map<Integer, byte[][]> groups)
	{
		SoundTest.HookArchive archive = new SoundTest.HookArchive();
		DataReader index = new DataReader(65536);
		index.writeByte(5, 0);
		index.writeByte(0, 0);
		index.writeShort(groups.size(), 0);
		// Group ids are written as differences from the previous id; the TreeMap's ascending order
		// keeps them non-negative, so ids 38 and 39 are written as 38 and 1.
		int previous = 0;
		for (int id : groups.keySet())
		{
			index.writeShort(id - previous, 0);
			previous = id;
		}
		for (int i = 0; i < 2 * groups.size(); i++)
		{
			DataReader.writeInt(index, 0, (byte) 0);
		}
		for (byte[][] files : groups.values())
		{
			index.writeShort(files.length, 0);
		}
		for (byte[][] files : groups.values())
		{
			for (int file = 0; file < files.length; file++)
			{
				// File ids are also differences, 0 then 1 each, which gives files 0 to n - 1.
				index.writeShort(file == 0 ? 0 : 1, 0);
			}
		}
		// Only the written bytes go into the table, not the whole 65536-byte buffer.
		byte[] table = new byte[index.getPosition()];
		System.arraycopy(index.data, 0, table, 0, table.length);
		Archive.decodeIndex(archive, container(table), 0);
		for (Map.Entry<Integer, byte[][]> group : groups.entrySet())
		{
			byte[][] files = group.getValue();
			ByteArrayOutputStream payload = new ByteArrayOutputStream();
			// A group with several files starts with each file's length as four big-endian bytes
			// (a 7-byte file gives 0, 0, 0, 7); a single file is stored without a length.
			if (files.length > 1)
			{
				for (byte[] file : files)
				{
					payload.writeBytes(data(file.length >>> 24, file.length >> 16 & 255, file.length >> 8 & 255, file.length & 255));
				}
			}
			for (byte[] file : files)
			{
				payload.writeBytes(file);
			}
			archive.groups[group.getKey()] = container(payload.toByteArray());
		}
		return archive;
	}

	static Archive archive(int group, byte[]... files)
	{
		Map<Integer, byte[][]> groups = new TreeMap<>();
		groups.put(group, files);
		return archive(groups);
	}

	@Test
	void paramDefinitionsDecodeAndBackTheParamStore()
	{
		// 1 type 's', 2 int 256, 4 clears visible, 5 name; file 1 is an int param with default 9.
		ConfigDef.archive = archive(11, data(1, (int) 's', 2, 0, 0, 1, 0, 4, 5, "abc", 0), data(2, 0, 0, 0, 9, 0));
		// Clearing the cache keeps definitions cached by earlier tests from being returned for
		// these ids.
		ConfigDef.clearCache();
		ConfigDef param = ConfigDef.getDefinition(0);
		assertTrue(param.isSolid());
		assertEquals(256, param.getSequence());
		assertFalse(param.visible);
		assertEquals("abc", param.getName());
		assertSame(param, ConfigDef.fetchDefinition(0));

		// An id with no file still gives a definition with defaults, and it is cached like a
		// decoded one.
		ConfigDef missing = ConfigDef.getDefinition(7);
		assertTrue(missing.visible);
		assertFalse(missing.isSolid());
		assertSame(missing, ConfigDef.getDefinition(7));

		// The map falls back to the param's default, 9, until a value is put for id 1.
		IntValueMap store = new IntValueMap(new ParamDefaults());
		assertEquals(9, store.getValue(1));
		store.put(1, 42, 0);
		assertEquals(42, store.getValue(1));
		// The second argument acts as a check: the value used here passes and 0 throws.
		assertEquals(42, store.getOrDefault(1, 477991478));
		assertThrows(RuntimeException.class, () -> store.getOrDefault(1, 0));
	}

	@Test
	void definitionCachesKeepTheSixtyFourLastUsed()
	{
		// Sixty-five files, each holding its own id as the value that getSequence returns.
		byte[][] files = new byte[65][];
		for (int id = 0; id < files.length; id++)
		{
			files[id] = data(2, 0, 0, 0, id, 0);
		}
		ConfigDef.archive = archive(11, files);
		ConfigDef.clearCache();
		ConfigDef first = ConfigDef.getDefinition(0);
		ConfigDef second = ConfigDef.getDefinition(1);
		// Ids 0 to 63 fill the 64 slots; reading 0 again makes it the most recently used, so
		// loading 64 evicts 1, and reading 1 again decodes a new object with the same value.
		for (int id = 2; id < 64; id++)
		{
			ConfigDef.getDefinition(id);
		}
		assertSame(first, ConfigDef.getDefinition(0));
		assertEquals(64, ConfigDef.getDefinition(64).getSequence());
		assertSame(first, ConfigDef.getDefinition(0));
		ConfigDef reread = ConfigDef.getDefinition(1);
		assertNotSame(second, reread);
		assertEquals(1, reread.getSequence());
	}

	@Test
	void tableOfTypeIdsWithItsTypedValues()
	{
		// Opcode 1 with 2 slots: slot 0 (bit 7: values follow) holds the types int and string and
		// one row (7, "x"); slot 1 holds the int 9 alone.
		TableLoader.archive = archive(39, data(1, 2,
				0x80, 2, 0, 0, 0, 0, 0, 0, 0, StringCodec.TYPE_TAG, 0, 1, 0, 0, 0, 7, "x",
				0x01, 1, 0, 0, 0, 9,
				0xff, 0));
		// Without this, a table cached by another test could be returned for id 0.
		TableLoader.clearCache();
		TableLoader table = TableLoader.loadById(0);
		assertArrayEquals(new int[] {0, StringCodec.TYPE_TAG}, table.getIntTables()[0]);
		assertArrayEquals(new int[] {9}, table.getIntTables()[1]);
		assertArrayEquals(new Object[] {7, "x"}, table.getObjectTables()[0]);
		assertNull(table.getObjectTables()[1]);
		// Id 3 has no file, so its table is empty and has no int tables.
		assertSame(table, TableLoader.loadByKey(0));
		assertNull(TableLoader.loadByIndex(3).getIntTables());
	}

	@Test
	void rowColumnsAreTypedValuesAndTheRowNamesItsTable()
	{
		// Opcode 3, 1 column: column 0 with types string and long (packed in two bytes each) and
		// two rows; opcode 4: table 7.
		byte[] row = data(3, 1, 0, 2, 0x80, StringCodec.TYPE_TAG, 0x80, ValueCodec.TYPE_LONG, 0, 2,
				"abc", 0, 0, 0, 0, 0, 0, 0, 5, "de", 0, 0, 0, 1, 0, 0, 0, 0, 0xff, 4, 0, 7, 0);
		Archives.configArchive = archive(38, row, data(4, 0, 9, 0));
		RowConfig.cache.clear();
		RowConfig config = RowConfig.getConfig(0);
		// The long columns are read big-endian, so 0, 0, 0, 0, 0, 0, 0, 5 gives 5 and 0, 0, 0, 1,
		// 0, 0, 0, 0 gives 1 << 32.
		assertArrayEquals(new Object[] {"abc", 5L, "de", 1L << 32}, config.getValue(0));
		assertArrayEquals(new int[] {StringCodec.TYPE_TAG, ValueCodec.TYPE_LONG}, config.indices[0]);
		assertEquals(7, config.getTableID());
		assertSame(config, RowConfig.lookupConfig(0));
		assertEquals(9, RowConfig.loadConfig(1).getTableID());

		// With no file for id 2, the table id stays -1, getValuesOf gives null and getValues
		// throws.
		RowConfig empty = RowConfig.fetchConfig(2);
		assertEquals(-1, empty.getTableID());
		assertNull(empty.getValuesOf(0));
		assertThrows(RuntimeException.class, () -> empty.getValues(0, 0));
	}

	@Test
	void theHostReadsARowsFieldAndTheTableGivesTheDefaultOfAColumnTheRowLacks()
	{
		// Row 0 of table 1, 2 columns: column 0 with the types int and string and two tuples.
		// Table 1: column 0 of those types; column 1 a string whose default is "none".
		Map<Integer, byte[][]> groups = new TreeMap<>();
		groups.put(38, new byte[][] {data(3, 2, 0, 2, 0, 0x80, StringCodec.TYPE_TAG, 0, 2, 0, 0, 0, 7, "a", 0, 0, 0, 8, "b", 0xff, 4, 0, 1, 0)});
		groups.put(39, new byte[][] {data(0), data(1, 2, 0x00, 2, 0, 0, 0, 0, 0, 0, 0, StringCodec.TYPE_TAG,
				0x81, 1, 0, 0, 0, StringCodec.TYPE_TAG, 0, 1, "none", 0xff, 0)});
		// Both loaders read from one archive, with rows in group 38 and tables in group 39.
		Archives.configArchive = TableLoader.archive = archive(groups);
		RowConfig.cache.clear();
		TableLoader.clearCache();
		net.runelite.api.Client host = new client();
		assertEquals(1, host.getDBRowConfig(0).getTableID());
		// The arguments are row 0, column 0, tuple 1, which gives the second tuple (8, "b").
		assertArrayEquals(new Object[] {8, "b"}, host.getDBTableField(0, 0, 1));
		// The row has no column 1, so the value comes from table 1's default for that column.
		assertArrayEquals(new Object[] {"none"}, host.getDBTableField(0, 1, 0));
		// Clearing both statics keeps later tests from decoding from this archive.
		Archives.configArchive = TableLoader.archive = null;
	}

	@Test
	void worldEntityDefinitionsWithTheirBoundingBoxes()
	{
		// Sizes 3 by 2, bounds at (10, 20), 100 by 50; interactive; an action and a hidden one;
		// category 12; blocks as WALL, allows all actions.
		LightingCache.archive = archive(72, data(4, 0, 3, 5, 0, 2, 6, 0, 10, 7, 0, 20, 8, 0, 100, 9, 0, 50, 12, "Boat",
				15, "Board", 16, "Hidden", 20, 0, 12, 23, 2, 24, 3, 0), data(4, 0, 7, 0));
		WorldEntityDefinition.instanceCache.clear();
		WorldEntityDefinition boat = WorldEntityDefinition.loadDefinition(0);
		assertEquals(0, boat.getId());
		assertEquals(3, boat.getRawSizeX());
		assertEquals(2, boat.getSizeY(0));
		assertEquals(10, boat.getBoundsX());
		assertEquals(20, boat.getBoundsY());
		assertEquals(100, boat.getBoundsWidth());
		assertEquals(50, boat.getBoundsHeight());
		assertEquals("Boat", boat.name);
		// The hidden action does not go into the five action slots.
		assertArrayEquals(new String[] {"Board", null, null, null, null}, boat.actions);
		assertTrue(boat.interactive);
		assertEquals(12, boat.getCategory());
		assertSame(BlockType.WALL, boat.getPathType());
		assertTrue(boat.getOverlay().extraActionsEnabled && boat.getOverlay().rangeActionsEnabled);

		BoundingBox box = WorldEntityDefinition.getBoundingBoxOf(boat, 0);
		assertEquals(100, box.width * 524919101);
		assertEquals(50, box.height * -2118960761);
		assertEquals(10, box.offsetX * -1007936723);
		assertEquals(20, box.offsetY * 251344497);
		assertEquals(356, boat.boundingBoxes[0].width * 524919101);
		assertEquals(434, boat.boundingBoxes[1].width * 524919101);
		assertEquals(462, boat.boundingBoxes[2].width * 524919101);
		assertEquals(412, boat.boundingBoxes[2].height * -2118960761);
		// Slots 1 and 3 hold the same box object.
		assertSame(boat.boundingBoxes[1], boat.boundingBoxes[3]);
		assertSame(boat, WorldEntityDefinition.getDefinition(0));
		assertEquals(7, WorldEntityDefinition.getDefinition(1).getRawSizeX());

		// Id 5 has no file, so it gets the default path type, overlay and model, and a first box
		// 256 wide.
		WorldEntityDefinition plain = WorldEntityDefinition.getDefinition(5);
		assertEquals(5, plain.getId());
		assertSame(BlockType.EMPTY, plain.getPathType());
		assertSame(ActionFlags.NONE, plain.getOverlay());
		assertNull(plain.getModelDefault());
		assertEquals(256, plain.boundingBoxes[0].width * 524919101);
	}

	@Test
	void kitDefinitionsLoadThroughStateKind()
	{
		// Part 4, gender 1, not selectable, model 42, one recolour, preview model 7.
		Archives.configArchive = archive(3, data(1, 4, 2, 1, 3, 4, 1, 0, 42, 5, 1, 0, 10, 0, 20, 6, 1, 0, 7, 0));
		ConfigDefinition.cache.clear();
		// 8955 is the value the call accepts; 0 throws, as checked at the end.
		KitDefinition kit = StateKind.loadDefinition(0, (short) 8955);
		assertTrue(kit.matches(4, 1, 0));
		assertFalse(kit.matches(4, 0, 0));
		assertTrue(kit.nonSelectable);
		assertArrayEquals(new int[] {42}, kit.models);
		assertArrayEquals(new short[] {10}, kit.recolorFrom);
		assertArrayEquals(new int[] {7}, kit.previews);
		assertSame(kit, StateKind.loadDefinition(0, (short) 8955));
		assertFalse(StateKind.loadDefinition(1, (short) 8955).nonSelectable);

		// With the archive cleared, an id not yet cached gives null.
		Archives.configArchive = null;
		assertNull(StateKind.loadDefinition(2, (short) 8955));
		assertThrows(RuntimeException.class, () -> StateKind.loadDefinition(2, (short) 0));
	}

	@Test
	void textureDefinitionLoadsItsSpriteScaledToTheTextureSize() throws Exception
	{
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 4096; i++)
		{
			// Each pixel gets its own colour, so a copied pixel shows where in the sprite it came
			// from.
			image.setRGB(i % 64, i / 64, i % 16 * 0x100000 + i / 1024 * 0x40 + 1);
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		Archive sprites = archive(5, png.toByteArray());

		// Sprite 5, no secondary sprite, tiled, direction 2, speed 3.
		AnimatedTexture texture = new AnimatedTexture(new DataReader(data(0, 5, 0, 0, 1, 2, 3)));
		assertEquals(2, texture.getAnimationDirection());
		assertEquals(3, texture.getAnimationSpeed());
		// A 64-by-64 sprite loaded at size 128 gives 128 × 128 = 16384 pixels, and pixel (5, 3)
		// takes source pixel (5 / 2, 3 / 2) = (2, 1).
		assertTrue(texture.loadPixelsFromArchive(1.0, 128, sprites));
		assertEquals(16384, texture.getPixels().length);
		assertEquals(image.getRGB(2, 1) & 0xffffff, texture.getPixels()[5 + 3 * 128]);
		// At size 64 the pixels match the sprite one to one.
		assertTrue(AnimatedTexture.loadPixelsInto(texture, 1.0, 64, sprites));
		assertEquals(image.getRGB(63, 63) & 0xffffff, texture.getPixels()[4095]);
		assertEquals(image.getRGB(17, 40) & 0xffffff, texture.getPixels()[17 + 40 * 64]);

		// Sprite 6 is not in the archive, so loading fails and the pixels stay null.
		AnimatedTexture missing = new AnimatedTexture(new DataReader(data(0, 6, 0, 0, 0, 1, 1)));
		assertFalse(missing.loadPixelsFromArchive(1.0, 64, sprites));
		assertNull(missing.getPixels());
	}

	@Test
	void iconDefinitionsLoadIntoTheHandlersStateKindLooksUp()
	{
		// Icon 0: sprite 900, label, font size 1, white text, category 3, right and bottom
		// aligned; icon 1 hidden.
		IconDefinition.loadAll(archive(IconDefinition.ICON_GROUP,
				data(1, 0, 0, 3, 0x84, 2, "Bank", 3, 1, 4, 255, 255, 255, 5, 0, 3, 7, 2, 8, 2, 0), data(6, 0)));
		// The byte argument 3 is accepted, while 2 throws.
		IconDefinition bank = StateKind.getIconDefinition(0, (byte) 3);
		assertSame(bank, StateKind.getIconDefinition(0, (byte) 3));
		assertEquals(0, bank.id * 917990275);
		assertEquals(900, bank.spriteId);
		assertEquals("Bank", bank.label);
		assertEquals(1, bank.fontSize * -1029683451);
		assertEquals(0xffffff, bank.textColor * 2117375089);
		assertEquals(3, bank.getCategory(0));
		assertEquals(2, bank.horizontalAlignment.value * 1148356703);
		assertEquals(2, bank.verticalAlignment.value * 1958491635);
		assertFalse(StateKind.getIconDefinition(1, (byte) 3).visible);

		// An id that has no definition gives a new default object on every call, with visible set.
		IconDefinition unknown = StateKind.getIconDefinition(9, (byte) 3);
		assertTrue(unknown.visible);
		assertEquals(9, unknown.id * 917990275);
		assertEquals(1, unknown.horizontalAlignment.value * 1148356703);
		assertNotSame(unknown, StateKind.getIconDefinition(9, (byte) 3));
		assertThrows(RuntimeException.class, () -> StateKind.getIconDefinition(0, (byte) 2));
	}

	/**
	 * Copies the values into a new list of kind INT with the same length.
	 */
	static ObjectList ints(int... values)
	{
		ObjectList list = new ObjectList(ArrayKind.INT, values.length);
		System.arraycopy(values, 0, list.ints, 0, values.length);
		return list;
	}

	static ObjectList strings(String... values)
	{
		ObjectList list = new ObjectList(ArrayKind.strings, values.length);
		System.arraycopy(values, 0, list.objects, 0, values.length);
		return list;
	}

	@Test
	void scriptArraysRotateFillAndJoin()
	{
		ObjectList numbers = ints(1, 2, 3, 4, 5);
		// Rotating right by 2 turns 1, 2, 3, 4, 5 into 4, 5, 1, 2, 3; rotating by -2 undoes it,
		// and rotating by 5, the length, changes nothing.
		NodeList.sortRotated(numbers, 2, 0);
		assertArrayEquals(new int[] {4, 5, 1, 2, 3}, numbers.ints);
		NodeList.sortRotated(numbers, -2, 0);
		assertArrayEquals(new int[] {1, 2, 3, 4, 5}, numbers.ints);
		NodeList.sortRotated(numbers, 5, 0);
		assertArrayEquals(new int[] {1, 2, 3, 4, 5}, numbers.ints);

		ObjectList letters = strings("a", "b", "c", "d", "e");
		NodeList.sortRotated(letters, 2, 0);
		assertArrayEquals(new Object[] {"d", "e", "a", "b", "c"}, letters.objects);
		ObjectList longs = new ObjectList(ArrayKind.LONG, 3);
		longs.longs[0] = 1;
		// Rotating [1, 0, 0] right by 1 gives [0, 1, 0].
		NodeList.sortRotated(longs, 1, 0);
		assertArrayEquals(new long[] {0, 1, 0}, longs.longs);

		ObjectList ramp = ints(0, 0, 0, 0, 0, 0);
		// Starts at 10 and steps by 3 from index 2 for 3 values, giving 10, 13, 16.
		TableLoader.fillRamp(ramp, 10, 3, 2, 3, (byte) 0);
		assertArrayEquals(new int[] {0, 0, 10, 13, 16, 0}, ramp.ints);
		TableLoader.fillRamp(ramp, 1, 1, -4, 2, (byte) 0);
		assertArrayEquals(new int[] {1, 2, 10, 13, 16, 0}, ramp.ints);
		// A count of 100 from index 4 stops at the list's end, so only two 7s are written.
		TableLoader.fillRamp(ramp, 7, 0, 4, 100, (byte) 0);
		assertArrayEquals(new int[] {1, 2, 10, 13, 7, 7}, ramp.ints);
		TableLoader.fillRamp(ramp, 5, -1, 3, -1, (byte) 0);
		assertArrayEquals(new int[] {1, 2, 10, 5, 4, 3}, ramp.ints);
		// fillRamp throws for a string list.
		assertThrows(RuntimeException.class, () -> TableLoader.fillRamp(letters, 0, 1, 0, 1, (byte) 0));

		// No separator follows the last element, so one element stands alone and an empty list
		// gives the empty string; a list that is not strings throws.
		assertEquals("a, b, c", WidgetNodeEntry.joinStrings(strings("a", "b", "c"), ", ", (byte) 1));
		assertEquals("a", WidgetNodeEntry.joinStrings(strings("a"), ", ", (byte) 1));
		assertEquals("", WidgetNodeEntry.joinStrings(strings(), ", ", (byte) 1));
		assertThrows(RuntimeException.class, () -> WidgetNodeEntry.joinStrings(numbers, ", ", (byte) 1));
	}

	@Test
	void keyedConstantsAreFoundByTheirKeys()
	{
		assertEquals(7, StateKind.MODE_TWO.getKey(0));
		assertEquals(7, StateKind.MODE_TWO.key());
		assertEquals(-1, StateKind.MODE_NONE.key());
		assertEquals(3, Ordering.KIND_C.getKey(0));
		assertEquals(3, Ordering.KIND_C.key());
		// findConstant returns the constant whose key matches, WALL for 2 here, and null when no
		// element has the key.
		assertSame(BlockType.WALL, MidiSynth.findConstant(new BlockType[] {BlockType.SOLID, BlockType.FLOOR, BlockType.WALL, BlockType.WATER}, 2, 0));
		assertNull(MidiSynth.findConstant(new BlockType[] {BlockType.SOLID, BlockType.FLOOR}, 3, 0));
		ActionFlags range = (ActionFlags) MidiSynth.findConstant(ActionFlagTable.valuesFor((byte) 1), 2, 0);
		assertTrue(range.rangeActionsEnabled);
		assertFalse(range.extraActionsEnabled);
		assertEquals(4, BitPacking.decodeCount(0x12345));
		assertEquals(52, BitPacking.extractMiddle(0x12345));
	}
}
