package unnamed;

/**
 * Builds the model of a spot animation for one animation frame.
 */
public final class ModelLoader
{
	/**
	 * A copy of the definition's model posed at the frame (-1 leaves it unposed); null while the
	 * model cannot be read.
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
		return posed;
	}
}
