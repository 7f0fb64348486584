/*
 * Steps the cursor through the children of a bibliography element made of three optional,
 * repeatable runs: children of kind 2019, then kind 2020, then kind 2021, in that order.
 * moveNextChild keeps its position in the level's ParseState and returns each time a child is set
 * up, resuming on the next call. Each run saves elementIndex in saveCount2, counts its own
 * children from 0, and restores the saved value when an element of another kind ends it. All three
 * runs type their children with the type cached in the owning transform's currentNameList. Start
 * and end events go to the bibliography listener or to the cursor's generic handler.
 */
package net.solbero.transform.xsd.openxml.office.bibliography;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ParseState;

public final  class StringChildHandler implements Cloneable, CursorState {
     final OfficeBibliographyTransform transform;

    // Owning transform; clones share the same reference.

    public boolean pendingUnbind;

    public boolean modified;

    // Not used.

    private boolean unused = false;

    /**
     * Holds the cursor from the last sendEvent, which unbind and resolveRef use. It is null in a
     * fresh clone.
     */
    public XmlCursor xmlState;

    public StringChildHandler(OfficeBibliographyTransform _owner)
    {
      super();
      transform = _owner;
    }
    public StringChildHandler()
    {
      super();
      transform = null;
	}

    /**
     * Clears the pending unbind flag. Required by the CursorState interface.
     */
    public final void readData(XmlCursor xmlCursor) throws IOException
    {
    	pendingUnbind = false;
    	
    }

    /**
     * Returns true if this element is marked as modified.
     */
    public boolean isModified()
    {
        return (modified);
    }

    /**
     * @see CursorState#unbind
     */
    public final void unbind() throws IOException
    {
        // Each pending request is served once, because the flag drops before emitting; readData
        // clears it too.
        if ( !pendingUnbind )
          return;
        pendingUnbind = false;

        XmlCursor xmlCursor = xmlState;
        ElementInfo existingElement = xmlCursor.levels[xmlCursor.elementLevel].element;
        ElementInfo element = xmlCursor.levels[xmlCursor.elementLevel].element;
        // existingElement and element are the same object from the current level, and
        // protectBuffer runs on its buffer first.
        xmlCursor.protectBuffer(existingElement.buf);
        emitElement(xmlCursor, element, existingElement);
    }

