package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The music requests: those waiting for a synth (pending), those playing (active), the synths
 * that play them (jobs), and the request task chain that moves them, stepped once a cycle.
 */
public final class PendingQueue
{
	static final LinkedList<MidiTrackRequest> pending = new LinkedList<>();

	static final List<MidiTrackRequest> active = new ArrayList<>();

	static final ArrayList<MidiSynth> jobs = new ArrayList<>();

	/** The step of the chain now running, or null. */
	static RequestTask current;

	/** Two synths, so that one song can fade out while the next fades in; both play into the mixer. */
	static
	{
		for (int i = 0; i < 2; i++)
		{
			MidiSynth synth = new MidiSynth();
			jobs.add(synth);
			Renderer.mixer.add(synth);
		}
	}

	/**
	 * Runs the current step once; a finished step hands over to the one after it.
	 */
	static void pump()
	{
		if (current != null && current.run(Integer.MIN_VALUE))
		{
			current = current.next;
		}
	}
}
