package unnamed;

/**
 * One scheduled step of a playback queue: the action to run and when it is due; the queue hands
 * out the earliest first.
 */
public class NoteEntry implements Comparable<NoteEntry>
{
	long due;

	NoteAction action;

	@Override
	public int compareTo(NoteEntry other)
	{
		return Long.compare(due, other.due);
	}
}
