/*
 * A colour value that can instead be flagged as transparent or automatic. NONE is transparent and
 * has no rgb.
 */
package net.solbero.transform.msoox;

/**
 * Holds a paint color, which may also be marked as transparent or automatic.
 */
public class Paint implements Cloneable
{
	public static final Paint WHITE = new Paint(0xff, 0xff, 0xff);
	public static final Paint BLACK = new Paint(0x00, 0x00, 0x00);
	public static final Paint NONE = new Paint(true);

	public boolean transparent;
	public boolean automatic;
	public Color rgb;
	
	Paint()
	{}
	
	public Paint(int r, int g, int b)
	{
		rgb = new Color(r, g, b);
	}

	public Paint(Color color)
	{
		rgb = color;
	}

	private Paint(boolean transparent)
	{
		this.transparent = true;
	}

	/**
	 * A null argument is compared as WHITE. If either paint is transparent, or this paint has no
	 * rgb, the result is false; otherwise Color.isSimilarTo decides.
	 */
	public boolean matches(Paint paint)
	{
		if (paint == null)
			paint= WHITE;
		return !transparent
			&& !paint.transparent
			&& rgb != null
			&& rgb.isSimilarTo(paint.rgb);
	}

	/**
	 * The copy shares the same Color object as the original, so changing the fields of rgb affects
	 * both.
	 */
	@Override
	public final Object clone()
	{
		Paint paint = new Paint();
		paint.transparent = this.transparent;
		paint.automatic = this.automatic;
		paint.rgb = this.rgb;
		return paint;
	}
}
