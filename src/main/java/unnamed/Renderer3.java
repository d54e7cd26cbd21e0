package unnamed;

/**
 * Where an animation is advanced this cycle: begin sets the world view, end clears it. Told of
 * each frame change, it plays the sound effect the animation has for that frame.
 */
public class Renderer3 implements FrameListener
{
	static final Renderer3 current = new Renderer3();

	Bucket worldView;

	void begin(Bucket worldView, int x, int y, boolean flag, int guard)
	{
		this.worldView = worldView;
	}

	void end(int guard)
	{
		worldView = null;
	}

	/**
	 * A frame without a sound (no list, or an id below 1), an effect that cannot be read yet, or
	 * a call outside begin and end plays nothing.
	 */
	@Override
	public void onChange(Animation animation, int frame, byte guard)
	{
		int[] sounds = animation.frameSounds;
		if (worldView == null || sounds == null || frame < 0 || frame >= sounds.length || sounds[frame] < 1 || TileFlags.archive == null)
		{
			return;
		}
		int id = sounds[frame];
		int kind = TileFlags.archive.getFileCount(id, (byte) 0) - 1;
		ModelBuilder builder = ModelBuilder.load(TileFlags.archive, id, kind);
		if (builder == null || kind < 0 || kind > 1)
		{
			return;
		}
		Model sound = kind == 0 ? builder.resample(AudioSettings.sampleRate * 1442950333) : builder.decode();
		int volume = ClientConfig.preferences == null ? 127 : ClientConfig.preferences.readSoundEffectVolume(0);
		ActiveEffect effect = ActiveEffect.create(sound, 100, volume);
		if (effect != null)
		{
			effect.setLoops(0);
			Renderer.mixer.add(effect);
			ActiveEffect.register(effect);
		}
	}
}
