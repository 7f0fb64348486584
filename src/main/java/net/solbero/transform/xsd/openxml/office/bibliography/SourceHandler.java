/*
 * Steps the cursor through the children of one bibliography element that takes a single child of
 * kind 2022. It reports the element's start and end to the bibliography listener or, when none is
 * registered, to the cursor's generic handler. moveNextChild keeps its state in the level's
 * ParseState, so each call resumes where the last one stopped and ends once a child is set up or
 * the element closes. sendEvent stores the cursor that unbind and resolveRef later read, so it
 * must run first. write and unbind rebuild an element name and hand it to emitElement.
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

public final  class SourceHandler implements Cloneable, CursorState {
     final OfficeBibliographyTransform transform;

    // Owning transform; clones share the same reference.

    public boolean pendingUnbind;

    public boolean modified;

    // Not used.

    private boolean unused = false;

    /**
     * Set by sendEvent and dereferenced by unbind and resolveRef. clone resets it to null, so a
     * copy needs sendEvent before either of those is called.
     */
    public XmlCursor xmlState;

    public SourceHandler(OfficeBibliographyTransform _owner)
    {
      super();
      transform = _owner;
    }
    public SourceHandler()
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
        // The flag is cleared before emitting, so each pending request emits once. A second call,
        // or one made after readData, returns at once.
        if ( !pendingUnbind )
          return;
        pendingUnbind = false;

        XmlCursor xmlCursor = xmlState;
        ElementInfo existingElement = xmlCursor.levels[xmlCursor.elementLevel].element;
        ElementInfo element = xmlCursor.levels[xmlCursor.elementLevel].element;
        // Both locals refer to the current level's element, and its buffer is protected on the
        // cursor before emitting.
        xmlCursor.protectBuffer(existingElement.buf);
        emitElement(xmlCursor, element, existingElement);
    }

    /**
     * @see CursorState#write
     */
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace,
                                 String localName, ElementInfo reuse) throws IOException
    {
        // reuse is rebuilt from scratch, with the local name at offset 0 of buf and any prefix
        // appended after it. For example, a six-character name gives elementLength 6, and a
        // two-character prefix then gets prefixOffset 6 and prefixLength 2.
        reuse.reset();
        reuse.elementOffset = 0;
        reuse.buf.append(localName);
        reuse.elementLength = reuse.buf.length();
        reuse.elementNamespace = namespace;
        // Namespaces are compared by reference, and only the default namespace is left without a
        // prefix.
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
        // Emitting here only flags the element as modified and clears its attribute count.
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
           SourceHandler newObj = (SourceHandler) super.clone();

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

        // A registered bibliography listener must be a BibliographyDefaultHandler for this cast.
        // It is also recorded on the level state.
        if ( namespaceHandler != null )
        {
            ((BibliographyDefaultHandler) namespaceHandler).beginSource(currentElementId, state.element, this);
            state.namespaceHandler = namespaceHandler;
        }
        else
          parent.eventHandler.startElement(state.element);
    }

    public final void sendEndEvent(XmlCursor parent) throws IOException
    {

        ParseState state = parent.levels[parent.elementLevel];

        final int currentElementId = state.elementId;
        BibliographyDefaultHandler namespaceHandler = (BibliographyDefaultHandler)parent.getEventHandler(XmlNamespace.openxml_office_bibliography);

        if ( namespaceHandler != null )
            namespaceHandler.endSource(currentElementId, state.element);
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
        // A negative value means there is no result yet. The loop runs until some state stores 0
        // or more.
        int stateResult = -1;

        // elementState lives in this level's ParseState, so the machine resumes from it on the
        // next call. The empty check below reads the parent at elementLevel - 1.
        ParseState state = xmlCursor.levels[xmlCursor.elementLevel];

        // An empty parent element has no children

        if (xmlCursor.levels[xmlCursor.elementLevel - 1].element.elementEmpty)
            return 0;

        // A null read ends the call with 0, the same as an empty parent does.
        ElementInfo element = xmlCursor.readElementWithMC(transform, false, 0x1000,0x1001,0x1002);
        
        if (element == null)
            return 0;

        state.inPreorder = false;

        while (stateResult < 0)
        {
            switch (state.elementState)
            {
                // State 0 means the single child is done. NOELEMENT returns 0, while any other
                // element goes to invalidElement and its replacement is tried again in state 0.
                case 0:

                    // Possible end element

                    if ( element == ElementInfo.NOELEMENT )
                    {
                        stateResult = 0;
                        break;
                    }

                    element = xmlCursor.invalidElement(element, 0x1000,0x1001,0x1002);
                    break;

                // Sets recovery state 2 and index 0, then falls through into the checks of states
                // 2 and 3.
                case 1:

                    state.recoveryState = 2;
                    state.recoveryIndex = 0;

                case 2:
                case 3:
                	// An early end is logged if a logger exists and marked as invalid XML on any
                	// scrub context. It then moves to state 0, where the same NOELEMENT returns 0.
                	if (element == ElementInfo.NOELEMENT) {
                    	if (xmlCursor.hasLogger())
                      		xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                    	if ( xmlCursor.hasScrubContext() )
                    		xmlCursor.getScrubContext().hasInvalidXML = true;
                      	state.elementState = 0;
                      	break;
                    }	
                    // An element of the wrong kind, or an unqualified one, is replaced by
                    // invalidElement and rechecked in this same state.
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
                    
                    // Example: in state 2 a qualified kind-2022 child moves to state 0 and returns
                    // setupElement's result. On the next call any further element is then rejected
                    // as invalid.
                    state.elementState = 0;
                    stateResult = xmlCursor.setupElement(2022, transform.nameListType);
                    break;

                default:
                    xmlCursor.levels[xmlCursor.elementLevel].elementState = 0;
                    break;
            }
        }
        return (stateResult);

  }

}
