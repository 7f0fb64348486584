/*
 * A shape record holding its fill, outline, bounds, line style and flags. It is linked to a parent
 * and to neighbours through prev and next. startOffset starts at -1. The two type codes that
 * isGroup recognises get the transparent NONE fill when the record is built.
 */
package net.solbero.transform.msoox;

public class ShapeProperties
{
	public Paint fill;
	public Paint outline;
	public Bounds bounds;
	public ShapeProperties parent;
	public long startOffset = -1;
	public int styleIndex = 0x01D0;
	public int shapeType;
	public StyleSet lineStyle;
	public boolean flipped;
	public boolean deleted;
	public ShapeProperties prev;
	public ShapeProperties next;
	
	public ShapeProperties(int type)
	{
		shapeType = type;
		if (isGroup())
			fill = Paint.NONE;
	}

	public boolean isGroup() 
	{
		return shapeType == 2307 || shapeType == 2505;
	}

	/**
	 * Requires full containment through Bounds.contains, and is false when either record has no
	 * bounds.
	 */
	public boolean intersects(ShapeProperties source)
	{
		return source != null && bounds != null && bounds.contains(source.bounds);
	}
	
	/**
	 * Passes ratio through as a percentage of the source shape's area covered by this shape's
	 * bounds.
	 */
	public boolean intersectsWithRatio(ShapeProperties source, int ratio)
	{
		return source != null && bounds != null && bounds.intersectsWithRatio(source.bounds, ratio);
	}
}
