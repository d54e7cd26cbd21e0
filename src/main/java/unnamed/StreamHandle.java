package unnamed;

import java.io.Closeable;

/**
 * An open stream of the client, closed through FontType.closeSafely.
 */
public interface StreamHandle extends Closeable
{
}
