/*
 * Decodes and re-encodes a record holding two unsigned words, an unsigned 32-bit serial, three bit
 * fields packed into two bytes, a length byte, an encoding flag byte and a text. read copies wordB
 * into the next frame's length and picks the text form from the encoding flag: zero gives a code
 * page 1252 EncodedString, and any other value gives a UTF-16 one. As a result, exactly one of
 * hasCompressed and hasUnicode is true. writeData seeks back to the offset saved by read and
 * writes the same layout, packing the bit fields with the reverse shifts. handle moves the parent
 * frame's stream past this record using the current frame's length.
 */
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
            RandomAccessReader reader;
            long position;
            short byteValue;
            int wordValue;
            boolean hasText;
            EncodedString text;
            long longValue;
            int bits;
            int bitCount;
            reader=context.frames[context.depth].stream;
            this.stream=reader;
            position=reader.getPosition();
            this.position=position;
            wordValue=reader.getUnsignedShort();
            wordA=wordValue;
            wordValue=reader.getUnsignedShort();
            wordB=wordValue;
            /* Pass the body length to the child frame. */
            int value=wordValue;
            context.frames[context.depth + 1].length=value;
            longValue=reader.getUnsignedInt();
            serial=longValue;
            // Each bit-field loop reads a byte only when fewer bits are buffered than it needs.
            // The first loop pulls one byte for the 2-bit bitsA. The second already finds 6 bits
            // buffered for bitsB. The third pulls a second byte for bitsC. For example, a first
            // byte of 0xC7 gives bitsA 3 and bitsB 49.
            for(bits=0,bitCount=0;bitCount < 2;bits|=(reader.getUnsignedByte() << bitCount),bitCount+=8);
            bitsA=(bits&0x3);
            for(bits>>=2,bitCount-=2;bitCount < 6;bits|=(reader.getUnsignedByte() << bitCount),bitCount+=8);
            bitsB=(bits&0x3f);
            for(bits>>=6,bitCount-=6;bitCount < 8;bits|=(reader.getUnsignedByte() << bitCount),bitCount+=8);
            bitsC=(bits&0xff);
            // The buffer and the bit count both end at zero, so no bits carry past the second
            // byte.
            bits>>=8;
            bitCount-=8;
            byteValue=reader.getUnsignedByte();
            textLength=byteValue;
            byteValue=reader.getUnsignedByte();
            encodingFlag=byteValue;
            /* Mark [has-compressed]. */
            value=byteValue;
            // Exactly one of the two text branches runs, because they test value == 0 and value !=
            // 0 on the same byte. The text field that is not chosen keeps whatever it held before.
            hasText=(value == 0);
            this.hasCompressed=hasText;
            if(hasText)
            {
                long textPosition=reader.getPosition();
                // The text starts at the reader's current position, right after the flag byte, and
                // is built from textLength with code page 1252.
                text=new EncodedString(reader,textPosition,textLength,1,CharMaps.CODEPAGE_1252);
                compressedText=text;
            }
            /* Mark [has-unicode]. */
            hasText=(value != 0);
            this.hasUnicode=hasText;
            if(hasText)
            {
                long textPosition=reader.getPosition();
                // The Unicode form uses the same length byte but is decoded as UTF-16.
                text=new EncodedString(reader,textPosition,textLength,2,CharMaps.UNICODE_UTF16);
                unicodeText=text;
            }
        }
        catch(IOException e) {
            // Any I/O failure while decoding is rethrown with the cursor's description attached.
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
        int bits;
        int bitCount;
        WritableStream writer;
        short byteValue;
        int wordValue;
        RandomAccessReader reader;
        long position;
        long longValue;
        {
            reader=this.stream;
            position=this.position;
            // This rewinds to the record start. The stream must implement WritableStream for the
            // casts, and the writer obtained here is reused for the bit fields below.
            reader.setPosition(position);
            writer=(WritableStream)this.stream;
            wordValue=this.wordA;
            writer.putUnsignedShort(wordValue);
            writer=(WritableStream)this.stream;
            wordValue=this.wordB;
            writer.putUnsignedShort(wordValue);
            writer=(WritableStream)this.stream;
            longValue=this.serial;
            writer.putUnsignedInt(longValue);
            bits=0;
            bitCount=0;
            // Packing mirrors read: bitsA fills bits 0 and 1, and with only 2 bits buffered no
            // byte is written yet.
            bits=(bits|(bitsA << bitCount));
            bitCount+=2;
            for(;;) {
                if(bitCount < 8)
                {
                    break;
                }
                byteValue=(short)(bits&0xff);
                writer.putUnsignedByte(byteValue);
                bits>>>=8;
                bitCount-=8;
            }
        }
        {
            // bitsB lands in bits 2 to 7 and completes the first byte. For example, bitsA 3 and
            // bitsB 49 give 3 | 196 = 199 (0xC7). bitsB must be below 64, or its high bits carry
            // into the next byte and mix with bitsC.
            bits=(bits|(bitsB << bitCount));
            bitCount+=6;
            for(;;) {
                if(bitCount < 8)
                {
                    break;
                }
                byteValue=(short)(bits&0xff);
                writer.putUnsignedByte(byteValue);
                bits>>>=8;
                bitCount-=8;
            }
        }
        {
            // The buffer is empty here, so bitsC fills a whole byte by itself. Any bits above the
            // low eight are left in the buffer and never written.
            bits=(bits|(bitsC << bitCount));
            bitCount+=8;
            for(;;) {
                if(bitCount < 8)
                {
                    break;
                }
                byteValue=(short)(bits&0xff);
                writer.putUnsignedByte(byteValue);
                bits>>>=8;
                bitCount-=8;
            }
        }
        {
            writer=(WritableStream)this.stream;
            byteValue=this.textLength;
            writer.putUnsignedByte(byteValue);
            writer=(WritableStream)this.stream;
            byteValue=this.encodingFlag;
            writer.putUnsignedByte(byteValue);
            // Which text gets written follows the flags that read set, not encodingFlag, so
            // changing encodingFlag alone does not switch the text form.
            if(this.hasCompressed)
            {
                writer=(WritableStream)this.stream;
                this.compressedText.write(writer);
            }
            if(this.hasUnicode)
            {
                writer=(WritableStream)this.stream;
                this.unicodeText.write(writer);
            }
        }
    }

    /**
     * Clone instance.
     */
    @Override
    public final Object clone() {
        try {
            StringRecord4 copy=(StringRecord4)super.clone();
            // Object.clone copies references, so the copy shares both EncodedString objects and
            // the stream with this instance.
            copy.context=null;
            return copy;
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
        RandomAccessReader reader=context.frames[context.depth - 1].stream;
        // The parent stream goes to its saved position plus this frame's length plus 4, whatever
        // the nested reads consumed. For example, parent position 100 and length 20 leave it at
        // 124.
        long position=context.frames[context.depth - 1].position;
        reader.setPosition(position + (context.frames[context.depth].length + 4));
        return 0;
    }

}
