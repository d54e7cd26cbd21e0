package unnamed;

/**
 * Hands a render target's entries to the renderer, one index at a time.
 */
public interface Renderer2
{
	void reset();

	void render(RenderTarget target, int index, Object context, boolean immediate, int guard);
}
