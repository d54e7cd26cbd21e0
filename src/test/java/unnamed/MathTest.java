/*
 * Exercises the object pools of Quaternion, ModelTransform and Rectangle, the rectangle overlap
 * and clip helpers, and frame stepping on an AnimationState. Each pool check first empties its
 * pool by obtaining until the count reads zero, so the object released next is the one handed
 * back. It then releases more objects than the pool keeps to find its cap. Calls given the odd
 * trailing values shown are expected to throw RuntimeException.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class MathTest
{
	@Test
	void quaternionAndTransformPoolsTakeReleaseAndReuse()
	{
		// The pool is emptied here so the quaternion recycled below is the only pooled one, and
		// obtainPooled has to return it.
		while (Quaternion.poolSize * -1115175541 > 0)
		{
			Quaternion.obtainPooled();
		}
		Quaternion q = GamePreferences.acquireQuaternion(0);
		q.setFromAxisAngle(0.0F, 1.0F, 0.0F, (float) Math.PI / 2, 0);
		q.recycle((byte) 0);
		Quaternion again = Quaternion.obtainPooled();
		assertSame(q, again);
		// After recycling, the quaternion reads as (0, 0, 0, 1) rather than the quarter turn set
		// on it, so recycling resets it.
		assertEquals("0.0,0.0,0.0,1.0", again.toString());
		again.release();
		assertSame(again, Quaternion.obtain());
		for (int i = 0; i < 20; i++)
		{
			new Quaternion().release();
		}
		// Twenty releases leave a count of 16, which caps the quaternion pool.
		assertEquals(16, Quaternion.poolSize * -1115175541);

		while (ModelTransform.poolSize * -695514973 > 0)
		{
			ModelTransform.obtainPooled();
		}
		ModelTransform t = ModelTransform.obtainPooled();
		t.translation.x = 4.0F;
		t.release();
		ModelTransform reused = ModelTransform.obtain();
		assertSame(t, reused);
		// The reused transform equals a new one, so the translation x of 4 was cleared on its way
		// through the pool.
		assertEquals(new ModelTransform(), reused);
	}

	@Test
	void rectanglePoolIsFilledByReleaseAndEmptiedByCompute()
	{
		BoundingBox box = new BoundingBox(4, 6, 1, 2);
		while (Rectangle.poolCount * 17238307 > 0)
		{
			Bounds.compute(new Location(), box, 0);
		}
		Rectangle r = Bounds.compute(new Location(10.0F, 20.0F, 0.0F), box, 0);
		// At location (10, 20) with this box, the results are left 9, top 19, right edge 13 and
		// bottom 25.
		assertEquals(9, r.getX(0));
		assertEquals(19, r.getY(0));
		assertEquals(13, r.getRightEdge());
		assertEquals(25, Rectangle.bottomOf(r, 0));
		Rectangle.releaseInstance(r, 0);
		assertSame(r, Bounds.compute(new Location(), box, 0));
		Rectangle.releasePooled(r);
		// releasePooled returns the rectangle to the pool just as releaseInstance does.
		assertSame(r, Bounds.compute(new Location(), box, 0));
		assertThrows(RuntimeException.class, () -> Rectangle.releaseInstance(r, -1123990192));
		for (int i = 0; i < 9; i++)
		{
			Rectangle.releaseInstance(new Rectangle(1, 1), 0);
		}
		// Nine releases leave a count of 8, which caps the rectangle pool.
		assertEquals(8, Rectangle.poolCount * 17238307);
	}

	@Test
	void rectanglesOverlapInclusivelyAndClipToTheirIntersection()
	{
		Rectangle a = new Rectangle(0, 0, 10, 10);
		Rectangle b = new Rectangle(4, 2, 10, 5);
		Rectangle dst = new Rectangle(0, 0);
		Rectangle.clipTo(a, b, dst);
		// Worked: a spans 0 to 10 and b starts at (4, 2) with height 5, so the clip is x 4, y 2,
		// width 10 - 4 = 6 and height 5.
		assertArrayEquals(new int[] {4, 2, 6, 5}, new int[] {dst.getX(0), dst.getY(0), dst.width * 222676851, dst.height * -335990329});
		Rectangle.clipAndSubtract(a, new Rectangle(20, 20, 5, 5), dst);
		assertEquals(0, dst.width * 222676851);
		assertEquals(0, dst.height * -335990329);

		assertTrue(Rectangle.isRectContained(a, b, 89339256));
		// Touching at x = 10 counts as overlap and a gap at 11 does not, yet containsPoint
		// excludes the far edge 10.
		assertTrue(a.intersects(new Rectangle(10, 0, 5, 5)));
		assertFalse(Rectangle.isRectContained(a, new Rectangle(11, 0, 5, 5), 89339256));
		assertThrows(RuntimeException.class, () -> Rectangle.isRectContained(a, b, 0));
		assertTrue(Rectangle.containsPoint(a, 9, 9, 0));
		assertFalse(Rectangle.containsPoint(a, 10, 5, 0));
	}

	@Test
	void animationStepsFramesLoopsBackAndFinishes()
	{
		List<Integer> told = new ArrayList<>();
		SnapRegion listener = (animation, frame, guard) -> told.add(frame);
		AnimationState state = new AnimationState();
		state.animation = new Animation(new int[2], new int[] {3, 5}, -1, 1);
		AnimationState.setFrame(state, 0, 2, 0, 0);
		// Worked: frame 0 lasts 3 and the state starts 2 into it. Adding 4 gives 6, which passes
		// frame 0 and leaves 3 into frame 1, the only frame reported to the listener.
		assertEquals(4, Rectangle.advanceAnimation(state, 4, listener, 0));
		assertEquals(List.of(1), told);
		assertEquals(1, state.getFrame(0));
		assertEquals(3, AnimationState.getFrameCycle(state, (byte) 0));

		state.animation = new Animation(new int[2], new int[] {3, 5}, 2, 2);
		AnimationState.setFrame(state, 1, 4, 0, 0);
		// Frame 1 lasts 5, so 4 plus 3 leaves 2 over. Stepping past the last frame goes back 2
		// frames to frame 0 and counts one loop.
		assertEquals(5, Rectangle.advanceAnimation(state, 3, listener, 0));
		assertEquals(0, state.getFrame(0));
		assertEquals(2, AnimationState.getFrameCycle(state, (byte) 0));
		assertEquals(1, state.getLoopCount((byte) 0));

		// Seven more ticks run past the end again, so the animation loops back to frame 0 a second
		// time.
		assertEquals(7, Rectangle.advanceAnimation(state, 7, listener, 0));
		assertEquals(0, state.getFrame(0));
		assertEquals(2, state.getLoopCount((byte) 0));
		assertThrows(RuntimeException.class, () -> Rectangle.advanceAnimation(state, 9, listener, -356482391));
	}
}
