/*
 * Handles an element that has no attributes and whose content is a repeatable list of children of
 * kind 3025, each set up with the transform's customChartsheetViewType. moveNextChild drives a
 * state machine kept in the level's ParseState across calls. It returns once a child is set up,
 * and returns 0 at the end. write and unbind emit only the element name, the prefix and an empty
 * attribute list, and the event methods dispatch to a spreadsheet listener or the generic handler.
 */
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

final
public class ChildListHandler
implements CursorState, Cloneable
{
	/**
	 * Must be set before moveNextChild, which passes it to readElementWithMC and reads
	 * customChartsheetViewType from it.
	 */
	final MsooxSpreadsheetTransform transform;
	
	public boolean				modified, dirty;
	public XmlCursor			reader;
	
	private boolean				initialized = false;
	
	//methods
	public ChildListHandler()
	{
		this(null);
	}

	public ChildListHandler(MsooxSpreadsheetTransform mainTransform)
	{
		super();
		transform = mainTransform;
	}
	
	@Override
	public final
	void readData(XmlCursor input)
	throws IOException
	{
		// Nothing is read; dirty is only cleared, so unbind skips work until dirty is set again.
		this.dirty = false;
	}

	/* (non-Javadoc)
	 * @see net.solbero.core.xml.CursorState#isModified()
	 */
	@Override
	public boolean isModified()
	{
		return modified;
	}

	@Override
	public final
	void unbind()
	throws IOException
	{
		if (!dirty)
			return;
		dirty = false;
		XmlCursor output = reader;
		ElementInfo outInfo = output.levels[output.elementLevel].element;
		ElementInfo element = output.levels[output.elementLevel].element;
		output.protectBuffer(outInfo.buf);
		beginContent(output, element, outInfo);
		return;
	}
	
	@Override
	public final void write(TransformLookup output, NamespaceResolver namespaceData, XmlNamespace elementNamespace, String elementName, ElementInfo elementInfo) throws IOException {
		elementInfo.reset();
		elementInfo.elementOffset = 0;
		elementInfo.buf.append(elementName);
		elementInfo.elementLength = elementInfo.buf.length();
		elementInfo.elementNamespace = elementNamespace;

		if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
			elementInfo.prefixLength = 0;
		else {
			String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceData);
			elementInfo.prefixOffset = elementInfo.buf.length();
			elementInfo.buf.append(prefix);
			elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
		}

		beginContent(output, namespaceData, elementInfo);
	}
	
	/**
	 * The element has no attributes, so the pass only marks the info modified and sets
	 * attributeCount to 0.
	 */
	public final void beginContent(TransformLookup output, NamespaceResolver namespaceData, ElementInfo elementInfo)
	throws IOException
	{
		elementInfo.modified = true;		
		ElementInfo.AttributeInfo ai = null;

		// attribute count
		int attributeCount = 0;
		
		elementInfo.attributeCount = (attributeCount);
	}

	@Override
	public final
	void sendEvent(XmlCursor input)
	throws IOException
	{
		reader = input;
		ParseState ps = input.levels[input.elementLevel];
		ElementInfo elementInfo = ps.element;
		ElementEventListener listener =
			input.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (listener != null)
		{
			((SpreadsheetEventHandler) listener).handle(
				ps.elementId,
				elementInfo,
				this);
			ps.namespaceHandler = listener;
		}
		else
			input.eventHandler.startElement(elementInfo);
	}
	
	@Override
	public final
	void sendEndEvent(XmlCursor input)
	throws IOException
	{
		ParseState ps = input.levels[input.elementLevel];
		ElementEventListener listener =
			input.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (listener != null)
		{
			((SpreadsheetEventHandler) listener).endChildListHandler(
				ps.elementId,
				ps.element);
		}
		else
			input.eventHandler.endElement(ps.element);
	}

	@Override
	public final Object clone()
	{
		try
		{
			ChildListHandler result = (ChildListHandler) super.clone();
			result.reader = null;
			return result;
		}
		catch (CloneNotSupportedException e)
		{
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor input)
	throws IOException
	{}

	@Override
	public boolean resolveRef(XmlCursor input, int arg, StreamState ss)
	throws IOException
	{
		input = reader;
		reader.makeActive();
		return false;
	}

	/**
	 * Called once per child: it reads the next element, then loops the switch while rtcode stays
	 * negative. A qualified child of kind 3025 moves to state 4 and returns setupElement's result,
	 * so the next call resumes at state 4 and counts one more child. Any other kind restores
	 * elementIndex from saveCount2 and drops to state 0. Example: two matching children and then a
	 * different element give elementIndex 0, then 1, then the saved value back.
	 */
	@Override
	public final int moveNextChild(XmlCursor input)
	throws IOException
	{
		int rtcode = -1;
		ParseState ps = input.levels[input.elementLevel];
		
		// An empty parent has no children to read, so the list ends at once.
		if (input.levels[input.elementLevel-1].element.elementEmpty)
			return 0;
		
		ElementInfo attr = input.readElementWithMC(transform, false, 17612, 17613, 17614);
		
		// null means the parent's end was reached.
		if (attr == null) // At end of parent
			return 0;
		ps.inPreorder = false;
		// Run the state machine until a child is set up or the end is reached
		while (rtcode < 0)
		{
			switch(ps.elementState)
			{
			case 0:
				if (attr != ElementInfo.NOELEMENT)
				{
					attr = input.invalidElement(attr, 17612, 17613, 17614);
					continue;
				}
				rtcode = 0;
				continue;
			case 1: // Read an element array
				// Entry through state 1 also resets recovery to state 2 and index 0; states 2 and
				// 3 skip that and go straight to the shared setup below.
				ps.recoveryState = 2;
				ps.recoveryIndex = 0;
				break;
			case 2:
			case 3:
				break;
			case 4: // Process an element array
				++ps.elementIndex;
				// fall through
			case 5: // Match the child elements
				// A non-matching kind ends the list: the index saved on entry is restored and
				// state 0 deals with the element.
				if (attr.elementKind != 3025) // Element or end?
				{
					ps.elementIndex = ps.saveCount2;
					ps.elementState = 0;
					continue; // Process end
				}
				else if (attr == ElementInfo.NOELEMENT)
				{
					if (input.hasLogger())
						input.getLogger().logWarning("The element '" + input.getFullPath() +
								"' ended invalidly");
					if (input.hasScrubContext())
						input.getScrubContext().hasInvalidXML = true;
					ps.elementState = 0;
					continue; // Process end
				}
				else if (attr.elementKind == 3025)
				{
					// An unqualified element of the right kind goes through invalidElement, and
					// matching is retried with what it returns.
					if (!attr.qualified)
					{
						attr = input.invalidElement(attr, 17612, 17613, 17614);
						continue; // try again
					}
					ps.elementState = 4;
					rtcode = input.setupElement(3025, transform.customChartsheetViewType);
					continue; // Read element array data
				}
				attr = input.invalidElement(attr, 17612, 17613, 17614);
				continue; //retry
			default:
				// An unknown state restarts the machine at 0.
				input.levels[input.elementLevel].elementState = 0;
				continue;
			}
			// States 1 to 3: start matching the element array
			ps.saveCount2 = ps.elementIndex;
			ps.elementIndex = 0;
			ps.elementState = 5;
		}
		return rtcode;
	}
}
