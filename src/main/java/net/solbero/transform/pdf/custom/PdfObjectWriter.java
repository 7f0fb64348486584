/*
 * Writes a PDF file by copying raw byte ranges from an input reader and mixing in tokens,
 * renumbered object headers and references written by the methods here. XrefTable maps each input
 * object number to its output number. ObjectStateTracker keeps flags, offsets and original numbers
 * for every output object. Nested collector streams let an object body be buffered and then kept
 * or dropped, and dropping one also rolls back the objects it reserved. A stack of limits stops
 * output past a given depth. onEndCollecting flushes the pending object stream and writes the
 * cross-reference data last, so it sees every offset.
 */
package net.solbero.transform.pdf.custom;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import net.solbero.PdfTokens;
import net.solbero.core.BufferedStream;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.SinkOutputStream;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.transform.pdf.IndirectRefParser;

/**
 * Two stacks drive the writing: objStack holds numbers of references being written, and
 * indirectStack holds numbers of objects whose bodies are being written. Most public write methods
 * return at once while isLimitExceeded is true, so calls made inside a limited region cost
 * nothing.
 */
public class PdfObjectWriter extends OutputCollector {

	/**
	 * Nothing here sets this false, so endIndirectObject can place objects in an object stream,
	 * and writeXrefStream writes a compressed cross-reference stream rather than a classic table.
	 */
	private boolean useObjectStreams = true;

	/**
	 * One tracker holds every output object's state for the whole run; endIndirectObject and
	 * writeXrefStream both read it.
	 */
	private ObjectStateTracker objectStates = new ObjectStateTracker();
	/**
	 * Stays null until createXref runs; writeMappedObject, writeMappedEntry and isMappedObject use
	 * it without a null check, so createXref must be called first.
	 */
	private XrefTable xrefTable;

	/**
	 * Filled by allocateMappedObject and emptied by popMappedObject; each push needs one pop so
	 * the reference is written.
	 */
	private int objStackTop;
	private int[] objStack = new int[256];
	/**
	 * Filled by allocateObjectNumber and emptied by endIndirectObject; a 0 entry is a placeholder
	 * pushed near a limit, which keeps pushes and pops balanced even though no object was
	 * reserved.
	 */
	private int indirectStackTop;
	private int[] indirectStack = new int[256];

	private static final byte[] PDF_HEADER = 
			{ (byte)'%',(byte)'P',(byte)'D',(byte)'F',(byte)'-',(byte)'1',(byte)'.',(byte)'6',(byte)0x0d,
			  (byte)'%', (byte)0xE2, (byte)0xE3, (byte)0xCF, (byte)0xd3,(byte)0x0d,(byte)0x0a }; 

	private static final byte[] OBJ_START = {(byte)'o',(byte)'b',(byte)'j',(byte)0x0d,(byte)0x0a};
	private static final byte[] END_OBJ  = 
		{ (byte)'e', (byte)'n', (byte)'d', (byte)'o', (byte)'b', (byte)'j', (byte)0x0d, (byte)0x0a };
	private static final byte[] STREAM_START = 
		{ (byte)'s', (byte)'t', (byte)'r', (byte)'e', (byte)'a', (byte)'m', (byte)0x0d, (byte)0x0a };
	private static final byte[] END_STREAM = { (byte)0x0d, (byte)0x0a, (byte)'e', (byte)'n', (byte)'d', 
			(byte)'s', (byte)'t', (byte)'r', (byte)'e', (byte)'a', (byte)'m', (byte)0x0d };
		
	private static final byte[] REF_SUFFIX = { (byte)'R', (byte)0x0d, (byte)0x0a };

	private static final byte[] ROOT_KEY = 
		{ (byte)'R', (byte)'o', (byte)'o', (byte)'t' };
	private static final byte[] INFO_KEY = 
		{ (byte)'I', (byte)'n', (byte)'f', (byte)'o' };
	private static final byte[] SIZE_KEY = 
		{ (byte)'S', (byte)'i', (byte)'z', (byte)'e' };
	private static final byte[] TYPE_KEY = 
		{ (byte)'T', (byte)'y', (byte)'p', (byte)'e' };
	private static final byte[] INDEX_KEY = 
		{ (byte)'I', (byte)'n', (byte)'d', (byte)'e', (byte)'x' };
	private static final byte[] N_KEY = {(byte)'N'};
	private static final byte[] W_KEY = {(byte)'W'};
	private static final byte[] FIRST_KEY = 
		{ (byte)'F', (byte)'i', (byte)'r', (byte)'s', (byte)'t' };
	private static final byte[] LENGTH_KEY =
		{ (byte)'L', (byte)'e', (byte)'n', (byte)'g', (byte)'t', (byte)'h' };
	private static final byte[] OBJSTM_TYPE =
		{(byte)'/',(byte)'O',(byte)'b',(byte)'j',(byte)'S',(byte)'t',(byte)'m', (byte)' '};	
	private static final byte[] FLATE_FILTER =
		{ (byte)'/', (byte)'F', (byte)'i', (byte)'l', (byte)'t', (byte)'e', (byte)'r',
		  (byte)'/', (byte)'F', (byte)'l', (byte)'a', (byte)'t', (byte)'e', (byte)'D', 
		  (byte)'e',  (byte)'c', (byte)'o', (byte)'d', (byte)'e', (byte)' ' };	
	private static final byte[] XREF_TYPE =
		{ (byte)'/', (byte)'X', (byte)'R', (byte)'e', (byte)'f', (byte)' '};
	private static final byte[] STARTXREF =
		{ (byte)'s',(byte)'t',(byte)'a',(byte)'r',(byte)'t',(byte)'x',(byte)'r',(byte)'e',
		  (byte)'f',(byte)'\r',(byte)'\n'};
	private static final byte[] TRAILER =
		{ (byte)'t',(byte)'r',(byte)'a',(byte)'i',(byte)'l',(byte)'e',(byte)'r',(byte)'\r',(byte)'\n'}; 
	private static final byte[] XREF = { (byte)'x',(byte)'r',(byte)'e',(byte)'f',(byte)'\r',(byte)'\n'}; 
	private static final byte[] EOF_MARK = 
		{ (byte)'%',(byte)'%',(byte)'E',(byte)'O',(byte)'F'}; 
	private static final byte[] TRUE_TOKEN =
		{ (byte)'t',(byte)'r',(byte)'u',(byte)'e',(byte)' ' };
	private static final byte[] FALSE_TOKEN =
			{ (byte)'f',(byte)'a',(byte)'l',(byte)'s',(byte)'e',(byte)' ' };

	/**
	 * The final stream; object offsets recorded by writeIndirectObject are positions in it.
	 */
	private WritableStream output;
	/**
	 * Set only by writeMappedEntry for a top-level reference; 0 means no Root entry is written to
	 * the trailer.
	 */
	private int rootObjectNumber;
	private int infoObjectNumber;
	/**
	 * Collects compressed objects until 100 are held or the output ends.
	 */
	private ObjectStreamBuffer objStream;

	/**
	 * limitOffsets holds one stack height per open limited or nested region, so together at most
	 * 10 can be open.
	 */
	private int limitDepth = 0;
	private int[] limitOffsets = new int[10]; 

	/**
	 * Level 0 is the output stream; higher levels are BufferedStreams opened by pushCollector or
	 * beginDeferredObject.
	 */
	private int collectorDepth;
	private WritableStream[] collectors;

	/**
	 * The output stream becomes collector level 0, so collectedLength counts it and
	 * currentCollector returns it when nothing is nested.
	 */
	PdfObjectWriter(WritableStream stream) {
		super(stream);
		output = stream;
		
		collectors = new WritableStream[256];
		collectors[0] = stream;

		if (useObjectStreams)
			objStream = new ObjectStreamBuffer(100);
	}

	/**
	 * The header must be the first bytes, so it goes out right after the superclass starts
	 * collecting and before any object.
	 */
	@Override
	public void onStartCollecting() throws IOException {
		super.onStartCollecting();
		output.putBytes(PDF_HEADER);
	}

	/**
	 * The object stream flush and the cross-reference data are written before the superclass
	 * finishes, so they reach the output stream while it is still open.
	 */
	@Override
	public void onEndCollecting() throws IOException 
	{
		objectStates.writeXrefStream();
		super.onEndCollecting();
	}

	/**
	 * Input up to offset is copied first, before the limit is pushed, because copyInputUntil does
	 * nothing once the limit is in force.
	 */
	public void beginNestedOutput(RandomAccessReader stream, long offset) throws IOException
	{
		copyInputUntil(offset);
		pushNestedLimit();
	}

	/**
	 * The limit is popped first so setInputStream, which ignores calls while limited, can move the
	 * copy position to offset.
	 */
	public void endNestedOutput(RandomAccessReader stream, long offset) throws IOException 
	{
		popNestedLimit();
		setInputStream(stream, offset);
	}

