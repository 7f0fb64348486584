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

  
  EmbeddedStream(float f1, float f2, float f3, float f4, int flags, boolean clipped)
  {
    setBounds(f1, f2, f3, f4);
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
  void setBounds(float f1, float f2, float f3, float f4)
  {
    left = f1 < f3 ? f1 : f3;
    bottom = f2 < f4 ? f2 : f4;
    right = f1 > f3 ? f1 : f3;
    top = f2 > f4 ? f2 : f4;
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
   * f is the percent of es's area that is covered. An overlap of 5x4 inside a 10x10 es is 20. An
   * empty overlap or zero-area es returns false.
   */
  boolean overlapsAtLeast(EmbeddedStream es, float f)
  {
    float f1 = top < es.top ? top : es.top;
    float f2 = left > es.left ? left : es.left;
    float f3 = bottom > es.bottom ? bottom : es.bottom;
    float f4 = (right < es.right ? right : es.right) - f2;
    float f5 = f1 - f3;
    float f6 = es.right - es.left;
    float f7 = es.top - es.bottom;
    if (f4 > 0.0F && f5 > 0.0F && f6 > 0.0F && f7 > 0.0F
        && (double) (f4 * f5) / (f6 * f7) * 100D >= f)
      return true;
    return false;
  } // end overlapsAtLeast

  
  float width()
  {
    return right - left;
  } // end width
} // end class EmbeddedStream
