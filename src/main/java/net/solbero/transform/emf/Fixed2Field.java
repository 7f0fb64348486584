package net.solbero.transform.emf;

import java.io.IOException;

import net.solbero.core.Helper;

/**
* Handler for a 2-part fixed point field.
*/

public final class Fixed2Field implements EmfElement {

  /** The value read. */
  
  double value;

  /** Instantiates a new fixed point field handler. */
  
  public Fixed2Field() {
    }

  /** Reads the value. */
  
  @Override
  public void read(EmfCursor cursor) throws IOException {
    value = Helper.fixed2ToDouble(cursor.frames[cursor.depth].stream.getInt());
    }

  /** Passes the value to the sink. */
  
  @Override
  public void visit(EmfCursor cursor) throws IOException {
    if (cursor.currentSink != null)
      cursor.currentSink.visitDoubleD(cursor.frames[cursor.depth].kind, value);
    }

  /** Tells the sink the field has ended. */
  
  @Override
  public void emit(EmfCursor cursor) throws IOException {
    if (cursor.currentSink != null)
      cursor.currentSink.endDoubleD(cursor.frames[cursor.depth].kind);
    }

  /** Nothing to skip. */
  
  @Override
  public void skip(EmfCursor cursor) {
    }

  /**
  * A field has no children.
  */
  
  @Override
  public int step(EmfCursor cursor) throws IOException {
    return 0;
    }
  }