	/**
	 * Pending input is copied before the new limit is stored, for the same reason as in
	 * beginNestedOutput.
	 */
	public void beginLimitedOutput(RandomAccessReader stream, long offset, int maxSize) throws IOException
	{
		copyInputUntil(offset);
		if (limitDepth >= limitOffsets.length)
			throw new TransformException("Maximum limitedOutputOff() exceeded");
		
		// The limit is stored as a stack height. Output counts as exceeded once the indirect stack
		// reaches it, and near the limit one level earlier. When nested, the limit never rises
		// above the outer one, so an inner limit cannot loosen an outer one.
		limitOffsets[limitDepth] = indirectStackTop + maxSize + 1;
		if (limitDepth > 0 && (limitOffsets[limitDepth] > limitOffsets[limitDepth-1]))
			limitOffsets[limitDepth] = limitOffsets[limitDepth-1];
				
		limitDepth++;
	}

	/**
	 * Pops a limit pushed by beginLimitedOutput; an extra call drops limitDepth below zero and
	 * throws.
	 */
	public void endLimitedOutput(RandomAccessReader stream, long offset) throws IOException
	{
		limitDepth--;
		if (limitDepth < 0)
			throw new TransformException("Mismatched limitedOutputOn/limitedOutputOff, too many "
					+ "limitedOutputOn method calls");
		
		setInputStream(stream, offset);
	}

	/**
	 * True when the innermost limit's stack height is reached; with no open limit it is false.
	 */
	public boolean isLimitExceeded() 
	{
		return (limitDepth > 0 && indirectStackTop >= limitOffsets[limitDepth-1]);
	}

	/**
	 * One level earlier than isLimitExceeded, so the allocation methods stop reserving numbers for
	 * an object whose body would be suppressed.
	 */
	public boolean isNearLimit() 
	{
		return (limitDepth > 0 && indirectStackTop + 1 >= limitOffsets[limitDepth-1]);
	}

	public void pushNestedLimit() throws IOException
	{
		if (limitDepth >= limitOffsets.length)
			throw new TransformException("Maximum nestedOutputOff() exceeded");

		// A fixed stack height of 0 is never above the stack height, so inside nested output
		// isLimitExceeded and isNearLimit are always true.
		limitOffsets[limitDepth] = 0;
		limitDepth++;
	}

	/**
	 * Pops either kind of limit; beginLimitedOutput and pushNestedLimit share the same stack.
	 */
	public void popNestedLimit() throws IOException
	{
		limitDepth--;
		if (limitDepth < 0)
			throw new TransformException("Mismatched nestedOutputOn/nestedOutputOff, too many "
					+ "nestedOutputOn method calls");
	}

	/**
	 * Opens a fresh buffer as the next collector level and saves the object state, so
	 * endCollecting2 can drop both together.
	 */
	private void pushCollector() throws IOException {
		if (collectorDepth >= collectors.length)
			throw new TransformException("Calls to startCollecting exceeded maximum collection depth");
		
		collectorDepth++;
        collectors[collectorDepth] = new BufferedStream();
        objectStates.pushState();
	}

	/**
	 * Closes the innermost collector level: with copy its bytes are appended to the level below;
	 * without copy they are dropped and every object reserved since the matching pushState is
	 * rolled back.
	 */
	private void endCollecting2(boolean copy) throws IOException {
		if (collectorDepth <= 0)
			throw new TransformException("Calls to endCollecting exceeded calls to startCollecting");

		// The buffer is rewound because its position is at its end after writing.
		if (copy) {
			collectors[collectorDepth].setPosition(0);
			copyStream(collectors[collectorDepth], collectors[collectorDepth-1]);
		}
		
		collectors[collectorDepth] = null;		
		collectorDepth--;
        // The undo flag is the opposite of copy: a dropped buffer rolls back its objects, a kept
        // one merges its deferred list into the outer state.
        objectStates.popState(!copy);
	}

	/**
	 * Sums the write position of every level, the output stream included; endIndirectObject stores
	 * this as an object's offset.
	 */
	private long collectedLength() throws IOException
	{
		long size = 0;
		for (int i = 0; i <= collectorDepth; i++)
			size += collectors[i].getPosition();
		
		return size;
	}
	
	/**
	 * The innermost collector, which may differ from the superclass's currentStream().
	 */
	public WritableStream currentCollector() {
		return collectors[collectorDepth];
	}

	/**
	 * The input is copied up to offset into the current stream before either collector starts, so
	 * those bytes stay outside the new level.
	 */
	public void startCollecting(RandomAccessReader stream, long offset) throws IOException 
	{
		if (isLimitExceeded())
			return;

		copyInputUntil(offset);
		startCollecting();
		pushCollector();
	}

	/**
	 * Reverse order of startCollecting: this class's level is closed first, then input up to
	 * offset is copied into whatever is current, then the superclass finishes.
	 */
	public void stopCollecting(RandomAccessReader stream, long offset, boolean copy) throws IOException
	{
		if (isLimitExceeded())
			return;

		endCollecting2(copy);
		copyInputUntil(offset);
		endCollecting(copy);
	}

	/**
	 * Flags the reference on top of objStack, so popMappedObject writes null for it,
	 * nextUnusedObject skips it, and a deferred body for it is dropped in endObjectState.
	 */
	public void closeIndirectObject() {
		int nextObjectNumber = objStack[objStackTop-1];
		objectStates.seekObject(nextObjectNumber);
		objectStates.markAsFlagged();
	}

	private void beginObjectState() throws IOException {
		objectStates.pushState();
	}

	/**
	 * Marks the object on top of indirectStack as deferred and gives it its own buffer level;
	 * endObjectState later keeps or drops that buffer.
	 */
	public void beginDeferredObject() {
		if (isLimitExceeded())
			return;
		
		int nextObjectNumber = indirectStack[indirectStackTop-1];

		objectStates.seekObject(nextObjectNumber);
		objectStates.markAsDeferred();
		
		// No pushState is made here; endCollecting2 later pops the state that allocateObjectNumber
		// pushed for this object.
		collectorDepth++;
        collectors[collectorDepth] = new BufferedStream();
	}

	/**
	 * Called once per ended object to pop the state pushed by allocateObjectNumber; endCollecting2
	 * pops it in the deferred branch and popState in the other.
	 */
	private void endObjectState() throws IOException
	{
		// The cursor was set to this object by endIndirectObject; a flagged deferred object loses
		// its buffered body and its reserved objects, an unflagged one keeps them.
		if (objectStates.isDeferred()) {
			if (objectStates.isFlagged())
				endCollecting2(false);
			
			else
				endCollecting2(true);

			// Clears the deferred bit so the entry reads as an ordinary object afterward.
			objectStates.toggleDeferred();
		}
		else
	        objectStates.popState(false);
	}

	/**
	 * Writes a trailer entry that refers to an object with generation 0.
	 */
	private void writeObjectEntry(WritableStream output, byte[] key, int value) throws IOException
	{
		writeNameToken(output, key);
		writeLongNumber(output, value, false);
		writeLongNumber(output, 0, false);
		output.putBytes(REF_SUFFIX);		
	}

	/**
	 * Writes an object header straight to the output stream, bypassing any collector, and records
	 * its offset; 0 asks for a fresh number.
	 */
	private int writeIndirectObject(int objectNumber) throws IOException
	{
		if (objectNumber == 0)
			objectNumber = objectStates.nextObjectNumber();
		
		// Despite its name, currentObjectOffset gives the cursor's object number; it is restored
		// at the end so callers keep their place.
		int oldObject = objectStates.currentObjectOffset();
		objectStates.seekObject(objectNumber);
		objectStates.markAsFree();
		// The offset is taken before the header bytes are written, so it points at the object
		// number.
		objectStates.setObjectOffset(output.getPosition());
		
		writeLongNumber(output, objectNumber, false);
		writeLongNumber(output, 0, false);
		output.putBytes(OBJ_START);
		objectStates.seekObject(oldObject);
		return objectNumber;
	}

	private void writeEndObj() throws IOException
	{
		output.putBytes(END_OBJ);
	}

