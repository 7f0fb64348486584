/*
 * A mutable rectangle with long coordinates, used to test whether one rectangle encloses another
 * or covers enough of its area. contains requires full enclosure. intersectsWithRatio passes both
 * rectangles as top, left, bottom, right edges to overlapArea, which measures the overlap as a
 * percentage of the argument's area. Both tests return false when either rectangle has zero width
 * or height.
 */
package net.solbero.transform.msoox;

public class Bounds
{
	public long x;
	public long y;
	public long width;
	public long height;

	
	public Bounds()
	{}
	
	public Bounds(long x, long y, long width, long height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
	
	/**
	 * Only a zero width or height counts as empty, so negative sizes still pass.
	 */
	public boolean hasArea()
	{
		return width != 0 && height != 0;
	}
	
	/**
	 * Edges are inclusive, so parent (0,0,10,10) contains an identical child (0,0,10,10).
	 */
	public boolean contains(Bounds bounds)
	{
		return bounds != null 
			&& hasArea() 
			&& bounds.hasArea()
			&& bounds.x >= x
			&& bounds.x + bounds.width <= x + width
			&& bounds.y >= y
			&& bounds.y + bounds.height <= y + height;
	}

	/**
	 * ratio is a percentage of the argument's area. For example, parent (0,0,10,10) and child
	 * (5,0,10,10) overlap by 5x10=50 of the child's 100, so ratio 50 passes and 51 fails.
	 */
	public boolean intersectsWithRatio(Bounds bounds, int ratio)
	{
		return bounds != null 
				&& hasArea() 
				&& bounds.hasArea()
				&& overlapArea(y, x, y + height, x + width, bounds.y, bounds.x, bounds.y + bounds.height, bounds.x + bounds.width, ratio);
	}

	// Returns true if at least ratioPercent of the child's area lies inside the parent, or,
	// when no overlap area can be computed, if the child's top left lies strictly inside the parent.
	private boolean overlapArea(long parentTop, long parentLeft, long parentBottom, long parentRight, long childTop, long childLeft, long childBottom, long childRight, long ratioPercent)
	{
		// The overlap is the larger of the two tops and lefts and the smaller of the two bottoms
		// and rights; a non-positive width or height means they do not overlap.
		long overlapTop = parentTop > childTop ?  parentTop : childTop;
		long overlapLeft = parentLeft > childLeft ? parentLeft : childLeft;
		long overlapBottom = parentBottom < childBottom ? parentBottom : childBottom;
		long overlapRight = parentRight < childRight ? parentRight : childRight;
		long overlapWidth = overlapRight - overlapLeft;
		long overlapHeight = overlapBottom - overlapTop;
		long childWidth = childRight - childLeft;
		long childHeight = childBottom - childTop;
		if (overlapWidth > 0 && overlapHeight > 0 && childWidth > 0 && childHeight > 0)
		{
			// calculate the overlap percentage
			double overlapPct = (double)(overlapWidth * overlapHeight) / (double)(childWidth * childHeight) * 100.0;
			if (overlapPct >= (double) ratioPercent)
			{
				return true;
			}
		}
		else if (childLeft > parentLeft && childLeft < parentRight && childTop > parentTop && childTop < parentBottom)
		{
			return true;
		}
		return false;
	}
}
