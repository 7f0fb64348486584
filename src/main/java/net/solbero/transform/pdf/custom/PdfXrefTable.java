/*
 * Builds and searches a chain of PDF cross-reference sections, starting at the offset the
 * startxref locator reports. Each chain node parses the section at its offset: with XrefReader for
 * type 6 or as an XrefStream for type 8. In every other case it rebuilds a table by scanning
 * object headers from the start of the input. A node builds its successor only when nextSection is
 * first called on it. Lookups start at the node chosen by selectSection and fall through to later
 * nodes. Type 2 stream entries are resolved through object streams that are parsed once and then
 * cached by number, and every result is returned by filling a HandlerSlot with a reader, offset,
 * handler and level.
 */
package net.solbero.transform.pdf.custom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeMap;

import net.solbero.ScrubFilter;
import net.solbero.Token;
import net.solbero.api.options.OptionSet;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.TransformFactory;
import net.solbero.core.TransformType;
import net.solbero.transform.pdf.DecodeParmsDictionary;
import net.solbero.transform.pdf.HandlerSlot;
import net.solbero.transform.pdf.IndirectRefParser;
import net.solbero.transform.pdf.IntPairParser;
import net.solbero.transform.pdf.NullObject;
import net.solbero.transform.pdf.ObjectKindCheck;
import net.solbero.transform.pdf.ObjectStartTransform;
import net.solbero.transform.pdf.PdfCursor;
import net.solbero.transform.pdf.PdfFilterState;
import net.solbero.transform.pdf.PdfOperatorMarker;
import net.solbero.transform.pdf.PdfTransform;
import net.solbero.transform.pdf.PdfTransform2;
import net.solbero.transform.pdf.StreamDictState;
import net.solbero.transform.pdf.StreamLengthHandler;
import net.solbero.transform.pdf.StreamStartOperator;
import net.solbero.transform.pdf.TrailerHandler;
import net.solbero.transform.pdf.ValueStateParser;
import net.solbero.transform.pdf.XRefStreamDictionary;
import net.solbero.transform.predictor.PredictorDecodeTransform;

public class PdfXrefTable implements PdfOperatorMarker {

	private RandomAccessReader input = null;
	private PdfTransform transform;
	
	/**
	 * head is the node at the startxref offset and never changes; current is where findObject and
	 * containsObject begin, and only selectSection moves it.
	 */
	private XrefChainNode head = null;
	private XrefChainNode current = null;
	/**
	 * Receives each object stream that ObjectStreamIndex parses, together with the stream's number
	 * and generation 0.
	 */
	private StreamVisitor listener = null;
	private StartXrefLocator trailerReader = null;
	ScrubFilter logger = null;
	/**
	 * findObject clears this and locateObject sets it, so after a successful findObject it tells
	 * whether the offset points into decoded object stream data.
	 */
	private boolean fromObjectStream;

	/**
	 * containsObject only needs the boolean from readRange, so one slot is reused for all of its
	 * probes.
	 */
	private final HandlerSlot scratchRef = new HandlerSlot();
	/**
	 * Created on the first type 2 stream entry and shared by every stream section of this table.
	 */
	private ObjectStreamIndex objectStreamIndex;

	public PdfXrefTable(PdfCursor cursor) throws IOException {
		input = cursor.frames[cursor.depth].reader;
		transform = cursor.transform;
		transform.releaseCursor();

		trailerReader = new StartXrefLocator(cursor);
		
		HandlerSlot slot = new HandlerSlot();
		// The locator writes the section offset into slot.offset; an offset of 0 makes the head
		// node skip parsing and rebuild the table.
		trailerReader.fillLocation(slot);

		head = new XrefChainNode(slot.offset);
		current = head;
	}

	public void setLogger(ScrubFilter logger) throws IOException {
		this.logger = logger;
		trailerReader.setLogger(this.logger);
	}

	public void setListener(StreamVisitor listener) {
		this.listener = listener;
	}

    public long getObjectCount() throws IOException {

    	// Walks the whole chain, building every lazy node, and returns the largest getOffset. That
    	// is maxObjNum + 1 for a rebuilt section and the stream's object count for a stream; the
    	// result is 0 if no node has a section.
    	long max = 0;

    	XrefChainNode node = head;
    	while (node != null) {

    		if (node.section != null) {
    			long offset = node.section.getOffset();
    			if (offset > max) {
    				max = offset;
    			}
    		}

    		node = node.nextSection();
    	}
    	return max;
    }
	
