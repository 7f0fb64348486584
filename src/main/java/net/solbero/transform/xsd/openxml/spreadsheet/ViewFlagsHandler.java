/*
 * Handles a childless element that carries up to five attributes, one string and four booleans,
 * all held in public fields. writeFlagAttributes rebuilds the attribute list from those fields in
 * a fixed order, appending each value and then its name to the element's buffer. write calls it
 * after writing the element name, and unbind calls it through the cursor bound by sendEvent when
 * pending is set. sendEvent and sendEndEvent send start and end either to a registered spreadsheet
 * listener or to the cursor's default handler, and moveNextChild only consumes the end tag.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final 
class ViewFlagsHandler
    implements Cloneable, CursorState
{

    final MsooxSpreadsheetTransform transform;

    public ViewFlagsHandler(MsooxSpreadsheetTransform transform)
    {
        this.transform = transform;
    }

    public ViewFlagsHandler()
    {
        this.transform = null;
    }
    
    
    public final void readData(XmlCursor cursor)
        throws java.io.IOException
    {
        // Only pending is cleared; the attribute fields are not filled from the cursor here.
        pending = false;
    }

    public boolean isModified()
    {
        return modified;
    }
    
    public final void unbind()
        throws java.io.IOException
    {
        if(!pending)
        return;

    pending = false;

    // context is assigned in sendEvent, so that call must come before unbind.
    XmlCursor cursor = context;
    ElementInfo element = cursor.levels[cursor.elementLevel].element;
    ElementInfo pink = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(element.buf);
    
    // The output attributes come from the fields rather than from the parsed ones, because
    // writeFlagAttributes resets attributeCount to 0 first.
    writeFlagAttributes(cursor, pink, element);

    }

    public final void write(
        TransformLookup translation,
        NamespaceResolver resolver,
        XmlNamespace ns,
        String localName,
        ElementInfo element)
        throws java.io.IOException
    {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = ns;
        // Reference comparison: only an element in the default namespace is written without a
        // prefix.
        if(element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else
        {
            String s1 = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(s1);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        
        // Attributes are appended after the name and prefix, so their offsets come after both.
        this.writeFlagAttributes(translation, resolver, element);
    }

    public final void writeFlagAttributes(
            TransformLookup translation, 
            NamespaceResolver resolver,
            ElementInfo pendingInfo)
            throws java.io.IOException
    {
        pendingInfo.modified = true;
        AttributeInfo attr = null;
        
        // Each set flag takes the next slot, so cleared flags leave no gaps. With all five set,
        // indices 0 to 4 are used, so the attributes array needs at least five entries.
        pendingInfo.attributeCount = 0;
        if (hasName) {
            // A slot is allocated on first use and reused on later calls, so existing attribute
            // objects are overwritten in place.
            if(pendingInfo.attributes[pendingInfo.attributeCount] == null)
                pendingInfo.attributes[pendingInfo.attributeCount] = pendingInfo.newAttribute();
            attr = pendingInfo.attributes[pendingInfo.attributeCount];
            pendingInfo.attributeCount++;
            attr.kind = 0;
            StringBuffer sb = pendingInfo.buf;
            // The value is appended before the name, and both are found only by offset and length
            // within the shared buffer.
            attr.valueOffset = sb.length();
            // When hasName is set and nameValue is null, the value is empty and valueLength is 0.
            if(nameValue != null)
                sb.append(nameValue);
            attr.valueLength = sb.length() - attr.valueOffset;
            attr.nameOffset = sb.length();
            sb.append("name");
            attr.nameLength = sb.length() - attr.nameOffset;
            // Every attribute written here gets no prefix and unknownNamespace.
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        
        if (showFirstColumn) {
            if(pendingInfo.attributes[pendingInfo.attributeCount] == null)
                pendingInfo.attributes[pendingInfo.attributeCount] = pendingInfo.newAttribute();
            attr = pendingInfo.attributes[pendingInfo.attributeCount];
            pendingInfo.attributeCount++;
            attr.kind = 0;
            StringBuffer sb = pendingInfo.buf;
            attr.valueOffset = sb.length();
            // StringBuffer.append(boolean) writes "true" or "false". Worked example with the
            // buffer at 10 characters and firstColumnValue false: valueOffset 10, valueLength 5,
            // nameOffset 15, nameLength 15, final buffer length 30.
            sb.append(firstColumnValue);
            attr.valueLength = sb.length() - attr.valueOffset;
            attr.nameOffset = sb.length();
            sb.append("showFirstColumn");
            attr.nameLength = sb.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        
        // The show flag decides whether the attribute is present, and lastColumnValue only decides
        // its text, so a false value is still written when the flag is set.
        if (showLastColumn) {
            if(pendingInfo.attributes[pendingInfo.attributeCount] == null)
                pendingInfo.attributes[pendingInfo.attributeCount] = pendingInfo.newAttribute();
            attr = pendingInfo.attributes[pendingInfo.attributeCount];
            pendingInfo.attributeCount++;
            attr.kind = 0;
            StringBuffer sb = pendingInfo.buf;
            attr.valueOffset = sb.length();
            sb.append(lastColumnValue);
            attr.valueLength = sb.length() - attr.valueOffset;
            attr.nameOffset = sb.length();
            sb.append("showLastColumn");
            attr.nameLength = sb.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        // The list order is fixed as name, showFirstColumn, showLastColumn, showRowStripes,
        // showColumnStripes, whatever order the fields were set in.
        if (showRowStripes) {
            if(pendingInfo.attributes[pendingInfo.attributeCount] == null)
                pendingInfo.attributes[pendingInfo.attributeCount] = pendingInfo.newAttribute();
            attr = pendingInfo.attributes[pendingInfo.attributeCount];
            pendingInfo.attributeCount++;
            attr.kind = 0;
            StringBuffer sb = pendingInfo.buf;
            attr.valueOffset = sb.length();
            sb.append(rowStripesValue);
            attr.valueLength = sb.length() - attr.valueOffset;
            attr.nameOffset = sb.length();
            sb.append("showRowStripes");
            attr.nameLength = sb.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        // This is the last possible attribute, so with every flag set attributeCount ends at 5.
        if (showColumnStripes) {
            if(pendingInfo.attributes[pendingInfo.attributeCount] == null)
                pendingInfo.attributes[pendingInfo.attributeCount] = pendingInfo.newAttribute();
            attr = pendingInfo.attributes[pendingInfo.attributeCount];
            pendingInfo.attributeCount++;
            attr.kind = 0;
            StringBuffer sb = pendingInfo.buf;
            attr.valueOffset = sb.length();
            sb.append(columnStripesValue);
            attr.valueLength = sb.length() - attr.valueOffset;
            attr.nameOffset = sb.length();
            sb.append("showColumnStripes");
            attr.nameLength = sb.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Each has or show flag decides whether its attribute is written, and the paired value field
     * supplies the text.
     */
    public boolean hasName;
    public String nameValue;
    public boolean showFirstColumn;
    public boolean firstColumnValue;
    public boolean showLastColumn;
    public boolean lastColumnValue;
    public boolean showRowStripes;
    public boolean rowStripesValue;
    public boolean showColumnStripes;
    public boolean columnStripesValue;
    /**
     * Bound by sendEvent and cleared in clones.
     */
    public XmlCursor context;
    public boolean pending;
    public boolean modified;
    private boolean reserved = false;

    public final Object clone()
    {
        try
        {
            ViewFlagsHandler ret = (ViewFlagsHandler)super.clone();
            // Fields are copied as they are, but the copy must be bound again through sendEvent
            // before unbind or resolveRef.
            ret.context = null;
            return ret;
        }
        catch(CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor cursor) throws IOException {

    }
    
    public final void sendEvent(XmlCursor cursor)
        throws java.io.IOException
    {
        this.context = cursor;
    	ParseState pstate = cursor.levels[cursor.elementLevel];
        ElementEventListener ext = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if(ext != null)
        {
        	((SpreadsheetEventHandler)ext).handle(pstate.elementId, pstate.element, this);
            // The listener is stored on the level's ParseState only in this branch.
            pstate.namespaceHandler = ext;
        } else {
            cursor.eventHandler.startElement(pstate.element);        	
        }
    }

    public final void sendEndEvent(XmlCursor cursor)
        throws java.io.IOException
    {
        ParseState pstate = cursor.levels[cursor.elementLevel];
        ElementEventListener ext = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if(ext != null) {
            ((SpreadsheetEventHandler)ext).endViewFlagsHandler(pstate.elementId, pstate.element);
        } else {
            cursor.eventHandler.endElement(pstate.element);        	
        }
    }

    
    public boolean resolveRef(XmlCursor cursor, int pos, StreamState s)
        throws java.io.IOException
    {
        XmlCursor current = this.context;
        boolean flag = false;
        this.context = current;
        // Reactivates the cursor bound by sendEvent and returns false in every case.
        this.context.makeActive();
        return flag;
    }
    
    public final int moveNextChild(XmlCursor cursor)
        throws java.io.IOException
    {
        ElementInfo parent = cursor.levels[cursor.elementLevel - 1].element;
        // The element has no children: its end tag is read only when the previous-level element is
        // not empty and the level is deeper than 2, and 0 is returned in every case.
        if(!parent.elementEmpty && cursor.elementLevel > 2)
            cursor.readElementEnd(false);
        return 0;
    }
    

}
