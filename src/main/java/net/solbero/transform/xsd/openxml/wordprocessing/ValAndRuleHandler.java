/*
 * Builds the attributes of a Word-processing element from public fields. It writes a numeric val
 * from value when hasVal is set, and an hRule keyword from ruleValue through
 * transform.heightRuleMapper when hasRule is set. write lays out the name and prefix before
 * writeAttributes, and unbind repeats the rewrite for a pending change on the cursor saved by
 * sendEvent. The element has no children, so moveNextChild only consumes its end tag.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.StringBufferLongs;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class  ValAndRuleHandler implements Cloneable, CursorState {

    /**
     * Reads nothing; it only clears the pending flag.
     */
    public final void readData(XmlCursor reader1) throws IOException {
        dataPending = false;
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Rewrites the attributes only while dataPending is set, clearing it first. It needs the
     * cursor saved by sendEvent and passes the same element as both resolver and target.
     */
    public final void unbind() throws IOException {
        if (!dataPending)
            return;
        dataPending = false;
        XmlCursor reader1 = reader;
        ElementInfo element1 = reader1.levels[reader1.elementLevel].element;
        ElementInfo element2 = reader1.levels[reader1.elementLevel].element;
        reader1.protectBuffer(element1.buf);
        writeAttributes(reader1,element2,element1);
    }

    /**
     * The name starts at offset 0 and any prefix follows it; attributes are appended after both.
     */
    public final void write(TransformLookup transform1,NamespaceResolver namespaceResolver,XmlNamespace namespace,String elementName,ElementInfo element1) throws IOException {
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
        writeAttributes(transform1,namespaceResolver,element1);
    }

    /**
     * Attribute slots are reused: attributeCount restarts at 0 and a slot is created with
     * newAttribute only while still null. val is always written before hRule, so with both flags
     * set they take slots 0 and 1 and the array needs two entries.
     */
    public final void writeAttributes(TransformLookup transform1,NamespaceResolver namespaceResolver,ElementInfo element1) throws IOException {
        element1.modified = true;
        ElementInfo.AttributeInfo attr1 = null;
        String myPrefix = null;
        element1.attributeCount = 0;
        if(hasVal) {
            if(element1.attributes[element1.attributeCount] == null) {
                element1.attributes[element1.attributeCount] = element1.newAttribute();
            }
            attr1 = element1.attributes[element1.attributeCount];
            element1.attributeCount++;
            attr1.kind = 0;
            StringBuffer buf = element1.buf;
            // Value, name and prefix are appended in that order. For example, at buffer length 20
            // with a 3-character value and a 1-character prefix: valueOffset 20, valueLength 3,
            // nameOffset 23, nameLength 3, prefixOffset 26, prefixLength 1.
            attr1.valueOffset = buf.length();
            StringBufferLongs.append(buf,value);
            attr1.valueLength = buf.length() - attr1.valueOffset;
            attr1.nameOffset = buf.length();
            buf.append("val");
            attr1.nameLength = buf.length() - attr1.nameOffset;
            // The prefix is looked up for the first attribute written and reused for the second.
            if(myPrefix == null) {
                myPrefix = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attr1.prefixOffset = buf.length();
            buf.append(myPrefix);
            attr1.prefixLength = buf.length() - attr1.prefixOffset;
            attr1.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if(hasRule) {
            if(element1.attributes[element1.attributeCount] == null) {
                element1.attributes[element1.attributeCount] = element1.newAttribute();
            }
            attr1 = element1.attributes[element1.attributeCount];
            element1.attributeCount++;
            attr1.kind = 0;
            StringBuffer buf = element1.buf;
            attr1.valueOffset = buf.length();

            // Needs a non-null transform, so an instance built with the no-argument constructor
            // cannot write hRule.
            transform.heightRuleMapper.unmapEnumeration(buf,ruleValue);
            attr1.valueLength = buf.length() - attr1.valueOffset;
            attr1.nameOffset = buf.length();
            buf.append("hRule");
            attr1.nameLength = buf.length() - attr1.nameOffset;
            if(myPrefix == null) {
                myPrefix = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attr1.prefixOffset = buf.length();
            buf.append(myPrefix);
            attr1.prefixLength = buf.length() - attr1.prefixOffset;
            attr1.namespace = XmlNamespace.openxml_wordprocessing;
        }
    }

    /**
     * Shallow copy with reader cleared; the copy shares transform and keeps the same flags and
     * values.
     */
    public final Object clone() {
        try {
            ValAndRuleHandler handler1 = (ValAndRuleHandler)super.clone();
            handler1.reader = null;
            return handler1;
        }
        catch(CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor reader1) throws IOException {
    }

    /**
     * Saves the cursor for unbind and resolveRef. A registered listener must be a
     * WordprocessingHandler and is also recorded as the level's namespaceHandler.
     */
    public final void sendEvent(XmlCursor reader1) throws IOException {
        reader = reader1;
        ParseState parseState = reader1.levels[reader1.elementLevel];
        ElementEventListener listener = reader1.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if(listener != null) {
            ((WordprocessingHandler)listener).handle(parseState.elementId,parseState.element,this);
            parseState.namespaceHandler = listener;
        }
        else
            reader1.eventHandler.startElement(parseState.element);
    }

    public final void sendEndEvent(XmlCursor reader1) throws IOException {
        ParseState parseState = reader1.levels[reader1.elementLevel];
        ElementEventListener listener = reader1.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if(listener != null)
            ((WordprocessingHandler)listener).afterValAndRuleHandler(parseState.elementId,parseState.element);
        else
            reader1.eventHandler.endElement(parseState.element);
    }

    /**
     * Always returns false after re-activating the stored cursor rather than the argument, so
     * reader must already be set.
     */
    public boolean resolveRef(XmlCursor reader1,int i,StreamState state) throws IOException {
        XmlCursor reader2 = reader;
        boolean isResolved = false;
        reader = reader2;
        reader.makeActive();
        return isResolved;
    }

    /**
     * Consumes the end tag unless the parent is empty or elementLevel is 2 or less; there are no
     * children, so the result is always 0.
     */
    public final int moveNextChild(XmlCursor reader1) throws IOException {
        if ( !reader1.levels[ reader1.elementLevel - 1 ].element.elementEmpty && reader1.elementLevel > 2 )
            reader1.readElementEnd( false );
        return 0;
    }

    public ValAndRuleHandler(MsooxWordProcessingTransform transform1) {
        flag = false;
        transform = transform1;
    }

    public ValAndRuleHandler() {
        flag = false;
        transform = null;
    }

    public boolean dataPending;

    public boolean modified;

    private boolean flag;

    public XmlCursor reader;

    final MsooxWordProcessingTransform transform;


    /**
     * When true, writeAttributes emits val with the text of value.
     */
    public boolean hasVal;
    public long value;


    /**
     * Keyword index for hRule, turned into text by heightRuleMapper; used only when hasRule is
     * set.
     */
    public int ruleValue;
    public boolean hasRule;

}
