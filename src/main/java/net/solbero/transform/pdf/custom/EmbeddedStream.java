package net.solbero.transform.pdf.custom;

/**
 * Axis-aligned rectangle. setBounds keeps left<=right and bottom<=top.
 */
class EmbeddedStream
{
  float left;
  float bottom;
  float right;
  float top;
  boolean clipped;

  
  int flags;

  
  EmbeddedStream()
  {
  } // end constructor

  
  EmbeddedStream(float x1, float y1, float x2, float y2, int flags, boolean clipped)
  {
    setBounds(x1, y1, x2, y2);
    this.clipped = clipped;
    this.flags = flags;
  } // end constructor@2

  
  EmbeddedStream(EmbeddedStream es)
  {
    es.copyTo(this);
  } // end constructor

  
  void copyTo(EmbeddedStream es)
  {
    es.left = left;
    es.bottom = bottom;
    es.right = right;
    es.top = top;
    es.clipped = clipped;
    es.flags = flags;
  } // end copyTo

  
  /**
   * Touching edges count as overlap, and the box shrinks to the common area. Otherwise it
   * collapses to all zeros. The clipped flag, once set, stays set.
   */
  void intersect(EmbeddedStream es)
  {
    if ((es.left >= left && es.left <= right - 0.0f || left >= es.left
        && left <= es.right - 0.0f)
        && (es.bottom >= bottom && es.bottom <= top - 0.0f || bottom >= es.bottom
            && bottom <= es.top - 0.0f))
    {
      left = left > es.left ? left : es.left;
      bottom = bottom > es.bottom ? bottom : es.bottom;
      right = right < es.right ? right : es.right;
      top = top < es.top ? top : es.top;
      setBounds(left, bottom, right, top);
    } // end if
    else
    {
      top = 0.0F;
      bottom = 0.0F;
      right = 0.0F;
      left = 0.0F;
    } // end else

    if (es.clipped)
      clipped = true;
  } // end intersect

  
  /**
   * es is left unchanged; only a copy is transformed.
   */
  void transformAndIntersect(EmbeddedStream es, Matrix matrix)
  {
    EmbeddedStream es1 = new EmbeddedStream(es);
    es1.transform(matrix);
    intersect(es1);
  } // end transformAndIntersect

  
  /**
   * Corner order is normalized; (10,5,2,8) gives left 2, bottom 5, right 10, top 8.
   */
  void setBounds(float x1, float y1, float x2, float y2)
  {
    left = x1 < x2 ? x1 : x2;
    bottom = y1 < y2 ? y1 : y2;
    right = x1 > x2 ? x1 : x2;
    top = y1 > y2 ? y1 : y2;
  } // end setBounds

  
  /**
   * Only two corners are mapped, so under rotation or shear the result bounds those two points
   * alone.
   */
  void transform(Matrix matrix)
  {
    setBounds(matrix.transformX(left, bottom), matrix.transformY(left, bottom),
        matrix.transformX(right, top), matrix.transformY(right, top));
  } // end transform

  
  /**
   * percent is the percent of es's area that must be covered. An overlap of 5x4 inside a 10x10 es is 20. An
   * empty overlap or zero-area es returns false.
   */
  boolean overlapsAtLeast(EmbeddedStream es, float percent)
  {
    float overlapTop = top < es.top ? top : es.top;
    float overlapLeft = left > es.left ? left : es.left;
    float overlapBottom = bottom > es.bottom ? bottom : es.bottom;
    float overlapWidth = (right < es.right ? right : es.right) - overlapLeft;
    float overlapHeight = overlapTop - overlapBottom;
    float otherWidth = es.right - es.left;
    float otherHeight = es.top - es.bottom;
    if (overlapWidth > 0.0F && overlapHeight > 0.0F && otherWidth > 0.0F && otherHeight > 0.0F
        && (double) (overlapWidth * overlapHeight) / (otherWidth * otherHeight) * 100D >= percent)
      return true;
    return false;
  } // end overlapsAtLeast

  
  float width()
  {
    return right - left;
  } // end width
} // end class EmbeddedStream
