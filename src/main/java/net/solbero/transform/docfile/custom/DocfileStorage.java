/*
 * Exposes a parsed docfile as a tree of storages and streams that can be looked up, checked,
 * scrubbed, grown, pruned and written out again. getSink() walks the source once with a
 * DocfileVisitor, copying the directory records it meets into the entries array at slot
 * position/128 and keeping FAT, mini FAT and header handles on the outer object; it must run
 * before any StorageView call. The directory is a red-black tree of DirEntry records linked by
 * slot index, which StorageView searches and prunes. Growth edits FAT and mini FAT chains in place
 * through StreamGrower, writeData() flushes changed records, and persistToDocfile() lays out a
 * fresh, compact file from the same tree.
 */
package net.solbero.transform.docfile.custom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import net.solbero.FileFormatChecker;
import net.solbero.ScrubFilter;
import net.solbero.ZeroFillData;
import net.solbero.api.FileFormat;
import net.solbero.api.options.ScrubOption;
import net.solbero.core.DataWriter;
import net.solbero.core.MultiRangeStream;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.SegmentedSink;
import net.solbero.core.Storage;
import net.solbero.core.StorageProducingTransform;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.transform.docfile.BlockStreamHandler;
import net.solbero.transform.docfile.DirectoryEntry;
import net.solbero.transform.docfile.DocfileHeader;
import net.solbero.transform.docfile.DocfileTransform;
import net.solbero.transform.docfile.DocfileVisitor;
import net.solbero.transform.docfile.MiniSectorRange;
import net.solbero.transform.docfile.RootEntry;
import net.solbero.transform.docfile.SectorIndexField;
import net.solbero.transform.docfile.SectorRange;
import net.solbero.transform.docfile.SectorTable;
import net.solbero.transform.docfile.SizedBlobElement;
import net.solbero.transform.docfile.SmallIdList;
import net.solbero.transform.docfile.StreamCursor;
import net.solbero.transform.docfile.StreamDescriptor;
import net.solbero.transform.docfile.StreamRefTransform;

/**
 * Storage over an existing docfile.  Streams can be grown, removed or overwritten in place, and the
 * directory tree can be written out as a new docfile with persistToDocfile().
 */
public class DocfileStorage implements DataWriter, StorageProducingTransform, StreamConsumingTransform {

	/**
	 * Outer instance, reached through this name from the anonymous visitor in getSink().
	 */
	private DocfileStorage self;

	/**
	 * Docfile being read; set by setSource(), required by getSink(), and written through directly
	 * when StreamGrower zero-fills newly allocated regular sectors.
	 */
	private RandomAccessReader source = null;	
	private ParentedTransform parentTransform = null;
	/**
	 * Directory records by slot, where slot n holds the record at byte n*128 of the directory
	 * stream and slot 0 is the root; child, left and right links of 0 or below resolve to no
	 * entry.
	 */
	private DirEntry[] entries = null;
	/**
	 * Sentinel returned for missing left, right and parent links; it is compared by identity and
	 * never stored in entries.
	 */
	private DirEntry nullEntry = new DirEntry();
	/**
	 * Sector-table stream over the whole file, used by checkIntegrity to measure the file and read
	 * free sectors.
	 */
	private RandomAccessReader dataStream = null;
	/**
	 * Directory stream; DirEntry.writeData() writes a record back here at its original position.
	 */
	private RandomAccessReader directoryStream = null;
	
	public StorageView rootStorage = null;
	public DocfileHeader header = null;
	/**
	 * Index of the last DIFAT sector, or -1 when there is none; StreamGrower links a new DIFAT
	 * sector by writing into offset 508 of this sector.
	 */
	public long lastFatSector;
	/**
	 * Writable form of dataStream, set only when the sector table stream is writable; ZeroFiller
	 * and the tail scrubber write to it.
	 */
	private WritableStream documentStream = null;
	/**
	 * List of FAT sector numbers as held in the header and DIFAT sectors; StreamGrower appends to
	 * it when the FAT gains a sector.
	 */
	private SegmentedSink fat;
	/**
	 * FAT contents, one 4-byte entry per sector, which StreamGrower reads to find free sectors and
	 * writes to link chains.
	 */
	private SegmentedSink fatStream;
	/**
	 * FAT contents opened even when the file isn't writable; checkIntegrity scans it entry by
	 * entry.
	 */
	private RandomAccessReader fatHeaderStream;
	/**
	 * Mini FAT contents, one 4-byte entry per 64-byte mini sector; set only when the header stream
	 * is writable and header.miniFatBlockCount is 0 or more.
	 */
	private SegmentedSink miniFat;
	/**
	 * Last regular sector of the mini FAT chain, -1 until the walk or growMiniFat() sets it.
	 */
	private int lastMiniFatSector = -1;
	/**
	 * Counters filled by StorageView.assignSectors() and read by persistToDocfile(), which resets
	 * them first, with storageCount and entryCount starting at 1 for the root.
	 */
	private int storageCount;
	private int largeStreamCount;
	private int largeSectorCount;
	private int smallStreamCount;
	private int miniSectorCount;
	private int entryCount;
	/**
	 * Running chain positions while persistToDocfile writes the mini FAT and FAT; their final
	 * values are checked against the counted sectors.
	 */
	private int miniFatIndex;
	private int fatIndex;
	/**
	 * Highest sector index seen among stream ranges on dataStream during the getSink() walk.
	 */
	private int maxUsedSector;
	/**
	 * Sector size in bytes, 1 << header.miniSectorShift, set when the header is visited.
	 */
	private int sectorSize;
	/**
	 * End offset of the last sector whose FAT entry isn't -1, found by checkIntegrity.
	 */
	private long freeStart;
	/**
	 * Bytes the file should hold given the FAT length: the header plus one sector per FAT entry.
	 */
	private long expectedSize;
	private long actualSize;
	/**
	 * Zero-fill jobs for free sectors that hold data, queued by checkIntegrity and run by
	 * writeData().
	 */
	private ArrayList<DataWriter> pendingWriters;
	/**
	 * Writer that zeroes bytes past expectedSize when the file is too long and scrubbing is
	 * requested.
	 */
	private DataWriter scrubber;
	/**
	 * Makes checkIntegrity run its scan once per instance.
	 */
	private boolean integrityChecked = false;
	/**
	 * Set after the first writeData() so dirty directory records are flushed once.
	 */
	boolean dataWritten = false;

	
	/**
	 * Values reset() gives a cleared record: a 16-element class id and a 4-element trailing field.
	 */
	static final int[] emptyClassId = new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
	static final int[] emptyStateBits = new int[]{0,0,0,0};

	public DocfileStorage() {
		self = this;
	}
	
	public DocfileStorage(ParentedTransform parentTransform) {
		this.parentTransform = parentTransform;
		self = this;
	}
	
	/**
	 * A directory entry.  Entry types: 1 storage, 2 stream, 5 root.  Sector chain values:
	 * -1 free, -2 end of chain, -3 FAT sector, -4 DIFAT sector.
	 */
	class DirEntry implements DataWriter {
		/**
		 * Entry name and stream size in bytes as read from the record; size decides the mini
		 * versus regular sector path in setSize and persistToDocfile.
		 */
		String name = null;
		int size = 0;
		private int nameLength = 0;
		private byte entryType = 0;
		/**
		 * Color byte: 0 reads as black and 1 as red through isBlack and isRed; a record built with
		 * no source starts at 1.
		 */
		private byte color = 1;
		/**
		 * Slot indexes into entries for the left sibling, right sibling and first child; -1 means
		 * none.
		 */
		private int leftIndex = -1;
		private int rightIndex = -1;
		private int childIndex = -1;
		private int[] classId = null;
		private long stateBits = 0;
		private long creationTime = 0;
		private long modifyTime = 0;
		private int startSector = 0;
		private int[] reserved = null;
		/**
		 * Byte offset of this record in the directory stream; index is derived from it by dividing
		 * by 128.
		 */
		private long position = 0;
		private int index = -1;
		/**
		 * Slot of the parent within the same sibling tree, set by validateTree and the attach
		 * methods; -1 marks the top of a sibling tree.
		 */
		private int parentIndex = -1;
		/**
		 * Content stream attached during the getSink() walk; null for records the walk gave no
		 * data.
		 */
		private RandomAccessReader stream = null;
		private int lastSector; //last sector of the stream's chain, used when the stream grows
		/**
		 * Set by any field change; writeEntry skips the record unless it is dirty or the write is
		 * forced.
		 */
		private boolean dirty = false;
		/**
		 * Set by reset() on a stream record so its next normal writeEntry zeroes the old content.
		 */
		private boolean deleted = false;
		private boolean visited = false;		//guards validateTree() against cycles
		
		//used in a few of the recursive functions:
		private int dirIndex;
		/**
		 * First sector, regular or mini, assigned to this stream in the new file by assignSectors.
		 */
		private int sectorOffset;
		/**
		 * Set when findEntry returns this record; checkUnexpectedRootEntries reports records still
		 * false.
		 */
		private boolean matched;
		/**
		 * Scratch buffers reused by findEntry on each comparison.
		 */
		private char[] nameBufferA = new char[33];
		private char[] nameBufferB = new char[33];

		public DirEntry() {
		}
		
		/**
		 * Copies the root record fields from the walk's RootEntry; index is position/128, so a
		 * record at byte 384 lands in slot 3.
		 */
		public DirEntry(RootEntry root) {
			this.name = root.headerText.toString();
			this.nameLength = root.version;
			this.entryType = root.byteOrder;
			this.color = root.revision;
			this.leftIndex = root.numDirSectors;
			this.rightIndex = root.firstDirSector;
			this.childIndex = root.transactionSig;
			this.classId = root.clsid.clone();
			this.stateBits = root.reserved;
			this.creationTime = root.creationTime;
			this.modifyTime = root.modifiedTime;
			this.startSector = root.firstDifatSector;
			this.size = root.numDifatSectors;
			this.reserved = root.difat.clone();
			this.position = root.headerPosition;
			this.index = (int)(position/128);
		}
		
		/**
		 * Copies a plain directory record; the slot index follows from position/128.
		 */
		public DirEntry(DirectoryEntry entry) {
			this.name = entry.name.toString();
			this.nameLength = entry.nameLength;
			this.entryType = entry.objectType;
			this.color = entry.colorFlag;
			this.leftIndex = entry.leftSiblingId;
			this.rightIndex = entry.rightSiblingId;
			this.childIndex = entry.childId;
			this.classId = entry.clsid.clone();
			this.stateBits = entry.stateBits;
			this.creationTime = entry.creationTime;
			this.modifyTime = entry.modifiedTime;
			this.startSector = entry.startSector;
			this.size = entry.streamSize;
			this.reserved = entry.reserved.clone();
			this.position = entry.entryPosition;
			this.index = (int)(position/128);
		}
		