	private static final byte[] IMAGE_STUB = {
		(byte)'<',(byte)'<',(byte)' ',(byte)'/',(byte)'S',(byte)'u',(byte)'b',(byte)'t',(byte)'y',(byte)'p',(byte)'e',(byte)' ',(byte)'/',
		(byte)'I',(byte)'m',(byte)'a',(byte)'g',(byte)'e',(byte)10,
		(byte)'/',(byte)'W',(byte)'i',(byte)'d',(byte)'t',(byte)'h',(byte)' ',(byte)'1',(byte)10,
		(byte)'/',(byte)'H',(byte)'e',(byte)'i',(byte)'g',(byte)'h',(byte)'t',(byte)' ',(byte)'1',(byte)10,
		(byte)'/',(byte)'C',(byte)'o',(byte)'l',(byte)'o',(byte)'r',(byte)'S',(byte)'p',(byte)'a',(byte)'c',(byte)'e',(byte)' ',(byte)'/',
		(byte)'D',(byte)'e',(byte)'v',(byte)'i',(byte)'c',(byte)'e',(byte)'G',(byte)'r',(byte)'a',(byte)'y',(byte)10,
		(byte)'/',(byte)'B',(byte)'i',(byte)'t',(byte)'s',(byte)'P',(byte)'e',(byte)'r',(byte)'C',(byte)'o',(byte)'m',(byte)'p',(byte)'o',(byte)'n',(byte)'e',(byte)'n',(byte)'t',(byte)' ',(byte)'8',(byte)10,
		(byte)'/',(byte)'L',(byte)'e',(byte)'n',(byte)'g',(byte)'t',(byte)'h',(byte)' ',(byte)'1',(byte)10,
		(byte)'>',(byte)'>',(byte)10,
		(byte)'s',(byte)'t',(byte)'r',(byte)'e',(byte)'a',(byte)'m',(byte)10,
		(byte)-1,(byte)10,
		(byte)'e',(byte)'n',(byte)'d',(byte)'s',(byte)'t',(byte)'r',(byte)'e',(byte)'a',(byte)'m',(byte)10,
	};

	/**
	 * Writes the fixed byte table to the current stream.
	 */
	public void writeDummyImage() throws IOException
	{
		if (isLimitExceeded())
			return;

		currentStream().putBytes(IMAGE_STUB);
	}

	/**
	 * Writes a token's text without a leading slash; bytes that are control, space, non-ASCII or a
	 * double quote are dropped, then one space follows.
	 */
	public void writeName(int nameToken) throws IOException {
		if (isLimitExceeded())
			return;

		WritableStream output = currentStream();
		byte[] text = PdfTokens.tokenNames[nameToken].getBytes();
		for (int j = 0; j < text.length; j++) {
			// Bytes at or above 128 are negative as Java bytes, so the first test already rejects
			// them.
			if (text[j] > 32 && text[j] < 128 && text[j] != (byte)'"')
				output.putByte(text[j]);
		}
		
		output.putByte((byte)32);
	}

	/**
	 * Writes text as a PDF name: a slash, the text with spaces, control bytes, non-ASCII, slashes
	 * and double quotes dropped, and a trailing space. For example, the input "A/B" comes out as
	 * /AB.
	 */
	private void writeNameToken(WritableStream output, byte[] text) throws IOException
	{
		output.putByte((byte)'/');
		for (int j = 0; j < text.length; j++) {
			if (text[j] > 32 && text[j] < 128 && text[j] != (byte)'/' && text[j] != (byte)'"')
				output.putByte(text[j]);
		}
		
		output.putByte((byte)32);
	}

	private void writeNameFromId(WritableStream output, int nameToken) throws IOException {
		writeNameToken(output, PdfTokens.tokenNames[nameToken].getBytes());
	}

	/**
	 * Writes "/Name value" and ends the line.
	 */
	private void writeNameWithNumber(WritableStream output, byte[] nameText, long value) throws IOException
	{
		writeNameToken(output, nameText);
		writeLongNumber(output, value, true);
	}

	public void writeNameAndNumber(byte[] nameText, long value) throws IOException 
	{
		if (isLimitExceeded())
			return;

		writeNameWithNumber(currentStream(), nameText, value);
	}

	public void writeNameIndexNumber(int nameToken, long value) throws IOException 
	{
		if (isLimitExceeded())
			return;

		writeNameAndNumber(PdfTokens.tokenNames[nameToken].getBytes(), value);
	}

	/**
	 * Writes a name and a literal string. Text with any character above 255 is written as UTF-16BE
	 * behind the two marker bytes; otherwise as ISO-8859-1. A null value gives empty parentheses.
	 */
	private void writeNameString(WritableStream output, byte[] nameText, String value) throws IOException
	{
		writeNameToken(output, nameText);
		output.putByte((byte)'(');
		if (value != null) {
			char[] data = value.toCharArray();
			// One character above 255 is enough to switch the whole string to the two-byte form.
			boolean wide = false;
			for (int i = 0; i < data.length; i++)
				if (data[i] > 255)
					wide = true;

			byte[] bytes;
			if (wide) {
				output.putByte((byte)0xFE);
				output.putByte((byte)0xFF);
				bytes = value.getBytes(StandardCharsets.UTF_16BE);
			}
			else
				bytes = value.getBytes(StandardCharsets.ISO_8859_1);

			for (int i = 0; i < bytes.length; i++) {
				// Parentheses and backslashes get a backslash before them so the string stays
				// balanced: a(b is written as (a\(b).
				if (bytes[i] == (byte)'(' || bytes[i] == (byte)')' || bytes[i] == (byte)'\\')
					output.putByte((byte)'\\');
				output.putByte(bytes[i]);
			}
		}
		
		output.putByte((byte)')');
		output.putByte((byte)13);
		output.putByte((byte)10);
	}

	public void writeNamedString(byte[] nameText, String value) throws IOException 
	{
		if (isLimitExceeded())
			return;

		writeNameString(currentStream(), nameText, value);		
	}

	/**
	 * Despite the parameter's type, value is a token index, and writeName writes that token's text
	 * after the key.
	 */
	public void writeNamedInt(int key, int value) throws IOException {
		if (isLimitExceeded())
			return;

		WritableStream output = currentStream();
	    writeNameFromId(output, key);
	    writeName(value);
	    output.putByte((byte)13);
	    output.putByte((byte)10);
	}

	/**
	 * The key is written as a name, followed by one of two fixed byte tokens and a space.
	 */
	public void writeNamedBool(int key, boolean value) throws IOException {
		if (isLimitExceeded())
			return;

		WritableStream output = currentStream();
		writeNameFromId(output, key);
	    if (value)
		    output.putBytes(TRUE_TOKEN);
	    else
		    output.putBytes(FALSE_TOKEN);

		output.putByte((byte)32);
	}

	public void writeNull() throws IOException {
		if (isLimitExceeded())
			return;

		writeName(5);
	}

	/**
	 * Writes bytes as an uppercase hex string. Each byte gives two digits, high nibble first;
	 * masking with 15 removes sign extension, so (byte)0xE2 gives E then 2.
	 */
	private void writeHexBytes(WritableStream output, byte[] data) throws IOException
	{
		output.putByte((byte)'<');
		for (int i = 0; i < data.length; i++) {
			// 65 + nibble - 10 maps 10 to 15 onto A to F; 48 + nibble maps 0 to 9 onto their
			// digits.
			byte nibble = (byte)((data[i] >> 4) & 15);
			if (nibble > 9)
					output.putByte((byte)(65 + nibble - 10));
			else
				output.putByte((byte)(48 + nibble));
			
			nibble = (byte)(data[i] & 15);
			if (nibble > 9)
					output.putByte((byte)(65 + nibble - 10));
			else
				output.putByte((byte)(48 + nibble));
		}
		
		output.putByte((byte)'>');
		output.putByte((byte)32);
	}

	public void writeHexString(byte[] data) throws IOException
	{
		if (isLimitExceeded())
			return;

		writeHexBytes(currentStream(), data);
	}

	/**
	 * The float is written in plain form by writeFloatNumber, never in exponent form.
	 */
	public void writeNamedFloat(int key, float value) throws IOException {
		if (isLimitExceeded())
			return;

	    writeNameToken(currentStream(), PdfTokens.tokenNames[key].getBytes());
		writeFloatNumber(currentStream(), value, false);
	}

	/**
	 * A null array is written as the null token rather than an empty array.
	 */
	public void writeNamedFloatArray(int key, float[] values) throws IOException {
		if (isLimitExceeded())
			return;

		writeNameToken(currentStream(), PdfTokens.tokenNames[key].getBytes());
		if (values != null) {
			writeArrayStartOp();
			for (int i = 0; i < values.length; i++) {
				writeFloatNumber(currentStream(), values[i], false);
			}
			
			writeArrayEndOp();
		}
		else {
			writeNull();
		}
	}

	private void writeDictStart(WritableStream output) throws IOException
	{
		output.putByte((byte)'<');
		output.putByte((byte)'<');
	}

	public void writeDictStartOp() throws IOException {
		if (isLimitExceeded())
			return;

		writeDictStart(currentStream());
	}

	public void writeNamedDict(int key) throws IOException {
		if (isLimitExceeded())
			return;

		writeNameToken(currentStream(), PdfTokens.tokenNames[key].getBytes());
		writeDictStart(currentStream());
	}

	private void writeDictEnd(WritableStream output) throws IOException
	{
		output.putByte((byte)'>');
		output.putByte((byte)'>');
	}

	public void writeDictEndOp() throws IOException {
		if (isLimitExceeded())
			return;

		writeDictEnd(currentStream());
	}

