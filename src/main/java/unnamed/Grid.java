package unnamed;

/**
 * A square grid; its size is stored encoded.
 */
public class Grid
{
	int size;
}
