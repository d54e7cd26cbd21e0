package unnamed;

/**
 * Asks whether a sound is still playing.
 */
public class EffectHelper
{
	static boolean isActive(ActiveEffect effect)
	{
		return effect.isPlaying();
	}

	/**
	 * The equipment slots an animation's two item overrides are worn in, and the body slot that
	 * a gender change refills.
	 */
	static final BodySlots firstOverrideSlot = new BodySlots(3);

	static final BodySlots secondOverrideSlot = new BodySlots(4);

	static final BodySlots resetSlot = new BodySlots(BodySlots.toEquipmentIndex(1, 0));
}
