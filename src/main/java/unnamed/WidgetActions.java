package unnamed;

/**
 * The action a component offers on its selected slot (the text of a spell or target action).
 */
public class WidgetActions
{
	/**
	 * The component's selected action text, or null when it has none or only blanks.
	 */
	static String getSelectedAction(ChatLine component, int guard)
	{
		String action = component.selectedAction;
		return action == null || action.trim().isEmpty() ? null : action;
	}
}
