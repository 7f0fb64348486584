/*
 * Holds one element's data, a 'sqref' list plus nine optional boolean flags, and turns it back
 * into attribute records in the element's buffer. While reading, sendEvent stores the cursor and
 * passes the element to the registered spreadsheet event handler, or else to the cursor's own
 * handler. sendEndEvent closes the element the same way, and moveNextChild only consumes the end
 * tag. write and unbind both end in writeIgnoredAttributes, which rebuilds the whole attribute
 * list from the fields. unbind and resolveRef use the cursor saved by sendEvent, so sendEvent must
 * run on the instance before either is called.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

/**
 * Handles the element that carries the 'sqref' attribute and the flags of
 * the ignored spreadsheet errors.
 */
public final class IgnoredErrorsHandler implements Cloneable, net.solbero.core.xml.CursorState {


    /**
     * Null when the object is built through the no-argument constructor.
     */
    final MsooxSpreadsheetTransform transform;

    // when set, unbind() writes the element back
    public boolean unbindPending;
    
    // tracks if data changed or not
    public boolean modified;

    private boolean ignoreDefaults = false;
    /**
     * Always written first by writeIgnoredAttributes; when null, the 'sqref' attribute is still
     * emitted, with an empty value.
     */
    public net.solbero.core.xml.xsd.StringBinding2.StringList sqref;
    /**
     * Each flag value pairs with a has-flag. The value is written only when its has-flag is true,
     * so hasEvalError false emits nothing, while hasEvalError true with evalError false emits the
     * text 'false'.
     */
    public boolean evalError;
    public boolean hasEvalError;
    public boolean twoDigitTextYear;
    public boolean hasTwoDigitTextYear;
    public boolean numberStoredAsText;
    public boolean hasNumberStoredAsText;
    public boolean formula;
    public boolean hasFormula;
    public boolean formulaRange;
    public boolean hasFormulaRange;
    public boolean unlockedFormula;
    public boolean hasUnlockedFormula;
    public boolean emptyCellReference;
    public boolean hasEmptyCellReference;
    public boolean listDataValidation;
    public boolean hasListDataValidation;
    public boolean calculatedColumn;
    public boolean hasCalculatedColumn;

    /**
     * Set by sendEvent and cleared in clones; unbind and resolveRef dereference it without a null
     * check.
     */
    public net.solbero.core.xml.XmlCursor context;


    /**
     * Create an object associated with the given MsooxSpreadsheetTransform.
     */
    public IgnoredErrorsHandler(MsooxSpreadsheetTransform _transform) {
        transform = _transform;
    }


    public IgnoredErrorsHandler()
    {
        // Leaves the final transform field null.
        this(null);
    }


    /**
     * Part of the internal unbind mechanism. Clears the pending unbind.
     * This method does not do any actual input.
     *
     */
    @Override
    public final void readData(net.solbero.core.xml.XmlCursor context) throws IOException {
        // Only the flag is reset; unlike a simple-content handler, nothing is read here, because
        // all of this element's values live in the fields.
        unbindPending = false;
    }


    /**
     * Part of the internal unbind mechanism. Returns 'modified' status of the
     * element. This does not unbind element recursively.
     * This method does not do any actual input.
     *
     */
    @Override
    public boolean isModified() {
            return modified;
    }


    /**
     * Part of the internal unbind mechanism. Protects the element's buffer and
     * writes the attributes back into the current element.
     */
    @Override
    public final void unbind() throws IOException {
        // Without a requested write-back the buffer is left untouched.
        if (!unbindPending) {
            return;
        }

        // Cleared before the write, so if writing throws, a later call returns early instead of
        // retrying.
        unbindPending = false;

        net.solbero.core.xml.XmlCursor cursor = context;
        int  level = cursor.elementLevel;
        // parent and element are read from the same level, so both refer to the current element.
        net.solbero.core.xml.ElementInfo parent = cursor.levels[level].element;
        net.solbero.core.xml.ElementInfo element = cursor.levels[level].element;

        cursor.protectBuffer(element.buf);
        // Arguments map as cursor to lookup, element to resolver and parent to target; since
        // parent is the current element, the attributes are rebuilt in it.
        writeIgnoredAttributes(cursor, element, parent);
    }

