package unnamed;

/**
 * Read access to the sound volumes of the preferences, as the sound code reads them.
 */
public interface SettingsListener
{
	int soundEffectVolumeRaw();

	int currentSoundEffectVolume();

	int scaledSoundEffectVolume();

	int soundEffectVolumeValue();

	int soundEffectVolumeCopy();

	int soundEffectVolumeAlt();

	int currentAreaSoundEffectVolume();

	int readAreaSoundEffectVolume(byte guard);

	int readSoundEffectVolume(int guard);
}
