package unnamed;

/**
 * An interface component (widget), as the menus, the chat box and the client scripts use it.
 * Extent is its other name; the components the client makes are Extents.
 */
public class ChatLine
{
	/** Group in the top 16 bits, child in the low 16; read with -117435851, written with 1539584029. */
	int componentId;

	/** Index among its parent's dynamic children, or -1; read with 1051682921, written with 135571417. */
	int childIndex;

	/** Parent component id, or -1; read with 866954779, written with -2026996717. */
	int parentId;

	/** Position and size, each read and written with its pair: x -278344495/-140047311. */
	int x;

	/** y: 1344029017/382072553. */
	int y;

	/** width: 627778459/-370439533. */
	int width;

	/** height: -453512179/-2035320123. */
	int height;

	boolean hidden;

	/** The dynamic children, by child index. */
	Extent[] children;

	/** The component a script linked to this one. */
	Extent linkedComponent;

	/** Menu options (actions), numbered 0 to 31. */
	String[] actions;

	/** Sub-option texts of the first ten options. */
	String[][] subActions;

	/** The selected option, or -1: read with 974922215, written with -1486790185. */
	int targetActionIndex;

	/** Key bindings per option row: rows 0 to 9 and the component's own slot 10. */
	byte[][] optionKeys;

	byte[][] optionModifiers;

	/** Two numbers per option row (rows 0 to 10), set by scripts. */
	int[] optionFirstValues;

	int[] optionSecondValues;

	boolean primaryFlag;

	boolean secondaryFlag;

	/** read with -558542941, written with 1098734603. */
	int primaryValue;

	/** read with 785532579, written with -2062050037. */
	int secondaryValue;

	String primaryText;

	String secondaryText;

	/** The text of the action on its selected slot (WidgetActions.getSelectedAction), or null. */
	String selectedAction;

	/** Configuration flags (WidgetConfig.getFlags). */
	int configFlags;

	/** Bit n enables option slot n (MidiSynth.getRegionParam). */
	int actionMask;

	/** The kind of click action (1 to 6) the component has; read with 624271131. */
	int actionType;

	/** The menu parameter of the component; read with 564201471. */
	int actionParam;

	/** Whether the component's options are shown in menus. */
	boolean hasActions;

	/** Whether option clicks are reported with a tag. */
	boolean actionTag;

	/** The script arguments run for an option, when the component has them. */
	Object[] actionSource;

	/** The script arguments run when an option is clicked on the object it shows. */
	Object[] optionHandler;

	/** The number of conditions the component checks; read with -852257533. */
	int conditionCount;

	/** Condition i holds while client.varps[conditionVarps[i]] equals conditionValues[i]. */
	int[] conditionVarps;

	int[] conditionValues;

	String name;

	String tooltip;

	String spellName;

	/** A scroll range: its item count (read with 1917044539) and bounds (max 1240106845, min -475587215). */
	int count;

	int max;

	int min;

	/**
	 * Sets option index (0 to 31), growing the option array as needed.
	 */
	void setOption(int index, String text, byte guard)
	{
		if (actions == null || actions.length <= index)
		{
			String[] grown = new String[index + 1];
			if (actions != null)
			{
				System.arraycopy(actions, 0, grown, 0, actions.length);
			}
			actions = grown;
		}
		actions[index] = text;
	}

	/**
	 * Sets the sub-option text at row (0 to 9) and column, growing the table as needed.
	 */
	static void setOptionText(ChatLine component, int row, int column, String text, int guard)
	{
		if (component.subActions == null)
		{
			component.subActions = new String[10][];
		}
		String[] columns = component.subActions[row];
		if (columns == null || columns.length <= column)
		{
			String[] grown = new String[column + 1];
			if (columns != null)
			{
				System.arraycopy(columns, 0, grown, 0, columns.length);
			}
			component.subActions[row] = grown;
		}
		component.subActions[row][column] = text;
	}
}
