/*
 * Keeps per-element state for markup compatibility elements while a streaming cursor walks the
 * XML. readRequires reads attributes of kind 3 into requiresValue; unbind and write then rebuild
 * an element's attribute list so that it holds at most that one attribute. sendEvent must run
 * first, because it stores the cursor that readRequires, unbind and resolveRef read from
 * this.stream. The processing flag pairs each readRequires with the unbind that follows it.
 * sendEvent and sendEndEvent pass start and end events to the markup compatibility namespace
 * handler when one is registered, and to the cursor's default handler otherwise; moveNextChild
 * drives a small per-level state machine to produce the next child.
 */
package net.solbero.transform.xsd.openxml.mc;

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
 * Element processor for markup compatibility elements. Reads the Requires
 * attribute of the current element and writes it back when the element
 * is rebuilt.
 */
public final class MarkupCompatibilityProcessor implements Cloneable, CursorState
{
    /**
     * Passed to getElementAttributeIds and readElementWithMC; it is null when the no-argument
     * constructor is used.
     */
    final MarkupCompatibilityTransform transform;

    // cursor state
    public XmlCursor stream;
    /**
     * True from readRequires until unbind or readData, so repeated calls to either of the first
     * two do nothing.
     */
    public boolean processing;

    // flags
    private boolean handled = false;
    /**
     * readRequires resets this to false and isModified reports it; emitStartElement in the
     * pass-through handler calls unbind only when it is true.
     */
    public boolean modified;
    /**
     * Cleared on every bindOnce call; only when it is true does addRequiresAttribute emit an
     * attribute.
     */
    public boolean hasRequires;
    /**
     * bindOnce does not clear this, so a value left from an earlier element stays here but is
     * ignored unless hasRequires is true.
     */
    public String requiresValue;

    public MarkupCompatibilityProcessor(MarkupCompatibilityTransform transform)
    {
        this.transform = transform;
    }

    public MarkupCompatibilityProcessor() {
        this.transform = null;
    }


    @Override
    public final void readData(XmlCursor stream) throws IOException
    {
        // Resetting processing lets the next readRequires parse the new element's attributes
        // again.
        processing = false;
    }

    public final void bindOnce(TransformLookup resource) throws IOException
    {
        // markHandled runs only on the first call, while hasRequires is cleared on every call.
        if(!handled) {
            markHandled(resource);
        }

        // clear parsed state
        hasRequires = false;
    }

    private void markHandled(TransformLookup resource) throws IOException
    {
        handled = true;
    }

    /**
     * Returns whether the element was modified.
     */
    @Override
    public boolean isModified() {
        return modified;
    }

