/*
 * Decodes an LZW code stream from a source reader into caller-supplied buffers, one sequentialRead
 * call at a time. Each call restores the saved source position and flushes bytes left over from
 * the previous call. decodeCodes then pulls codes through readCode and looks them up in the
 * dictionary until the buffer fills or the end code appears. Bit buffer, dictionary, previous code
 * and pending output all live in fields, so decoding resumes mid-stream across calls.
 * sequentialReset clears that state, and setSource must be called before reading.
 */
package net.solbero.transform.lzw;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.api.options.OptionSet;
import net.solbero.core.BufferedSeekableStream;
import net.solbero.core.ParameterizedTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.StreamProducingTransform;

/**
 * Decodes an LZW-compressed stream using variable code widths of 9 to 12 bits.
 */
public class LzwDecodeTransform extends BufferedSeekableStream implements ParameterizedTransform,
        StreamConsumingTransform, StreamProducingTransform
{
    private ParentedTransform parent;
    private long sourcePosition;
    private long bytesOut;
    private long endPosition;
    private RandomAccessReader source;
    
    private long sampleValue;
    /**
     * Indexed by code: entries 0-255 are single bytes, 256 and 257 are the clear and end codes and
     * hold no entry, and new strings take codes from 258 up.
     */
    byte[][] dictionary;
    byte[] pendingEntry = null;
    int nextCode;
    int codeBits = 9;
    int codeMask = 511;
    int bitBuffer = 0;  //  Cached bits
    int bitCount = 0;  //  # of bits in buffer
    int currentCode;
    int previousCode = 0;
    /**
     * Entry that did not fit in the caller's buffer; its bytes from pendingOffset on are written
     * at the start of the next sequentialRead.
     */
    byte[] pendingOutput = null;
    int pendingOffset = 0;
    /**
     * Set once the end code 257 is read or an invalid code is found; after that decodeCodes reads
     * no more codes.
     */
    boolean ended = false;


    public LzwDecodeTransform(ParentedTransform parent) throws java.io.IOException {
        this.parent = parent;
            
    }
    
    
    
    @Override
    public ParentedTransform getParentTransform() {
        return this.parent;
    }
    
    
    
    @Override
    public void setParameters(OptionSet parameters) {
        sampleValue = parameters.getOption(LzwDecodeOptions.sampleOption);
    }
    
    
    
    @Override
    public void setSource(RandomAccessReader source) throws java.io.IOException {
            
        this.source = source;
        setBigByteOrder(false);
        // Clears decode state so the new source is decoded from its first code.
        sequentialReset();
    }


    @Override
    public RandomAccessReader getParentStream() {
        return source;
    }

    
    
    @Override
    public RandomAccessReader getSink() throws java.io.IOException {
        return this;
    }
    
    
    @Override
    public void close() throws IOException {

        super.close();
    }

    
    // Initializes the table with the 256 single-byte entries.
    private void resetDictionary() {

        dictionary = new byte[8192][];
        for (int counter=0;counter < 256;counter++) {
            dictionary[counter] = new byte[1];
            dictionary[counter][0] = (byte)counter;
        }
        // With 256 and 257 reserved, the first learned string gets code 258, and codes start at 9
        // bits.
        nextCode = 258;
        codeBits = 9;
        codeMask = 511;
    }
    
    
    // Reset the stream to the initial position.
    @Override
    public void sequentialReset() {

        sourcePosition = 0;
        bytesOut = 0;
        // A null dictionary makes the next sequentialRead rebuild it.
        dictionary = null;
        bitBuffer = 0; // Cached bits
        bitCount = 0; // # of bits in buffer
        currentCode = 0;
        previousCode = 0;
        pendingOutput = null;
        ended = false;
        endPosition = -1;
    }
    
    
    @Override
    public boolean sequentialRead(ByteBuffer buffer) throws IOException {

        if (dictionary == null)
            this.resetDictionary();

        // Re-seeks to where the previous call stopped, so codes continue in order even if the
        // source was repositioned in between.
        source.setPosition(sourcePosition);

        int startPosition = buffer.position();
        
        if (pendingOutput != null) {
            // Leftover bytes of an entry cut off by the last full buffer go first, keeping the
            // output in order.
            buffer.put(pendingOutput, pendingOffset, pendingOutput.length - pendingOffset);
            pendingOutput = null;
        }
        
        decodeCodes(buffer);
        
        bytesOut += buffer.position() - startPosition;
        sourcePosition = source.getPosition();

        if (ended)
            endPosition = bytesOut;

        // Returns false only when this call wrote no bytes, as happens after the end code once
        // pending output is flushed.
        return (buffer.position() - startPosition > 0);
    }
    
    
    private void decodeCodes(ByteBuffer buffer) throws IOException {
        byte[] newEntry;
        boolean ok = !ended; //  false once the buffer is full

        // ok is tested before readCode, so a full buffer stops the loop without consuming another
        // code.
        while (ok && (currentCode = readCode()) != 257) {

            if (currentCode == 256) { //  clear code: reset the table

                this.resetDictionary();

                // The first code after a clear is emitted as it is and only becomes previousCode;
                // no entry is added, since there is no earlier string to extend.
                currentCode = readCode();
                if (currentCode == 257)
                    break;
                if (currentCode >= nextCode) {
                    ended = true;
                    throw new IOException("Invalid code [" + currentCode + "] found in LZW stream."); 
                }

                ok = emit(buffer,dictionary[currentCode]);
                previousCode = currentCode;
            }
            else {
                if (currentCode < nextCode) { //  code in table

                    newEntry = dictionary[currentCode];
                    ok = emit(buffer,newEntry);
                    // The new entry is the previous string plus the first byte of the current one.
                    addEntryWithByte(dictionary[previousCode], newEntry[0]);
                    previousCode = currentCode;
                }
                else {

                    if (currentCode == nextCode) { //  code not in table

                        // A code equal to nextCode is the string being defined right now: the
                        // previous string plus its own first byte, so a previous string ab gives
                        // aba.
                        newEntry = dictionary[previousCode];
                        newEntry = concatWithByte(newEntry, newEntry[0]);
                        ok = emit(buffer,newEntry);
                        addEntry(newEntry);
                        previousCode = currentCode;
                    }
                    else {
                        ok = false; //  an error
                        ended = true;
                        throw new IOException("Invalid code [" + currentCode + "] found in LZW stream."); 
                    }
                }
            }
        }

        // currentCode is 257 both after the loop condition and after the break that follows a
        // clear. A loop stopped by a full buffer leaves a data code here, so ended stays false.
        if (!ended && currentCode == 257) {
            ended = true;
        }
    }
    
    
    private boolean emit(ByteBuffer buffer,byte[] value) {
        // Partial write: with 2 bytes free and a 5-byte entry, 2 bytes are put now and the entry
        // is kept with pendingOffset 2. The next call writes the other 3.
        if (buffer.remaining() < value.length) {
            pendingOutput = value;
            pendingOffset = buffer.remaining();
            if (pendingOffset > 0)
                buffer.put(value, 0, pendingOffset);
            return false;
        }
        else {
            buffer.put(value);
            return true;
        }
    }
    
    
    //  Introduces new byte array into the symbol table.
    private void addEntryWithByte(byte[] entry, byte b) {
        int length = entry.length;
        byte [] newEntry = new byte[length + 1];
        System.arraycopy(entry, 0, newEntry, 0, length);
        newEntry[length] = b;
        addEntry(newEntry);
    }
    
    
    //  Add a new entry to the symbol table
    private void addEntry(byte[] entry) {

        // 12-bit codes cannot address entries past 4095, so the table stops growing there.
        if (nextCode >= 4096)
            return;
        dictionary[nextCode++] = entry;
        // Widths grow one code early: when nextCode reaches 511, 1023 or 2047, the next code is
        // read with 10, 11 or 12 bits, and codeMask changes to match.
        if (nextCode == 511) {
            codeBits = 10;
            codeMask = 1023;
        }
        else {
            if (nextCode == 1023) {
                codeBits = 11;
                codeMask = 2047;
            }
            else {
                if (nextCode == 2047) {
                    codeBits = 12;
                    codeMask = 4095;
                }
            }
        }
    }
    
    
    private byte[] concatWithByte(byte[] entry, byte b) {
        int length = entry.length;
        byte [] newEntry = new byte[length + 1];
        System.arraycopy(entry, 0, newEntry, 0, length);
        newEntry[length] = b;
        return newEntry;
    }
    
    
    
    //  Reads a code from the compressed bit stream
    private int readCode() throws java.io.IOException {

        // Bits are taken most significant first. From bitCount 0, one byte gives 8 bits, which is
        // below 9, so a second byte makes 16; 9 bits are taken and 7 remain.
        bitBuffer = bitBuffer << 8;
        bitBuffer = bitBuffer | (source.getByte() & 255); // Unsigned byte
        bitCount += 8;
        
        if (bitCount < codeBits) {

            bitBuffer = bitBuffer << 8;
            bitBuffer = bitBuffer | (source.getByte() & 255);
            bitCount += 8;
        }

        // Fewer than 8 bits ever remain after a code, so at most two bytes are needed and at most
        // 23 meaningful bits sit in bitBuffer. codeMask drops the older high bits.
        int j = (bitBuffer >> (bitCount - codeBits)) & codeMask;
        bitCount -= codeBits;
            
        return j;
    }


    public final static class LzwDecodeOptions extends net.solbero.api.options.OptionContainer
    {
        /**
         * Sample option.
         */
        public final static net.solbero.api.options.IntegerOption sampleOption = createIntegerOption("Sample parameter", 0, 0);


        private LzwDecodeOptions() {
            super("LZW decode parameters");
        }


        private static final net.solbero.api.options.Option[] allOptions = {
                sampleOption
        };


        @Override
        public net.solbero.api.options.Option[] getAllOptions() {
            return allOptions;
        }


        @Override
        public net.solbero.api.options.OptionContainer[] getAllContainers() {
            // There are no nested containers and no id lookup: both mapOptionId overloads return
            // null for any id.
            return null;
        }

        @Override
        public net.solbero.api.options.Option mapOptionId(String idString) {
            return null;
        }

        @Override
        public net.solbero.api.options.Option mapOptionId(int idNumber) {
            return null;
        }
    }
}