	/**
	 * Searches from current through later nodes and stops at the first section whose readRange
	 * succeeds with a reader and a nonzero offset. When false is returned, slot may still hold
	 * values left by a failed section.
	 */
	public boolean findObject(int objNum, int gen, HandlerSlot slot) throws IOException {

		transform.releaseCursor();
		fromObjectStream = false;

		XrefChainNode node = current;
		while (node != null && node.section != null) {

			if (node.section.readRange(objNum, gen, slot) && slot.value != null && slot.offset != 0) {
				return true;
			}
			node = node.nextSection();
		}
		return false;
	}

	public boolean isFromObjectStream() {
		return fromObjectStream;
	}
	
	/**
	 * Reports whether an object number is listed in two sections. The scan starts at current, and
	 * once the first section listing the number is found, only the sections after it are checked
	 * for a second entry.
	 */
	public boolean containsObject(int objNum, int gen) throws IOException {

		transform.releaseCursor();

		XrefChainNode node = current;
		while (node != null && node.section != null) {

			if (node.section.readRange(objNum, gen,scratchRef)) {

				node = node.nextSection();
				while (node != null && node.section != null) {

					if (node.section.readRange(objNum, gen, scratchRef)) {

						return true; // found duplicate object id
					}
					
					node = node.nextSection();
				}
			}

			if (node != null) {
				node = node.nextSection();
			}
		}
		return false;
	}

	public boolean loadTrailer(HandlerSlot slot) throws IOException {

		transform.releaseCursor();

    	// Fills slot from the head section. If that section does not report isEnd, the next
    	// section's readInto overwrites the slot and decides the result; false comes back when
    	// there is no next section.
    	if (head.section != null) {
    		if (head.section.readInto(slot) && head.section.isEnd()) {
    			return true;
    		}
    		else {
    			XrefChainNode next = head.nextSection();
    			if (next != null && next.section != null) {
    				return next.section.readInto(slot);
    			}
    		}
    	}
		return false;
	}

	/**
	 * Moves index steps from head (0 is head itself), fills slot from that section and makes it
	 * current, so later lookups skip the earlier nodes. Example: index 2 selects the third node.
	 * The result is false if the chain ends first.
	 */
	public boolean selectSection(HandlerSlot slot, int index) throws IOException {

		int pos = 0;
		XrefChainNode node = head;

		while (pos < index && node != null && node.section != null) {
			node = node.nextSection();
			pos++;
		}
		if (node != null && node.section != null && node.section.readInto(slot)) {
			current = node;
			return true;
		}
		return false;
	}

	/**
	 * A section rebuilt from a scan of the file. It records the offset of each object header the
	 * scan reports and the offset of the last trailer. It also notes the first object that passes
	 * the token-kind-80 test, which is then read as an XrefStream to cover numbers the table
	 * lacks.
	 */
	public class XrefSection implements PdfStreamSource {

		RandomAccessReader source;
		long prevOffset;
		/**
		 * Largest object number seen; getOffset reports it plus one.
		 */
		int maxObjNum;
		OffsetPage offsets;
		/**
		 * Holds the header offset (lastOffset) of the object picked as a cross-reference stream,
		 * and 0 when none was picked; objStreamOffset holds that object's dictionary offset.
		 */
		private long objStreamNum;
		private long objStreamOffset;
		private XrefStream streamSection;
		/**
		 * Value of isEnd: it is set by event 399 during the scan, or afterwards when a stream was
		 * found but no trailer.
		 */
		private boolean hybrid = false;
		/**
		 * Set when the scan throws; the rebuild loop stops reading further sections after a
		 * damaged one.
		 */
		private boolean damaged = false;

