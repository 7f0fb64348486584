/*
 * Supplies a fixed table of per-character widths for character codes counted from 32, with the
 * last code derived from the table length and a descent of zero.
 */
package net.solbero.transform.pdf.custom;

public class Helvetica implements FontMetrics {
	/**
	 * Entry i belongs to character code 32 + i, so code 65 reads index 33, which is 667 here; the
	 * 220 entries cover codes 32 through 251, and zero entries are returned as they are.
	 */
	private float[] widths = {278f,278f,355f,556f,556f,889f,667f,222f,
	333f,333f,389f,584f,278f,333f,278f,278f,
	556f,556f,556f,556f,556f,556f,556f,556f,
	556f,556f,278f,278f,584f,584f,584f,556f,
	1015f,667f,667f,722f,722f,667f,611f,778f,
	722f,278f,500f,667f,556f,833f,722f,778f,
	667f,778f,722f,667f,611f,722f,667f,944f,
	667f,667f,611f,278f,278f,278f,469f,556f,
	222f,556f,556f,500f,556f,556f,278f,556f,
	556f,222f,222f,500f,222f,833f,556f,556f,
	556f,556f,333f,500f,278f,556f,500f,722f,
	500f,500f,500f,334f,260f,334f,584f,0f,
	0f,0f,0f,0f,0f,0f,0f,0f,
	0f,0f,0f,0f,0f,0f,0f,0f,
	0f,0f,0f,0f,0f,0f,0f,0f,
	0f,0f,0f,0f,0f,
	0f,0f,0f,0f,333f,556f,556f,167f,
	556f,556f,556f,556f,191f,333f,556f,333f,
	333f,500f,500f,0f,556f,556f,556f,278f,
	0f,537f,350f,222f,333f,333f,556f,1000f,
	1000f,0f,611f,0f,333f,333f,333f,333f,
	333f,333f,333f,333f,0f,333f,333f,0f,
	333f,333f,333f,1000f,0f,0f,0f,0f,
	0f,0f,0f,0f,0f,0f,0f,0f,
	0f,0f,0f,0f,1000f,0f,370f,0f,
	0f,0f,0f,556f,778f,1000f,365f,0f,
	0f,0f,0f,0f,889f,0f,0f,0f,
	278f,0f,0f,222f,611f,944f,611f};

	@Override
	public final int getFirstChar() {
		return 32;
	}

	@Override
	public final int getLastChar() {
		return 32 + widths.length - 1;
	}
	
	@Override
	public final float[] getWidths() {
		return widths;
	}
	
	@Override
	public final float getDescent() {
		return 0f;
	}

}
