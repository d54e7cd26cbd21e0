/*
 * Orders Map entries by Float value, largest first: compare and the compareEntries variants all
 * compare entry2's value against entry1's. The equality methods fall back to Object's identity
 * equality through super.equals. The comparator also keeps a Request passed at construction. A
 * static helper forwards five ints to Dispatcher.dispatch for Session.current.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map.Entry;

class EntryValueComparator implements Comparator{
	
	static final int DEFAULT_MODE = 0;
	
	public int compareEntries(Object entry1, Object entry2){
		return compareEntryValues(this, (Entry) entry1, (Entry) entry2, (byte) 4);
	}
	
	@Override
	public int compare(Object entry1, Object entry2) {
        try {
            // Runtime failures, such as a value that is not a Float, are wrapped with this
            // method's tag.
            return compareEntryValues(this, (Entry) entry1, (Entry) entry2, (byte) 4);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ss.compare(" + ')');
        }
    }
	
	public boolean equalsDefault(Object object){
		return super.equals(object);
	}
	
	public static boolean equalsViaSuper(EntryValueComparator comparator, Object object){
		return comparator == null ? comparator.equalsBase(object) : comparator.superEquals(object);
		
	}
	
	public int compareEntriesAlt(Object entry1, Object entry2){
		return compareEntryValues(this, (Entry) entry1, (Entry) entry2, (byte) 4);
	}
	
	public int compareEntriesAlt2(Object entry1, Object entry2){
		return compareEntryValues(this, (Entry) entry1, (Entry) entry2, (byte) 4);
	}
	
	
	public int compareEntriesAlt3(Object entry1, Object entry2){
		return compareEntryValues(this, (Entry) entry1, (Entry) entry2, (byte) 4);
	}
	
	public boolean equals(Object object) {
        try {
            return super.equals(object);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ss.equals(" + ')');
        }
    }
	
	public boolean equalsDefaultAlt(Object object){
		return super.equals(object);
	}
	
	int compareValuesDesc(Entry entry1, Entry entry2) {
	    // The arguments are swapped to reverse the natural order. For example, values 1.5 and 3.0
	    // return a positive number, so the 3.0 entry sorts first. Float.compareTo puts NaN above
	    // every number, so NaN entries come first.
	    return ((Float)entry2.getValue()).compareTo((Float)entry1.getValue());
	}
	
	public boolean equalsDefaultAlt2(Object object){
		return super.equals(object);
	}
	
	int compareValuesDescAlt(Entry entry1, Entry entry2) {
	    return ((Float)entry2.getValue()).compareTo((Float)entry1.getValue());
	}
	
	public static int compareEntryValues(EntryValueComparator comparator, Entry entry1, Entry entry2, byte guard){
		if (comparator == null){
			comparator.compareValues(entry1, entry1, guard);
		}
		
		try {
            // Same descending order as compareValuesDesc. A non-Float value throws
            // ClassCastException, which is then wrapped.
            return ((Float)entry2.getValue()).compareTo((Float)entry1.getValue());
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ss.ac(" + ')');
        }
	}
	
    static void notifyServer(int first, int second, int third, int fourth, int fifth, byte guard) {
        try {
            // Passes the five values on unchanged, in the same order, for the current session.
            Dispatcher.dispatch(Session.current, first, second, third, fourth, fifth, 2062409907);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ss.jm(" + ')');
        }
     }	
	
	
	final Request request;
	
	EntryValueComparator(Request request) {
	    this.request = request;
	}
	
	int compareValues(Entry entry1, Entry entry2, byte guard) {
        try {
            return ((Float)entry2.getValue()).compareTo((Float)entry1.getValue());
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ss.ac(" + ')');
        }
    }
	
	public boolean equalsBase(Object object) {
        try {
            return super.equals(object);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ss.equals(" + ')');
        }
    }

	private boolean superEquals(Object object) {
		return super.equals(object);
	}

}
