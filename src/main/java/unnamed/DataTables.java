package unnamed;

/**
 * The loaded data tables; TextField.getEntryCount reports how many there are.
 */
public class DataTables
{
	static Object[] entries = new Object[0];
}
