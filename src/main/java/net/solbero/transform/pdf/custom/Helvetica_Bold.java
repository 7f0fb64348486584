/*
 * Supplies a fixed table of per-character widths laid out like Helvetica: codes start at 32, the
 * last code follows from the table length, and descent is zero.
 */
package net.solbero.transform.pdf.custom;

public class Helvetica_Bold implements FontMetrics {
	/**
	 * Index i holds the width for code 32 + i; with 220 entries getLastChar returns 251, and code
	 * 65 reads index 33, which is 722 in this table.
	 */
	private float[] widths = {278f,333f,474f,556f,556f,889f,722f,278f,
			333f,333f,389f,584f,278f,333f,278f,278f,
			556f,556f,556f,556f,556f,556f,556f,556f,
			556f,556f,333f,333f,584f,584f,584f,611f,
			975f,722f,722f,722f,722f,667f,611f,778f,
			722f,278f,556f,722f,611f,833f,722f,778f,
			667f,778f,722f,667f,611f,722f,667f,944f,
			667f,667f,611f,333f,278f,333f,584f,556f,
			278f,556f,611f,556f,611f,556f,333f,611f,
			611f,278f,278f,556f,278f,889f,611f,611f,
			611f,611f,389f,556f,333f,611f,556f,778f,
			556f,556f,500f,389f,280f,389f,584f,0f,
			0f,0f,0f,0f,0f,0f,0f,0f,
			0f,0f,0f,0f,0f,0f,0f,0f,
			0f,0f,0f,0f,0f,0f,0f,0f,
			0f,0f,0f,0f,0f,0f,0f,0f,0f,
			333f,556f,556f,167f,556f,556f,556f,556f,
			238f,500f,556f,333f,333f,611f,611f,0f,
			556f,556f,556f,278f,0f,556f,350f,278f,
			500f,500f,556f,1000f,1000f,0f,611f,0f,
			333f,333f,333f,333f,333f,333f,333f,333f,
			0f,333f,333f,0f,333f,333f,333f,1000f,
			0f,0f,0f,0f,0f,0f,0f,0f,
			0f,0f,0f,0f,0f,0f,0f,0f,
			1000f,0f,370f,0f,0f,0f,0f,611f,
			778f,1000f,365f,0f,0f,0f,0f,0f,
			889f,0f,0f,0f,278f,0f,0f,278f,
			611f,944f,611f};

	@Override
	public final int getFirstChar() {
		return 32;
	}

	@Override
	public final int getLastChar() {
		// Follows the array length, so adding or removing entries moves the last code without
		// other edits.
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
