/*
 * Handles one spreadsheet element that carries optional "field" and "formula" attributes and a
 * fixed sequence of child elements. On output, write rebuilds the element name and optional prefix
 * in the element's buffer, and writeAttributes then appends whichever attributes hasField and
 * hasFormula select. While reading, sendEvent stores the cursor in context and routes the start
 * either to a SpreadsheetEventHandler registered for the spreadsheet namespace or to the cursor's
 * generic handler; sendEndEvent does the same for the end. moveNextChild walks the children
 * through a small state machine, and pending decides whether unbind rewrites the attributes.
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

public final class FieldFormulaHandler implements Cloneable, CursorState
{
    
    /**
     * Supplies the child element types that moveNextChild passes to setupElement; the no-argument
     * constructor leaves it null.
     */
    final MsooxSpreadsheetTransform transform;
    
    public FieldFormulaHandler(MsooxSpreadsheetTransform transform)
    {
        this.transform = transform;
    }
    
    public FieldFormulaHandler()
    {
        this.transform = null;
    }
    
    @Override
    public final void readData(XmlCursor context) throws IOException
    {
        // Clears pending so that a freshly read element is not rewritten by unbind until a caller
        // sets pending again.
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
        if (!pending) return; // there are no changes
        // Cleared before writing, so a second unbind call returns at once.
        pending = false;
        XmlCursor context = this.context;
        ElementInfo info = context.levels[context.elementLevel].element;
        ElementInfo oldInfo = context.levels[context.elementLevel].element;
        // The element's buffer is protected before the attributes are appended to it.
        context.protectBuffer(info.buf);
        writeAttributes(context, oldInfo, info);
        
    }
    
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo info) throws IOException
    {
        info.reset();
        info.elementOffset = 0;
        info.buf.append(localName);
        info.elementLength = info.buf.length();
        info.elementNamespace = namespace;
        // Namespaces are compared by identity, and a prefix is stored only when the element's
        // namespace is not the default one.
        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;
        }
        else {
            // The prefix text follows the local name in the same buffer; for example, name "item"
            // then prefix "x" in an otherwise empty buffer gives prefixOffset 4 and prefixLength
            // 1.
            String prefix = info.mapNamespace(info.elementNamespace, resolver);
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        
        writeAttributes(lookup, resolver, info);
    }
    
    /**
     * Replaces the attribute list: attributeCount restarts at zero, then the field attribute and
     * then the formula attribute are appended as their flags allow, giving zero, one or two
     * attributes. An AttributeInfo slot is created only when the array entry is null and is
     * otherwise reused. Each attribute's value is written to buf before its name, both are
     * recorded as offset and length pairs, and neither has a prefix; the namespace is the unknown
     * namespace.
     */
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo info) throws IOException
    {
        AttributeInfo attrinfo;
        String prefix = null;
        info.modified = true;
        info.attributeCount = 0;
        
        if (hasField) {
            if (info.attributes[info.attributeCount] == null)
                info.attributes[info.attributeCount] = info.newAttribute();
            attrinfo = info.attributes[info.attributeCount++];
            attrinfo.kind = 0;
            
            StringBuffer buf = info.buf;
            attrinfo.valueOffset = buf.length();
            // value is a long, so its decimal text is appended; for example, 12 adds two
            // characters and gives valueLength 2.
            buf.append(this.value);
            attrinfo.valueLength = buf.length() - attrinfo.valueOffset;
            
            attrinfo.nameOffset = buf.length();
            buf.append("field");
            attrinfo.nameLength = buf.length() - attrinfo.nameOffset;
            
            attrinfo.prefixLength = 0;
            
            attrinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasFormula) {
            if (info.attributes[info.attributeCount] == null)
                info.attributes[info.attributeCount] = info.newAttribute();
            attrinfo = info.attributes[info.attributeCount++];
            attrinfo.kind = 0;
            
            StringBuffer buf = info.buf;
            attrinfo.valueOffset = buf.length();
            // A null formula leaves an empty value with valueLength 0, but the attribute is still
            // emitted while hasFormula is set.
            if (this.formula != null)
            	buf.append(this.formula);
            attrinfo.valueLength = buf.length() - attrinfo.valueOffset;
            
            attrinfo.nameOffset = buf.length();
            buf.append("formula");
            attrinfo.nameLength = buf.length() - attrinfo.nameOffset;
            
            attrinfo.prefixLength = 0;
            
            attrinfo.namespace = XmlNamespace.unknownNamespace;
        }
    }
    
    @Override
    public final Object clone()
    {
        try {
            // super.clone should never fail since this
            // class is cloneable
            FieldFormulaHandler s = (FieldFormulaHandler)super.clone();
            // The copy starts with no cursor until sendEvent sets context again; value, formula
            // and the flags are copied as they are by super.clone.
            s.context = null;
            return s;
        }
        catch (CloneNotSupportedException ex) { throw new Error("Can't happen???"); }
    }
    
    @Override
    public boolean resolveRef(XmlCursor cursor, int state, StreamState unparsed) throws IOException
    {
        XmlCursor context = this.context;
        boolean lazy = false;
        this.context = context;
        // Reactivates the cursor saved by the last sendEvent and always reports a non-lazy result.
        this.context.makeActive();
        return lazy;
    }
    
    @Override
    public final void sendEvent(XmlCursor context) throws IOException
    {
        // The cursor is kept for later use by unbind and resolveRef.
        this.context = context;
        ParseState state = context.levels[context.elementLevel];
        // might override event handler
        ElementEventListener evt = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // A spreadsheet-namespace listener receives this handler along with the element, so it can
        // read or set value, formula and the flags, and it is recorded as the level's
        // namespaceHandler. Without such a listener, the generic eventHandler gets a plain start
        // event.
        if (evt != null) {
            ((SpreadsheetEventHandler) evt).handle(state.elementId, state.element, this);
            state.namespaceHandler = evt;
        }
        else {
            context.eventHandler.startElement(state.element);
        }
    }
    
    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException
    {
        ParseState state = context.levels[context.elementLevel];
        
        ElementEventListener evt = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // Mirrors sendEvent: the listener's endFieldFormulaHandler runs if one is registered, and
        // otherwise the generic handler gets endElement.
        if (evt != null) {
            ((SpreadsheetEventHandler) evt).endFieldFormulaHandler(state.elementId, state.element);
        }
        else {
            context.eventHandler.endElement(state.element);
        }
    }
    
    @Override
    public final int moveNextChild(XmlCursor context) throws IOException
    {
        // -1 keeps the loop running until some state produces a result; 0 means there are no more
        // children.
        int result = -1;
        ParseState state = context.levels[context.elementLevel];
        
        // When the element one level up is marked empty, there are no children to read.
        if (context.levels[context.elementLevel-1].element.elementEmpty) return 0;
        
        // Reads the next child, passing the transform and the same three codes that every error
        // path hands to invalidElement.
        ElementInfo info =
            context.readElementWithMC(this.transform,false,17612,17613,17614);
        
        if (info == null) return 0; // no more elements
        state.inPreorder = false;
        
        // state 0 expects the end, states 1-3 element 2447, state 4 an optional element 2003
        while (result < 0) {
            switch (state.elementState) {
                case 0:
                    // In state 0, any leftover element goes to invalidElement, whose return value
                    // is checked again in the next pass; only NOELEMENT ends the loop, with result
                    // 0.
                    if (info != ElementInfo.NOELEMENT) {
                        info = context.invalidElement(info,17612,17613,17614);
                        break;
                    }
                    result = 0;
                    break;
                case 1: {
                    // State 1 records recovery values and then falls through to the checks shared
                    // by states 2 and 3.
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                } case 2:
                case 3:
                    // An early end logs a warning, marks the XML as invalid when a scrub context
                    // exists, and drops to state 0, where the next pass finishes with result 0.
                    if (info == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
                        if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                    }
                    else if (info.elementKind != 2447) {
                        info = context.invalidElement(info,17612,17613,17614);
                    }
                    else if (!info.qualified) {
                        info = context.invalidElement(info,17612,17613,17614);
                    }
                    else {
                        // Accepting the child moves to state 4 and returns the value of
                        // setupElement for the transform's pivot area type.
                        state.elementState = 4;
                        result = context.setupElement(2447, transform.pivotAreaType);
                    }
                    break;
                case 4: {
                    // In state 4, a qualified element of kind 2003 is set up as the extension list
                    // and the state returns to 0; an unqualified one goes to invalidElement.
                    if (info.elementKind == 2003) {
                        if (info == ElementInfo.NOELEMENT) {
                            if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
                            if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                            state.elementState = 0;
                            break;
                        }
                        if ((info.elementKind == 2003)) {
                            if (info.qualified) {
                                state.elementState = 0;
                                result = context.setupElement(2003, transform.extensionListType);
                                break;
                            }
                            info = context.invalidElement(info,17612,17613,17614);
                            break;
                        }
                        
                        info = context.invalidElement(info,17612,17613,17614);
                        break;
                    }

                    // Any other element in state 4 restores elementIndex from saveCount2 and moves
                    // to state 0, where the same info is checked again.
                    state.elementIndex = state.saveCount2;
                    state.elementState = 0;
                    break; // retry after the possible error handling
                }
                default:
                    // An unknown state is reset to 0 and handled in the next pass.
                    context.levels[context.elementLevel].elementState = 0;
                    break;
            }
        }
        return result;
    }
    
    @Override
    public void setVariables(XmlCursor context) throws IOException
    {
        
    }
    
    /**
     * Cursor saved by the last sendEvent; clone sets it to null.
     */
    public net.solbero.core.xml.XmlCursor context;
    
    /**
     * Emitted as the decimal text of the field attribute when hasField is set.
     */
    public long value;
    
    public String formula;
    
    /**
     * Set by callers to make unbind rewrite the attributes; both readData and unbind clear it.
     */
    public boolean pending;
    
    public boolean modified;
    
    private boolean bound = false;
    
    /**
     * hasField and hasFormula choose which of the two attributes writeAttributes emits.
     */
    public boolean hasField;
    
    public boolean hasFormula;
    
}
