package unnamed;

/**
 * Reads typed value arrays from a buffer.
 */
public class ArrayReader
{
}
