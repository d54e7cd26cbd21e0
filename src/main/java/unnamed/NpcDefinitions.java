package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The NPC definitions a player can appear as, read from group GROUP of the config archive (file =
 * NPC id) and kept in a 64-entry cache: opcode 1 the model ids, 2 the recolour pairs, 0 the end.
 */
public final class NpcDefinitions
{
	static final int GROUP = 9;

	static final Map<Integer, NpcDefinition> cache = new LinkedHashMap<Integer, NpcDefinition>(64, 0.75F, true)
	{
		@Override
		protected boolean removeEldestEntry(Map.Entry<Integer, NpcDefinition> eldest)
		{
			return size() > 64;
		}
	};

	static NpcDefinition get(int id, int guard)
	{
		NpcDefinition definition = cache.get(id);
		if (definition == null)
		{
			definition = new NpcDefinition();
			byte[] data = Archives.configArchive == null ? null : Archives.configArchive.getFile(GROUP, id, 0);
			if (data != null)
			{
				decode(definition, new DataReader(data));
			}
			cache.put(id, definition);
		}
		return definition;
	}

	static void decode(NpcDefinition definition, DataReader reader)
	{
		for (int opcode = reader.readUnsignedByte(0); opcode != 0; opcode = reader.readUnsignedByte(0))
		{
			if (opcode == 1)
			{
				definition.models = KitDefinition.readIds(reader);
			}
			else if (opcode == 2)
			{
				int count = reader.readUnsignedByte(0);
				definition.recolorFrom = new short[count];
				definition.recolorTo = new short[count];
				for (int i = 0; i < count; i++)
				{
					definition.recolorFrom[i] = (short) reader.readUnsignedShort(0);
					definition.recolorTo[i] = (short) reader.readUnsignedShort(0);
				}
			}
		}
	}
}
