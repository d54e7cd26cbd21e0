package unnamed;

/**
 * Hands out transforms from the ModelTransform pool.
 */
final class TransformFactory
{
	static ModelTransform create(byte guard)
	{
		return ModelTransform.obtainPooled();
	}
}
