package unnamed;

/**
 * Where a renderer writes an entry.
 */
public interface RenderTarget
{
}
