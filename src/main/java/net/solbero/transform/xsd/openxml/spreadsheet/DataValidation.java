/*
 * Holds the attribute values of one spreadsheet data-validation element and drives how that
 * element is parsed, reported and written back. A cursor hands the object each element through
 * sendEvent, which stores the cursor for later use by unbind and resolveRef. Each value field is
 * paired with a has flag, and writeAttributes uses those flags to rebuild the element's attribute
 * list in its shared character buffer. unbind writes back only after dirty has been set, and
 * readData clears that flag. moveNextChild is a small state machine that walks the element's
 * children, which are up to one element of kind 3040 followed by one of kind 3041.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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
import net.solbero.core.xml.xsd.StringBinding2;

public final class DataValidation
    implements Cloneable,
    CursorState
{
    /**
     * Supplies the enumeration mappers used in writeAttributes and the formula type passed to
     * setupElement in moveNextChild, so both need a non-null value here.
     */
    final MsooxSpreadsheetTransform transform;
    /**
     * unbind writes attributes back only while this is true, then clears it; readData also clears
     * it.
     */
    public boolean dirty;
    public boolean modified;
    private boolean ready = false;
    /**
     * Enumeration code that transform.dataValidationTypeEnum turns back into text; it is written
     * only when hasType is set, as are the other int values with their own flags.
     */
    public int typeValue;
    public boolean hasType;
    public int errorStyleValue;
    public boolean hasErrorStyle;
    public int imeModeValue;
    public boolean hasImeMode;
    public int operatorValue;
    public boolean hasOperator;
    /**
     * Written as the literal text true or false by StringBuffer.append(boolean), and only when
     * hasAllowBlank is set.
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
     * May be null while hasErrorTitle is set; the attribute is then still written, with an empty
     * value.
     */
    public String errorTitle;
    public boolean hasErrorTitle;
    /**
     * Written under the attribute name error rather than errorMessage, and only when hasError is
     * set.
     */
    public String errorMessage;
    public boolean hasError;
    public String promptTitle;
    public boolean hasPromptTitle;
    /**
     * Written under the attribute name prompt when hasPrompt is set.
     */
    public String promptText;
    public boolean hasPrompt;
    /**
     * Unlike the other values, this has no has flag: writeAttributes always emits sqref, with an
     * empty value when this is null.
     */
    public StringBinding2.StringList sqref;
    /**
     * Set by sendEvent and read by unbind and resolveRef; clone sets it to null in the copy.
     */
    public XmlCursor cursor;
    
    public DataValidation(final MsooxSpreadsheetTransform transform) {
        super();
        this.transform = transform;
    }
    
    /**
     * Leaves transform null, so the enum attributes in writeAttributes and moveNextChild have no
     * mapper or formula type to use on such an instance.
     */
    public DataValidation() {
        super();
        this.transform = null;
    }
    
    @Override
    public final void readData(final XmlCursor xmlCursor) throws IOException {
        // Reads no attribute data; it only marks the object as matching what was just read, so a
        // later unbind does nothing until dirty is set again.
        this.dirty = false;
    }
    
    @Override
    public boolean isModified() {
        return this.modified;
    }
    
    @Override
    public final void unbind() throws IOException {
        // A clean object writes nothing, so repeated unbind calls without further changes cost
        // nothing.
        if (!this.dirty) {
            return;
        }
        this.dirty = false;
        final XmlCursor cursor = this.cursor;
        // Both locals take the same element of the current level of the stored cursor, so
        // sendEvent must have run first.
        final ElementInfo element = cursor.levels[cursor.elementLevel].element;
        final ElementInfo element2 = cursor.levels[cursor.elementLevel].element;
        // Protects the element's buffer before writeAttributes appends new attribute text to it.
        cursor.protectBuffer(element.buf);
        this.writeAttributes(cursor, element2, element);
    }
    
    @Override
    public final void write(final TransformLookup transformLookup, final NamespaceResolver namespaceResolver, final XmlNamespace xmlNamespace, final String s, final ElementInfo elementInfo) throws IOException {
        // The element name is recorded at offset 0 with its length equal to the whole buffer, so
        // it must be the first text in the buffer after reset.
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(s);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = xmlNamespace;
        // Matching the default namespace by reference means no prefix is written. Otherwise the
        // mapped prefix is appended after the name; for a 14-character name and prefix p,
        // prefixOffset becomes 14 and prefixLength 1.
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        }
        else {
            final String mapNamespace = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
            final String s2 = mapNamespace;
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(s2);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        this.writeAttributes(transformLookup, namespaceResolver, elementInfo);
    }
    
    /**
     * Rebuilds the attribute list from scratch in the fixed order type, errorStyle, imeMode,
     * operator, allowBlank, showDropDown, showInputMessage, showErrorMessage, errorTitle, error,
     * promptTitle, prompt, sqref. Only the element info and transform are read. With every flag
     * set, thirteen slots are filled, so the attributes array must hold that many. The buffer is
     * only appended to, never cleared here.
     */
    public final void writeAttributes(final TransformLookup transformLookup, final NamespaceResolver namespaceResolver, final ElementInfo elementInfo) throws IOException {
        elementInfo.modified = true;
        ElementInfo.AttributeInfo attributeInfo = null;
        final ElementInfo elementInfo2 = elementInfo;
        // Resetting the count reuses slots left over from an earlier write; their objects are
        // overwritten rather than reallocated.
        elementInfo2.attributeCount = 0;
        if (this.hasType) {
            // Slots are created lazily by newAttribute the first time that index is needed, and
            // kept for reuse afterwards.
            if (elementInfo2.attributes[elementInfo2.attributeCount] == null) {
                elementInfo2.attributes[elementInfo2.attributeCount] = elementInfo2.newAttribute();
            }
            attributeInfo = elementInfo2.attributes[elementInfo2.attributeCount];
            ++elementInfo2.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = elementInfo2.buf;
            // The value is appended before the name, and both are stored as offsets into the
            // shared buffer. With a buffer of length 10 and allowBlank true, for example, the
            // value spans 10 to 14 (length 4) and the name allowBlank starts at 14 with length 10.
            attributeInfo.valueOffset = buf.length();
            // The int code is mapped back to its text by the transform's enumeration; this is the
            // step that needs a non-null transform.
            this.transform.dataValidationTypeEnum.unmapEnumeration(buf, this.typeValue);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("type");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            // Every attribute written here is unprefixed and uses the unknown namespace, with kind
            // 0.
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasErrorStyle) {
            if (elementInfo2.attributes[elementInfo2.attributeCount] == null) {
                elementInfo2.attributes[elementInfo2.attributeCount] = elementInfo2.newAttribute();
            }
            attributeInfo = elementInfo2.attributes[elementInfo2.attributeCount];
            ++elementInfo2.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = elementInfo2.buf;
            attributeInfo.valueOffset = buf.length();
            this.transform.dataValidationErrorStyleEnum.unmapEnumeration(buf, this.errorStyleValue);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("errorStyle");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasImeMode) {
            if (elementInfo2.attributes[elementInfo2.attributeCount] == null) {
                elementInfo2.attributes[elementInfo2.attributeCount] = elementInfo2.newAttribute();
            }
            attributeInfo = elementInfo2.attributes[elementInfo2.attributeCount];
            ++elementInfo2.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = elementInfo2.buf;
            attributeInfo.valueOffset = buf.length();
            this.transform.dataValidationImeModeEnum.unmapEnumeration(buf, this.imeModeValue);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("imeMode");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasOperator) {
            if (elementInfo2.attributes[elementInfo2.attributeCount] == null) {
                elementInfo2.attributes[elementInfo2.attributeCount] = elementInfo2.newAttribute();
            }
            attributeInfo = elementInfo2.attributes[elementInfo2.attributeCount];
            ++elementInfo2.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = elementInfo2.buf;
            attributeInfo.valueOffset = buf.length();
            this.transform.dataValidationOperatorEnum.unmapEnumeration(buf, this.operatorValue);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("operator");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasAllowBlank) {
            if (elementInfo2.attributes[elementInfo2.attributeCount] == null) {
                elementInfo2.attributes[elementInfo2.attributeCount] = elementInfo2.newAttribute();
            }
            attributeInfo = elementInfo2.attributes[elementInfo2.attributeCount];
            ++elementInfo2.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = elementInfo2.buf;
            attributeInfo.valueOffset = buf.length();
            // Appends true or false as text, because StringBuffer.append(boolean) is used.
            buf.append(this.allowBlank);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("allowBlank");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasShowDropDown) {
            if (elementInfo2.attributes[elementInfo2.attributeCount] == null) {
                elementInfo2.attributes[elementInfo2.attributeCount] = elementInfo2.newAttribute();
            }
            attributeInfo = elementInfo2.attributes[elementInfo2.attributeCount];
            ++elementInfo2.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = elementInfo2.buf;
            attributeInfo.valueOffset = buf.length();
            buf.append(this.showDropDown);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("showDropDown");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasShowInputMessage) {
            if (elementInfo2.attributes[elementInfo2.attributeCount] == null) {
                elementInfo2.attributes[elementInfo2.attributeCount] = elementInfo2.newAttribute();
            }
            attributeInfo = elementInfo2.attributes[elementInfo2.attributeCount];
            ++elementInfo2.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = elementInfo2.buf;
            attributeInfo.valueOffset = buf.length();
            buf.append(this.showInputMessage);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("showInputMessage");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasShowErrorMessage) {
            if (elementInfo2.attributes[elementInfo2.attributeCount] == null) {
                elementInfo2.attributes[elementInfo2.attributeCount] = elementInfo2.newAttribute();
            }
            attributeInfo = elementInfo2.attributes[elementInfo2.attributeCount];
            ++elementInfo2.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = elementInfo2.buf;
            attributeInfo.valueOffset = buf.length();
            buf.append(this.showErrorMessage);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("showErrorMessage");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasErrorTitle) {
            if (elementInfo2.attributes[elementInfo2.attributeCount] == null) {
                elementInfo2.attributes[elementInfo2.attributeCount] = elementInfo2.newAttribute();
            }
            attributeInfo = elementInfo2.attributes[elementInfo2.attributeCount];
            ++elementInfo2.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = elementInfo2.buf;
            attributeInfo.valueOffset = buf.length();
            // A null string appends nothing, so the attribute is still emitted with valueLength 0
            // as long as its flag is set.
            if (this.errorTitle != null) {
                buf.append(this.errorTitle);
            }
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("errorTitle");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasError) {
            if (elementInfo2.attributes[elementInfo2.attributeCount] == null) {
                elementInfo2.attributes[elementInfo2.attributeCount] = elementInfo2.newAttribute();
            }
            attributeInfo = elementInfo2.attributes[elementInfo2.attributeCount];
            ++elementInfo2.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = elementInfo2.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.errorMessage != null) {
                buf.append(this.errorMessage);
            }
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("error");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasPromptTitle) {
            if (elementInfo2.attributes[elementInfo2.attributeCount] == null) {
                elementInfo2.attributes[elementInfo2.attributeCount] = elementInfo2.newAttribute();
            }
            attributeInfo = elementInfo2.attributes[elementInfo2.attributeCount];
            ++elementInfo2.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = elementInfo2.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.promptTitle != null) {
                buf.append(this.promptTitle);
            }
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("promptTitle");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasPrompt) {
            if (elementInfo2.attributes[elementInfo2.attributeCount] == null) {
                elementInfo2.attributes[elementInfo2.attributeCount] = elementInfo2.newAttribute();
            }
            attributeInfo = elementInfo2.attributes[elementInfo2.attributeCount];
            ++elementInfo2.attributeCount;
            attributeInfo.kind = 0;
            final StringBuffer buf = elementInfo2.buf;
            attributeInfo.valueOffset = buf.length();
            if (this.promptText != null) {
                buf.append(this.promptText);
            }
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("prompt");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        // sqref has no flag and is always emitted as the last attribute.
        if (elementInfo2.attributes[elementInfo2.attributeCount] == null) {
            elementInfo2.attributes[elementInfo2.attributeCount] = elementInfo2.newAttribute();
        }
        attributeInfo = elementInfo2.attributes[elementInfo2.attributeCount];
        ++elementInfo2.attributeCount;
        attributeInfo.kind = 0;
        final StringBuffer buf = elementInfo2.buf;
        attributeInfo.valueOffset = buf.length();
        if (this.sqref != null) {
            // The string list writes its own text form straight into the buffer, so valueLength
            // covers whatever it appended.
            this.sqref.unbind(buf);
        }
        attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buf.length();
        buf.append("sqref");
        attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
    
    @Override
    public final Object clone() {
        try {
            // Object.clone makes a shallow copy, so the copy shares the sqref list and transform
            // with the original.
            final DataValidation dataValidation = (DataValidation)super.clone();
            // The copy is detached from any cursor until its own sendEvent call.
            dataValidation.cursor = null;
            return dataValidation;
        }
        catch (CloneNotSupportedException ex) {
            // Cannot be reached in practice, because this class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }
    
    @Override
    public void setVariables(final XmlCursor xmlCursor) throws IOException {
    }
    
    @Override
    public final void sendEvent(final XmlCursor cursor) throws IOException {
        // Stored first because unbind and resolveRef later work through this cursor rather than
        // through a parameter.
        this.cursor = cursor;
        final ParseState level = cursor.levels[cursor.elementLevel];
        // If a spreadsheet handler is registered, it receives the element id, the element and this
        // object, and it is recorded as the level's namespace handler. If none is registered, the
        // cursor's generic startElement is used. The cast requires that handler to be a
        // SpreadsheetEventHandler.
        final ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eventHandler != null) {
            ((SpreadsheetEventHandler)eventHandler).handle(level.elementId, level.element, this);
            level.namespaceHandler = eventHandler;
        }
        else {
            cursor.eventHandler.startElement(level.element);
        }
    }
    
    @Override
    public final void sendEndEvent(final XmlCursor xmlCursor) throws IOException {
        final ParseState level = xmlCursor.levels[xmlCursor.elementLevel];
        final ElementEventListener eventHandler = xmlCursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // Mirrors sendEvent: the spreadsheet handler gets the typed endDataValidation callback;
        // otherwise the generic endElement is called.
        if (eventHandler != null) {
            ((SpreadsheetEventHandler)eventHandler).endDataValidation(level.elementId, level.element);
        }
        else {
            xmlCursor.eventHandler.endElement(level.element);
        }
    }
    
    @Override
    public boolean resolveRef(final XmlCursor xmlCursor, final int n, final StreamState streamState) throws IOException {
        // Resolves nothing itself: it reactivates the cursor saved by sendEvent and always reports
        // false.
        final XmlCursor cursor = this.cursor;
        boolean b = false;
        this.cursor = cursor;
        this.cursor.makeActive();
        return b;
    }
    
    @Override
    public final int moveNextChild(final XmlCursor xmlCursor) throws IOException {
        int n = -1;
        final ParseState level = xmlCursor.levels[xmlCursor.elementLevel];
        // An empty parent element has no children to read, so it ends at once with 0 and leaves
        // the stream untouched.
        if (xmlCursor.levels[xmlCursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        // The three codes given here are passed again to every invalidElement call below. A null
        // result ends the walk with 0.
        ElementInfo element = xmlCursor.readElementWithMC(this.transform, false, 17612, 17613, 17614);
        if (element == null) {
            return 0;
        }
        level.inPreorder = false;
        // States 1 to 3 expect element 3040, state 4 expects element 3041, state 0 expects the end
        while (n < 0) {
            // The loop repeats while n is negative. It ends either with 0 at the end of the
            // element, or with the result of setupElement for an accepted child. Control may
            // revisit the same element after a state change; for example, in state 1 a non-3040
            // element moves to state 4 and is tested there against 3041.
            switch (level.elementState) {
                case 0: {
                    if (element == ElementInfo.NOELEMENT) {
                        n = 0;
                        continue;
                    }
                    element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                    continue;
                }
                // Records recovery state 2 and index 0, then falls through into the shared
                // handling of states 2 and 3.
                case 1: {
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                }
                case 2:
                case 3: {
                    if (element.elementKind == 3040) {
                        if (element == ElementInfo.NOELEMENT) {
                            if (xmlCursor.hasLogger()) {
                                xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                            }
                            if (xmlCursor.hasScrubContext()) {
                                xmlCursor.getScrubContext().hasInvalidXML = true;
                            }
                            level.elementState = 0;
                            continue;
                        }
                        if (element.elementKind == 3040) {
                            // An element of kind 3040 that is not qualified is treated as invalid
                            // rather than accepted.
                            if (!element.qualified) {
                                element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                                continue;
                            }
                            // The state is advanced before setupElement, so the next call starts
                            // by expecting element 3041.
                            level.elementState = 4;
                            n = xmlCursor.setupElement(3040, this.transform.formulaType);
                            continue;
                        }
                    }
                    else {
                        // Element 3040 is optional: any other element skips to state 4 without
                        // being consumed, restoring elementIndex from saveCount2, and is then
                        // tested again.
                        level.elementIndex = level.saveCount2;
                        level.elementState = 4;
                        continue;
                    }
                    element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                    continue;
                }
                case 4: {
                    if (element.elementKind == 3041) {
                        if (element == ElementInfo.NOELEMENT) {
                            if (xmlCursor.hasLogger()) {
                                xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                            }
                            if (xmlCursor.hasScrubContext()) {
                                xmlCursor.getScrubContext().hasInvalidXML = true;
                            }
                            level.elementState = 0;
                            continue;
                        }
                        if (element.elementKind == 3041) {
                            if (!element.qualified) {
                                element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                                continue;
                            }
                            // After 3041 is accepted, only the end of the element is valid in
                            // state 0.
                            level.elementState = 0;
                            n = xmlCursor.setupElement(3041, this.transform.formulaType);
                            continue;
                        }
                    }
                    else {
                        // Element 3041 is also optional; anything else drops to state 0, where it
                        // either ends the walk or goes to invalidElement.
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                        continue;
                    }
                    element = xmlCursor.invalidElement(element, 17612, 17613, 17614);
                    continue;
                }
                default: {
                    // An unknown state resets to 0, so the walk then expects the end of the
                    // element.
                    xmlCursor.levels[xmlCursor.elementLevel].elementState = 0;
                    continue;
                }
            }
        }
        return n;
    }
}
