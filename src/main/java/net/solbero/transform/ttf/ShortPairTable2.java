/*
 * Reads two signed 16-bit values at offsets 0 and 2 of the record and writes them back at the same
 * place, four bytes in all. read must run before writeData, since read sets stream and
 * streamStart. It has no child steps, so step returns 0.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortPairTable2 implements Cloneable, DataWriter, TtfStep {
   final TtfTransform transform;

   public short firstShort;
   public short secondShort;

   public ParseContext context;
   public RandomAccessReader stream;
   public long streamStart;

   public ShortPairTable2( final TtfTransform transform ) {
      this.transform = transform;
   }

   public ShortPairTable2() {
      this.transform = null;
   }

   @Override
   public final void read( final ParseContext context ) throws IOException {
      try {
         stream = context.frames[ context.depth ].stream;

         // remember where the record starts
         streamStart = stream.getPosition();

         // 0
         firstShort = stream.getShort();

         // 2
         secondShort = stream.getShort();
      } catch ( final IOException e ) {
         throw new TransformException( context.toString(), e );
      }
   }

   /**
    * Writing seeks to streamStart first, so the pair overwrites exactly the four bytes that were
    * read, in the same order.
    */
   @Override
   public final void writeData() throws IOException {
      // back to the record start
      stream.setPosition( streamStart );

      // 0
      ( (WritableStream) stream ).putShort( firstShort );

      // 2
      ( (WritableStream) stream ).putShort( secondShort );
   }

   @Override
   public final Object clone() {
      try {
         // A shallow copy is enough here because both values are primitives; only the context link
         // is cleared.
         final ShortPairTable2 c = (ShortPairTable2) super.clone();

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
      context.visitor.leaveShortPairTable2( context.frames[ context.depth ].stepIndex );
   }

   @Override
   public final int step( final ParseContext context ) throws IOException {
      return 0;
   }
}
