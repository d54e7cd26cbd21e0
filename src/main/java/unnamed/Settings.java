package unnamed;

/**
 * Settings of the update protocol: the archive whose groups are the indexes of the other
 * archives. The callers read it as id or as indexArchive; both hold the same encoded value (read
 * with -209392545, written with 1720479647).
 */
public class Settings
{
	/** The settings in use: the indexes are groups of archive 255, and 255/255 is the master table. */
	static final Settings primary = new Settings(255);

	static final Settings secondary = new Settings(255);

	final int id;

	final int indexArchive;

	Settings(int indexArchive)
	{
		this.id = indexArchive * 1720479647;
		this.indexArchive = this.id;
	}
}
