package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * A font for map labels, drawn into ImageUtil's raster. Text breaks into lines at "<br>" and,
 * given a width, between words.
 */
public class Font2
{
	final Font font;

	final FontMetrics metrics;

	final int lineHeight;

	Font2(int size)
	{
		this.font = new Font(Font.SANS_SERIF, Font.PLAIN, size);
		this.metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics().getFontMetrics(font);
		this.lineHeight = metrics.getHeight();
	}

	int stringWidth(String text)
	{
		return metrics.stringWidth(text);
	}

	List<String> wrap(String text, int width)
	{
		List<String> lines = new ArrayList<>();
		for (String part : text.split("<br>", -1))
		{
			String line = "";
			for (String word : part.split(" ", -1))
			{
				String joined = line.isEmpty() ? word : line + " " + word;
				if (!line.isEmpty() && stringWidth(joined) > width)
				{
					lines.add(line);
					line = word;
				}
				else
				{
					line = joined;
				}
			}
			lines.add(line);
		}
		return lines;
	}

	int countLines(String text, int width)
	{
		return wrap(text, width).size();
	}

	int lineCount(String text, int width)
	{
		return countLines(text, width);
	}

	/**
	 * Fills lines with the text's lines, wrapped at widths[0] when widths is given; returns the
	 * number of lines.
	 */
	int splitLines(String text, int[] widths, String[] lines)
	{
		List<String> wrapped = wrap(text, widths == null ? Integer.MAX_VALUE : widths[0]);
		for (int i = 0; i < wrapped.size() && i < lines.length; i++)
		{
			lines[i] = wrapped.get(i);
		}
		return wrapped.size();
	}

	/**
	 * Draws the text wrapped to the box (x, y, width, height), lineHeight apart. hAlign 0 is left,
	 * 1 centre, 2 right; vAlign 0 is top, 1 middle, 2 bottom. A shadow colour of -1 draws no
	 * shadow; any other is drawn one pixel down and right.
	 */
	void drawWrapped(String text, int x, int y, int width, int height, int argb, int shadow, int hAlign, int vAlign, int lineHeight)
	{
		List<String> lines = wrap(text, width);
		int top = y + (height - lines.size() * lineHeight) * vAlign / 2;
		Graphics2D g = ImageUtil.graphics();
		try
		{
			g.setFont(font);
			for (int i = 0; i < lines.size(); i++)
			{
				String line = lines.get(i);
				int left = x + (width - stringWidth(line)) * hAlign / 2;
				int baseline = top + i * lineHeight + metrics.getAscent();
				if (shadow != -1)
				{
					g.setColor(new Color(shadow));
					g.drawString(line, left + 1, baseline + 1);
				}
				g.setColor(new Color(argb, true));
				g.drawString(line, left, baseline);
			}
		}
		finally
		{
			g.dispose();
		}
	}
}
