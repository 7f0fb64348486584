/*
 * Splits the current frame into a 32-bit tag and a range over every remaining byte of the frame.
 * read wraps those bytes as rangeStream without copying them into fields. writeData rewrites only
 * the tag, then leaves the stream at the start of the range data.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamFactory;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class TableRangeRecord implements Cloneable, DataWriter, TtfStep {
   final TtfTransform transform;

   public long tag;
   public RandomAccessReader rangeStream;

   /**
    * Always streamStart + 4, the first byte after the tag; kept so writeData can return there.
    */
   public long dataStart;

   public ParseContext context;
   public RandomAccessReader stream;
   public long streamStart;

   public TableRangeRecord( final TtfTransform transform ) {
      this.transform = transform;
   }

   public TableRangeRecord() {
      this.transform = null;
   }

   @Override
   public final void read( final ParseContext context ) throws IOException {
      try {
         stream = context.frames[ context.depth ].stream;

         // start
         streamStart = stream.getPosition();

         // 0
         tag = stream.getUnsignedInt();

         {
            // VAR BINARY :: FRAME_SIZE
            dataStart = streamStart + 4;
            // Seeks to 4 past streamStart, just after the tag.
            stream.setPosition( dataStart );

            // The range length is the frame limit less the tag: a limit of 20 gives 16 bytes from
            // streamStart + 4, and the reader then ends at streamStart + 20.
            rangeStream = StreamFactory.createRange( stream, stream
                  .getPosition(), ( context.frames[ context.depth ].limit - 4 ) );
            stream.setPosition( stream.getPosition() + 
                  ( context.frames[ context.depth ].limit - 4 ) );
         }
      } catch ( final IOException e ) {
         throw new TransformException( context.toString(), e );
      }
   }

   /**
    * The range bytes are not written here; only the tag is put back, and the stream is then placed
    * at dataStart.
    */
   @Override
   public final void writeData() throws IOException {
      // back to the record start
      stream.setPosition( streamStart );

      // 0
      ( (WritableStream) stream ).putUnsignedInt( tag );

      {
         // VAR BINARY :: FRAME_SIZE
         stream.setPosition( dataStart );
      }
   }

   @Override
   public final Object clone() {
      try {
         final TableRangeRecord c = (TableRangeRecord) super.clone();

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
      context.visitor.leaveTableRangeRecord( context.frames[ context.depth ].stepIndex );
   }

   /**
    * No child steps are pushed, so step returns 0 at once.
    */
   @Override
   public final int step( final ParseContext context ) throws IOException {
      return 0;
   }
}