	private void writeArrayStart(WritableStream output) throws IOException
	{
		output.putByte((byte)'[');
	}

	public void writeArrayStartOp() throws IOException {
		if (isLimitExceeded())
			return;

		writeArrayStart(currentStream());
	}

	private void writeArrayEnd(WritableStream output) throws IOException
	{
		output.putByte((byte)']');
	}

	public void writeArrayEndOp() throws IOException {
		if (isLimitExceeded())
			return;

		writeArrayEnd(currentStream());
	}

	/**
	 * Writes a named entry whose value is a reference to a newly reserved object, then starts that
	 * object. Returns the reserved number, or 0 when limited.
	 */
	public int writeIndirectRef(int key) throws IOException {
		if (isLimitExceeded())
			return 0;

		writeNameFromId(currentStream(), key);
		// Reserves a new number with no original object; popMappedObject then writes the reference
		// for it in the current stream.
		int nextObjectNumber = allocateMappedObject(0, 0, 0);
		popMappedObject();
		// Reuses the same number for the object, so the reference and the object match.
		writeIndirectStream(nextObjectNumber);
		return nextObjectNumber;
	}

	public void writeStreamObject(RandomAccessReader stream, boolean deflate) throws IOException
	{
		if (isLimitExceeded())
			return;

		writeStreamWithEnd(stream, deflate);		
	}

	/**
	 * allocateObjectNumber pushes the object onto indirectStack, so the caller must close it with
	 * endIndirectObject, which writeStreamWithEnd does.
	 */
	private int writeIndirectStream(int objectNumber) throws IOException
	{
		if (isLimitExceeded())
			return 0;

		int nextObjectNumber = allocateObjectNumber(objectNumber, 0, 0, false);
		writeStreamStart();
		writeStreamEnd();
		return nextObjectNumber;
	}

	public void writeStreamStart() throws IOException 
	{
		writeDictStart(currentStream());
	}

	public void writeStreamEnd() throws IOException
	{
		startCollecting();
	}

	/**
	 * Writes the data and closes the object opened with writeIndirectStream or
	 * allocateObjectNumber.
	 */
	public void writeStreamWithEnd(RandomAccessReader stream, boolean deflate) throws IOException
	{
		if (isLimitExceeded())
			return;

		writeStreamBody(stream, deflate);
		endIndirectObject();		
	}

	/**
	 * Must run before any mapped-object call; size is the highest input object number to be
	 * mapped.
	 */
	public TokenFilter createXref(long size) {
		xrefTable = new XrefTable(size);
		return xrefTable;
	}

	// Replace input stream going forward
	public void setInputStream(RandomAccessReader stream, long offset) {
		// Copying of input happens only inside an indirect object and outside a limit, so at top
		// level this call is ignored.
		if (isLimitExceeded() || indirectStackTop == 0)
			return;
			
		inputStream = stream;
		inputPosition = offset;
	}

	private RandomAccessReader inputStream = null;
	private long inputPosition = 0;
	private byte[] copyBuffer = new byte[4096];

	// Copy input stream up to offset
	public void copyInputUntil(long offset) throws IOException {
		// Same guard as setInputStream; both work only inside an indirect object.
		if (isLimitExceeded() || indirectStackTop == 0)
			return;
		
		// Nothing is copied when offset is at or before the copy position, so repeated calls with
		// the same offset copy once.
		if (inputStream != null && offset > inputPosition) {
			// The reader's own position is saved and restored at the end, so a parser reading from
			// it is not disturbed.
			long savePosition = inputStream.getPosition();
			inputStream.setPosition(inputPosition);
			if (inputPosition < offset) {
				int readLen = (int)(offset - inputPosition);
				if (readLen > 4096)
					readLen = 4096;
				
				inputStream.getBytes(copyBuffer, 0, readLen);
				// skip leading whitespace of the first chunk
				int start;
				for (start = 0; start < readLen;) {
					if (isWhitespace(copyBuffer[start]))
						start++;
					else
						break;
				}
			
				currentStream().putBytes(copyBuffer, start, readLen - start);
				inputPosition += readLen;
				// A space goes after the copied bytes when they end on a non-whitespace byte, so
				// the next token written does not join the last input token.
				if (inputPosition == offset) {
					if (!isWhitespace(copyBuffer[readLen-1])) {
						currentStream().putByte((byte)' ');
					}
				}
			}
			
			// Later chunks keep their whitespace; only the first chunk is trimmed. For
			// inputPosition 100 and offset 5000, a trimmed 4096-byte chunk is followed by an
			// 804-byte one.
			while (inputPosition < offset) {
				int readLen = (int)(offset - inputPosition);
				if (readLen > 4096)
					readLen = 4096;
				
				inputStream.getBytes(copyBuffer, 0, readLen);
				currentStream().putBytes(copyBuffer, 0, readLen);

				inputPosition += readLen;
				if (inputPosition == offset) {
					if (!isWhitespace(copyBuffer[readLen-1])) {
						currentStream().putByte((byte)' ');
					}
				}
			}
			
			inputStream.setPosition(savePosition);			
		}
	}

	/**
	 * Carriage return, line feed, space and tab.
	 */
	private boolean isWhitespace(byte b) {
		return (b == 13 || b == 10 || b == 32 || b == 9);
	}

	/**
	 * Starts writing an input object: reuses the output number already mapped for it, or reserves
	 * one, and records the mapping. Returns 0 near a limit.
	 */
	public int writeMappedObject(RandomAccessReader stream, long begin, long end, int objectNumber, int generation) throws IOException
	{
		int nextObjectNumber = 0;
		// Near a limit only a placeholder is pushed, so endIndirectObject still has an entry to
		// pop but no number is used.
		if (isNearLimit()) {
			pushIndirectObject(0);
		}
		else {
			// begin equal to end means the object has no bytes to copy, and that choice is passed
			// as offsetKnown.
			nextObjectNumber = allocateObjectNumber(xrefTable.getMappedObject(objectNumber), objectNumber, generation, (begin == end));
			xrefTable.setMappedObject(objectNumber, nextObjectNumber);			
		}
		
		// Copying resumes at end, the input position passed by the caller.
		setInputStream(stream, end);
		return nextObjectNumber;
	}
	
	/**
	 * Reserves a fresh output number with no input object behind it; near a limit it pushes a
	 * placeholder and returns 0.
	 */
	public int beginObjectNumber(boolean offsetKnown) throws IOException {
		if (isNearLimit()) {
			pushIndirectObject(0);
			return 0;
		}

		return allocateObjectNumber(0, 0, 0, offsetKnown);
	}

	/**
	 * Reserves or reuses an output number, saves the object state, starts a collector and pushes
	 * the number onto indirectStack. endIndirectObject must follow to pop it.
	 */
	public int allocateObjectNumber(int objectNumber, int origNumber, int generation, boolean offsetKnown) throws IOException
	{
		if (isNearLimit()) {
			pushIndirectObject(0);
			return 0;
		}

		beginObjectState();
		// A fresh number is reserved with the free bit already set, so it counts as written.
		if (objectNumber == 0) {
			objectNumber = objectStates.reserveFreeObject(origNumber, generation);
			if (offsetKnown)
				objectStates.markAsOffsetKnown();
		}
		else {
			// A number already marked free is being written a second time; bit 4 is set, which
			// isMarkedExcluded reads, so endIndirectObject drops this body.
			objectStates.seekObject(objectNumber);
			if (objectStates.isFree())
				objectStates.markAsStream();
			else {
				// recordObject runs before markAsFree so that undoing the surrounding state can
				// clear the free bit again.
				objectStates.recordObject();
				objectStates.markAsFree();
			}
		}
		
		// The body collects in its own level, so endIndirectObject can decide where it goes.
		startCollecting();
		pushIndirectObject(objectNumber);
		return objectNumber;
	}

	/**
	 * Throws once 256 numbers are on the stack.
	 */
	private void pushIndirectObject(int objectNumber) throws IOException
	{
		if (indirectStackTop < indirectStack.length)
			indirectStack[indirectStackTop++] = objectNumber;
		else
			throw new TransformException("Exceeded Indirect Object Stack Depth");		
	}
	
	/**
	 * Throws when a pop has no matching push.
	 */
	private int popIndirectObject() throws IOException
	{
		if (indirectStackTop > 0)
			return indirectStack[--indirectStackTop];
		else
			throw new TransformException("Indirect Object Stack Depth out of sync");		
	}
	
	/**
	 * Copies the rest of the object's input, then closes it.
	 */
	public void finishStreamAt(long offset) throws IOException
	{
		copyInputUntil(offset);			
		endIndirectObject();			
	}
	
