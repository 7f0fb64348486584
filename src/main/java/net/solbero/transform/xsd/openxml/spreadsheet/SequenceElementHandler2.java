package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Per-element cursor state for a sequence of optional children, each of which may appear at most
 * once and in a fixed order, followed by an optional extLst.
 */
public final class SequenceElementHandler2 implements Cloneable, CursorState {
	final MsooxSpreadsheetTransform transform;
	public XmlCursor reader;
	public boolean pending;
	public boolean modified;
	@SuppressWarnings("unused")
	private boolean ready = false;

	public SequenceElementHandler2(MsooxSpreadsheetTransform transform) {
		this.transform = transform;
	}
	
	public SequenceElementHandler2() {
		transform = null;
	}
	
	/**
	 * Reading data only clears the pending flag; this element carries no attribute data to parse.
	 */
	public final void readData(XmlCursor reader) throws IOException {
		this.pending = false;
	}

	public boolean isModified() {
		return modified;
	}

	/**
	 * Only acts when a pending edit exists, so repeated calls are harmless; pending is cleared
	 * before the buffer is protected so a second call returns at once.
	 */
	public final void unbind() throws IOException {
		if (!this.pending) {
			return;
		}

		this.pending = false;
		XmlCursor reader = this.reader;

		ElementInfo info = reader.levels[reader.elementLevel].element;
		ElementInfo temp;

		ParseState state = reader.levels[reader.elementLevel];
		{
			temp = state.element;
		}
		ElementInfo elem = reader.levels[reader.elementLevel].element;
		// The element's buffer is protected before marking so that later reads do not overwrite
		// text that the marked element still refers to.
		reader.protectBuffer(elem.buf);
		this.markElement(reader, temp, info);
	}

