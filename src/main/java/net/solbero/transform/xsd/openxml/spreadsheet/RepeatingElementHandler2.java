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
 * Per-element cursor state for one or more repeated calcCell children followed by an optional
 * extLst, counting occurrences in level.elementIndex.
 */
public final class RepeatingElementHandler2 implements Cloneable, CursorState {
	final MsooxSpreadsheetTransform transform;
	public XmlCursor reader;
	public boolean pending;
	public boolean modified;
	@SuppressWarnings("unused")
	private boolean initialized = false;
	public RepeatingElementHandler2(MsooxSpreadsheetTransform transform) {
		this.transform = transform;
	}
	
	public RepeatingElementHandler2() {
		transform = null;
	}
	
	public final void readData(XmlCursor reader) throws IOException {
		this.pending = false;
	}

	public boolean isModified() {
		return modified;
	}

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
		reader.protectBuffer(elem.buf);
		this.markElement(reader, temp, info);
	}
	
	public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String localname, ElementInfo element) throws IOException {

		element.reset();
		element.elementOffset = 0;
		element.buf.append(localname);
		element.elementLength = element.buf.length();
		element.elementNamespace = ns;

		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		}
		else {
			String prefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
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
			RepeatingElementHandler2 cloned = (RepeatingElementHandler2) super.clone();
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
	
	public final void sendEvent(XmlCursor reader) throws IOException {


		this.reader = reader;
		ParseState level = reader.levels[reader.elementLevel];

		ElementEventListener nsHandler = 
			reader.getEventHandler(XmlNamespace.openxml_spreadsheet);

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
			((SpreadsheetEventHandler)nsHandler).endRepeatingElementHandler2(level.elementId, level.element);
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
		ElementInfo info = reader.readElementWithMC(this.transform, false,
			17612, 17613, 17614);
		// no child could be read
		if (info == null) { return 0; }
		level.inPreorder = false;
		// loop until the move is complete
		while (delay < 0) {
			// advance through the content model state by state
			switch (level.elementState) {
			case 0:
				// only the end of the parent is valid here
				if (info != ElementInfo.NOELEMENT)
				{
					info = reader.invalidElement(info, 17612, 17613, 17614);
					continue;
				}
				delay = 0;
				continue;
			case 1:
				// possible sequence error in state
				level.recoveryState = 2;
				level.recoveryIndex = 0;
				break;
			case 2:
			case 3:
					break;
			case 4:
				// one more occurrence seen
				level.elementIndex++;
			case 5:
				// repeated element 2120
				if (level.elementIndex >= 1
					&& info.elementKind != 2120)
				{
					// Okay, we moved past the end of this one
					// and have a sibling that is out of sequence
					level.elementIndex = level.saveCount2;
					level.elementState = 6;
					continue;
				}
				// Check the end state of the grandchild
				if (info == ElementInfo.NOELEMENT)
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
				if (info.elementKind != 2120)
				{
					info = reader.invalidElement(info, 17612, 17613, 17614);
					continue;
				}
				// the element must be qualified
				if (!info.qualified)
				{
					info = reader.invalidElement(info, 17612, 17613, 17614);
					continue;
				}
				level.elementState = 4;
				delay = reader.setupElement(2120, this.transform.calcCell);
				continue;
			case 6:
				// <extLst>
				if (info.elementKind != 2003)
				{
					level.elementIndex = level.saveCount2;
					level.elementState = 0;
					continue;
				}
				// Check the end state
				if (info == ElementInfo.NOELEMENT)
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
				if (info.elementKind != 2003)
				{
					info = reader.invalidElement(info, 17612, 17613, 17614);
					continue;
				}
				if (!info.qualified)
				{
					info = reader.invalidElement(info, 17612, 17613, 17614);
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
			// start of the sequence: begin counting occurrences
			level.saveCount2 = level.elementIndex;
			level.elementIndex = 0;
			level.elementState = 5;

		}
		return delay;
	}
}
