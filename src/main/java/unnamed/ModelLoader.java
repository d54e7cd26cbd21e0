package unnamed;

/**
 * Builds the model of a spot animation for one animation frame.
 */
public final class ModelLoader
{
	/**
	 * A copy of the definition's model posed at the frame (-1 leaves it unposed): the frame's bone
	 * matrices, when it and its skeleton can be read, go with it. Null while the model cannot be
	 * read.
	 */
	static Model2 loadAnimated(GraphicDefinition definition, int frameId, int guard)
	{
		Model2 model = definition.getCachedModel((byte) 0);
		if (model == null)
		{
			return null;
		}
		Model2 posed = model.copy();
		posed.frame = frameId;
		AnimationFrame frame = frameId < 0 ? null : AnimationFrame.get(frameId);
		posed.bones = frame == null ? null : frame.pose();
		return posed;
	}
}
