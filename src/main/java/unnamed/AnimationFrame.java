package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * One frame of an animation: the transform of each bone of its skeleton. A frame id is the group
 * << 16 | the file of the frame archive (0); the file holds the skeleton's id (u16, a group of the
 * skeleton archive, 1), a u8 bone count and per bone ten floats (as int bits): the rotation x, y,
 * z, w, the translation x, y, z and the scale x, y, z. The skeleton's file holds a u8 bone count
 * and the bones as NodeList reads them.
 */
public class AnimationFrame
{
	static final Map<Integer, AnimationFrame> frames = new HashMap<>();

	static final Map<Integer, NodeList> skeletons = new HashMap<>();

	final NodeList skeleton;

	/** Per bone: rotation (4), translation (3) and scale (3). */
	final float[][] bones;

	AnimationFrame(NodeList skeleton, ByteReader in)
	{
		this.skeleton = skeleton;
		bones = new float[in.readUnsignedByte()][10];
		for (float[] bone : bones)
		{
			for (int i = 0; i < bone.length; i++)
			{
				bone[i] = Float.intBitsToFloat(in.readInt());
			}
		}
	}

	/**
	 * The frame of an id, read once; null while it or its skeleton cannot be read.
	 */
	static AnimationFrame get(int id)
	{
		AnimationFrame frame = frames.get(id);
		if (frame == null && id >= 0 && client.archives[0] != null)
		{
			byte[] data = client.archives[0].getFile(id >>> 16, id & 0xffff, 0);
			if (data != null)
			{
				ByteReader in = new ByteReader(data);
				NodeList skeleton = skeleton(in.readUnsignedShort(0));
				if (skeleton != null)
				{
					frame = new AnimationFrame(skeleton, in);
					frames.put(id, frame);
				}
			}
		}
		return frame;
	}

	static NodeList skeleton(int id)
	{
		NodeList skeleton = skeletons.get(id);
		if (skeleton == null && client.archives[1] != null)
		{
			byte[] data = client.archives[1].getFile(id, 0, 0);
			if (data != null)
			{
				ByteReader in = new ByteReader(data);
				skeleton = new NodeList(in, in.readUnsignedByte());
				skeletons.put(id, skeleton);
			}
		}
		return skeleton;
	}

	/**
	 * The local matrix of a transform: its rotation with each axis row scaled, then its
	 * translation.
	 */
	static void toMatrix(ModelTransform transform, Matrix4 matrix)
	{
		Matrix4.resetIdentityOf(matrix, (byte) 0);
		matrix.setRotation(transform.rotation);
		Location scale = transform.scale;
		matrix.m00 *= scale.x;
		matrix.m01 *= scale.x;
		matrix.m02 *= scale.x;
		matrix.m10 *= scale.y;
		matrix.m11 *= scale.y;
		matrix.m12 *= scale.y;
		matrix.m20 *= scale.z;
		matrix.m21 *= scale.z;
		matrix.m22 *= scale.z;
		matrix.translateX = transform.translation.x;
		matrix.translateY = transform.translation.y;
		matrix.translateZ = transform.translation.z;
	}

	/**
	 * Poses the skeleton: each bone's local matrix in the current render phase is made from its
	 * transform (a pooled ModelTransform), then each bone's skinning matrix (its bind pose undone,
	 * then posed down its parents) is copied out.
	 */
	Matrix4[] pose()
	{
		RenderPhase phase = RenderPhase.current;
		Node2[] nodes = skeleton.nodes;
		int count = Math.min(nodes.length, bones.length);
		for (int i = 0; i < count; i++)
		{
			float[] bone = bones[i];
			ModelTransform transform = ModelTransform.obtainPooled();
			Quaternion.setStatic(transform.rotation, bone[0], bone[1], bone[2], bone[3]);
			transform.translation.x = bone[4];
			transform.translation.y = bone[5];
			transform.translation.z = bone[6];
			transform.scale.x = bone[7];
			transform.scale.y = bone[8];
			transform.scale.z = bone[9];
			FrameSlot slot = phase.slots[nodes[i].slotIndex];
			toMatrix(transform, slot.localModel);
			slot.modelDirty = true;
			slot.frameDirty = true;
			ModelTransform.releasePooled(transform);
		}
		Matrix4[] matrices = new Matrix4[count];
		for (int i = 0; i < count; i++)
		{
			matrices[i] = new Matrix4(nodes[i].getFrameForRender(phase, 0));
		}
		return matrices;
	}
}
