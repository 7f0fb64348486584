/*
 * Holds the whole current frame as an array of signed 16-bit values, with no count field in the
 * data. read sizes the array from the frame limit and fills it, and writeData puts the same number
 * of values back from streamStart. It pushes no child steps.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortArrayRecord2 implements Cloneable, DataWriter, TtfStep {
   final TtfTransform transform;

   public int[] values;

   public ParseContext context;
   public RandomAccessReader stream;
   public long streamStart;

   public ShortArrayRecord2( final TtfTransform transform ) {
      this.transform = transform;
   }

   public ShortArrayRecord2() {
      this.transform = null;
   }

   @Override
   public final void read( final ParseContext context ) throws IOException {
      try {
         stream = context.frames[ context.depth ].stream;

         // remember where the record starts
         streamStart = stream.getPosition();

         // see if number of items is reasonable.

         if ( context.frames[ context.depth ].limit / 2 > 100000 ) {
            // The check runs before allocation: a limit of 200002 bytes would give 100001 items
            // and is refused before any array is built.
            throw new TransformException( "Attempted to allocate an array of " +
                  ( context.frames[ context.depth ].limit / 2 ) + " items. The limit is 100000 items" );
         }

         {
            // frame bounded array - WITHOUT count attribute.
            values = new int[ context.frames[ context.depth ].limit / 2 ];
            // limit / 2 rounds down, so a limit of 11 gives 5 values and the frame's last byte is
            // not read.
            for ( int i = 0; i < values.length; i++ ) {

               // getShort values are sign-extended into the int array. writeData casts them back
               // to short, so an edited value outside -32768..32767 keeps only its low 16 bits.
               values[ i ] = stream.getShort();
            }
         }
      } catch ( final IOException e ) {
         throw new TransformException( context.toString(), e );
      }
   }

   /**
    * The number of shorts written follows values.length, so replacing the array changes how many
    * bytes go out.
    */
   @Override
   public final void writeData() throws IOException {
      // back to the record start
      stream.setPosition( streamStart );

      {
         // frame bounded array - WITHOUT count attribute.
         for ( int i = 0; i < values.length; i++ ) {

            ( (WritableStream) stream ).putShort( (short) values[ i ] );
         }
      }
   }

   @Override
   public final Object clone() {
      try {
         final ShortArrayRecord2 c = (ShortArrayRecord2) super.clone();

         c.context = null;

         // The values array is copied so that edits to a clone do not reach this record; stream
         // and transform stay shared.
         c.values = null == values ? null : values.clone();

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
      context.visitor.leaveShortArrayRecord2( context.frames[ context.depth ].stepIndex );
   }

   @Override
   public final int step( final ParseContext context ) throws IOException {
      return 0;
   }
}
