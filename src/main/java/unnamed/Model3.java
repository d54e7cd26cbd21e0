package unnamed;

/**
 * A model with its vertex data.
 */
public class Model3
{
	final VertexData data = new VertexData();

	/**
	 * The model's float vertex array, shared with its users.
	 */
	static final class VertexData
	{
		float[] floats;
	}
}
