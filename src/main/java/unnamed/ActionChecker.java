package unnamed;

import java.util.Arrays;

/**
 * Which groups of menu actions a world view allows, for each kind of target: one on the local
 * view or on no view (self), one on an owned entity, or one on any other.
 */
public class ActionChecker
{
	static final int BASIC = 0;
	static final int TARGET = 1;
	static final int USE = 2;
	static final int RANGE = 3;
	static final int OBJECT_INSPECT = 4;
	static final int ENTITY_INSPECT = 5;
	static final int ITEM_INSPECT = 6;

	static final int SELF = 1;
	static final int OWNED = 2;
	static final int OTHER = 4;

	/** Per group, the kinds of target it is allowed on (SELF, OWNED, OTHER bits). */
	final int[] masks = new int[7];

	/** A checker that allows every group on every target. */
	ActionChecker()
	{
		Arrays.fill(masks, SELF | OWNED | OTHER);
	}

	boolean allows(int group, boolean hasOwner, boolean noTarget, boolean isSelf)
	{
		int kind = noTarget || isSelf ? SELF : hasOwner ? OWNED : OTHER;
		return (masks[group] & kind) != 0;
	}

	boolean allowsBasicActions(boolean hasOwner, boolean noTarget, boolean isSelf, byte guard)
	{
		return allows(BASIC, hasOwner, noTarget, isSelf);
	}

	boolean allowsTargetActions(boolean hasOwner, boolean noTarget, boolean isSelf, byte guard)
	{
		return allows(TARGET, hasOwner, noTarget, isSelf);
	}

	boolean allowsUseActions(boolean hasOwner, boolean noTarget, boolean isSelf, int guard)
	{
		return allows(USE, hasOwner, noTarget, isSelf);
	}

	boolean allowsRangeActions(boolean hasOwner, boolean noTarget, boolean isSelf, int guard)
	{
		return allows(RANGE, hasOwner, noTarget, isSelf);
	}

	boolean allowsItemInspect(boolean hasOwner, boolean noTarget, boolean isSelf, int guard)
	{
		return allows(ITEM_INSPECT, hasOwner, noTarget, isSelf);
	}

	static boolean allowsObjectInspect(ActionChecker checker, boolean hasOwner, boolean noTarget, boolean isSelf, int guard)
	{
		return checker.allows(OBJECT_INSPECT, hasOwner, noTarget, isSelf);
	}

	static boolean allowsEntityInspect(ActionChecker checker, boolean hasOwner, boolean noTarget, boolean isSelf, byte guard)
	{
		return checker.allows(ENTITY_INSPECT, hasOwner, noTarget, isSelf);
	}
}