		/**
		 * Same copy from a StreamDescriptor, which the walk reports for records that carry data.
		 */
		public DirEntry(StreamDescriptor descriptor) {
			this.name = descriptor.stream.toString();
			this.nameLength = descriptor.sectorShift;
			this.entryType = descriptor.typeFlag;
			this.color = descriptor.flags;
			this.leftIndex = descriptor.size;
			this.rightIndex = descriptor.createTime;
			this.childIndex = descriptor.modifyTime;
			this.classId = descriptor.reserved.clone();
			this.stateBits = descriptor.totalSize;
			this.creationTime = descriptor.lastModified;
			this.modifyTime = descriptor.accessed;
			this.startSector = descriptor.startingBlock;
			this.size = descriptor.streamSize;
			this.reserved = descriptor.padding.clone();
			this.position = descriptor.startPosition;
			this.index = (int)(position/128);
		}
		
		/**
		 * Grows this stream in regular sectors by handing its chain state to a StreamGrower,
		 * copying the updated head, size, last sector and stream back, then rewriting the record.
		 * Also used on entries[0] to lengthen the root mini stream.
		 */
		private void resizeSmallStream(long newSize) throws IOException {
			StreamGrower grower = new StreamGrower(startSector, size, lastSector, stream);
			grower.grow(newSize);
			startSector = grower.headSector;
			size = grower.size;
			lastSector = grower.lastSector;
			stream = grower.stream;
			dirty = true;
			writeData();
		}
		
		/**
		 * Grows a stream held in the mini stream.  Once the new size reaches 4096 bytes the stream
		 * is moved out of the mini stream into regular sectors.
		 */
		private void resizeStream(long newSize) throws IOException {
			if (newSize <= size)
				throw new TransformException("Resizing of a docfile stream to a smaller size is not supported.");
			// Reaching 4096 bytes moves the data: it is saved, the mini sectors are zeroed and
			// released, and the stream is rebuilt in regular sectors before the saved bytes are
			// written back at its start.
			if (newSize >= 4096) {
				byte[] buffer = new byte[size];
				stream.setPosition(0);
				stream.getBytes(buffer);
				stream.setPosition(0);
				for (int i=0; i < size; i++)
					((SegmentedSink)stream).putByte((byte)0);
				// Walk the mini FAT chain from startSector, reading each next link before
				// overwriting the entry with -1 to free it; any negative value, such as the -2
				// terminator, ends the walk.
				int moveSector = startSector;
				while(moveSector >= 0) {
					miniFat.setPosition(4*moveSector);
					int nextSector = miniFat.getInt();
					miniFat.setPosition(4*moveSector);
					miniFat.putInt(-1);
					moveSector = nextSector;
				}
				// With the chain cleared, resizeSmallStream allocates a fresh regular chain from
				// nothing; resetStream rebinds the stream onto the source file.
				startSector = -2;
				size = 0;
				lastSector = -2;
				((SegmentedSink)stream).resetStream((WritableStream)source);
				resizeSmallStream(newSize);
				stream.setPosition(0);
				((SegmentedSink)stream).putBytes(buffer);
				return;
			}
			
			// Mini sector size; persistToDocfile stores reserved1 as 6, giving 64. Unused bytes in
			// the last mini sector absorb growth first: a 100-byte stream uses 36 bytes of its
			// second sector, so extraBytes is 28 and growth to 120 only extends the last range.
			int sectorBytes = 1 << header.reserved1;
			int extraBytes = 0;
			if (startSector != -1) {
				int partialSize = size%sectorBytes;
				if (partialSize > 0) {
					extraBytes = sectorBytes - partialSize;
				}
			}
			if (newSize <= (size + extraBytes)) {
				((SegmentedSink)stream).resetMaxSize(newSize);
				((SegmentedSink)stream).expandLastRange((int)(newSize - size));
				size = (int)newSize;
				dirty = true;
				writeData();
				return;
			}
			
			// Otherwise fill the last sector completely before allocating more.
			if (extraBytes > 0) {
				((SegmentedSink)stream).resetMaxSize(size + extraBytes);
				((SegmentedSink)stream).expandLastRange(extraBytes);
				size += extraBytes;
			}
			
			// First pass reuses free mini sectors (mini FAT value -1), lowest index first,
			// appending each to the chain or starting the chain when lastSector is negative.
			long streamLength = miniFat.getSize()/4;
			int searchIndex = 0;
			while(searchIndex < streamLength && size < newSize) {
				miniFat.setPosition(searchIndex*4);
				if (miniFat.getInt() == -1) {
					if (lastSector >= 0) {
						miniFat.setPosition(lastSector*4);
						miniFat.putInt(searchIndex);
						lastSector = searchIndex;
					}
					else {
						startSector = searchIndex;
						lastSector = searchIndex;
					}
					int toRead = 64;
					if ((size + toRead) > newSize)
						toRead = ((int)newSize)-size;
					// The root entry's stream holds the mini sectors, so it is lengthened to cover
					// mini sector lastSector before a range at lastSector*64 is mapped into it.
					SegmentedSink rootMiniStream = (SegmentedSink)entries[0].stream;
					if ((lastSector+1) * 64 > rootMiniStream.getSize())
						entries[0].resizeSmallStream((lastSector+1) * 64);
					((SegmentedSink)stream).resetMaxSize(newSize);
					((SegmentedSink)stream).addRange(toRead, lastSector*64);
					size += toRead;
					// Zero the unused tail of a partly filled mini sector; with toRead 20, bytes
					// 20 to 63 of that sector are cleared.
					if (toRead < 64) {
						rootMiniStream.setPosition((lastSector * 64) + toRead);
						for (int i=toRead; i < 64; i++)
							rootMiniStream.putByte((byte)0);
					}
				}
				searchIndex += 1;
			}
			
			if (size < newSize) {
				//Since the mini fat is now stored in regular streams, allocating the 
				//mini sectors require us to resize the MiniFatStream.  Resizing the mini
				//sectors could then require allocation of regular sectors.  This loop
				//resizes the stream in smaller blocks until we reach the size we need.
				SegmentedSink rootMiniStream = (SegmentedSink)entries[0].stream;
				// Mini sectors already backed by the root stream, rounded up: 1000 bytes give 16.
				// Sector numbers from this count on are handed out in order without a mini FAT
				// lookup.
				int sectorCount = (int)((rootMiniStream.getSize() + 64 - 1)/64);
				if ((lastSector+1) > sectorCount)
					sectorCount = lastSector + 1;
				while(size < newSize) {
					// Each round grows the mini FAT by 128 entries, one 512-byte sector, then
					// hands out up to that many new mini sectors.
					int maxSectors = 128;
					growMiniFat((sectorCount + maxSectors) * 4);
					while((size < newSize) && (maxSectors > 0)) {
						maxSectors--;
						if (lastSector >= 0) {
							miniFat.setPosition(lastSector*4);
							miniFat.putInt(sectorCount);
							lastSector = sectorCount;
						}
						else {
							startSector = sectorCount;
							lastSector = sectorCount;
						}
						int toRead = 64;
						if ((size + toRead) > newSize)
							toRead = ((int)newSize)-size;
						if ((lastSector+1) * 64 > rootMiniStream.getSize())
							entries[0].resizeSmallStream((lastSector+1) * 64);
						((SegmentedSink)stream).resetMaxSize(newSize);
						((SegmentedSink)stream).addRange(toRead, lastSector*64);
						size += toRead;
						if (toRead < 64) {
							rootMiniStream.setPosition((lastSector * 64) + toRead);
							for (int i=toRead; i < 64; i++)
								rootMiniStream.putByte((byte)0);
						}
						sectorCount += 1;
					}
				}
			}
			
			// Mark the final mini sector as the chain end, then rewrite the record with the new
			// start sector and size.
			miniFat.setPosition(lastSector*4);
			miniFat.putInt(-2);
			dirty = true;
			writeData();
		}

		/**
		 * Only growth is allowed. The current size is compared with header.miniFatStartBlock, the
		 * field persistToDocfile fills with 4096: smaller streams take the mini sector path in
		 * resizeStream, larger ones grow in regular sectors.
		 */
		public void setSize(long newSize) throws IOException {
			if (newSize < size)
				throw new TransformException("Resizing of a docfile stream to a smaller size is not supported.");
			else if (newSize > size) {
				if (size < header.miniFatStartBlock)
					resizeStream(newSize);
				else
					resizeSmallStream(newSize);
			}
		}
		
		/**
		 * Flushes this record to the directory stream at its original position when it is dirty.
		 */
		@Override
		public void writeData() throws IOException {
			writeEntry((WritableStream)directoryStream, false);
		}
		

		
		/**
		 * Writes one record at position. Name chars stop at the shortest of the name, nameLength
		 * and 31, then zero chars pad to 32 (64 bytes) and the fixed fields follow; with the
		 * 4-element trailing array reset() assigns, the record is 128 bytes. force writes a clean
		 * record too and skips the content wipe for deleted streams.
		 */
		public void writeEntry(WritableStream target, boolean force) throws IOException {
			int i = 0;
			if (dirty || force) {
				target.setPosition(position);
				int charIndex = 0;
				if (name != null) {
					char[] nameChars = name.toCharArray();
					while((charIndex < name.length()) && (charIndex < nameLength) && (charIndex < 31)) {
						target.putChar(nameChars[charIndex]);
						charIndex++;
					}
				}
				while(charIndex < 32) {
					target.putChar((char)0);
					charIndex++;
				}
				
				target.putUnsignedShort(nameLength);
				target.putByte(entryType);
				target.putByte(color);
				target.putInt(leftIndex);
				target.putInt(rightIndex);
				target.putInt(childIndex);
				for(i=0; i < classId.length; i++) {
					target.putUnsignedByte((short)classId[i]);
				}
				target.putUnsignedInt(stateBits);
				target.putLong(creationTime);
				target.putLong(modifyTime);
				int saveStart = startSector;
				// A deleted stream is written with start sector 0; saveStart keeps the old head.
				if (deleted && (stream != null)) {
					startSector = 0;
				}
				target.putInt(startSector);
				target.putInt(size);
				for(i=0; i < reserved.length; i++) {
					target.putUnsignedByte((short)reserved[i]);
				}
				
				// On a normal flush, a deleted stream's content is overwritten with zeros and the
				// stream closed.
				if (deleted && (stream != null) && !force) {
					WritableStream freeStream = (WritableStream)stream;
					freeStream.setPosition(0);
					long freeSize = freeStream.getSize();
					for(long ii=0; ii < freeSize; ii++)
						freeStream.putByte((byte)0);
					freeStream.close();
					SegmentedSink freeFat = null;
					if (freeSize < 4096)
						freeFat = miniFat;
					else
						freeFat = fatStream;
					WritableStream freeStream2 = null;
					if (freeStream2 != null) {
						int freeIndex = saveStart;
						while(freeIndex >= 0) {
							long freePos = freeIndex * 4;
							freeStream2.setPosition(freePos);
							freeIndex = freeStream2.getInt();
							freeStream2.setPosition(freePos);
							freeStream2.putInt(-1);
						}
					}
				}
			}
		}
		
