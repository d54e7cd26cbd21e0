package unnamed;

/**
 * One character cell of a TextLayout: the char and where the layout put it (x and y are stored
 * scaled: read x with -1374481241 and y with -508513973).
 */
public class StackEntry
{
	char ch;

	int x;

	int y;
}
