/*
 * Reads and writes a cmap subtable laid out as format 4: a seven-field header, then four parallel
 * segment arrays of segCountX2/2 entries with reservedPad after the first, then glyph ids for the
 * remaining subtable bytes. read fills the public fields from the current frame stream and
 * remembers where it began. writeData later writes them back at that spot in the same order.
 * matchesVersion lets a caller test bytes for this layout without moving the reader. Each array
 * size is checked against a 100000-entry cap before allocation, and an IOException is rethrown as
 * a TransformException carrying the context text.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class CmapSubtable implements Cloneable, DataWriter, TtfStep {
  public CmapSubtable() {
    this.transform = null;
  }

  public CmapSubtable(TtfTransform transform) {
    this.transform = transform;
  }

  // read method

  public final void read(ParseContext context) throws IOException {
    try {
      source = context.frames[context.depth].stream;
      startPosition = source.getPosition();

      this.format = source.getUnsignedShort();

      this.length = source.getUnsignedShort();

      this.language = source.getUnsignedShort();

      this.segCountX2 = source.getUnsignedShort();

      this.searchRange = source.getUnsignedShort();

      this.entrySelector = source.getUnsignedShort();

      this.rangeShift = source.getUnsignedShort();

      // segCountX2 holds twice the segment count, so each segment array gets segCountX2/2 entries;
      // an odd value loses the half, for example 9 gives 4.
      if ((this.segCountX2/2) > 100000) {
        throw new TransformException(
          "Attempted to allocate an array of " + ((this.segCountX2/2)) +
          " items. The limit is 100000 items"
        );
      }
      this.endCodes = new int[(this.segCountX2/2)];
      for (int i = 0; i < this.endCodes.length; i++) {
    this.endCodes[i] = source.getUnsignedShort();

      }

      // Lies between endCodes and startCodes; matchesVersion requires it to be 0.
      this.reservedPad = source.getUnsignedShort();

      if ((this.segCountX2/2) > 100000) {
        throw new TransformException(
          "Attempted to allocate an array of " + ((this.segCountX2/2)) +
          " items. The limit is 100000 items"
        );
      }
      this.startCodes = new int[(this.segCountX2/2)];
      for (int i = 0; i < this.startCodes.length; i++) {
    this.startCodes[i] = source.getUnsignedShort();

      }

      if ((this.segCountX2/2) > 100000) {
        throw new TransformException(
          "Attempted to allocate an array of " + ((this.segCountX2/2)) +
          " items. The limit is 100000 items"
        );
      }
      this.idDeltas = new int[(this.segCountX2/2)];
      for (int i = 0; i < this.idDeltas.length; i++) {
    this.idDeltas[i] = source.getUnsignedShort();

      }

      if ((this.segCountX2/2) > 100000) {
        throw new TransformException(
          "Attempted to allocate an array of " + ((this.segCountX2/2)) +
          " items. The limit is 100000 items"
        );
      }
      this.idRangeOffsets = new int[(this.segCountX2/2)];
      for (int i = 0; i < this.idRangeOffsets.length; i++) {
    this.idRangeOffsets[i] = source.getUnsignedShort();

      }

      // the glyph ids fill the rest of the subtable, capped by the bytes left in the stream
      if (((this.length-(16+this.segCountX2*4))/2) < 0) {
        // The fixed part is 16 bytes (the 14-byte header plus reservedPad) plus four arrays of
        // segCountX2/2 two-byte values, 4*segCountX2 bytes in all. Integer division truncates
        // toward zero, so a shortfall of one byte gives 0 here and passes with an empty glyph
        // array.
        throw new TransformException(
          "Subtable length " + this.length +
          " is smaller than its header and segment arrays"
        );
      }
      // The glyph count is the smaller of the subtable's leftover shorts and the shorts left in
      // the frame stream; for example length 64 with segCountX2 8 leaves (64-48)/2 = 8, but with
      // only 10 bytes left in the stream just 5 are read.
      if ((((((this.length-(16+this.segCountX2*4))/2) <= (((context.frames[context.depth].stream.getSize()+0)-(context.frames[context.depth].stream.getPosition()+0))/2) ? ((this.length-(16+this.segCountX2*4))/2) : (((context.frames[context.depth].stream.getSize()+0)-(context.frames[context.depth].stream.getPosition()+0))/2)))) > 100000) {
        throw new TransformException(
          "Attempted to allocate an array of " + ((((((this.length-(16+this.segCountX2*4))/2) <= (((context.frames[context.depth].stream.getSize()+0)-(context.frames[context.depth].stream.getPosition()+0))/2) ? ((this.length-(16+this.segCountX2*4))/2) : (((context.frames[context.depth].stream.getSize()+0)-(context.frames[context.depth].stream.getPosition()+0))/2))))) +
          " items. The limit is 100000 items"
        );
      }
      // The cast to int comes after the cap check, so the count already fits.
      this.glyphIdArray = new int[(int)(((((this.length-(16+this.segCountX2*4))/2) <= (((context.frames[context.depth].stream.getSize()+0)-(context.frames[context.depth].stream.getPosition()+0))/2) ? ((this.length-(16+this.segCountX2*4))/2) : (((context.frames[context.depth].stream.getSize()+0)-(context.frames[context.depth].stream.getPosition()+0))/2))))];
      for (int i = 0; i < this.glyphIdArray.length; i++) {
    this.glyphIdArray[i] = source.getUnsignedShort();

      }

    } catch (IOException e) {
      throw new TransformException(context.toString(), e);
    }
  }

  public final void writeData() throws IOException {
    // source must be a WritableStream. Entry counts come from the array lengths, not from
    // segCountX2 or length, so an edit to those fields must be matched by resizing the arrays for
    // the written bytes to agree.
    source.setPosition(startPosition);

    ((WritableStream) source).putUnsignedShort(format);

    ((WritableStream) source).putUnsignedShort(length);

    ((WritableStream) source).putUnsignedShort(language);

    ((WritableStream) source).putUnsignedShort(segCountX2);

    ((WritableStream) source).putUnsignedShort(searchRange);

    ((WritableStream) source).putUnsignedShort(entrySelector);

    ((WritableStream) source).putUnsignedShort(rangeShift);

    for (int i = 0; i < this.endCodes.length; i++) {
      ((WritableStream) source).putUnsignedShort(this.endCodes[i]);
    }

    ((WritableStream) source).putUnsignedShort(reservedPad);

    for (int i = 0; i < this.startCodes.length; i++) {
      ((WritableStream) source).putUnsignedShort(this.startCodes[i]);
    }

    for (int i = 0; i < this.idDeltas.length; i++) {
      ((WritableStream) source).putUnsignedShort(this.idDeltas[i]);
    }

    for (int i = 0; i < this.idRangeOffsets.length; i++) {
      ((WritableStream) source).putUnsignedShort(this.idRangeOffsets[i]);
    }

    for (int i = 0; i < this.glyphIdArray.length; i++) {
      ((WritableStream) source).putUnsignedShort(this.glyphIdArray[i]);
    }
  }

  public final Object clone() {
    try {
      CmapSubtable copy = (CmapSubtable)super.clone();
      copy.context = null;
      // The arrays are copied so edits on the copy leave the original's segments unchanged, while
      // source stays shared.
      copy.endCodes = this.endCodes == null ? null : this.endCodes.clone();
    copy.startCodes = this.startCodes == null ? null : this.startCodes.clone();
    copy.idDeltas = this.idDeltas == null ? null : this.idDeltas.clone();
    copy.idRangeOffsets = this.idRangeOffsets == null ? null : this.idRangeOffsets.clone();
    copy.glyphIdArray = this.glyphIdArray == null ? null : this.glyphIdArray.clone();
     return copy;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  // assignVariable
  public void assignVariable(ParseContext context) throws IOException {
  }

  public final void enter(ParseContext context) throws IOException {
    this.context = context;
    context.visitor.visit(
      context.frames[context.depth].stepIndex,
      this
    );
  }

  public final void leave(ParseContext context) throws IOException {
    this.context = context;
    context.visitor.leaveCmapSubtable(
     context.frames[context.depth].stepIndex
    );
  }
  public final int step(ParseContext context) throws IOException {
    // No child frame is pushed; every call returns 0.
    return 0;
  }


  public static boolean matchesVersion(ParentedTransform parent,
                                   RandomAccessReader in) throws IOException {
    long position = in.getPosition();
    boolean result = true;
    int offendingField = 0;
    int offendingOffset = 0;
    try {
      in.setPosition(position + 0);
      // Byte 0 must hold format 4.
      result &= in.getUnsignedShort() == 4;
      in.setPosition(position + 6);
      // segCountX2 at byte 6 is rounded down to even and added to the 14-byte header, landing on
      // reservedPad right after endCodes; for example segCountX2 8 checks the short at
      // position+22.
      in.setPosition(position + (in.getUnsignedShort()/2*2)+14);
      result &= in.getUnsignedShort() == 0;
      return result;
    } catch (IOException e) {
      return false;
    } finally {
      // The position is restored in every case, so a probe consumes no input; an IOException
      // counts as no match.
      in.setPosition(position);
    }
  }


  public int format;
public int length;
public int language;
public int segCountX2;
public int searchRange;
public int entrySelector;
public int rangeShift;
public int[] endCodes;
public int reservedPad;
public int[] startCodes;
public int[] idDeltas;
public int[] idRangeOffsets;
public int[] glyphIdArray;

  final TtfTransform transform;
  public ParseContext context;
  public RandomAccessReader source;
  public long startPosition;
}
