/*
 * Handles one DateTimeGrouping element for the spreadsheet transform. It relays start and end
 * events to a spreadsheet-namespace listener or to the cursor's generic handler, and rebuilds the
 * element in its ElementInfo buffer from its numeric fields. sendEvent stores the cursor that
 * resolveRef and a pending unbind later use, so it must run first. Both write and unbind go
 * through writeDateAttributes, which emits year, then each component whose flag is set, then
 * dateTimeGrouping as text from the transform's enumeration mapper. moveNextChild never sets up a
 * child handler and always returns 0.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

/**
 * Element content handler for 'DateTimeGrouping'.
 */
public final class DateTimeGroupHandler implements Cloneable, net.solbero.core.xml.CursorState
{

    public boolean modified;
    /**
     * Always written, whatever its value; unlike the other components it has no presence flag.
     */
    public int year;
    public int month;
    /**
     * Each has-flag decides whether the component just before it is written; when the flag is
     * false, that component's value is ignored.
     */
    public boolean hasMonth;
    public int day;
    public boolean hasDay;
    public int hour;
    public boolean hasHour;
    public int minute;
    public boolean hasMinute;
    public int second;
    public boolean hasSecond;
    /**
     * Enumeration index that transform.dateTimeGroupingEnumeration converts to text when the
     * element is written.
     */
    public int dateTimeGrouping;
    final MsooxSpreadsheetTransform transform;
    /**
     * Set outside this class; unbind rewrites only while this is true, and readData and unbind
     * both clear it.
     */
    public boolean pending;
    /**
     * Saved by sendEvent and cleared by clone; resolveRef, and unbind when pending, dereference
     * it.
     */
    public net.solbero.core.xml.XmlCursor context;
    private boolean initialized = false;

    public DateTimeGroupHandler(MsooxSpreadsheetTransform transform)
    {
        this.transform = transform;
    }

