package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;

/**
 * A song: a standard MIDI file and its length in microseconds, tempo changes included.
 */
public class MidiSequence
{
	final Sequence sequence;

	final long length;

	MidiSequence(Sequence sequence)
	{
		this.sequence = sequence;
		this.length = sequence.getMicrosecondLength();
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
