/*
 * Stand-in for the 3D model toolkit of the renderer, which is not rebuilt here: a model is kept as
 * the data of its parts (as the model archive holds them) with the colour changes asked of it, and
 * lighting it only hands that on to the Model2 the renderer takes. NodeLookup is its name in the
 * client's files.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class ModelParts
{
	/** The data of each part. */
	final byte[][] parts;

	/** The colour changes asked for, in order: recolorFrom[i] becomes recolorTo[i]. */
	short[] recolorFrom = new short[0];

	short[] recolorTo = new short[0];

	ModelParts(byte[] data)
	{
		this.parts = new byte[][] {data};
	}

	/**
	 * A model of the first count parts (null ones skipped), keeping their colour changes.
	 */
	ModelParts(ModelParts[] models, int count)
	{
		List<byte[]> merged = new ArrayList<>();
		for (int i = 0; i < count; i++)
		{
			if (models[i] != null)
			{
				Collections.addAll(merged, models[i].parts);
				for (int k = 0; k < models[i].recolorFrom.length; k++)
				{
					recolor(models[i].recolorFrom[k], models[i].recolorTo[k]);
				}
			}
		}
		this.parts = merged.toArray(new byte[0][]);
	}

	/**
	 * The model of an id: the file the archive holds for it.
	 */
	static NodeLookup load(Archive archive, int id)
	{
		return new NodeLookup(archive.getFile(id, 0));
	}

	void recolor(short from, short to)
	{
		recolorFrom = Arrays.copyOf(recolorFrom, recolorFrom.length + 1);
		recolorTo = Arrays.copyOf(recolorTo, recolorTo.length + 1);
		recolorFrom[recolorFrom.length - 1] = from;
		recolorTo[recolorTo.length - 1] = to;
	}

	void recolorAlt(short from, short to)
	{
		recolor(from, to);
	}

	/**
	 * The lit model for the renderer: the parts' data one after the other, with the colours its
	 * colour changes put in. The light (ambient, contrast and direction) is not used by this
	 * stand-in.
	 */
	static Model2 toModel(ModelParts model, int ambient, int contrast, int x, int y, int z)
	{
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		for (byte[] part : model.parts)
		{
			if (part != null)
			{
				data.writeBytes(part);
			}
		}
		Model2 lit = new Model2(data.toByteArray());
		lit.colors = model.recolorTo.length == 0 ? null : model.recolorTo.clone();
		return lit;
	}
}