		public XrefSection(final PdfCursor cursor) throws IOException {

			source = cursor.frames[cursor.depth].reader;

			cursor.setHandler(new PdfTransform2() {

				private long lastOffset;
				private long streamOffset;
				// Starts true, is set again by event 33 and is cleared by the end of any filter
				// state.
				boolean inFilter = true;
				
				@Override
				public void startStreamLengthHandler(int event, StreamLengthHandler entry) throws IOException {

					// Each header resets streamOffset, so startStreamDictState keeps only the
					// first dictionary after this header; lastOffset remembers where the header
					// is.
					lastOffset = entry.offset;
					streamOffset = 0;

					if (entry.count > maxObjNum) {
						maxObjNum = entry.count;
					}

					if (offsets == null) {
						offsets = new OffsetPage();
					}

					boolean done = false;
					OffsetPage page = offsets;
					int base = 0;

					// Finds the 100-entry page holding the number, adding pages as needed.
					// Example: object 250 lands in the third page at entry 50. A later header with
					// the same number overwrites the earlier offset, which is narrowed to int.
					while (!done) {
						if (entry.count >= base && entry.count < base + page.entries.length) {
							page.entries[entry.count - base] = (int)entry.offset;
							done = true;
						}
						else {
							if (page.next == null) {
								page.next = new OffsetPage();
							}
							base += page.entries.length;
							page = page.next;
						}
					}
				}

				@Override
				public void startStreamDictState(int event, final StreamDictState dict) throws IOException {
					
					if (streamOffset == 0) {
						streamOffset = dict.offset;
					}
				}

				@Override
				public void startPdfFilterState(int event, PdfFilterState state) throws IOException {

					if (event == 33) {
						inFilter = true;
					}
				}

				@Override
				public void endPdfFilterState(int event) throws IOException {
					inFilter = false;
				}

				@Override
				public void startToken(int event, Token token) throws IOException {
					
					// Only the first match is kept, since objStreamNum stays nonzero afterwards.
					if (objStreamNum == 0 && inFilter && token.kind == 80) {
						
						objStreamNum = lastOffset;
						objStreamOffset = streamOffset;
					}
				}

				@Override
				public void startTrailerHandler(int event, TrailerHandler trailer) throws IOException {
					// Every trailer overwrites prevOffset, so the last one scanned wins.
					prevOffset = trailer.startOffset;
				}

				@Override
				public void startIndirectRefParser(int event, IndirectRefParser parser) throws IOException {

					if (event == 399) {
						hybrid = true;
					}
				}});

			try {
				// The handler above fills the fields during this call; objStreamNum and prevOffset
				// are known only after it returns.
				cursor.descend(false);

				if (objStreamNum > 0) {

					// The chosen object is reopened at its own header offset and read as a
					// cross-reference stream.
					PdfCursor objStreamCursor = new PdfCursor(transform, source, objStreamNum, transform.linkTransform, 8);
					streamSection = new XrefStream(objStreamCursor);
				}
			}
			catch(Exception ex) {

				// A failed scan keeps what was recorded before the failure, and the stream is
				// still built if one was seen; an exception from that construction leaves the
				// constructor.
				damaged = true;

				if (objStreamNum > 0) {

					PdfCursor objStreamCursor = new PdfCursor(transform, source, objStreamNum, transform.linkTransform, 8);
					streamSection = new XrefStream(objStreamCursor);
				}
			}

			// With no trailer, readInto falls back to the stream dictionary, so the section counts
			// as final.
			if (prevOffset == 0 && objStreamOffset != 0) {
				hybrid = true;
			}
		}

		@Override
		public boolean isEnd() {
			return hybrid;
		}
		
		public boolean isDamaged() {
			return damaged;
		}

		@Override
		public boolean readRange(int objNum, int gen, HandlerSlot slot) throws IOException {

			// Locates the page for objNum and fills slot with the scanned offset; gen is not
			// compared. Negative or too-large numbers pass every page and give false. A 0 entry is
			// looked up in the stream, if there is one, and that lookup overwrites the slot.
			OffsetPage page = offsets;
			int base = 0;

			while (page != null) {
				if (objNum >= base && objNum < base + page.entries.length) {

					slot.value = source;
					slot.offset = page.entries[objNum - base];
					slot.handler = transform.streamLengthHandler;
					slot.level = 8;

					// look the object up in the associated cross reference stream
					if (slot.offset == 0 && streamSection != null) {
						streamSection.readRange(objNum, gen, slot);
					}

					// Success is judged by the offset alone, whatever the stream lookup returned.
					if (slot.offset != 0) {
						return true;
					}
					return false;
				}
				else {
					base += page.entries.length;
					page = page.next;
				}
			}
			return false;
		}

