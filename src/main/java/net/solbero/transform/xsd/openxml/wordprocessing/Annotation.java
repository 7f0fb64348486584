/*
 * Holds the state of one annotation element for a streaming word-processing transform.
 * readAttributes parses the current element's attributes into author, date and id, and write or
 * unbind serialize those fields back into an ElementInfo buffer. sendEvent stores the cursor in
 * the reader field, and readAttributes and unbind both read that field, so sendEvent has to run
 * first. The active flag pairs parsing with unbinding: readAttributes sets it, unbind and readData
 * clear it, and each method returns at once when the flag is already in its target state.
 * moveNextChild accepts one qualified child kind and hands anything else to the cursor's
 * invalid-element handling.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;

import javax.xml.datatype.XMLGregorianCalendar;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

/**
 * Implements Cloneable with a clone that clears reader, so a copy starts with no bound cursor.
 */
final public class Annotation implements Cloneable, CursorState {
    /**
     * Passed to getElementAttributeIds and readElementWithMC, and supplies the child state for
     * setupElement; null under the no-argument constructor.
     */
    final MsooxWordProcessingTransform transform;

    /**
     * True from readAttributes until unbind or readData, which stops either method from running
     * twice for one element.
     */
    public boolean active;
    public boolean modified = false;
    private boolean initialized = false;
    public BigInteger annotationId;
    public String author;
    /**
     * Presence flags decide whether writeAttributes emits author and date; resetState clears them
     * before each parse so values left from an earlier element are not written again.
     */
    public boolean hasAuthor = false;

    public XMLGregorianCalendar date;
    public boolean hasDate = false;
    
