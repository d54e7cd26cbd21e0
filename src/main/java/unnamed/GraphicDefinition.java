package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A spot animation (graphic) definition: its model and the sequence that animates it. Decoded
 * from file id of group GROUP of the config archive, a list of opcodes ended by 0: 1 then u16
 * model id (a file of the model archive), 2 then u16 sequence id. The sequence id is kept encoded
 * (read with -1030434629); -1 is none.
 */
public class GraphicDefinition
{
	static final int GROUP = 40;

	static final Map<Integer, GraphicDefinition> cache = new HashMap<>();

	int modelId = -1;

	int sequenceId = -1 * -413338509;

	Model2 model;

	/**
	 * The definition of an id, decoded once; a missing file gives a definition without model and
	 * sequence.
	 */
	static GraphicDefinition get(int id)
	{
		GraphicDefinition definition = cache.get(id);
		if (definition == null)
		{
			definition = new GraphicDefinition();
			byte[] data = Archives.configArchive == null ? null : Archives.configArchive.getFile(GROUP, id, 0);
			if (data != null)
			{
				definition.decode(new ByteReader(data));
			}
			cache.put(id, definition);
		}
		return definition;
	}

	void decode(ByteReader in)
	{
		for (int opcode = in.readUnsignedByte(); opcode != 0; opcode = in.readUnsignedByte())
		{
			if (opcode == 1)
			{
				modelId = in.readUnsignedShort(0);
			}
			else if (opcode == 2)
			{
				sequenceId = in.readUnsignedShort(0) * -413338509;
			}
		}
	}

	/**
	 * The model, read from the model archive the first time; null while it cannot be read.
	 */
	Model2 getCachedModel(byte guard)
	{
		if (model == null && modelId >= 0 && KitDefinition.modelArchive != null)
		{
			byte[] data = KitDefinition.modelArchive.getFile(modelId, 0);
			if (data != null)
			{
				model = new Model2(data);
			}
		}
		return model;
	}
}
