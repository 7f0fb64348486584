/*
 * Reads and rewrites a single 4-byte integer record. postRead adds the value to the root frame's
 * columns total and marks that frame active. process, in states 1 to 3, resets the state to 0 and
 * hands the cursor to ppt8Record2 with 201; a later call in state 0 returns 0.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Ppt8IntChunk implements Cloneable, DataWriter, RecordHandler {

  final Ppt8Transform transform;

  public int value;

  public RecordCursor transformContext;

  public RandomAccessReader stream;
  public long startPos;

  public Ppt8IntChunk(Ppt8Transform transform) {
    this.transform = transform;
  }

  public Ppt8IntChunk() {
    this.transform = null;
  }

  @Override
  public final void read(RecordCursor transformContext) throws IOException {

    try {
      ParseFrame record =
        transformContext.records[transformContext.depth];

      stream = record.stream;

      // remember our start position for writing
      startPos = this.stream.getPosition();

      // Four bytes with no length prefix or header; startPos lets writeData overwrite exactly
      // them.
      this.value = this.stream.getInt();
    }
    catch (IOException ex) {
      throw new TransformException(transformContext.toString(), ex);
    }
  }

  // assumes that our field values were set directly

  @Override
  public final void writeData() throws IOException {
    // Needs a prior read for stream and startPos, and a WritableStream, or the cast fails.
    this.stream.setPosition(this.startPos);
    ((WritableStream)this.stream).putInt(
        this.value);
  }

  @Override
  public final Object clone() {
    try {
      Ppt8IntChunk result = (Ppt8IntChunk) super.clone();

      // The copy keeps stream and startPos but not the cursor.
      result.transformContext = null;

      return  result;
    }
    catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }

  // adds the value to the outermost record
  @Override
  public void postRead(RecordCursor transformContext) throws IOException {
    // Index 0 is the outermost frame regardless of the current depth.
    int root = 0;
    // Accumulates: each call adds value again, so calls adding 3 and 5 leave columns 8 higher; a
    // negative value lowers it.
    transformContext.records[root].
        columns += this.value;

    transformContext.records[root].
        active = true;
  }

  @Override
  public final void attach(RecordCursor transformContext)
      throws IOException {
    this.transformContext =
        transformContext;

    transformContext.handler.visitPpt8IntChunk(
        transformContext.records[transformContext.depth].index, this);
  }

  @Override
  public final void detach(RecordCursor transformContext)
      throws IOException {
    this.transformContext =
      transformContext;

    transformContext.handler.endPpt8IntChunk(
        transformContext.records[transformContext.depth].index);
  }

  @Override
  public final int process(RecordCursor transformContext) throws IOException {
    int nextRecord = -1;

    ParseFrame record =
        transformContext.records[transformContext.depth];
    record.pending = false;

    while (nextRecord < 0) {
      switch (record.state) {
        case 0:
          nextRecord = 0;
          continue;
        case 1:
        case 2:
        case 3:
          // Resetting to 0 first means the call after the handoff returns 0 and finishes this
          // record.
          record.state = 0;
          nextRecord = transformContext.setCurrentHandler(201,
              transformContext.parentTransform.ppt8Record2);
          continue;
        default:
          // Unknown states are treated as finished.
          transformContext.records[transformContext.depth].state = 0;
          continue;
      }
    }
    return nextRecord;
  }
}
