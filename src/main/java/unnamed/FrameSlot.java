package unnamed;

/**
 * A bone's matrices for one render phase: the local matrix the animation sets, and the world
 * (model) and skinning (frame) matrices derived from it, each recomputed while its flag is set.
 */
public class FrameSlot
{
	final Matrix4 localModel = new Matrix4();

	final Matrix4 model = new Matrix4();

	final Matrix4 frame = new Matrix4();

	boolean modelDirty = true;

	boolean frameDirty = true;
}
