package unnamed;

/**
 * What a NoteEntry does when the playback worker reaches it.
 */
public interface NoteAction
{
	void execute(int guard);
}