		/**
		 * Stores the parent's slot, or -1 for none, which makes this record the top of its sibling
		 * tree for isRoot.
		 */
		public void setParent(DirEntry parent) {
			if (parent == null)
				parentIndex = -1;
			else
				parentIndex = parent.index;
		}

		/**
		 * Attaches the content stream and resets lastSector to -2 so later setStartSector calls
		 * can record the chain end.
		 */
		public void setStream(RandomAccessReader newStream) {
			this.stream = newStream;
			this.lastSector = -2;
		}

		/**
		 * Records the given sector as the chain's last one; the walk calls this for each range, so
		 * the final call leaves the last sector.
		 */
		public void setStartSector(int startSect) {
			this.lastSector = startSect;
		}
		
		/**
		 * Resets this record and everything reachable through its left, right and child links,
		 * depth first.
		 */
		public void clearSubtree() {
			DirEntry left = getLeft();
			if (left != nullEntry)
				left.clearSubtree();
			DirEntry right = getRight();
			if (right != nullEntry)
				right.clearSubtree();
			DirEntry child = getChild();
			if (child != null)
				child.clearSubtree();
			reset();
		}
		
		/**
		 * Looks for a child with this name and type by searching the sibling tree under
		 * childIndex.
		 */
		public boolean containsEntry(String name, int type) {
			DirEntry child = getChild();
			if ((child == null) || (child == nullEntry))
				return false;
			else {
				DirEntry match = child.findEntry(name, type);
				if ((match == null) || (match.isNull()))
					return false;
				else
					return true;
			}
		}
		
		/**
		 * Removes a matching child from this record's sibling tree; a storage first has its own
		 * children cleared. The removal returns the tree's new top, which becomes childIndex, or
		 * -1 when the tree is now empty.
		 */
		public boolean removeEntry(String name, int type) {
			DirEntry child = getChild();
			if ((child == null) || (child == nullEntry))
				return false;
			else {
				DirEntry match = child.findEntry(name, type);
				if ((match == null) || (match.isNull()))
					return false;
				else {
					if (type == 1) {
						// Slot 0 is the root, so only a positive child link names a subtree.
						if (match.childIndex > 0)
							match.getChild().clearSubtree();
					}
					DirEntry newChild = match.removeNode();
					if ((newChild == null) || (newChild == nullEntry)) {
						childIndex = -1;
						markDirty();
					}
					else if (childIndex != newChild.index) {
						childIndex = newChild.index;
						markDirty();
					}
					return true;
				}
			}
		}
		
		/**
		 * Binary search down the sibling tree. Shorter names sort first; names of equal length
		 * compare char by char, folding a to z to upper case only where chars differ, so searching
		 * "abc" against "ABD" ties on a/A and b/B, then 'C' - 'D' = -1 sends the search left. A
		 * name match of another type also goes left. Returns null at the sentinel.
		 */
		protected DirEntry findEntry(String entryName, int type) {
			int compare = 0;
			
			if (isNull())
				return null;
			if (name.length() == entryName.length()) {
				int maxLen = entryName.length();
				entryName.getChars(0, maxLen, nameBufferA, 0);
				name.getChars(0, maxLen, nameBufferB, 0);
				for(int i=0; (compare == 0) && (i < maxLen); i++) {
					if (nameBufferA[i] != nameBufferB[i]) {
						if ((nameBufferA[i] >= 'a') && (nameBufferA[i] <= 'z'))
							nameBufferA[i] -= 32;
						if ((nameBufferB[i] >= 'a') && (nameBufferB[i] <= 'z'))
							nameBufferB[i] -= 32;
						compare = nameBufferA[i] - nameBufferB[i];
					}
				}
			}
			else if (entryName.length() < name.length())
				compare = -1;
			else
				compare = 1;
			// Record the hit so checkUnexpectedRootEntries can tell matched records from the rest.
			if ((compare == 0) && (type == entryType)) {
				matched = true;
				return this;
			}
			else if (compare <= 0)
				return getLeft().findEntry(entryName, type);
			else
				return getRight().findEntry(entryName, type);
		}
		
		/**
		 * Walks the tree from this record, throwing on a record reached twice. Left and right
		 * siblings get this record as parent; a child does not, so the top of each sibling tree
		 * keeps parentIndex -1 and getRoot stops there.
		 */
		public void validateTree() throws TransformException {
			if (visited)
				throw new TransformException("Docfile contains a circular directory structure");
			visited = true;
			DirEntry left = getLeft();
			if ((left != nullEntry) && (left != null)) {
				left.setParent(this);
				left.validateTree();
			}
			DirEntry right = getRight();
			if ((right != nullEntry) && (right != null)) {
				right.setParent(this);
				right.validateTree();
			}
			DirEntry child = getChild();
			if ((child != nullEntry) && (child != null))
				child.validateTree();
		}
		
		/**
		 * Slot 0 and out-of-range links give null here, not nullEntry, so callers test both.
		 */
		public DirEntry getChild() {
			if ((childIndex > 0) && (childIndex < entries.length))
				return entries[childIndex];
			else
				return null;
		}
		                                            
		protected boolean isBlack() {
			return (color == 0);
		}
		protected boolean isRed() {
			return (color == 1);
		}
		protected void setBlack() {
			color = 0;
			markDirty();
		}
		protected void setColor(boolean black) {
			if (black)
				color = 0;
			else
				color = 1;
			markDirty();
		}
		protected void setRed() {
			color = 1;
			markDirty();
		}

		
		/**
		 * Links outside the array or to an empty slot resolve to the nullEntry sentinel.
		 */
		protected DirEntry getLeft() {
			if ((leftIndex > 0) && (leftIndex < entries.length) && 
					(entries[leftIndex] != null))
				return entries[leftIndex];
			return nullEntry;
		}
		
		protected DirEntry getRight() {
			if ((rightIndex > 0) && (rightIndex < entries.length) && 
					(entries[rightIndex] != null))
				return entries[rightIndex];
			return nullEntry;
		}
		
		/**
		 * Unlike the child link, a parent link of 0 resolves to the root slot.
		 */
		protected DirEntry getParent() {
			if ((parentIndex >= 0) && (parentIndex < entries.length) && 
					(entries[parentIndex] != null))
				return entries[parentIndex];
			return nullEntry;
		}
		
		/**
		 * Replaces the left link, clearing the old left child's parent link only when it still
		 * points here. The sentinel ignores attachments; attaching the sentinel stores its index,
		 * -1.
		 */
		protected void attachLeftTo(DirEntry newLeft) {
			if (isNull())
				return;
			DirEntry oldLeft = getLeft();
			if (oldLeft.getParent() == this) {
				oldLeft.setParent(null);
			}
			leftIndex = newLeft.index;
			markDirty();
			newLeft.setParent(this);
		}

		protected void attachRightTo(DirEntry newRight) {
			if (isNull())
				return;
			
			DirEntry oldRight = getRight();
			if (oldRight.getParent() == this) {
				oldRight.setParent(null);
			}
			rightIndex = newRight.index;
			markDirty();
			newRight.setParent(this);
		}

		/**
		 * A top record's parent is nullEntry, whose own links resolve to nullEntry, so this is
		 * false for it.
		 */
		public boolean isLeftChild() {
			if (getParent() == null)
				return false;
			return this == getParent().getLeft();
		}

		public boolean isRightChild() {
			if (getParent() == null)
				return false;
			return this == getParent().getRight();
		}

		public boolean isNull() {
			return (this == nullEntry);
		}

		protected boolean isRoot() {
			return (parentIndex == -1);
		}
		
		/**
		 * Climbs parent links to the top of the current sibling tree, not to entries[0].
		 */
		protected DirEntry getRoot() {
			DirEntry p = this;
			while(!p.isRoot())
				p = p.getParent();
			return p;								
		}

		/**
		 * Right rotation: the left child takes this record's place, this record becomes its right
		 * child, and the left child's old right subtree moves under this record. Which side of the
		 * grandparent to reattach on is read before any link changes.
		 */
		protected void rotateRight() {
			DirEntry grandparent = getParent();
			DirEntry baseNode = getLeft();
			boolean hasGrandparent = (!isRoot());
			boolean mustReattachRoot = isLeftChild();
			
			attachLeftTo(baseNode.getRight());
			baseNode.attachRightTo(this);
			
			if (hasGrandparent) {
				if (mustReattachRoot)
					grandparent.attachLeftTo(baseNode);
				else
					grandparent.attachRightTo(baseNode);
			}
		}
		
		/**
		 * Mirror image of rotateRight.
		 */
		protected void rotateLeft() {
			DirEntry grandparent = getParent();
			DirEntry baseNode = getRight();
			boolean hasGrandparent = (!isRoot());
			boolean mustReattachRoot = isRightChild();
			
			attachRightTo(baseNode.getLeft());
			baseNode.attachLeftTo(this);
			
			if (hasGrandparent) {
				if (mustReattachRoot)
					grandparent.attachRightTo(baseNode);
				else
					grandparent.attachLeftTo(baseNode);
			}
		}
		
