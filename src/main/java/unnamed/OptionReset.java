package unnamed;

/**
 * Clears the key bindings and numbers of a component's option row.
 */
public final class OptionReset
{
	static void clear(ChatLine component, int row, byte guard)
	{
		if (component.optionKeys != null)
		{
			component.optionKeys[row] = null;
			component.optionModifiers[row] = null;
		}
		if (component.optionFirstValues != null)
		{
			component.optionFirstValues[row] = 0;
			component.optionSecondValues[row] = 0;
		}
	}
}