		@Override
		public boolean readInto(HandlerSlot slot) throws IOException {

			// Points slot at the trailer when one was scanned, and otherwise at the stream
			// dictionary. When neither exists, only slot.value is set and the other fields keep
			// their old values; the method returns true in every case.
			slot.value = source;

			if (prevOffset != 0) {
				slot.offset = prevOffset;
				slot.handler = transform.trailerHandler;
				slot.level = 7;
			}
			else if (objStreamOffset != 0) {
				slot.offset = objStreamOffset;
				slot.handler = transform.xRefStreamDictionary;
				slot.level = 26;
			}
			return true;
		}

		@Override
		public long getLength() throws IOException {
			// Returning 0 means nextSection never follows an offset from a rebuilt section, so
			// such a node links only to nodes the rebuild made.
			return 0;
		}

		@Override
		public long getOffset() throws IOException {
			return maxObjNum + 1;
		}

		private class OffsetPage {
			/**
			 * A 0 entry marks a number with no header, which readRange treats as absent.
			 */
			int[] entries = new int[100];
			OffsetPage next;
		}
	}

	/**
	 * Caches one parsed ObjectStream per stream number, so the header of each object stream is
	 * parsed at most once. A stream that failed to parse stays cached and keeps answering false.
	 */
	private class ObjectStreamIndex {

		/**
		 * Reused lookup probe: only objNum is compared, so it finds a cached stream without
		 * allocating.
		 */
		private ObjectKey key = new ObjectKey();
		private TreeMap streams = new TreeMap();

		public boolean readObject(int streamNum, int index, HandlerSlot slot) throws IOException {

			key.objNum = streamNum;
			key.gen = 0;

			ObjectStream stream = (ObjectStream)streams.get(key);
			if (stream == null) {

				stream = new ObjectStream(streamNum);
				// The stream is its own key, since ObjectStream extends ObjectKey.
				streams.put(stream, stream);
			}
			return stream.locateObject(index, slot);
		}

		private class ObjectStream extends ObjectKey {

			/**
			 * objectCount and firstOffset take the integer that ends events 118 and 233 while the
			 * object's dictionary is read.
			 */
			int objectCount;
			int firstOffset;
			/**
			 * Object numbers and offsets of the header pairs, by position; they are allocated only
			 * after the dictionary pass.
			 */
			int[] objNums;
			int[] objOffsets;
			int lastValue;
			RandomAccessReader source;
			/**
			 * Shared with the handler: the parse loop advances this field, and startIntPairParser
			 * stores each pair at it.
			 */
			int index = 0;

