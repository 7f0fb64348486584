package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Data field holding two unsigned shorts, an entry count, <code>count + 1</code>
 * offsets and, when the length does not match the entries, extra bytes.
 */
public final class SubtableRecord implements Cloneable, DataWriter, Word8Record {
  //~ Instance fields --------------------------------------------------------

  /** Extra unsigned bytes, present only when <code>hasExtra</code> is set. */
  public int[] extra;

  /** The transform that "owns" this field. */
  final Word8Transform transform;

  /** Second unsigned short, the record length. */
  public int second;

  /** First unsigned short read by <code>read</code>. */
  public int first;

  /** Number of entries. */
  public short count;

  /** The <code>count + 1</code> unsigned shorts read by <code>read</code>. */
  public int[] offsets;

  /** Whether <code>extra</code> was read. */
  public boolean hasExtra;

  /** The parse context this field was last registered or unregistered with. */
  public ParseContext state;

  /** Stream this field is read from and written back to. */
  public RandomAccessReader stream;

  /** Stream position at which this field starts. */
  public long position;

  //~ Constructors -----------------------------------------------------------

  /**
   * Creates a field owned by the given transform.
   *
   * @param t the transform using this instance
   */
  public SubtableRecord(Word8Transform t) {
    // The owner is fixed at construction and never changed afterwards.
    this.transform = t;
  }

  /** Creates a field without an owning transform. */
  public SubtableRecord() {
    this.transform = null;
  } //public SubtableRecord

  //~ Methods ----------------------------------------------------------------

  /**
   * Reads in this field from the binary stream.
   *
   * @param pc the parse context (tree/hierarchy) to use in this reader
   *
   * @throws java.io.IOException reading error
   */
  @Override
  public final void read(final ParseContext pc) throws IOException {
    try {
      this.stream = pc.frames[pc.depth].stream;
      this.position = this.stream.getPosition();
      this.first = this.stream.getUnsignedShort();
      this.second = this.stream.getUnsignedShort();
      // Length and count are handed to the frame one level down; process repeats the length check
      // with them.
      pc.frames[pc.depth + 1].length = this.second;
      this.count = this.stream.getUnsignedByte();
      pc.frames[pc.depth + 1].count = this.count;

      if(count + 1 > 100000) {
       throw new TransformException("Attempted to allocate an array of " + (count + 1) + " items. The limit is 100000 items");
      }

      // One more offset than entries, so a count of 0 still reads one offset.
      this.offsets = new int[this.count + 1];

      for (int i = 0; i < this.offsets.length; i++) {
        this.offsets[i] = this.stream.getUnsignedShort();
      }

      // The record holds no extra bytes only when second - 2 equals 20 bytes per entry plus the
      // offsets. For example, a count of 3 needs 3 * 20 + 4 * 2 = 68, so second must be 70.
      final long check1 = this.second - 2;
      final long check2 = (long) this.count * 20 + (this.count + 1) * 2;

      if (check1 != check2) {

        // On a mismatch, the bytes after the offsets are kept as extra. For example, a count of 3
        // with second 50 gives 48 - 8 = 40 extra bytes.
        if((this.second - 2 - (this.count + 1) * 2) > 100000) {
          throw new TransformException("Attempted to allocate an array of " + (this.second - 2 - ((this.count + 1) * 2)) + " items. The limit is 100000 items");
        }
        this.extra = new int[(this.second - 2)
                             - (this.count + 1) * 2];

        for (int i = 0; i < this.extra.length; i++) {
          this.extra[i] = this.stream.getUnsignedByte();
        }

        this.hasExtra = true;
      } else {
        this.hasExtra = false;
      }
    } catch (IOException ioe) {
      throw new TransformException(pc.toString(), ioe);
    } //catch
  } //method read

