package unnamed;

/**
 * An occluding volume of the scene: its kind (1 to 5, the axis and side it faces), the start and
 * end of its face and the slopes of its four sides, all kept encoded.
 */
public class Shape
{
	int kind;

	int startA;

	int startB;

	int endA;

	int endB;

	int minC;

	int maxC;

	int slopeA;

	int slopeB;

	int slopeC;

	int slopeD;

	int slopeE;

	int slopeF;
}