    /**
     * Reads the Requires attribute from the current element.
     */
    public final void readRequires() throws IOException
    {
        if(processing) // already read
            return;
        processing = true;
        modified = false;

        XmlCursor stream = this.stream;
        // Clears hasRequires before the scan, so an element without a kind 3 attribute leaves it
        // false.
        bindOnce(stream);

        // read the element's attribute ids
        ElementInfo element = stream.getElementAttributeIds(transform);
        // iterate through the parsed attribute values
        for(int ii = 0; ii < element.attributeCount; ++ii)
        {
            // Offsets index the owning element's buffer; for example, valueOffset 10 and
            // valueLength 3 give substring(10, 13). If several kind 3 attributes appear, the last
            // one wins.
            ElementInfo.AttributeInfo ainfo = element.attributes[ii];
            StringBuffer buf = ainfo.element.buf;
            int valueOffset = ainfo.valueOffset;
            int valueSize = ainfo.valueLength;
            switch(ainfo.kind)
            {
                case 3:
                {
                    hasRequires = true;
                    requiresValue = buf.substring(valueOffset, valueOffset + valueSize);
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds the current element with the Requires attribute.
     */
    @Override
    public final void unbind() throws IOException
    {
        // Without a prior readRequires there is no parsed state to write back.
        if(!processing) // nothing was read
            return;
        processing = false;

        XmlCursor stream = this.stream;
        // get the element and attribute info
        ElementInfo cinfo = stream.levels[stream.elementLevel].element;
        ElementInfo filesInfo = stream.levels[stream.elementLevel].element;
        // Protecting the buffer comes before the attribute is rebuilt, because the rebuild appends
        // to the element buffer.
        stream.protectBuffer(cinfo.buf);

        // add requires attribute
        addRequiresAttribute(stream, filesInfo, cinfo);
    }

    /**
     * Builds a fresh element in structInfo with the name at offset 0, followed by the prefix when
     * the namespace is not the default. For example, name "Choice" gives elementLength 6, and a
     * prefix "p" then gets prefixOffset 6 and prefixLength 1.
     */
    @Override
    public final void write(TransformLookup resource, NamespaceResolver nsResolver,
                            XmlNamespace pi_type, String name, ElementInfo structInfo) throws IOException
    {
        // initialize struct
        structInfo.reset();
        structInfo.elementOffset = 0;
        structInfo.buf.append(name);
        structInfo.elementLength = structInfo.buf.length();
        structInfo.elementNamespace = pi_type;

        // get namespace prefix
        if(structInfo.elementNamespace == structInfo.defaultNamespace) {
            structInfo.prefixLength = 0;
        } else {
          String prefix = structInfo.mapNamespace(structInfo.elementNamespace, nsResolver);
          structInfo.prefixOffset = structInfo.buf.length();
          structInfo.buf.append(prefix);
          structInfo.prefixLength = structInfo.buf.length() - structInfo.prefixOffset;
        }

        addRequiresAttribute(resource, nsResolver, structInfo);
    }

    public final void addRequiresAttribute(TransformLookup resource, NamespaceResolver nsResolver, ElementInfo filesInfo)
            throws IOException
    {
        // Setting attributeCount to 0 drops all existing attributes, so the rebuilt element keeps
        // only Requires. An existing AttributeInfo in slot 0 is reused instead of being allocated
        // again.
        filesInfo.modified = true;

        // add Requires attribute
        filesInfo.attributeCount = 0;
        {
            if(hasRequires)
            {
                // get attribute info
                if(filesInfo.attributes[filesInfo.attributeCount] == null) {
                    filesInfo.attributes[filesInfo.attributeCount] = filesInfo.newAttribute();
                }
                ElementInfo.AttributeInfo pinfo = filesInfo.attributes[filesInfo.attributeCount];

                filesInfo.attributeCount++;

                StringBuffer buf = filesInfo.buf;
                pinfo.kind = 0;
                // The value is appended before the name. For example, with a buffer length of 20
                // and requiresValue "v1", valueOffset is 20, valueLength 2, nameOffset 22 and
                // nameLength 8. A null value gives valueLength 0.
                pinfo.valueOffset = buf.length();

                pinfo.prefixLength = 0;
                if(requiresValue != null) {
                    buf.append(requiresValue);
                }
                pinfo.valueLength = buf.length() - pinfo.valueOffset;
                pinfo.nameOffset = buf.length();
                buf.append("Requires");
                pinfo.nameLength = buf.length() - pinfo.nameOffset;
                pinfo.namespace = XmlNamespace.unknownNamespace;
            }
        }
    }

    /**
     * super.clone copies fields shallowly; stream is cleared so the copy is bound to a cursor only
     * by its own sendEvent.
     */
    @Override
    public final Object clone()
    {
        try
        {
            // clone state
            MarkupCompatibilityProcessor clone = (MarkupCompatibilityProcessor)super.clone();
            clone.stream = null;
            return clone;
        }
        catch(CloneNotSupportedException cnse)
        {
            // Unreachable, since the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }
    @Override
    public void setVariables(XmlCursor stream) throws IOException {
    }

    // * Data Events
    @Override
    public final void sendEvent(XmlCursor stream) throws IOException
    {
        // Stored here for later use by readRequires, unbind and resolveRef.
        this.stream = stream;
        ParseState level = stream.levels[stream.elementLevel];
        // hookup the namespace listener
        ElementEventListener nsuri = stream.getEventHandler(XmlNamespace.openxml_markup_compatibility);
        if(nsuri != null)
        {
            ((MarkupCompatibilityEventHandler)nsuri).onMcProcessorStart(level.elementId, level.element, this);
            // The handler is kept on the level so the matching end event can be traced to it.
            level.namespaceHandler = nsuri; // save for endEvent
        }
        else
        {
            stream.eventHandler.startElement(level.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor stream) throws IOException
    {
        ParseState level = stream.levels[stream.elementLevel];
        // hookup the namespace listener
        ElementEventListener nsuri = stream.getEventHandler(XmlNamespace.openxml_markup_compatibility);
        // The end event looks the handler up again instead of reading level.namespaceHandler.
        if(nsuri != null) {
            ((MarkupCompatibilityEventHandler)nsuri).onEndMcElement(level.elementId, level.element);
        } else {
            stream.eventHandler.endElement(level.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor stream, int cursor, StreamState ret) throws IOException
    {
        // Uses the stream stored by sendEvent rather than the argument, and always reports that no
        // reference was resolved.
        this.stream.makeActive();
        return false;
    }

    /**
     * Gets the next child element
     *
     * @param stream The cursor into the stream
     * @return The state of the child element, or 0 if no more elements
     * @throws IOException An IO error occurred reading the stream
     */
    @Override
    public final int moveNextChild(XmlCursor stream) throws IOException
    {
        ParseState level = stream.levels[stream.elementLevel];
        int child_state = -1;

        // An empty parent has no children, so 0 ends the iteration at once; a null read below does
        // the same.
        if(stream.levels[stream.elementLevel - 1].element.elementEmpty)
            return 0;

        ElementInfo cinfo = stream.readElementWithMC(transform,false,
                4004, 4001,
                4002);
        if(cinfo == null)
            return 0;
        level.inPreorder = false;

        // child_state stays -1 until a case sets it. The default case resets elementState and
        // loops into case 0, and a negative result from setupElement also repeats the loop.
        while(child_state < 0)
        {
            switch(level.elementState)
            {
                case 0:
                    // NOELEMENT ends the children; any other element is repaired through
                    // invalidElement and re-checked in the same state.
                    if(cinfo == ElementInfo.NOELEMENT)
                        child_state = 0;
                    else {
                        // attempt to repair the invalid element
                        cinfo = stream.invalidElement(cinfo, 4004, 4001,
                                4002);
                        continue;
                    }
                    break;
                // Sets up recovery and then falls through into the start element handling.
                case 1:
                    // set up recovery state
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                    // intentional fall through to the start element state
                case 2: // start element
                case 3:
                    level.elementState = 0; // back to start of state machine
                    if(cinfo == ElementInfo.NOELEMENT) {
                        child_state = 0;
                        break;
                    }
                    if(!cinfo.elementNamespace.hasBinding()) { // element from unknown namespace?
                        // report the element from the unknown namespace
                        ElementEventListener nsuri = stream.getEventHandler(XmlNamespace.openxml_markup_compatibility);
                        // The warning and the unknown-XML flag apply when no handler exists or
                        // when the handler returns true, as the base
                        // MarkupCompatibilityEventHandler always does.
                        if(nsuri == null || nsuri.eventUnknownElement(cinfo, cinfo.parent)) {
                            if(stream.hasLogger())
                                stream.getLogger().logWarning("The element '" + cinfo.name() + "' is in the unknown namespace '" + cinfo.elementNamespace +
                                        "' at '" + stream.getFullPath() + "'");
                            // collect unknown xml?
                            if(stream.hasScrubContext())
                                stream.getScrubContext().hasUnknownXML = true;
                        }
                    }
                    // set up the subelement
                    child_state = stream.setupElement(666, stream.getForeignTypeViaElement(
                        cinfo.elementNamespace, cinfo.name()));
                    // The child's type comes from the element's namespace and name, and
                    // setupElement's result becomes the returned state.
                    break;
                default:
                    stream.levels[stream.elementLevel].elementState = 0;
                    break;
            }
        }

        return child_state;
    }
}
