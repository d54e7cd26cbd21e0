package unnamed;

/**
 * A bone of a NodeList skeleton: the ModelCache node read from the skeleton's stream, one matrix
 * per pose, under the name NodeList gives it.
 */
public class Node2 extends ModelCache
{
	Node2(int poses, ByteReader reader, boolean flag)
	{
		super(poses, reader, flag);
	}

	/**
	 * Drops the matrices derived from pose's bind matrix, so they are rebuilt on next use.
	 */
	void resetFrame(int pose)
	{
		if (cachedModels != null)
		{
			cachedModels[pose] = null;
		}
		modelSlots[pose] = null;
	}

	void releaseFrame(int pose)
	{
		clearModel(pose);
	}
}
