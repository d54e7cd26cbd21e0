package unnamed;

/**
 * A map icon definition: its sprite, label, font size, text colour, alignment, category and
 * whether it is shown. Decoded from group ICON_GROUP of the config archive into
 * LongCodec.handlers by loadAll. Opcodes: 1 sprite id (int), 2 label (string), 3 font size (byte),
 * 4 text colour (3 bytes), 5 category (short), 6 hidden, 7 horizontal and 8 vertical alignment
 * (byte each), 0 ends.
 */
public class IconDefinition
{
	static final int ICON_GROUP = 35;

	/**
	 * The icon sprites loaded so far, by sprite id.
	 */
	static ObjectCache pending = new ObjectCache(64);

	int id;

	boolean visible = true;

	int spriteId = -1;

	int category;

	String label;

	String labelText;

	int fontSize;

	int labelFontSize;

	int textColor;

	HorizontalAlignment horizontalAlignment = horizontal(1);

	VerticalAlignment verticalAlignment = vertical(0);

	IconDefinition(int id)
	{
		this.id = id * 604207915;
	}

	/**
	 * Fills LongCodec.handlers with every icon definition of the archive.
	 */
	static void loadAll(Archive archive)
	{
		IconDefinition[] definitions = new IconDefinition[archive.getFileCount(ICON_GROUP, (byte) 0)];
		for (int id = 0; id < definitions.length; id++)
		{
			byte[] data = archive.getFile(ICON_GROUP, id, 0);
			if (data != null)
			{
				definitions[id] = new IconDefinition(id);
				definitions[id].decode(new DataReader(data));
			}
		}
		LongCodec.handlers = definitions;
	}

	void decode(DataReader reader)
	{
		while (true)
		{
			int opcode = reader.readUnsignedByte(0);
			if (opcode == 0)
			{
				return;
			}
			if (opcode == 1)
			{
				spriteId = reader.readInt(0);
			}
			else if (opcode == 2)
			{
				label = reader.readString(0);
			}
			else if (opcode == 3)
			{
				fontSize = reader.readUnsignedByte(0) * 1910664653;
			}
			else if (opcode == 4)
			{
				textColor = ColorDefinition.readColor(reader) * -969102191;
			}
			else if (opcode == 5)
			{
				category = reader.readUnsignedShort(0);
			}
			else if (opcode == 6)
			{
				visible = false;
			}
			else if (opcode == 7)
			{
				horizontalAlignment = horizontal(reader.readUnsignedByte(0));
			}
			else if (opcode == 8)
			{
				verticalAlignment = vertical(reader.readUnsignedByte(0));
			}
		}
	}

	static HorizontalAlignment horizontal(int value)
	{
		for (HorizontalAlignment alignment : HorizontalAlignment.values())
		{
			if (alignment.value * 1148356703 == value)
			{
				return alignment;
			}
		}
		return null;
	}

	static VerticalAlignment vertical(int value)
	{
		for (VerticalAlignment alignment : VerticalAlignment.values())
		{
			if (alignment.value * 1958491635 == value)
			{
				return alignment;
			}
		}
		return null;
	}

	int getCategory(int guard)
	{
		return category;
	}

	/**
	 * The name the world map's icons use for getSprite.
	 */
	RecordEntry getEntry(boolean alternate, int guard)
	{
		return getSprite(alternate, guard);
	}

	/**
	 * The icon's sprite from the sprite store, cached in pending, or null when it has none.
	 */
	RecordEntry getSprite(boolean alternate, int guard)
	{
		if (spriteId < 0)
		{
			return null;
		}
		RecordEntry sprite = (RecordEntry) ObjectCache.get(pending, spriteId);
		if (sprite == null)
		{
			sprite = RecordLoader.load(Client.store, spriteId, 0, (byte) 0);
			if (sprite != null)
			{
				ObjectCache.put(pending, sprite, spriteId);
			}
		}
		return sprite;
	}
}
