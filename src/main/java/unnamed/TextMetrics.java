package unnamed;

import java.awt.FontMetrics;

/**
 * The metrics a TextField is activated with; they can be taken from an AWT font.
 */
public class TextMetrics extends Metrics
{
	/**
	 * Measures every char of the font, so any char a user types or pastes has a width.
	 */
	TextMetrics(FontMetrics fontMetrics)
	{
		super(new int[65536], fontMetrics.getHeight());
		for (int ch = 0; ch < charWidths.length; ch++)
		{
			charWidths[ch] = fontMetrics.charWidth((char) ch);
		}
	}
}