		/**
		 * Red-black deletion. A record with at most one child is spliced out directly; otherwise
		 * its in-order predecessor, the rightmost record of its left subtree, is spliced out and
		 * moved into its place, taking its color and both links. The fix-up runs only when the
		 * spliced record's color byte is 1. Returns the new top of the sibling tree after the
		 * removed record is reset.
		 */
		public DirEntry removeNode() {
			DirEntry viaNode;
			DirEntry newRoot;
			DirEntry newNode;
			DirEntry removeNode = this;
			
			if ((removeNode == null) || removeNode.isNull())
				return getRoot();
			
			if (removeNode.getLeft().isNull() || removeNode.getRight().isNull())
				newNode = removeNode;
			else {
				newNode = removeNode.getLeft();
				while(!newNode.getRight().isNull())
					newNode = newNode.getRight();
			}
			
			// viaNode is the spliced record's only child or the sentinel; the sentinel gets a
			// parent link too so the fix-up can climb from it.
			if (newNode.getLeft().isNull())
				viaNode = newNode.getRight();
			else
				viaNode = newNode.getLeft();
			viaNode.setParent(newNode.getParent());
			if (!newNode.isRoot()) {
				if (newNode.isLeftChild())
					newNode.getParent().attachLeftTo(viaNode);
				else
					newNode.getParent().attachRightTo(viaNode);
			}
			
			newRoot = viaNode.getRoot();
			
			if (newNode.isRed())
				viaNode.rebalanceAfterRemove();
			
			if (removeNode != newNode) {
				newNode.setColor(removeNode.isBlack());
				if (removeNode.isLeftChild())
					removeNode.getParent().attachLeftTo(newNode);
				else if (removeNode.isRightChild())
					removeNode.getParent().attachRightTo(newNode);
				newNode.attachLeftTo(removeNode.getLeft());
				newNode.attachRightTo(removeNode.getRight());
				if (newRoot == removeNode)
					newRoot = newNode;
			}
			
		    removeNode.reset();
		    
		    newRoot = newRoot.getRoot();
		    
		    return newRoot;
		}
		
		/**
		 * Clears the record so it writes as an empty slot: type 0, color 0, links -1, zero times
		 * and size. A stream is flagged deleted first, since entryType is cleared below.
		 */
		protected void reset() {
			if (entryType == 2)
				deleted = true;
			name = "";
			nameLength = 0;
			entryType = 0;
			color = 0;
			leftIndex = -1;
			rightIndex = -1;
			childIndex = -1;
			classId = emptyClassId;
			stateBits = 0;
			creationTime = 0;
			modifyTime = 0;
			size = 0;
			reserved = emptyStateBits;
			parentIndex = -1;
			visited = false;
			markDirty();
		}


		
		protected void markDirty() {
			dirty = true;
		}
		
		/**
		 * Fix-up after deletion, walking up from this record. A top record or one with color 0
		 * takes color 1 and stops. Otherwise the cases turn on the sibling's color and its
		 * children's colors, recoloring and rotating at the parent and recursing; a missing
		 * sibling ends the pass.
		 */
		protected void rebalanceAfterRemove() {
			if (isRoot() || isBlack()) {
				setRed();
				return;
			}
			
			DirEntry parent = getParent();
			DirEntry sibling;
			if (isLeftChild()) {
				sibling = parent.getRight();
				if (sibling == nullEntry)
					return;
				if (sibling.isBlack()) {
					sibling.setRed();
					parent.setBlack();
					parent.rotateLeft();
					rebalanceAfterRemove();
				}
				else if (sibling.getLeft().isRed() && sibling.getRight().isRed()) {
					sibling.setBlack();
					parent.rebalanceAfterRemove();
				}
				else {
					if (sibling.getRight().isRed()) {
						sibling.getLeft().setRed();
						sibling.setBlack();
						sibling.rotateRight();
						sibling = parent.getRight();
					}
					sibling.setColor(parent.isBlack());
					parent.setRed();
					sibling.getRight().setRed();
					parent.rotateLeft();
					getRoot().rebalanceAfterRemove();
				}
			}
			else {
				sibling = parent.getLeft();
				if (sibling == nullEntry)
					return;
				if (sibling.isBlack()) {
					sibling.setRed();
					parent.setBlack();
					parent.rotateRight();
					rebalanceAfterRemove();
				}
				else if (sibling.getLeft().isRed() && sibling.getRight().isRed()) {
					sibling.setBlack();
					parent.rebalanceAfterRemove();
				}
				else {
					if (sibling.getLeft().isRed()) {
						sibling.getRight().setRed();
						sibling.setBlack();
						sibling.rotateLeft();
						sibling = parent.getLeft();
					}
					sibling.setColor(parent.isBlack());
					parent.setRed();
					sibling.getLeft().setRed();
					parent.rotateRight();
					getRoot().rebalanceAfterRemove();
				}
			}
		}
	}
	
	/**
	 * Chain state for growing a stream in regular sectors: head sector, size, last sector and
	 * stream are copied in, updated by grow(), and copied back by the caller, so directory records
	 * and the mini FAT stream share this code.
	 */
	class StreamGrower {
		int headSector;
		int size;
		int lastSector;
		RandomAccessReader stream;
		
		public StreamGrower(int headSector, int size, int lastSector, RandomAccessReader stream) {
			super();
			this.headSector = headSector;
			this.size = size;
			this.lastSector = lastSector;
			this.stream = stream;
		}
		
		/**
		 * Grows in 512-byte regular sectors: first fills the last sector, then reuses free FAT
		 * entries lowest first, and only then adds FAT sectors at the end of the addressable
		 * range. Sector n lives at file offset (n+1)*512 because the header takes the first 512
		 * bytes; each new sector is zero-filled.
		 */
		private void grow(long newSize) throws IOException {
			if (newSize <= size)
				throw new TransformException("Resizing of a docfile stream to a smaller size is not supported.");
			
			// 1 << header.miniSectorShift; persistToDocfile sets the shift to 9, so 512.
			int sectorBytes = 1 << header.miniSectorShift;
			int extraBytes = 0;
			boolean resizedBBD = false;
			if (headSector != -1) {
				int partialSize = size%sectorBytes;
				if (partialSize > 0) {
					extraBytes = sectorBytes - partialSize;
				}
			}
			if (newSize <= (size + extraBytes)) {
				((SegmentedSink)stream).resetMaxSize(newSize);
				((SegmentedSink)stream).expandLastRange((int)(newSize - size));
				size = (int)newSize;
				return;
			}
			
			if (extraBytes > 0) {
				((SegmentedSink)stream).resetMaxSize(size + extraBytes);
				((SegmentedSink)stream).expandLastRange(extraBytes);
				size += extraBytes;
			}
			
			long streamLength = fatStream.getPosition()/4;
			// Number of FAT entries; the scan below claims those holding -1.
			streamLength = fatStream.getSize()/4;
			int searchIndex = 0;
			while(searchIndex < streamLength && size < newSize) {
				fatStream.setPosition(searchIndex*4);
				if (fatStream.getInt() == -1) {
					if (lastSector >= 0) {
						fatStream.setPosition(lastSector*4);
						fatStream.putInt(searchIndex);
						lastSector = searchIndex;
					}
					else {
						headSector = searchIndex;
						lastSector = searchIndex;
					}
					int toRead = 512;
					if ((size + toRead) > newSize)
						toRead = ((int)newSize)-size;
					((SegmentedSink)stream).resetMaxSize(newSize);
					((SegmentedSink)stream).addRange(toRead, (lastSector+1)*512);
					size += toRead;
					source.setPosition((lastSector+1)*512);
					for(int i=0; i < 512; i++)
						((WritableStream)source).putByte((byte)0);
				}
				searchIndex += 1;
			}
			
			// No free sectors remain, so FAT sectors are added. curSector starts at
			// bbdBlockCount*128, the first sector no existing FAT sector can address; each new FAT
			// sector covers itself plus 127 sectors, or 126 when a DIFAT sector is also placed in
			// its range.
			if (size < newSize) {
				
				int numRanges = (int)((newSize + 512 - 1 - size)/512);
				int curSector = header.bbdBlockCount*128;
				while(size < newSize) {
					int numXdrs = 127;
					// The header lists 109 FAT sectors and each DIFAT sector 127 more, so at
					// counts 109, 236, 363 and so on a new DIFAT sector is needed before the next
					// FAT sector can be listed.
					if ((header.bbdBlockCount >= 109) && ((header.bbdBlockCount-109) % 127 == 0)) {
						// Link the new DIFAT sector from the last 4 bytes of the previous one, or
						// from the header when there is none.
						if (lastFatSector >= 0) {
							long oldPos = source.getPosition();
							source.setPosition((lastFatSector + 1) * 512 + 508);
							((WritableStream)source).putInt(curSector);
							source.setPosition(oldPos);
						}
						else
							header.difatBlockCount = curSector;
						//write an xdr sector to the in memory representation of the bdd list
						fat.addRange(508, (curSector+1)*512L);
						// The new DIFAT sector's 127 list slots start free (-1) in the FAT sector
						// list.
						fat.setPosition(header.bbdBlockCount*4);
						for(int i=0; i < 127; i++)
							fat.putInt(-1);
						
						//terminate the chain of difat sectors at the new one
						long oldPos = source.getPosition();
						source.setPosition(((curSector+1)*512) + 508);
						((WritableStream)source).putInt(-2);
						source.setPosition(oldPos);
						lastFatSector = curSector;
						curSector++;
						header.xbdCount++;
						numXdrs--;
					}
					// List the new FAT sector, map its 512 bytes into fatStream and mark it -3.
					fat.setPosition(header.bbdBlockCount*4);
					fat.putInt(curSector);
					header.bbdBlockCount++;
					resizedBBD = true;
					fatStream.addRange(512, (curSector+1)*512L);
					// numXdrs is 126 only right after a DIFAT sector was placed this round; that
					// sector, at lastFatSector, gets -4.
					if (numXdrs == 126) { 
						fatStream.setPosition(lastFatSector*4);
						fatStream.putInt(-4);
					}
					fatStream.setPosition(curSector*4);
					fatStream.putInt(-3);
					curSector += 1;
					// Hand the sectors this FAT sector covers to the stream, in order.
					while(size < newSize && numXdrs > 0) {
						if (lastSector >= 0) {
							fatStream.setPosition(lastSector*4);
							fatStream.putInt(curSector);
							lastSector = curSector;
						}
						else {
							headSector = curSector;
							lastSector = curSector;
						}
						int toRead = 512;
						if ((size + toRead) > newSize)
							toRead = ((int)newSize)-size;
						((SegmentedSink)stream).resetMaxSize(newSize);
						((SegmentedSink)stream).addRange(toRead, (lastSector+1)*512);
						size += toRead;
						source.setPosition((lastSector+1)*512);
						for(int i=0; i < 512; i++)
							((WritableStream)source).putByte((byte)0);
						curSector += 1;
						numXdrs--;
					}
					// Leftover sectors are marked free so all 128 entries of the new FAT sector
					// are written.
					while(numXdrs > 0) {
						fatStream.setPosition(curSector*4);
						fatStream.putInt(-1);
						curSector += 1;
						numXdrs--;
					}	
				}
			}
			
			// End the chain; the header is rewritten only when FAT sectors were added.
			fatStream.setPosition(lastSector*4);
			fatStream.putInt(-2);
			if (resizedBBD)
				header.writeData();
		}
	}
	
