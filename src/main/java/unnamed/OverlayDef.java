package unnamed;

/**
 * A tile painted in one colour over its whole square; the colour (RGB) is kept encoded, read with
 * 327794079.
 */
public class OverlayDef
{
	int color;

	OverlayDef(int rgb)
	{
		this.color = rgb * -1340727713;
	}
}
