package unnamed;

/**
 * A click on an option of a component that runs a script: the component, the script arguments
 * (handler), the option's text, and the option (optionIndex, read with 219341689) and sub-option
 * (actionIndex, read with 860113693) clicked. Dispatched events wait in queue for the script
 * runner.
 */
public class OptionEvent extends LinkedNode
{
	static final NodeQueue queue = new NodeQueue();

	Extent source;

	Object[] handler;

	String label;

	int optionIndex;

	int actionIndex;
}
