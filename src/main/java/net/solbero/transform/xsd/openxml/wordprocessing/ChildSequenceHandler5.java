package net.solbero.transform.xsd.openxml.wordprocessing;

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
 * Handler for an element whose children are an ordered sequence of optional elements; it carries
 * no attributes or text of its own.
 */
public final class  ChildSequenceHandler5 implements Cloneable, CursorState {

    public ChildSequenceHandler5(MsooxWordProcessingTransform transform1) {
        transform = transform1;
    }

    public ChildSequenceHandler5() {
        transform = null;
    }

    /**
     * Only clears the pending flag; this element has no simple content to read.
     */
    public final void readData(XmlCursor reader1) throws IOException {
        dataPending = false;
        return;
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Rebuilds the element from this handler's state, but only when data is still pending; a
     * second call does nothing.
     */
    public final void unbind() throws IOException {
        if (!dataPending)
            return;
        dataPending = false;
        XmlCursor reader1 = reader;
        ElementInfo element1 = reader1.levels[reader1.elementLevel].element;
        ElementInfo element2 = reader1.levels[reader1.elementLevel].element;
        // The buffer is protected before initAttributes writes into it.
        reader1.protectBuffer(element1.buf);
        initAttributes(reader1,element2,element1);
    }

    /**
     * Resets the element and writes the name first, then the prefix only when the namespace
     * differs from the default; prefixLength 0 marks an unprefixed name.
     */
    public final void write(TransformLookup transform1,NamespaceResolver namespaceResolver,XmlNamespace namespace,String elementName,ElementInfo element1) throws IOException{
        element1.reset();
        element1.elementOffset = 0;
        element1.buf.append(elementName);
        element1.elementLength = element1.buf.length();
        element1.elementNamespace = namespace;
        if(element1.elementNamespace == element1.defaultNamespace) {
             element1.prefixLength = 0;
        }
        else {
            String prefix1 = element1.mapNamespace(element1.elementNamespace,namespaceResolver);
            element1.prefixOffset = element1.buf.length();
            element1.buf.append(prefix1);
            element1.prefixLength = element1.buf.length() - element1.prefixOffset;
        }
        initAttributes(transform1,namespaceResolver,element1);
    }

    /**
     * Clears the attribute list, so a written element of this kind always has zero attributes.
     */
    public final void initAttributes(TransformLookup transform1,NamespaceResolver namespaceResolver,ElementInfo element1) throws IOException{
        element1.modified = true;
        ElementInfo.AttributeInfo attr1 = null;
        element1.attributeCount = 0;
    }

    /**
     * The copy drops the cursor binding; it must get a new one from sendEvent before unbind or
     * resolveRef can use it.
     */
    public final Object clone() {
        try {
            ChildSequenceHandler5 handler1 = (ChildSequenceHandler5)super.clone();
            handler1.reader = null;
            return handler1;
        }
        catch(CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    public  void setVariables(XmlCursor reader1) throws IOException {
    }

    /**
     * Keeps the cursor for a later unbind, and routes to the typed listener when one is registered
     * for the namespace, otherwise to the generic start event.
     */
    public final void sendEvent(XmlCursor reader1) throws IOException {
        reader = reader1;
        ParseState parseState = reader1.levels[reader1.elementLevel];
        ElementEventListener listener = reader1.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if(listener != null) {
            ((WordprocessingHandler)listener).handle(parseState.elementId,parseState.element,this);
            // Recorded on the parse state only on the typed path.
            parseState.namespaceHandler = listener;
        }
        else
            reader1.eventHandler.startElement(parseState.element);
    }

    public final void sendEndEvent(XmlCursor reader1) throws IOException {
        ParseState parseState = reader1.levels[reader1.elementLevel];
        ElementEventListener listener = reader1.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if(listener != null)
            ((WordprocessingHandler)listener).afterChildSequenceHandler5(parseState.elementId,parseState.element);
        else
            reader1.eventHandler.endElement(parseState.element);
    }

    /**
     * Resolves nothing and always returns false; it only makes the kept cursor active again, so
     * sendEvent must run before this.
     */
    public boolean resolveRef(XmlCursor reader1,int i,StreamState state) throws IOException {
        XmlCursor reader2 = reader;
        boolean isResolved = false;
        reader = reader2;
        reader.makeActive();
        return isResolved;
    }

    // Children are read in order: 2305, then 2041, then 3275, then 3276; each may be absent.
    public final int moveNextChild(XmlCursor reader1) throws IOException {
        int i1 = -1;
        ParseState parseState = reader1.levels[reader1.elementLevel];
        // An empty parent has no children to read, so 0 ends the sequence at once.
        if(reader1.levels[reader1.elementLevel - 1].element.elementEmpty)
            return 0;
        // A null read also ends the sequence with 0.
        ElementInfo element1 = reader1.readElementWithMC(transform,false,33457,33458,33459);
        if(element1 == null)
            return 0;
        // elementState selects which child is expected next: 2 or 3 for 2305, 4 for 2041, 5 for
        // 3275, 6 for 3276, 0 for the end.
        parseState.inPreorder = false;
        do {
            // Loops until a child is set up or the end is reached; each state either advances or
            // moves to the next state.
            if(i1 >= 0)
                break;
            switch(parseState.elementState) {
                // Any unknown state falls back to state 0.
                default:
                    reader1.levels[reader1.elementLevel].elementState = 0;
                    continue;

                // In state 0 only the end of the parent is accepted; any other element goes to
                // invalidElement and the loop tries again.
                case 0:
                    if(element1 == ElementInfo.NOELEMENT)
                        i1 = 0;
                    else
                        element1 = reader1.invalidElement(element1,33457,33458,33459);
                    continue;

                // State 1 sets the recovery fields, then falls through to the 2305 check.
                case 1:
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;

                case 2:
                case 3:
                    // A kind that doesn't match means this optional child is absent: the index is
                    // restored and the next state is tried with the same element.
                    if(element1.elementKind != 2305) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 4;
                    } else
                    if(element1 == ElementInfo.NOELEMENT) {
                        if(reader1.hasLogger())
                            reader1.getLogger().logWarning("The element '" + reader1.getFullPath() + "' ended invalidly");
                        if(reader1.hasScrubContext())
                            reader1.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                    } else
                    if(element1.elementKind != 2305) {
                        element1 = reader1.invalidElement(element1,33457,33458,33459);
                    } else
                    if(!element1.qualified) {
                        element1 = reader1.invalidElement(element1,33457,33458,33459);
                    } else {
                        parseState.elementState = 4;
                        // Advances the state before setup so the next call looks for 2041.
                        i1 = reader1.setupElement(2305,transform.twipsMeasureType);
                    }
                    continue;

                case 4:
                    if(element1.elementKind != 2041) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 5;
                    } else
                    if(element1 == ElementInfo.NOELEMENT) {
                        if(reader1.hasLogger())
                            reader1.getLogger().logWarning("The element '" + reader1.getFullPath() + "' ended invalidly");
                        if(reader1.hasScrubContext())
                            reader1.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                    } else
                    if(element1.elementKind != 2041) {
                        element1 = reader1.invalidElement(element1,33457,33458,33459);
                    } else
                    if(!element1.qualified) {
                        element1 = reader1.invalidElement(element1,33457,33458,33459);
                    } else {
                        parseState.elementState = 5;
                        // Both 3275 and 3276 use trailingChildHandler.
                        i1 = reader1.setupElement(2041,transform.colorState);
                    }
                    continue;

                case 5:
                    if(element1.elementKind != 3275) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 6;
                    } else
                    if(element1 == ElementInfo.NOELEMENT) {
                        if(reader1.hasLogger())
                            reader1.getLogger().logWarning("The element '" + reader1.getFullPath() + "' ended invalidly");
                        if(reader1.hasScrubContext())
                            reader1.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                    } else
                    if(element1.elementKind != 3275) {
                        element1 = reader1.invalidElement(element1,33457,33458,33459);
                    } else
                    if(!element1.qualified) {
                        element1 = reader1.invalidElement(element1,33457,33458,33459);
                    } else {
                        parseState.elementState = 6;
                        i1 = reader1.setupElement(3275,transform.onOffState);
                    }
                    continue;

                case 6:
                    if(element1.elementKind != 3276) {
                        parseState.elementIndex = parseState.saveCount2;
                        // After the last optional child, state returns to 0, where only the end of
                        // the parent is valid.
                        parseState.elementState = 0;
                    } else
                    if(element1 == ElementInfo.NOELEMENT) {
                        if(reader1.hasLogger())
                            reader1.getLogger().logWarning("The element '" + reader1.getFullPath() + "' ended invalidly");
                        if(reader1.hasScrubContext())
                            reader1.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                    } else
                    if(element1.elementKind != 3276) {
                        element1 = reader1.invalidElement(element1,33457,33458,33459);
                    } else
                    if(!element1.qualified) {
                        element1 = reader1.invalidElement(element1,33457,33458,33459);
                    } else {
                        parseState.elementState = 0;
                        i1 = reader1.setupElement(3276,transform.onOffState);
                    }
                    continue;
            }
        } while(true);
        // Returns the value from setupElement, or 0 when the sequence has ended.
        return i1;
    }

    public boolean dataPending;

    public boolean modified;

    private boolean cleared = false;
    public XmlCursor reader;

    final MsooxWordProcessingTransform transform;
}
