/*
 * Holds the attribute values of one drawing-main element and writes them back into an ElementInfo
 * buffer on output. sendEvent binds the object to the live XmlCursor and passes the element start
 * to the namespace's DrawingMainHandler, or to the cursor's generic event handler when none is
 * registered. sendEndEvent does the same for the element end. write lays down the element name and
 * prefix and then calls writeAttributes to serialize the fields; unbind also reaches
 * writeAttributes through the stored cursor. moveNextChild delivers no child records and always
 * returns 0.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final
class BuildChartOptions
    implements Cloneable, CursorState
{
    public boolean modified;

    /**
     * Cursor captured by sendEvent and read later by unbind and resolveRef; clone clears it in the
     * copy.
     */
    public XmlCursor xmlContext;

    /**
     * Gate for unbind: readData clears it, and unbind does nothing unless it is true.
     */
    public boolean needsUnbind;

    private boolean initialized = false;

    public int seriesIdx;

    /**
     * seriesIdx is written as an attribute only while this flag is true; categoryIdx and
     * hasCategoryIdx pair the same way.
     */
    public boolean hasSeriesIdx;

    public int categoryIdx;

    public boolean hasCategoryIdx;

    /**
     * Enumeration index turned back into text through transform.buildStepEnumeration; it has no
     * presence flag, so it is written every time.
     */
    public int bldStep;

    /**
     * Null after the no-argument constructor, but writeAttributes dereferences it for bldStep, so
     * an object that will be written needs the transform-taking constructor.
     */
    final DrawingMainTransform transform;

    public BuildChartOptions (DrawingMainTransform transform) {
        this.transform = transform;
    }

    public BuildChartOptions () {
        transform = null;
    }

    public final void readData (XmlCursor xmlInput) throws java.io.IOException {
        needsUnbind = false;
    }

    public boolean isModified ()
    {
        return modified;
    }

    public final void unbind ()
        throws java.io.IOException
    {
        // The flag is cleared before writing, so a second call returns at once instead of
        // appending the attributes again.
        if (!needsUnbind) return;
        needsUnbind = false;
        XmlCursor xmlOutput = xmlContext;
        ElementInfo parentEl = xmlOutput.levels[xmlOutput.elementLevel].element;
        ElementInfo el = xmlContext.levels[xmlContext.elementLevel].element;
        xmlOutput.protectBuffer(parentEl.buf);
        writeAttributes(xmlOutput, el, parentEl);
    }

    public final void write (TransformLookup lookup, final NamespaceResolver resolver, final XmlNamespace namespace, String localName, final ElementInfo el)
        throws java.io.IOException
    {
        // The name goes in first at offset 0, so elementLength is just the buffer length; a
        // 14-character local name gives elementLength 14, and any prefix starts at offset 14.
        el.reset();
        el.elementOffset = 0;
        el.buf.append(localName);
        el.elementLength = el.buf.length();
        el.elementNamespace = namespace;
        // An element in the default namespace gets no prefix; otherwise the resolver's prefix is
        // appended after the name and located by offset and length.
        if ( el.elementNamespace == el.defaultNamespace ) {
            el.prefixLength = 0;
        } else {
            String prefix = el.mapNamespace(el.elementNamespace, resolver);
            el.prefixOffset = el.buf.length();
            el.buf.append(prefix);
            el.prefixLength = el.buf.length() - el.prefixOffset;
        }
        writeAttributes(lookup, resolver, el);
    }

    public final void writeAttributes (TransformLookup lookup, final NamespaceResolver resolver, final ElementInfo el)
        throws java.io.IOException
    {
        // Rebuilds the attribute list from slot 0, overwriting any earlier list; existing
        // AttributeInfo slots are reused, and only empty slots are allocated.
        el.modified = true;
        // Never assigned, so every attribute gets XmlNamespace.unknownNamespace and no prefix.
        XmlNamespace namespace = null;
        ElementInfo.AttributeInfo attr;
        el.attributeCount = 0;
        if (this.hasSeriesIdx)
        {
            if ( el.attributes[el.attributeCount] == null )
                el.attributes[el.attributeCount] = el.newAttribute();
            attr = el.attributes[el.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = el.buf;
            // The value text is appended before the name text, both in el.buf: with buffer length
            // 20 and seriesIdx 3, valueOffset is 20, valueLength 1, nameOffset 21 and nameLength
            // 9.
            attr.valueOffset = buf.length();
            buf.append(seriesIdx);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("seriesIdx");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = namespace != null ? namespace : XmlNamespace.unknownNamespace;
        }
        if (this.hasCategoryIdx)
        {
            if ( el.attributes[el.attributeCount] == null )
                el.attributes[el.attributeCount] = el.newAttribute();
            attr = el.attributes[el.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = el.buf;
            attr.valueOffset = buf.length();
            buf.append(categoryIdx);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("categoryIdx");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = namespace != null ? namespace : XmlNamespace.unknownNamespace;
        }
        // bldStep always takes the next slot, so the finished count is 1, 2 or 3 depending on the
        // two flags.
        if ( el.attributes[el.attributeCount] == null )
           el.attributes[el.attributeCount] = el.newAttribute();
        attr = el.attributes[el.attributeCount++];
        attr.kind = 0;
        StringBuffer buf = el.buf;
        attr.valueOffset = buf.length();
        transform.buildStepEnumeration.unmapEnumeration(buf, bldStep);
        attr.valueLength = buf.length() - attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("bldStep");
        attr.nameLength = buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = namespace != null ? namespace : XmlNamespace.unknownNamespace;
    }

    public final Object clone ()
    {
        try {
            // Object.clone copies field by field, so the copy shares transform; clearing
            // xmlContext keeps the copy off the source's cursor until its own sendEvent runs.
            BuildChartOptions clone = (BuildChartOptions)super.clone();
            clone.xmlContext = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            // Unreachable, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    public void setVariables (XmlCursor cur) throws java.io.IOException {
    }

    public final void sendEvent (XmlCursor xmlInput)
        throws java.io.IOException
    {
        // Stored so that unbind and resolveRef can reach this cursor later.
        this.xmlContext = xmlInput;
        ParseState parent = xmlInput.levels[xmlInput.elementLevel];
        ElementEventListener nsHandler = xmlInput.getEventHandler(XmlNamespace.openxml_drawing_main);
        // A registered namespace handler receives this object as the element's data and is
        // recorded on the parse level; otherwise only the generic startElement event is raised.
        if ( nsHandler != null ) {
            ((DrawingMainHandler)nsHandler).handle(parent.elementId, parent.element, this);
            parent.namespaceHandler = nsHandler;
        } else 
            xmlInput.eventHandler.startElement(parent.element);
    }

    public final void sendEndEvent (XmlCursor xmlInput)
        throws java.io.IOException
    {
        ParseState parent = xmlInput.levels[xmlInput.elementLevel];
        ElementEventListener nsHandler = xmlInput.getEventHandler(XmlNamespace.openxml_drawing_main);
        // The end of the element goes to the handler's enterBuildChartOptions with the level's
        // element id and element, or else to the generic endElement.
        if ( nsHandler != null )
            ((DrawingMainHandler)nsHandler).enterBuildChartOptions(parent.elementId, parent.element);
        else 
            xmlInput.eventHandler.endElement(parent.element);
    }

    public boolean resolveRef (XmlCursor cursor, int ref, StreamState streamState)
        throws java.io.IOException
    {
        // Reactivates the cursor stored by sendEvent and always reports false; sendEvent must have
        // run first, because xmlContext is dereferenced.
        XmlCursor xmlContext = this.xmlContext;
        boolean result = false;
        this.xmlContext = xmlContext;
        this.xmlContext.makeActive();
        return result;
    }

    public final int moveNextChild (XmlCursor xmlInput)
        throws java.io.IOException
    {
        // Looks one level up, and if that element was empty there is nothing to skip.
        ParseState grandParent = xmlInput.levels[xmlInput.elementLevel-1];
        if ( grandParent.element.elementEmpty ) return 0;
        // Below level 2, the rest of this element is read through to its end; in every case the
        // caller gets 0 and no child record.
        if ( xmlInput.elementLevel > 2 ) xmlInput.readElementEnd(false);
        return 0;
    }
}