			public ObjectStream(int streamNum) throws IOException {

				objNum = streamNum;
				gen = 0;

				HandlerSlot slot = new HandlerSlot();
				// findObject is reentered here from inside an outer lookup; it clears
				// fromObjectStream, which locateObject sets again later.
				if (findObject(objNum, gen, slot)) {

					PdfCursor cursor;
					try {
						cursor = new PdfCursor(transform, slot.value, slot.offset, slot.handler, 8);
					}
					catch(IOException ex) {
						// an object stream that cannot be read holds no object to find
						return;
					}
					// the object's dictionary is read as an object stream's, its data as the start of its objects
					cursor.frames[0].values = cursor.frames[0].savedValues;
					System.arraycopy(transform.nodeList, 0, cursor.frames[0].values, 0, transform.nodeList.length);
					cursor.frames[0].values[0] = transform.streamDictionaryParser3;
					cursor.frames[0].values[1] = transform.objectStartTransform;

					cursor.setHandler(new PdfTransform2() {

						@Override
						public void startInt(int event, int value) throws IOException {
							lastValue = value;
						}

						@Override
						public void endValueStateParser(int event) throws IOException {

							switch (event) {

							case 118:
								objectCount = lastValue;
								break;

							case 233:
								firstOffset = lastValue;
								break;
							}
						}

						@Override
						public void startStreamStartOperator(int event,
								StreamStartOperator op) throws IOException {
							op.baseStream.toArray();
							if (listener != null) {
								// The listener, if set, sees the stream with this object stream's
								// number and generation 0 before ensureStreamHooked is called.
								listener.handle(op.baseStream, objNum, gen);
							}
							op.ensureStreamHooked();
						}

						@Override
						public void startObjectStartTransform(int event,
								ObjectStartTransform start) throws IOException {
							// This object's data becomes the reader both for the header pairs and
							// for every object located later.
							source = start.parentObject;
						}

						@Override
						public void startIntPairParser(int event, IntPairParser pair) throws IOException {
							// Pairs are ignored before the arrays exist and when index lies
							// outside 0 to objectCount - 1.
							if (objNums == null || index < 0 || index >= objectCount) {
								return;
							}
							if (index >= objNums.length) {
								// Grows to at least index + 1 and usually doubles, capped at
								// objectCount. Example: with objectCount 250, index 100 gives
								// min(250, max(101, 200)) = 200, and index 200 then gives 250.
								int size = Math.min(objectCount, Math.max(index + 1, objNums.length * 2));
								objNums = Arrays.copyOf(objNums, size);
								objOffsets = Arrays.copyOf(objOffsets, size);
							}
							// pair.count is taken as the object number and pair.flags as its
							// offset, which locateObject adds to firstOffset.
							objNums[index] = pair.count;
							objOffsets[index] = pair.flags;
						}});

					try {
						// This first pass reads the dictionary and reaches the data, setting
						// objectCount, firstOffset and source through the handler.
						cursor.descend(true);

						if (source != null && objectCount > 0) {
							// The arrays start at no more than 100 slots even for a large declared
							// count; startIntPairParser grows them.
							objNums = new int[Math.min(objectCount, 100)];
							objOffsets = new int[Math.min(objectCount, 100)];

							// The same slot is reused to open the data at offset 0 as a sequence,
							// one element per header pair.
							slot.value = source;
							slot.offset = 0;
							slot.handler = transform.sequenceTransform;
							slot.level = 8;

							cursor.pushElement(slot);
							cursor.moveToChild();
							// The loop variable is the index field, so each enterElement stores
							// its pair at the matching position. moveToNextSibling is not called
							// after the last pair.
							for (index = 0; index < objectCount; index ++) {
								cursor.enterElement();
								if (index + 1 < objectCount) {
									cursor.moveToNextSibling();
								}
							}
						}
					}
					catch(IOException ex) {

						// A failure part-way sets source to null, so locateObject then answers
						// false for every index of this stream.
						source = null;
					}
				}
			}

			public boolean locateObject(int index, HandlerSlot slot) throws IOException {

				if (source != null && objOffsets != null) {

					if (index >= 0 && index < objectCount) {

						fromObjectStream = true;
						slot.value = source;
						// Example: with firstOffset 40 and a pair offset of 15, the object is read
						// at 55 in the data. An index past the grown arrays counts as pair offset
						// 0.
						slot.offset = (index < objOffsets.length ? objOffsets[index] : 0) + firstOffset;
						slot.level = 8;
						slot.handler = transform.valueStateParser;
						return true;
					}
				}
				return false;
			}
		}

		/**
		 * Ordered by objNum only, so the TreeMap treats keys with equal numbers as the same key
		 * whatever their gen.
		 */
		private class ObjectKey implements Comparable {

			int objNum = 0;
			int gen = 0;

			@Override
			public int compareTo(Object other) {
				return objNum - ((ObjectKey)other).objNum;
			}
		}
	}

	/**
	 * Reads a cross-reference stream. The dictionary pass gathers field widths, ranges, counts and
	 * predictor settings. The first lookup opens the decoded data, and each entry is then read by
	 * seeking to its fixed-size record.
	 */
	public class XrefStream implements PdfStreamSource {

		private RandomAccessReader source = null;
		int lastValue;
		/**
		 * Integer ending event 235; getLength returns it, and nextSection uses it as the offset of
		 * the following section.
		 */
		int startObj;
		int objectCount;
		/**
		 * Byte widths of the three entry fields, taken from the first three integers after event
		 * 110; a width of 0 means the field is absent.
		 */
		int[] fieldWidths = new int[3];
		int entrySize;
		/**
		 * The (first object, count) ranges in the order given; their entries are stored back to
		 * back in that order.
		 */
		Subsection sections;
		Subsection lastSection;
		boolean readingIndex;
		boolean readingWidths;
		int valueIndex;
		/**
		 * The decoded entry data; it stays null until the stream operator is reached.
		 */
		RandomAccessReader decoded;
		PdfCursor reader;
		/**
		 * Set by startStreamArrayElement; readInto uses it as this section's dictionary position.
		 */
		private long dataLength = 0;
		private PredictorParms currentParms;
		/**
		 * Holds one entry per filter, a PredictorParms or null, so positions match the filters; it
		 * is null unless event 32 started an array.
		 */
		private ArrayList parmsList;
		private boolean valid = true;

