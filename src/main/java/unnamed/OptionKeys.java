package unnamed;

/**
 * Sets the key bindings of a component's option row.
 */
public final class OptionKeys
{
	static final int ROWS = 11;

	static void assign(ChatLine component, int row, byte[] keys, byte[] modifiers, int guard)
	{
		if (component.optionKeys == null)
		{
			component.optionKeys = new byte[ROWS][];
			component.optionModifiers = new byte[ROWS][];
		}
		component.optionKeys[row] = keys;
		component.optionModifiers[row] = modifiers;
	}
}
