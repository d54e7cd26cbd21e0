/*
 * Pairs a current and a previous Key name and exposes them through RuneLite's Nameable interface.
 * setNames stores both and then posts a NameableNameChanged event through the client callbacks,
 * while assignNames stores them without posting. Ordering compares current names via
 * Key.compareTo. The text accessors return an empty string when the current name is missing.
 */
package unnamed;

import net.runelite.api.Nameable;
import net.runelite.api.events.NameableNameChanged;

public class NameableEntry implements Comparable, Nameable {

	Key currentName;
	Key previousName;
	static final int NAME_LIMIT = 130;

	public Key previousNameRef() {
		return previousName;
	}

	public Key currentNameRef(int token) {
		try {
			return currentName;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tc.bm(" + ')');
		}
	}

	public void fireNameChanged(int token) {
		NameableNameChanged changed = new NameableNameChanged(this);
		// Posts through ClientRef.client's callbacks, so that static client must be set before any
		// name change fires.
		ClientRef.client.getCallbacks().post(changed);
	}

	@Override
	public String getPrevName() {
		Key key = previousNameRef();
		// Returns null rather than an empty string when there is no previous name, unlike the text
		// accessors.
		return key == null ? null : key.getName();
	}

	public String currentText(int token) {
		try {
			if (currentName == null) {
				return "";
			}
			return currentName.getText((byte) -30);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tc.bk(" + ')');
		}
	}

	public int compareToObject(Object o) {
		return this.compareNames((NameableEntry) o, -1537700816);
	}

	public String previousText(byte mode) {
		try {
			if (previousName == null) {
				// A missing previous name gives an empty string for modes below 3; mode 3 or more
				// throws instead.
				if (mode >= 3)
					throw new IllegalStateException();

				return "";
			}
			return previousName.getText((byte) -44);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tc.bd(" + ')');
		}
	}

	public int compareNames(NameableEntry other, int token) {
		try {
			return currentName.compareTo(other.currentName, -1164730529);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tc.ax(" + ')');
		}
	}

	@Override
	public int compareTo(Object o) {
		try {
			return compareNames((NameableEntry) o, -1537700816);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tc.compareTo(" + ')');
		}
	}

	@Override
	public String getName() {
		// Dereferences currentName directly, so an entry with no current name throws
		// NullPointerException here.
		return nameRef().getName();
	}

	public int compareToBridge(Object o) {
		return this.compareNames((NameableEntry) o, -1537700816);
	}

	public Key nameRef() {
		return currentName;
	}

	public String displayText() {
		if (currentName == null) {
			return "";
		}
		return currentName.getText((byte) -49);
	}

	public int compareNameOrder(NameableEntry other) {
		return currentName.compareTo(other.currentName, -1472934300);
	}

	public int compareNameValue(NameableEntry other) {
		return currentName.compareTo(other.currentName, -1095886267);
	}

	public Key getNameValue() {
		return currentName;
	}

	public Key getNameField() {
		return currentName;
	}

	/**
	 * A null current name is rejected. With token -1312719213 it throws NullPointerException; with
	 * any other token it returns, leaving both names unchanged and firing no event. Otherwise the
	 * names are stored before the event is posted, so listeners see the new values.
	 */
	void setNames(Key currentName, Key previousName, int token) {
		try {
			if (null == currentName) {
				if (token != -1312719213)
					return;

				throw new NullPointerException();
			}
			this.currentName = currentName;
			this.previousName = previousName;
			this.fireNameChanged(-1);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tc.bt(" + ')');
		}
	}

	public Key getNameHolder() {
		return currentName;
	}

	public static void assignNames(NameableEntry target, Key currentName, Key previousName) {
		// Dereferences a null target on purpose so that it fails with a NullPointerException
		if (target == null) {
			target.getNameField();
		}
		// Same null rule as setNames but with no token escape, and no change event is posted.
		if (null == currentName) {
			throw new NullPointerException();
		}
		target.currentName = currentName;
		target.previousName = previousName;
	}

	public String nameText() {
		if (currentName == null) {
			return "";
		}
		return currentName.getText((byte) -111);
	}

	public String shortText() {
		if (currentName == null) {
			return "";
		}
		return currentName.getText((byte) -74);
	}

	public String longText() {
		if (currentName == null) {
			return "";
		}
		return currentName.getText((byte) -73);
	}

	NameableEntry() {
	}

	public int compareToAlt(Object o) {
		return this.compareNames((NameableEntry) o, -1537700816);
	}

	public static int hashFor(Validator validator) {
		if (validator == null) {
			validator.getOpMask();
		}
		// A null validator fails at the call above with NullPointerException; otherwise the result
		// is the flags field times a constant.
		return validator.flags * 1728891067;
	}

	static void sendNameUpdate(byte mode) {
		try {
			// Does nothing when Ordering.cachedData is null; mode 25 throws instead of updating.
			if (null != Ordering.cachedData) {
				if (mode == 25)
					throw new IllegalStateException();

				Ordering.cachedData.target.update(ClientConfig.current.describe((byte) 21));
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tc.gu(" + ')');
		}
	}

}