		class PredictorParms {

			/**
			 * Defaults used when a parameters dictionary leaves a key out.
			 */
			int predictor = 1;
			int colors = 1;
			int bitsPerComponent = 8;
			int columns = 1;
		}

		private class Subsection {
			int firstObject;
			int count;
			Subsection next;
		}

		public XrefStream(final PdfCursor reader) throws IOException {

			source = reader.frames[reader.depth].reader;
			this.reader = reader;
			this.reader.setHandler(new PdfTransform2() {

				@Override
				public void startInt(int event, int value) throws IOException {

					lastValue = value;

					// Width values beyond the third are ignored.
					if (readingWidths && valueIndex < fieldWidths.length) {
						fieldWidths[valueIndex ++] = lastValue;
					} else if (readingIndex) {

						// Even positions start a new range with its first object number; odd
						// positions set the count of the range just started.
						if (valueIndex % 2 == 0) {
							Subsection section = new Subsection();
							if (sections == null) {
								sections = section;
							}
							if (lastSection != null) {
								lastSection.next = section;
							}
							lastSection = section;
							lastSection.firstObject = lastValue;
						}
						else {
							lastSection.count = lastValue;
						}
						valueIndex ++;
					}
				}

				@Override
				public void endValueStateParser(int event) throws IOException {
					readingWidths = false;
					readingIndex = false;
					// Each case copies the last integer into a field; the predictor keys are
					// stored only while a parameters dictionary is open.
					switch (event) {

					case 235:
						startObj = lastValue;
						break;

					case 585:
						if (currentParms != null) {
							currentParms.colors = lastValue;
						}
						break;

					case 584:
						if (currentParms != null) {
							currentParms.predictor = lastValue;
						}
						break;

					case 397:
						objectCount = lastValue;
						break;

					case 586:
						if (currentParms != null) {
							currentParms.bitsPerComponent = lastValue;
						}
						break;

					case 587:
						if (currentParms != null) {
							currentParms.columns = lastValue;
						}
						break;
					}
				}

				@Override
				public void startValueStateParser(int event, ValueStateParser value) throws IOException {

					switch (event) {
					
						case 110:
							readingWidths = true;
							valueIndex = 0;
							break;

						case 579:
							readingIndex = true;
							valueIndex = 0;
							break;

						case 32:
							parmsList = new ArrayList();
							break;
					}
				}

				@Override
				public void startStreamStartOperator(int event,
						StreamStartOperator op) throws IOException {

					TransformFactory[] factories = op.baseStream.toArray();
					if (factories.length > 0) {

						TransformFactory last = null;

						// The parameters paired with the last filter decide whether a predictor
						// stage is appended. Its options go at position factories.length, just
						// after the existing filters; for example, one filter puts them at
						// position 1.
						PredictorParms parms = parmsList != null ? (PredictorParms)parmsList.get(factories.length - 1) : null;
						if (parms != null) {


							op.baseStream.add(TransformType.PREDICTOR_DECODE);
							OptionSet options = op.baseStream.getParams(factories.length);

							options.setOption(PredictorDecodeTransform.PredictorParameters.predictor, parms.predictor);
							options.setOption(PredictorDecodeTransform.PredictorParameters.bitsPerComponentOption, parms.bitsPerComponent);
							options.setOption(PredictorDecodeTransform.PredictorParameters.colorComponentsOption, parms.colors);
							options.setOption(PredictorDecodeTransform.PredictorParameters.columnsOption, parms.columns);
						}
					}

					op.ensureStreamHooked();
					// Set only here; readRange seeks in this stream.
					decoded = op.stream;
				}

				@Override
				public void startStreamArrayElement(int event, XRefStreamDictionary dict) throws IOException {
					dataLength = dict.offset;
				}

				@Override
				public void startDecodeParmsDictionary(int event,
						DecodeParmsDictionary parms) throws IOException {

					if (parmsList != null) {
						currentParms = new PredictorParms();
						parmsList.add(currentParms);
					}
				}

				@Override
				public void endDecodeParmsDictionary(int event) throws IOException {
					currentParms = null;
				}

				@Override
				public void startNullObject(int event, NullObject nul) throws IOException {
					// A null in the array keeps later dictionaries at their filter's position;
					// nulls inside a dictionary are not counted.
					if (parmsList != null && currentParms == null) {
						parmsList.add(null);
					}
				}});

			// Cleared before parsing, so only a parameters array met in this stream's dictionary
			// creates a list.
			parmsList = null;

			this.reader.moveToChild();
			this.reader.enterElement();
			this.reader.descend(false);
			
			// Example: widths 1, 2 and 1 give 4 bytes per entry.
			entrySize = fieldWidths[0] + fieldWidths[1] + fieldWidths[2];

			// With no index array, one range covers objects 0 to objectCount - 1.
			if (sections == null) {
				sections = new Subsection();
				sections.firstObject = 0;
				sections.count = objectCount;
			}
		}