    /**
     * @see CursorState#write
     */
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace,
                                 String localName, ElementInfo reuse) throws IOException
    {
        // Lays out buf as the local name followed by the prefix. With a 5-character local name and
        // no prefix, elementLength is 5 and prefixLength is 0; with a 2-character prefix,
        // prefixOffset is 5 and prefixLength is 2.
        reuse.reset();
        reuse.elementOffset = 0;
        reuse.buf.append(localName);
        reuse.elementLength = reuse.buf.length();
        reuse.elementNamespace = namespace;
        if ( (reuse.elementNamespace == reuse.defaultNamespace) )
          reuse.prefixLength = 0;
        else
        {
            String prefix = reuse.mapNamespace(reuse.elementNamespace, resolver);
            reuse.prefixOffset = reuse.buf.length();
            reuse.buf.append(prefix);
            reuse.prefixLength = reuse.buf.length() - reuse.prefixOffset;
        }
        emitElement(lookup, resolver, reuse);
    }
    public final void emitElement(TransformLookup lookup, NamespaceResolver resolver,
                                     ElementInfo element) throws IOException
    {
        // Sets modified and drops the attribute count to 0, leaving the name laid out by write as
        // it is.
        element.modified = true;
        StringBuffer buffer = null;
        element.attributeCount = 0;
    }

    /**
     * Override clone method to clone data but not object references.
     */
    public final Object clone()
    {
        try
        {
           // Fields are copied shallowly and only xmlState is cleared below, so the copy keeps the
           // same transform and flags.
           StringChildHandler newObj = (StringChildHandler) super.clone();

           // Set the cloned object's refs to nulls as necessary

           newObj.xmlState = null;
           return newObj;
        }
        catch (CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor xmlCursor) throws IOException {
	}

    final public void sendEvent(XmlCursor parent) throws IOException
    {
        xmlState = parent;

        ParseState state = parent.levels[parent.elementLevel];
       
        ElementEventListener namespaceHandler = parent.getEventHandler(XmlNamespace.openxml_office_bibliography);

        final int currentElementId = state.elementId;

        // A found listener is cast to BibliographyDefaultHandler, gets beginStringChild with this
        // handler, and is then saved on the level state. Otherwise startElement goes to the
        // cursor's generic handler.
        if ( namespaceHandler != null )
        {
            ((BibliographyDefaultHandler) namespaceHandler).beginStringChild(currentElementId, state.element, this);
            state.namespaceHandler = namespaceHandler;
        }
        else
          parent.eventHandler.startElement(state.element);
    }

    public final void sendEndEvent(XmlCursor parent) throws IOException
    {

        ParseState state = parent.levels[parent.elementLevel];

        final int currentElementId = state.elementId;
        // The same lookup runs at the end, pairing endStringChild or endElement with the start
        // call.
        BibliographyDefaultHandler namespaceHandler = (BibliographyDefaultHandler)parent.getEventHandler(XmlNamespace.openxml_office_bibliography);

        if ( namespaceHandler != null )
            namespaceHandler.endStringChild(currentElementId, state.element);
        else
          parent.eventHandler.endElement(state.element);

    }

    /*
     * @see net.solbero.core.xml.CursorState#resolveRef(XmlCursor, int, StreamState)
     */
    public boolean resolveRef(XmlCursor parent, int userData, StreamState state) throws IOException
    {
    	xmlState.makeActive();
        return false;
    	
    }

    /**
     * Parses the next child element. Returns 0 if the parent element is empty
     * or no further element could be read.
     */
    public final int moveNextChild(XmlCursor xmlCursor) throws IOException
    {
        int stateResult = -1;

        // elementState, elementIndex and saveCount2 all live on this level's ParseState, which
        // lets a run continue across calls.
        ParseState state = xmlCursor.levels[xmlCursor.elementLevel];

        // An empty parent element has no children

        if (xmlCursor.levels[xmlCursor.elementLevel - 1].element.elementEmpty)
            return 0;

        // Null from the read ends the call with 0, like an empty parent does.
        ElementInfo element = xmlCursor.readElementWithMC(transform, false, 0x1000,0x1001,0x1002);
        
        if (element == null)
            return 0;

        state.inPreorder = false;

        while (stateResult < 0)
        {
            switch (state.elementState)
            {
                // State 0 follows the last run. NOELEMENT ends the element with 0, and any other
                // element goes to invalidElement, such as a kind-2019 child that comes after a
                // kind-2020 one.
                case 0:

                    // Possible end element

                    if ( element == ElementInfo.NOELEMENT )
                    {
                        stateResult = 0;
                        break;
                    }

                    element = xmlCursor.invalidElement(element, 0x1000,0x1001,0x1002);
                    break;

                // Falls through after setting recovery state 2 and index 0.
                case 1:
                    
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;

                case 2:
                case 3:
                	// Entry to the first run: the outer elementIndex is parked in saveCount2, and
                	// the count restarts at 0 before state 5 tests the element.
                	state.saveCount2 = state.elementIndex;
                    state.elementIndex = 0;
                    state.elementState = 5;
                    break;
                case 4:
                    // Reached on the call after a kind-2019 child was set up. The index advances,
                    // so the second child of the run has index 1, and the next element is tested
                    // in state 5.
                    state.elementIndex++;
                case 5:
                    // A different kind closes the run. The saved index is put back, and the same
                    // element is offered to the kind-2020 run through state 6.
                    if (element.elementKind != 2019)
                    {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 6;
                        break;
                    }
                    // An end reaching this test logs a warning if a logger exists, flags invalid
                    // XML on a scrub context, and returns to state 0.
                    if (element == ElementInfo.NOELEMENT) {
                    	if (xmlCursor.hasLogger())
                      		xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                    	if ( xmlCursor.hasScrubContext() )
                    		xmlCursor.getScrubContext().hasInvalidXML = true;
                      	state.elementState = 0;
                      	break;
                    }	
                    if (element.elementKind != 2019) {
                        element = xmlCursor.invalidElement(element, 0x1000, 0x1001,
                                0x1002);
                         break;
                    }

                    // An unqualified child is swapped through invalidElement, and the replacement
                    // is tested again in state 5.
                    if (!element.qualified) {
                    	element = xmlCursor.invalidElement(element, 0x1000, 0x1001,
                                0x1002);
                         break;
                    }
                    
                    // State 4 makes the next call count another child of this run. The
                    // shared-types ST_String type is looked up only while the cache on the
                    // transform is null.
                    state.elementState = 4;
                	if (transform.currentNameList == null)
                		transform.currentNameList = xmlCursor.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
                    stateResult = xmlCursor.setupElement(2019, transform.currentNameList);
                    break;
               	case 6:
               	    // The kind-2020 run starts the same way, parking elementIndex and restarting
               	    // it at 0.
               	    state.saveCount2 = state.elementIndex;
                    state.elementIndex = 0;
                    state.elementState = 8;
                    break;

                case 7:
                    state.elementIndex++;
                case 8:
                    // Trace for children 2019, 2019, 2021 starting in state 2: the first two calls
                    // set up the 2019 children with index 0 and 1. On the third call, state 5
                    // rejects 2021, state 8 rejects it too, and state 11 sets it up with index 0.
                    if (element.elementKind != 2020)
                    {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 9;
                        break;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                    	if (xmlCursor.hasLogger())
                      		xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                    	if ( xmlCursor.hasScrubContext() )
                    		xmlCursor.getScrubContext().hasInvalidXML = true;
                      	state.elementState = 0;
                      	break;
                    }	
                    if (element.elementKind != 2020) {
                        element = xmlCursor.invalidElement(element, 0x1000, 0x1001,
                                0x1002);
                         break;
                    }

                    if (!element.qualified) {
                    	element = xmlCursor.invalidElement(element, 0x1000, 0x1001,
                                0x1002);
                         break;
                    }
                    
                    // The next call enters state 7 and counts the following kind-2020 child.
                    state.elementState = 7;
                	if (transform.currentNameList == null)
                		transform.currentNameList = xmlCursor.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
                    stateResult = xmlCursor.setupElement(2020, transform.currentNameList);
                    break;
                case 9:
                	// Starts the kind-2021 run, the last of the three.
                	state.saveCount2 = state.elementIndex;
                    state.elementIndex = 0;
                	state.elementState = 11;
                    break;
                case 10:
                    state.elementIndex++;
                case 11:
                    // A non-2021 element ends the last run. After the index is restored, the
                    // machine drops to state 0, which decides whether the element closes the
                    // parent or is invalid.
                    if (element.elementKind != 2021)
                    {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 0;
                        break;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                    	if (xmlCursor.hasLogger())
                      		xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                    	if ( xmlCursor.hasScrubContext() )
                    		xmlCursor.getScrubContext().hasInvalidXML = true;
                      	state.elementState = 0;
                      	break;
                    }	
                    if (element.elementKind != 2021) {
                        element = xmlCursor.invalidElement(element, 0x1000, 0x1001,
                                0x1002);
                         break;
                    }

                    if (!element.qualified) {
                    	element = xmlCursor.invalidElement(element, 0x1000, 0x1001,
                                0x1002);
                         break;
                    }
                    
                    // State 10 continues this run on the next call, and the type comes from the
                    // same cache as the other runs use.
                    state.elementState = 10;
                	if (transform.currentNameList == null)
                		transform.currentNameList = xmlCursor.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
                    stateResult = xmlCursor.setupElement(2021, transform.currentNameList);
                    break;
                // Unknown states reset to 0 and the loop repeats.
                default:
                    xmlCursor.levels[xmlCursor.elementLevel].elementState = 0;
                    break;
            }
        }
        return (stateResult);

  }

}
