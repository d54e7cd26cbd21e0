package unnamed;

/**
 * A body kit a player can wear: its body part and gender, whether the design screen may pick it,
 * its model ids with their recolours, and the model ids of its preview. Decoded from group 3 of
 * the config archive (StateKind.loadDefinition). Opcodes: 1 part (byte), 2 gender (byte),
 * 3 not selectable, 4 models (count byte, then shorts), 5 recolours (count byte, then pairs of
 * shorts), 6 preview models (count byte, then shorts), 0 ends.
 */
public class KitDefinition extends LinkedLongNode
{
	static ObjectCache cache = new ObjectCache(64);

	/**
	 * The archive of model data, one group per model id; set when the cache is opened.
	 */
	static Archive modelArchive;

	int part = -1;

	int gender;

	boolean nonSelectable;

	int[] models;

	short[] recolorFrom;

	short[] recolorTo;

	int[] previews;

	void decode(DataReader reader, byte guard)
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
				part = reader.readUnsignedByte(0);
			}
			else if (opcode == 2)
			{
				gender = reader.readUnsignedByte(0);
			}
			else if (opcode == 3)
			{
				nonSelectable = true;
			}
			else if (opcode == 4)
			{
				models = readIds(reader);
			}
			else if (opcode == 5)
			{
				int count = reader.readUnsignedByte(0);
				recolorFrom = new short[count];
				recolorTo = new short[count];
				for (int i = 0; i < count; i++)
				{
					recolorFrom[i] = (short) reader.readUnsignedShort(0);
					recolorTo[i] = (short) reader.readUnsignedShort(0);
				}
			}
			else if (opcode == 6)
			{
				previews = readIds(reader);
			}
		}
	}

	static int[] readIds(DataReader reader)
	{
		int[] ids = new int[reader.readUnsignedByte(0)];
		for (int i = 0; i < ids.length; i++)
		{
			ids[i] = reader.readUnsignedShort(0);
		}
		return ids;
	}

	boolean matches(int part, int gender, int guard)
	{
		return this.part == part && this.gender == gender;
	}

	boolean isModelLoaded(int guard)
	{
		return areLoaded(models);
	}

	static boolean isPreviewLoaded(KitDefinition definition, int guard)
	{
		return areLoaded(definition.previews);
	}

	static boolean areLoaded(int[] ids)
	{
		if (ids != null)
		{
			for (int id : ids)
			{
				if (!modelArchive.isFileReady(id, 0))
				{
					return false;
				}
			}
		}
		return true;
	}

	NodeLookup getModel(int guard)
	{
		return merge(models);
	}

	NodeLookup getPreview(int guard)
	{
		return merge(previews);
	}

	/**
	 * The models of ids merged into one and recoloured, or null when there are none.
	 */
	NodeLookup merge(int[] ids)
	{
		if (ids == null || ids.length == 0)
		{
			return null;
		}
		NodeLookup[] parts = new NodeLookup[ids.length];
		for (int i = 0; i < ids.length; i++)
		{
			parts[i] = NodeLookup.load(modelArchive, ids[i]);
		}
		NodeLookup model = parts.length == 1 ? parts[0] : new NodeLookup(parts, parts.length);
		if (recolorFrom != null)
		{
			for (int i = 0; i < recolorFrom.length; i++)
			{
				model.recolor(recolorFrom[i], recolorTo[i]);
			}
		}
		return model;
	}
}
