package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Eleven 1-bit flags and a 5-bit value packed into 2 bytes, least significant bit first, then an
 * unsigned 16-bit value.
 */
public final class BitFlagRecord implements Cloneable, DataWriter, TtfStep {
   final TtfTransform transform;

   public boolean flag0;
   public boolean flag1;
   public boolean flag2;
   public boolean flag3;
   public boolean flag4;
   public boolean flag5;
   public boolean flag6;
   public boolean flag7;
   public boolean flag8;
   public boolean flag9;
   public boolean flag10;
   public int bitValue;
   public int value;

   public ParseContext context;
   public RandomAccessReader stream;
   public long streamStart;

   public BitFlagRecord( final TtfTransform transform ) {
      this.transform = transform;
   }

   public BitFlagRecord() {
      this.transform = null;
   }

   @Override
   public final void read( final ParseContext context ) throws IOException {
      try {
         stream = context.frames[ context.depth ].stream;

         // remember where the record starts
         streamStart = stream.getPosition();

         // Bits are taken from the low end of the buffer; a new byte is read only when the buffer
         // is empty.
         int bits = 0;
         int bitBuf = 0;

         // build bit buffer
         if ( bits == 0 ) {
            bitBuf |= stream.getUnsignedByte();
            bits += 8;
         }

         flag0 = ( bitBuf & ( 1 << 0 ) ) != 0;
         bitBuf >>= 1;

         bits -= 1;

         // pass the flag on to the child frame
         context.frames[ context.depth + 1 ].pendingFlag0 = flag0;

         // build bit buffer
         if ( bits == 0 ) {
            bitBuf |= stream.getUnsignedByte();
            bits += 8;
         }

         flag1 = ( bitBuf & ( 1 << 0 ) ) != 0;
         bitBuf >>= 1;

         bits -= 1;

         // pass the flag on to the child frame
         context.frames[ context.depth + 1 ].pendingFlag1 = flag1;

         // build bit buffer
         if ( bits == 0 ) {
            bitBuf |= stream.getUnsignedByte();
            bits += 8;
         }

         flag2 = ( bitBuf & ( 1 << 0 ) ) != 0;
         bitBuf >>= 1;

         bits -= 1;

         // build bit buffer
         if ( bits == 0 ) {
            bitBuf |= stream.getUnsignedByte();
            bits += 8;
         }

         flag3 = ( bitBuf & ( 1 << 0 ) ) != 0;
         bitBuf >>= 1;

         bits -= 1;

         // build bit buffer
         if ( bits == 0 ) {
            bitBuf |= stream.getUnsignedByte();
            bits += 8;
         }

         flag4 = ( bitBuf & ( 1 << 0 ) ) != 0;
         bitBuf >>= 1;

         bits -= 1;

         // build bit buffer
         if ( bits == 0 ) {
            bitBuf |= stream.getUnsignedByte();
            bits += 8;
         }

         flag5 = ( bitBuf & ( 1 << 0 ) ) != 0;
         bitBuf >>= 1;

         bits -= 1;

         // build bit buffer
         if ( bits == 0 ) {
            bitBuf |= stream.getUnsignedByte();
            bits += 8;
         }

         flag6 = ( bitBuf & ( 1 << 0 ) ) != 0;
         bitBuf >>= 1;

         bits -= 1;

         // build bit buffer
         if ( bits == 0 ) {
            bitBuf |= stream.getUnsignedByte();
            bits += 8;
         }

         flag7 = ( bitBuf & ( 1 << 0 ) ) != 0;
         bitBuf >>= 1;

         bits -= 1;

         // build bit buffer
         if ( bits == 0 ) {
            bitBuf |= stream.getUnsignedByte();
            bits += 8;
         }

         flag8 = ( bitBuf & ( 1 << 0 ) ) != 0;
         bitBuf >>= 1;

         bits -= 1;

         // build bit buffer
         if ( bits == 0 ) {
            bitBuf |= stream.getUnsignedByte();
            bits += 8;
         }

         flag9 = ( bitBuf & ( 1 << 0 ) ) != 0;
         bitBuf >>= 1;

         bits -= 1;

         // build bit buffer
         if ( bits == 0 ) {
            bitBuf |= stream.getUnsignedByte();
            bits += 8;
         }

         flag10 = ( bitBuf & ( 1 << 0 ) ) != 0;
         bitBuf >>= 1;

         bits -= 1;

         // build bit buffer
         while ( bits < 5 ) {
            // Any new byte goes above the bits still held, keeping the low-first order.
            bitBuf |= stream.getUnsignedByte() << bits;
            bits += 8;
         }

         // Low 5 bits: a remaining buffer of binary 10110 gives bitValue 22.
         bitValue = ( bitBuf & 0x0000001F );
         bitBuf >>= 5;
         bits -= 5;

         // 2
         value = stream.getUnsignedShort();
      } catch ( final IOException e ) {
         throw new TransformException( context.toString(), e );
      }
   }

