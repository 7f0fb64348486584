package net.solbero.transform.xsd.openxml.drawing.ss;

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
* Class for connector
*/
public final class ConnectorType implements Cloneable, CursorState {

    // attribute macro
    public String macroText;
    /**
     * Each has* flag decides whether its attribute is written; the value field alone is ignored
     * when the flag is false.
     */
    public boolean hasMacro;

    // attribute fPublished
    public boolean publishedFlag;
    public boolean hasPublished;

    /**
     * pending marks attribute data waiting for unbind; modified is reported by isModified.
     */
    private boolean initialized = false;
    public XmlCursor stream;
    public boolean pending;
    public boolean modified;

    final DrawingSsTransform transform;

    /**
    * Simple constructor
    */
    public ConnectorType(DrawingSsTransform transform) {
        this.transform = transform;
    }

    public ConnectorType() {
        this.transform = null;
    }
/**
* Clear the pending flag when the data is read.
*/
    @Override
    public final void readData(XmlCursor source)
        throws IOException
    {
        pending = false;

    }
/**
* During write, did we actually set any data.
*/
    @Override
    public boolean isModified()
    {
        return this.modified;
    }
/**
* Write the pending attribute data to the cached stream.
*/
    @Override
    public final void unbind()
        throws IOException
    {
        // Writes at most once per pending change, because pending is cleared before the write.
        if (!pending) return;

        pending = false;

        // Write the actual element
        XmlCursor out = stream;

        // Both names read the same level, so parent and current are the same ElementInfo here.
        ElementInfo current = out.levels[out.elementLevel].element;
        ElementInfo parent = out.levels[out.elementLevel].element;

        // Protect the backing buffer so its isn't rewinded
        out.protectBuffer(current.buf);

        // Write the element
        writeAttributes(out, parent, current);

    }
/**
* Called to write out the internal state.
*/
    @Override
    public final void write(TransformLookup rootType, NamespaceResolver resolver, XmlNamespace parentNamespace, String elementLocalName, ElementInfo current)
        throws IOException
    {
        // Reset the current stuff
        current.reset();
        // Point the element name at the start of the buffer
        current.elementOffset = 0;
        // Append the element name
        current.buf.append(elementLocalName);
        // Set the element length
        current.elementLength = current.buf.length();
        // Set the qname namespace
        current.elementNamespace = parentNamespace;
        // Check if the namespace is the default namespace
        if (current.elementNamespace == current.defaultNamespace) {
            // We are the default namespace.
            current.prefixLength = 0;
        } else {
            // Write the prefix element
            String prefix = current.mapNamespace(current.elementNamespace, resolver);
            // Set the prefix position
            current.prefixOffset = current.buf.length();
            // Write the prefix;
            current.buf.append(prefix);
            // Set the prefix length
            current.prefixLength = current.buf.length() - current.prefixOffset;
        }

        // The name and prefix must be appended first, because the attribute offsets are taken from
        // the buffer length after them.
        writeAttributes(rootType, resolver, current);

    }
/**
* Called to write out the internal state.
*/
    public final void writeAttributes(TransformLookup rootType, NamespaceResolver resolver, ElementInfo current)
        throws IOException
    {
        // Set the modified flag
        current.modified = true;

        // The attribute count restarts at 0, but existing AttributeInfo slots are reused and only
        // allocated when empty.
        ElementInfo.AttributeInfo last = null;
        current.attributeCount = 0;

        // attribute macro
        if (hasMacro) {
            // Allocates a slot only when it is empty; the array must already have room for both
            // attributes.
            if (current.attributes[current.attributeCount] == null) {
                current.attributes[current.attributeCount] = current.newAttribute();
            }
            ElementInfo.AttributeInfo temp = current.attributes[current.attributeCount];
            current.attributeCount++;

            // Set the attribute kind
            temp.kind = 0;
            // The value goes into the buffer before the name, and each offset records where its
            // text starts.
            StringBuffer buf = current.buf;
            // Set the value offset.
            temp.valueOffset = buf.length();
            // Append the value
            if (this.macroText != null) buf.append(this.macroText);
            // Set the length
            temp.valueLength = buf.length() - temp.valueOffset;
            // Set the name offset
            temp.nameOffset = buf.length();
            // Append the attribute name
            buf.append("macro");
            // Set the name length
            temp.nameLength = buf.length() - temp.nameOffset;
            // The attribute has no prefix
            temp.prefixLength = 0;
            // Set the namespace
            temp.namespace = XmlNamespace.unknownNamespace;
        }

        // attribute fPublished
        if (hasPublished) {
            if (current.attributes[current.attributeCount] == null) {
                current.attributes[current.attributeCount] = current.newAttribute();
            }
            ElementInfo.AttributeInfo temp = current.attributes[current.attributeCount];
            current.attributeCount++;

            // Set the attribute kind
            temp.kind = 0;
            StringBuffer buf = current.buf;
            // Set the value offset.
            temp.valueOffset = buf.length();
            // Append the value
            buf.append(this.publishedFlag);
            // Set the length
            temp.valueLength = buf.length() - temp.valueOffset;
            // Set the name offset
            temp.nameOffset = buf.length();
            // Append the attribute name
            buf.append("fPublished");
            // Set the name length
            temp.nameLength = buf.length() - temp.nameOffset;
            // The attribute has no prefix
            temp.prefixLength = 0;
            // Set the namespace
            temp.namespace = XmlNamespace.unknownNamespace;
        }

    }
/**
* Clone method for our cursor.
*/
    @Override
    public final Object clone()
    {
        try
        {
            // A shallow copy; the cached stream is cleared so the clone does not write to the
            // original's cursor.
            ConnectorType clone = (ConnectorType)super.clone();

            // When cloned we need to reset our state variables
            clone.stream = null;

            return clone;

        }
        catch (CloneNotSupportedException e)
        {
            // Can't happen
            throw new Error("Can't happen???");

        }

    }