		@Override
		public boolean isEnd() {
			// valid is never changed in this class, so a stream section always reports isEnd.
			return valid;
		}
		
		@Override
		public boolean readRange(int objNum, int gen, HandlerSlot slot) throws IOException {

			// Set first; a type 2 lookup replaces them with the object stream's handler and level.
			slot.handler = transform.streamLengthHandler;
			slot.level = 8;

			Subsection sub = sections;
			long base = 0;

			// base counts the bytes of all earlier ranges. Example: ranges (0, 10) and (50, 5)
			// with 4-byte entries put object 52 at 10 * 4 + 2 * 4 = 48.
			while (sub != null) {
				if (objNum >= sub.firstObject && objNum < sub.firstObject + sub.count) {

					int type;

					// Entering the next sibling opens the data, which runs
					// startStreamStartOperator and sets decoded.
					if (decoded == null) {
						reader.moveToNextSibling();
						reader.enterElement();
					}

					if (decoded != null) {
						decoded.setPosition(base + entrySize * (objNum - sub.firstObject));
					}
					else {
						throw new TransformException("Unsupported cross reference stream type.");
					}

					// Fields must be read in order, type first, because each readField advances
					// the position.
					if (fieldWidths[0] > 0) {
						type = readField(decoded, fieldWidths[0]);
					}
					else {
						type = 1; // default type
					}

					switch (type) {

					case 2:
						// Type 2: the second field names the object stream and the third gives the
						// object's position in it; gen is not checked.
						int objStreamNum = readField(decoded, fieldWidths[1]);
						int index = readField(decoded, fieldWidths[2]);

						if (objectStreamIndex == null) {
							objectStreamIndex = new ObjectStreamIndex();
						}
						return objectStreamIndex.readObject(objStreamNum, index, slot);

					case 1:
						// Type 1: the second field is the file offset, and the third must equal
						// gen for a match. The slot keeps the offset even on a mismatch.
						slot.value = source;
						slot.offset = readField(decoded, fieldWidths[1]);
						return (readField(decoded, fieldWidths[2]) == gen);

					default:
						// Any other type, such as a free entry, ends the search with false.
						sub = null;
						break;
					}
				}
				else {
					base += sub.count * entrySize;
					sub = sub.next;
				}
			}
			
			return false;
		}

		private int readField(RandomAccessReader input, int width) throws IOException {

			// Reads width bytes as a big-endian unsigned number, and a width of 0 reads nothing
			// and yields 0. Example: bytes 0x01 0x2C with width 2 give 256 + 44 = 300.
			int value = 0;

			if (width > 8) {
				throw new TransformException("Unexpected field size in cross reference stream.");
			}

			for (int k = 0; k < width; k ++) {
				value = (value << 8) + (input.getByte() & 0xff);
			}
			return value;
		}

		@Override
		public boolean readInto(HandlerSlot slot) throws IOException {

			// Points slot at the stream's own dictionary, which loadTrailer uses as this section's
			// trailer.
			slot.value = source;
			slot.offset = dataLength;
			slot.handler = transform.xRefStreamDictionary;
			slot.level = 26;
			return true;
		}

		@Override
		public long getLength() throws IOException {
			return startObj;
		}

		@Override
		public long getOffset() throws IOException {
			return objectCount;
		}
	}

	/**
	 * One link in the section chain. The offset constructor parses whatever section starts at that
	 * offset, and the two-argument constructor wraps a section the rebuild already made.
	 */
	private class XrefChainNode {

