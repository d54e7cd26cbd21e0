package unnamed;

/**
 * A tile split by a shape: the pixels of the shape mask take overlayColour, the rest color.
 * textureId picks the mask of Canvas.shapeMasks, shapeId its rotation in Canvas.shapeOrderings.
 */
public class UnderlayDef
{
	int textureId;

	int shapeId;

	int color;

	int overlayColour;

	UnderlayDef(int textureId, int shapeId, int color, int overlayColour)
	{
		this.textureId = textureId;
		this.shapeId = shapeId;
		this.color = color;
		this.overlayColour = overlayColour;
	}
}
