package unnamed;

/**
 * A time window: a start time and a duration, both in milliseconds.
 */
public class Transition
{
	final int startTime;

	final int duration;

	Transition(int startTime, int duration)
	{
		this.startTime = startTime;
		this.duration = duration;
	}

	/**
	 * How far the clock is through the window, from 0 before it to 1 after it. A window without
	 * duration is done once it starts.
	 */
	static double getProgress(Transition transition, byte guard)
	{
		long elapsed = (int) Clock.now(0) - transition.startTime;
		if (transition.duration <= 0)
		{
			return elapsed < 0 ? 0.0D : 1.0D;
		}
		return Math.min(1.0D, Math.max(0.0D, (double) elapsed / transition.duration));
	}
}
