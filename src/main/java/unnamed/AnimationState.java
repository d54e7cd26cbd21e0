package unnamed;

/**
 * The playing state of an animation; index is kept encoded. The frame index is kept encoded too
 * (read with -2687141); the frame cycle counts the ticks spent in the current frame.
 */
public class AnimationState
{
	int index;

	/**
	 * The sequence playing; null when none is.
	 */
	Animation animation;

	int frame;

	int frameCycle;

	int loopCount;

	/**
	 * The tick count of the sequence: how far it has run since it started or was reset.
	 */
	int ticks;

	Animation getAnimation(int guard)
	{
		return animation;
	}

	boolean isActive(int guard)
	{
		return animation != null;
	}

	int getFrame(int guard)
	{
		return frame * -2687141;
	}

	int getLoopCount(byte guard)
	{
		return loopCount;
	}

	static int getFrameCycle(AnimationState state, byte guard)
	{
		return state.frameCycle;
	}

	/**
	 * Writes back what an advance computed: the frame, the ticks spent in it and the loops made.
	 */
	static void setFrame(AnimationState state, int frame, int frameCycle, int loopCount, int guard)
	{
		state.frame = frame * 2004949203;
		state.frameCycle = frameCycle;
		state.loopCount = loopCount;
	}

	int getFrame(byte guard)
	{
		return ticks;
	}

	void setFrame(int ticks, int guard)
	{
		this.ticks = ticks;
	}

	/**
	 * Sets the two script numbers of a component's option row (rows 0 to 10).
	 */
	static void setOptionValues(ChatLine component, int row, int first, int second, byte guard)
	{
		if (component.optionFirstValues == null)
		{
			component.optionFirstValues = new int[OptionKeys.ROWS];
			component.optionSecondValues = new int[OptionKeys.ROWS];
		}
		component.optionFirstValues[row] = first;
		component.optionSecondValues[row] = second;
	}

	/**
	 * Starts the sequence of an id from its first frame; an id without a loaded sequence leaves
	 * the state without one.
	 */
	void setSequence(int id, byte guard)
	{
		sequenceId = id;
		animation = id == -1 ? null : Animation.get(id);
		restartFrames();
	}

	/**
	 * The id of the sequence last started; -1 for none.
	 */
	int sequenceId = -1;

	int getCurrentId(short guard)
	{
		return sequenceId;
	}

	void start(int id, byte guard)
	{
		setSequence(id, guard);
	}

	/**
	 * Plays the sequence again from its first frame.
	 */
	void reset(int guard)
	{
		restartFrames();
	}

	/**
	 * Ends the sequence.
	 */
	void stop(int guard)
	{
		sequenceId = -1;
		restart(this, guard);
	}

	void restartFrames()
	{
		frame = 0;
		frameCycle = 0;
		loopCount = 0;
		ticks = 0;
	}

	/**
	 * Ends the sequence: the state is left without one.
	 */
	static void restart(AnimationState state, int guard)
	{
		state.animation = null;
		state.restartFrames();
	}

	void finish()
	{
		restart(this, 0);
	}

	Animation getSequence(int guard)
	{
		return animation;
	}

	/**
	 * The frame id shown now; -1 without a sequence.
	 */
	int getFrameId(int guard)
	{
		return animation == null || animation.frameIds == null ? -1 : animation.frameIds[getFrame(0)];
	}

	/**
	 * Without a sequence, or once it has looped more than limit times, there is nothing to show.
	 */
	boolean isExpired(int limit, int guard)
	{
		return animation == null || loopCount > limit;
	}

	boolean isLoaded(int guard)
	{
		return animation != null;
	}

	/**
	 * A running sequence holds the state.
	 */
	boolean isLocked(int guard)
	{
		return animation != null;
	}
}