	/**
	 * Pops the innermost indirect object and places its collected body: it is dropped near a limit
	 * or when marked excluded, added to the object stream when compressible at top level, or
	 * wrapped with a header and end marker.
	 */
	public void endIndirectObject() throws IOException
	{
		// While limited, the pop still happens so indirectStack stays in step with
		// allocateObjectNumber.
		if (isLimitExceeded()) {
			popIndirectObject();
			return;
		}

		int objectNumber = popIndirectObject();
		
		// The cursor set here is also what endObjectState reads at the end.
		objectStates.seekObject(objectNumber);
		if (isNearLimit())
			endCollecting(false);
		else if (objectStates.isMarkedExcluded())
			endCollecting(false);
		else if (useObjectStreams && objectStates.isCompressed() && collectorDepth == 0) {
			// The value is the object stream's number shifted left 8 bits, with the member's index
			// in the low byte, and writeEntries splits it again.
			long updateVal = objStream.addObject(objectNumber);
			objectStates.setObjectOffset(updateVal);
			objectStates.markAsObjStmMember();
		}
		else {
			WritableStream output = currentCollector();
			// The offset is taken before the header is written, so it points at the object number.
			objectStates.setObjectOffset(collectedLength());
			writeLongNumber(output, objectNumber, false);
			writeLongNumber(output, 0, false);
			output.putBytes(OBJ_START);
			
			// The header goes first and the collected body is then appended behind it by
			// endCollectingTo.
			endCollectingTo(output);
			output.putBytes(END_OBJ);
		}
												
		// Runs for every branch, so each allocateObjectNumber state is popped.
		endObjectState();
	}

	/**
	 * Set by beginTrailerObject so endTrailerObject finishes only an object it began.
	 */
	boolean streamPending = false;

	/**
	 * Only the first call with no info object reserves a fresh object for it; copying resumes at
	 * offset.
	 */
	public void beginTrailerObject(RandomAccessReader stream, long offset) throws IOException
	{
		if (infoObjectNumber == 0) {
			streamPending = true;
			infoObjectNumber = beginObjectNumber(false);
			setInputStream(stream, offset);
		}
	}
	
	/**
	 * Closes the object begun by beginTrailerObject, copying input up to offset.
	 */
	public void endTrailerObject(long offset) throws IOException
	{
		if (streamPending && infoObjectNumber != 0) {
			finishStreamAt(offset);
		}
		
	}

	/**
	 * True for input numbers 1 to the size given to createXref.
	 */
	public boolean isMappedObject(int objectNumber) {
		return xrefTable.isValidObjectNumber(objectNumber);
	}
	
	/**
	 * Writes the reference read by parser. Input up to the reference's offset is copied first,
	 * then the input number in operandA, with generation operandB, is mapped to an output number,
	 * reusing an earlier mapping.
	 */
	public long writeMappedEntry(int key, IndirectRefParser parser) throws IOException 
	{
		copyInputUntil(parser.offset);
		if (isLimitExceeded())
			return 0;

		// A mapped number of 0 means the input object has no output number yet, so
		// allocateMappedObject reserves one.
		int nextObjectNumber = allocateMappedObject(xrefTable.getMappedObject(parser.operandA), parser.operandA, parser.operandB);
		xrefTable.setMappedObject(parser.operandA, nextObjectNumber);

		// Only top-level references, outside any indirect object, can set the trailer's Root or
		// Info number, for key tokens 399 and 401.
		if (indirectStackTop == 0) {
			if (key == 399)
				rootObjectNumber = nextObjectNumber;
			else if (key == 401)
				infoObjectNumber = nextObjectNumber;
		}
		
		return nextObjectNumber;
	}

    /**
     * Reserves a new number when objectNumber is 0, or marks an existing one used, and pushes it
     * onto objStack for popMappedObject.
     */
    public int allocateMappedObject(int objectNumber, int origNumber, int generation) throws IOException {
		if (isLimitExceeded())
			return 0;

		// reserveObject stores the input number and generation, which nextUnusedObject and
		// popState later read.
		if (objectNumber == 0) {
	        objectNumber = objectStates.reserveObject(origNumber, generation);
		}
		else {
	        objectStates.seekObject(objectNumber);
	        objectStates.markAsUsed();
	        objectStates.setGeneration(generation);
		}
		
		// Throws once 256 references are open.
		if (objStackTop < objStack.length)
			objStack[objStackTop++] = objectNumber;
		else
			throw new TransformException("Exceeded Indirect Object Stack Depth");
		
		return objectNumber;
	}
	
	/**
	 * Writes the reference and moves the copy position to offset.
	 */
	public void endMappedObject(RandomAccessReader stream, long offset) throws IOException
	{
		popMappedObject();
		setInputStream(stream, offset);
	}

	/**
	 * Pops the top reference and, inside an indirect object, writes it as "n 0 R" or as null if
	 * flagged; at top level nothing is written.
	 */
	public void popMappedObject() throws IOException {
		if (isLimitExceeded())
			return;

		if (objStackTop > 0) {
			long objNum = objStack[--objStackTop];
	        objectStates.seekObject(objNum);
			// At top level no reference is written; writeMappedEntry has already stored the
			// number.
			if (indirectStackTop > 0) {
				if (objectStates.isFlagged())
					writeNull();
				else {
					WritableStream output = currentStream();
					writeLongNumber(output, objNum, false);
					writeLongNumber(output, 0, false);
					output.putBytes(REF_SUFFIX);		
				}
			}
		}
		else
			throw new TransformException("Indirect Object Stack Depth out of sync");		
	}

	/**
	 * Writes the low nBytes bytes of value, most significant first: 0x1234 with nBytes 3 gives 00
	 * 12 34.
	 */
	private void writeFixedBytes(WritableStream output, long value, int nBytes) throws IOException
	{
		for (int i = nBytes; i > 0; i--) {
			output.putByte((byte)((value >> (8 * (i - 1))) & 0xFF));
		}
	}
	
	private byte[] digitBuffer = new byte[20];

	/**
	 * Writes the decimal digits followed by a space, or by CR LF when newLine is set.
	 */
	private void writeLongNumber(WritableStream output, long value, boolean newLine) throws IOException
	{
		output.putBytes(Long.toString(value).getBytes());
		if (newLine) {
			output.putByte((byte)13);
			output.putByte((byte)10);
		}
		else
			output.putByte((byte)32);
	}

	public void writeLongValue(long value, boolean newLine) throws IOException
	{
		if (isLimitExceeded())
			return;

		writeLongNumber(currentStream(), value, newLine);
	}

	/**
	 * Writes value with leading zeros to at least length digits: 1234 with length 10 gives
	 * 0000001234, and 0xFFFF with length 5 gives 65535.
	 */
	private void writeZeroPaddedNumber(WritableStream output, long value, int length, boolean newLine) throws IOException
	{
		// digits are collected least significant first
		int len = 0;
		while (len < digitBuffer.length) {
			digitBuffer[len++] = (byte)(48 + (value % 10));
			value /= 10;
			if (value == 0)
				break;	
		}
		
		// No padding is added when the number already has length digits or more.
		for (int i = 0; i < length - len; i++) {
			output.putByte((byte)'0');
		}
		
		for (int i = len; i > 0; i--)
			output.putByte(digitBuffer[i-1]);
		
		if (newLine) {
			output.putByte((byte)13);
			output.putByte((byte)10);
		}
		else
			output.putByte((byte)32);
		
	}
	
	/**
	 * Float.toString uses exponent form for very small or large values; BigDecimal turns 1.0E-5
	 * into 0.000010, since PDF numbers take no exponent.
	 */
	private void writeFloatNumber(WritableStream output, float value, boolean newLine) throws IOException
	{
		String text = Float.toString(value);
		if (text.indexOf('E') >= 0)
			text = new BigDecimal(text).toPlainString();
		output.putBytes(text.getBytes());
		if (newLine) {
			output.putByte((byte)13);
			output.putByte((byte)10);
		}
		else
			output.putByte((byte)32);
	}
	
	private byte[] deflateBuffer = new byte[1024];

	/**
	 * Compresses stream1 then stream2, either may be null, into target and returns the count of
	 * bytes added. Deflater with nowrap false writes the zlib header and checksum.
	 */
	private long deflateInto(RandomAccessReader stream1, RandomAccessReader stream2, WritableStream target) throws IOException 
	{
		int readLen;
		Exception e = null;
		long pos = target.getPosition();
		SinkOutputStream sink = new SinkOutputStream(target);
		DeflaterOutputStream deflator = new DeflaterOutputStream(sink, 
				new Deflater(Deflater.BEST_COMPRESSION, false));

		target.setPosition(pos);
		if (stream1 != null) {
			for (readLen = stream1.getBytes(deflateBuffer); readLen > 0; readLen = stream1.getBytes(deflateBuffer))
				deflator.write(deflateBuffer, 0, readLen);
		}
		
		if (stream2 != null) {
			for (readLen = stream2.getBytes(deflateBuffer); readLen > 0; readLen = stream2.getBytes(deflateBuffer))
				deflator.write(deflateBuffer, 0, readLen);
			
		}
		
		// finish writes the remaining compressed data and trailer; without it the byte count would
		// be short.
		deflator.finish();
		return (target.getPosition() - pos);
	}


