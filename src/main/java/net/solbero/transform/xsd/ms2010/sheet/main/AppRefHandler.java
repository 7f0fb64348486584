/*
 * Cursor state for an element that accepts one qualified formula child and can carry an appRef
 * attribute. moveNextChild checks children with a small state machine. sendEvent and sendEndEvent
 * pass start and end events to a registered sheet handler, or else straight to the cursor's event
 * handler. When that handler finds isModified true, it calls unbind, which rewrites the element's
 * attributes so that appRef holding refValue is the only one. write builds a new element name and
 * then adds the same attribute.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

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

public final class AppRefHandler implements Cloneable, CursorState {

    /**
     * Null after the no-argument constructor; moveNextChild reads and caches lookups through it.
     */
    final MS2010SheetMainTransform parentTransform;
    public AppRefHandler(MS2010SheetMainTransform parentTransform) {
        this.parentTransform = parentTransform;
    }
    public AppRefHandler() {
        this.parentTransform = null;
    }
    /**
     * unbind acts only while this is true, and both readData and unbind clear it.
     */
    public boolean active;
    /**
     * Set by sendEvent; resolveRef needs it non-null, and clone clears it in the copy.
     */
    public XmlCursor xmlStream;
    /**
     * When null, the appRef attribute is written with an empty value.
     */
    public String refValue;

    @Override
    public final void readData(XmlCursor xmlStream) throws IOException {
        active = false;
    }
    @Override
    public boolean isModified() {
        return modified;
    }
    @Override
    public final void unbind() throws IOException {
        // The flag is cleared first, so each activation rewrites at most once; the buffer is
        // protected before the rewrite appends to it.
        if (active) {
            active = false;

            XmlCursor offsetStream = xmlStream;
            ElementInfo readFormulaElement = offsetStream.levels[offsetStream.elementLevel].element;
            ElementInfo writeChildrenElement = offsetStream.levels[offsetStream.elementLevel].element;
            offsetStream.protectBuffer(readFormulaElement.buf);
            addAppRefAttribute(offsetStream, writeChildrenElement, readFormulaElement);
        }
    }
    @Override
    public final void write(TransformLookup transformStream, NamespaceResolver namespaces, XmlNamespace namespace, String localName, ElementInfo writeFormulaElement) throws IOException {
        writeFormulaElement.reset();
        writeFormulaElement.elementOffset = 0;
        writeFormulaElement.buf.append(localName);
        writeFormulaElement.elementLength = writeFormulaElement.buf.length();
        writeFormulaElement.elementNamespace = namespace;
        // No prefix is needed in the default namespace; otherwise the prefix goes after the name,
        // so a 5-character name and a 2-character prefix give prefixOffset 5 and prefixLength 2.
        if (writeFormulaElement.elementNamespace == writeFormulaElement.defaultNamespace)
            writeFormulaElement.prefixLength = 0;
        else {
            String elementPrefix = writeFormulaElement.mapNamespace(writeFormulaElement.elementNamespace, namespaces);
            writeFormulaElement.prefixOffset = writeFormulaElement.buf.length();
            writeFormulaElement.buf.append(elementPrefix);
            writeFormulaElement.prefixLength = writeFormulaElement.buf.length() - writeFormulaElement.prefixOffset;
        }
        addAppRefAttribute(transformStream, namespaces, writeFormulaElement);
    }
    @Override
    public final Object clone() {
        try {
            // The shallow copy shares parentTransform and refValue; the catch cannot be reached
            // because the class implements Cloneable.
            AppRefHandler cloneFormula = (AppRefHandler) super.clone();
            cloneFormula.xmlStream = null;
            return cloneFormula;
        }
        catch ( CloneNotSupportedException x ) {
            throw new Error( "Can't happen???" );
        }
    }

    @Override
    public void setVariables(XmlCursor xmlStream) throws IOException {}

    @Override
    public final void sendEvent(XmlCursor cellFormula) throws IOException {
        this.xmlStream = cellFormula;
        ParseState currentState = cellFormula.levels[cellFormula.elementLevel];
        ElementEventListener elemHandler = cellFormula.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        // The start event goes out as a sheet-protection event that passes this object, so the
        // writer can apply the appRef rewrite; the handler is kept on the level for later events
        // at this depth.
        if (elemHandler != null) {
        	((WorksheetHandler)elemHandler).readSheetProtection(currentState.elementId, currentState.element, this);
            currentState.namespaceHandler = elemHandler;
        }
        else {
            cellFormula.eventHandler.startElement(currentState.element);
        }
    }
    @Override
    public final void sendEndEvent(XmlCursor cellFormula) throws IOException {
        ParseState currentState = cellFormula.levels[cellFormula.elementLevel];
        ElementEventListener elemHandler = cellFormula.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        if (elemHandler != null) {
        	((WorksheetHandler)elemHandler).enterSheetProtection(currentState.elementId,  currentState.element);
        }
        else {
            cellFormula.eventHandler.endElement(currentState.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor cellFormula, int refIndex, StreamState target) throws IOException {
        // It needs sendEvent to have run first, because makeActive is called on the stored cursor;
        // the method always returns false.
        XmlCursor savedStream = this.xmlStream;
        boolean resolved = false;
        this.xmlStream = savedStream;
        this.xmlStream.makeActive();
        return resolved;
    }

    /**
     * SheetMainWriter calls unbind only when this is true.
     */
    public boolean modified;
    private boolean pending = false;
    @Override
    public final int moveNextChild(XmlCursor xmlStream) throws IOException {

        int stage = -1;

        ParseState state = xmlStream.levels[xmlStream.elementLevel];
        // Emptiness is read from the parent level; an empty parent has no children, so the method
        // returns 0 without reading.
        boolean isEmpty = xmlStream.levels[xmlStream.elementLevel - 1].element.elementEmpty;

        if (isEmpty) return 0;

    	ElementInfo readChildElement = xmlStream.readElementWithMC(parentTransform, false, 12198, 12199, 12200);
        if (readChildElement == null) return 0;

        state.inPreorder = false;

        while (stage < 0) {
            // State 0 accepts only the end of the element; 1 records recovery data and then checks
            // the child; 2 and 3 check it directly; any other value is reset to 0.
            switch (state.elementState) {
                case 0:
                    // only the end of the element is accepted now
                    if (readChildElement != ElementInfo.NOELEMENT) {
                        readChildElement = xmlStream.invalidElement(readChildElement, 12198, 12199, 12200);
                        continue;
                    }
                    stage = 0;
                    continue;
                case 1:
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                    break;
                case 2:
                case 3:
                    break;
                default:
                    xmlStream.levels[xmlStream.elementLevel].elementState = 0;
                    continue;
            }

            // An end that comes before the required child is logged and flagged as invalid XML,
            // and state 0 then turns it into a stage 0 return.
            if (readChildElement == ElementInfo.NOELEMENT) {
                if (xmlStream.hasLogger())
                    xmlStream.getLogger().logWarning("The element '" + xmlStream.getFullPath() +
                        "' ended invalidly");
                if (xmlStream.hasScrubContext())
                    xmlStream.getScrubContext().hasInvalidXML = true;
                state.elementState = 0;
                continue;
            }

            // the formula child is the only one accepted
            if (readChildElement.elementKind != 8024) {
                readChildElement = xmlStream.invalidElement(readChildElement, 12198, 12199, 12200);
                continue;
            }
            if (!readChildElement.qualified) {
                readChildElement = xmlStream.invalidElement(readChildElement, 12198, 12199, 12200);
                continue;
            }
            // State 0 means the next call accepts only the end; for example, state 1 with a
            // qualified kind-8024 child sets recoveryState 2 and returns the stage from
            // setupElement.
            state.elementState = 0;
            // Null and -1 mean not yet looked up; the results are cached on the parent transform.
            if (parentTransform.formulaType == null)
                parentTransform.formulaType = xmlStream.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "ST_Formula");
            if (parentTransform.formulaNameId == -1)
                parentTransform.formulaNameId = xmlStream.getForeignNameId("http://schemas.microsoft.com/office/excel/2006/main", "f");
            stage = xmlStream.setupElement(parentTransform.formulaNameId, parentTransform.formulaType);
        }
    return stage;
}

    // writes the appRef attribute as the element's only attribute
    public final void addAppRefAttribute(TransformLookup transformStream, NamespaceResolver namespaces, ElementInfo writeFormulaElement) throws IOException {
        writeFormulaElement.modified = true;
        int firstIndex = 0;
        // Starting the count at 0 overwrites slot 0, so any earlier attributes stop being counted.
        writeFormulaElement.attributeCount = firstIndex;

        net.solbero.core.xml.ElementInfo.AttributeInfo currentAtt = writeFormulaElement.attributes[writeFormulaElement.attributeCount];
        if (currentAtt == null)
            currentAtt = writeFormulaElement.attributes[writeFormulaElement.attributeCount] = writeFormulaElement.newAttribute();
        writeFormulaElement.attributeCount++;
        currentAtt.kind = 0;
        StringBuffer buf = writeFormulaElement.buf;

        // The value is stored before the name: buffer length 7 and refValue "A1" give value 7/2
        // and name 9/6.
        currentAtt.valueOffset = buf.length();
        if (refValue != null)
        	buf.append(refValue);
        currentAtt.valueLength = buf.length() - currentAtt.valueOffset;

        currentAtt.nameOffset = buf.length();
        buf.append("appRef");

        currentAtt.nameLength = buf.length() - currentAtt.nameOffset;
        currentAtt.prefixLength = 0;
        currentAtt.namespace = XmlNamespace.unknownNamespace;

    }

}
