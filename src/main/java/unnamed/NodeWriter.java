package unnamed;

/**
 * Receives a skeleton's bone matrices for one pose, one slot per bone; it is ready once every slot
 * is written. renderFlag (kept encoded) is the flag a pass hands on with each bone.
 */
public class NodeWriter
{
	Matrix4[] matrices;

	int renderFlag;

	int getSlotCount(short guard)
	{
		return matrices.length;
	}

	boolean isReady(byte guard)
	{
		for (Matrix4 matrix : matrices)
		{
			if (matrix == null)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Stores the skinning matrix of node's pose in slot index, if index is below slotCount.
	 */
	void writeNode(int pose, Node2 node, int index, int slotCount, int guard)
	{
		if (index < slotCount)
		{
			matrices[index] = node.getFrame(pose);
		}
	}

	/**
	 * Stores the skinning matrix of node's pose in phase in slot index.
	 */
	void writePhaseNode(RenderPhase phase, int pose, Node2 node, int index, int flag)
	{
		if (index < matrices.length)
		{
			matrices[index] = node.getFrameForRender(phase, pose);
		}
	}
}
