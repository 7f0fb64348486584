/*
 * Handles an element whose content is a fixed sequence of optional child elements, read in order
 * by a state machine kept in the level's ParseState. moveNextChild reads each child and skips
 * states whose child is absent. A child of the expected kind that is qualified is handed to
 * setupElement together with the transform's binder for that kind. Children out of order or
 * unqualified are passed through invalidElement. sendEvent stores the cursor and notifies either a
 * registered wordprocessing listener or the plain event handler. unbind and write touch only the
 * element's own buffer and attributes.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.ElementEventListener;

// complex type binder for [ElementOnly] sequences
//
public final class SequenceElementHandler2 implements Cloneable, CursorState
{
    /**
     * Passed to readElementWithMC and supplies the binder for each child kind; null when built
     * with the no-argument constructor.
     */
    final MsooxWordProcessingTransform transform;

    public boolean unbindPending;
    public boolean modified;

    private boolean ready;
    public XmlCursor reader;

    public SequenceElementHandler2(MsooxWordProcessingTransform transform)
    {
        this.transform = transform;
        ready = false;
    }

    public SequenceElementHandler2()
    {
        this(null);
    }


    @Override
    public final void readData(XmlCursor reader) throws IOException
    {
        // No content is read here, because the children are read one at a time by moveNextChild.
        unbindPending = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public final void unbind() throws IOException
    {
    	if (!unbindPending)
            return;
    	
        unbindPending = false;


        XmlCursor reader = this.reader;
        ElementInfo elementInfo = reader.levels[reader.elementLevel].element;
        // Both variables refer to the same element at the current level.
        ElementInfo childElementInfo = reader.levels[reader.elementLevel].element;

        reader.protectBuffer(elementInfo.buf);

        // Only marks the element modified and clears its attributes; no child is rewritten.
        resetAttributes(reader, childElementInfo, elementInfo);

    }


    @Override
    public final void write(TransformLookup transform, NamespaceResolver namespaceResolver,
        XmlNamespace elementNamespace, String elementContent, ElementInfo elementInfo) throws IOException
    {
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        // Buffer layout: the given string from offset 0, then any prefix. No simple content
        // follows, since the content is element-only.
        elementInfo.buf.append(elementContent);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = elementNamespace;
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
            elementInfo.prefixLength = 0; // no prefix
        else
        {
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }

        resetAttributes(transform, namespaceResolver, elementInfo);

    }

    /**
     * Ignores the transform and resolver arguments: it sets the modified flag and an attribute
     * count of 0.
     */
    public final void resetAttributes(TransformLookup transform, NamespaceResolver namespaceResolver,
        ElementInfo elementInfo) throws IOException
    {
        elementInfo.modified = true;

        elementInfo.attributeCount = 0;
    } 

    @Override
    public final Object clone()
    {
        try
            {
                SequenceElementHandler2 binder;

                // Shallow copy that shares transform and the flags. reader is cleared so the copy
                // has no cursor until its own sendEvent sets one.
                binder = (SequenceElementHandler2)super.clone();
                binder.reader = null;

                return binder;
            }
            catch (CloneNotSupportedException cloneNotSupported)
            {
                // Not reached, because the class implements Cloneable and Object.clone then does
                // not throw.
                throw new Error("Can't happen???");
            }
    }


    @Override
    public void setVariables(XmlCursor reader) throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor reader) throws IOException
    {
        this.reader = reader;
        ParseState parseState = reader.levels[reader.elementLevel];
        ElementEventListener eventListener = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    
        // Unlike the simple content handlers, no text event is sent, since this element holds only
        // child elements.
        if (eventListener != null)
        {
            WordprocessingHandler handler = (WordprocessingHandler)eventListener;
            handler.handle(parseState.elementId, parseState.element, this);
            // Records the listener on the parse state so it can be reached for the rest of this
            // level.
            parseState.namespaceHandler = eventListener;
        }
        else
            reader.eventHandler.startElement(parseState.element);
    }

    @Override
    public final void sendEndEvent(XmlCursor reader) throws IOException
    {
        ParseState parseState = reader.levels[reader.elementLevel];

        ElementEventListener eventListener = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    
        if (eventListener != null)
        {
            WordprocessingHandler handler = (WordprocessingHandler)eventListener;
            handler.afterSequenceElementHandler2(parseState.elementId, parseState.element);
        }
        else
            reader.eventHandler.endElement(parseState.element);
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int refId, StreamState refStream) throws IOException
    {
        // reactivates the cursor stored by sendEvent, not the one passed in
        XmlCursor activeReader = this.reader;
        this.reader = activeReader;
        // Needs sendEvent to have stored a cursor, since a null one throws here. refId and
        // refStream are not examined, and the result is always false.
        this.reader.makeActive();
        return false; 
    }

   @Override
   public final int moveNextChild(XmlCursor reader) throws IOException
    {
        // -1 keeps the loop running. It stops once a state sets result to 0 at the end of the
        // sequence or to the value returned by setupElement.
        int result = -1;
        ParseState parseState = reader.levels[reader.elementLevel];
        // An empty parent has no children to read.
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
            return 0;

        // The same three ids are passed to every invalidElement call below.
        ElementInfo childElement = reader.readElementWithMC(transform, false, 33457, 33458, 33459);

        // A null read also returns 0 and leaves elementState unchanged.
        if (childElement == null)
            return 0;

        parseState.inPreorder = false;

        while (result < 0)
        {
            // elementState records which child is expected next, so a later call resumes where
            // this one stopped. States 2 to 8 test the kinds 2596, 2436, 2993, 2737, 2841 and
            // 2994, in that order.
            switch (parseState.elementState)
            {
                // State 0 means the sequence is finished. Any further child goes to invalidElement
                // and the loop retries with its result, until NOELEMENT ends the call with 0.
                case 0:
                    if (childElement != ElementInfo.NOELEMENT)
                        childElement = reader.invalidElement(childElement, 33457, 33458, 33459);
                    else
                        result = 0;
                    break;

                    
                // Sets up recovery, then falls through into state 2 with no break.
                case 1:
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;

                case 2:
                case 3:
                    // On a kind mismatch the child is treated as absent: elementIndex is restored
                    // from saveCount2, and the next loop pass tests the same child against the
                    // next state without consuming it.
                    if (childElement.elementKind != 2596)
                    {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 4; // next
                        break;
                    }

                    // Checked only after the kind has matched. If it applies, a warning is logged
                    // when a logger exists, invalid XML is flagged on the scrub context, and the
                    // sequence ends.
                    if (childElement == ElementInfo.NOELEMENT)
                    {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");

                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;

                        parseState.elementState = 0; // ended
                        break;
                    }

                    if (childElement.elementKind != 2596)
                    {                       
                        childElement = reader.invalidElement(childElement, 33457, 33458, 33459);
                        break;
                    }

                    // An unqualified child of the right kind is replaced by the result of
                    // invalidElement and tested again in this same state.
                    if (!childElement.qualified)
                    {
                        childElement = reader.invalidElement(childElement, 33457, 33458, 33459);
                        break;
                    }
                    // The state advances before setupElement, so the next call expects the
                    // following kind.
                    parseState.elementState = 4; // next
                    result = reader.setupElement(2596, transform.element2596Binder);
                    break;

                // Trace: in state 2, a child of kind 2436 fails 2596 and moves to state 4. There
                // the kind matches, the state becomes 5, and setupElement(2436, ...) sets result.
                // On a later call, a child that matches none of the remaining kinds walks through
                // states 5 to 8 and then reaches 0.
                case 4:
                    if (childElement.elementKind != 2436)
                    {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 5; // next
                        break;
                    }

                    if (childElement == ElementInfo.NOELEMENT)
                    {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");

                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;

                        parseState.elementState = 0; // ended
                        break;
                    }

                    if (childElement.elementKind != 2436)
                    {                       
                        childElement = reader.invalidElement(childElement, 33457, 33458, 33459);
                        break;
                    }

                    if (!childElement.qualified)
                    {
                        childElement = reader.invalidElement(childElement, 33457, 33458, 33459);
                        break;
                    }
                    parseState.elementState = 5; // next
                    // Kinds 2436 and 2993 use the same binder.
                    result = reader.setupElement(2436, transform.element2436And2993Binder);
                    break;

                case 5:
                    if (childElement.elementKind != 2993)
                    {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 6; // next
                        break;
                    }

                    if (childElement == ElementInfo.NOELEMENT)
                    {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");

                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;

                        parseState.elementState = 0; // ended
                        break;
                    }

                    if (childElement.elementKind != 2993)
                    {                       
                        childElement = reader.invalidElement(childElement, 33457, 33458, 33459);
                        break;
                    }

                    if (!childElement.qualified)
                    {
                        childElement = reader.invalidElement(childElement, 33457, 33458, 33459);
                        break;
                    }
                    parseState.elementState = 6; // next
                    result = reader.setupElement(2993, transform.element2436And2993Binder);
                    break;

                case 6:
                    if (childElement.elementKind != 2737)
                    {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 7; // next
                        break;
                    }

                    if (childElement == ElementInfo.NOELEMENT)
                    {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");

                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;

                        parseState.elementState = 0; // ended
                        break;
                    }

                    if (childElement.elementKind != 2737)
                    {                       
                        childElement = reader.invalidElement(childElement, 33457, 33458, 33459);
                        break;
                    }

                    if (!childElement.qualified)
                    {
                        childElement = reader.invalidElement(childElement, 33457, 33458, 33459);
                        break;
                    }
                    parseState.elementState = 7; // next
                    result = reader.setupElement(2737, transform.element2737Binder);
                    break;

                case 7:
                    if (childElement.elementKind != 2841)
                    {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 8; // next
                        break;
                    }

                    if (childElement == ElementInfo.NOELEMENT)
                    {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");

                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;

                        parseState.elementState = 0; // ended
                        break;
                    }

                    if (childElement.elementKind != 2841)
                    {                       
                        childElement = reader.invalidElement(childElement, 33457, 33458, 33459);
                        break;
                    }

                    if (!childElement.qualified)
                    {
                        childElement = reader.invalidElement(childElement, 33457, 33458, 33459);
                        break;
                    }
                    parseState.elementState = 8; // next
                    result = reader.setupElement(2841, transform.element2841Binder);
                    break;

                case 8:
                    if (childElement.elementKind != 2994)
                    {
                        parseState.elementIndex = parseState.saveCount2;
                        // When the last optional child is absent the sequence ends, and state 0
                        // deals with whatever element remains.
                        parseState.elementState = 0; // next
                        break;
                    }

                    if (childElement == ElementInfo.NOELEMENT)
                    {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");

                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;

                        parseState.elementState = 0; // ended
                        break;
                    }

                    if (childElement.elementKind != 2994)
                    {                       
                        childElement = reader.invalidElement(childElement, 33457, 33458, 33459);
                        break;
                    }

                    if (!childElement.qualified)
                    {
                        childElement = reader.invalidElement(childElement, 33457, 33458, 33459);
                        break;
                    }
                    // After the last child the next call starts in state 0, so any further child
                    // is treated as invalid.
                    parseState.elementState = 0; // next
                    result = reader.setupElement(2994, transform.element2994Binder);
                    break;
                    

                default:
                    // Any state outside 0 to 8 is reset to 0, and the next pass treats the current
                    // child as coming after the end of the sequence.
                    reader.levels[reader.elementLevel].elementState = 0; // done for now
                    break;
            } // end switch
        } // end while
    
        return result;
    }
}
