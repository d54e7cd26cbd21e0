package unnamed;

/**
 * A pool of reusable buffers.
 */
public class BufferPool
{
}
