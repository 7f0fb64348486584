package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.ParentedTransform;
import net.solbero.core.StreamRange;

/**
 * Visitor of the docfile structure. StreamCursor reports each element to it: visitX when the element
 * is written, with the record or its value, and endX with the element id when its children are done.
 * Every callback is empty, so a subclass overrides only the elements it needs.
 */
public class DocfileVisitor {

	/**
	 * The transform given at construction, or null when the no-argument constructor was used.
	 */
	private final ParentedTransform parentTransform;

	/**
	 * Builds a visitor with no parent transform, so getParentTransform() returns null.
	 */
	public DocfileVisitor() {
		this(null);
	}

	public DocfileVisitor(ParentedTransform parentTransform) {
		this.parentTransform = parentTransform;
	}

	/**
	 * Returns exactly what the constructor received, which may be null.
	 */
	public ParentedTransform getParentTransform() {
		return parentTransform;
	}

	/**
	 * Each visit call comes before the end call carrying the same id. RootEntry passes itself as
	 * the instance, so fields changed here are what its writeData() later writes back.
	 */
	public void visitSectorTable(int id, SectorTable instance) throws IOException {
	}

	/**
	 * End callbacks get only the element id. A subclass that needs the record at end time must
	 * keep it from the matching visit call, keyed by that id.
	 */
	public void endSectorTable(int id) throws IOException {
	}

	public void visitRootEntry(int id, RootEntry instance) throws IOException {
	}

	public void endRootEntry(int id) throws IOException {
	}

	public void visitDocfileHeader2(int id, DocfileHeader2 instance) throws IOException {
	}

	public void endDocfileHeader2(int id) throws IOException {
	}

	public void visitDirectoryEntry(int id, DirectoryEntry instance) throws IOException {
	}

	public void endDirectoryEntry(int id) throws IOException {
	}

	public void visitStreamDescriptor(int id, StreamDescriptor instance) throws IOException {
	}

	public void endStreamDescriptor(int id) throws IOException {
	}

	public void visitVariableHandler(int id, VariableHandler instance) throws IOException {
	}

	public void endVariableHandler(int id) throws IOException {
	}

	public void visitBlockStreamHandler(int id, BlockStreamHandler instance) throws IOException {
	}

	public void endBlockStreamHandler(int id) throws IOException {
	}

	public void visitSmallIdList(int id, SmallIdList instance) throws IOException {
	}

	public void endSmallIdList(int id) throws IOException {
	}

	public void visitSizedBlobElement(int id, SizedBlobElement instance) throws IOException {
	}

	public void endSizedBlobElement(int id) throws IOException {
	}

	public void visitDocfileHeader(int id, DocfileHeader instance) throws IOException {
	}

	public void endDocfileHeader(int id) throws IOException {
	}

	public void visitBbdLink(int id, BbdLink instance) throws IOException {
	}

	public void endBbdLink(int id) throws IOException {
	}

	public void visitRepeatTransform(int id, RepeatTransform instance) throws IOException {
	}

	public void endRepeatTransform(int id) throws IOException {
	}

	public void visitSectorRange(int id, SectorRange instance) throws IOException {
	}

	public void endSectorRange(int id) throws IOException {
	}

	public void visitStreamRefTransform(int id, StreamRefTransform instance) throws IOException {
	}

	public void endStreamRefTransform(int id) throws IOException {
	}

	public void visitSmallBlockIndex(int id, SmallBlockIndex instance) throws IOException {
	}

	public void endSmallBlockIndex(int id) throws IOException {
	}

	public void visitMiniSectorRange(int id, MiniSectorRange instance) throws IOException {
	}

	public void endMiniSectorRange(int id) throws IOException {
	}

	public void visitEntryIdList(int id, EntryIdList instance) throws IOException {
	}

	public void endEntryIdList(int id) throws IOException {
	}

	public void visitBoundedSubStreamTransform(int id, BoundedSubStreamTransform instance) throws IOException {
	}

	public void endBoundedSubStreamTransform(int id) throws IOException {
	}

	public void visitIndexedLoopHandler(int id, IndexedLoopHandler instance) throws IOException {
	}

	public void endIndexedLoopHandler(int id) throws IOException {
	}

	public void visitRangeHandler(int id, RangeHandler instance) throws IOException {
	}

	public void endRangeHandler(int id) throws IOException {
	}

