package net.solbero.transform.emf;

import java.io.IOException;

/**
* Handler for a float field.
*/

public final class FloatField implements EmfElement {

  /** The value read. */
  
  float value;

  /** Instantiates a new float field handler. */
  
  public FloatField() {
    }

  /** Reads the value. */
  
  @Override
  public void read(EmfCursor cursor) throws IOException {
    // Reads from the stream of the current frame, so the cursor must already be positioned on this
    // field.
    value = cursor.frames[cursor.depth].stream.getFloat();
    }

  /** Passes the value to the sink. */
  
  @Override
  public void visit(EmfCursor cursor) throws IOException {
    // Sink is checked for null because a cursor may be built without a sink being set.
    if (cursor.currentSink != null)
      cursor.currentSink.visitFloat(cursor.frames[cursor.depth].kind, value);
    }

  /** Tells the sink the field has ended. */
  
  @Override
  public void emit(EmfCursor cursor) throws IOException {
    // Sends the closing event with the same kind that visit reported, so sinks can pair the two.
    if (cursor.currentSink != null)
      cursor.currentSink.endFloat(cursor.frames[cursor.depth].kind);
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
    // Returning 0 ends child iteration at once, so parse never descends into a field.
    return 0;
    }
  }
