/*
 * Parses the sfnt offset table header: an unsigned 32-bit version followed by four unsigned 16-bit
 * counts, 12 bytes in all. It then walks the table directory one entry at a time. For each entry,
 * detectSubtableType probes the record's tag and picks a state, and that state pushes the matching
 * table transform as a child frame. The typed getters expose values kept on ParseContext frames,
 * each guarded by a flag that read clears. writeData rewrites the 12 header bytes where read found
 * them.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

final public class SfntOffsetTableTransform implements Cloneable, DataWriter, TtfStep {
	/**
	 * Owning transform; null when the no-argument constructor is used.
	 */
	final TtfTransform transform;

	public long sfntVersion;
	public int numTables;
	public int searchRange;
	public int entrySelector;
	public int rangeShift;
	
	/// Supports cloning
	public ParseContext context;

	/**
	 * Position of the header, recorded by read for writeData.
	 */
	public RandomAccessReader stream;
	public long streamPosition;

	public SfntOffsetTableTransform(TtfTransform transform) {
		this.transform = transform;
	}

	@SuppressWarnings("unused")
	public SfntOffsetTableTransform() {
		this.transform = null;
	}
	
	
	/**
	 * Each getter reads a value from the frame at the given depth and throws TransformException
	 * unless that frame's matching flag is true. read clears every flag, so a value is readable
	 * only after it has been assigned during the current parse.
	 */
	public final RandomAccessReader getGlyfTableDataStream(ParseContext context, int depth)
	throws IOException {
		if (!context.frames[depth].glyfStreamSet) {
			throw new TransformException("Access to uninitialized bf:variable named varGlyfTableDataStream.");
		}
		return context.frames[depth].glyfStream;
	}
	
	public final RandomAccessReader getLocaTableDataStream(ParseContext context, int depth)
	throws IOException {
		if (!context.frames[depth].locaStreamSet) {
			throw new TransformException("Access to uninitialized bf:variable named varLocaTableDataStream.");
		}
		return context.frames[depth].locaStream;
	}
	
	/**
	 * Short and long loca offsets have separate flags, so one array can be available while the
	 * other still throws.
	 */
	public final int[] getLocaShortOffsets(ParseContext context, int depth)
	throws IOException {
		if (!context.frames[depth].locaShortSet) {
			throw new TransformException("Access to uninitialized bf:variable named varLocaShortOffsets.");
		}
		return context.frames[depth].locaShortOffsets;
	}
	
	public final long[] getLocaLongOffsets(ParseContext context, int depth)
	throws IOException {
		if (!context.frames[depth].locaLongSet) {
			throw new TransformException("Access to uninitialized bf:variable named varLocaLongOffsets.");
		}
		return context.frames[depth].locaLongOffsets;
	}
	
	public final int getHheaNumOfLongHorMetrics(ParseContext context, int depth)
	throws IOException {
		if (!context.frames[depth].hheaSet) {
			throw new TransformException("Access to uninitialized bf:variable named varHheaNumOfLongHorMetrics.");
		}
		return context.frames[depth].hheaNumOfLongHorMetrics;
	}
	
	/**
	 * Guarded by headSet, which read resets together with the other flags.
	 */
	public final int getHeadIndexToLocFormat(ParseContext context, int depth)
	throws IOException {
		if (!context.frames[depth].headSet) {
			throw new TransformException("Access to uninitialized bf:variable named varHeadIndexToLocFormat.");
		}
		return context.frames[depth].headIndexToLocFormat;
	}
	
	public final int getMaxpNumGlyphs(ParseContext context, int depth)
	throws IOException {
		if (!context.frames[depth].maxpSet) {
			throw new TransformException("Access to uninitialized bf:variable named varMaxpTableNumGlyphs.");
		}
		return context.frames[depth].maxpNumGlyphs;
	}
	
	public final long getGlyfPosition(ParseContext context, int depth)
	throws IOException {
		if (!context.frames[depth].glyfPosSet) {
			throw new TransformException("Access to uninitialized bf:variable named varGlyfPosition.");
		}
		return context.frames[depth].glyfPosition;
	}
	
	public final long getGlyfLength(ParseContext context, int depth)
	throws IOException {
		if (!context.frames[depth].glyfLengthSet) {
			throw new TransformException("Access to uninitialized bf:variable named varGlyfLength.");
		}
		return context.frames[depth].glyfLength;
	}
	
	/**
	 * The only value this class assigns itself: assignVariable sets it to 0 and marks it set.
	 */
	public final int getGlyfIndex(ParseContext context, int depth)
	throws IOException {
		if (!context.frames[depth].glyfIndexSet) {
			throw new TransformException("Access to uninitialized bf:variable named varGlyfIndex.");
		}
		return context.frames[depth].glyfIndex;
	}
	
	public final RandomAccessReader getEbdtTableDataStream(ParseContext context, int depth)
	throws IOException {
		if (!context.frames[depth].ebdtSet) {
			throw new TransformException("Access to uninitialized bf:variable named varEBDTTableDataStream.");
		}
		return context.frames[depth].ebdtStream;
	}
	
	
	
	
	
	@Override
	public final void read(ParseContext context)
	throws IOException {
		try {
			this.stream = context.frames[context.depth].stream;
			streamPosition = stream.getPosition();
	
			this.sfntVersion = stream.getUnsignedInt();
			this.numTables = stream.getUnsignedShort();
			// The table count becomes the limit of the frame one level deeper, before the
			// remaining header fields are read.
			context.frames[context.depth+1].limit = numTables;
			this.searchRange = stream.getUnsignedShort();
			this.entrySelector = stream.getUnsignedShort();
			this.rangeShift = stream.getUnsignedShort();
	
			// The flags are cleared on the current frame, so values left from an earlier parse on
			// the same frame cannot be read through the getters.
			context.frames[context.depth].glyfStreamSet = false;
			context.frames[context.depth].locaStreamSet = false;
			context.frames[context.depth].locaShortSet = false;
			context.frames[context.depth].locaLongSet = false;
			context.frames[context.depth].hheaSet = false;
			context.frames[context.depth].headSet = false;
			context.frames[context.depth].maxpSet = false;
			context.frames[context.depth].glyfPosSet = false;
			context.frames[context.depth].glyfLengthSet = false;
			context.frames[context.depth].glyfIndexSet = false;
			context.frames[context.depth].ebdtSet = false;
			
			
		} catch (IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}

		
	@Override
	public final void writeData()
	throws IOException {
		// Rewrites the 12 header bytes at the recorded position; read must run first, and the
		// stream must be a WritableStream.
		stream.setPosition(streamPosition);

		((WritableStream)stream).putUnsignedInt(sfntVersion);
		((WritableStream)stream).putUnsignedShort(numTables);
		((WritableStream)stream).putUnsignedShort(searchRange);
		((WritableStream)stream).putUnsignedShort(entrySelector);
		((WritableStream)stream).putUnsignedShort(rangeShift);
	}

	
	@Override
	public final Object clone() {
		try {
			// The copy keeps references to the same stream (Object.clone is shallow); only context
			// is dropped.
			SfntOffsetTableTransform result = (SfntOffsetTableTransform) super.clone();
			result.context = null;
			return result;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	
	@Override
	public void assignVariable(ParseContext context) throws IOException {
		// depth - 0 is the current frame, the same one read cleared the flags on.
		context.frames[context.depth - 0].glyfIndex = 0;
		context.frames[context.depth - 0].glyfIndexSet = true;
	}

	@Override
	public final void enter(ParseContext context)
	throws IOException {
		this.context = context;
		context.visitor.visit(context.frames[context.depth].stepIndex, this);
	}

	@Override
	public final void leave(ParseContext context) 
	throws IOException {
		this.context = context;
		context.visitor.leaveSfntOffsetTableTransform(context.frames[context.depth].stepIndex);
	}
	
	@Override
	public final int step(ParseContext context) 
	throws IOException {
	int result = -1;
		StepState state = context.frames[context.depth];
		state.advanced = false;
		// Each pass either changes the state and loops, or sets a non-negative result that ends
		// the call.
		while (result < 0) {
			switch (state.state) {
			case 0:
				// Init:
				result = 0;
				break;
			case 1:
			case 2:
				// beforeFirstTableEntry:
				state.savedCounter = state.counter;
				state.counter = 0;
				state.state = 4;
				break;
			case 3:
				// afterTableEntry:
				state.counter++;
			case 4:
				// Stops on exact equality with the frame's limit. A limit of 3 visits counters 0,
				// 1 and 2, and a limit of 0 visits none.
				if (state.counter == context.frames[context.depth].limit) {
					state.counter = state.savedCounter;
				state.state = 0;
				break;
			}
				// The probe result is the next state; 0 means no tag matched, so the next pass
				// returns 0 without pushing a child.
				state.state = detectSubtableType(context);
				break;
			case 5:
				// CmapTable:
				state.state = 3;
				result = context.pushFrame(2, context.transform.cmapTable);
				break;
			case 6:
				// TableTagProbe06:
				state.state = 3;
				result = context.pushFrame(3, context.transform.tableTagProbe06);
				break;
			case 7:
				// FontProgramTransform:
				state.state = 3;
				result = context.pushFrame(4, context.transform.fontProgramTransform);
				break;
			case 8:
				// GaspTable:
				state.state = 3;
				result = context.pushFrame(5, context.transform.gaspTable);
				break;
			case 9:
				// SizedRangeTable:
				state.state = 3;
				result = context.pushFrame(6, context.transform.sizedRangeTable);
				break;
			case 10:
				// HeadTable:
				state.state = 3;
				result = context.pushFrame(7, context.transform.headTableEntry);
				break;
			case 11:
				// TableDirectoryEntry2_Hhea:
				state.state = 3;
				result = context.pushFrame(8, context.transform.tableDirectoryEntry2);
				break;
			case 12:
				// HorizontalMetricsTable:
				state.state = 3;
				result = context.pushFrame(9, context.transform.horizontalMetricsTable);
				break;
			case 13:
				// LocaTable:
				state.state = 3;
				result = context.pushFrame(10, context.transform.locaTable);
				break;
			case 14:
				// MaxpTable_Maxp:
				state.state = 3;
				result = context.pushFrame(11, context.transform.maxpTable2);
				break;
			case 15:
				// PostTable2:
				state.state = 3;
				result = context.pushFrame(12, context.transform.postTable2);
				break;
			case 16:
				// PrepTable:
				state.state = 3;
				result = context.pushFrame(13, context.transform.prepTable);
				break;
			case 17:
				// NameTable:
				state.state = 3;
				result = context.pushFrame(14, context.transform.nameTable);
				break;
			case 18:
				// Os2Table:
				state.state = 3;
				// State 18 is chosen by the OS/2 probe and parsed with tableDirectoryEntry.
				result = context.pushFrame(15, context.transform.tableDirectoryEntry);
				break;
			case 19:
				// KernTable:
				state.state = 3;
				result = context.pushFrame(16, context.transform.kernTableTransform);
				break;
			case 20:
				// SingTable:
				state.state = 3;
				// State 20 is chosen by the ColorModeMap tag probe.
				result = context.pushFrame(17, context.transform.singTable);
				break;
			case 21:
				// DsigTable:
				state.state = 3;
				result = context.pushFrame(18, context.transform.dsigTable);
				break;
			case 22:
				// GdefTable:
				state.state = 3;
				result = context.pushFrame(19, context.transform.gdefTable);
				break;
			case 23:
				// GposTable:
				state.state = 3;
				result = context.pushFrame(20, context.transform.gposTableTransform);
				break;
			case 24:
				// BitmapLocationTable:
				state.state = 3;
				result = context.pushFrame(21, context.transform.bitmapLocationTable);
				break;
			case 25:
				// BitmapDataTable:
				state.state = 3;
				result = context.pushFrame(22, context.transform.bitmapDataTable);
				break;
			case 26:
				// StringTableEntry:
				state.state = 3;
				// State 26 is chosen by StringTableEntry.hasRemaining, the last probe tried.
				result = context.pushFrame(23, context.transform.stringTableEntry);
				break;
			default:
				context.frames[context.depth].state = 0;
				break;
			}
		}
		return result;
	}


	
	/**
	 * Tries each probe on the current frame's stream in a fixed order and returns the state of the
	 * first one that accepts it. If more than one probe would accept the same record, only the
	 * earlier one ever wins. The state numbers returned here must match the cases in step.
	 */
	private int detectSubtableType(ParseContext context)
	throws IOException {

		if (CmapTable.hasCmapTag(context.transform, context.frames[context.depth].stream)) {
			return 5;
		}

		if (TableTagProbe06.isCvtTable(context.transform, context.frames[context.depth].stream)) {
			return 6;
		}

		if (FontProgramTransform.hasFontProgramTag(context.transform, context.frames[context.depth].stream)) {
			return 7;
		}

		if (GaspTable.isGaspTable(context.transform, context.frames[context.depth].stream)) {
			return 8;
		}

		if (SizedRangeTable.isGlyfTable(context.transform, context.frames[context.depth].stream)) {
			return 9;
		}

		if (HeadTableEntry.isHeadTable(context.transform, context.frames[context.depth].stream)) {
			return 10;
		}

		if (TableDirectoryEntry2.matchesHheaTag(context.transform, context.frames[context.depth].stream)) {
			return 11;
		}

		if (HorizontalMetricsTable.matchesTag(context.transform, context.frames[context.depth].stream)) {
			return 12;
		}

		if (LocaTable.isLocaTag(context.transform, context.frames[context.depth].stream)) {
			return 13;
		}

		if (MaxpTable2.isMaxpTable(context.transform, context.frames[context.depth].stream)) {
			return 14;
		}

		if (PostTable2.matchesPostTag(context.transform, context.frames[context.depth].stream)) {
			return 15;
		}

		if (PrepTable.isPrepTable(context.transform, context.frames[context.depth].stream)) {
			return 16;
		}

		if (NameTable.isNameTable(context.transform, context.frames[context.depth].stream)) {
			return 17;
		}

		if (TableDirectoryEntry.isOs2Table(context.transform, context.frames[context.depth].stream)) {
			return 18;
		}

		if (KernTableTransform.isKernTable(context.transform, context.frames[context.depth].stream)) {
			return 19;
		}

		if (ColorModeMap.matchesTag(context.transform, context.frames[context.depth].stream)) {
			return 20;
		}

		if (DsigTable.matchesDsigTag(context.transform, context.frames[context.depth].stream)) {
			return 21;
		}

		if (GdefTable.matchesGdefTag(context.transform, context.frames[context.depth].stream)) {
			return 22;
		}

		// The GPOS probe restores the stream position whatever its result, so the later probes see
		// the same record start.
		if (GposTableTransform.isGposTable(context.transform, context.frames[context.depth].stream)) {
			return 23;
		}

		if (BitmapLocationTable.isBitmapLocationTable(context.transform, context.frames[context.depth].stream)) {
			return 24;
		}

		if (BitmapDataTable.matchesTag(context.transform, context.frames[context.depth].stream)) {
			return 25;
		}

		if (StringTableEntry.hasRemaining(context.transform, context.frames[context.depth].stream)) {
			return 26;
		}

		// No probe accepted the record, so step returns to state 0 and ends the call.
		return 0;
	}

}