	public void visitExtendedBlockIndex(int id, ExtendedBlockIndex instance) throws IOException {
	}

	public void endExtendedBlockIndex(int id) throws IOException {
	}

	public void visitSectorIndexField(int id, SectorIndexField instance) throws IOException {
	}

	public void endSectorIndexField(int id) throws IOException {
	}

	public void visitSubStreamTransform(int id, SubStreamTransform instance) throws IOException {
	}

	public void endSubStreamTransform(int id) throws IOException {
	}

	/**
	 * Callbacks for primitive values get the value already read. Numbered variants share a value
	 * type but are separate methods, so overriding visitDouble does not catch Double2 to Double4.
	 */
	public void visitFloat(int id, float value) throws IOException {
	}

	public void endFloat(int id) throws IOException {
	}

	public void visitDouble(int id, double value) throws IOException {
	}

	public void endDouble(int id) throws IOException {
	}

	public void visitDouble2(int id, double value) throws IOException {
	}

	public void endDouble2(int id) throws IOException {
	}

	public void visitDouble3(int id, double value) throws IOException {
	}

	public void endDouble3(int id) throws IOException {
	}

	public void visitDouble4(int id, double value) throws IOException {
	}

	public void endDouble4(int id) throws IOException {
	}

	public void visitShort(int id, short value) throws IOException {
	}

	public void endShort(int id) throws IOException {
	}

	public void visitInt(int id, int value) throws IOException {
	}

	public void endInt(int id) throws IOException {
	}

	public void visitInt2(int id, int value) throws IOException {
	}

	public void endInt2(int id) throws IOException {
	}

	public void visitLong(int id, long value) throws IOException {
	}

	public void endLong(int id) throws IOException {
	}

	public void visitLong2(int id, long value) throws IOException {
	}

	public void endLong2(int id) throws IOException {
	}

	public void visitByte(int id, byte value) throws IOException {
	}

	public void endByte(int id) throws IOException {
	}

	public void visitShort2(int id, short value) throws IOException {
	}

	public void endShort2(int id) throws IOException {
	}

	public void visitInt3(int id, int value) throws IOException {
	}

	public void endInt3(int id) throws IOException {
	}

	public void visitLong3(int id, long value) throws IOException {
	}

	public void endLong3(int id) throws IOException {
	}

	/**
	 * The same holds for arrays: IntArray to IntArray5 and LongArray to LongArray2 each need their
	 * own override.
	 */
	public void visitIntArray(int id, int[] values) throws IOException {
	}

	public void endIntArray(int id) throws IOException {
	}

	public void visitIntArray2(int id, int[] values) throws IOException {
	}

	public void endIntArray2(int id) throws IOException {
	}

	public void visitLongArray(int id, long[] values) throws IOException {
	}

	public void endLongArray(int id) throws IOException {
	}

	public void visitIntArray3(int id, int[] values) throws IOException {
	}

	public void endIntArray3(int id) throws IOException {
	}

	public void visitIntArray4(int id, int[] values) throws IOException {
	}

	public void endIntArray4(int id) throws IOException {
	}

	public void visitIntArray5(int id, int[] values) throws IOException {
	}

	public void endIntArray5(int id) throws IOException {
	}

	public void visitLongArray2(int id, long[] values) throws IOException {
	}

	public void endLongArray2(int id) throws IOException {
	}

	public void visitChar(int id, char value) throws IOException {
	}

	public void endChar(int id) throws IOException {
	}

	/**
	 * The four EncodedString callbacks are likewise distinct. A subclass handling all string
	 * fields must override each one.
	 */
	public void visitEncodedString(int id, EncodedString encstr) throws IOException {
	}

	public void endEncodedString(int id) throws IOException {
	}

	public void visitEncodedString2(int id, EncodedString encstr) throws IOException {
	}

	public void endEncodedString2(int id) throws IOException {
	}

	public void visitEncodedString3(int id, EncodedString encstr) throws IOException {
	}

	public void endEncodedString3(int id) throws IOException {
	}

	public void visitEncodedString4(int id, EncodedString encstr) throws IOException {
	}

	public void endEncodedString4(int id) throws IOException {
	}

	/**
	 * Every callback declares IOException, so an override may fail with it while an element is
	 * reported.
	 */
	public void visitStreamRange(int id, StreamRange instance) throws IOException {
	}

	public void endStreamRange(int id) throws IOException {
	}

}
