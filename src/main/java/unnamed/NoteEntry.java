package unnamed;

/**
 * One scheduled step of a playback queue: the action to run.
 */
public class NoteEntry
{
	NoteAction action;
}
