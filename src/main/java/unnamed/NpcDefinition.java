package unnamed;

/**
 * The type of a non-player character: its menu actions and the animations it moves with.
 */
public class NpcDefinition
{
	String[] actions = new String[5];

	int idleSequence = -1;

	int turnLeftSequence = -1;

	int turnRightSequence = -1;

	int walkSequence = -1;

	int walkBackSequence = -1;

	int walkLeftSequence = -1;

	int walkRightSequence = -1;

	int runSequence = -1;

	int runBackSequence = -1;

	int runLeftSequence = -1;

	int runRightSequence = -1;

	int crawlSequence = -1;

	int crawlBackSequence = -1;

	int crawlLeftSequence = -1;

	int crawlRightSequence = -1;

	int turnAroundSequence = -1;

	int turnQuarterSequence = -1;

	/** The models the NPC is drawn with, and the colours they recolour. */
	int[] models;

	short[] recolorFrom;

	short[] recolorTo;

	/**
	 * The NPC's models merged and recoloured (the override's colours, where it gives them, in
	 * place of the NPC's own); null when it has none.
	 */
	NodeLookup getPreview(TextureOverride override, int guard)
	{
		return ItemDefinition.build(models, recolorFrom, recolorTo, override);
	}
}
