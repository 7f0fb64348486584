/*
 * Marks a position without consuming bytes: read records where the frame's reader stands and
 * writeData seeks back there. Its step repeats a byteQuadRecord child (step 118) as many times as
 * the count held by the LangSysCountRecord two frames up. It uses frame.counter as its loop index
 * between calls.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PositionMarker2 implements Cloneable, DataWriter, TtfStep {
   final TtfTransform transform;

   public ParseContext context;
   public RandomAccessReader stream;
   public long position;

   public PositionMarker2( final TtfTransform transform ) {
      this.transform = transform;
   }

   public PositionMarker2() {
      this.transform = null;
   }

   @Override
   public final void read( final ParseContext context ) throws IOException {
      try {
         stream = context.frames[ context.depth ].stream;

         position = stream.getPosition();
      } catch ( final IOException e ) {
         throw new TransformException( context.toString(), e );
      }
   }

   @Override
   public final void writeData() throws IOException {
      stream.setPosition( position );
   }

   @Override
   public final Object clone() {
      try {
         final PositionMarker2 c = (PositionMarker2) super.clone();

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
      context.visitor.leavePositionMarker2( context.frames[ context.depth ].stepIndex );
   }

   @Override
   public final int step( final ParseContext context ) throws IOException {
      int nextStep = -1;
      StepState frame = context.frames[ context.depth ];
      frame.advanced = false;

      while ( nextStep < 0 ) {
         switch ( frame.state ) {
         case 0:
            return 0;
         case 1:
         case 2:
            // The frame's earlier counter is saved here and restored when the loop ends, because
            // counter is reused as the loop index.
            frame.savedCounter = frame.counter;
            frame.counter = 0;

            // State 4 differs from 3 only in not incrementing, so the first check runs with
            // counter 0, and a count of 0 pushes no child at all.
            frame.state = 4;
            // no break
         case 4:
         case 3:
            if ( frame.state == 3 ) {
               frame.counter++;
            }

            // Trace with a count of 2: counter 0 pushes a child; the next call in state 3 makes it
            // 1 and pushes again; the one after makes it 2 and ends. The frame at depth - 2 must
            // hold a LangSysCountRecord, or the cast fails.
            if ( frame.counter == ( (LangSysCountRecord) context.frames[ context.depth - 2 ].step )
                  .getCount( context, context.depth - 2 ) ) {
               frame.counter = frame.savedCounter;
               frame.state = 0;
               break;
            }

            frame.state = 3;
            // Call step 118
            nextStep = context.pushFrame( 118, context.transform.byteQuadRecord );
            break;
         default:
            context.frames[ context.depth ].state = 0;
            break;
         }
      }
      return nextStep;
   }
}
