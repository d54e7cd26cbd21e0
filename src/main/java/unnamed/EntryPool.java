package unnamed;

/**
 * The pooled entries StateKind.popEntry hands out in order; WidgetNode2.value and id count them.
 */
final class EntryPool
{
	static WidgetNode2[] entries = new WidgetNode2[0];
}