    /**
     * Leaves transform null; writeDateAttributes dereferences transform for dateTimeGrouping, so
     * write and unbind need an instance built with the other constructor.
     */
    public DateTimeGroupHandler()
    {
        transform = null;
    }

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor context) throws IOException
    {
        // Nothing is read from the cursor; clearing pending makes a later unbind return without
        // rewriting.
        pending = false;

    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public final void unbind() throws IOException
    {
        if (!pending) {
            return;
        }
        // Cleared before any work so a repeated unbind returns at once.
        pending = false;
        net.solbero.core.xml.XmlCursor context = this.context;
        net.solbero.core.xml.ElementInfo element = context.levels[context.elementLevel].element;
        // This is the same ElementInfo as element. It is passed in the resolver slot, and
        // writeDateAttributes does not use that parameter.
        net.solbero.core.xml.ElementInfo originalelement = context.levels[context.elementLevel].element;
		   // save any buffer information that may need to be clobbered
        context.protectBuffer(element.buf);

        // Runs after protectBuffer because it appends to element.buf.
        writeDateAttributes(context, originalelement, element);
    }

    @Override
    public final void write(net.solbero.core.xml.TransformLookup context, net.solbero.core.xml.NamespaceResolver nsResolver, net.solbero.core.xml.XmlNamespace elementNamespace, String elementName, net.solbero.core.xml.ElementInfo element) throws IOException
    {
        // initialize output buffer
        element.reset();

        // note that namespace qualifiers are not pooled on this type of node
        element.elementOffset = 0;
        // The name starts at offset 0 and its length is taken from the whole buffer, which relies
        // on reset leaving buf empty.
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
             // not in the default namespace, so we need to map a prefix for this namespace
            String prefixValue = element.mapNamespace(element.elementNamespace, nsResolver);
            // The prefix is placed right after the name in the same buffer.
            element.prefixOffset = element.buf.length();
            element.buf.append(prefixValue);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        // Attributes are appended after the name and any prefix.
        writeDateAttributes(context, nsResolver, element);
    }

    /**
     * Discards earlier attributes by resetting attributeCount to 0, then fills the pooled slots in
     * order, creating one only where it is still null. Two to seven attributes result: year and
     * dateTimeGrouping always, plus one for each true has-flag. The resolver parameter is not
     * read.
     */
    public final void writeDateAttributes(net.solbero.core.xml.TransformLookup context, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo element) throws IOException
    {
        // always modified
        element.modified = true;

        Object nsResolver = null;

        // initialize attributes for writing
        element.attributeCount = 0;

        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }

        net.solbero.core.xml.ElementInfo.AttributeInfo attinfo = element.attributes[element.attributeCount++];
        attinfo.kind = 0;

        StringBuffer buffer = element.buf;

        // Each attribute stores its value and then its name in buf as offset/length pairs. With
        // name "g" already written, year 12 gives valueOffset 1, valueLength 2, nameOffset 3,
        // nameLength 4.
        attinfo.valueOffset = buffer.length();
        // append(int) writes decimal digits, with a leading minus sign for negative values.
        buffer.append(year);
        attinfo.valueLength = buffer.length() - attinfo.valueOffset;
        attinfo.nameOffset = buffer.length();
        buffer.append("year");
        attinfo.nameLength = buffer.length() - attinfo.nameOffset;
        attinfo.prefixLength = 0;
        attinfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;

        // Continuing the example with hasMonth true and month 3: valueOffset 7, valueLength 1,
        // nameOffset 8, nameLength 5.
        if (hasMonth) {
                // prepare attributes from pool if necessary
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }

            attinfo = element.attributes[element.attributeCount++];
            attinfo.kind = 0;

            buffer = element.buf;

            attinfo.valueOffset = buffer.length();
            buffer.append(month);
            attinfo.valueLength = buffer.length() - attinfo.valueOffset;
            attinfo.nameOffset = buffer.length();
            buffer.append("month");
            attinfo.nameLength = buffer.length() - attinfo.nameOffset;
            attinfo.prefixLength = 0;
            attinfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        if (hasDay) {
                // prepare attributes from pool if necessary
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }

            attinfo = element.attributes[element.attributeCount++];
            attinfo.kind = 0;

            buffer = element.buf;

            attinfo.valueOffset = buffer.length();
            buffer.append(day);
            attinfo.valueLength = buffer.length() - attinfo.valueOffset;
            attinfo.nameOffset = buffer.length();
            buffer.append("day");
            attinfo.nameLength = buffer.length() - attinfo.nameOffset;
            attinfo.prefixLength = 0;
            attinfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        // Same pattern as month and day; the order of these blocks fixes the attribute order in
        // the output.
        if (hasHour) {
                // prepare attributes from pool if necessary
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }

            attinfo = element.attributes[element.attributeCount++];
            attinfo.kind = 0;

            buffer = element.buf;

            attinfo.valueOffset = buffer.length();
            buffer.append(hour);
            attinfo.valueLength = buffer.length() - attinfo.valueOffset;
            attinfo.nameOffset = buffer.length();
            buffer.append("hour");
            attinfo.nameLength = buffer.length() - attinfo.nameOffset;
            attinfo.prefixLength = 0;
            attinfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        if (hasMinute) {
                // prepare attributes from pool if necessary
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }

            attinfo = element.attributes[element.attributeCount++];
            attinfo.kind = 0;

            buffer = element.buf;

            attinfo.valueOffset = buffer.length();
            buffer.append(minute);
            attinfo.valueLength = buffer.length() - attinfo.valueOffset;
            attinfo.nameOffset = buffer.length();
            buffer.append("minute");
            attinfo.nameLength = buffer.length() - attinfo.nameOffset;
            attinfo.prefixLength = 0;
            attinfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        if (hasSecond) {
                // prepare attributes from pool if necessary
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }

            attinfo = element.attributes[element.attributeCount++];
            attinfo.kind = 0;

            buffer = element.buf;

            attinfo.valueOffset = buffer.length();
            buffer.append(second);
            attinfo.valueLength = buffer.length() - attinfo.valueOffset;
            attinfo.nameOffset = buffer.length();
            buffer.append("second");
            attinfo.nameLength = buffer.length() - attinfo.nameOffset;
            attinfo.prefixLength = 0;
            attinfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        // prepare attributes from pool if necessary
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }

        attinfo = element.attributes[element.attributeCount++];
        attinfo.kind = 0;

        buffer = element.buf;

        attinfo.valueOffset = buffer.length();
        // The length is measured from the buffer after the mapper appends, so whatever text it
        // writes, including none, is recorded exactly.
        transform.dateTimeGroupingEnumeration.unmapEnumeration(buffer, dateTimeGrouping);
        attinfo.valueLength = buffer.length() - attinfo.valueOffset;
        attinfo.nameOffset = buffer.length();
        buffer.append("dateTimeGrouping");
        attinfo.nameLength = buffer.length() - attinfo.nameOffset;
        attinfo.prefixLength = 0;
        attinfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    /**
     * Shallow copy, so transform is shared and the numeric fields are copied; context is cleared,
     * so the copy needs its own sendEvent before resolveRef or a pending unbind.
     */
    @Override
    public final Object clone()
    {
        try {
            DateTimeGroupHandler clone = (DateTimeGroupHandler) super.clone();
            // if references were added, then reset them
            clone.context = null;
            return clone;
        } catch (CloneNotSupportedException cause) {
            // this would be a bug
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor context) throws IOException
    {
    }

    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor context) throws IOException
    {
        this.context = context;
        net.solbero.core.xml.ParseState     currentState = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener evHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);

        if (evHandler != null) {
            // Assumes any listener registered for the spreadsheet namespace is a
            // SpreadsheetEventHandler; any other type throws ClassCastException.
            SpreadsheetEventHandler evh = (SpreadsheetEventHandler) evHandler;
            evh.handle(currentState.elementId,
                   currentState.element,
                   this);
            // Only the listener path records a handler on the parse state.
            currentState.namespaceHandler = evh;
        } else {
            context.eventHandler.startElement(currentState.element);
        }
    }

    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws IOException
    {
        net.solbero.core.xml.ParseState     currentState = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener evHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);

        if (evHandler != null) {
            SpreadsheetEventHandler evh = (SpreadsheetEventHandler) evHandler;
            // The end event goes to the same kind of receiver as sendEvent chose.
            evh.endDateTimeGroupHandler(currentState.elementId,
                   currentState.element);
        } else {
            context.eventHandler.endElement(currentState.element);
        }

    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int count, net.solbero.core.xml.StreamState stream) throws IOException
    {
        // Ignores its arguments: it reactivates the cursor saved by sendEvent and always reports
        // no modification.
        net.solbero.core.xml.XmlCursor originalContext = this.context;
        boolean modified = false;
        this.context = originalContext;
        this.context.makeActive();
        return modified;
    }

    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor context) throws IOException
    {

        // if the parent is not empty and this is not a top-level element, read to its end
        if (!context.levels[context.elementLevel - 1].element.elementEmpty) {
            // At level 2 or below, readElementEnd is not called from here.
            int elementLevel = context.elementLevel;
            if (elementLevel > /* top_level */ 2) {
                context.readElementEnd(false);
            }
        }
        // Always 0, so no child handler is ever set up for this element.
        return 0;
    }
}
