package unnamed;

/**
 * The conditions a component sets on its options.
 */
final class Conditions
{
	/**
	 * True while every condition of the component holds.
	 */
	static boolean evaluate(Extent component, int guard)
	{
		for (int i = 0; i < component.conditionCount * -852257533; i++)
		{
			if (client.varps[component.conditionVarps[i]] != component.conditionValues[i])
			{
				return false;
			}
		}
		return true;
	}
}
