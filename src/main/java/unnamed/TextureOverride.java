package unnamed;

import net.runelite.api.ColorTextureOverride;

/**
 * What one worn item of a look changes in its model: new colours for the item's recoloured
 * colours, and new textures for its retextured ones, in the item's order.
 */
public class TextureOverride implements ColorTextureOverride
{
	short[] recolors;

	short[] retextures;

	/**
	 * Advances an animation measured in ticks rather than frames (its state already counts the
	 * ticks): past its length it loops back by its loop length, or ends at tick 0 once it ran its
	 * loops. Returns flag 1 for a loop and 2 for the end, as the frame advance does.
	 */
	static int advanceAnimation(AnimationState state, int ticks, FrameListener listener, int guard)
	{
		Animation animation = state.getAnimation(0);
		int length = 0;
		for (int duration : animation.frameDurations)
		{
			length += duration;
		}
		int elapsed = state.getFrame((byte) 0);
		if (elapsed < length)
		{
			return 0;
		}
		int loop = animation.loopDuration * -704282449;
		if (loop > 0 && ++state.loopCount < animation.maxLoops * -532223953)
		{
			state.setFrame(elapsed - loop, 0);
			return 1;
		}
		state.setFrame(0, 0);
		return 2;
	}
}
