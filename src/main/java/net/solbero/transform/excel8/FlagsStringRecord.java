/*
 * Reads and rewrites a string record whose first byte holds four flags and a four-bit option
 * field. The flags decide which optional fields follow: a run count when farEast is set, an
 * extension size when richText is set, then text that is one byte per character in code page 1252
 * unless highByte selects two-byte UTF-16. read copies farEast, richText, the run count and the
 * extension size into the next cursor frame. handle later reads them from its own frame to walk
 * that many run child records and then one size-limited extension record. writeData repacks the
 * same bits and writes only the fields whose has flags read set.
 */
package net.solbero.transform.excel8;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class FlagsStringRecord implements Cloneable, DataWriter, RecordHandler {
    
    public boolean highByte;
    public boolean extended;
    public boolean richText;
    public boolean farEast;
    public int optionBits;
    public int runCount;
    public boolean hasRunCount;
    public long extSize;
    public boolean hasExtSize;
    public EncodedString narrowText;
    public boolean hasNarrowText;
    public EncodedString wideText;
    public boolean hasWideText;
    
    final Excel8Transform transform;
    public RecordCursor context;
   	public net.solbero.core.RandomAccessReader stream;
   	public long position; 
   	
   	 public FlagsStringRecord(Excel8Transform transform) { this.transform = transform; }
   	 
   	 public FlagsStringRecord() { this.transform = null; }
    
    @Override
    public final void read(RecordCursor context) throws java.io.IOException {
        try {
            this.stream = context.frames[context.depth].stream;
    		this.position = stream.getPosition();
    		   // flag bits are unpacked low bit first, loading a new byte when the current one is used up
    		   int bitCount = 0; int bits = 0; if(bitCount == 0) { bits = (int) stream.getUnsignedByte(); bitCount += 8; } this.highByte = (bits & 1) != 0; bits = bits >> 1; bitCount--;  if(bitCount == 0) { bits = (int) stream.getUnsignedByte(); bitCount += 8; } this.extended = (bits & 1) != 0; bits = bits >> 1; bitCount--;  if(bitCount == 0) { bits = (int) stream.getUnsignedByte(); bitCount += 8; } this.richText = (bits & 1) != 0; bits = bits >> 1; bitCount--; context.frames[context.depth+1].flagL = this.richText;  if(bitCount == 0) { bits = (int) stream.getUnsignedByte(); bitCount += 8; } this.farEast = (bits & 1) != 0; bits = bits >> 1; bitCount--; context.frames[context.depth+1].flagM = this.farEast;  while(bitCount < 4) { bits |= (int) stream.getUnsignedByte() << bitCount; bitCount += 8; } this.optionBits = bits&0xf; bits = bits >> 4; bitCount -= 4;   if(farEast) { this.runCount = stream.getUnsignedShort(); context.frames[context.depth+1].length = this.runCount; hasRunCount = true; }else this.hasRunCount = false;   if(richText) { this.extSize = stream.getUnsignedInt(); context.frames[context.depth+1].startPosition2 = this.extSize; hasExtSize = true; }else this.hasExtSize = false;  if(!highByte) { narrowText = new EncodedString(stream, stream.getPosition(), context.frames[context.depth].cursor, 1, CharMaps.CODEPAGE_1252); hasNarrowText = true; }else this.hasNarrowText = false;  if(highByte) { wideText = new EncodedString(stream, stream.getPosition(), context.frames[context.depth].cursor, 2, CharMaps.UNICODE_UTF16); hasWideText = true; }else this.hasWideText = false; 
        
        }catch(java.io.IOException io) {
            throw new TransformException(context.toString(), io);
        }
    }
    
    @Override
    public final void writeData() throws java.io.IOException {
        stream.setPosition(position);
         // Bits are shifted in lowest first, and a byte is flushed once eight have gathered. Four
         // flags plus four option bits make exactly one byte, so only optionBits' low four bits
         // reach the stream. The optional fields follow their has flags, not the flag bits, so
         // changing farEast without hasRunCount makes the two disagree.
         int bitCount = 0; int bits = 0; bits |= (highByte ? 1 : 0) << bitCount; bitCount++; while(bitCount >= 8) { ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff)); bits = bits >>> 8; bitCount-=8; } bits |= (extended ? 1 : 0) << bitCount; bitCount++; while(bitCount >= 8) { ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff)); bits = bits >>> 8; bitCount-=8; } bits |= (richText ? 1 : 0) << bitCount; bitCount++; while(bitCount >= 8) { ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff)); bits = bits >>> 8; bitCount-=8; } bits |= (farEast ? 1 : 0) << bitCount; bitCount++; while(bitCount >= 8) { ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff)); bits = bits >>> 8; bitCount-=8; } bits |= optionBits << bitCount; bitCount=bitCount+4; while(bitCount >= 8) { ((WritableStream)stream).putUnsignedByte((short)(bits & 0xff)); bits = bits >>> 8; bitCount-=8; }  if(hasRunCount) { ((WritableStream)stream).putUnsignedShort(runCount); }  if(hasExtSize) { ((WritableStream)stream).putUnsignedInt(extSize); }  if(hasNarrowText) { narrowText.write((WritableStream)stream);  } if(hasWideText) { wideText.write((WritableStream)stream);  }  
    }
    
    @Override
    public final Object clone() {
        try {
            FlagsStringRecord cp = (FlagsStringRecord) super.clone();
            // Only the cursor is dropped; the two EncodedString references are shared with the
            // original through Object.clone's field copy.
            cp.context = null; 
					 
        	return cp;
        }catch(CloneNotSupportedException cs) {
            throw new Error("Can't happen???"); //not posssible
        }
    }
    
    @Override
    public final void enter(RecordCursor context) throws java.io.IOException {
    	this.context = context; 
    	context.handler.handle(context.frames[context.depth].count, this); 
    }
    
    @Override
    public final void exit(RecordCursor context) throws java.io.IOException {
    	this.context = context; 
    	context.handler.endFlagsStringRecord(context.frames[context.depth].count); 
    }
    
    // Steps through the run child records, then the optional extension record.
    @Override
    public final int handle(RecordCursor context) throws java.io.IOException {
        int br = -1;
		// local is the same frame object as context.frames[context.depth]. Its state and pending
		// values survive between calls, so a call that stops on a child record resumes later from
		// the state stored here.
		TransformState local = context.frames[context.depth];
        local.done = false;
		// The loop keeps stepping while br is negative. A non-negative result from a begin call,
		// or from state 0, ends the call and is returned.
		while(br < 0) { switch(local.state) {
			case 0: br = 0; break;
			case 1:
			case 2:
			case 3:
				// State 0 returns 0 at once, so steps only start from states 1 to 3. Without
				// farEast there are no run records, and the walk jumps to the extension step.
				if(!context.frames[context.depth].flagM) {
					local.state = 6;
					break;
				} else {
					// pending is reused as the run counter, so its earlier value is kept in
					// savedBase and restored once the runs are done.
					local.savedBase = local.pending;
					local.pending = 0;
					local.state = 5;
					break;
				}
			case 5:
				// length holds the run count from read. With a run count of 2, the states go 5, 4,
				// 5, 4, 5 and then 6, beginning one run record on each of the first two passes
				// through 5 and leaving pending at 2.
				if(local.pending == context.frames[context.depth].length) {
					local.pending = local.savedBase;
					local.state = 6;
					break;
				}
				local.state = 4;
				br = context.beginRecord(361,context.transform.runRecordPrototype);
				break;
			case 4:
				local.pending++;
				local.state = 5;
				break;
			case 6:
				// Without richText no extension record follows. With it, the extension size stored
				// by read becomes the child's limit, cast to int.
				if(!context.frames[context.depth].flagL) {
					local.state = 0; break;
				}
				local.state = 0;
				br = context.beginRecordWithLimit(362,context.transform.extensionRecordPrototype,(int)context.frames[context.depth].startPosition2);
				break;
			// Any unknown state is reset to 0, which returns 0 on the next pass of the loop.
			default: context.frames[context.depth].state = 0; break;
		}}
		return br; 
    }
    
    @Override
    public void finish(RecordCursor context) throws java.io.IOException { }
}