    @Override
    public void setVariables(XmlCursor stream)
        throws IOException
    {


    }

    // Send a start event for the complex type

    @Override
    public final void sendEvent(XmlCursor stream)
        throws IOException
    {
        // Cache the stream
        this.stream = stream;

        // Send the current start event.
        ParseState prev = stream.levels[stream.elementLevel];

        // Get a handler for the element
        ElementEventListener handler = stream.getEventHandler(XmlNamespace.openxml_drawing_ss);

        // A registered drawing handler gets the connector-specific callback; with none, the
        // generic start event is sent.
        if (handler != null)
        {
            // Pass the start of the element to the namespace handler
            ((DrawingSsHandler)handler).startChild(prev.elementId, prev.element, this);

            // Set the namespace handler
            prev.namespaceHandler = handler;

        } else {

            // Fall back to the generic element handler
            stream.eventHandler.startElement(prev.element);

        }

    }

    // Send a end event for the complex type
    @Override
    public final void sendEndEvent(XmlCursor stream)
        throws IOException
    {
        // Send the end event for the current state
        ParseState prev = stream.levels[stream.elementLevel];

        // Get a handler for the element
        ElementEventListener handler = stream.getEventHandler(XmlNamespace.openxml_drawing_ss);

        if (handler != null)
        {
            // Pass the end of the element to the namespace handler
            ((DrawingSsHandler)handler).endChild6(prev.elementId, prev.element);

        } else {

            // Fall back to the generic element handler
            stream.eventHandler.endElement(prev.element);

        }

    }

    // Method to resolve an idref
    @Override
    public boolean resolveRef(XmlCursor stream, int attrNativeId, StreamState attrState)
        throws IOException
    {
        // The cursor argument is not used; the cached stream is made active again and no reference
        // is ever resolved.
        XmlCursor active = this.stream;

        boolean resolved = false;

        this.stream = active;

        this.stream.makeActive();

        return resolved;

    }

