/*
 * Groups three package-visible StyleSet slots named top, middle and bottom.
 */
package net.solbero.transform.msoox;

public class LineStyles
{
	StyleSet top;
	StyleSet middle;
	StyleSet bottom;
	
	public LineStyles()
	{}
}
