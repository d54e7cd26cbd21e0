package unnamed;

import java.util.ArrayList;

/**
 * A model with its vertex data, loaded from parts (group): state (kept encoded) tells whether
 * the loaded parts held data.
 */
public class Model3
{
	final VertexData data = new VertexData();

	final PartGroup group = new PartGroup();

	int state;

	/**
	 * Drops the vertex data.
	 */
	void reset(byte guard)
	{
		data.floats = null;
	}

	/**
	 * The dot product of two quaternions (their four components).
	 */
	static float dot(Quaternion first, Quaternion second, int guard)
	{
		return Quaternion.dotProduct(first, second);
	}

	/**
	 * The model's float vertex array, shared with its users.
	 */
	static final class VertexData
	{
		float[] floats;
	}

	/**
	 * The parts the model is loaded from.
	 */
	static final class PartGroup
	{
		final ArrayList<LoadEntry> entries = new ArrayList<>();
	}
}
