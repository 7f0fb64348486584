/*
 * Wraps the text at the current stream position in an EncodedString, using the UTF-16 char map. It
 * passes the frame's type only when that type is not -1. enter and leave give that reader to the
 * visitor, but only when a visitor is set. There are no children, so next() always returns 0.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

  public final class StringHandler implements TagHandler {

    @Override
    public void readValue(TiffReadState context)
      throws IOException {

      // A type of -1 selects the constructor without a type argument. Any other value is passed
      // through unchanged.
      if (context.frames[context.depth].type != -1) {
        reader = new EncodedString(
          context.frames[context.depth].stream,
          context.frames[context.depth].stream.getPosition(),
          context.frames[context.depth].type,
          2,
          CharMaps.UNICODE_UTF16);
      } else {
        reader = new EncodedString(
          context.frames[context.depth].stream,
          context.frames[context.depth].stream.getPosition(),
          2,
          CharMaps.UNICODE_UTF16);
      }
    }

    @Override
    public void enter(TiffReadState context)
      throws IOException {

      // With no visitor, the reader is built but not reported.
      if (null != context.visitor) {
        context.visitor.writeCharRangeValue
          ( context.frames[context.depth].tagId, reader
          );
      }
    }

    @Override
    public void leave(TiffReadState context)
      throws IOException {

      if (null != context.visitor) {
        context.visitor.endCharRangeValue
          ( context.frames[context.depth].tagId
          );
      }
    }

    @Override
    public int next(TiffReadState context)
      throws IOException {
    
      return 0;
    }

    @Override
    public void finish(TiffReadState context) {
    }

    public StringHandler() {
      super();
    }

    /**
     * Set by readValue, so enter must come after it or it passes null.
     */
    EncodedString reader;

  } // end class StringHandler
