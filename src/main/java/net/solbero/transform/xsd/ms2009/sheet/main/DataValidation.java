/*
 * Holds the attribute values of one data-validation element and acts as the cursor's parse state
 * for it. Each optional attribute is a value field paired with a has-flag. writeAttributes emits
 * only the flagged attributes, in a fixed order, into the element's shared character buffer; it
 * runs from write when a fresh element is built, and from unbind when the state is dirty.
 * sendEvent must run first, because it stores the cursor in context, which unbind and resolveRef
 * later read. moveNextChild walks the children as a small state machine: an optional kind-2018
 * child, an optional kind-2019 child, then a required kind-4009 child.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;

public final class DataValidation implements Cloneable, net.solbero.core.xml.CursorState
{
    /**
     * Shared transform that caches looked-up enumeration types and name ids across instances. It
     * must be non-null before writeAttributes emits an enumerated attribute or moveNextChild runs,
     * since both dereference it.
     */
    final MS2009SheetMainTransform transform;
    /**
     * Only unbind acts on this flag: while it is true the attributes are rewritten and the flag is
     * cleared. readData also clears it.
     */
    public boolean dirty;
    /**
     * Returned as is by isModified.
     */
    public boolean modified;
    private boolean initialized = false;
    /**
     * Enumeration values are stored as ints and turned into text by the mapper for their schema
     * type when written. Each one is emitted only when its has-flag is true; otherwise the int
     * value is ignored.
     */
    public int typeValue;
    public boolean hasType;
    public int errorStyleValue;
    public boolean hasErrorStyle;
    public int imeModeValue;
    public int operatorValue;
    public boolean hasImeMode;
    public boolean hasOperator;
    /**
     * Boolean attributes are written as the text true or false by StringBuffer.append(boolean),
     * and only when their has-flag is set.
     */
    public boolean allowBlank;
    public boolean hasAllowBlank;
    public boolean showDropDown;
    public boolean hasShowDropDown;
    public boolean showInputMessage;
    public boolean hasShowInputMessage;
    public boolean showErrorMessage;
    public boolean hasShowErrorMessage;
    /**
     * For string attributes, a set has-flag with a null value still emits the attribute, with an
     * empty value.
     */
    public String errorTitle;
    public boolean hasErrorTitle;
    public String error;
    public boolean hasError;
    public String promptTitle;
    public boolean hasPromptTitle;
    public String prompt;
    public boolean hasPrompt;
    /**
     * Cursor saved by sendEvent and cleared in clones. unbind and resolveRef read it, so they need
     * sendEvent to have run first.
     */
    public net.solbero.core.xml.XmlCursor context;

    public DataValidation(MS2009SheetMainTransform transform)
    {
        this.transform = transform;
    }

    /**
     * Leaves transform null, so an instance built this way cannot write enumerated attributes or
     * walk children.
     */
    public DataValidation()
    {
        this.transform = null;
    }

    /**
     * Stores nothing from the cursor; it only marks the state clean, so a following unbind does
     * not rewrite the element.
     */
    @Override
    public final void readData(net.solbero.core.xml.XmlCursor document) throws IOException
    {
        dirty = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    /**
     * Writes the current values back onto the element at the cursor's current level, and only when
     * dirty. The flag is cleared first, so each change is written once. The same element object is
     * passed both as the resolver argument and as the target element.
     */
    @Override
    public final void unbind() throws IOException
    {
        if (!dirty) return;
        dirty = false;
        net.solbero.core.xml.XmlCursor document = this.context;
        net.solbero.core.xml.ElementInfo element = document.levels[document.elementLevel].element;
        net.solbero.core.xml.ElementInfo eInfo = document.levels[document.elementLevel].element;
        document.protectBuffer(element.buf);
        writeAttributes(document, eInfo, element);
    }

    /**
     * Builds a fresh element. The name goes at offset 0, a prefix is appended after it only when
     * the namespace differs from the element's default, and the attributes follow in the same
     * buffer. Example: a 14-character name with a non-default namespace whose prefix has 3
     * characters gives elementLength 14, prefixOffset 14 and prefixLength 3, and the first
     * attribute value starts at offset 17.
     */
    @Override
    public final void write(net.solbero.core.xml.TransformLookup context, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace elementNamespace, String elementName, net.solbero.core.xml.ElementInfo element) throws IOException
    {
        element.reset();
        element.elementOffset = 0;
        StringBuffer buf = element.buf;
        buf.append(elementName);
        element.elementLength = buf.length();
        element.elementNamespace = elementNamespace;
        if (element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        }
        else
        {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = buf.length();
            buf.append(prefix);
            element.prefixLength = buf.length() - element.prefixOffset;
        }
        writeAttributes(context, resolver, element);
    }

    /**
     * Rebuilds the attribute list from zero. Each set has-flag claims the next slot, reusing an
     * existing AttributeInfo or creating one, then appends the value text and then the name text
     * to the buffer and records their offsets and lengths. The order is fixed: type, errorStyle,
     * imeMode, operator, allowBlank, showDropDown, showInputMessage, showErrorMessage, errorTitle,
     * error, promptTitle, prompt. The attributes array needs a slot for each set flag, up to
     * twelve.
     */
    public final void writeAttributes(net.solbero.core.xml.TransformLookup context, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo element) throws IOException
    {
        element.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;
        StringBuffer buf = null;
        element.attributeCount = 0;
        if (hasType)
        {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            buf = element.buf;
            attribute.valueOffset = buf.length();
            // The enumeration mapper is looked up from the context once and cached on the shared
            // transform, so later writes and other instances skip the lookup. The same pattern
            // holds for errorStyle, imeMode and operator, each with its own cache field.
            if (transform.spareType4 == null)
                transform.spareType4 = context.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet, "ST_DataValidationType");
            ((net.solbero.core.xml.EnumerationMapper) transform.spareType4).unmapEnumeration(buf, typeValue);
            // valueLength is however many characters the mapper appended.
            attribute.valueLength = buf.length() - attribute.valueOffset;
            // The name is stored after its value, so each attribute occupies a value span followed
            // by a name span in the buffer.
            attribute.nameOffset = buf.length();
            buf.append("type");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasErrorStyle)
        {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            buf = element.buf;
            attribute.valueOffset = buf.length();
            if (transform.spareType5 == null)
                transform.spareType5 = context.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet, "ST_DataValidationErrorStyle");
            ((net.solbero.core.xml.EnumerationMapper) transform.spareType5).unmapEnumeration(buf, errorStyleValue);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("errorStyle");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasImeMode)
        {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            buf = element.buf;
            attribute.valueOffset = buf.length();
            if (transform.spareType6 == null)
                transform.spareType6 = context.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet, "ST_DataValidationImeMode");
            ((net.solbero.core.xml.EnumerationMapper) transform.spareType6).unmapEnumeration(buf, imeModeValue);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("imeMode");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasOperator)
        {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            buf = element.buf;
            attribute.valueOffset = buf.length();
            if (transform.spareType7 == null)
                transform.spareType7 = context.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet, "ST_DataValidationOperator");
            ((net.solbero.core.xml.EnumerationMapper) transform.spareType7).unmapEnumeration(buf, operatorValue);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("operator");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasAllowBlank)
        {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            buf = element.buf;
            attribute.valueOffset = buf.length();
            // Example: with the buffer at length 40 and allowBlank true, valueOffset is 40,
            // valueLength 4, nameOffset 44, nameLength 10, and the buffer ends at 54.
            buf.append(allowBlank);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("allowBlank");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasShowDropDown)
        {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            buf = element.buf;
            attribute.valueOffset = buf.length();
            buf.append(showDropDown);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("showDropDown");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasShowInputMessage)
        {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            buf = element.buf;
            attribute.valueOffset = buf.length();
            buf.append(showInputMessage);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("showInputMessage");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasShowErrorMessage)
        {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            buf = element.buf;
            attribute.valueOffset = buf.length();
            buf.append(showErrorMessage);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("showErrorMessage");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasErrorTitle)
        {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            buf = element.buf;
            attribute.valueOffset = buf.length();
            // With hasErrorTitle set and errorTitle null, valueOffset equals nameOffset and
            // valueLength is 0. The attribute is emitted empty, not omitted. The same holds for
            // error, promptTitle and prompt.
            if (errorTitle != null)
                buf.append(errorTitle);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("errorTitle");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasError)
        {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            buf = element.buf;
            attribute.valueOffset = buf.length();
            if (error != null)
                buf.append(error);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("error");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasPromptTitle)
        {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            buf = element.buf;
            attribute.valueOffset = buf.length();
            if (promptTitle != null)
                buf.append(promptTitle);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("promptTitle");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasPrompt)
        {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            buf = element.buf;
            attribute.valueOffset = buf.length();
            if (prompt != null)
                buf.append(prompt);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("prompt");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Object.clone makes a shallow copy, so the copy shares the transform and the string values.
     * context is cleared so that the copy is not tied to the cursor until its own sendEvent runs.
     * The Error branch cannot be reached, because the class implements Cloneable.
     */
    @Override
    public final Object clone()
    {
        try {
            DataValidation copy = (DataValidation) super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor document) throws IOException
    {
    }

    /**
     * Stores the cursor first, because unbind and resolveRef depend on it. When a handler is
     * registered for the ms_2009_sheet_main namespace, it receives this object together with the
     * element, and it is recorded on the parse state. Otherwise the cursor's generic listener gets
     * a plain start-element event.
     */
    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor document) throws IOException
    {
        this.context = document;
        net.solbero.core.xml.ParseState state = document.levels[document.elementLevel];
        net.solbero.core.xml.ElementEventListener namespaceHandler = document.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main);
        if (namespaceHandler != null)
        {
            ((SheetMainHandler2) namespaceHandler).handle(state.elementId, state.element, this);
            state.namespaceHandler =  namespaceHandler;
        } else
            document.eventHandler.startElement(state.element);
    }

    /**
     * Mirrors sendEvent: a registered namespace handler gets endDataValidation, and the generic
     * listener gets endElement otherwise. The handler is looked up again rather than read from the
     * parse state.
     */
    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor document) throws IOException
    {
        net.solbero.core.xml.ParseState state = document.levels[document.elementLevel];
        net.solbero.core.xml.ElementEventListener namespaceHandler = document.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main);
        if (namespaceHandler != null)
        {
            ((SheetMainHandler2) namespaceHandler).endDataValidation(state.elementId, state.element);
        } else
        {
            document.eventHandler.endElement(state.element);
        }
    }

    /**
     * Ignores the passed cursor, id and stream state. It reactivates the cursor saved by sendEvent
     * and always returns false.
     */
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor document, int id, net.solbero.core.xml.StreamState streamState) throws IOException
    {
        boolean result = false;
        document = this.context;
        this.context = document;
        document.makeActive();
        return result;
    }

    /**
     * Returns the setupElement result for the next accepted child, or 0 when no children remain; a
     * result of -1 keeps the loop going. invalidElement returns the element to examine next, so
     * the loop stays in the same state after a rejection. Trace for children 2018 then 4009,
     * starting in state 1: the first call accepts 2018 and moves to state 4. The second call reads
     * 4009; state 4 finds no 2019 and moves to state 5 without consuming it, and state 5 accepts
     * it and sets state 0. The third call gets NOELEMENT and returns 0.
     */
    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor document) throws IOException
    {
        int result = -1;
        net.solbero.core.xml.ParseState state = document.levels[document.elementLevel];
        net.solbero.core.xml.ParseState parent = document.levels[document.elementLevel - 1];
        net.solbero.core.xml.ElementInfo element = null;
        // When the element one level up is marked empty, there is nothing to read, so the walk
        // ends at once.
        if (parent.element.elementEmpty) return 0;
        element = document.readElementWithMC(transform, false, 12363, 12364, 12365);
        // A null read also ends the walk with 0.
        if (element == null) return 0;
        state.inPreorder = false;
        // States 1-3 look for element 2018, state 4 for the optional 2019, state 5 for the required sqref element
        while (result < 0)
        {
            switch (state.elementState)
            {
                // State 0 is the end state. Only the end of input is accepted; any further element
                // is rejected and the next one is examined.
                case 0:
                    if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
                        result = 0;
                    else
                    {
                        element = document.invalidElement(element, 12363, 12364, 12365);
                    }
                    break;
                // State 1 sets recovery state 2 at index 0 and falls through to the shared
                // handling of states 2 and 3. This setup therefore happens only on the first pass.
                case 1:
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                case 2:
                case 3:
                    // Any element other than kind 2018 means the optional child is absent. The
                    // element index is restored from saveCount2, and the same element is examined
                    // again in state 4.
                    if (element.elementKind != 2018)
                    {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 4;
                    }
                    else if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
                    {
                        if (document.hasLogger())
                        {
                            document.getLogger().logWarning("The element '" + document.getFullPath() + "' ended invalidly");
                        }
                        if (document.hasScrubContext())
                            document.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                    }
                    else if (element.elementKind != 2018)
                        element = document.invalidElement(element, 12363, 12364, 12365);
                    else if (element.qualified == false)
                    {
                        element = document.invalidElement(element, 12363, 12364, 12365);
                    }
                    else
                    {
                        // The state advances before setupElement, so the next call starts by
                        // looking for 2019.
                        state.elementState = 4;
                        result = document.setupElement(2018, transform.dataValidationFormulaType);
                    }
                    break;
                case 4:
                    // Without kind 2019, the element passes unconsumed to state 5.
                    if (element.elementKind != 2019)
                    {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 5;
                    }
                    else if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
                    {
                        if (document.hasLogger())
                        {
                            document.getLogger().logWarning("The element '" + document.getFullPath() + "' ended invalidly");
                        }
                        if (document.hasScrubContext())
                            document.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                    }
                    else if (element.elementKind != 2019)
                        element = document.invalidElement(element, 12363, 12364, 12365);
                    else if (element.qualified == false)
                    {
                        element = document.invalidElement(element, 12363, 12364, 12365);
                    }
                    else
                    {
                        state.elementState = 5;
                        result = document.setupElement(2019, transform.dataValidationFormulaType);
                    }
                    break;
                // State 5 requires kind 4009. If the input ends here, a warning is logged and the
                // scrub context, when present, is flagged invalid; state 0 then returns 0 on the
                // next pass of the loop.
                case 5:
                    if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
                    {
                        if (document.hasLogger())
                        {
                            document.getLogger().logWarning("The element '" + document.getFullPath() + "' ended invalidly");
                        }
                        if (document.hasScrubContext())
                            document.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                    }
                    else if (element.elementKind != 4009)
                        element = document.invalidElement(element, 12363, 12364, 12365);
                    else if (element.qualified == false)
                    {
                        element = document.invalidElement(element, 12363, 12364, 12365);
                    }
                    else
                    {
                        state.elementState = 0;
                        // The ST_Sqref type and the sqref name id are fetched once and cached on
                        // the transform. A currentNameId of -1 means it has not been fetched yet.
                        if (transform.spareType1 == null)
                            transform.spareType1 = document.getForeignType("http://schemas.microsoft.com/office/excel/2006/main", "ST_Sqref");
                        if (transform.currentNameId == -1)
                            transform.currentNameId = document.getForeignNameId("http://schemas.microsoft.com/office/excel/2006/main", "sqref");
                        result = document.setupElement(transform.currentNameId, transform.spareType1);
                    }
                    break;
                // An unknown state is reset to 0, where the loop ends on end of input or rejects
                // further elements.
                default:
                    document.levels[document.elementLevel].elementState = 0;
                    break;
            }
        }
        return result;
    }
}
