package unnamed;

/**
 * Builds the lit model of an NPC (a player appearing as one), posed by up to two animations.
 */
public final class NpcModelBuilder
{
	/**
	 * Null when the NPC has no models.
	 */
	static Model2 build(NpcDefinition definition, Animation first, int firstFrame, Animation second, int secondFrame, TextureOverride override, int guard)
	{
		NodeLookup parts = definition.getPreview(override, 0);
		if (parts == null)
		{
			return null;
		}
		Model2 model = NodeLookup.toModel(parts, 64, 850, -30, -50, -30);
		if (first != null && second != null)
		{
			return Animation.applyBoth(first, model, firstFrame, second, secondFrame, 0);
		}
		if (first != null)
		{
			return first.apply(model, firstFrame, (byte) 0);
		}
		if (second != null)
		{
			return second.apply(model, secondFrame, (byte) 0);
		}
		return model.copy(true);
	}
}
