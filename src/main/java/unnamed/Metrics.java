package unnamed;

/**
 * Font metrics a TextLayout measures with: the advance of each char, indexed by the char, and the
 * height of one line.
 */
public class Metrics
{
	int[] charWidths;

	/**
	 * The same array as charWidths, under the name TileRange reads.
	 */
	int[] advances;

	int lineHeight;

	int[] glyphWidths;

	int[] spaceAdvances;

	int[] altCharWidths;

	int[] maskCharWidths;

	int lineSpacing;

	Metrics(int[] charWidths, int lineHeight)
	{
		this.charWidths = charWidths;
		this.advances = charWidths;
		this.lineHeight = lineHeight;
	}
}