	/**
	 * Rebuilds the element name in its own buffer: the local name starts at offset 0 and, when a
	 * prefix is needed, it is appended after the name, so prefixOffset equals the local name
	 * length.
	 */
	public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String localname, ElementInfo element) throws IOException {

		element.reset();
		element.elementOffset = 0;
		element.buf.append(localname);
		element.elementLength = element.buf.length();
		element.elementNamespace = ns;

		// A namespace equal to the default namespace needs no prefix, so prefixLength 0 means the
		// name is written unprefixed.
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		}
		else {
			String prefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			// For example, with localname "row" and prefix "x", elementLength is 3, prefixOffset
			// is 3 and prefixLength is 1.
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}

		this.markElement(lookup, resolver, element);
	}

	/**
	 * Marking as modified drops every attribute, so a rewritten element is emitted with none.
	 */
	public final void markElement(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
		element.modified = true;
		
		
		element.attributeCount = 0;
	}
	
	/**
	 * The clone shares the transform but never the cursor, so a copy must be bound again through
	 * sendEvent before use.
	 */
	@Override
	public final Object clone() {
		try {
			SequenceElementHandler2 cloned = (SequenceElementHandler2) super.clone();
			cloned.reader = null;
			return cloned;
		}
		catch(CloneNotSupportedException e) {
			// can't happen
			throw new Error("Can't happen???");
		}
	}
	
	public void setVariables(XmlCursor reader) throws IOException {
	}


	/**
	 * Binds this state to the cursor before dispatching, because unbind and resolveRef read the
	 * cursor saved here.
	 */
	public final void sendEvent(XmlCursor reader) throws IOException {

		this.reader = reader;
		ParseState level = reader.levels[reader.elementLevel];

		ElementEventListener nsHandler = 
			reader.getEventHandler(XmlNamespace.openxml_spreadsheet);

		// A registered spreadsheet handler gets the start event along with this state and is
		// recorded on the level so that the end event can reach it; otherwise the generic listener
		// receives a plain start.
		if (nsHandler != null) {
			((SpreadsheetEventHandler)nsHandler).handle(level.elementId, level.element, this);
			level.namespaceHandler = nsHandler;
		}
		else {
			reader.eventHandler.startElement(level.element);
		}

	}

	public final void sendEndEvent(XmlCursor reader) throws IOException {
		ParseState level = reader.levels[reader.elementLevel];

		ElementEventListener nsHandler = 
			reader.getEventHandler(XmlNamespace.openxml_spreadsheet);

		if (nsHandler != null) {
			((SpreadsheetEventHandler)nsHandler).endSequenceElementHandler2(level.elementId, level.element);
		}
		else {
			reader.eventHandler.endElement(level.element);
		}

	}
	
	/**
	 * Always reports that no reference is available, after making the bound cursor active again;
	 * the reader argument is ignored.
	 */
	public boolean resolveRef(XmlCursor reader, int mark, StreamState state) throws IOException {
		XmlCursor active = this.reader;
		boolean available = false;
		this.reader = active;
		this.reader.makeActive();
		return available;
	}

	/**
	 * Returns 0 when the parent ends or no child can be read; otherwise returns the delay from
	 * setupElement for the accepted child.
	 */
	public final int moveNextChild(XmlCursor reader) throws IOException {
		int delay = -1;
		ParseState level = reader.levels[reader.elementLevel];
		// see if this element can have children at all
		if (reader.levels[reader.elementLevel-1].element.elementEmpty) {
			return 0;
		}
		// read the next child, verifying all model group qnames
		ElementInfo sibling = reader.readElementWithMC(this.transform, false,
			17612, 17613, 17614);
		// no child could be read
		if (sibling == null) { return 0; }
		// From here on the state is a position in the content model; states 4 to 13 each accept
		// the next optional child or skip to the following state.
		level.inPreorder = false;
		// loop until the move is complete
		while (delay < 0) {
			// advance through the content model state by state
			switch (level.elementState) {
			case 0:
				// only the end of the parent is valid here
				if (sibling != ElementInfo.NOELEMENT)
				{
					sibling = reader.invalidElement(sibling, 17612, 17613, 17614);
					continue;
				}
				delay = 0;
				continue;
			case 1:
				// possible sequence error, enter recovery
				level.recoveryState = 2;
				level.recoveryIndex = 0;
				break;
			case 2:
			case 3:
				break;
			case 4:
				// optional element 3282
				if (sibling.elementKind != 3282)
				{
					level.elementIndex = level.saveCount2;
					level.elementState = 5;
					continue;
				}
				// Check the end state
				if (sibling == ElementInfo.NOELEMENT)
				{
					// invalid ending either in this child or later
					if (reader.hasLogger()) {
						reader.getLogger().logWarning(
							"The element '" +
							reader.getFullPath() +
							"' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					// Okay, we are done here
					level.elementState = 0;
					continue;
				}
				// Verify that we are really sitting on the right element
				if (sibling.elementKind != 3282)
				{
					sibling = reader.invalidElement(sibling, 17612, 17613, 17614);
					continue;
				}
				if (!sibling.qualified)
				{
					sibling = reader.invalidElement(sibling, 17612, 17613, 17614);
					continue;
				}
				// The state moves past this slot before the child is set up, so one occurrence is
				// accepted at most and the following child is tested against the next slot.
				level.elementState = 5;
				delay = reader.setupElement(3282, this.transform.fontsType);
				continue;
			case 5:
				// optional element 3283
				if (sibling.elementKind != 3283)
				{
					level.elementIndex = level.saveCount2;
					level.elementState = 6;
					continue;
				}
				// Check the end state
				if (sibling == ElementInfo.NOELEMENT)
				{
					// invalid ending either in this child or later
					if (reader.hasLogger()) {
						reader.getLogger().logWarning(
							"The element '" +
							reader.getFullPath() +
							"' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					// Okay, we are done here
					level.elementState = 0;
					continue;
				}
				// Verify that we are really sitting on the right element
				if (sibling.elementKind != 3283)
				{
					sibling = reader.invalidElement(sibling, 17612, 17613, 17614);
					continue;
				}
				if (!sibling.qualified)
				{
					sibling = reader.invalidElement(sibling, 17612, 17613, 17614);
					continue;
				}
				level.elementState = 6;
				delay = reader.setupElement(3283, this.transform.fillsType);
				continue;
			case 6:
				// optional element 3284
				if (sibling.elementKind != 3284)
				{
					level.elementIndex = level.saveCount2;
					level.elementState = 7;
					continue;
				}
				// Check the end state
				if (sibling == ElementInfo.NOELEMENT)
				{
					// invalid ending either in this child or later
					if (reader.hasLogger()) {
						reader.getLogger().logWarning(
							"The element '" +
							reader.getFullPath() +
							"' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					// Okay, we are done here
					level.elementState = 0;
					continue;
				}
				// Verify that we are really sitting on the right element
				if (sibling.elementKind != 3284)
				{
					sibling = reader.invalidElement(sibling, 17612, 17613, 17614);
					continue;
				}
				if (!sibling.qualified)
				{
					sibling = reader.invalidElement(sibling, 17612, 17613, 17614);
					continue;
				}
				level.elementState = 7;
				delay = reader.setupElement(3284, this.transform.bordersType);
				continue;
			case 7:
				// optional element 3285
				if (sibling.elementKind != 3285)
				{
					level.elementIndex = level.saveCount2;
					level.elementState = 8;
					continue;
				}
				// Check the end state
				if (sibling == ElementInfo.NOELEMENT)
				{
					// invalid ending either in this child or later
					if (reader.hasLogger()) {
						reader.getLogger().logWarning(
							"The element '" +
							reader.getFullPath() +
							"' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					// Okay, we are done here
					level.elementState = 0;
					continue;
				}
				// Verify that we are really sitting on the right element
				if (sibling.elementKind != 3285)
				{
					sibling = reader.invalidElement(sibling, 17612, 17613, 17614);
					continue;
				}
				if (!sibling.qualified)
				{
					sibling = reader.invalidElement(sibling, 17612, 17613, 17614);
					continue;
				}
				level.elementState = 8;
				delay = reader.setupElement(3285, this.transform.cellStyleXfsType);
				continue;
			case 8:
				// optional element 3286
				if (sibling.elementKind != 3286)
				{
					level.elementIndex = level.saveCount2;
					level.elementState = 9;
					continue;
				}
				// Check the end state
				if (sibling == ElementInfo.NOELEMENT)
				{
					// invalid ending either in this child or later
					if (reader.hasLogger()) {
						reader.getLogger().logWarning(
							"The element '" +
							reader.getFullPath() +
							"' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					// Okay, we are done here
					level.elementState = 0;
					continue;
				}
				// Verify that we are really sitting on the right element
				if (sibling.elementKind != 3286)
				{
					sibling = reader.invalidElement(sibling, 17612, 17613, 17614);
					continue;
				}
				if (!sibling.qualified)
				{
					sibling = reader.invalidElement(sibling, 17612, 17613, 17614);
					continue;
				}
				level.elementState = 9;
				delay = reader.setupElement(3286, this.transform.cellXfsType);
				continue;
			case 9:
				// optional element 3287
				if (sibling.elementKind != 3287)
				{
					level.elementIndex = level.saveCount2;
					level.elementState = 10;
					continue;
				}
				// Check the end state
				if (sibling == ElementInfo.NOELEMENT)
				{
					// invalid ending either in this child or later
					if (reader.hasLogger()) {
						reader.getLogger().logWarning(
							"The element '" +
							reader.getFullPath() +
							"' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					// Okay, we are done here
					level.elementState = 0;
					continue;
				}
				// Verify that we are really sitting on the right element
				if (sibling.elementKind != 3287)
				{
					sibling = reader.invalidElement(sibling, 17612, 17613, 17614);
					continue;
				}
				if (!sibling.qualified)
				{
					sibling = reader.invalidElement(sibling, 17612, 17613, 17614);
					continue;
				}
				level.elementState = 10;
				delay = reader.setupElement(3287, this.transform.cellStylesType);
				continue;
			case 10:
				// optional element 3288
				if (sibling.elementKind != 3288)
				{
					level.elementIndex = level.saveCount2;
					level.elementState = 11;
					continue;
				}
				// Check the end state
				if (sibling == ElementInfo.NOELEMENT)
				{
					// invalid ending either in this child or later
					if (reader.hasLogger()) {
						reader.getLogger().logWarning(
							"The element '" +
							reader.getFullPath() +
							"' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					// Okay, we are done here
					level.elementState = 0;
					continue;
				}
				// Verify that we are really sitting on the right element
				if (sibling.elementKind != 3288)
				{
					sibling = reader.invalidElement(sibling, 17612, 17613, 17614);
					continue;
				}
				if (!sibling.qualified)
				{
					sibling = reader.invalidElement(sibling, 17612, 17613, 17614);
					continue;
				}
				level.elementState = 11;
				delay = reader.setupElement(3288, this.transform.dxfsType);
				continue;
			case 11:
				// optional element 3289
				if (sibling.elementKind != 3289)
				{
					level.elementIndex = level.saveCount2;
					level.elementState = 12;
					continue;
				}
				// Check the end state
				if (sibling == ElementInfo.NOELEMENT)
				{
					// invalid ending either in this child or later
					if (reader.hasLogger()) {
						reader.getLogger().logWarning(
							"The element '" +
							reader.getFullPath() +
							"' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					// Okay, we are done here
					level.elementState = 0;
					continue;
				}
				// Verify that we are really sitting on the right element
				if (sibling.elementKind != 3289)
				{
					sibling = reader.invalidElement(sibling, 17612, 17613, 17614);
					continue;
				}
				if (!sibling.qualified)
				{
					sibling = reader.invalidElement(sibling, 17612, 17613, 17614);
					continue;
				}
				level.elementState = 12;
				delay = reader.setupElement(3289, this.transform.tableStylesType);
				continue;
			case 12:
				// optional element 3290
				if (sibling.elementKind != 3290)
				{
					level.elementIndex = level.saveCount2;
					level.elementState = 13;
					continue;
				}
				// Check the end state
				if (sibling == ElementInfo.NOELEMENT)
				{
					// invalid ending either in this child or later
					if (reader.hasLogger()) {
						reader.getLogger().logWarning(
							"The element '" +
							reader.getFullPath() +
							"' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					// Okay, we are done here
					level.elementState = 0;
					continue;
				}
				// Verify that we are really sitting on the right element
				if (sibling.elementKind != 3290)
				{
					sibling = reader.invalidElement(sibling, 17612, 17613, 17614);
					continue;
				}
				if (!sibling.qualified)
				{
					sibling = reader.invalidElement(sibling, 17612, 17613, 17614);
					continue;
				}
				level.elementState = 13;
				delay = reader.setupElement(3290, this.transform.colorsType);
				continue;
			case 13:
				// <extLst>
				if (sibling.elementKind != 2003)
				{
					level.elementIndex = level.saveCount2;
					level.elementState = 0;
					continue;
				}
				// Check the end state
				if (sibling == ElementInfo.NOELEMENT)
				{
					// invalid ending either in this child or later
					if (reader.hasLogger()) {
						reader.getLogger().logWarning(
							"The element '" +
							reader.getFullPath() +
							"' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					// Okay, we are done here
					level.elementState = 0;
					continue;
				}
				// Verify that we are really sitting on the right element
				if (sibling.elementKind != 2003)
				{
					sibling = reader.invalidElement(sibling, 17612, 17613, 17614);
					continue;
				}
				if (!sibling.qualified)
				{
					sibling = reader.invalidElement(sibling, 17612, 17613, 17614);
					continue;
				}
				level.elementState = 0;
				delay = reader.setupElement(2003, this.transform.extensionListType);
				continue;
			default:
				// something went wrong, get out
				reader.levels[reader.elementLevel].elementState = 0;
				continue;
			}
			// start of the sequence: optional element 3281
			if (sibling.elementKind != 3281)
			{
				level.elementIndex = level.saveCount2;
				level.elementState = 4;
				continue;
			}
			// Check the end state
			if (sibling == ElementInfo.NOELEMENT)
			{
				// invalid ending either in this child or later
				if (reader.hasLogger()) {
					reader.getLogger().logWarning(
						"The element '" +
						reader.getFullPath() +
						"' ended invalidly");
				}
				if (reader.hasScrubContext()) {
					reader.getScrubContext().hasInvalidXML = true;
				}
				// Okay, we are done here
				level.elementState = 0;
				continue;
			}
			// Verify that we are really sitting on the right element
			if (sibling.elementKind != 3281)
			{
				sibling = reader.invalidElement(sibling, 17612, 17613, 17614);
				continue;
			}
			if (!sibling.qualified)
			{
				sibling = reader.invalidElement(sibling, 17612, 17613, 17614);
				continue;
			}
			level.elementState = 4;
			delay = reader.setupElement(3281, this.transform.numFmtsType);
		}
		return delay;
	}
}
