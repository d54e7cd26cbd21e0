package unnamed;

/**
 * The shade that goes with each colour of {@link BodyColors}: it replaces the slot's second key
 * colour (BodyColorKeys.keys) in the body models.
 */
public final class BodyColorsSecondary
{
	static final short[][] palettes = {BodyColors.ramp(12, 5, 4, 30), BodyColors.ramp(16, 4, 5, 40), BodyColors.ramp(16, 4, 3, 25), BodyColors.ramp(6, 9, 2, 20), BodyColors.ramp(8, 1, 3, 50)};
}