	/**
	 * Grows the mini FAT stream, whose chain starts at header.miniFatBlockCount, to newSize bytes
	 * of entries, then stores the new head and last sector. header.difatStartBlock receives the
	 * mini FAT sector count, rounded up: 1024 bytes give 2.
	 */
	private void growMiniFat(long newSize) throws IOException {
		StreamGrower grower = new StreamGrower(header.miniFatBlockCount, (int)miniFat.getSize(), lastMiniFatSector, miniFat);
		grower.grow(newSize);
		header.miniFatBlockCount = grower.headSector;
		lastMiniFatSector = grower.lastSector;
		miniFat = (SegmentedSink)grower.stream;
		header.difatStartBlock = (newSize + 511)/512;
		header.writeData();
	}
	
	@Override
	public void setSource(RandomAccessReader source) throws java.io.IOException {
		this.source = source; 
	}

	@Override
	public RandomAccessReader getParentStream() {
		return source;
	}

	@Override
	public ParentedTransform getParentTransform() {
		return parentTransform;
	}
	
	/**
	 * Runs the single walk of the source that fills this object; calling it before setSource
	 * throws. The visitor callbacks share state: the last stream descriptor and its record are
	 * kept until its handler and ranges arrive. Afterwards validateTree sets parent links and
	 * rejects cycles, and the root view is returned.
	 */
	@Override
	public Storage getSink() throws IOException {
		if (source == null) {
			throw new TransformException("The transform's setSource() method must be called before getSink()");
		}
		DocfileTransform transform = new DocfileTransform(self);
		transform.setSource(source);
		final StreamCursor cursor = (StreamCursor)transform.getSink();
		// Stays -1 unless the walk reports a sector index field.
		lastFatSector = -1;
		cursor.setListener(new DocfileVisitor() {
			// Stream being built for the record just visited; later ranges are added to it.
			MultiRangeStream current = null;
			StreamDescriptor lastEntry = null;
			DirEntry parentDirEntry = null;
			@Override
			public void visitSectorTable(int depth, SectorTable sectorTable) throws java.io.IOException {
				dataStream = sectorTable.stream;
				if (WritableStream.class.isInstance(sectorTable.stream))
					documentStream = (WritableStream)sectorTable.stream;
			}
			@Override
			public void visitDocfileHeader(int depth, DocfileHeader header) throws java.io.IOException {
				// Private copy of the header; StreamGrower and growMiniFat change its counts and
				// rewrite it.
				self.header = (DocfileHeader)header.clone();
				sectorSize = 1 << self.header.miniSectorShift;
			}
			@Override
			public void endDocfileHeader(int depth) throws IOException {
				// The FAT read view is always opened; the FAT list, FAT and mini FAT streams only
				// for a writable header stream, the mini FAT also needing a start of 0 or more.
				fatHeaderStream = ((SectorTable)cursor.levels[0].handler).getBbdStream(cursor, 0);
				if (WritableStream.class.isInstance(header.stream)) {
					fat = (SegmentedSink)header.getBbdListStream(cursor, cursor.depth);
					fatStream = (SegmentedSink)((SectorTable)cursor.levels[0].handler).getBbdStream(cursor, 0);
					if (header.miniFatBlockCount >= 0) {
						miniFat = (SegmentedSink)((SectorTable)cursor.levels[0].handler).getSbdStream(cursor, 0);
					}
				}
			}
			@Override
			public void visitSectorIndexField(int depth, SectorIndexField field) throws java.io.IOException {
				// Offset to sector index: a field at byte 2048 is in sector 2048/512 - 1 = 3,
				// since sector 0 follows the 512-byte header.
				lastFatSector = (field.originalPosition/512) - 1;
			}
			@Override
			public void visitRootEntry(int depth, RootEntry entry) throws java.io.IOException {
				directoryStream = entry.stream;
				// One slot per 128-byte record plus one: a 1024-byte directory gives 9 slots.
				self.entries = new DirEntry[((int)self.directoryStream.getSize()/128)+1];
				rootStorage = new StorageView(entry);
			}
			@Override
			public void endRootEntry(int depth) throws java.io.IOException {
				
			}
			@Override
			public void visitStreamRefTransform(int depth, StreamRefTransform transform) throws java.io.IOException {
				// entries[0].stream is the stream resizeStream lengthens to hold mini sectors.
				if (WritableStream.class.isInstance(transform.output))
					self.entries[0].stream = transform.output;
			}
			@Override
			public void visitDirectoryEntry(int depth, DirectoryEntry entry) throws IOException {
				if (rootStorage != null)
					rootStorage.loadEntry(entry);
			}
			@Override
			public void visitStreamDescriptor(int depth, StreamDescriptor descriptor) throws IOException {
				// Kept, cloned, for the handler callbacks that follow for this record.
				lastEntry = (StreamDescriptor)descriptor.clone();
				if (rootStorage != null)
					parentDirEntry = rootStorage.loadEntry(descriptor);
			}			
			@Override
			public void visitVariableHandler(int depth, net.solbero.transform.docfile.VariableHandler vhandler) throws java.io.IOException {
				// Writable sources get a DocfileStorageStream bound to the record; otherwise a
				// MultiRangeStream capped at the descriptor's stream size.
				if (WritableStream.class.isInstance(vhandler.stream))
					current = new net.solbero.transform.docfile.custom.DocfileStorageStream(parentDirEntry, (WritableStream)vhandler.stream, lastEntry);
				else
					current = new MultiRangeStream(vhandler.stream, lastEntry.streamSize, lastEntry.stream.toString());
				if (parentDirEntry != null)
					parentDirEntry.setStream(current);
				
			}
			@Override
			public void visitSmallIdList(int depth, SmallIdList idList) throws java.io.IOException {
				if (WritableStream.class.isInstance(idList.stream))
					current = new net.solbero.transform.docfile.custom.DocfileStorageStream(parentDirEntry, (WritableStream)idList.stream, lastEntry);
				else
					current = new MultiRangeStream(idList.stream, lastEntry.streamSize, lastEntry.stream.toString());
				if (parentDirEntry != null)
					parentDirEntry.setStream(current);
			}
			@Override
			public void visitBlockStreamHandler(int depth, BlockStreamHandler blkHandler) throws java.io.IOException {
				super.visitBlockStreamHandler(depth, blkHandler);
				current.addRange(blkHandler.range);
				// Each block adds a range and records its sector, start offset/512 - 1, as the
				// chain's latest sector.
				parentDirEntry.setStartSector((int)(blkHandler.startPosition/512 - 1));
			}
			@Override
			public void visitSizedBlobElement(int depth, SizedBlobElement blob) throws IOException {
				super.visitSizedBlobElement(depth, blob);
				try {
					current.addRange(blob.dataChunk);
				}catch(java.io.IOException ex) {
					
				}
				// Blob positions are within the mini stream, so /64 gives the mini sector index.
				parentDirEntry.setStartSector((int)(blob.startPosition/64));
			}			
			@Override
			public void visitSectorRange(int depth, SectorRange srange) throws IOException {
				// Records the root mini stream's latest regular sector.
				entries[0].setStartSector((int)(srange.startPosition/512 - 1));
			}
			@Override
			public void visitMiniSectorRange(int depth, MiniSectorRange srange) throws IOException {
				// Same offset-to-sector conversion for the mini FAT chain's latest sector.
				lastMiniFatSector = (int)((srange.startPosition/512)-1);
			}
			@Override
			public void visitStreamRange(int depth, StreamRange sblk) throws IOException {
				// Ranges past the first sectorSize bytes of the file count toward maxUsedSector:
				// with 512-byte sectors, a range at 5000 is in sector 5000/512 = 9.
				if ((sblk.getStream() == dataStream) && (sblk.getPosition() >= sectorSize)) {
					int usedSector = (int)(sblk.getPosition()/sectorSize);
					if (usedSector > maxUsedSector) {
						maxUsedSector = usedSector;
					}
				}
			}
			
		});
		cursor.walkChildren(true);
		// Parent links can only be set once every slot is filled, so the tree is checked after the
		// walk.
		entries[0].validateTree();
		return rootStorage;
	}
	
	/**
	 * View of one storage: wraps a DirEntry and works on the sibling tree under its child link.
	 * Views are made on demand and hold only the record and parent storage.
	 */
	public class StorageView implements  FileFormatChecker, DocfileStorageSource {
		
		private Storage parentStorage = null;
		private DirEntry entry = null;
		private final int sectorEntries = 128;
		private final int miniStreamLimit = 64*254;
		private final int miniStreamCapacity = 13952;

		
		/**
		 * Root view; also installs the root record in slot 0.
		 */
		public StorageView(RootEntry root) {
			entry = new DirEntry(root);
			entries[0] = entry;
		}
		
		public StorageView(Storage parentStorage, DirEntry entry) {
			this.entry = entry;
			this.parentStorage = parentStorage;
		}
		
		/**
		 * Picks the document type from stream names. The XOR holds when one or all three main
		 * streams are present; word, then excel, then powerpoint decide the branch, and an
		 * EncryptionInfo stream selects the encrypted variant. Exactly two present is reported as
		 * malformed.
		 */
		@Override
		public FileFormat check() throws IOException {
			boolean word = containsStream("WordDocument");
			boolean powerpoint = containsStream("PowerPoint Document");
			boolean excel = containsStream("Workbook");
			if (word ^ powerpoint ^ excel) {
				if (word) {
					if (containsStream("EncryptionInfo"))
						return net.solbero.api.FileFormat.WORD12ENCRYPTED;
					// For Word, the second 16-bit value of WordDocument is read; below 105 it is
					// reported as WORD6.
					RandomAccessReader msword = getStream("WordDocument");
					msword.setPosition(0);
					msword.getUnsignedShort(); //skip the magic number
					int fibVer = msword.getUnsignedShort();
					msword.close();
					return (fibVer < 105) ? net.solbero.api.FileFormat.WORD6 : net.solbero.api.FileFormat.WORD8;
				} else if (!powerpoint) {
					if (containsStream("EncryptionInfo"))
						return net.solbero.api.FileFormat.EXCEL12ENCRYPTED;
					return net.solbero.api.FileFormat.EXCEL8;			
				} else {
					if (containsStream("EncryptionInfo"))
						return net.solbero.api.FileFormat.POWERPOINT12ENCRYPTED;
					// A PowerPoint file with PersistentStorage Directory but no PP97_DUALSTORAGE
					// storage falls through to DOCFILE.
					if (!containsStream("PersistentStorage Directory"))
						return net.solbero.api.FileFormat.POWERPOINT8;					
					if (containsStorage("PP97_DUALSTORAGE")) {
						return net.solbero.api.FileFormat.POWERPOINT8;
					}					
				}
			} else if (word | powerpoint | excel) {
				StringBuffer message = new StringBuffer("Structured Storage container contains conflicting Stream names indicating that the document" +
						" is malformed. The document includes Streams from ");
				// With word and excel the text ends "both the Word and Excel file formats."; with
				// powerpoint and excel, "both the PowerPoint and Excel file formats."
				if (word & powerpoint & excel) {
					message.append("the Word, PowerPoint and Excel");
				} else {
					message.append("both the ");
					if (word) {
						message.append("Word and ");
					}
					if (powerpoint) {
						message.append("PowerPoint");
					}
					if (!word) {
						message.append(" and ");
					}
					if (excel) {
						message.append("Excel");
					}
				}
				message.append(" file formats.");
				throw new TransformException(message.toString());
			} else {
				if (containsStream("EncryptionInfo"))
					return net.solbero.api.FileFormat.MSOOXENCRYPTED;
				
			}
			return net.solbero.api.FileFormat.DOCFILE;
		}
		
