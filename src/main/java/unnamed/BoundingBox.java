package unnamed;

/**
 * The footprint of a world entity: its size and offset, with the half extents and squared radius
 * that {@link ImageBounds} derives.
 */
public class BoundingBox extends ImageBounds
{
	BoundingBox(int width, int height, int offsetX, int offsetY)
	{
		super(width, height, offsetX, offsetY, 0, 0);
	}
}