  @Override
  public final void writeData() throws IOException {
    this.stream.setPosition(this.position);
    ((WritableStream) this.stream).putUnsignedShort(this.first);
    ((WritableStream) this.stream).putUnsignedShort(this.second);
    ((WritableStream) this.stream).putUnsignedByte(this.count);

    for (int i = 0; i < this.offsets.length; i++) {
      ((WritableStream) this.stream).putUnsignedShort(this.offsets[i]);
    }

    // Only hasExtra decides whether extra is written, so extra left over from an earlier read is
    // ignored when the flag is false.
    if (this.hasExtra) {
      for (int i = 0; i < this.extra.length; i++) {
        ((WritableStream) this.stream).putUnsignedByte((short) this.extra[i]);
      }
    }
  }

  /**
   * Copies this field and its arrays; the copy is not bound to a parse
   * context.
   *
   * @return copy of object
   */
  @Override
  public final Object clone() {
    try {
      SubtableRecord copy = (SubtableRecord) super.clone();
      copy.state = null;
      copy.offsets = (this.offsets == null)
        ? null
        : this.offsets.clone();

      // When hasExtra is false, the copy shares the original's extra array.
      if (this.hasExtra) {
        copy.extra = (this.extra == null)
          ? null
          : this.extra.clone();
      } //if

      return copy;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    } //catch
  }

  /**
   * Does nothing for this field.
   *
   * @param pc ignored
   */
  @Override
  public void reset(ParseContext pc) throws IOException {}

  /**
   * Remembers the parse context and registers this field with the current
   * owner.
   *
   * @param pc the parse context (tree/hierarchy) to use in this reader
   *
   * @throws java.io.IOException reading error
   */
  @Override
  public final void register(final ParseContext pc) throws IOException {
    this.state = pc;
    pc.currentOwner.visitSubtableRecord(pc.frames[pc.depth].elementIndex, this);
  } //method register

  /**
   * Remembers the parse context and unregisters the current frame from the
   * current owner.
   *
   * @param pc the parse context (tree/hierarchy) to use in this reader
   *
   * @throws java.io.IOException reading error
   */
  @Override
  public final void unregister(final ParseContext pc) throws IOException {
    this.state = pc;
    pc.currentOwner.endSubtableRecord(pc.frames[pc.depth].elementIndex);
  } //method unregister

  /**
   * Begins one entry frame per entry when the record holds no extra bytes.
   *
   * @param pc the parse context (tree/hierarchy) to use
   * @return the result of the begun frame, or 0 when done
   *
   * @throws java.io.IOException reading error
   */
  @Override
  public final int process(final ParseContext pc) throws IOException {
    int result = -1;
    ParseFrame frame = pc.frames[pc.depth];
    // A negative result keeps the loop running until a state yields a result.
    frame.finished = false;

    iter:
      while (result < 0) {
        switch (frame.state) {
          case 0:
            result = 0;
            break iter;

          case 1:case 2:case 3: {
              // Uses the length and count held by the frame at the current depth. On a mismatch
              // the entries are not walked and the frame ends.
              final long check1 = pc.frames[pc.depth].length - 2;
              final long check2 = (long) pc.frames[pc.depth].count
                                  * 20
                                  + (pc.frames[pc.depth].count + 1) * 2;

              if (check1 != check2) {
                frame.state = 0;

                break;
              } //if

              // The frame's index is saved and restored at the end, so walking the entries does
              // not disturb it.
              frame.savedIndex = frame.index;
              frame.index = 0;
              frame.state = 5;
            }

            break;

          // Entry done: move to the next one and fall through to the end check.
          case 4:
            frame.index++;

          // FALL THROUGH
          case 5:
            // Stops after count entries, one child frame per index from 0 to count - 1; a count of
            // 0 starts none.
            if (frame.index == pc.frames[pc.depth].count) {
              frame.index = frame.savedIndex;
              frame.state = 0;

              break;
            }

            // Set before beginning the child, so resuming advances to the next entry.
            frame.state = 4;
            result = pc.beginFrame(190, pc.transform.word8Entry10);

            break;

          default:
            // Unknown states fall back to 0, so the next pass returns 0.
            pc.frames[pc.depth].state = 0;
        } //switch
      } //while

    return result;
  } //method process

} //class SubtableRecord