	/**
	 * Finishes a stream object: the dictionary the caller opened gets Filter and Length entries
	 * and is closed, then the data from popStream and from stream is written between the stream
	 * markers.
	 */
	public void writeStreamBody(RandomAccessReader stream, boolean deflate) throws IOException
	{
		if (isLimitExceeded())
			return;

		long streamLen = 0;
		long streamPos = 0;

		// The first part comes from the superclass; the second is the stream argument.
		RandomAccessReader contStream1 = popStream();
		RandomAccessReader contStream2 = stream;
		WritableStream output = currentStream();
		if (contStream1 != null)
			contStream1.setPosition(0);
		
		// stream's position is saved here and restored at the end so its owner keeps its place.
		if (stream != null)
			streamPos = stream.getPosition();
		if (contStream2 != null)
			contStream2.setPosition(0);

		if (stream != null) {
			stream.setPosition(0);
		}

		// When deflating, both parts are compressed into one buffer first, because Length has to
		// be known before the data is written.
		if (deflate) {
			output.putBytes(FLATE_FILTER);
			BufferedStream tempOut = new BufferedStream();
			streamLen = deflateInto(contStream1, contStream2, tempOut);
			contStream1 = tempOut;
			contStream2 = null;
		}
		else {
			// Without deflating, Length is the sum of both parts' sizes.
			if (contStream1 != null)
				streamLen += contStream1.getSize();
			if (contStream2 != null)
				streamLen += contStream2.getSize();
		}
		
		writeNameWithNumber(output, LENGTH_KEY, streamLen);			
		writeDictEnd(output);

		output.putBytes(STREAM_START);
		if (contStream1 != null) {
			contStream1.setPosition(0);
			copyStream(contStream1, output);
		}
		
		if (contStream2 != null) {
			contStream2.setPosition(0);
			copyStream(contStream2, output);
		}

		output.putBytes(END_STREAM);	
		if (stream != null)
			stream.setPosition(streamPos);

	}
	
    /**
     * Maps input object numbers to output numbers and, as a TokenFilter, lists objects that were
     * referenced but never written.
     */
    private class XrefTable implements TokenFilter 
    {
    	/**
    	 * Indexed by input object number; 0 means not yet mapped.
    	 */
    	private int[] offsets;
        
        public XrefTable(long size) {
        	if (size <= 0)
        		size = 1;
        	// Two extra slots: with size 10 the array has 12 entries, and isValidObjectNumber
        	// accepts 1 to 10.
        	offsets = new int[(int)size + 2];
        }
        public int getMappedObject(int objectNumber) throws TransformException
        {
            if (objectNumber >= offsets.length)
                throw new TransformException("getMappedObject: Invalid object number " + objectNumber);

            return offsets[objectNumber];
        }

        public void setMappedObject(int objectNumber, int newNumber) throws TransformException
        {
            if (objectNumber >= offsets.length)
                throw new TransformException("setMappedObject: Invalid object number");

            offsets[objectNumber] = newNumber;
        }

		/**
		 * Restarts the scan of nextUnusedObject from the first object.
		 */
		@Override
		public void reset() {
			objectStates.resetIterator();
		}

		/**
		 * Each call fills parser with the next unwritten referenced object and returns false when
		 * none is left.
		 */
		@Override
		public boolean accept(IndirectRefParser parser) {			
			return objectStates.nextUnusedObject(parser);
		}

		public boolean isValidObjectNumber(int origNumber) {
			if (origNumber > 0 && origNumber < offsets.length - 1)
				return true;
			else
				return false;
		}
		
    } 

    /**
     * Gathers compressed objects for one object stream: an index of number and offset pairs, plus
     * the bodies, which are joined and compressed when flushed.
     */
    private class ObjectStreamBuffer {
        private int  count;
        private WritableStream objStreamOutput;
        private WritableStream offsetsBuffer;
        private int objectNumber;
        private int capacity;

        ObjectStreamBuffer(int capacity) {
            this.capacity = capacity;
            this.count = 0;
            this.objectNumber = 0;
        }

        public int remainingSlots() {
            return capacity - count;
        }

        /**
         * Adds the object now collected by the superclass to this stream and returns its stream
         * number shifted left 8 bits with its index in the low byte; with stream 7 and a third
         * member, 7 << 8 | 2 = 1794.
         */
        public int addObject(int objNum) throws IOException {
            // A full stream is written out first, so the new object starts the next one.
            if (remainingSlots() == 0) {
                flushObjectStream();
            }

            if (remainingSlots() > 0) {
                // The stream's own number is reserved on its first member, using nextObjectNumber,
                // which marks it used and free.
                if (objectNumber == 0) {
                    objectNumber = objectStates.nextObjectNumber();
                    objStreamOutput = new BufferedStream();
                    offsetsBuffer = new BufferedStream();
                }
               
                writeLongNumber(objStreamOutput, objNum, false);
                // The member's offset is its start in the body buffer, taken before its bytes are
                // appended.
                writeLongNumber(objStreamOutput, offsetsBuffer.getPosition(), true);
                endCollectingTo(offsetsBuffer);

                count++;
                // object stream number in the upper bits, index within it in the low byte
                return (objectNumber << 8) | (count - 1);
            }
            else
            	return (-1);
        }

        /**
         * Writes the gathered members as one compressed object stream to the output stream and
         * resets the buffer; with no members nothing is written.
         */
        public void flushObjectStream() throws IOException {
            if (count > 0) {
                writeIndirectObject(objectNumber);
                writeDictStart(output);
                writeNameToken(output, TYPE_KEY);
                output.putBytes(OBJSTM_TYPE);
                output.putBytes(FLATE_FILTER);
        
                // N is the member count and First is the index's length, which is where the bodies
                // start once both parts are joined.
                writeNameWithNumber(output, N_KEY, count);			

                writeNameWithNumber(output, FIRST_KEY, (int)objStreamOutput.getPosition());
                WritableStream objStmBuffer = new BufferedStream();
                objStreamOutput.setPosition(0);
                offsetsBuffer.setPosition(0);
                // The index is compressed ahead of the bodies, so offsets in it count from First.
                long length = deflateInto(objStreamOutput, offsetsBuffer, objStmBuffer);
                writeNameWithNumber(output, LENGTH_KEY, length);			
                writeDictEnd(output);
                output.putBytes(STREAM_START);
                objStmBuffer.setPosition(0);
                copyStream(objStmBuffer, output);
                output.putBytes(END_STREAM);
                writeEndObj();
            }
        
            // The reset runs even with no members, so the next addObject reserves a new stream
            // number.
            count = 0;
            objectNumber = 0;
            objStreamOutput = null;
            offsetsBuffer = null;
        }
    }
    
    /**
     * Keeps per-object flags, offsets, input numbers and generations in chained chunks of 4096,
     * plus a stack of saved states that popState can roll back. A cursor, currentChunk and
     * currentIndex, picks the entry that the mark and test methods work on.
     */
    private class ObjectStateTracker {
        private StateChunk firstChunk = new StateChunk(null);
        private StateChunk lastChunk = firstChunk;
        private StateChunk currentChunk = firstChunk;
        private int currentIndex = 0;
        private StateChunk iterChunk;
        private int iterIndex;

        private int byteWidth;

        ObjectStateTracker() {
        }

        /**
         * Each saved state records the last chunk, its used and free counts, and the indirect
         * object open at the time; at most 999 states can be open.
         */
        private int stateCount = 0;
        private StateChunk[] stateChunks = new StateChunk[1000];
        private int[] stateOffsets = new int[1000];
        private int[] stateFlags = new int[1000];
        private int[] stateStreams = new int[1000];

        /**
         * Per state, numbers of objects that existed before the state and were freed during it;
         * rolling back clears their free bit.
         */
        private ArrayList<Integer>[] deferredLists = new ArrayList[1000];

        /**
         * Throws at 999 open states.
         */
        private void pushState() throws IOException
        {
            if (stateCount >= 999)
                throw new TransformException("Exceeded maximum object state stack");

            stateChunks[stateCount] = lastChunk;
            stateOffsets[stateCount] = lastChunk.usedCount;
            stateFlags[stateCount] = lastChunk.entryCount;
            // Stored per state but not read elsewhere in this class.
            if (indirectStackTop > 0)
                stateStreams[stateCount] = indirectStack[indirectStackTop-1];
            else
                stateStreams[stateCount] = 0;

            stateCount++;
        }

        /**
         * Only inside a collector level, an object reserved before the innermost state began goes
         * on that state's list, because a rollback clears only entries reserved after it.
         */
        private void recordObject() {
            if (stateCount > 0 && collectorDepth > 0) {
                int depth = stateCount - 1;
                int objNum = currentObjectOffset();
                // The bound is the first object number reserved after the state was saved.
                if (objNum < stateChunks[depth].baseNumber + stateOffsets[depth]) {
                    if (deferredLists[depth] == null)
                        deferredLists[depth] = new ArrayList<Integer>();
                    
                    deferredLists[depth].add(objNum);
                }
            }
        }

