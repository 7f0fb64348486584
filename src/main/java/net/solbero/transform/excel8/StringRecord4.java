package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

/**
 * Record with header words, packed bit fields and a compressed or Unicode text.
 */
public final class StringRecord4 implements Cloneable,DataWriter,RecordHandler {

    /**
     * Owning transform.
     */
    final Excel8Transform transform;

    /**
     * Create StringRecord4.
     */
    public StringRecord4(Excel8Transform transform) {
        this.transform=transform;
    }

    /**
     * Create an unbound instance.
     */
    public StringRecord4() {
        transform=null;
    }
    public int wordA;
    public int wordB;
    public long serial;
    public int bitsA;
    public int bitsB;
    public int bitsC;
    public short textLength;
    public short encodingFlag;
    public boolean hasCompressed;
    public boolean hasUnicode;
    public EncodedString compressedText;
    public EncodedString unicodeText;

    /**
     * Read record contents from a stream.
     */
    @Override
    public final void read(RecordCursor context) throws IOException {
        try {
            RandomAccessReader __reader;
            long __pos;
            short __ubyte;
            int __ushort;
            boolean __bool;
            EncodedString __enc;
            long __ulong;
            int __bpos;
            int __bpos1;
            __reader=context.frames[context.depth].stream;
            this.stream=__reader;
            __pos=__reader.getPosition();
            this.position=__pos;
            __ushort=__reader.getUnsignedShort();
            wordA=__ushort;
            __ushort=__reader.getUnsignedShort();
            wordB=__ushort;
            /* Pass the body length to the child frame. */
            int __val=__ushort;
            // The second word is passed as the child frame's length, which handle later uses to
            // skip the body.
            context.frames[context.depth + 1].length=__val;
            __ulong=__reader.getUnsignedInt();
            serial=__ulong;
            // The bits are collected least significant first: one byte gives 8 bits, of which the
            // low 2 become bitsA.
            for(__bpos=0,__bpos1=0;__bpos1 < 2;__bpos|=(__reader.getUnsignedByte() << __bpos1),__bpos1+=8);
            bitsA=(__bpos&0x3);
            // After taking 2 of the 8 bits, 6 remain, exactly enough for bitsB with no new byte
            // read.
            for(__bpos>>=2,__bpos1-=2;__bpos1 < 6;__bpos|=(__reader.getUnsignedByte() << __bpos1),__bpos1+=8);
            bitsB=(__bpos&0x3f);
            // With 0 bits left, a second byte is read for bitsC; the three fields span 2 bytes in
            // all.
            for(__bpos>>=6,__bpos1-=6;__bpos1 < 8;__bpos|=(__reader.getUnsignedByte() << __bpos1),__bpos1+=8);
            bitsC=(__bpos&0xff);
            __bpos>>=8;
            __bpos1-=8;
            __ubyte=__reader.getUnsignedByte();
            textLength=__ubyte;
            __ubyte=__reader.getUnsignedByte();
            encodingFlag=__ubyte;
            /* Mark [has-compressed]. */
            __val=__ubyte;
            // A zero encoding flag selects single-byte codepage text; any other value selects
            // two-byte UTF-16.
            __bool=(__val == 0);
            this.hasCompressed=__bool;
            // The text is read lazily from its current position; the reader is not moved past it
            // here.
            if(__bool)
            {
                long __pos0=__reader.getPosition();
                // For textLength 5 the single-byte text covers 5 bytes; the UTF-16 form covers 10.
                __enc=new EncodedString(__reader,__pos0,textLength,1,CharMaps.CODEPAGE_1252);
                compressedText=__enc;
            }
            /* Mark [has-unicode]. */
            __bool=(__val != 0);
            this.hasUnicode=__bool;
            if(__bool)
            {
                long __pos0=__reader.getPosition();
                __enc=new EncodedString(__reader,__pos0,textLength,2,CharMaps.UNICODE_UTF16);
                unicodeText=__enc;
            }
        }
        catch(IOException e) {
            throw new TransformException(context.toString(),e);
        }
    }
    public RandomAccessReader stream;
    public long position;

