package unnamed;

/**
 * The configuration flags of a component: bit 0 lets it offer the continue entry, bit 21 lets a
 * selected spell target it.
 */
public class WidgetConfig
{
	static int getFlags(ChatLine component, int guard)
	{
		return component.configFlags;
	}
}