    /**
     * Writes the element name, its namespace prefix and its attributes into
     * the given element.
     */
    @Override
    final public void write(net.solbero.core.xml.TransformLookup xmlLookup,
                    net.solbero.core.xml.NamespaceResolver parentResolver,
                    net.solbero.core.xml.XmlNamespace namespace,
                    String nameString,
                    net.solbero.core.xml.ElementInfo elementInfo) throws IOException {

        // reset clears the element before rebuilding; the name then starts at offset 0, so
        // elementLength equals the buffer length right after the append.
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(nameString);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = namespace;

        // Namespaces are compared by reference; a match with the default namespace stores no
        // prefix, otherwise the mapped prefix is appended after the name and its span recorded.
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        }
        else
        {
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace,parentResolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }

        // Attributes are appended after the name and any prefix, so their offsets always follow
        // those spans.
        writeIgnoredAttributes(xmlLookup,parentResolver,elementInfo);
    }


    /**
     * Rebuilds the attribute list from scratch: attributeCount restarts at 0, existing
     * AttributeInfo slots are reused and only empty slots get newAttribute. The array is indexed
     * directly, so it needs ten slots when every has-flag is set. Attributes come out in a fixed
     * order, sqref first and then the flags as listed, whatever order they were read in.
     */
    public final void writeIgnoredAttributes(net.solbero.core.xml.TransformLookup xmlLookup,
                                net.solbero.core.xml.NamespaceResolver nsResolver,
                                net.solbero.core.xml.ElementInfo element) throws IOException {
        element.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo att;
        int attributeCount=0;
        StringBuffer buf;
        element.attributeCount = attributeCount;


        if (element.attributes[attributeCount] == null) {
            element.attributes[attributeCount] = element.newAttribute();
        }

        att = element.attributes[attributeCount];
        element.attributeCount = ++attributeCount;

        // Every attribute written here gets kind 0.
        att.kind = 0;
        buf = element.buf;
        att.valueOffset = buf.length();
        // The list writes its own text into the buffer; a null list leaves valueLength at 0.
        if (sqref != null) sqref.unbind(buf);

        att.valueLength = buf.length() - att.valueOffset;
        att.nameOffset = buf.length();
        // For each attribute the value is appended before its name, and both spans are taken from
        // the buffer length before and after each append.
        buf.append("sqref");

            att.nameLength = buf.length() - att.nameOffset;
            att.prefixLength = 0;


            
            // Attributes are written unprefixed, marked with the unknown namespace.
            att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        
        // Only blocks that run increment attributeCount, so a skipped flag leaves no gap in the
        // array.
        if (hasEvalError)
        {
            if (element.attributes[attributeCount] == null) {
                element.attributes[attributeCount] = element.newAttribute();
            }
            att = element.attributes[attributeCount];
            element.attributeCount = ++attributeCount;

            att.kind = 0;
            buf = element.buf;
            att.valueOffset = buf.length();
            // StringBuffer.append(boolean) writes 'true' or 'false'. With a buffer of length 12
            // and evalError true: valueOffset 12, valueLength 4, nameOffset 16, and 'evalError'
            // gives nameLength 9.
            buf.append(evalError);

            att.valueLength = buf.length() - att.valueOffset;
            att.nameOffset = buf.length();
            buf.append( "evalError" );

            att.nameLength = buf.length() - att.nameOffset;
            att.prefixLength = 0;


            
            att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasTwoDigitTextYear)
        {
            if (element.attributes[attributeCount] == null) {
                element.attributes[attributeCount] = element.newAttribute();
            }
            att = element.attributes[attributeCount];
            element.attributeCount = ++attributeCount;

            att.kind = 0;
            buf = element.buf;
            att.valueOffset = buf.length();
            buf.append(twoDigitTextYear);

            att.valueLength = buf.length() - att.valueOffset;
            att.nameOffset = buf.length();
            buf.append( "twoDigitTextYear" );

            att.nameLength = buf.length() - att.nameOffset;
            att.prefixLength = 0;


            
            att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // Same pattern as the blocks above; a slot left from an earlier, longer write is
        // overwritten here or simply lies past attributeCount.
        if (hasNumberStoredAsText)
        {
            if (element.attributes[attributeCount] == null) {
                element.attributes[attributeCount] = element.newAttribute();
            }
            att = element.attributes[attributeCount];
            element.attributeCount = ++attributeCount;

            att.kind = 0;
            buf = element.buf;
            att.valueOffset = buf.length();
            buf.append(numberStoredAsText);

            att.valueLength = buf.length() - att.valueOffset;
            att.nameOffset = buf.length();
            buf.append( "numberStoredAsText" );

            att.nameLength = buf.length() - att.nameOffset;
            att.prefixLength = 0;


            
            att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasFormula)
        {
            if (element.attributes[attributeCount] == null) {
                element.attributes[attributeCount] = element.newAttribute();
            }
            att = element.attributes[attributeCount];
            element.attributeCount = ++attributeCount;

            att.kind = 0;
            buf = element.buf;
            att.valueOffset = buf.length();
            buf.append(formula);

            att.valueLength = buf.length() - att.valueOffset;
            att.nameOffset = buf.length();
            buf.append( "formula" );

            att.nameLength = buf.length() - att.nameOffset;
            att.prefixLength = 0;


            
            att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasFormulaRange)
        {
            if (element.attributes[attributeCount] == null) {
                element.attributes[attributeCount] = element.newAttribute();
            }
            att = element.attributes[attributeCount];
            element.attributeCount = ++attributeCount;

            att.kind = 0;
            buf = element.buf;
            att.valueOffset = buf.length();
            buf.append(formulaRange);

            att.valueLength = buf.length() - att.valueOffset;
            att.nameOffset = buf.length();
            buf.append( "formulaRange" );

            att.nameLength = buf.length() - att.nameOffset;
            att.prefixLength = 0;


            
            att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasUnlockedFormula)
        {
            if (element.attributes[attributeCount] == null) {
                element.attributes[attributeCount] = element.newAttribute();
            }
            att = element.attributes[attributeCount];
            element.attributeCount = ++attributeCount;

            att.kind = 0;
            buf = element.buf;
            att.valueOffset = buf.length();
            buf.append(unlockedFormula);

            att.valueLength = buf.length() - att.valueOffset;
            att.nameOffset = buf.length();
            buf.append( "unlockedFormula" );

            att.nameLength = buf.length() - att.nameOffset;
            att.prefixLength = 0;


            
            att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasEmptyCellReference)
        {
            if (element.attributes[attributeCount] == null) {
                element.attributes[attributeCount] = element.newAttribute();
            }
            att = element.attributes[attributeCount];
            element.attributeCount = ++attributeCount;

            att.kind = 0;
            buf = element.buf;
            att.valueOffset = buf.length();
            buf.append(emptyCellReference);

            att.valueLength = buf.length() - att.valueOffset;
            att.nameOffset = buf.length();
            buf.append( "emptyCellReference" );

            att.nameLength = buf.length() - att.nameOffset;
            att.prefixLength = 0;


            
            att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasListDataValidation)
        {
            if (element.attributes[attributeCount] == null) {
                element.attributes[attributeCount] = element.newAttribute();
            }
            att = element.attributes[attributeCount];
            element.attributeCount = ++attributeCount;

            att.kind = 0;
            buf = element.buf;
            att.valueOffset = buf.length();
            buf.append(listDataValidation);

            att.valueLength = buf.length() - att.valueOffset;
            att.nameOffset = buf.length();
            buf.append( "listDataValidation" );

            att.nameLength = buf.length() - att.nameOffset;
            att.prefixLength = 0;


            
            att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // Last of the nine flag blocks; with every has-flag set, attributeCount ends at 10.
        if (hasCalculatedColumn)
        {
            if (element.attributes[attributeCount] == null) {
                element.attributes[attributeCount] = element.newAttribute();
            }
            att = element.attributes[attributeCount];
            element.attributeCount = ++attributeCount;

            att.kind = 0;
            buf = element.buf;
            att.valueOffset = buf.length();
            buf.append(calculatedColumn);

            att.valueLength = buf.length() - att.valueOffset;
            att.nameOffset = buf.length();
            buf.append( "calculatedColumn" );

            att.nameLength = buf.length() - att.nameOffset;
            att.prefixLength = 0;


            
            att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

    }


    /**
     * Returns a copy of us which is not connected to the cursor that we were
     * connected to prior to <CODE>clone</CODE> being called.
     */
    @Override
    final public Object clone() {
        try {
            // super.clone copies fields shallowly, so the copy shares the same sqref list object
            // with this instance.
            IgnoredErrorsHandler copy = (IgnoredErrorsHandler) super.clone();

            // With the cursor detached, the copy needs its own sendEvent before unbind or
            // resolveRef.
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException cnse) {
            // Not expected to run, since the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }


    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor gc) throws IOException {
    }


    /**
     * Part of the event protocol for XML reading. Reports the start of the
     * element to the spreadsheet event handler, or to the cursor's event
     * handler when there is none.
     */
    @Override
    final public void sendEvent(net.solbero.core.xml.XmlCursor context) throws IOException {
        // keep the cursor for a later unbind
        this.context = context;
        // The cursor's current level holds this element's own parse state.
        net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementInfo element = parseState.element;

        net.solbero.core.xml.ElementEventListener namespaceHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (namespaceHandler != null)
        {
            SpreadsheetEventHandler microsoftNamespaceHandler = (SpreadsheetEventHandler)namespaceHandler;
            microsoftNamespaceHandler.handle(parseState.elementId, parseState.element, this);
            // The listener is recorded on the parse state only in this branch, not when the
            // generic handler is used.
            parseState.namespaceHandler = namespaceHandler;
        }
        else
        {
            // No text event follows, because writeIgnoredAttributes puts all data into attributes
            // and none into simple content.
            context.eventHandler.startElement(element);


        }

    }


    /**
     * Part of the event protocol for XML reading. Reports the end of the
     * element to the spreadsheet event handler, or to the cursor's event
     * handler when there is none.
     */
    @Override
    final public void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws IOException {
        net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementInfo element = parseState.element;
        net.solbero.core.xml.ElementEventListener namespaceHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (namespaceHandler != null)
        {
            SpreadsheetEventHandler microsoftNamespaceHandler = (SpreadsheetEventHandler)namespaceHandler;
            // Pairs with the handle call made in sendEvent for the same elementId.
            microsoftNamespaceHandler.endIgnoredErrorsHandler(parseState.elementId,element);
        }
        else
        {
              // Mirrors the startElement sent by sendEvent in the same case.
              context.eventHandler.endElement(element);
        }
    }


    /**
     * Reactivates the cursor saved by sendEvent; the reference is reported
     * as not resolved.
     */
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int ref, net.solbero.core.xml.StreamState ips) throws IOException {
        // Uses the cursor stored by sendEvent, not the one passed in; with no earlier sendEvent,
        // context is null and makeActive throws NullPointerException.
        net.solbero.core.xml.XmlCursor saved = this.context;
        this.context = saved;

        this.context.makeActive();
        // Always reports the reference as unresolved.
        return false;
    }


    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor context) throws IOException {
        // Reads the parent level, so elementLevel must be at least 1.
        net.solbero.core.xml.ParseState parentState = context.levels[context.elementLevel - 1];

        // no child elements are returned; only the end of the element is read
        if (!parentState.element.elementEmpty && context.elementLevel > 2) {
             // At level 2 or less, or under an empty parent, nothing is read from the input.
             context.readElementEnd(false);
        }
        // 0 tells the caller that no child element was set up.
        return 0;
    }


}
