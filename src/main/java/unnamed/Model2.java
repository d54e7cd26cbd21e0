package unnamed;

/**
 * A model of the scene as the renderer takes it: the model's data from the model archive, the
 * animation frame applied to it (-1 for none), and renderData, what the renderer made of it once
 * it has taken it (null until then).
 */
public class Model2 extends LinkedLongNode
{
	final byte[] data;

	int frame = -1;

	/** The frame of a second animation posing the model at the same time; -1 for none. */
	int secondFrame = -1;

	Object renderData;

	/** The skinning matrix of each bone of the frame the model is posed at; null when unposed. */
	Matrix4[] bones;

	/** The colours (16-bit HSL) the model's colour changes put in, in order; null for none. */
	short[] colors;

	Model2(byte[] data)
	{
		this.data = data;
	}

	/**
	 * The same copy, as the look's model cache asks for it.
	 */
	Model2 copy(boolean posable)
	{
		return copy();
	}

	/**
	 * A model sharing this one's data and render data, to be posed on its own.
	 */
	Model2 copy()
	{
		Model2 copy = new Model2(data);
		copy.frame = frame;
		copy.secondFrame = secondFrame;
		copy.renderData = renderData;
		copy.colors = colors;
		return copy;
	}
}
