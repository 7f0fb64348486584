/*
 * Parses one element in the ms_2010_webextensions namespace for an XmlCursor, whose content is a
 * run of qualified child elements of kind 2008. sendEvent saves the cursor and reports the start
 * to the namespace's WebextensionsEventHandler, passing this parser, or else to the cursor's
 * generic handler; sendEndEvent reports the end the same way. moveNextChild is then called
 * repeatedly, driving a state machine kept in the current level's ParseState, and returns each
 * accepted child's id from setupElement, or 0 once the content ends.
 */
package net.solbero.transform.xsd.ms2010.webextensions;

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

public final class WebextensionsPropertyParser implements Cloneable, CursorState
{
    /**
     * Saved by sendEvent and used by unbind and resolveRef; clone sets it to null, so a copy needs
     * sendEvent before either.
     */
    public XmlCursor reader;
    public boolean pending;
    public boolean modified;
    
    private boolean unchanged = false;
    
    final MS2010WebextensionsTransform transform;

    public WebextensionsPropertyParser(MS2010WebextensionsTransform transform)
    {
        this.transform = transform;
    }

    public WebextensionsPropertyParser()
    {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor xmlreader) throws IOException
    {    
    	pending = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public final void unbind() throws IOException
    {
        // pending is cleared before any work, so a second unbind returns at once; readData also
        // only clears it.
        if (pending == false)
            return;

        pending = false;

        XmlCursor xmlRdr = reader;
        
        ElementInfo elemInfo = xmlRdr.levels[xmlRdr.elementLevel].element;
        ElementInfo resolver = xmlRdr.levels[xmlRdr.elementLevel].element;

        // The buffer is protected before resetAttributes marks the element modified and drops its
        // attributes.
        xmlRdr.protectBuffer(elemInfo.buf);

        resetAttributes(xmlRdr, resolver, elemInfo);
    }

    @Override
    public final void write(TransformLookup svc, NamespaceResolver nsr, XmlNamespace ns, String localName, ElementInfo elem) throws IOException 
    { 
        elem.reset(); 
        // Layout of buf, for example: localName "property" gives elementOffset 0 and elementLength
        // 8; a non-default namespace mapped to prefix "we" then gives prefixOffset 8 and
        // prefixLength 2. Lengths come from buf.length(), so they hold only when reset leaves buf
        // empty.
        elem.elementOffset = 0; 
        elem.buf.append(localName); 
        elem.elementLength = elem.buf.length(); 

        elem.elementNamespace = ns; 
        // Namespaces compare by reference; only the element's default namespace gets no prefix.
        if (elem.elementNamespace == elem.defaultNamespace) 
            elem.prefixLength = 0;
        else { 
            String prefix = elem.mapNamespace(elem.elementNamespace, nsr); 
            elem.prefixOffset = elem.buf.length(); 

            elem.buf.append(prefix);
            elem.prefixLength = elem.buf.length() - elem.prefixOffset; 

        } 
        resetAttributes(svc, nsr, elem);
    }

    public final void resetAttributes(TransformLookup svc, NamespaceResolver nsr, ElementInfo elem) throws IOException {
        elem.modified = true;
        Object attrs = null;
        elem.attributeCount = 0; 

    }

    @Override
    public final Object clone()
    {
        try {
            WebextensionsPropertyParser clone = (WebextensionsPropertyParser)super.clone();
            // Object.clone is shallow, so the copy shares transform and carries over pending and
            // modified.
            clone.reader = null;
            return clone;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor xmlRdr) throws IOException 
    {
    }

    @Override
    public final void sendEvent(XmlCursor reader) throws IOException 
    {
        this.reader = reader;
        ParseState ps = reader.levels[reader.elementLevel];
        ElementEventListener c = reader.getEventHandler(XmlNamespace.ms_2010_webextensions);
        if (c != null) {
            // The cast throws ClassCastException if the listener registered for this namespace is
            // of another type.
            WebextensionsEventHandler nsc = (WebextensionsEventHandler)c;
            nsc.onStartProperty(ps.elementId, ps.element, this);
            ps.namespaceHandler = c;
        }
        else {
            reader.eventHandler.startElement(ps.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor xmlRdr) throws IOException 
    {
        ParseState ps = xmlRdr.levels[xmlRdr.elementLevel];
        // The listener is looked up again rather than read from ps.namespaceHandler, so start and
        // end go to the same place only while the registration is unchanged.
        ElementEventListener c = xmlRdr.getEventHandler(XmlNamespace.ms_2010_webextensions);
        if (c != null) {
            WebextensionsEventHandler nsc = (WebextensionsEventHandler)c;
            nsc.onEndProperty(ps.elementId, ps.element);
        }
        else {
            xmlRdr.eventHandler.endElement(ps.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor xmlRdr, int objectId, StreamState state) throws IOException 
    {
        boolean rc = false;

        reader = reader;
        // Activates the saved cursor and returns false; objectId, state and xmlRdr go unused.
        reader.makeActive();

        return rc;
    }

    @Override
    public final int moveNextChild(XmlCursor reader) throws IOException
    {
        ParseState ps = reader.levels[reader.elementLevel];

        // An empty parent element ends the content with 0; elementLevel must be at least 1 or the
        // array index fails.
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
            return 0;

        ElementInfo elem = reader.readElementWithMC(transform, false, 8020, 8021, 8022);
        if (elem == null)
            return 0;

        ps.inPreorder = false;

        // State machine over the repeated child elements; loops until a child is set up or the end is reached.
        int id = -1;
        while (id < 0) {
            switch (ps.elementState) {
                // State 0 ends the run: NOELEMENT yields id 0, and any other element goes to
                // invalidElement, after which the loop tries the element it returns.
                case 0:
                    if (elem == ElementInfo.NOELEMENT) {
                        id = 0;
                        break;
                    }
                    
                    elem = reader.invalidElement(elem, 8020, 8021, 8022);
                    break;
                case 1:
                     ps.recoveryState = 2;
                     ps.recoveryIndex = 0;
                     // fall-thru.
                case 2:
                case 3:
                    // States 1 to 3 stash elementIndex in saveCount2 and restart counting at 0
                    // without consuming the element.
                    ps.saveCount2 = ps.elementIndex;
                    ps.elementIndex = 0;
                    ps.elementState = 5;
                    break;
                    
                case 4:
                    // Example: from state 1 with elementIndex 3, the first kind-2008 child is set
                    // up with index 0 and state 4; the next call raises it to 1 before checking
                    // the new element, and a non-2008 element restores 3 and falls to state 0.
                    ps.elementIndex++;
                    // fall-thru.

                case 5:
                    if (elem.elementKind != 2008) {
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 0;
                        break;
                    }
                    
                    if (elem == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");

                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                     
                        ps.elementState = 0;
                        break;
                    }
                    
                    if (elem.elementKind != 2008) {
                        elem = reader.invalidElement(elem, 8020, 8021, 8022);
                        continue;
                    }
                    
                    // Rejected elements are replaced via invalidElement and the switch runs again
                    // in the same state.
                    if (!elem.qualified) {
                        elem = reader.invalidElement(elem, 8020, 8021, 8022);
                        continue;
                    }
                    
                    ps.elementState = 4;
                    id = reader.setupElement(2008, transform.bindingType);
                    break;
                default:
                    // Unknown states reset to 0 and the same element is retried.
                    reader.levels[reader.elementLevel].elementState = 0;
            } // switch 
        } // while

        return id;
    } // moveNextChild

} // WebextensionsPropertyParser
