/*
 * Steps the cursor through the children of a bibliography element that takes one child, either of
 * kind 2022 or of kind 2023. It reports the element's start and end to the bibliography listener
 * or to the cursor's generic handler. moveNextChild keeps its state in the level's ParseState. The
 * entry states ask nextStateFor which branch the element belongs to, that branch sets up the
 * child, and the machine returns to state 0, where the element is expected to close. sendEvent
 * records the cursor that unbind and resolveRef use later. The kind-2023 branch caches its child
 * type in the owning transform's currentNameList, which StringChildHandler also reads.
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

public final  class SourceListHandler implements Cloneable, CursorState {
     final OfficeBibliographyTransform transform;

    // Owning transform; clones share the same reference.

    public boolean pendingUnbind;

    public boolean modified;

    // Not used.

    private boolean unused = false;

    /**
     * Cursor set by sendEvent, which unbind and resolveRef dereference. clone clears it, so a copy
     * must be started with sendEvent before either of those is called.
     */
    public XmlCursor xmlState;

    public SourceListHandler(OfficeBibliographyTransform _owner)
    {
      super();
      transform = _owner;
    }
    public SourceListHandler()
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
        // Returns unless a request is pending, and clears the flag first, so a repeated call emits
        // nothing.
        if ( !pendingUnbind )
          return;
        pendingUnbind = false;

        XmlCursor xmlCursor = xmlState;
        ElementInfo existingElement = xmlCursor.levels[xmlCursor.elementLevel].element;
        ElementInfo element = xmlCursor.levels[xmlCursor.elementLevel].element;
        // The element and its buffer come from the cursor's current level, and the buffer is
        // protected before emitting.
        xmlCursor.protectBuffer(existingElement.buf);
        emitElement(xmlCursor, element, existingElement);
    }

    /**
     * @see CursorState#write
     */
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace,
                                 String localName, ElementInfo reuse) throws IOException
    {
        // reuse.buf ends up holding the local name from offset 0, followed by the prefix if there
        // is one. For a 10-character local name and a 3-character prefix, elementLength is 10,
        // prefixOffset is 10 and prefixLength is 3.
        reuse.reset();
        reuse.elementOffset = 0;
        reuse.buf.append(localName);
        reuse.elementLength = reuse.buf.length();
        reuse.elementNamespace = namespace;
        // This is a reference comparison, and only the default namespace is left without a prefix.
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
        // Marks the element modified and resets its attribute count to 0.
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
           SourceListHandler newObj = (SourceListHandler) super.clone();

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

        // The bibliography listener is cast to BibliographyDefaultHandler, receives
        // beginSourceList with this handler, and is stored on the level state. Without a listener,
        // the generic startElement is used instead.
        if ( namespaceHandler != null )
        {
            ((BibliographyDefaultHandler) namespaceHandler).beginSourceList(currentElementId, state.element, this);
            state.namespaceHandler = namespaceHandler;
        }
        else
          parent.eventHandler.startElement(state.element);
    }

    public final void sendEndEvent(XmlCursor parent) throws IOException
    {

        ParseState state = parent.levels[parent.elementLevel];

        final int currentElementId = state.elementId;
        // The listener is resolved again by namespace at the end, so endSourceList or the generic
        // endElement mirrors the start call.
        BibliographyDefaultHandler namespaceHandler = (BibliographyDefaultHandler)parent.getEventHandler(XmlNamespace.openxml_office_bibliography);

        if ( namespaceHandler != null )
            namespaceHandler.endSourceList(currentElementId, state.element);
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

        // This level's ParseState holds elementState between calls, and the parent level below it
        // supplies the empty check.
        ParseState state = xmlCursor.levels[xmlCursor.elementLevel];

        // An empty parent element has no children

        if (xmlCursor.levels[xmlCursor.elementLevel - 1].element.elementEmpty)
            return 0;

        // Reads the next element in the context of the owning transform. A null read returns 0.
        ElementInfo element = xmlCursor.readElementWithMC(transform, false, 0x1000,0x1001,0x1002);
        
        if (element == null)
            return 0;

        state.inPreorder = false;

        while (stateResult < 0)
        {
            switch (state.elementState)
            {
                // In state 0, NOELEMENT closes the element with 0. Anything else is sent to
                // invalidElement, and the replacement is tested in state 0 again.
                case 0:

                    // Possible end element

                    if ( element == ElementInfo.NOELEMENT )
                    {
                        stateResult = 0;
                        break;
                    }

                    element = xmlCursor.invalidElement(element, 0x1000,0x1001,0x1002);
                    break;

                case 1:

                    state.recoveryState = 2;
                    state.recoveryIndex = 0;

                // States 2 and 3 only choose a branch, and the loop then runs the chosen case with
                // the same element. For example, a kind-2023 element gives state 5, which sets it
                // up, while an element of any other kind gives state 0 and is treated as invalid
                // there.
                case 2:
                case 3:

                    state.elementState = nextStateFor(xmlCursor, element);
                    break;

                case 4:
                	// An end here logs a warning when a logger is present and flags invalid XML on
                	// a scrub context. It then falls back to state 0, which returns 0.
                	if (element == ElementInfo.NOELEMENT) {
                		if (xmlCursor.hasLogger())
                      		xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                    	if ( xmlCursor.hasScrubContext() )
                    		xmlCursor.getScrubContext().hasInvalidXML = true;
                      	state.elementState = 0;
                      	break;
                    }	
                    // Kind and qualification are checked here; an element that fails either check
                    // is replaced through invalidElement and retried in state 4.
                    if (element.elementKind != 2022) {
                        element = xmlCursor.invalidElement(element, 0x1000, 0x1001,
                                0x1002);
                         break;
                    }

                    if (!element.qualified) {
                    	element = xmlCursor.invalidElement(element, 0x1000, 0x1001,
                                0x1002);
                         break;
                    }
                    
                    // State 0 is set before setupElement, so the next call expects the parent to
                    // end.
                    state.elementState = 0;
                    stateResult = xmlCursor.setupElement(2022, transform.nameListType);
                    break;

                case 5:
                	if (element == ElementInfo.NOELEMENT) {
                    	if (xmlCursor.hasLogger())
                      		xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                    	if ( xmlCursor.hasScrubContext() )
                    		xmlCursor.getScrubContext().hasInvalidXML = true;
                      	state.elementState = 0;
                      	break;
                    }	
                    // Applies the same checks as state 4, here for kind 2023.
                    if (element.elementKind != 2023) {
                        element = xmlCursor.invalidElement(element, 0x1000, 0x1001,
                                0x1002);
                         break;
                    }

                    if (!element.qualified) {
                    	element = xmlCursor.invalidElement(element, 0x1000, 0x1001,
                                0x1002);
                         break;
                    }
                    
                    state.elementState = 0;
                	// The type is looked up once through getForeignType by namespace and name,
                	// then cached on the transform so later calls reuse it.
                	if (transform.currentNameList == null)
                		transform.currentNameList = xmlCursor.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
                    stateResult = xmlCursor.setupElement(2023, transform.currentNameList);
                    break;


                default:
                    xmlCursor.levels[xmlCursor.elementLevel].elementState = 0;
                    break;
            }
        }
        return (stateResult);

  }

    /**
     * Returns the state machine state to go to next.
     */
    private int nextStateFor(XmlCursor xmlCursor, ElementInfo element) throws IOException
    {

        // Maps the element kind to its branch state: 2022 goes to 4, 2023 goes to 5, and any other
        // kind goes to 0, where it is handled as invalid.
        switch (element.elementKind)
        {
            case 2022:
                return 4;
            case 2023:
                return 5;
            default:
                return 0;
        }
    }
}
