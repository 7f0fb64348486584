/*
 * Holds the text and paint settings of one graphics state: a text state object, a text matrix,
 * spacing, horizontal scale, leading, render mode, rise, fill and stroke paints and a clip box.
 * copyFrom snapshots another state into this one and reset restores the defaults. Named text
 * states and fonts are looked up in a ResourceDictionary by name. The text state and clip box are
 * copied into this object's own instances, while the two paints are shared by reference.
 */
package net.solbero.transform.pdf.custom;

public class GraphicsState
{
  TextState matrix=new TextState();
  Matrix textMatrix=new Matrix();
  float charSpacing;
  float wordSpacing;
  float horizScale;
  float leading;
  int renderMode;
  float rise;

  ColorModeMap fillPaint;
  ColorModeMap strokePaint;
  EmbeddedStream clipBox=new EmbeddedStream();

  int flagBits;

  GraphicsState()
  {
    // Horizontal scale is a factor, so 1 means unscaled; at zero every width from
    // PdfFont.getCharWidth would come out zero.
    horizScale=1f;
  } // end constructor


  void copyFrom(GraphicsState state)
  {
    state.matrix.copyTo(matrix);
    charSpacing=state.charSpacing;
    wordSpacing=state.wordSpacing;
    horizScale=state.horizScale;
    leading=state.leading;
    renderMode=state.renderMode;
    textMatrix.scaleX=state.textMatrix.scaleX;
    textMatrix.shearY=state.textMatrix.shearY;
    textMatrix.shearX=state.textMatrix.shearX;
    textMatrix.scaleY=state.textMatrix.scaleY;
    textMatrix.translateX=state.textMatrix.translateX;
    textMatrix.translateY=state.textMatrix.translateY;
    fillPaint=state.fillPaint;
    strokePaint=state.strokePaint;
    state.clipBox.copyTo(clipBox);
  } // end copyFrom


  void reset()
  {
    charSpacing=0f;
    wordSpacing=0f;
    horizScale=0f;
    leading=0f;
    renderMode=0;
    rise=0f;
    horizScale=1f;

    fillPaint=ColorModeMap.GRAY_SPACE;
    strokePaint=ColorModeMap.GRAY_SPACE;

    textMatrix.scaleX=1f;
    textMatrix.shearY=0f;
    textMatrix.shearX=0f;
    textMatrix.scaleY=1f;
    textMatrix.translateX=0f;
    textMatrix.translateY=0f;

    matrix.reset();
  } // end reset

  void applyNamedState(ResourceDictionary rd, String name)
  {
    if (rd!=null && rd.glyphMaps!=null)
    {
      // Only a name that resolves is copied; an unknown name leaves the current text state as it
      // was.
      TextState nstate=(TextState) rd.glyphMaps.get(name);
      if (nstate!=null)
        nstate.copyTo(matrix);
    } // end if
  } // end applyNamedState


  void applyFont(ResourceDictionary rd, String name)
  {
    // Nothing changes when the dictionary or its font map is null.
    if (rd!=null && rd.cidMaps!=null)
      matrix.setFont((PdfFont) rd.cidMaps.get(name));
  } // end applyFont


  void setCharSpacing(float value)
  { charSpacing=value; }

  void setWordSpacing(float value)
  { wordSpacing=value; }

  /**
   * The operand is a percentage, so 100 becomes the factor 1.0 and 50 becomes 0.5.
   */
  void setHorizScale(float value)
  { horizScale=value/100f; }

  void setLeading(float value)
  { leading=value; }

  void setRenderMode(int value)
  { renderMode=value; }

  void setRise(float value)
  { rise=value; }

  void setFillPaint(ColorModeMap paint)
  { fillPaint=paint; }

  void setStrokePaint(ColorModeMap paint)
  {
    // A null stroke paint is ignored, whereas setFillPaint stores whatever it is given.
    if (paint!=null)
      strokePaint=paint;
  } // end setStrokePaint

  void setLineWidth(float width)
  {
    matrix.setHorizontalScale(width);
  } // end setLineWidth


  boolean isIdentity()
  {
    return matrix.isScaleSet();
  } // end isIdentity

} // end class GraphicsState
