package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * An animation sequence definition.
 */
public class Animation implements net.runelite.api.Animation
{
	/**
	 * The frame shown at each step of the sequence.
	 */
	int[] frameIds;

	/**
	 * How many ticks each frame stays on screen.
	 */
	int[] frameDurations;

	/**
	 * How many frames the sequence steps back after its last frame; -1 when it does not loop.
	 */
	int loopBackFrames;

	/**
	 * The ticks of the looped part (the last loopBackFrames frames).
	 */
	int loopDuration;

	/**
	 * How many times the sequence loops before it is finished.
	 */
	int maxLoops;

	Animation(int[] frameIds, int[] frameDurations, int loopBackFrames, int maxLoops)
	{
		this.frameIds = frameIds;
		this.frameDurations = frameDurations;
		this.loopBackFrames = loopBackFrames * -936963479;
		this.maxLoops = maxLoops * -706257201;
		int duration = 0;
		for (int i = frameDurations.length - loopBackFrames; loopBackFrames > 0 && i < frameDurations.length; i++)
		{
			duration += frameDurations[i];
		}
		this.loopDuration = duration * 1370871375;
	}

	/**
	 * The items the sequence shows in the two override slots of a look (-1 for none): firstOverride
	 * read with 98619151, secondOverride with -523933281.
	 */
	int firstOverride = 1295400943 * -1;

	int secondOverride = 271282783 * -1;

	/**
	 * What starting the running sequence again does: 1 restarts it, 2 stops it (read with
	 * -1355005895).
	 */
	int mode;

	/**
	 * The priority of the sequence: a lower one does not replace a running one (read with
	 * 340980301).
	 */
	int weight;

	/**
	 * Whether the sequence is timed by its tick count (AnimationState.getFrame(byte)) rather than
	 * stepped frame by frame.
	 */
	boolean timedByTicks;

	/**
	 * A sequence stepped frame by frame keeps its tick count at 0.
	 */
	boolean resetsFrame(int guard)
	{
		return !timedByTicks;
	}

	static boolean usesAltAdvance(Animation animation, int guard)
	{
		return animation.timedByTicks;
	}

	/**
	 * A copy of the model posed at the frame of the sequence at index frame (unposed, -1, outside
	 * the frames): the frame's bone matrices, when it and its skeleton can be read, go with it.
	 */
	Model2 apply(Model2 model, int frame, byte guard)
	{
		Model2 posed = model.copy();
		posed.frame = frameIds != null && frame >= 0 && frame < frameIds.length ? frameIds[frame] : -1;
		AnimationFrame pose = posed.frame < 0 ? null : AnimationFrame.get(posed.frame);
		posed.bones = pose == null ? null : pose.pose();
		return posed;
	}

	/**
	 * A copy of the model posed by two sequences at once: the first sets its frame, the second its
	 * second frame.
	 */
	static Model2 applyBoth(Animation first, Model2 model, int firstFrame, Animation second, int secondFrame, int guard)
	{
		Model2 posed = first.apply(model, firstFrame, (byte) 0);
		posed.secondFrame = second.apply(model, secondFrame, (byte) 0).frame;
		return posed;
	}

	/** The loaded sequence definitions by id. */
	static final Map<Integer, Animation> definitions = new HashMap<>();

	/**
	 * The render offset of the sequence's models, kept encoded (read with 2029273801).
	 */
	int offset;

	/**
	 * The sound effect played at each frame (an id below 1 is none); null when the sequence has
	 * no sounds.
	 */
	int[] frameSounds;

	/**
	 * The sequence of an id; null when it is not loaded.
	 */
	static Animation get(int id)
	{
		Animation animation = definitions.get(id);
		if (animation == null && id >= 0 && Archives.configArchive != null)
		{
			byte[] data = Archives.configArchive.getFile(GROUP, id, 0);
			if (data != null)
			{
				animation = decode(new ByteReader(data));
				definitions.put(id, animation);
			}
		}
		return animation;
	}

	/** The group of the config archive holding the sequences, one file per id. */
	static final int GROUP = 12;

	/**
	 * A sequence from its file, a list of opcodes ended by 0: 1 then a u16 frame count, each
	 * frame's u16 length in ticks and each frame's i32 id (frame group << 16 | file of the frame
	 * archive); 2 then u16 loopBackFrames (65535 is -1, the default: no loop); 3 then u8 maxLoops
	 * (default 1).
	 */
	static Animation decode(ByteReader in)
	{
		int[] frameIds = new int[0];
		int[] frameDurations = new int[0];
		int loopBackFrames = -1;
		int maxLoops = 1;
		for (int opcode = in.readUnsignedByte(); opcode != 0; opcode = in.readUnsignedByte())
		{
			if (opcode == 1)
			{
				int count = in.readUnsignedShort(0);
				frameDurations = new int[count];
				frameIds = new int[count];
				for (int i = 0; i < count; i++)
				{
					frameDurations[i] = in.readUnsignedShort(0);
				}
				for (int i = 0; i < count; i++)
				{
					frameIds[i] = in.readInt();
				}
			}
			else if (opcode == 2)
			{
				loopBackFrames = (short) in.readUnsignedShort(0);
			}
			else if (opcode == 3)
			{
				maxLoops = in.readUnsignedByte();
			}
		}
		return new Animation(frameIds, frameDurations, loopBackFrames, maxLoops);
	}

	/**
	 * Whether a frame of the sequence can be shown: a frame id of the sequence.
	 */
	boolean isFrameReady(int frameId, int guard)
	{
		if (frameIds != null)
		{
			for (int id : frameIds)
			{
				if (id == frameId)
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A sequence without frames has nothing left to show.
	 */
	static boolean isFinished(Animation animation, int guard)
	{
		return animation.frameIds == null || animation.frameIds.length == 0;
	}
}
