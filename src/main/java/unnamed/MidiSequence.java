package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

/**
 * A song: a standard MIDI file, its length in microseconds, tempo changes included, and its notes
 * (start and end in microseconds, key, velocity) for the synth to render.
 */
public class MidiSequence
{
	final Sequence sequence;

	final long length;

	final long[] noteStart;

	final long[] noteEnd;

	final int[] noteKey;

	final int[] noteVelocity;

	MidiSequence(Sequence sequence)
	{
		this.sequence = sequence;
		this.length = sequence.getMicrosecondLength();
		// Tempo changes (meta 0x51, microseconds per quarter note) by tick, from every track.
		TreeMap<Long, Integer> tempos = new TreeMap<>();
		for (Track track : sequence.getTracks())
		{
			for (int i = 0; i < track.size(); i++)
			{
				MidiMessage message = track.get(i).getMessage();
				if (message instanceof MetaMessage && ((MetaMessage) message).getType() == 0x51)
				{
					byte[] d = ((MetaMessage) message).getData();
					tempos.put(track.get(i).getTick(), (d[0] & 0xff) << 16 | (d[1] & 0xff) << 8 | d[2] & 0xff);
				}
			}
		}
		List<long[]> notes = new ArrayList<>();
		for (Track track : sequence.getTracks())
		{
			long[] open = new long[16 * 128];
			int[] velocity = new int[16 * 128];
			for (int i = 0; i < track.size(); i++)
			{
				MidiEvent event = track.get(i);
				if (!(event.getMessage() instanceof ShortMessage))
				{
					continue;
				}
				ShortMessage m = (ShortMessage) event.getMessage();
				int slot = m.getChannel() * 128 + m.getData1();
				boolean on = m.getCommand() == ShortMessage.NOTE_ON && m.getData2() > 0;
				boolean off = m.getCommand() == ShortMessage.NOTE_OFF || m.getCommand() == ShortMessage.NOTE_ON && m.getData2() == 0;
				if (on)
				{
					open[slot] = event.getTick() + 1;
					velocity[slot] = m.getData2();
				}
				else if (off && open[slot] != 0)
				{
					notes.add(new long[] {micros(tempos, open[slot] - 1), micros(tempos, event.getTick()), m.getData1(), velocity[slot]});
					open[slot] = 0;
				}
			}
		}
		noteStart = new long[notes.size()];
		noteEnd = new long[notes.size()];
		noteKey = new int[notes.size()];
		noteVelocity = new int[notes.size()];
		for (int i = 0; i < notes.size(); i++)
		{
			noteStart[i] = notes.get(i)[0];
			noteEnd[i] = notes.get(i)[1];
			noteKey[i] = (int) notes.get(i)[2];
			noteVelocity[i] = (int) notes.get(i)[3];
		}
	}

	/**
	 * The time of a tick in microseconds: by the tempo in force (120 beats a minute until one is
	 * set) for pulses per quarter note, or by the frame rate for SMPTE timing.
	 */
	long micros(TreeMap<Long, Integer> tempos, long tick)
	{
		int resolution = sequence.getResolution();
		if (sequence.getDivisionType() != Sequence.PPQ)
		{
			return (long) (tick * 1000000.0D / (sequence.getDivisionType() * resolution));
		}
		long time = 0L;
		long at = 0L;
		int tempo = 500000;
		for (Map.Entry<Long, Integer> change : tempos.headMap(tick, true).entrySet())
		{
			time += (change.getKey() - at) * tempo / resolution;
			at = change.getKey();
			tempo = change.getValue();
		}
		return time + (tick - at) * tempo / resolution;
	}

	/**
	 * Null when the bytes are not a MIDI file.
	 */
	static MidiSequence decode(byte[] data)
	{
		try
		{
			return new MidiSequence(MidiSystem.getSequence(new ByteArrayInputStream(data)));
		}
		catch (InvalidMidiDataException | IOException e)
		{
			return null;
		}
	}
}
