/*
 * Text settings where each value has a flag recording whether it was set. copyTo copies only
 * flagged values, so applying one state onto another overrides just what was set and leaves the
 * rest as they were.
 */
package net.solbero.transform.pdf.custom;

public class TextState extends RankedItem	{

	boolean hasFont = false;
	PdfFont font;
	boolean hasSize = false;
	float fontSize;
	boolean hasScale;
	float horizontalScale = 1f;
	boolean hasRenderMode = false;
	int renderMode;
	
	/**
	 * The flags are cleared and the values are put back to their defaults; renderMode keeps its
	 * value, but hasRenderMode is false, so copyTo skips it.
	 */
	void reset() {
		hasFont = false;
		hasSize = false;
		font = null;
		fontSize = 0f;
		hasScale = false;
		horizontalScale = 1f;
		hasRenderMode = false;
		}

	void setFont(PdfFont font) {
		this.font = font;
		hasFont = true;
		}
	void setFontSize( float size ) {
		fontSize = size;
		hasSize = true;
		}
	void setHorizontalScale( float scale ) {
		hasScale = true;
		horizontalScale = scale;
		}
	boolean isScaleSet() {
		return( hasScale );
		}

	void setRenderMode( int mode ) {
		hasRenderMode = true;
		renderMode = mode;
		}

	/**
	 * Flags in dest are only ever set here, never cleared, so unset values in this state never
	 * overwrite dest.
	 */
	void copyTo( TextState dest )	{
		if( hasFont )	{
			dest.hasFont = hasFont;
			dest.font = font;
			}
		if( hasSize )	{
			dest.hasSize = hasSize;
			dest.fontSize = fontSize;
			}
		if( hasScale )	{
			dest.hasScale = hasScale;
			dest.horizontalScale = horizontalScale;
			}
		if( hasRenderMode )	{
			dest.hasRenderMode = hasRenderMode;
			dest.renderMode = renderMode;
			}
		}

	}