		/**
		 * Scans the FAT once per instance. A free sector (-1) whose bytes aren't all zero is
		 * flagged, and with the SCRUB action a ZeroFiller for it is queued for writeData(). A file
		 * longer than the FAT can address is flagged too, with its tail queued for zeroing. Debug
		 * targets then note short data, extra data and free sectors at the end.
		 */
		@Override
		public void checkIntegrity(ScrubFilter extraData) throws IOException {
			if (integrityChecked)
				return;
			integrityChecked = true;
			if (extraData != null) {
				actualSize = dataStream.getSize();
				long headerPos = fatHeaderStream.getPosition();
				fatHeaderStream.setPosition(0);
				int fatEntries = (int)(fatHeaderStream.getSize()/4);
				// Header plus one sector per FAT entry: a 2048-byte FAT has 512 entries, so 513 *
				// 512 = 262656 bytes.
				expectedSize = (long)(fatEntries+1) * (long)sectorSize;
				if (extraData.actionUninitializedDocfileData != ScrubOption.Action.NONE) {

					int curEntry = 0;
					while(curEntry < fatEntries) {
						int fatValue = fatHeaderStream.getInt(); 
						if (fatValue == -1) {
							long curPos = dataStream.getPosition();
							// Sector n starts at (n+1)*sectorSize; the check stops at the first
							// non-zero byte or at end of file.
							long viewPos = (long)(curEntry+1) * (long)sectorSize;
							dataStream.setPosition(viewPos);
							int blockPos = 0;
							boolean continueCheck = true;
							while(continueCheck && (blockPos < sectorSize) && (viewPos + blockPos) < actualSize) {
								if (dataStream.getByte() != 0) {
									extraData.hasUninitializedDocfileData = true;
									if (extraData.actionUninitializedDocfileData == ScrubOption.Action.SCRUB) {
										if (pendingWriters == null)
											pendingWriters = new ArrayList<DataWriter>();
										pendingWriters.add(new ZeroFiller(viewPos));
										extraData.scrubbedUninitializedDocfileData = true;
									}
									continueCheck = false;
								} 
								blockPos++;
							}
							dataStream.setPosition(curPos);
						} else {
							// End of this used sector; after the loop it holds the end of the last
							// one.
							freeStart = (long)(curEntry+2) * (long)sectorSize;
						}	
						curEntry++;						
						if (expectedSize < actualSize) {
							//The file is too big
							extraData.hasUninitializedDocfileData = true;
							if (extraData.actionUninitializedDocfileData == ScrubOption.Action.SCRUB) {
								extraData.scrubbedUninitializedDocfileData = true;
								scrubber = new ZeroFillData(documentStream, expectedSize, actualSize - expectedSize);
							}
						}
					}
					
				}
				// Restore the FAT view's position from before the scan.
				fatHeaderStream.setPosition(headerPos);
				if (actualSize < freeStart) {
					extraData.debug.setDebugTarget("Docfile: Not enough data");
				} else if (actualSize > expectedSize) {
					extraData.debug.setDebugTarget("Docfile: Too much data");
				}
				if (actualSize > freeStart) {
					extraData.debug.setDebugTarget("Docfile: Has Free Sectors at end");
				}
			}
				
		}
		
		/**
		 * Reports each record of this view's sibling tree that no lookup has matched, by its type.
		 */
		@Override
		public void checkUnexpectedRootEntries(ScrubFilter scrubData) throws IOException {
			if (scrubData != null) {
				Iterator iterator = getEntryIterator();
				DirEntry entry;
				while(iterator.hasNext()) {
					entry = (DirEntry)iterator.next();
					if (!entry.matched) {
						if (entry.entryType == 1) {
							scrubData.debug.setDebugTarget("Unexpected Storage " + entry.name);
						} else if (entry.entryType == 2) {
							scrubData.debug.setDebugTarget("Unexpected Stream " + entry.name);
						} else {
							scrubData.debug.setDebugTarget("Unexpected Docfile Entry type" + entry.name);
						}
					}
				}
			}
		}
		
		@Override
		public RandomAccessReader openStream(String[] path) {
			return resolveStream(path, 0);
		}
		
		/**
		 * Resolves a path one storage at a time: ["A", "B", "S"] looks up storage A, then storage
		 * B within it, then stream S. An empty remainder or a missing storage gives null.
		 */
		public RandomAccessReader resolveStream(String[] path, int startIndex) {
			if (path.length < (startIndex+1))
				return null;
			else if (path.length == (startIndex+1)) {
				return getStream(path[startIndex]);
			} else {
				Storage storage = getStorage(path[startIndex]);
				if (storage != null)
					return((StorageView)storage).resolveStream(path, startIndex+1);
			}
			return null;
		}

		/**
		 * Returns a new view per call; a stream of the same name doesn't match because findEntry
		 * checks the type.
		 */
		@Override
		public Storage getStorage(String name) {
			StorageView storage = null;
			if (entry != null) {
				DirEntry child = entry.getChild();
				if (child != null) {
					DirEntry ent = child.findEntry(name, 1);
					if (ent != null)
						storage = new StorageView(this, ent);
				}
			}
			return storage;
		}

		/**
		 * Returns the record's attached stream object itself, or null when no record or stream
		 * matches.
		 */
		@Override
		public RandomAccessReader getStream(String name) {
			RandomAccessReader stream = null;
			if (entry != null) {
				DirEntry child = entry.getChild();
				if (child != null) {
					DirEntry ent = child.findEntry(name, 2);
					if (ent != null)
						stream = ent.stream;
				}
			}
			return stream;
		}

		@Override
		public Storage getParentStorage() {
			return parentStorage;
		}

		/**
		 * Adding entries is not done by this view; it returns null and leaves the tree unchanged.
		 */
		@Override
		public Storage addStorage(String name) {
			return null;
		}
		
		@Override
		public Storage addStorage(String name, Storage storage) {
			return null;
		}

		/**
		 * Creates the record for a directory entry and stores it at slot position/128; a record
		 * outside the array is returned but not stored.
		 */
		public DirEntry loadEntry(DirectoryEntry entry) {
			DirEntry de = new DirEntry(entry);
			int index = (int)entry.entryPosition/128;
			if ((index >= 0) && (index < entries.length))
				entries[index] = de;
			return de;
		}
		
		@Override
		public RandomAccessReader addStream(String name, RandomAccessReader stream) {
			return null;
		}

		/**
		 * Same as above for a stream descriptor.
		 */
		public DirEntry loadEntry(StreamDescriptor descriptor) {
			DirEntry de = new DirEntry(descriptor);
			int index = (int)descriptor.startPosition/128;
			if ((index >= 0) && (index < entries.length))
				entries[index] = de;
			return de;
		}
		@Override
		public String toString() {
			return new String(entry.name);
		}

		
		/**
		 * Iterators walk the sibling tree in order; storage iterators yield new StorageView
		 * objects, stream iterators the attached streams, name iterators the names.
		 */
		@Override
		public Iterator getStorageIterator() {
			return new EntryIterator(this, 1, false);
		}

		
		@Override
		public Iterator getStreamIterator() {
			return new EntryIterator(this, 2, false);
		}

		
		@Override
		public Iterator getStorageNameIterator() {
			return new EntryIterator(this, 1, true);
		}

		
		@Override
		public Iterator getStreamNameIterator() {
			return new EntryIterator(this, 2, true);
		}
		
		/**
		 * Type mask 3 yields the DirEntry records themselves, storages and streams alike.
		 */
		public Iterator getEntryIterator() {
			return new EntryIterator(this, 3, false);
		}

		
		/**
		 * Removal goes through the red-black delete in removeEntry; a removed storage also has its
		 * contents cleared.
		 */
		@Override
		public boolean removeStorage(String name) {
			return entry.removeEntry(name, 1);
		}

		
		@Override
		public boolean removeStream(String name) {
			return entry.removeEntry(name, 2);
		}

		
		@Override
		public boolean renameStorage(String name, String newName) {
			throw new UnsupportedOperationException("DocfileStorage does not support renameStorage");
		}

		
		@Override
		public boolean renameStream(String name, String newName) {
			throw new UnsupportedOperationException("DocfileStorage does not support renameStream");
		}
		
		@Override
		public boolean containsStorage(String name) {
			return entry.containsEntry(name, 1);
		}
		
		@Override
		public boolean containsStream(String name) {
			return entry.containsEntry(name, 2);
		}
		
