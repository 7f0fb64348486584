/*
 * Reads an 8-byte record holding a first and a last glyph (unsigned 16-bit) and an unsigned 32-bit
 * offset, and derives two frame variables from it: a glyph count and an absolute subtable
 * position. read clears the variables' init flags, assignVariable sets them, and both getters
 * throw until then, so the order is read, assignVariable, then any getter. step moves the reader
 * to the derived position and pushes the imageFormatSelector step (76) there.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class VariableIndexRecord implements Cloneable, DataWriter, TtfStep {
   final TtfTransform transform;

   public int firstGlyph;
   public int lastGlyph;
   public long indexOffset;

   public ParseContext context;
   public RandomAccessReader stream;
   public long streamStart;

   /**
    * Reads the count from the frame at functionDepth, not from this instance, so callers pass the
    * depth of the frame that ran assignVariable.
    */
   public final int getGlyphCount( final ParseContext context, final int functionDepth )
         throws IOException {

      if ( context.frames[ functionDepth ].glyphCountInit == false ) {
         throw new TransformException( "Access to uninitialized bf:variable named vGlyphCount." );
      }

      return context.frames[ functionDepth ].glyphCount;
   }

   /**
    * Same rule as getGlyphCount: the value comes from the given frame and exists only after
    * assignVariable has run there.
    */
   public final long getOffsetToIndexSubtable( final ParseContext context, final int functionDepth )
         throws IOException {

      if ( context.frames[ functionDepth ].offsetInit == false ) {
         throw new TransformException( "Access to uninitialized bf:variable named vOffsetToIndexSubtable." );
      }

      return context.frames[ functionDepth ].offsetToIndexSubtable;
   }

   public VariableIndexRecord( final TtfTransform transform ) {
      this.transform = transform;
   }

   public VariableIndexRecord() {
      this.transform = null;
   }

   @Override
   public final void read( final ParseContext context ) throws IOException {
      try {
         stream = context.frames[ context.depth ].stream;

         // remember where the record starts
         streamStart = stream.getPosition();

         // 0
         firstGlyph = stream.getUnsignedShort();

         // 2
         lastGlyph = stream.getUnsignedShort();

         // 4
         indexOffset = stream.getUnsignedInt();

         // mark the frame variables as uninitialized
         context.frames[ context.depth ].glyphCountInit = false;
         // Both flags are cleared on each read, so values left in this frame by an earlier record
         // cannot be read through the getters.
         context.frames[ context.depth ].offsetInit = false;
      } catch ( final IOException e ) {
         throw new TransformException( context.toString(), e );
      }
   }

   @Override
   public final void writeData() throws IOException {
      // back to the record start
      stream.setPosition( streamStart );

      // 0
      ( (WritableStream) stream ).putUnsignedShort( firstGlyph );

      // 2
      ( (WritableStream) stream ).putUnsignedShort( lastGlyph );

      // 4
      ( (WritableStream) stream ).putUnsignedInt( indexOffset );
   }

   @Override
   public final Object clone() {
      try {
         final VariableIndexRecord c = (VariableIndexRecord) super.clone();

         c.context = null;

         return c;
      } catch ( final CloneNotSupportedException e ) {
         throw new Error( "Can't happen???" );
      }
   }

   @Override
   public void assignVariable( final ParseContext context ) throws IOException {

      // Both ends are inclusive: first 10 and last 14 give 5. If last is below first, the count is
      // zero or negative; for example 5 and 3 give -1.
      context.frames[ context.depth - 0 ].glyphCount = lastGlyph - firstGlyph + 1;
      context.frames[ context.depth - 0 ].glyphCountInit = true;

      // The stored offset is relative to the value from the IndexSubtableOffsets two frames up:
      // 1000 there plus an indexOffset of 24 gives 1024. That frame must hold an
      // IndexSubtableOffsets, or the cast fails.
      context.frames[ context.depth - 0 ].offsetToIndexSubtable =
            ( (IndexSubtableOffsets) context.frames[ context.depth - 2 ].step )
                  .getVIndexOffset( context, context.depth - 2 ) + indexOffset;
      context.frames[ context.depth - 0 ].offsetInit = true;
   }

   @Override
   public final void enter( final ParseContext context ) throws IOException {
      this.context = context;
      context.visitor.visit( context.frames[ context.depth ].stepIndex, this );
   }

   @Override
   public final void leave( final ParseContext context ) throws IOException {
      this.context = context;
      context.visitor.leaveVariableIndexRecord( context.frames[ context.depth ].stepIndex );
   }

   @Override
   public final int step( final ParseContext context ) throws IOException {
      int nextStep = -1;
      StepState frame = context.frames[ context.depth ];
      frame.advanced = false;

      while ( nextStep < 0 ) {
         switch ( frame.state ) {
         case 0:
            // move the parent frame's reader past this record
            final StepState extFrame =
                  context.frames[ context.depth - 1 ];
            // 8 is the record size (2 + 2 + 4 bytes), so the parent reader resumes just after this
            // record, at its baseOffset + 8.
            extFrame.stream.setPosition(
                  context.frames[ context.depth - 1 ].baseOffset + 8L );
            return 0;
         case 1:
         case 2:
            // The position comes from the frame one level up. That frame must hold a
            // VariableIndexRecord whose variables are set; otherwise a cast failure or a
            // TransformException follows.
            frame.stream.setPosition(
                  ( (VariableIndexRecord) context.frames[ context.depth - 1 ].step )
                        .getOffsetToIndexSubtable( context, context.depth - 1 ) );

            // State is set to 0 before the push, so a later call in this frame goes to case 0,
            // which repositions the parent reader and returns 0.
            frame.state = 0;
            // Call step 76
            nextStep = context.pushFrame( 76, context.transform.imageFormatSelector );
            break;
         default:
            context.frames[ context.depth ].state = 0;
            break;
         }
      }
      return nextStep;
   }
}