   @Override
   public final void writeData() throws IOException {
      // The write mirrors the read: flags go into the buffer from bit 0 upward and each full byte
      // is emitted low-first.
      int bits = 0;
      int bitBuf = 0;

      // back to the record start
      stream.setPosition( streamStart );
      // fill bit buffer
      bitBuf |= ( flag0 ? 1 : 0 ) << bits;
      bits += 1;

      // write as many bytes as possible
      while ( bits >= 8 ) {
         ( (WritableStream) stream ).putUnsignedByte( (short) ( bitBuf & 0xFF ) );
         // Unsigned shift so a set high bit does not smear ones into the buffer.
         bitBuf >>>= 8;
         bits -= 8;
      }
      // fill bit buffer
      bitBuf |= ( flag1 ? 1 : 0 ) << bits;
      bits += 1;

      // write as many bytes as possible
      while ( bits >= 8 ) {
         ( (WritableStream) stream ).putUnsignedByte( (short) ( bitBuf & 0xFF ) );
         bitBuf >>>= 8;
         bits -= 8;
      }
      // fill bit buffer
      bitBuf |= ( flag2 ? 1 : 0 ) << bits;
      bits += 1;

      // write as many bytes as possible
      while ( bits >= 8 ) {
         ( (WritableStream) stream ).putUnsignedByte( (short) ( bitBuf & 0xFF ) );
         bitBuf >>>= 8;
         bits -= 8;
      }
      // fill bit buffer
      bitBuf |= ( flag3 ? 1 : 0 ) << bits;
      bits += 1;

      // write as many bytes as possible
      while ( bits >= 8 ) {
         ( (WritableStream) stream ).putUnsignedByte( (short) ( bitBuf & 0xFF ) );
         bitBuf >>>= 8;
         bits -= 8;
      }
      // fill bit buffer
      bitBuf |= ( flag4 ? 1 : 0 ) << bits;
      bits += 1;

      // write as many bytes as possible
      while ( bits >= 8 ) {
         ( (WritableStream) stream ).putUnsignedByte( (short) ( bitBuf & 0xFF ) );
         bitBuf >>>= 8;
         bits -= 8;
      }
      // fill bit buffer
      bitBuf |= ( flag5 ? 1 : 0 ) << bits;
      bits += 1;

      // write as many bytes as possible
      while ( bits >= 8 ) {
         ( (WritableStream) stream ).putUnsignedByte( (short) ( bitBuf & 0xFF ) );
         bitBuf >>>= 8;
         bits -= 8;
      }
      // fill bit buffer
      bitBuf |= ( flag6 ? 1 : 0 ) << bits;
      bits += 1;

      // write as many bytes as possible
      while ( bits >= 8 ) {
         ( (WritableStream) stream ).putUnsignedByte( (short) ( bitBuf & 0xFF ) );
         bitBuf >>>= 8;
         bits -= 8;
      }
      // fill bit buffer
      bitBuf |= ( flag7 ? 1 : 0 ) << bits;
      bits += 1;

      // write as many bytes as possible
      while ( bits >= 8 ) {
         ( (WritableStream) stream ).putUnsignedByte( (short) ( bitBuf & 0xFF ) );
         bitBuf >>>= 8;
         bits -= 8;
      }
      // fill bit buffer
      bitBuf |= ( flag8 ? 1 : 0 ) << bits;
      bits += 1;

      // write as many bytes as possible
      while ( bits >= 8 ) {
         ( (WritableStream) stream ).putUnsignedByte( (short) ( bitBuf & 0xFF ) );
         bitBuf >>>= 8;
         bits -= 8;
      }
      // fill bit buffer
      bitBuf |= ( flag9 ? 1 : 0 ) << bits;
      bits += 1;

      // write as many bytes as possible
      while ( bits >= 8 ) {
         ( (WritableStream) stream ).putUnsignedByte( (short) ( bitBuf & 0xFF ) );
         bitBuf >>>= 8;
         bits -= 8;
      }
      // fill bit buffer
      bitBuf |= ( flag10 ? 1 : 0 ) << bits;
      bits += 1;

      // write as many bytes as possible
      while ( bits >= 8 ) {
         ( (WritableStream) stream ).putUnsignedByte( (short) ( bitBuf & 0xFF ) );
         bitBuf >>>= 8;
         bits -= 8;
      }
      // fill bit buffer
      bitBuf |= bitValue << bits;
      bits += 5;

      // write as many bytes as possible
      while ( bits >= 8 ) {
         ( (WritableStream) stream ).putUnsignedByte( (short) ( bitBuf & 0xFF ) );
         bitBuf >>>= 8;
         bits -= 8;
      }

      // 2
      ( (WritableStream) stream ).putUnsignedShort( value );
   }

   @Override
   public final Object clone() {
      try {
         final BitFlagRecord c = (BitFlagRecord) super.clone();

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
      context.visitor.leaveBitFlagRecord( context.frames[ context.depth ].stepIndex );
   }

   @Override
   public final int step( final ParseContext context ) throws IOException {
      return 0;
   }
}