		long offset;
		PdfStreamSource section;
		/**
		 * Offset of the following section, read from section.getLength() on the first nextSection
		 * call; 0 means there is none.
		 */
		long startOffset;
		/**
		 * For a type 6 node, the value from getXrefStmOffset; when it is nonzero, that node is
		 * visited before startOffset.
		 */
		long altOffset;
		XrefChainNode next;
		/**
		 * Event of the last kind-check or header seen at offset; it stays 0 when nothing was
		 * recognised, which selects the rebuild.
		 */
		int type = 0;
		int objNum;
		int generation;

		public XrefChainNode(long offset) throws IOException {

			this.offset = offset;

			PdfCursor cursor = null;
			// Offset 0 skips parsing, leaving type 0 so the default branch rebuilds the table.
			if (offset != 0) {

				cursor = new PdfCursor(transform, input, offset, transform.linkTransform, 8);
				cursor.setHandler(new PdfTransform2() {

					@Override
					public void startObjectKindCheck(int event, ObjectKindCheck check) throws IOException {
						type = event;
					}

					@Override
					public void startStreamLengthHandler(int event, StreamLengthHandler entry) throws IOException {

						type = event;
						objNum = entry.count;
						generation = entry.pending;
					}

				});
				// Only a node with a first child is entered; otherwise type stays 0.
				if (cursor.moveToChild() != 0) {
					cursor.enterElement();
				}
			}

			switch (type) {

			case 6:
				section = new XrefReader(cursor);
				break;

			case 8:
				section = new XrefStream(cursor);
				break;

			default:
				// The rebuild scans from offset 0 of the input; each sibling of kind 4 starts an
				// XrefSection that reads on from there.
				PdfCursor scan = new PdfCursor(transform, input, 0, transform.parentStreamHandler, 1);

				scan.moveToChild();
				int tokenKind = scan.moveToNextSibling();
				XrefSection section1;
				boolean hadSyntaxErrors = false;

				while (tokenKind == 4) {

					section1 = new XrefSection(scan);
					
					if (section1 != null) {

						// A section reporting isEnd becomes this node's section, and any earlier
						// one moves into a new node placed before the existing next, so the latest
						// final section is searched first. A section without isEnd becomes next
						// only while next is still empty; otherwise the rebuild throws.
						if (section1.isEnd()) {

							if (section != null) {
								next = new XrefChainNode(section, next);
							}
							section = section1;
						}
						else {
							if (next != null) {
								throw new TransformException("Found more than one section w/o root entry.");	
							}
							next = new XrefChainNode(section1, null);
						}
					}
					if (!section1.isDamaged()) {
						tokenKind = scan.moveToNextSibling();
					}
					else {
						// a section that failed to parse: stop reading further xref sections
						hadSyntaxErrors = true;
						tokenKind = 0;
					}
				}

				// With a process attached, a rebuild that found no final section fails, and a
				// successful one is logged as a warning.
				if (transform.process != null) {
					if (section == null || !((XrefSection)section).isEnd()) {
						throw new TransformException("This PDF document is damaged and not recoverable, the cross reference table could not be rebuilt.");
					}
					else if (hadSyntaxErrors) {
						((PdfProcess)transform.process).logWarning("This PDF document is damaged and includes syntax errors but the broken cross reference table was successfully regenerated.");
					}
					else {
						((PdfProcess)transform.process).logWarning("This PDF document is damaged but the broken cross reference table was successfully regenerated.");
					}
				}
				break;
			}
		}

		public XrefChainNode(PdfStreamSource section, XrefChainNode next) throws IOException {
			this.section = section;
			this.next = next;
		}

		public XrefChainNode nextSection() throws IOException {

			// On its first call, a type 6 node with a nonzero getXrefStmOffset goes to that stream
			// and hands it startOffset, so the stream node then continues to the section after the
			// table. Otherwise the node at startOffset follows. When neither offset is set it
			// returns null and redoes this work on each later call.
			if (next == null) {
				if (startOffset == 0) {
					if (type == 6) {
						altOffset = ((XrefReader)section).getXrefStmOffset();
					}
					startOffset = section.getLength();
				}

				if (altOffset != 0) {
					next = new XrefChainNode(altOffset);
					next.startOffset = startOffset;
				}
				else if (startOffset != 0){
					next = new XrefChainNode(startOffset);
				}
			}
			return next;
		}
	}

}
