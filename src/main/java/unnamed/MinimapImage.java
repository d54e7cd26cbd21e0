package unnamed;

/**
 * The minimap image: 512 by 512 RGB pixels that the map builder draws into once bound.
 */
public class MinimapImage
{
	final int width = 512;

	final int height = 512;

	final int[] pixels = new int[width * height];

	/**
	 * Makes this image the target of Renderer's drawing.
	 */
	void bind()
	{
		Renderer.bind(pixels, width);
	}
}
