package unnamed;

/**
 * Something the scene draws: it answers whether it can be drawn now, gives its offsets and
 * builds the model to draw. A plain entity has no model and draws nothing.
 */
public abstract class AnimableEntity extends LinkedNode
{
	protected boolean hasRenderData()
	{
		return false;
	}

	protected boolean isReady()
	{
		return false;
	}

	protected boolean hasModel()
	{
		return false;
	}

	protected boolean canDraw(byte guard)
	{
		return false;
	}

	protected boolean isRenderable()
	{
		return false;
	}

	protected int getOffset(int guard)
	{
		return 0;
	}

	protected int getModelOffset()
	{
		return 0;
	}

	protected int getRenderOffset()
	{
		return 0;
	}

	protected int getVerticalOffset()
	{
		return 0;
	}

	protected int getHeightOffset()
	{
		return 0;
	}

	protected Model2 createModel()
	{
		return null;
	}

	protected Model2 fetchModel(int guard)
	{
		return null;
	}

	protected Model2 buildModel()
	{
		return null;
	}

	protected Model2 getModel()
	{
		return null;
	}
}