    // Method to move to the next child element
    @Override
    public final int moveNextChild(XmlCursor stream)
        throws IOException
    {

        int nextId = -1;

        // Cache the current state for future accesses
        ParseState state = stream.levels[stream.elementLevel];
        // Needs a level below the current one, so this must not run at the root level.
        ParseState parent = stream.levels[stream.elementLevel - 1];

        // Use a fast test to check for an empty parent element.
        if (parent.element.elementEmpty) return 0;

        // Read ahead to the next child element, handling markup
        //  compatibility elements.
        ElementInfo next = stream.readElementWithMC(transform, false, 12049
            ,12050
            ,12051
            );

        // Check the return
        if (next == null)
        {
            return 0;
        }

        // Leave preorder mode after the lookahead
        state.inPreorder = false;

        // Loop until we know what to return
        while (nextId < 0)
        {
            // Compute the next state
            switch (state.elementState)
            {

                 // No more children are expected
                 case 0 : {

                     // Check to see if the element has ended
                     if (next != ElementInfo.NOELEMENT)
                     {
                         // Return an invalid element to indicate an improper
                         // schema exception has been encountered.
                         next = stream.invalidElement(next
                             ,12049
                             ,12050
                             ,12051
                             );
                     } else {
                         // Return 0 indicating that the element has ended.
                         nextId = 0;
                     }
                 }
                 break;

                 // The start state sets up recovery, then falls through into state 2 on purpose,
                 // with no break.
                 case 1 : {
                     state.recoveryState = 2;
                     state.recoveryIndex = 0;
                 }

                 case 2 :
                 case 3 : {

                     // Expect the nvCxnSpPr element
                     if (next == ElementInfo.NOELEMENT)
                     {

                         // Log a message when trace it set
                         if (stream.hasLogger()) stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
                         // Indicate that we have invalid xml.
                         if (stream.hasScrubContext()) stream.getScrubContext().hasInvalidXML = true;
                         // Going to state 0 ends the element on the next pass; the missing child
                         // is only logged and flagged.
                         state.elementState = 0;

                     } else {

                         // Check that it names match up
                         if (next.elementKind != 2016)
                         {
                             // Return an invalid element to indicate an improper
                             // schema exception has been encountered.
                             next = stream.invalidElement(next
                                 ,12049
                                 ,12050
                                 ,12051
                                 );

                         } else {

                             // Check that it is in the right namespace
                             if (!next.qualified)
                             {
                                 // Return an invalid element to indicate an improper
                                 // schema exception has been encountered.
                                 next = stream.invalidElement(next
                                     ,12049
                                     ,12050
                                     ,12051
                                     );

                             } else {

                                 // Advance to the next state
                                 state.elementState = 4;

                                 // Use the current element ids for setting up the stream
                                 nextId = stream.setupElement(2016, transform.connectorNonVisualType);
                             }
                         }
                     }
                 }
                 // Unqualified or wrongly named children are replaced by invalidElement, and the
                 // loop runs again on the result.
                 break;

                 case 4 : {

                     // Expect the spPr element
                     if (next == ElementInfo.NOELEMENT)
                     {
                         // Log a message when trace it set
                         if (stream.hasLogger()) stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
                         // Indicate that we have invalid xml.
                         if (stream.hasScrubContext()) stream.getScrubContext().hasInvalidXML = true;
                         state.elementState = 0;

                     } else {

                         // Check that it names match up
                         if (next.elementKind != 2008)
                         {
                             // Return an invalid element to indicate an improper
                             // schema exception has been encountered.
                             next = stream.invalidElement(next
                                 ,12049
                                 ,12050
                                 ,12051
                                 );

                         } else {

                             // Check if the element is qualified
                             if (!next.qualified) {
                                 // Return an invalid element to indicate an improper
                                 // schema exception has been encountered.
                                 next = stream.invalidElement(next
                                     ,12049
                                     ,12050
                                     ,12051
                                     );
                             } else {

                                 // Advance to the next state
                                 state.elementState = 5;

                                 // Resolve the foreign type on first use
                                 if (transform.shapePropertiesType == null)
                                 {
                                     // Resolved once per transform and cached on it for all later
                                     // connectors.
                                     transform.shapePropertiesType = stream.getForeignType(
                                             "http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeProperties"
                                         );
                                 }

                                 // Use the current element ids for setting up the stream
                                 nextId = stream.setupElement(2008, transform.shapePropertiesType);
                             }
                         }
                     }
                 }
                 break;

                 // style is optional, so any other element restores the saved index and ends the
                 // children instead of being rejected.
                 case 5 : {

                     // The style element is optional
                     if (next.elementKind != 2009)
                     {
                         // Restore the saved index and finish
                         state.elementIndex = state.saveCount2;
                         // Because this test runs first, NOELEMENT also takes this path, unless
                         // its kind is 2009.
                         state.elementState = 0;

                     } else if (next == ElementInfo.NOELEMENT) {

                         // Log a message when trace it set
                         if (stream.hasLogger()) stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
                         // Indicate that we have invalid xml.
                         if (stream.hasScrubContext()) stream.getScrubContext().hasInvalidXML = true;
                         state.elementState = 0;

                     } else {

                         // Check that it names match up
                         if (next.elementKind != 2009)
                         {
                             // Return an invalid element to indicate an improper
                             // schema exception has been encountered.
                             next = stream.invalidElement(next
                                 ,12049
                                 ,12050
                                 ,12051
                                 );

                         } else {

                             // Check if the element is qualified
                             if (!next.qualified) {
                                 // Return an invalid element to indicate an improper
                                 // schema exception has been encountered.
                                 next = stream.invalidElement(next
                                     ,12049
                                     ,12050
                                     ,12051
                                     );
                             } else {

                                 // This is the last child
                                 state.elementState = 0;

                                 // Resolve the foreign type on first use
                                 if (transform.shapeStyleType == null)
                                 {
                                     transform.shapeStyleType = stream.getForeignType(
                                             "http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeStyle"
                                         );
                                 }

                                 // Use the current element ids for setting up the stream
                                 nextId = stream.setupElement(2009, transform.shapeStyleType);
                             }
                         }
                     }
                 }
                 break;

                 // An unexpected state resets to 0, so the next pass ends or rejects the element.
                 default : {
                     // Reset the state
                     stream.levels[stream.elementLevel].elementState = 0;
                 }
                 break;
            }

        }

        // Return the next event
        return nextId;

    }

}
