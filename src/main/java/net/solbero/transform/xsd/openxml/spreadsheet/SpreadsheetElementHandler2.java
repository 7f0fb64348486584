/*
 * Handles one spreadsheet element level for an XML cursor. It forwards start and end events to a
 * registered spreadsheet listener or to the cursor's default handler, rewrites element names on
 * output, and runs a small state machine that accepts a run of child elements of kind 3418.
 * sendEvent stores the cursor that unbind and resolveRef later read, so it must run before them.
 * Clones drop that cursor so copies do not share it.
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

public final class SpreadsheetElementHandler2 implements Cloneable, CursorState {

    /**
     * Reports the handler's public modified field; prepareElement sets the flag on the
     * ElementInfo, not this one.
     */
    @Override
	public boolean isModified()
    {
        return modified;
    }

   
    public SpreadsheetElementHandler2(MsooxSpreadsheetTransform msooxSpreadsheetTransform)
	    {
	    this.active = false;
	    this.transform =  msooxSpreadsheetTransform;
	    }

    /**
     * Leaves transform null; moveNextChild passes transform to the cursor and reads its
     * definedNameType.
     */
    public SpreadsheetElementHandler2()
	    {
	    this.active = false;
	    this.transform =  null;
	    }
    /**
     * Reading data cancels any pending unbind, so a later unbind call returns at once.
     */
    @Override
	public final void readData(XmlCursor parser) throws IOException
    {
        this.unbindPending = false;
    }

    @Override
	public final void unbind() throws IOException
    {
        // Unbind works only once per pending request; the flag is cleared before the element is
        // prepared.
        if(!unbindPending)
            return;
        unbindPending = false;
        XmlCursor parser = this.parser;
        // Both locals read the element of the cursor's current level, taken from the cursor saved
        // by sendEvent.
        ElementInfo ei = parser.levels[parser.elementLevel].element;
        ElementInfo resolver = parser.levels[parser.elementLevel].element;
        parser.protectBuffer(ei.buf);
        prepareElement(parser, resolver, ei);
    }

    @Override
    public final void write(TransformLookup transform, NamespaceResolver namespaces, XmlNamespace ns, String tag, ElementInfo ei)
            throws IOException
    {
        // The element is rebuilt from scratch: the tag is written at offset 0 of the buffer and
        // its length recorded.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(tag);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = ns;
        // The default namespace needs no prefix; any other namespace gets its mapped prefix
        // appended after the tag, e.g. tag "row" (length 3) and prefix "x" give prefixOffset 3 and
        // prefixLength 1.
        if(ei.elementNamespace == ei.defaultNamespace)
            ei.prefixLength = 0;
        else
        {
            String prefix = ei.mapNamespace(ei.elementNamespace, namespaces);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        prepareElement(transform, namespaces, ei);
    }

    public final void prepareElement(TransformLookup transform, NamespaceResolver namespaces, ElementInfo ei)
            throws IOException
    {
        // Marks the element as changed and drops all its attributes by zeroing the count.
        ei.modified = true;
        Object nh = null;
        ei.attributeCount = 0;
    }

    @Override
	public final Object clone()
    {
        try
        {
            SpreadsheetElementHandler2 handler = (SpreadsheetElementHandler2)super.clone();
            // The copy does not keep the cursor; it gets one again on its next sendEvent.
            handler.parser = null;
            return handler;
        }
        catch(CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor parser2) throws IOException
    {
    }

    @Override
	public final void sendEvent(XmlCursor xmlCursor) throws IOException
    {
        // Saves the cursor for unbind and resolveRef.
        parser = xmlCursor;
        ParseState parseState = parser.levels[parser.elementLevel];
        ElementEventListener elementEventListener = parser.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if(elementEventListener != null)
        {
            ((SpreadsheetEventHandler)elementEventListener).handle(parseState.elementId, parseState.element, this);
            // Records the listener on the level so the level keeps the namespace handler that took
            // its start event.
            parseState.namespaceHandler = elementEventListener;
        } else
        {
            // Without a spreadsheet listener, the cursor's general handler gets the start event.
            parser.eventHandler.startElement(parseState.element);
        }
    }

    @Override
	public final void sendEndEvent(XmlCursor xmlCursor) throws IOException
    {
        ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        ElementEventListener elementEventListener = xmlCursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if(elementEventListener != null)
        {
            ((SpreadsheetEventHandler)elementEventListener).endSpreadsheetElementHandler2(parseState.elementId, parseState.element);
        } else
        {
            // End events take the same route as start events: the spreadsheet listener if present,
            // otherwise the general handler.
            xmlCursor.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor parser, int d, StreamState ss)
            throws IOException
    {
        XmlCursor current = this.parser;
        this.parser = current;
        this.parser.makeActive();
        return false;
    }

    // Advances the child content-model state machine until an element is set up or the content ends.
    @Override
    public final int moveNextChild(XmlCursor parser)
            throws IOException
    {
        int d;
        ParseState ps;
        // A negative result keeps the loop running; 0 means the content ended, any other value
        // comes from setupElement.
        d = -1;
        ElementInfo element;
        ps = parser.levels[parser.elementLevel];
        // An empty parent has no children to read.
        if(parser.levels[parser.elementLevel - 1].element.elementEmpty)
            return 0;
        element = parser.readElementWithMC(transform, false, 0x44cc, 0x44cd, 0x44ce);
        if(element == null)
            return 0;
        ps.inPreorder = false;
        while(d < 0)
        {
            switch(ps.elementState)
            {
            // State 0 accepts only the end of content; any other element is passed to
            // invalidElement and checked again.
            case 0:
                if(element != ElementInfo.NOELEMENT)
                {
                    element = parser.invalidElement(element, 0x44cc, 0x44cd, 0x44ce);
                    continue;
                }
                d = 0;
                continue;

            case 1:
                ps.recoveryState = 2;
                ps.recoveryIndex = 0;
                // States 1 to 3 fall to the code after the switch, which saves elementIndex in
                // saveCount2, zeroes it and moves to state 5.
                break;

            case 2:
            case 3:
                break;

            // State 4 follows a matched element and counts it before checking the next one, so
            // after two matches elementIndex is 2.
            case 4:
                ps.elementIndex++;
                // fall through

            case 5:
                if(element.elementKind != 3418)
                {
                    // A different kind ends the run: elementIndex goes back to its saved value and
                    // state 0 judges the element.
                    ps.elementIndex = ps.saveCount2;
                    ps.elementState = 0;
                    continue;
                }
                if(element == ElementInfo.NOELEMENT)
                {
                    if(parser.hasLogger())
                        parser.getLogger().logWarning((new StringBuilder()).append("The element '").append(parser.getFullPath()).append("' ended invalidly").toString());
                    if(parser.hasScrubContext())
                        parser.getScrubContext().hasInvalidXML = true;
                    ps.elementState = 0;
                    continue;
                }
                if(element.elementKind != 3418)
                {
                    element = parser.invalidElement(element, 0x44cc, 0x44cd, 0x44ce);
                    continue;
                }
                if(!element.qualified)
                {
                    element = parser.invalidElement(element, 0x44cc, 0x44cd, 0x44ce);
                    continue;
                }
                // A qualified kind-3418 element moves to state 4 and is set up; the nonnegative
                // result ends the loop.
                ps.elementState = 4;
                d = parser.setupElement(3418, transform.definedNameType);
                continue;

            default:
                // Any unknown state is reset to 0.
                parser.levels[parser.elementLevel].elementState = 0;
                continue;
            }
            ps.saveCount2 = ps.elementIndex;
            ps.elementIndex = 0;
            ps.elementState = 5;
        }

        return d;
    }

    public boolean modified;

    public final MsooxSpreadsheetTransform transform;
	private boolean active;
	/**
	 * Set by sendEvent and cleared by clone.
	 */
	public XmlCursor parser;

	/**
	 * Public, so callers set it to request an unbind; readData and unbind clear it.
	 */
	public boolean unbindPending;

	
}