    public Annotation(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public Annotation() {
        this.transform = null;
    }

    @Override
    final public void readData(XmlCursor reader) throws IOException {
        // Clears active without writing anything, so a later readAttributes parses afresh and
        // unbind has nothing to emit.
        active = false;
    }

    final public void resetState(TransformLookup reader) throws IOException {
        // markInitialized runs only on the first reset. annotationId has no flag, so it keeps the
        // previous element's value unless the new element supplies one.
        if(!initialized) markInitialized(reader);
        this.hasAuthor = false;
        this.hasDate = false;
    }
    
    private void markInitialized(TransformLookup reader) throws IOException {
        initialized = true;
    }

    @Override
    public boolean isModified() {
        return modified;
    }
    /**
     * Set by sendEvent, read by readAttributes and unbind, and nulled in clones.
     */
    public XmlCursor reader;

    final public void readAttributes() throws IOException {
        // A second call while active is ignored, so attributes are parsed once per element;
        // modified is reset for the new element.
        if(active) return;
        active = true;
          modified = false;
        final XmlCursor reader = this.reader;
        resetState(reader);
        // Each AttributeInfo carries a kind code and an offset and length into a shared buffer,
        // and values are cut out of that buffer with substring. The three kinds handled below map
        // to author, date and id; any other kind is dropped.
        ElementInfo info = reader.getElementAttributeIds(transform);
        for(int i = 0; i < info.attributeCount; i++) {
            ElementInfo.AttributeInfo attr = info.attributes[i];
            final StringBuffer buf = attr.element.buf;
            final int valueOffset = attr.valueOffset;
            final int valueLength = attr.valueLength;
            switch(attr.kind) {
                case 2429:
                {
                    this.hasAuthor = true;
                    this.author = buf.substring(valueOffset,valueOffset + valueLength);
                    break;
                }
                case 2430:
                {
                    this.hasDate = true;
                    this.date = XsdBinding.bindDateTime(buf, valueOffset, valueLength);
                    break;
                }
                case 2278:
                {
                    // A value that is not a decimal integer, such as "abc" or an empty string,
                    // becomes zero instead of aborting the parse.
                    try {
                        this.annotationId = new BigInteger(buf.substring(valueOffset, valueOffset + valueLength));
                    } catch(NumberFormatException e) {
                        this.annotationId = BigInteger.ZERO;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }        

    @Override
    final public void unbind() throws IOException {
        // Only an element parsed by readAttributes is written back; a second call does nothing.
        if(!active) return;
        active = false;
        XmlCursor reader = this.reader;
        // Both locals name the same element at the current level, so protectBuffer is called on
        // that element's buffer before attributes are appended to it.
        ElementInfo d = reader.levels[reader.elementLevel].element;
        ElementInfo out = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(d.buf);
        writeAttributes(reader, out, d);
    }

    @Override
    final public void write(TransformLookup lookup, NamespaceResolver ns, XmlNamespace namespace, String elementName, ElementInfo out) throws IOException {
        // elementOffset is fixed at 0 and elementLength is taken from the buffer length right
        // after appending the name.
        out.reset();
        out.elementOffset = 0;
        out.buf.append(elementName);
        out.elementLength = out.buf.length();
        out.elementNamespace = namespace;
        // A prefix is appended only when the namespace differs from the element's default;
        // otherwise prefixLength 0 marks the name as unprefixed.
        if(out.elementNamespace == out.defaultNamespace) out.prefixLength = 0;
        else {
            String prefix = out.mapNamespace(out.elementNamespace, ns);
            out.prefixOffset = out.buf.length();
            out.buf.append(prefix);
            out.prefixLength = out.buf.length() - out.prefixOffset;
        }
        
        writeAttributes(lookup, ns, out);
    }

    /**
     * Appends each attribute's value, then its name, then its prefix to one buffer, recording
     * offset and length for each part. Slots in out.attributes are reused and allocated only when
     * null, and attributeCount restarts at 0. id is always written; author and date only when
     * their flags are set.
     */
    final public void writeAttributes(TransformLookup lookup, NamespaceResolver ns, ElementInfo out) throws IOException {
        out.modified = true;
        // The prefix is looked up on the first attribute and reused for the rest.
        String tempPrefix = null;

        out.attributeCount = 0;
        {
            if(out.attributes[out.attributeCount] == null) out.attributes[out.attributeCount] = out.newAttribute();
            ElementInfo.AttributeInfo out2 = out.attributes[out.attributeCount];
            out.attributeCount++;
            out2.kind = 0;

            StringBuffer buf = out.buf;
            
            out2.valueOffset = buf.length();
            {
                // A null annotationId still emits an id attribute, with an empty value and
                // valueLength 0.
                if(this.annotationId != null) {
                    buf.append(this.annotationId);
                }

            }
            // Lengths come from buffer growth: an id of 42 appended at offset 30 leaves the buffer
            // at 32, giving valueLength 2.
            out2.valueLength = buf.length() - out2.valueOffset;

            out2.nameOffset = buf.length();
            buf.append("id");
            out2.nameLength = buf.length() - out2.nameOffset;
            if(tempPrefix == null) tempPrefix = ns.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            out2.prefixOffset = buf.length();
            buf.append(tempPrefix);
            out2.prefixLength = buf.length() - out2.prefixOffset;
            out2.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if(this.hasAuthor) {
            if(out.attributes[out.attributeCount] == null) out.attributes[out.attributeCount] = out.newAttribute();
            ElementInfo.AttributeInfo out2 = out.attributes[out.attributeCount];
            out.attributeCount++;
            out2.kind = 0;

            StringBuffer buf = out.buf;
            
            out2.valueOffset = buf.length();
            {
                // A null author with hasAuthor set produces an author attribute with an empty
                // value.
                if(this.author != null) {
                    buf.append(this.author);
                }

            }
            out2.valueLength = buf.length() - out2.valueOffset;

            out2.nameOffset = buf.length();
            buf.append("author");
            out2.nameLength = buf.length() - out2.nameOffset;
            if(tempPrefix == null) tempPrefix = ns.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            out2.prefixOffset = buf.length();
            buf.append(tempPrefix);
            out2.prefixLength = buf.length() - out2.prefixOffset;
            out2.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if(this.hasDate) {
            if(out.attributes[out.attributeCount] == null) out.attributes[out.attributeCount] = out.newAttribute();
            ElementInfo.AttributeInfo out2 = out.attributes[out.attributeCount];
            out.attributeCount++;
            out2.kind = 0;

            StringBuffer buf = out.buf;
            
            out2.valueOffset = buf.length();
            {
                if(this.date != null) {
                    // The calendar is formatted straight into the shared buffer, so the offsets
                    // frame exactly the text XsdBinding wrote.
                    XsdBinding.unbindDateTime(this.date,buf);
                }

            }
            out2.valueLength = buf.length() - out2.valueOffset;

            out2.nameOffset = buf.length();
            buf.append("date");
            out2.nameLength = buf.length() - out2.nameOffset;
            if(tempPrefix == null) tempPrefix = ns.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            out2.prefixOffset = buf.length();
            buf.append(tempPrefix);
            out2.prefixLength = buf.length() - out2.prefixOffset;
            out2.namespace = XmlNamespace.openxml_wordprocessing;
        }
    }

    @Override
    final public Object clone() {
        try {
            // Object.clone is shallow, so the copy shares transform and the same author, date and
            // id objects; only reader is cleared.
            Annotation c = (Annotation)super.clone();
            c.reader = null;
            return c;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor reader) throws IOException {
    }

    @Override
    final public void sendEvent(XmlCursor reader) throws IOException {
        // Storing the cursor here is what later lets readAttributes and unbind run. A registered
        // handler receives this object itself and is also recorded on the level's
        // namespaceHandler.
        this.reader = reader;
        ParseState r = reader.levels[reader.elementLevel];
        final ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if(handler != null) {
            ((WordprocessingHandler)handler).handle( r.elementId
                  , r.element, this);
            r.namespaceHandler = handler;
        } else reader.eventHandler.startElement(r.element);
    }

    @Override
    final public void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState r = reader.levels[reader.elementLevel];
        final ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // The handler is looked up again here; a registered one gets afterAnnotation, otherwise
        // the generic endElement is called.
        if(handler != null) {
            ((WordprocessingHandler)handler).afterAnnotation( r.elementId
                  , r.element);
        } else reader.eventHandler.endElement(r.element);
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int namespaceId, StreamState state) throws IOException {
        this.reader = this.reader;
        this.reader.makeActive();
        return false;
    }

    @Override
    final public int moveNextChild(XmlCursor reader) throws IOException {
        // Returns 0 when there are no more children, otherwise the value of setupElement. event
        // stays negative while the loop reads past rejected elements.
        int event = -1;
        ParseState parse = reader.levels[reader.elementLevel];
        ParseState parent = reader.levels[reader.elementLevel - 1];
        // An empty parent has no children to read.
        if(parent.element.elementEmpty) return 0;
        ElementInfo o = reader.readElementWithMC(transform
                 , false
                 , 33457, 33458, 33459);
        if(o == null) return 0;
        parse.inPreorder = false;
        
        while(event < 0) {
            // In state 0 no child is allowed: a real element goes to invalidElement and the loop
            // reads on, and reaching the end returns 0.
            switch(parse.elementState) {
                case 0: {
                    if(o != ElementInfo.NOELEMENT) {
                        o = reader.invalidElement(o
                                  , 33457, 33458, 33459);
                        break;
                    } else return 0;
                }
                default: {
                    // Any unlisted state is reset to 0 and the switch runs again on the same
                    // element.
                    reader.levels[reader.elementLevel].elementState = 0;
                    break;
                }
                case 1: {
                    // State 1 sets the recovery fields and then takes the same path as states 2 to
                    // 5.
                    parse.recoveryState = 2;
                    parse.recoveryIndex = 0;
                    // fall through
                }
                case 2: case 3: case 4: case 5: {
                    // Reaching the end while a child is still expected logs a warning with the
                    // element path and flags the scrub context. State 0 then makes the next pass
                    // return 0.
                    if(o == ElementInfo.NOELEMENT) {
                        if(reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                        parse.elementState = 0;
                        break;
                    } else if(o.elementKind == 2470) {
                        if(!o.qualified) {
                            o = reader.invalidElement(o
                                     , 33457, 33458, 33459);
                            break;
                        } else {
                            parse.elementState = 0;
                            event = reader.setupElement(2470, transform.annotationChildState);
                            break;
                        }
                    } else {
                        o = reader.invalidElement(o
                                  , 33457, 33458, 33459);
                        break;
                    }
                }
            }
        }
        return event;
    }

}
