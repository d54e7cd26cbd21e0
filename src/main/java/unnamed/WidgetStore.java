package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The interface components by id, and their dynamic children.
 */
public class WidgetStore
{
	final Map<Integer, Extent> components = new HashMap<>();

	void add(Extent component)
	{
		components.put(component.componentId * -117435851, component);
	}

	Extent lookup(int id, int guard)
	{
		return components.get(id);
	}

	/**
	 * The component itself for child -1, else its dynamic child of that index, or null.
	 */
	Extent lookupChild(int id, int child, int guard)
	{
		Extent component = lookup(id, guard);
		if (component == null || child == -1)
		{
			return component;
		}
		if (component.children == null || child < 0 || child >= component.children.length)
		{
			return null;
		}
		return component.children[child];
	}

	Extent find(int id, int child, int guard)
	{
		return lookupChild(id, child, guard);
	}
}
