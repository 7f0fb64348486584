/*
 * Carries the metrics of one PDF font and turns character codes into advance widths. Widths come
 * from the font's own array, indexed from firstChar, or, when it has none, from the parent font's
 * chain of WidthRange entries. scale converts the stored widths by one factor and derives the
 * space and half-space widths. getCharWidth then combines a width with the GraphicsState font
 * size, character and word spacing and horizontal scale.
 */
package net.solbero.transform.pdf.custom;

import net.solbero.core.charmap.CharMap;
import net.solbero.core.charmap.CharMaps;

public class PdfFont
  extends RankedItem
{
  PdfToUnicodeCMap program;
  CharMap charMap;
  int flags;
  PdfFont encoding;
  CharMap standardEncoding=CharMaps.PDFStandardEncoding.getInstance();
  PdfFont parent;
  String fontName;
  String baseFont;

  String subtype;
  String encKey;

  int stemValue;
  int firstChar;
  int lastChar;

  float[] widths;

  float defaultWidth;
  float missingWidth;

  int fontType;

  Matrix fontDescriptor;

  boolean isSymbolic;
  boolean isSimple;

  int charCount;
  int firstCode=-1;
  int lastCode=-1;
  int spaceCode;

  boolean fixedPitch;
  int leading;
  String encodingKey;
  int lengthOne;
  EmbeddedStream bbox;
  WidthRange widthRanges;
  float spaceWidth=0f;
  float halfSpaceWidth=0f;
  boolean usesDefaultSpace=false;
  boolean usesWidthArray;
  boolean usesBBoxWidth;
  boolean usesBaseWidth;


  /**
   * Example: a scaled width of 0.6, font size 10, charSpacing 0.5 and horizScale 1 give
   * (0.6*10+0.5)*1 = 6.5; for a mapped space the word spacing is added before horizScale is
   * applied.
   */
  float getCharWidth(GraphicsState matrix, int code, char mapped)
  {
    float baseWidth=defaultWidth;

    // own widths array
    if (widths!=null)
    {
      // Codes outside the array keep defaultWidth instead of failing.
      if (code>=firstChar && code-firstChar<widths.length)
        baseWidth=widths[code-firstChar];
    }

    // otherwise use the parent's widths
    else if (parent!=null)
    {
      baseWidth=(parent.defaultWidth!=0f)?parent.defaultWidth:baseWidth;

      if (parent.widthRanges!=null)
      {
        // Once a range chain exists the parent's default width is used, even when it is zero,
        // unless a range covers the code.
        baseWidth=parent.defaultWidth;

        WidthRange w=parent.widthRanges;
        // Ranges are tried in insertion order and the first that covers the code wins: array
        // ranges by index from startCode, single-value ranges by startCode..endCode.
        while (w!=null)
        {
          if (code>=w.startCode)
          {
            if (w.widths!=null && code-w.startCode<w.widths.length)
            {
              baseWidth=w.widths[code-w.startCode];
              break;
            }

            if (code<=w.endCode)
            {
              baseWidth=w.widthValue;
              break;
            }
          }

          w=w.next;
        } // end while
      } // end if
    } // end else

    // compute width for this glyph
    baseWidth=(baseWidth*matrix.matrix.fontSize+matrix.charSpacing+((mapped==' ')?matrix.wordSpacing:0f))*matrix.horizScale;
    return baseWidth;
  } // end getCharWidth



  float getDefaultCharWidth(GraphicsState matrix, int code, char mapped)
  {
    float baseWidth=missingWidth;

    if (parent!=null && parent.missingWidth!=0f)
      baseWidth=parent.missingWidth;

    // compute width for this glyph
    baseWidth=(baseWidth*matrix.matrix.fontSize+matrix.charSpacing+((mapped==' ')?matrix.wordSpacing:0f));
    return baseWidth;
  } // end getDefaultCharWidth



  float getSpaceWidth()
  {
    return spaceWidth;
  } // end getSpaceWidth


  float getMissingWidth()
  {
    return missingWidth;
  } // end getMissingWidth



  float getHalfSpaceWidth()
  {
    return halfSpaceWidth;
  } // end getHalfSpaceWidth



  void scale(float sx)
  {
    if (sx<0f)
      sx*=-1;

    if (widths!=null && widths.length>0)
    {
      // When no default width is set, the first nonzero entry of the still unscaled array becomes
      // the default, so it is scaled along with the rest.
      for (int i=0; defaultWidth==0 && i<widths.length; i++)
        defaultWidth=widths[i];
      for (int i=0; i<widths.length; i++)
      {
        widths[i]=widths[i]*sx;
      }
    }

    defaultWidth*=sx;
    // For fontType 1 a zero missing width becomes -1000 before scaling, so with sx .001 it ends up
    // as -1.
    if (missingWidth==0 && fontType==1)
      missingWidth=-1000;
    missingWidth*=sx;

    WidthRange wr=widthRanges;
    while (wr!=null)
    {
      if (wr.widths!=null)
      {
        for (int i=0; i<wr.widths.length; i++)
          wr.widths[i]*=sx;
      } // end if

      wr.widthValue*=sx;
      wr=wr.next;
    } // end while

    // compute the space width from the widths: a scale of .001 falls back to
    // .278, any other scale to the bbox or the default width

    int sc=32;
    // The space code comes from the encoding font when it defines one, otherwise it is 32.
    if (encoding!=null && encoding.spaceCode>=0)
      sc=encoding.spaceCode;

    // Example for sx .001: a space width of 0.278 falls in the band below .28 and gets a
    // half-space width of about 0.147; a zero width turns into 0.25 and anything above .333 is
    // capped at .333.
    if (sx==.001f)
    {
      // when in doubt, use the w array
      if (widths!=null && sc >=firstChar && sc -firstChar <widths.length)
        spaceWidth =widths[sc -firstChar];
      else
      {
        spaceWidth =.278f;
        usesDefaultSpace=true;
      }


      spaceWidth =(spaceWidth ==0)?.25f: spaceWidth;
      spaceWidth =(spaceWidth >.333)?.333f: spaceWidth;
      if (spaceWidth <.24)
        halfSpaceWidth=spaceWidth *.56f;
      else if (spaceWidth <.28)
        halfSpaceWidth=spaceWidth *.53f;
      else if (spaceWidth <.32)
        halfSpaceWidth=spaceWidth *.5f;
      else
        halfSpaceWidth=spaceWidth *.48f;
    }
    else
    {
      if (widths!=null && sc >=firstChar && sc -firstChar <widths.length)
      {
        spaceWidth =widths[sc -firstChar];
        usesWidthArray=true;
      }

      // A zero space width with a bounding box is estimated as .278 of the box width times sx;
      // otherwise a missing or zero entry falls back to the already scaled defaultWidth.
      if (spaceWidth ==0 && bbox!=null)
      {
        // approximate from the bbox width
        spaceWidth =bbox.width()*.278f*sx;
        usesBBoxWidth=true;
      }
      else if (spaceWidth ==0 || widths==null || sc <firstChar || sc -firstChar >=widths.length)
      {
        spaceWidth =defaultWidth;
        usesBaseWidth=true;
      }

      halfSpaceWidth=spaceWidth*.56f;
    }
  } // end scale


  void addWidthRange(int sc, int ec, float val)
  {
    WidthRange wr=new WidthRange();
    wr.startCode=sc;
    wr.endCode=ec;
    wr.widthValue=val;

    // cheap insert
    WidthRange next=widthRanges;
    // Walking to the tail keeps ranges in the order they were added, which getCharWidth depends on
    // when it takes the first match; each insert walks the whole chain.
    while (next!=null && next.next!=null)
      next=next.next;

    if (next==null)
      widthRanges=wr;
    else
      next.next=wr;
  } // end addWidthRange



  void addWidthArray(int sc, float[] warray)
  {
    WidthRange wr=new WidthRange();
    wr.startCode=sc;
    wr.widths=warray;

    // cheap insert
    WidthRange next=widthRanges;
    while (next!=null && next.next!=null)
      next=next.next;

    if (next==null)
      widthRanges=wr;
    else
      next.next=wr;
  } // end addWidthArray


  /**
   * Fixed pitch is assumed unless a zero width turns up among the first 32 codes, codes 0, 1, 8
   * and 13 excepted; widths must hold at least that many entries.
   */
  void computeFixedPitch()
  {
    fixedPitch=false;

    // only fonts whose widths start at code 0 or 1 are checked
    if (firstChar!=0 && firstChar!=1)
      return;

    fixedPitch=true;
    for (int i=0; i<=lastChar-firstChar && i<32; i++)
    {
      if (widths[i]==0 && i+firstChar!=0 && i+firstChar!=1 && i+firstChar!=8 && i+firstChar!=13)
      {
        fixedPitch=false;
        return;
      }
    } // end for
  } // end computeFixedPitch

  private class WidthRange
  {
    int startCode;
    int endCode;
    float widthValue;
    float[] widths;
    WidthRange next;
  } // end class WidthRange


} // end class PdfFont