    /**
     * Write data back to stream.
     */
    @Override
    public final void writeData() throws IOException {
        int __bpos;
        int __bpos1;
        WritableStream __writer;
        short __ubyte;
        int __ushort;
        RandomAccessReader __reader;
        long __pos;
        long __ulong;
        {
            __reader=this.stream;
            __pos=this.position;
            __reader.setPosition(__pos);
            __writer=(WritableStream)this.stream;
            __ushort=this.wordA;
            __writer.putUnsignedShort(__ushort);
            __writer=(WritableStream)this.stream;
            __ushort=this.wordB;
            __writer.putUnsignedShort(__ushort);
            __writer=(WritableStream)this.stream;
            __ulong=this.serial;
            __writer.putUnsignedInt(__ulong);
            __bpos=0;
            __bpos1=0;
            // bitsA takes the low 2 bits; a byte is only written once 8 bits are pending.
            __bpos=(__bpos|(bitsA << __bpos1));
            __bpos1+=2;
            for(;;) {
                if(__bpos1 < 8)
                {
                    break;
                }
                __ubyte=(short)(__bpos&0xff);
                __writer.putUnsignedByte(__ubyte);
                __bpos>>>=8;
                __bpos1-=8;
            }
        }
        {
            // bitsB fills bits 2 to 7, completing the first byte; values wider than 6 bits spill
            // into later bits.
            __bpos=(__bpos|(bitsB << __bpos1));
            __bpos1+=6;
            for(;;) {
                if(__bpos1 < 8)
                {
                    break;
                }
                __ubyte=(short)(__bpos&0xff);
                __writer.putUnsignedByte(__ubyte);
                __bpos>>>=8;
                __bpos1-=8;
            }
        }
        {
            // bitsC fills a whole second byte, leaving no bits pending before the text length.
            __bpos=(__bpos|(bitsC << __bpos1));
            __bpos1+=8;
            for(;;) {
                if(__bpos1 < 8)
                {
                    break;
                }
                __ubyte=(short)(__bpos&0xff);
                __writer.putUnsignedByte(__ubyte);
                __bpos>>>=8;
                __bpos1-=8;
            }
        }
        {
            __writer=(WritableStream)this.stream;
            __ubyte=this.textLength;
            __writer.putUnsignedByte(__ubyte);
            __writer=(WritableStream)this.stream;
            __ubyte=this.encodingFlag;
            __writer.putUnsignedByte(__ubyte);
            // Only the text whose flag was set is written, matching what read produced.
            if(this.hasCompressed)
            {
                __writer=(WritableStream)this.stream;
                this.compressedText.write(__writer);
            }
            if(this.hasUnicode)
            {
                __writer=(WritableStream)this.stream;
                this.unicodeText.write(__writer);
            }
        }
    }

    /**
     * Clone instance.
     */
    @Override
    public final Object clone() {
        try {
            StringRecord4 __clone=(StringRecord4)super.clone();
            __clone.context=null;
            return __clone;
        }
        catch(CloneNotSupportedException e) {
            throw new Error("Can\'t happen???");
        }
    }
    public RecordCursor context;

    /**
     * Handler method for enter action.
     */
    @Override
    public final void enter(RecordCursor context) throws IOException {
        this.context=context;
        context.handler.handle(context.frames[context.depth].count,this);
    }

    /**
     * Handler method for leave action.
     */
    @Override
    public final void exit(RecordCursor context) throws IOException {
        this.context=context;
        context.handler.endStringRecord4(context.frames[context.depth].count);
    }

    /**
     * Handler method for at-element action.
     */
    @Override
    public void finish(RecordCursor context) throws IOException {
    }

    /**
     * Handler method for handle-element action.
     */
    @Override
    public final int handle(RecordCursor context) throws IOException {
        /* Position the parent stream after this record's data. */
        RandomAccessReader __reader=context.frames[context.depth - 1].stream;
        long __pos=context.frames[context.depth - 1].position;
        // The skip is the child length plus 4 header bytes, so a length of 20 moves to start + 24.
        __reader.setPosition(__pos + (context.frames[context.depth].length + 4));
        return 0;
    }

}