        /**
         * Pops a state. With undo, every entry reserved since the push is cleared, its mapping in
         * XrefTable reset, the chunk chain cut back, and listed older objects lose their free bit;
         * without undo, the list moves to the outer state.
         */
        private void popState(boolean undo) throws IOException
        {
            if (stateCount <= 0)
                throw new TransformException("Object state stack not synchronized");

            stateCount--;
			if (undo) {
                StateChunk chunkPtr = stateChunks[stateCount];
                int offset = stateOffsets[stateCount];
                while (chunkPtr != null) {
                    // The first chunk is cleared from the saved count; any chunk added after it is
                    // cleared from its start.
                    for (int entryNum = offset; entryNum < chunkPtr.usedCount; entryNum++) {
                        chunkPtr.entryFlags[entryNum] = 0;
                        chunkPtr.entryOffsets[entryNum] = 0;
                        // The slot named entryGenerations holds the input object number, so its
                        // mapping is reset to 0; entries with no input number touch only slot 0.
                        if (xrefTable != null)
                        	xrefTable.setMappedObject(chunkPtr.entryGenerations[entryNum], 0);
                        chunkPtr.entryGenerations[entryNum] = 0;
                        chunkPtr.entryStreams[entryNum] = 0;
                    }

                    chunkPtr = chunkPtr.nextChunk;
                    offset = 0;
                }

                // Restoring the counters makes the next reservation reuse the first number that
                // was cleared.
                lastChunk = stateChunks[stateCount];
                lastChunk.usedCount = stateOffsets[stateCount];
                lastChunk.entryCount = stateFlags[stateCount];
                lastChunk.nextChunk = null;

                // Each listed object is found by walking the chain from the first chunk, and its
                // free bit and offset are cleared only if still set.
                if (deferredLists[stateCount] != null) {
                    Iterator<Integer> iter = deferredLists[stateCount].iterator();
                    if (iter != null) {
                        while (iter.hasNext()) {
                            int objNum = iter.next();
                            StateChunk chunkPtr2 = firstChunk;
                            while (chunkPtr2 != null) {
                                if (objNum >= chunkPtr2.baseNumber && objNum < chunkPtr2.baseNumber + chunkPtr2.usedCount) {
                                    int entryNum = objNum - chunkPtr2.baseNumber;
                                    if ((chunkPtr2.entryFlags[entryNum] & 1) == 1) {
                                        chunkPtr2.entryFlags[entryNum] ^= 1;
                                        chunkPtr2.entryOffsets[entryNum] = 0;
                                        chunkPtr2.entryCount--;
                                    }

                                    chunkPtr2 = null;
                                }
                                else
                                    chunkPtr2 = chunkPtr2.nextChunk;
                            }
                        }
                    }
                }
			}
			else {
	            // A state kept at depth 0 has no outer state, so its list is dropped.
	            if (deferredLists[stateCount] != null && stateCount > 0) {
	                if (deferredLists[stateCount - 1] == null)
	                    deferredLists[stateCount - 1] = new ArrayList<Integer>();
	        		
	                deferredLists[stateCount - 1].addAll(deferredLists[stateCount]);
	            }
			}

            // The list slot is emptied in both branches, so a later state at this depth starts
            // with no entries.
            deferredLists[stateCount] = null;
        }

        private void resetIterator() {
            iterChunk = firstChunk;
            iterIndex = 0;
        }

		/**
		 * Resumes from the iterator position and stops at the next entry that is used but neither
		 * free nor flagged, that is, referenced but never written.
		 */
		private boolean nextUnusedObject(IndirectRefParser parser) {

            while (iterChunk != null) {
                while (iterIndex < iterChunk.usedCount) {
                    // Bit 2 is set by markAsUsed and reserveObject, 32 by markAsFlagged, and 1 by
                    // markAsFree.
                    if ((iterChunk.entryFlags[iterIndex] & 2) == 2 && 
                    	(iterChunk.entryFlags[iterIndex] & 32) != 32 && 
                        (iterChunk.entryFlags[iterIndex] & 1) != 1) 
                    {
                    	parser.operandA = iterChunk.entryGenerations[iterIndex];
                    	parser.operandB = iterChunk.entryStreams[iterIndex];
                    	iterIndex++;
                        return true;
                    }

                	iterIndex++;
                }

                iterChunk = iterChunk.nextChunk;
                iterIndex = 0;
            }

            return false;
		}

        /**
         * One block of 4096 object entries; all four arrays are indexed by number minus
         * baseNumber.
         */
        private class StateChunk {
            StateChunk prevChunk;
            StateChunk nextChunk;
            /**
             * The first chunk starts at 1; each new chunk starts after the previous chunk's used
             * entries, so a second chunk starts at 4097.
             */
            private int baseNumber;
            private int usedCount = 0;
            private int entryCount = 0;
            /**
             * Bits: 1 free, set by markAsFree; 2 used; 4 set by markAsStream and read by
             * isMarkedExcluded; 8 read by isCompressed; 16 deferred; 32 flagged; 64 object stream
             * member.
             */
            private byte[] entryFlags = new byte[4096];
            private long[] entryOffsets = new long[4096];
            private int[] entryGenerations = new int[4096];
            private int[] entryStreams = new int[4096];

            /**
             * Links itself after prevChunk; only the chunk built with null starts at 1.
             */
            StateChunk(StateChunk prevChunk) {
                this.prevChunk = prevChunk;
                if (prevChunk != null) {
                    this.baseNumber = prevChunk.baseNumber + prevChunk.usedCount;
                    prevChunk.nextChunk = this;
                }
                else
                    this.baseNumber = 1;
            }

            /**
             * Writes this chunk as a section of a classic cross-reference table; the first chunk
             * adds object 0's free entry, which makes its count one higher.
             */
            void writeLengthTable(WritableStream output) throws IOException {
                if (baseNumber == 1) {
                    writeLongNumber(output, 0, false);
                    writeLongNumber(output, usedCount + 1, true);
                    writeZeroPaddedNumber(output, 0, 10, false);
                    writeZeroPaddedNumber(output, 0xFFFF, 5, false);
                    output.putByte((byte)'f');
                    output.putByte((byte)13);
                    output.putByte((byte)10);
                }
                else {
                    writeLongNumber(output, baseNumber, false);
                    writeLongNumber(output, usedCount, true);
                }

                // Every entry is written as in use with generation 0, whatever its flags.
                for (int i = 0; i < usedCount; i++) {
                    writeZeroPaddedNumber(output, entryOffsets[i], 10, false);
                    writeZeroPaddedNumber(output, 0, 5, false);
                    output.putByte((byte)'n');
                    output.putByte((byte)13);
                    output.putByte((byte)10);
                }
            }

            /**
             * Writes one fixed-width record per entry: type 2 for an object stream member, else
             * type 1 with its file offset.
             */
            void writeEntries(WritableStream output) throws IOException {
                for (int i = 0; i < usedCount; i++) {
                    // For a member, the stored value splits into the stream number in byteWidth
                    // bytes and the index in one byte: 1794 gives 7 and 2.
                    if ((entryFlags[i] & 64) == 64) {
                        output.putByte((byte)2);
                        writeFixedBytes(output, entryOffsets[i] >> 8, byteWidth);
                        writeFixedBytes(output, (int)(entryOffsets[i] & 0xFFFF), 1);
                    }
                    else {
                        output.putByte((byte)1);
                        writeFixedBytes(output, entryOffsets[i], byteWidth);
                        writeFixedBytes(output, 0, 1);
                    }
                }
            }
        }

        /**
         * Counts the bytes needed to hold the value: 70000 is 0x11170, which takes 3 bytes, and 0
         * takes 0.
         */
        private void computeByteWidth(long lastObjectOffset) {
            byteWidth = 0;
            while (lastObjectOffset != 0) {
                byteWidth++;
                lastObjectOffset >>= 8;
            }
        }

