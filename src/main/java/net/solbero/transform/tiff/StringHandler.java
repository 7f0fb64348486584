package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

  /**
   * Builds a string reader over UTF-16 text at the current position and passes it to the visitor.
   */
  public final class StringHandler implements TagHandler {

    @Override
    public void readValue(ParseContext context)
      throws IOException {

      // A type of -1 means none was set, so the constructor without a type is used.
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
    public void enter(ParseContext context)
      throws IOException {

      // Unlike the other handlers, a missing visitor is skipped instead of failing.
      if (null != context.visitor) {
        context.visitor.visitString
          ( context.frames[context.depth].tagId, reader
          );
      }
    }

    @Override
    public void leave(ParseContext context)
      throws IOException {

      if (null != context.visitor) {
        context.visitor.leaveString
          ( context.frames[context.depth].tagId
          );
      }
    }

    @Override
    public int next(ParseContext context)
      throws IOException {
    
      // Returns 0 at once: strings open no child nodes.
      return 0;
    }

    @Override
    public void finish(ParseContext context) {
    }

    public StringHandler() {
      super();
    }

    EncodedString reader;

  } // end class StringHandler
