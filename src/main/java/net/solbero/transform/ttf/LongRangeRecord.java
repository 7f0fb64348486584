/*
 * Parses and rewrites a record of four fields: a four-byte code-page 1252 encoded string, then
 * three unsigned 32-bit values, the second giving a position in the same stream and the third a
 * byte count. read stores the fields and wraps that many bytes at that position as rangeStream.
 * step later swaps the frame's reader to rangeStream so a langSysCountRecord step (92) parses
 * inside it, then restores the reader. writeData puts the four fields back at startPosition, so
 * read must have run first to set stream and startPosition.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamFactory;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class LongRangeRecord implements Cloneable, DataWriter, TtfStep {
   final TtfTransform transform;

   public EncodedString codepageString;
   public long firstValue;
   public long offset;
   public long length;
   public RandomAccessReader rangeStream;

   /**
    * Where the record began in stream; writeData seeks here so the rewritten fields land on the
    * same bytes that were read.
    */
   public long startPosition;

   /**
    * Copy of offset taken during read; writeData leaves the stream here, at the start of the range
    * data, rather than just after the fields it wrote.
    */
   public long startOffset;

   public ParseContext context;
   public RandomAccessReader stream;

   public LongRangeRecord( final TtfTransform transform ) {
      this.transform = transform;
   }

   public LongRangeRecord() {
      this.transform = null;
   }

   @Override
   public final void read( final ParseContext context ) throws IOException {
      try {
         stream = context.frames[ context.depth ].stream;

         // remember where the record starts
         startPosition = stream.getPosition();

         {
            // ENC_STR :: FIXED LENGTH
            codepageString =
                  new EncodedString( stream, stream.getPosition(), 4L, 1, CharMaps.CODEPAGE_1252 );
         }

         firstValue = stream.getUnsignedInt();

         offset = stream.getUnsignedInt();

         length = stream.getUnsignedInt();
         // start offset assign
         startOffset = offset;

         // seek to the range data
         stream.setPosition( startOffset );

         // The range covers length bytes starting at offset, and the reader then skips past them:
         // with offset 200 and length 50 the stream ends at 250, not after the header fields.
         rangeStream =
               StreamFactory.createRange( stream, stream.getPosition(), length );

         stream.setPosition( stream.getPosition() + length );
      } catch ( final IOException e ) {
         throw new TransformException( context.toString(), e );
      }
   }

   @Override
   public final void writeData() throws IOException {
      // back to the record start
      stream.setPosition( startPosition );

      {
         // ENC_STR :: FIXED LENGTH
         codepageString.write( (WritableStream) stream );
      }

      ( (WritableStream) stream ).putUnsignedInt( firstValue );

      ( (WritableStream) stream ).putUnsignedInt( offset );

      ( (WritableStream) stream ).putUnsignedInt( length );

      // leave the stream at the range data
      stream.setPosition( startOffset );
   }

   @Override
   public final Object clone() {
      try {
         // Object.clone copies fields shallowly, so the copy shares codepageString, rangeStream
         // and stream with this record; only the context link is dropped.
         final LongRangeRecord c = (LongRangeRecord) super.clone();
         c.context = null;

         return c;
      } catch ( final CloneNotSupportedException e ) {
         throw new Error( "Can't happen???" );
      }
   }

   @Override
   public void assignVariable( final ParseContext context ) throws IOException {
      // do nothing
   }

   @Override
   public final void enter( final ParseContext context ) throws IOException {
      this.context = context;
      context.visitor.visit( context.frames[ context.depth ].stepIndex, this );
   }

   @Override
   public final void leave( final ParseContext context ) throws IOException {
      this.context = context;
      context.visitor.leaveLongRangeRecord( context.frames[ context.depth ].stepIndex );
   }

   /**
    * Runs as a state machine on this frame's state. The loop repeats while nextStep is negative,
    * so a case that changes state and breaks is carried on in the same call. Only a pushed child
    * or case 0 ends the call.
    */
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
            // 16 matches the four 4-byte fields, so with a parent baseOffset of 100 the parent
            // reader resumes at 116, wherever read left it.
            extFrame.stream.setPosition(
                  context.frames[ context.depth - 1 ].baseOffset + 16L );
            return 0;
         case 1:
         case 2:
            // With no range stream there is nothing to parse, so control goes straight to state 0.
            if ( rangeStream == null ) {
               frame.state = 0;
               break;
            }

            // The current reader and its position are kept so that state 3 can put them back once
            // the child frame is done with rangeStream.
            frame.savedStream = frame.stream;
            frame.savedPosition = frame.stream.getPosition();
            frame.stream = rangeStream;

            frame.stream.setPosition( context.frames[ context.depth ].baseOffset + 0L );

            frame.state = 3;
            // Call step 92
            nextStep = context.pushFrameLimited(
                  92, context.transform.langSysCountRecord, (int) length );
            break;
         case 3:
            // Restores the reader saved in state 1 or 2; state 0 then moves the parent reader and
            // ends the step.
            frame.stream = frame.savedStream;
            frame.stream.setPosition( frame.savedPosition );
            frame.state = 0;
            break;
         default:
            context.frames[ context.depth ].state = 0;
            break;
         }
      }
      return nextStep;
   }
}
