package unnamed;

/**
 * An interface component (widget): the name most files use for {@link ChatLine}.
 */
public class Extent extends ChatLine
{
	Extent(int componentId)
	{
		this.componentId = componentId * 1539584029;
		this.childIndex = -1 * 135571417;
		this.parentId = -1 * -2026996717;
		this.targetActionIndex = -1 * -1486790185;
	}
}
