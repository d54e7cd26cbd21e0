package unnamed;

/**
 * A worn item's definition: the slot it is worn in, up to two slots it hides, and its body models
 * and preview models per gender, with the colours it recolours. Slots are kept encoded: wearSlot
 * read with -1346671547, hiddenSlot with 1673341709, hiddenSlot2 with 341471191.
 */
public class ItemDefinition extends LinkedLongNode
{
	int wearSlot;

	/** -1 when none. */
	int hiddenSlot = 1533961275;

	int hiddenSlot2 = -1881469927;

	/** Model ids by gender (0, 1): worn on the body, and shown in the preview. */
	final int[][] models = new int[2][];

	final int[][] previews = new int[2][];

	short[] recolorFrom;

	short[] recolorTo;

	/**
	 * Reads the definition's opcodes up to opcode 0: 1 wear slot, 2 and 3 hidden slots, 4 and 5
	 * body model ids of gender 0 and 1, 6 and 7 preview model ids, 8 recolour pairs.
	 */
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
				wearSlot = reader.readUnsignedByte(0) * 1953023629;
			}
			else if (opcode == 2)
			{
				hiddenSlot = reader.readUnsignedByte(0) * -1533961275;
			}
			else if (opcode == 3)
			{
				hiddenSlot2 = reader.readUnsignedByte(0) * 1881469927;
			}
			else if (opcode == 4 || opcode == 5)
			{
				models[opcode - 4] = KitDefinition.readIds(reader);
			}
			else if (opcode == 6 || opcode == 7)
			{
				previews[opcode - 6] = KitDefinition.readIds(reader);
			}
			else if (opcode == 8)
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
		}
	}

	boolean isModelLoaded(int gender, TextureOverride override, int guard)
	{
		return KitDefinition.areLoaded(models[gender]);
	}

	static boolean isPreviewLoaded(ItemDefinition definition, int gender, TextureOverride override, byte guard)
	{
		return KitDefinition.areLoaded(definition.previews[gender]);
	}

	static NodeLookup getModel(ItemDefinition definition, int gender, TextureOverride override, byte guard)
	{
		return definition.build(definition.models[gender], override);
	}

	NodeLookup getPreview(int gender, TextureOverride override, byte guard)
	{
		return build(previews[gender], override);
	}

	/** Another name of getPreview, called by a copy that never runs. */
	NodeLookup createPreview(int gender, TextureOverride override, byte guard)
	{
		return getPreview(gender, override, guard);
	}

	/**
	 * The models merged and recoloured: the override's colours, where it gives them, take the
	 * place of the item's own.
	 */
	NodeLookup build(int[] ids, TextureOverride override)
	{
		return build(ids, recolorFrom, recolorTo, override);
	}

	/**
	 * The models merged and recoloured from one set of colours to the other (or the override's).
	 */
	static NodeLookup build(int[] ids, short[] recolorFrom, short[] recolorTo, TextureOverride override)
	{
		if (ids == null || ids.length == 0)
		{
			return null;
		}
		NodeLookup[] parts = new NodeLookup[ids.length];
		for (int i = 0; i < ids.length; i++)
		{
			parts[i] = NodeLookup.load(KitDefinition.modelArchive, ids[i]);
		}
		NodeLookup model = parts.length == 1 ? parts[0] : new NodeLookup(parts, parts.length);
		if (recolorFrom != null)
		{
			short[] to = override != null && override.recolors != null ? override.recolors : recolorTo;
			for (int i = 0; i < recolorFrom.length && i < to.length; i++)
			{
				model.recolor(recolorFrom[i], to[i]);
			}
		}
		return model;
	}
}
