package unnamed;

/**
 * The ease curves that shape a fade: each maps a linear progress in [0, 1] to an eased one.
 */
public enum EaseType
{
	LINEAR,

	EASE_IN,

	EASE_OUT,

	EASE_IN_OUT;

	static final EaseType DEFAULT = LINEAR;

	/**
	 * Quadratic curves: EASE_IN starts slowly, EASE_OUT ends slowly, EASE_IN_OUT does both.
	 */
	double apply(double t)
	{
		switch (this)
		{
			case EASE_IN:
				return t * t;
			case EASE_OUT:
				return t * (2.0D - t);
			case EASE_IN_OUT:
				return t < 0.5D ? 2.0D * t * t : 1.0D - 2.0D * (1.0D - t) * (1.0D - t);
			default:
				return t;
		}
	}
}
