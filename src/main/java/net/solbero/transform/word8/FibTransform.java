/*
 * Maps a fixed-layout header at the current frame's stream position onto public fields and writes
 * them back in place. read() checks the first two 16-bit values, decodes small groups of flags
 * through a shifting bit buffer, opens the table stream that one flag selects from the parent
 * storage, and jumps over an 18-byte gap before the last three fields. writeData() walks the same
 * order, packing flags back into bytes and seeking over the same gap. isFibValid() peeks at three
 * values and puts the stream back where it found it. register() and unregister() report this
 * header to the context's current owner.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class FibTransform implements Cloneable, DataWriter, Word8Record
{
	/** The parent transform. */
	final Word8Transform transform;

	public FibTransform(Word8Transform parent)
	{
		this.transform = parent;
	}
	
	public FibTransform()
	{
		this.transform = null;
	}
	
    /**
     * Fields follow stream order; counted from startPosition they sit at wIdent 0, nFib 2, unused1
     * 4, lKey 6, envr 8, flag bytes 10 and 11, nFibBack 12, fcMin 14, verByte 18, flag byte 19,
     * lidFE 20, clw 22, cbMac 24, fcPlcfBteChpx 28, ccpText 32 and four shorts from 34 to 41.
     */
    public int wIdent;
    public int nFib;
    public int unused1;
    public int lKey;
    public short envr;
    public boolean fDot;
    public boolean fGlsy;
    public boolean fComplex;
    public boolean fHasPic;
    public int cQuickSaves;
    public boolean fEncrypted;
    public boolean fWhichTblStm;
    /**
     * Opened by read() instead of decoded from the header, and not written back by writeData().
     */
    public RandomAccessReader tableStream;
    public boolean fReadOnlyRecommended;
    public boolean fWriteReservation;
    public boolean fExtChar;
    public boolean fLoadOverride;
    public boolean fFarEast;
    public boolean fObfuscated;
    public int nFibBack;
    /**
     * Read with getUnsignedInt into a long, so values above Integer.MAX_VALUE stay positive.
     */
    public long fcMin;
    public short verByte;
    public boolean fMac;
    public boolean fEmptySpecial;
    public boolean fLoadOverridePage;
    public boolean fReserved1;
    public boolean fReserved2;
    public int wSpare;
    public int lidFE;
    public int clw;
    public int cbMac;
    public int fcPlcfBteChpx;
    public int ccpText;
    public short ccpFtn;
    public short ccpHdd;
    public short ccpAtn;
    public short ccpEdn;
    public short ccpHdrTxbx;
    public int cswNew;
    public int lcbPlcfSed;

	// implementation
	public ParseContext state;
	/**
	 * Stream of the frame that was current when read() ran; writeData() seeks and writes on it, so
	 * it must also be a WritableStream.
	 */
	public RandomAccessReader fibStream;
	public long startPosition;
	/**
	 * Where ccpHdrTxbx starts, 18 bytes past the end of ccpEdn, which is 60 bytes after
	 * startPosition.
	 */
	public long hdrPosition;

	@Override
	public final void read(ParseContext context) throws IOException
	{
        try
        {
        	// bits counts the unread bits left in b; each group refills only when the buffer is
        	// short and takes bits from the low end.
        	int bits = 0;
        	int b = 0;

        	// bit fields are read from a byte buffer, refilled whenever it runs empty
        	fibStream = context.frames[context.depth].stream;
        	startPosition = fibStream.getPosition();
        
        	wIdent = fibStream.getUnsignedShort();
            // Nothing after this check is decoded if it fails, so the later fields keep their
            // earlier values.
            if (wIdent != 0xA5EC) throw new TransformException("The attribute named wIdent in the Fib must be 42476");
            
            nFib = fibStream.getUnsignedShort();
            if (nFib < 101) throw new TransformException("The attribute named nFib in the Fib must be greater than or equal to 101");
            
            unused1 = fibStream.getUnsignedShort();
            lKey = fibStream.getUnsignedShort();
            envr = fibStream.getShort();
            
            // next group of flags
            if (bits == 0) {b = fibStream.getUnsignedByte(); bits += 8;}
            // Example: with b = 0x35 (binary 0011 0101) fDot is true, fGlsy false, fComplex true
            // and fHasPic false, leaving b = 0x3 and bits = 4.
            fDot = (b & 0x1) != 0; b >>= 1; bits--;
            fGlsy = (b & 0x1) != 0; b >>= 1; bits--;
            fComplex = (b & 0x1) != 0; b >>= 1; bits--;
            fHasPic = (b & 0x1) != 0; b >>= 1; bits--;
            
            // After the four flags exactly 4 bits remain, so the loop is skipped and cQuickSaves
            // takes the high nibble of the same byte (3 in the example), leaving bits at 0.
            while (bits < 4) { b |= fibStream.getUnsignedByte() << bits; bits += 8; }
            cQuickSaves = b & 0xF;  b >>= 4; bits -= 4;
            
            // bits is 0 here, so a fresh byte, offset 10 + 1, is read; only its two low bits are
            // used before the table stream is opened.
            if (bits == 0) {b = fibStream.getUnsignedByte(); bits += 8;}
            fEncrypted = (b & 0x1) != 0; b >>= 1; bits--;
            fWhichTblStm = (b & 0x1) != 0; b >>= 1; bits--;
            // The table stream is opened during the parse, so read() needs context.transform and its
            // parent storage. fWhichTblStm chooses "1Table" or "0Table".
            tableStream = context.transform.getParentStorage().openStream(new String[] {fWhichTblStm ? "1Table" : "0Table"});
            
            // next group of flags
            if (bits == 0) {b = fibStream.getUnsignedByte();  bits += 8;}
            // No refill happens: the 6 bits left from the byte at offset 11 supply these six
            // flags, and bits ends at 0.
            fReadOnlyRecommended = (b & 0x1) != 0;  b >>= 1; bits--;
            fWriteReservation = (b & 0x1) != 0;  b >>= 1; bits--;
            fExtChar = (b & 0x1) != 0;  b >>= 1; bits--;
            fLoadOverride = (b & 0x1) != 0;  b >>= 1; bits--;
            fFarEast = (b & 0x1) != 0;  b >>= 1; bits--;
            fObfuscated = (b & 0x1) != 0;  b >>= 1; bits--;
            // Byte-aligned fields come straight from the stream and do not touch b, which is empty
            // at this point.
            nFibBack = fibStream.getUnsignedShort();
            fcMin = fibStream.getUnsignedInt();
            verByte = fibStream.getUnsignedByte();

            // next group of flags
            if (bits == 0) {b = fibStream.getUnsignedByte(); bits += 8;}
            // A fresh byte at offset 19 supplies five flags; the loop below then finds 3 bits left
            // and wSpare takes the top three.
            fMac = (b & 0x1) != 0;  b >>= 1; bits--;
            fEmptySpecial = (b & 0x1) != 0;  b >>= 1; bits--;
            fLoadOverridePage = (b & 0x1) != 0;  b >>= 1; bits--;
            fReserved1 = (b & 0x1) != 0;  b >>= 1; bits--;
            fReserved2 = (b & 0x1) != 0;  b >>= 1; bits--;
            
            while (bits < 3) {b |= fibStream.getUnsignedByte() << bits;  bits += 8;}
            wSpare = b & 0x7;  b >>= 3; bits -= 3;
            
            lidFE = fibStream.getUnsignedShort();
            clw   = fibStream.getUnsignedShort();
            cbMac = fibStream.getInt();
            fcPlcfBteChpx = fibStream.getInt();
            ccpText  = fibStream.getUnsignedShort();
            ccpFtn   = fibStream.getShort();
            ccpHdd   = fibStream.getShort();  
            ccpAtn   = fibStream.getShort();
            ccpEdn   = fibStream.getShort();
            // Taken from the same frame stream fibStream came from, after ccpEdn; the 18 bytes in
            // between are neither stored nor rewritten by writeData().
            hdrPosition = context.frames[context.depth].stream.getPosition() + 18;
            
            // skip the next 18 bytes
        	fibStream.setPosition(hdrPosition);
        	
            ccpHdrTxbx = fibStream.getShort();
            cswNew = fibStream.getUnsignedShort();
            lcbPlcfSed = fibStream.getInt();
	    }
		catch(IOException e)
	    {
			// Any IOException from the reads or from opening the table stream is wrapped with the
			// context's description.
			throw new TransformException(context.toString(), e);
		}
	}	
	@Override
	public final void writeData() throws IOException
	{
		// Packing mirrors read(): each value is ORed in at position bits and a byte is written as
		// soon as 8 bits have gathered, so the flag bytes land at offsets 10, 11 and 19 as read()
		// expects.
		int bits = 0;
    	int b = 0;
    	
		// restore start position
    	fibStream.setPosition(startPosition);
    	
        ((WritableStream) fibStream).putUnsignedShort(wIdent);
        ((WritableStream) fibStream).putUnsignedShort(nFib);
        ((WritableStream) fibStream).putUnsignedShort(unused1);
        ((WritableStream) fibStream).putUnsignedShort(lKey);
        ((WritableStream) fibStream).putShort(envr);
        
        // next group of flags
        b |= ((fDot  ? 1 : 0) << bits); bits++;
        if (bits >= 8) {((WritableStream) fibStream).putUnsignedByte((short)(b & 0xFF));  bits -= 8; b >>>= 8;}
        b |= ((fGlsy ? 1 : 0) << bits); bits++;
        if (bits >= 8) {((WritableStream) fibStream).putUnsignedByte((short)(b & 0xFF));  bits -= 8; b >>>= 8;}
        b |= ((fComplex ? 1 : 0) << bits); bits++;
        if (bits >= 8) {((WritableStream) fibStream).putUnsignedByte((short)(b & 0xFF));  bits -= 8; b >>>= 8;}
        b |= ((fHasPic ? 1 : 0) << bits); bits++;
        if (bits >= 8) {((WritableStream) fibStream).putUnsignedByte((short)(b & 0xFF));  bits -= 8; b >>>= 8;}
       
        // cQuickSaves must fit in 4 bits; any higher bits survive b >>>= 8 and are merged into the
        // next flag byte.
        b |= (cQuickSaves << bits); bits += 4;
        if (bits >= 8) {((WritableStream) fibStream).putUnsignedByte((short)(b & 0xFF));  bits -= 8; b >>>= 8;}
    	
        b |= ((fEncrypted ? 1 : 0)     << bits); bits++; if (bits >= 8) {((WritableStream) fibStream).putUnsignedByte((short)(b & 0xFF));  bits -= 8; b >>>= 8;}
        b |= ((fWhichTblStm ? 1 : 0)   << bits); bits++; if (bits >= 8) {((WritableStream) fibStream).putUnsignedByte((short)(b & 0xFF));  bits -= 8; b >>>= 8;}
        b |= ((fReadOnlyRecommended ? 1 : 0)   << bits); bits++; if (bits >= 8) {((WritableStream) fibStream).putUnsignedByte((short)(b & 0xFF));  bits -= 8; b >>>= 8;}
        b |= ((fWriteReservation ? 1 : 0)      << bits); bits++; if (bits >= 8) {((WritableStream) fibStream).putUnsignedByte((short)(b & 0xFF));  bits -= 8; b >>>= 8;}
        b |= ((fExtChar ? 1 : 0)      << bits); bits++; if (bits >= 8) {((WritableStream) fibStream).putUnsignedByte((short)(b & 0xFF));  bits -= 8; b >>>= 8;}
        b |= ((fLoadOverride ? 1 : 0) << bits); bits++; if (bits >= 8) {((WritableStream) fibStream).putUnsignedByte((short)(b & 0xFF));  bits -= 8; b >>>= 8;}
        b |= ((fFarEast ? 1 : 0)      << bits); bits++; if (bits >= 8) {((WritableStream) fibStream).putUnsignedByte((short)(b & 0xFF));  bits -= 8; b >>>= 8;}
        b |= ((fObfuscated ? 1 : 0)   << bits); bits++; if (bits >= 8) {((WritableStream) fibStream).putUnsignedByte((short)(b & 0xFF));  bits -= 8; b >>>= 8;}
        
        ((WritableStream) fibStream).putUnsignedShort(nFibBack);
        ((WritableStream) fibStream).putUnsignedInt(fcMin);
        ((WritableStream) fibStream).putUnsignedByte(verByte);
        
        b |= ((fMac ? 1 : 0)           << bits); bits++; if (bits >= 8) {((WritableStream) fibStream).putUnsignedByte((short)(b & 0xFF));  bits -= 8; b >>>= 8;}
        b |= ((fEmptySpecial ? 1 : 0)  << bits); bits++; if (bits >= 8) {((WritableStream) fibStream).putUnsignedByte((short)(b & 0xFF));  bits -= 8; b >>>= 8;}
        b |= ((fLoadOverridePage ? 1 : 0)     << bits); bits++; if (bits >= 8) {((WritableStream) fibStream).putUnsignedByte((short)(b & 0xFF));  bits -= 8; b >>>= 8;}
        b |= ((fReserved1 ? 1 : 0)     << bits); bits++; if (bits >= 8) {((WritableStream) fibStream).putUnsignedByte((short)(b & 0xFF));  bits -= 8; b >>>= 8;}
        b |= ((fReserved2 ? 1 : 0)     << bits); bits++; if (bits >= 8) {((WritableStream) fibStream).putUnsignedByte((short)(b & 0xFF));  bits -= 8; b >>>= 8;}
        
        // wSpare brings bits to 8 and triggers the last flag byte; after it the code seeks to
        // hdrPosition, leaving the 18 gap bytes as they were.
        b |= (wSpare << bits); bits += 3; if (bits >= 8) {((WritableStream) fibStream).putUnsignedByte((short)(b & 0xFF));  bits -= 8; b >>>= 8;}

        ((WritableStream) fibStream).putUnsignedShort(lidFE);
        ((WritableStream) fibStream).putUnsignedShort(clw);
        ((WritableStream) fibStream).putInt(cbMac);
        ((WritableStream) fibStream).putInt(fcPlcfBteChpx);
        ((WritableStream) fibStream).putUnsignedShort(ccpText);
        ((WritableStream) fibStream).putShort(ccpFtn);
        ((WritableStream) fibStream).putShort(ccpHdd);  
        ((WritableStream) fibStream).putShort(ccpAtn);
        ((WritableStream) fibStream).putShort(ccpEdn);
        
        // jump past the skipped bytes
        fibStream.setPosition(hdrPosition);
        
        ((WritableStream) fibStream).putShort(ccpHdrTxbx);
        ((WritableStream) fibStream).putUnsignedShort(cswNew);
        ((WritableStream) fibStream).putInt(lcbPlcfSed);
	}
	/**
	 * The copy shares fibStream and tableStream with the original; only state is cleared.
	 */
	@Override
	public final Object clone()
	{
		try
		{
			final FibTransform result = (FibTransform)super.clone();
			result.state = null;
			return result;
		}
		catch(CloneNotSupportedException impossible)
        {
            throw new Error("Can't happen???");
        }
	}
	// Word8Record implementation
	@Override
	public void reset(ParseContext context) throws IOException
	{
		// nothing to do here
	}
	@Override
	public final void register(ParseContext context) throws IOException
	{
		this.state = context;
		// unregister() sends the matching end call with the same element index.
		context.currentOwner.visitFibTransform(context.frames[context.depth].elementIndex, this);
	}
	@Override
	public final void unregister(ParseContext context) throws IOException
	{
		this.state = context;
		context.currentOwner.endFibTransform(context.frames[context.depth].elementIndex);
	}
	@Override
	public final int process(ParseContext context) throws IOException
	{
	    return 0;
	}
	/**
	 * Requires three things at offsets from the current position: the 16-bit value at 0 equals
	 * 0xA5EC, the 16-bit value at 2 is at least 101, and the low bit of the byte at 11 is set,
	 * which is the bit read() stores as fEncrypted. Every check runs, since result is ANDed rather
	 * than returned early; the parent argument is not read.
	 */
	public static boolean isFibValid(ParentedTransform parent, RandomAccessReader stream)throws IOException
    {
    	long inputStartPosition = stream.getPosition();
    	boolean result = true;
    	int bits = 0;
    	int b = 0;
    	
        try
		{
        	// ident
	        stream.setPosition(inputStartPosition + 0);
	        result &= stream.getUnsignedShort() == 0xA5EC;
	      
	        stream.setPosition(inputStartPosition + 2);
	        result &= stream.getUnsignedShort() >= 101;
	        
	        // Offset 11 is the second flag byte, and only its lowest bit is tested.
	        stream.setPosition(inputStartPosition + 11);
	        if (bits == 0) {b = stream.getUnsignedByte(); bits += 8;}
            result &= (b & 0x1) != 0; b >>= 1; bits--;
		}
	    catch(IOException e)
		{
	    	// A read error makes the header count as invalid instead of propagating.
	    	result = false;
		}
		finally
		{
	        // return to original start position
		    stream.setPosition(inputStartPosition);
		}
	    // The finally block has already restored the start position, so a caller can test and then
	    // parse from the same place.
	    return result;
    }
}