        /**
         * Writes the cross-reference data, the startxref position and the end marker. The object
         * stream is flushed first so its members have offsets; the xref position is taken before
         * anything else is written.
         */
        private void writeXrefStream() throws IOException
        {
            if (objStream != null)
                objStream.flushObjectStream();

            // Every object was written before this point, so its offset is the largest, and sizing
            // byteWidth from it fits every type 1 entry.
            long startxref = output.getPosition();

            if (useObjectStreams) {
                computeByteWidth(startxref);

                // The xref stream takes its own number first, so Size and its entry count it.
                writeIndirectObject(0);
                writeDictStart(output);
                writeNameToken(output, TYPE_KEY);
                output.putBytes(XREF_TYPE);
                output.putBytes(FLATE_FILTER);
                if (rootObjectNumber != 0)
                    writeObjectEntry(output, ROOT_KEY, rootObjectNumber);
                
                if (infoObjectNumber != 0)
                    writeObjectEntry(output, INFO_KEY, infoObjectNumber);
                            
                // Size is one past the highest number reserved, which counts object 0.
                writeNameWithNumber(output, SIZE_KEY,  objectStates.currentObjectNumber());			
                writeNameToken(output, INDEX_KEY);
                output.putByte((byte)'[');
                writeLongNumber(output, 0, false);
                writeLongNumber(output, objectStates.currentObjectNumber(), false);
                output.putByte((byte)']');
            
                writeNameToken(output, W_KEY);
                output.putByte((byte)'[');
                writeLongNumber(output, 1, false);
                writeLongNumber(output, byteWidth, false);
                writeLongNumber(output, 1, false);
                output.putByte((byte)']');
            
                WritableStream data = new BufferedStream();
            
                // Object 0 is written as type 0, with byteWidth bytes of 0xFF and a zero last
                // field.
                data.putByte((byte)0);
                writeFixedBytes(data, -1, byteWidth);
                writeFixedBytes(data, 0, 1);

                StateChunk chunkPtr = firstChunk;
                while (chunkPtr != null) {
                    chunkPtr.writeEntries(data);
                    chunkPtr = chunkPtr.nextChunk;
                }

                WritableStream streamData = new BufferedStream();

                data.setPosition(0);
                long length = deflateInto(data, null, streamData);
                writeNameWithNumber(output, LENGTH_KEY, length);			
                writeDictEnd(output);
                output.putBytes(STREAM_START);
        		streamData.setPosition(0);
                copyStream(streamData, output);
                output.putBytes(END_STREAM);
                writeEndObj();
            }
            else {
                // The classic table: chunk sections, then a trailer dictionary with Root, Info and
                // Size.
                output.putBytes(XREF);
                StateChunk chunkPtr = firstChunk;
                while (chunkPtr != null) {
                    chunkPtr.writeLengthTable(output);
                    chunkPtr = chunkPtr.nextChunk;
                }

                output.putBytes(TRAILER);
                writeDictStart(output);
                if (rootObjectNumber != 0)
                    writeObjectEntry(output, ROOT_KEY, rootObjectNumber);
                
                if (infoObjectNumber != 0)
                    writeObjectEntry(output, INFO_KEY, infoObjectNumber);
                            
                writeNameWithNumber(output, SIZE_KEY,  objectStates.currentObjectNumber());			
                writeDictEnd(output);
            }
            
            // startxref gives the offset captured before the cross-reference data was written.
            output.putBytes(STARTXREF);
            writeLongNumber(output, startxref, true);
            output.putBytes(EOF_MARK);
        }

        /**
         * Bit 4, which isMarkedExcluded reads.
         */
        private void markAsStream() {
            if (currentChunk!= null)
                currentChunk.entryFlags[currentIndex] |= 4;
        }

        /**
         * Sets the free bit once and counts it in entryCount; a second call leaves the count
         * alone.
         */
        private void markAsFree() {
            if (currentChunk!= null && !isFree()) {
                currentChunk.entryFlags[currentIndex] |= 1;
                currentChunk.entryCount++;
            }
        }

        private void markAsDeferred() {
            if (currentChunk!= null)
                currentChunk.entryFlags[currentIndex] |= 16;
        }

        /**
         * Clears bit 16 only if set, so calling twice does not set it again.
         */
        private void toggleDeferred() {
            if (isDeferred())
            	currentChunk.entryFlags[currentIndex] ^= 16;
        }

        private void markAsFlagged() {
            if (currentChunk!= null)
                currentChunk.entryFlags[currentIndex] |= 32;
        }

        /**
         * Keeps the larger of the stored and given generation.
         */
        private void setGeneration(int generation) {
            if (currentChunk!= null && generation != currentChunk.entryStreams[currentIndex]) {
            	if (generation > currentChunk.entryStreams[currentIndex])
            		currentChunk.entryStreams[currentIndex] = generation;
            }
        }

        private void markAsUsed() {
            if (currentChunk!= null)
                currentChunk.entryFlags[currentIndex] |= 2;
        }

        private void setObjectOffset(long offset) {
            if (currentChunk!= null)
                currentChunk.entryOffsets[currentIndex] = offset;
        }

        private void markAsOffsetKnown() {
            if (currentChunk!= null)
            	currentChunk.entryFlags[currentIndex] |= 8;
        }

        private void markAsObjStmMember() {
            if (currentChunk!= null)
            	currentChunk.entryFlags[currentIndex] |= 64;
        }

        private boolean isMarkedExcluded() {
            if (currentChunk != null) {
                return (currentChunk.entryFlags[currentIndex] & 4) == 4;
            }

            return false;		
        }

        private boolean isFree() {
            if (currentChunk != null) {
            	if (currentIndex >= 0 && currentIndex <  currentChunk.entryFlags.length)
            		return (currentChunk.entryFlags[currentIndex] & 1) == 1;
            	else
            		return false;
            }

            return false;
        }

        private boolean isCompressed() {
            if (currentChunk != null) {
                return (currentChunk.entryFlags[currentIndex] & 8) == 8;
            }

            return false;		
        }

        private boolean isDeferred() {
            if (currentChunk != null) {
                return (currentChunk.entryFlags[currentIndex] & 16) == 16;
            }

            return false;		
        }

        private boolean isFlagged() {
            if (currentChunk != null) {
                return (currentChunk.entryFlags[currentIndex] & 32) == 32;
            }

            return false;		
        }

        /**
         * Reserves the next number with bits 1 and 2 set, leaving the cursor where it was; a full
         * chunk starts a new one.
         */
        public int nextObjectNumber() {
            if (lastChunk.usedCount >= 4096)
                lastChunk = new StateChunk(lastChunk);
            
            lastChunk.usedCount++;
            // OR keeps any bits left in a slot by an earlier rolled-back state.
            lastChunk.entryFlags[lastChunk.usedCount - 1] |= 3;
            return lastChunk.baseNumber + lastChunk.usedCount - 1;
        }

        /**
         * Reserves the next number with only the used bit, moves the cursor to it, and stores the
         * input number and generation when one is given.
         */
        public int reserveObject(int origObject, int streamObject) {
            if (lastChunk.usedCount >= 4096)
                lastChunk = new StateChunk(lastChunk);

            lastChunk.usedCount++;
            currentChunk = lastChunk;
            currentIndex = lastChunk.usedCount - 1;
            currentChunk.entryFlags[currentIndex] = 2;
            if (origObject != 0) {
	            currentChunk.entryGenerations[currentIndex] = origObject;
	            currentChunk.entryStreams[currentIndex] = streamObject;
            }

            return currentChunk.baseNumber + currentIndex;
        }

        /**
         * Like reserveObject, but the entry starts with only the free bit set.
         */
        public int reserveFreeObject(int origObject, int streamObject) {
            if (lastChunk.usedCount >= 4096)
                lastChunk = new StateChunk(lastChunk);
            
            lastChunk.usedCount++;
            currentChunk = lastChunk;
            currentIndex = lastChunk.usedCount - 1;
            // The flags are cleared first so markAsFree sees the entry as not free and counts it.
            currentChunk.entryFlags[currentIndex] = 0;
            markAsFree();
            if (origObject != 0) {
	            currentChunk.entryGenerations[currentIndex] = origObject;
	            currentChunk.entryStreams[currentIndex] = streamObject;
            }

            return currentChunk.baseNumber + currentIndex;
        }

        /**
         * One past the highest reserved number; with ten objects in the first chunk it is 11.
         */
        public int currentObjectNumber() {
            return lastChunk.baseNumber + lastChunk.usedCount;
        }
        
        /**
         * The object number under the cursor, or 0 when the cursor is cleared.
         */
        private int currentObjectOffset() {
            if (currentChunk != null)
                return currentChunk.baseNumber + currentIndex;
            
            return 0;
        }
		
        /**
         * Moves the cursor to an object number by walking the chain from the current chunk; 0
         * clears the cursor, which turns the mark methods into no-ops.
         */
        private void seekObject(long offset) {
            if (offset == 0) {
                currentChunk = null;
                return;
            }

            if (currentChunk == null)
                currentChunk = firstChunk;

            while (offset < currentChunk.baseNumber)
                currentChunk = currentChunk.prevChunk;
            
            // A number past the last reserved one runs off the chain and leaves the cursor null.
            while (offset > currentChunk.baseNumber + currentChunk.usedCount - 1) {
                currentChunk = currentChunk.nextChunk;
                if (currentChunk == null)
                	return;
            }

            // The index is relative to the chunk's baseNumber: object 4100 is index 3 in the chunk
            // that starts at 4097.
            currentIndex = (int)(offset - currentChunk.baseNumber);
        }
    }

}
