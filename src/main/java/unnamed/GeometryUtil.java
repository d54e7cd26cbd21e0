/*
 * Static accessors for a model's float array and a codec's count times a fixed multiplier;
 * construction always throws.
 */
package unnamed;

public class GeometryUtil extends UtilBase {

	public static float[] floatsOf(final Model3 model) {
		return model.data.floats;
	}

	public static int countOf(final CharCodec codec) {
		if (codec == null) { codec.check(); }
		return codec.count * -729859349;
	}

	GeometryUtil() throws Throwable {
		throw new Error();
	}

	public static final int SENTINEL = -3;

}