		/**
		 * Makes this storage match newContent without resizing: storages absent there are removed
		 * and the rest updated recursively; streams absent there are removed, and those of equal
		 * length are overwritten with its bytes. A length difference throws.
		 */
		@Override
		public void replace(Storage newContent) throws IOException {
			if (newContent == null)
				return;
				
			RandomAccessReader stream;
			RandomAccessReader alternate;
			
			
			Iterator iterator = getStorageNameIterator();
			while(iterator.hasNext()) {
				String name = (String)iterator.next();
				// The cast requires newContent to return DocfileStorageSource views.
				DocfileStorageSource storage = (DocfileStorageSource)newContent.getStorage(name);
				if (storage == null)
					removeStorage(name);
				else {
					DocfileStorageSource subStore = (DocfileStorageSource)getStorage(name);
					if (subStore != null)
						subStore.replace(storage);
				}
			}
			
			iterator = getStreamNameIterator();
			while(iterator.hasNext()) {
				String name = (String)iterator.next();
				if (!newContent.containsStream(name))
					removeStream(name);
				else {
					stream = getStream(name);
					if (stream == null)
						continue;
					alternate = newContent.getStream(name);
					if (alternate == null)
						continue;
					long targetSize = stream.getSize();
					if (targetSize == alternate.getSize()) {
						if (targetSize > 0) {
							stream.setPosition(0);
							alternate.setPosition(0);
							alternate.copyTo(stream);
						}
					}
					else
						throw new TransformException("Resizing a stream is not supported by the replace method.");
				}
			}
			
		}

		
		/**
		 * Copies the 16 class id values out; the array must already have length 16.
		 */
		@Override
		public void getClassId(int[] classId) {
			if ((classId == null) || (classId.length != 16))
				throw new IllegalArgumentException("classId must reference an int array of length 16");
			for(int i=0; i < 16; i++)
				classId[i] = entry.classId[i];
		}

		
		/**
		 * Copies 16 values into the record's class id; the change reaches the file when the record
		 * is next flushed.
		 */
		@Override
		public void setClassId(int[] classId) {
			if ((classId == null) || (classId.length != 16))
				throw new IllegalArgumentException("classId must reference an int array of length 16");
			for(int i=0; i < 16; i++)
				entry.classId[i] = classId[i];
			entry.markDirty();
		}
		
		/**
		 * First pass of persistToDocfile. Numbers records in the order the write passes use: in
		 * order within each sibling tree, with a storage's contents numbered right after it.
		 * Streams under 4096 bytes get a starting mini sector, others a starting regular sector,
		 * from running totals: sizes 100 and 5000 take mini sectors 0 and 1 and regular sectors 0
		 * to 9.
		 */
		private void assignSectors() {
			Iterator iterator = new EntryIterator(this, 3, false);
			while(iterator.hasNext()) {
				DirEntry current = (DirEntry)iterator.next();
				current.dirIndex = entryCount;
				if (current.entryType == 1) {
					entryCount++;
					storageCount++;
					StorageView view = new StorageView(this, current);
					view.assignSectors();
				}
				else if (current.entryType == 2) {
					entryCount++;
					if (current.size < 4096) {
						smallStreamCount++;
						// Zero-length streams are counted but get no mini sectors.
						if (current.size > 0) {
							current.sectorOffset = miniSectorCount;
							miniSectorCount += (current.size + 63) / 64;
						}
					}
					else {
						largeStreamCount++;
						current.sectorOffset = largeSectorCount;
						largeSectorCount += (current.size + 511) / 512;
					}
				}
			}
		}
		
		/**
		 * Writes regular-sized stream contents in assignSectors order, each padded with 0xFF bytes
		 * to a 512-byte boundary, so each stream starts at its assigned sector.
		 */
		private void writeStreamData(WritableStream target) throws IOException {
			Iterator iterator = new EntryIterator(this, 3, false);
			while(iterator.hasNext()) {
				DirEntry current = (DirEntry)iterator.next();
				if (current.entryType == 1) {
					StorageView view = new StorageView(this, current);
					view.writeStreamData(target);
				}
				else if (current.entryType == 2) {
					if (current.size >= 4096) {
						if (current.stream != null) {
							current.stream.setPosition(0);
							current.stream.copyTo(target);
						}
						else {
							padTo(target, current.size, (byte)-1);
						}

						padTo(target, 512, (byte)-1);						
					}						
				}
			}
		}
		
		/**
		 * Same pass for streams of 1 to 4095 bytes, padded to 64-byte mini sectors; these bytes
		 * form the new mini stream.
		 */
		private void writeSmallStreamData(WritableStream target) throws IOException {
			Iterator iterator = new EntryIterator(this, 3, false);
			while(iterator.hasNext()) {
				DirEntry current = (DirEntry)iterator.next();
				if (current.entryType == 1) {
					StorageView view = new StorageView(this, current);
					view.writeSmallStreamData(target);
				}
				else if (current.entryType == 2) {
					if ((current.size > 0) && (current.size < 4096)) {
						if (current.stream != null) {
							current.stream.setPosition(0);
							current.stream.copyTo(target);
						}
						else {
							padTo(target, current.size, (byte)-1);
						}
						padTo(target, 64, (byte)-1);
					}						
				}
			}
		}
		
		/**
		 * Writes mini FAT chains for the same streams in the same order. Their sectors are
		 * contiguous, so each entry points at the next index: a 130-byte stream starting at mini
		 * sector 0 writes 1, 2, -2 and leaves miniFatIndex at 3.
		 */
		private void writeMiniFat(WritableStream target) throws IOException {
			Iterator iterator = new EntryIterator(this, 3, false);
			while(iterator.hasNext()) {
				DirEntry current = (DirEntry)iterator.next();
				if (current.entryType == 1) {
					StorageView view = new StorageView(this, current);
					view.writeMiniFat(target);
				}
				else if (current.entryType == 2) {
					if ((current.size > 0) && (current.size < 4096)) {
						int maxSector = (current.size + 63)/64;
						for(int i=0; i < (maxSector-1); i++) {
							miniFatIndex++;
							target.putInt(miniFatIndex);
						}
						miniFatIndex++;
						target.putInt(-2);
					}						
				}
			}
		}
		
		/**
		 * Writes one record in the new layout. Slot links are translated to dirIndex numbers, the
		 * start sector becomes sectorOffset and the position the target's current offset; the
		 * record is force-written and all five fields restored. The root, dirIndex 0, is written
		 * without siblings.
		 */
		private void writeEntry(WritableStream target, DirEntry entry) throws IOException {
			int saveLIndex = entry.leftIndex;
			int saveRIndex = entry.rightIndex;
			int saveCIndex = entry.childIndex;
			int saveStart = entry.startSector;
			long savePosition = entry.position;
			
			if (entry.dirIndex == 0) {
				entry.leftIndex = -1;
				entry.rightIndex = -1;
			}
			
			if ((entry.leftIndex >= 0) && (entry.leftIndex < entries.length) &&
					(entries[entry.leftIndex] != null))
				entry.leftIndex = entries[entry.leftIndex].dirIndex;
			if ((entry.rightIndex >= 0) && (entry.rightIndex < entries.length) &&
					(entries[entry.rightIndex] != null))
				entry.rightIndex = entries[entry.rightIndex].dirIndex;
			if ((entry.childIndex >= 0) && (entry.childIndex < entries.length) &&
					(entries[entry.childIndex] != null))
				entry.childIndex = entries[entry.childIndex].dirIndex;
			entry.startSector = entry.sectorOffset;
			entry.position = target.getPosition();
			entry.writeEntry(target, true);
			
			entry.leftIndex = saveLIndex;
			entry.rightIndex = saveRIndex;
			entry.childIndex = saveCIndex;
			entry.startSector = saveStart;
			entry.position = savePosition;
		}
		
		/**
		 * Writes each record, then a storage's contents right after it, matching assignSectors
		 * numbering.
		 */
		private void writeDirectoryEntries(WritableStream target) throws IOException {
			Iterator iterator = new EntryIterator(this, 3, false);
			while(iterator.hasNext()) {
				DirEntry current = (DirEntry)iterator.next();
				writeEntry(target, current);
				if (current.entryType == 1) {
					StorageView view = new StorageView(this, current);
					view.writeDirectoryEntries(target);
				}
			}
		}

		/**
		 * FAT chains for regular-sized streams, contiguous as in writeMiniFat.
		 */
		private void writeFat(WritableStream target) throws IOException {
			Iterator iterator = new EntryIterator(this, 3, false);
			while(iterator.hasNext()) {
				DirEntry current = (DirEntry)iterator.next();
				if (current.entryType == 1) {
					StorageView view = new StorageView(this, current);
					view.writeFat(target);
				}
				else if (current.entryType == 2) {
					if (current.size >= 4096) {
						int maxSector = ((current.size+511)/512);
						for(int i=0; i < (maxSector-1); i++) {
							fatIndex++;
							target.putInt(fatIndex);
						}
						fatIndex++;
						target.putInt(-2);
					}						
				}
			}
		}
		
