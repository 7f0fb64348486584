/*
 * Plain holder of per-font metrics, glyph names and a reader; left and right link two further
 * instances.
 */
package net.solbero.transform.pdf.custom;

import net.solbero.core.RandomAccessReader;

public class FontData {
	int firstCode;
	FontData left, right;
	int depth;
	short[] shortValues;
	int length;
	float[] widths;
	float[] heights;
	float[] xOffsets;
	float[] yOffsets;
	float[] advances;
	RandomAccessReader stream;
	int dimension = 3;
	String[] names;

	public FontData() {
	}
	
}