		/**
		 * Writes pad bytes up to the next multiple of padValue: at offset 1300 with 512, 1300 %
		 * 512 = 276, so 236 bytes; at a boundary nothing.
		 */
		private void padTo(WritableStream target, int padValue, byte pad) throws IOException {
			long pos = target.getPosition();
			int remainder = (int)(pos % padValue);
			remainder = (padValue - remainder) % padValue;
			while(remainder > 0) {
				target.putByte(pad);
				remainder--;
			}
		}
		
		
		/**
		 * Writes a compact copy of the tree as a new docfile, with sectors after the header in
		 * this order: regular stream data, mini stream, mini FAT, directory, FAT, then DIFAT.
		 * assignSectors counts sizes first, and every later pass uses the same traversal, so
		 * assigned sectors and indices match what is written.
		 */
		@Override
		public void persistToDocfile(WritableStream target) throws IOException {
			largeStreamCount = 0;
			largeSectorCount = 0;
			smallStreamCount = 0;
			miniSectorCount = 0;
			storageCount = 1;
			entryCount = 1;
			entry.dirIndex = 0;
			
			this.assignSectors();
			DocfileHeader newHeader = new DocfileHeader();
			newHeader.stream = target;
			newHeader.headerPosition = 0;
			newHeader.signature = new int[] {208, 207, 17, 224, 161, 177, 26, 225};
			newHeader.clsid = new int[16];
			newHeader.dllVersion = 62;
			newHeader.byteOrder = 3;
			newHeader.sectorShift = 65534;
			// Values the growth code reads back: miniSectorShift 9 gives 512-byte sectors,
			// reserved1 6 gives 64-byte mini sectors, and miniFatStartBlock 4096 is the size
			// cutoff setSize compares with.
			newHeader.miniSectorShift = 9;
			newHeader.reserved1 = 6;
			newHeader.bbdBlockCount = 0;
			newHeader.rootStartBlock = 0;
			newHeader.reserved4 = new int[4];
			newHeader.miniFatStartBlock = 64*64;
			newHeader.miniFatBlockCount = 0;
			newHeader.difatStartBlock = 0;
			newHeader.difatBlockCount = 0;
			newHeader.xbdCount = 0;
			
			// Sectors other than FAT and DIFAT: stream sectors, mini stream sectors (8 mini
			// sectors each), mini FAT sectors (128 entries each) and directory sectors (4 records
			// each).
			int bodySects = largeSectorCount;
			bodySects += (miniSectorCount+7)/8;
			bodySects += (miniSectorCount+127)/128;
			int totalEntries = storageCount+largeStreamCount+smallStreamCount;
			bodySects += ((totalEntries+3)/4);
			
			int bddEntries = 0;
			int xdrEntries = 0;
			int xdrPos = 0;

			// Count FAT sectors: each covers 127 sectors besides itself, or 126 when it also needs
			// a DIFAT sector, as the 110th, 237th and so on do. With 300 body sectors, 127 + 127 +
			// 127 reaches 381 after 3 FAT sectors and no DIFAT.
			while(xdrPos < bodySects) {
				if ((bddEntries >= 109) && ((bddEntries-109) % 127 == 0)) {
					xdrEntries++;
					xdrPos += 126;
				} else 
					xdrPos += 127;
				bddEntries++;
			}			
			
			int dataSects = bodySects + bddEntries + xdrEntries;
			
			newHeader.bbdBlockCount = bddEntries;
			// The directory's first sector follows streams, mini stream and mini FAT; the mini FAT
			// start is -2 when there are no mini sectors.
			newHeader.rootStartBlock = largeSectorCount+(miniSectorCount+7)/8+(miniSectorCount+127)/128;
			if ((miniSectorCount+127)/128 > 0)
				newHeader.miniFatBlockCount = largeSectorCount+(miniSectorCount+7)/8;
			else
				newHeader.miniFatBlockCount = -2;
			
			// difatStartBlock holds the mini FAT sector count, and difatBlockCount the first DIFAT
			// sector, right after the FAT sectors, or -2.
			newHeader.difatStartBlock = (miniSectorCount+127)/128;
			if (xdrEntries > 0)
				newHeader.difatBlockCount = largeSectorCount+(miniSectorCount+7)/8+(miniSectorCount+127)/128+(totalEntries+3)/4 + (bddEntries);
			else
				newHeader.difatBlockCount = -2;
			newHeader.xbdCount = xdrEntries;
			
			long pos = target.getPosition();
			newHeader.writeData();

			// First FAT sector index; the header lists up to 109 of them, and padTo fills the
			// unused slots with 0xFF bytes, which read as -1.
			int bbdList = largeSectorCount+(miniSectorCount+7)/8+(miniSectorCount+127)/128+(totalEntries+3)/4;
			for (int i=0; i < 109; i++) {
				if (i < bddEntries) {
					target.putInt(bbdList+i);
				}
			}
			padTo(target, 512, (byte)-1);
			pos = target.getPosition();
			this.writeStreamData(target);
			pos = target.getPosition();
			this.writeSmallStreamData(target);
			pos = target.getPosition();
			padTo(target, 512, (byte)-1);
			pos = target.getPosition();
			miniFatIndex = 0;
			this.writeMiniFat(target);
			pos = target.getPosition();
			padTo(target, 512, (byte)-1);
			pos = target.getPosition();
			// The mini FAT must have one entry per assigned mini sector.
			if (miniFatIndex != miniSectorCount)
				throw new TransformException("Error writing mini Fat");
			// The root record is written with type 5, the mini stream size in whole sectors and
			// its first sector, -2 when empty; 10 mini sectors give (10+7)/8 = 2 sectors, 1024
			// bytes. Its real fields are restored after.
			int saveSize = entry.size;
			String saveName = entry.name;
			int saveType = entry.entryType;
			entry.dirIndex = 0;
			if ((miniSectorCount+7)/8 > 0) {
				entry.sectorOffset = largeSectorCount;
			}
			else {
				entry.sectorOffset = -2;
			}
			entry.size = ((miniSectorCount+7)/8) * 512;
			entry.name = entries[0].name;
			entry.entryType = 5;
			this.writeEntry(target, entry);						
			entry.size = saveSize;
			entry.name = saveName;
			entry.entryType = (byte)saveType;
			this.writeDirectoryEntries(target);
			pos = target.getPosition();
			// Fill the last directory sector with empty records: zeros with the three links at
			// bytes 68 to 79 set to 0xFF, which read as -1. With 6 records, 2 are added.
			int remainder = (4 - totalEntries%4) % 4;
			
			while(remainder > 0) {
				for(int i=0; i < 68; i++)
					target.putByte((byte)0x0);
				for(int i=0; i < 12; i++)
					target.putByte((byte)-1);
				for(int i=0; i < 48; i++)
					target.putByte((byte)0x0);
				remainder--;
			}
			pos = target.getPosition();
			fatIndex = 0;
			this.writeFat(target);
			pos = target.getPosition();
			// Each check compares the running FAT position with the sectors the layout counted.
			if (fatIndex != largeSectorCount)
				throw new TransformException("Error writing Fat (Stream Sects)");
			// Chains for the mini stream, mini FAT and directory follow in layout order; FAT
			// sectors are then marked -3 and DIFAT sectors -4.
			if ((miniSectorCount+7)/8 > 0) {
				for(int i=0; i < (((miniSectorCount+7)/8)-1); i++) {
					fatIndex++;
					target.putInt(fatIndex);
				}
				fatIndex++;
				target.putInt(-2);				
			}
			pos = target.getPosition();
			if (fatIndex != (largeSectorCount+(miniSectorCount+7)/8))
				throw new TransformException("Error writing Fat (MiniStream Sects)");
			if ((miniSectorCount+127)/128 > 0) {
				for(int i=0; i < (((miniSectorCount+127)/128)-1); i++) {
					fatIndex++;
					target.putInt(fatIndex);
				}
				fatIndex++;
				target.putInt(-2);				
			}
			pos = target.getPosition();
			if (((totalEntries+3)/4) > 0) {
				for(int i=0; i < (((totalEntries+3)/4)-1); i++) {
					fatIndex++;
					target.putInt(fatIndex);
				}
				fatIndex++;
				target.putInt(-2);				
			}
			pos = target.getPosition();
			for(int i=0; i < (bddEntries); i++) {
				fatIndex++;
				target.putInt(-3);
			}
			pos = target.getPosition();
			for(int i=0; i < (xdrEntries); i++) {
				fatIndex++;
				target.putInt(-4);
			}				

			pos = target.getPosition();
			
			// Remaining entries of the last FAT sector become 0xFF bytes, read as free.
			padTo(target, 512, (byte)-1);
			pos = target.getPosition();
			// Each DIFAT sector lists the next 127 FAT sectors after the 109 in the header, fills
			// the rest with -1 and ends with a link. fatIndex now equals the total sector count:
			// with 400 sectors and 2 DIFAT sectors, the first links to 399.
			for(int i=0; i < xdrEntries; i++) {
				int index = 109 + i*127;
				int j = 0;
				while((j < 127) && (index < bddEntries)) {
					target.putInt(bbdList+index);
					index++;
					j++;
				}
				while(j < 127) {
					target.putInt(-1);
					j++;
				}
				//the difat sectors are the last xdrEntries sectors of the file
				if ((i+1) < xdrEntries)
					target.putInt(fatIndex-xdrEntries+i+1);
				else
					target.putInt(-2);
			}
			pos = target.getPosition();
		}
	
		
		/**
		 * In-order walk of one sibling tree, from the leftmost record under the view's child
		 * through each successor. A record passes when entryType & typeMask equals entryType, so
		 * type 5 never passes mask 3, while type 0 passes any mask.
		 */
		private class EntryIterator implements Iterator {

			//typeMask: 1 storages, 2 streams, 3 both
			private int typeMask;
			private boolean namesOnly;
			private DirEntry current = null;
			private Storage owner;
			
			EntryIterator(Storage owner, int typeMask, boolean namesOnly) {
				this.owner = owner;
				this.typeMask = typeMask;
				this.namesOnly = namesOnly;
				current = StorageView.this.entry.getChild();
				while((current != null) && (current.getLeft() != nullEntry))
					current = current.getLeft();
				// Skip to the first record that passes the mask.
				if ((current != null) && (current != nullEntry) && ((current.entryType & typeMask) != current.entryType))
					advance();
			}
			
			
			@Override
			public void remove() {
				throw new UnsupportedOperationException("DFEntry Iterator does not support remove");
			}

			@Override
			public boolean hasNext() {
				if ((current == null) || (current == nullEntry))
					return false;
				return true;
			}

			
			/**
			 * Advances first so current already points at the next match; the form of the result
			 * depends on namesOnly and typeMask.
			 */
			@Override
			public Object next() {
				DirEntry priorItem = current;
				if ((priorItem == null) || (priorItem == nullEntry))
					return null;
				advance();
				if (namesOnly)
					return priorItem.name;
				
				if ((priorItem.entryType == 1)  && (typeMask == 1))
					return new StorageView(owner, priorItem);
				if ((priorItem.entryType == 2) && (typeMask == 2))
					return priorItem.stream;
				if (((priorItem.entryType & typeMask) == priorItem.entryType) && (typeMask == 3))
					return priorItem;
				return null;
			}
			
			/**
			 * Successor step: the leftmost record of the right subtree, or else climb past
			 * right-child links and take the parent; nullEntry or null ends the walk. Repeats
			 * until a record passes the mask.
			 */
			private void advance() {
				while(true) {
					if ((current == null) || (current == nullEntry))
						return;
					if (current.getRight() != nullEntry) {
						current = current.getRight();			
						while((current != null) && (current.getLeft() != nullEntry))
							current = current.getLeft();
					} else {
						//Go back up until we are no longer a RightChild
						//This is the equivalent of the left-most node that 
						//follows the one to our right.  If we get a null entry
						//we have reached the end of iteration. 
						while((current != null) && current.isRightChild())
							current = current.getParent();
						if (current != null)
							current = current.getParent();
					}
					
					if ((current == null) || (current == nullEntry) || ((current.entryType & typeMask) == current.entryType))
						return;
				}
			}							
		}
	}
	
	
	/**
	 * Runs queued zero-fill jobs and the tail scrubber on every call, then flushes dirty directory
	 * records to their original positions, once per instance.
	 */
	@Override
	public void writeData() throws IOException {
		if (pendingWriters != null) {
			for(DataWriter writer : pendingWriters) {
				writer.writeData();
			}
		}				
		if (scrubber != null)
			scrubber.writeData();
		if (dataWritten)
			return;
		for(int i=0; i < entries.length; i++) {
			if (entries[i] != null) {
				if (entries[i].dirty)
					entries[i].writeData();
			}
		}
		dataWritten = true;
	}
	
	/**
	 * Zeroes one sectorSize block of the document stream at the given offset when run.
	 */
	public class ZeroFiller implements DataWriter {
		private long position;
		
		public ZeroFiller(long position) {
			this.position = position;
		}
		
		@Override
		public void writeData() throws IOException {
			documentStream.setPosition(position);
			for (long i=0; i < sectorSize; i++)
				documentStream.putByte((byte)0);
		}
		
	}
}
