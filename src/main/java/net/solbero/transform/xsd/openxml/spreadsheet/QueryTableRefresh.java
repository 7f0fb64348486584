/*
 * Holds the attribute values of one element in the Open XML spreadsheet namespace as public fields
 * and acts as its cursor state while a document is streamed. sendEvent saves the cursor in context
 * and passes the element either to a registered SpreadsheetEventHandler or to the cursor's generic
 * handler, and sendEndEvent does the same for the end tag. moveNextChild walks the element's
 * children as a small state machine that accepts two optional child kinds in a fixed order. write
 * and unbind turn the fields back into element text by appending to an ElementInfo buffer, and the
 * has_ flags decide which optional attributes appear. unbind and resolveRef read the cursor that
 * sendEvent stored, so they depend on sendEvent having run first.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * One instance per element: fields are filled by callers, and clone gives a shallow copy that is
 * detached from the cursor.
 */
public final class QueryTableRefresh implements Cloneable, CursorState
{
    /**
     * Gate for unbind: while false, unbind returns at once, and unbind clears it so a second call
     * does nothing; readData also clears it.
     */
    public boolean active;
    /**
     * Source of growShrinkTypeEnumeration in writeAttributes and of the firstChild and extLst
     * states that moveNextChild hands to setupElement.
     */
    final MsooxSpreadsheetTransform transform;
    private boolean loaded = false;


    /**
     * Use this constructor whenever moveNextChild will run or growShrinkType will be written,
     * since both dereference transform.
     */
    public QueryTableRefresh(MsooxSpreadsheetTransform transform)
    {
        this.transform = transform;
    }

    /**
     * Leaves transform null, so moveNextChild, and writeAttributes with has_growShrinkType set,
     * would throw NullPointerException on an instance built this way.
     */
    public QueryTableRefresh()
    {
        this.transform = null;
    }


    /**
     * Reads nothing from the cursor; its only effect is to make a later unbind return without
     * writing.
     */
    @Override
    public final void readData(XmlCursor context) throws IOException
    {
        active = false;
    }

    // Presence flags for the optional attributes
    public boolean has_headers;
    public boolean has_rowNumbers;
    public boolean has_disableRefresh;
    public boolean has_backgroundRefresh;
    public boolean has_firstBackgroundRefresh;
    public boolean has_refreshOnLoad;
    public boolean has_growShrinkType;
    public boolean has_fillFormulas;
    public boolean has_removeDataOnSave;
    public boolean has_disableEdit;
    public boolean has_preserveFormatting;
    public boolean has_adjustColumnWidth;
    public boolean has_intermediate;
    public boolean has_autoFormatId;
    public boolean has_applyNumberFormats;
    public boolean has_applyBorderFormats;
    public boolean has_applyFontFormats;
    public boolean has_applyPatternFormats;
    public boolean has_applyAlignmentFormats;
    public boolean has_applyWidthHeightFormats;
    /**
     * Returned by isModified; writeAttributes sets the ElementInfo's own modified flag, not this
     * field.
     */
    public boolean modified;

    @Override
    public boolean isModified()
    {
        return modified;
    }

    // Attributes
    public String name;
    public boolean headers;
    public boolean rowNumbers;
    public boolean disableRefresh;
    public boolean backgroundRefresh;
    public boolean firstBackgroundRefresh;
    public boolean refreshOnLoad;
    public int growShrinkType;
    public boolean fillFormulas;
    public boolean removeDataOnSave;
    public boolean disableEdit;
    public boolean preserveFormatting;
    public boolean adjustColumnWidth;
    public boolean intermediate;
    /**
     * connectionId and name have no presence flag: writeAttributes emits both on every call,
     * connectionId as a decimal even when it is 0.
     */
    public long connectionId;
    public long autoFormatId;
    public boolean applyNumberFormats;
    public boolean applyBorderFormats;
    public boolean applyFontFormats;
    public boolean applyPatternFormats;
    public boolean applyAlignmentFormats;
    public boolean applyWidthHeightFormats;

    /**
     * Rewrites the current element's attributes from the fields, using the cursor saved by
     * sendEvent; context must be non-null here or the level lookup throws.
     */
    @Override
    public final void unbind() throws IOException
    {
        if (!active) return;
        active = false;
        XmlCursor context = this.context;
        // element and other are read from the same level, so the buffer passed to protectBuffer is
        // the same one writeAttributes then appends to.
        ElementInfo element = context.levels[context.elementLevel].element;
        ElementInfo other = context.levels[context.elementLevel].element;
        context.protectBuffer(element.buf);
        writeAttributes(context, other, element);
    }

    /**
     * Builds the start tag in _ei from scratch: reset, then the local name, then an optional
     * prefix, then every attribute through writeAttributes.
     */
    @Override
    public final void write(TransformLookup _ls, NamespaceResolver _nr
	    , XmlNamespace _ns, String _name, ElementInfo _ei)
            throws IOException
    {
	String _prefix;
        _ei.reset();
        // Write element start
        _ei.elementOffset = 0;
        _ei.buf.append(_name);
        _ei.elementLength = _ei.buf.length();
        _ei.elementNamespace = _ns;
        // An element in the default namespace needs no prefix, so only the length is zeroed and
        // nothing is appended.
        if (_ei.elementNamespace == _ei.defaultNamespace) {
	    _ei.prefixLength = 0;
	} else {
	    // The prefix text is appended right after the name; for a 17-character name and a
	    // one-character prefix, prefixOffset is 17 and prefixLength is 1.
	    _prefix = _ei.mapNamespace(_ei.elementNamespace,_nr);
	    _ei.prefixOffset = _ei.buf.length();
	    _ei.buf.append(_prefix);
	    _ei.prefixLength = _ei.buf.length() - _ei.prefixOffset;
	}
        writeAttributes(_ls, _nr, _ei);	
    }

    /**
     * Fills ei's attribute slots in a fixed order, writing each attribute into the shared buffer
     * as its value text followed by its name text and recording offsets and lengths into that
     * buffer; name and connectionId are always written, the other twenty only when their has_ flag
     * is set, so at most 22 slots are used.
     */
    public final void writeAttributes(TransformLookup _ls, NamespaceResolver _h, ElementInfo ei)
            throws IOException
    {
        ei.modified = true;
        ElementInfo.AttributeInfo _attr = null;
        StringBuffer _buf;
        // Restarting the count at 0 means repeated calls reuse the same slots instead of adding to
        // them, but the buffer is only appended to, so text from earlier calls stays in it.
        ei.attributeCount = 0;
	// Slots are created lazily and kept for reuse; the attributes array must already have room for
	// every index reached, up to 22 entries, or the indexing throws.
	if (ei.attributes[ei.attributeCount] == null) {
	    ei.attributes[ei.attributeCount] = ei.newAttribute();
	}
	_attr = ei.attributes[ei.attributeCount];
	ei.attributeCount++;
	_attr.kind = 0;
	_buf = ei.buf;
	// Value goes first: with the buffer at length 20, a value of length 5 gives valueOffset 20,
	// valueLength 5, and the name then starts at 25.
	_attr.valueOffset = _buf.length();
	// A null name yields a zero-length value, yet the attribute is still counted and its name
	// still written.
	if (name != null) _buf.append(name);
	_attr.valueLength = _buf.length() - _attr.valueOffset;
	_attr.nameOffset = _buf.length();
	_buf.append("name");
	_attr.nameLength = _buf.length() - _attr.nameOffset;
	// Attributes carry no prefix and the unknown namespace, so they are treated as unqualified.
	_attr.prefixLength = 0;
	_attr.namespace = XmlNamespace.unknownNamespace;
        if (has_headers) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            _attr = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            _attr.kind = 0;
            _buf = ei.buf;
            _attr.valueOffset = _buf.length();
            // StringBuffer.append(boolean) writes "true" or "false"; with the buffer at 31, true
            // gives valueOffset 31 and valueLength 4, then nameOffset 35 and nameLength 7.
            _buf.append(headers);
            _attr.valueLength = _buf.length() - _attr.valueOffset;
            _attr.nameOffset = _buf.length();
            _buf.append("headers");
            _attr.nameLength = _buf.length() - _attr.nameOffset;
            _attr.prefixLength = 0;
            _attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (has_rowNumbers) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            _attr = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            _attr.kind = 0;
            _buf = ei.buf;
            _attr.valueOffset = _buf.length();
            _buf.append(rowNumbers);
            _attr.valueLength = _buf.length() - _attr.valueOffset;
            _attr.nameOffset = _buf.length();
            _buf.append("rowNumbers");
            _attr.nameLength = _buf.length() - _attr.nameOffset;
            _attr.prefixLength = 0;
            _attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (has_disableRefresh) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            _attr = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            _attr.kind = 0;
            _buf = ei.buf;
            _attr.valueOffset = _buf.length();
            _buf.append(disableRefresh);
            _attr.valueLength = _buf.length() - _attr.valueOffset;
            _attr.nameOffset = _buf.length();
            _buf.append("disableRefresh");
            _attr.nameLength = _buf.length() - _attr.nameOffset;
            _attr.prefixLength = 0;
            _attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (has_backgroundRefresh) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            _attr = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            _attr.kind = 0;
            _buf = ei.buf;
            _attr.valueOffset = _buf.length();
            _buf.append(backgroundRefresh);
            _attr.valueLength = _buf.length() - _attr.valueOffset;
            _attr.nameOffset = _buf.length();
            _buf.append("backgroundRefresh");
            _attr.nameLength = _buf.length() - _attr.nameOffset;
            _attr.prefixLength = 0;
            _attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (has_firstBackgroundRefresh) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            _attr = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            _attr.kind = 0;
            _buf = ei.buf;
            _attr.valueOffset = _buf.length();
            _buf.append(firstBackgroundRefresh);
            _attr.valueLength = _buf.length() - _attr.valueOffset;
            _attr.nameOffset = _buf.length();
            _buf.append("firstBackgroundRefresh");
            _attr.nameLength = _buf.length() - _attr.nameOffset;
            _attr.prefixLength = 0;
            _attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (has_refreshOnLoad) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            _attr = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            _attr.kind = 0;
            _buf = ei.buf;
            _attr.valueOffset = _buf.length();
            _buf.append(refreshOnLoad);
            _attr.valueLength = _buf.length() - _attr.valueOffset;
            _attr.nameOffset = _buf.length();
            _buf.append("refreshOnLoad");
            _attr.nameLength = _buf.length() - _attr.nameOffset;
            _attr.prefixLength = 0;
            _attr.namespace = XmlNamespace.unknownNamespace;
        }
        // growShrinkType is stored as an int and turned back into its text form by growShrinkTypeEnumeration
        // rather than appended as a number.
        if (has_growShrinkType) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            _attr = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            _attr.kind = 0;
            _buf = ei.buf;
            _attr.valueOffset = _buf.length();
            // transform must be non-null here; the enumeration appends the text for the stored
            // code directly into the buffer, so valueLength is measured the same way as for
            // appended values.
            transform.growShrinkTypeEnumeration.unmapEnumeration(_buf, growShrinkType);
            _attr.valueLength = _buf.length() - _attr.valueOffset;
            _attr.nameOffset = _buf.length();
            _buf.append("growShrinkType");
            _attr.nameLength = _buf.length() - _attr.nameOffset;
            _attr.prefixLength = 0;
            _attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (has_fillFormulas) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            _attr = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            _attr.kind = 0;
            _buf = ei.buf;
            _attr.valueOffset = _buf.length();
            _buf.append(fillFormulas);
            _attr.valueLength = _buf.length() - _attr.valueOffset;
            _attr.nameOffset = _buf.length();
            _buf.append("fillFormulas");
            _attr.nameLength = _buf.length() - _attr.nameOffset;
            _attr.prefixLength = 0;
            _attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (has_removeDataOnSave) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            _attr = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            _attr.kind = 0;
            _buf = ei.buf;
            _attr.valueOffset = _buf.length();
            _buf.append(removeDataOnSave);
            _attr.valueLength = _buf.length() - _attr.valueOffset;
            _attr.nameOffset = _buf.length();
            _buf.append("removeDataOnSave");
            _attr.nameLength = _buf.length() - _attr.nameOffset;
            _attr.prefixLength = 0;
            _attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (has_disableEdit) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            _attr = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            _attr.kind = 0;
            _buf = ei.buf;
            _attr.valueOffset = _buf.length();
            _buf.append(disableEdit);
            _attr.valueLength = _buf.length() - _attr.valueOffset;
            _attr.nameOffset = _buf.length();
            _buf.append("disableEdit");
            _attr.nameLength = _buf.length() - _attr.nameOffset;
            _attr.prefixLength = 0;
            _attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (has_preserveFormatting) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            _attr = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            _attr.kind = 0;
            _buf = ei.buf;
            _attr.valueOffset = _buf.length();
            _buf.append(preserveFormatting);
            _attr.valueLength = _buf.length() - _attr.valueOffset;
            _attr.nameOffset = _buf.length();
            _buf.append("preserveFormatting");
            _attr.nameLength = _buf.length() - _attr.nameOffset;
            _attr.prefixLength = 0;
            _attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (has_adjustColumnWidth) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            _attr = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            _attr.kind = 0;
            _buf = ei.buf;
            _attr.valueOffset = _buf.length();
            _buf.append(adjustColumnWidth);
            _attr.valueLength = _buf.length() - _attr.valueOffset;
            _attr.nameOffset = _buf.length();
            _buf.append("adjustColumnWidth");
            _attr.nameLength = _buf.length() - _attr.nameOffset;
            _attr.prefixLength = 0;
            _attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (has_intermediate) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            _attr = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            _attr.kind = 0;
            _buf = ei.buf;
            _attr.valueOffset = _buf.length();
            _buf.append(intermediate);
            _attr.valueLength = _buf.length() - _attr.valueOffset;
            _attr.nameOffset = _buf.length();
            _buf.append("intermediate");
            _attr.nameLength = _buf.length() - _attr.nameOffset;
            _attr.prefixLength = 0;
            _attr.namespace = XmlNamespace.unknownNamespace;
        }
        // connectionId is written without any flag check, between intermediate and autoFormatId,
        // so its position in the attribute order depends on how many flags before it are set.
        if (ei.attributes[ei.attributeCount] == null) {
            ei.attributes[ei.attributeCount] = ei.newAttribute();
        }
        _attr = ei.attributes[ei.attributeCount];
        ei.attributeCount++;
        _attr.kind = 0;
        _buf = ei.buf;
        _attr.valueOffset = _buf.length();
        // append(long) writes the decimal form, so 0 becomes "0" with a valueLength of 1.
        _buf.append(connectionId);
        _attr.valueLength = _buf.length() - _attr.valueOffset;
        _attr.nameOffset = _buf.length();
        _buf.append("connectionId");
        _attr.nameLength = _buf.length() - _attr.nameOffset;
        _attr.prefixLength = 0;
        _attr.namespace = XmlNamespace.unknownNamespace;
        if (has_autoFormatId) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            _attr = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            _attr.kind = 0;
            _buf = ei.buf;
            _attr.valueOffset = _buf.length();
            // autoFormatId is a long and is written in decimal, the same way as connectionId.
            _buf.append(autoFormatId);
            _attr.valueLength = _buf.length() - _attr.valueOffset;
            _attr.nameOffset = _buf.length();
            _buf.append("autoFormatId");
            _attr.nameLength = _buf.length() - _attr.nameOffset;
            _attr.prefixLength = 0;
            _attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (has_applyNumberFormats) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            _attr = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            _attr.kind = 0;
            _buf = ei.buf;
            _attr.valueOffset = _buf.length();
            _buf.append(applyNumberFormats);
            _attr.valueLength = _buf.length() - _attr.valueOffset;
            _attr.nameOffset = _buf.length();
            _buf.append("applyNumberFormats");
            _attr.nameLength = _buf.length() - _attr.nameOffset;
            _attr.prefixLength = 0;
            _attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (has_applyBorderFormats) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            _attr = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            _attr.kind = 0;
            _buf = ei.buf;
            _attr.valueOffset = _buf.length();
            _buf.append(applyBorderFormats);
            _attr.valueLength = _buf.length() - _attr.valueOffset;
            _attr.nameOffset = _buf.length();
            _buf.append("applyBorderFormats");
            _attr.nameLength = _buf.length() - _attr.nameOffset;
            _attr.prefixLength = 0;
            _attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (has_applyFontFormats) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            _attr = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            _attr.kind = 0;
            _buf = ei.buf;
            _attr.valueOffset = _buf.length();
            _buf.append(applyFontFormats);
            _attr.valueLength = _buf.length() - _attr.valueOffset;
            _attr.nameOffset = _buf.length();
            _buf.append("applyFontFormats");
            _attr.nameLength = _buf.length() - _attr.nameOffset;
            _attr.prefixLength = 0;
            _attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (has_applyPatternFormats) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            _attr = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            _attr.kind = 0;
            _buf = ei.buf;
            _attr.valueOffset = _buf.length();
            _buf.append(applyPatternFormats);
            _attr.valueLength = _buf.length() - _attr.valueOffset;
            _attr.nameOffset = _buf.length();
            _buf.append("applyPatternFormats");
            _attr.nameLength = _buf.length() - _attr.nameOffset;
            _attr.prefixLength = 0;
            _attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (has_applyAlignmentFormats) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            _attr = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            _attr.kind = 0;
            _buf = ei.buf;
            _attr.valueOffset = _buf.length();
            _buf.append(applyAlignmentFormats);
            _attr.valueLength = _buf.length() - _attr.valueOffset;
            _attr.nameOffset = _buf.length();
            _buf.append("applyAlignmentFormats");
            _attr.nameLength = _buf.length() - _attr.nameOffset;
            _attr.prefixLength = 0;
            _attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (has_applyWidthHeightFormats) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            _attr = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            _attr.kind = 0;
            _buf = ei.buf;
            _attr.valueOffset = _buf.length();
            _buf.append(applyWidthHeightFormats);
            _attr.valueLength = _buf.length() - _attr.valueOffset;
            _attr.nameOffset = _buf.length();
            _buf.append("applyWidthHeightFormats");
            _attr.nameLength = _buf.length() - _attr.nameOffset;
            _attr.prefixLength = 0;
            _attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Shallow copy: every attribute field and transform are shared or copied by value, while
     * context is cleared so the copy is not bound to the original's cursor.
     */
    @Override
    public final Object clone()
    {
	QueryTableRefresh _clone = null;
        try {
            _clone = (QueryTableRefresh) super.clone();
            _clone.context = null;
            return _clone;
        } catch (CloneNotSupportedException e) {
            // Because the class implements Cloneable, Object.clone does not throw here, so this
            // branch is not reached in practice.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Returns false in every case; the cursor argument, index and ss are not read, and
     * this.context must have been set by sendEvent or the makeActive call throws.
     */
    @Override
    public boolean resolveRef(XmlCursor context, int index, StreamState ss)
            throws IOException
    {
        // Reactivates the cursor stored by the last sendEvent, not the one passed in
        XmlCursor current = this.context;
        boolean r = false;
        this.context = current;
        this.context.makeActive();
        return r;
    }

    /**
     * Set by sendEvent, cleared by clone, and read by unbind and resolveRef.
     */
    public XmlCursor context;
    @Override
    public void setVariables(XmlCursor context) throws IOException
    {
    }

    /**
     * Saves the cursor first so unbind and resolveRef can reach it later, then routes the start of
     * the element.
     */
    @Override
    public final void sendEvent(XmlCursor context) throws IOException
    {
        this.context = context;
        ParseState currentState = context.levels[context.elementLevel];
        ElementEventListener eventHandler = 
            context.getEventHandler(XmlNamespace.openxml_spreadsheet);

        if (eventHandler != null) {
            ((SpreadsheetEventHandler)eventHandler).handle(currentState.elementId
                ,currentState.element, this);
            // The handler is remembered on the current level after it has handled the element.
            currentState.namespaceHandler = eventHandler;
        } else {
            // With no namespace-specific handler, the cursor's generic handler sees only the
            // ElementInfo, not this state object.
            context.eventHandler.startElement(currentState.element);
        }
    }

    /**
     * Mirrors sendEvent for the end tag but works from the cursor argument and leaves context
     * unchanged.
     */
    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException
    {
        ParseState currentState = context.levels[context.elementLevel];
        ElementEventListener eventHandler = 
            context.getEventHandler(XmlNamespace.openxml_spreadsheet);

        if (eventHandler != null) {
            ((SpreadsheetEventHandler)eventHandler).endQueryTableRefresh(currentState.elementId, 
                currentState.element);
        } else {
            context.eventHandler.endElement(currentState.element);
        }
    }

    /**
     * Advances to the next child of the current element and returns the status from setupElement
     * when a child is accepted, or 0 when there are no more children; elementState records how far
     * through the allowed child sequence the element has got.
     */
    @Override
    public final int moveNextChild(XmlCursor context) throws IOException
    {
        ParseState parentState = context.levels[context.elementLevel];
        // The element one level below the current level is checked for being empty before any
        // child is read.
        ParseState nextState  = context.levels[context.elementLevel - 1];

        // An empty element has no children, so nothing is read and 0 is returned.
        if (nextState.element.elementEmpty == true) {
            return 0;
        }

	int status = -1;
	// The three numeric codes are passed unchanged to both readElementWithMC and invalidElement; a
	// null result means nothing is left to read.
	ElementInfo _startEle = context.readElementWithMC(transform, false, 17612, 17613, 17614);
	if (_startEle == null) return 0;
	parentState.inPreorder = false;
	// A negative status keeps the loop going; break only leaves the switch, so each state change
	// or replacement element is examined again until status becomes 0 or higher.
	while (status < 0)
	{
	    switch (parentState.elementState) {
                // State 0 accepts no more children: any element still present goes to
                // invalidElement and its result is examined again, and the NOELEMENT marker ends
                // the walk with status 0.
                case 0:
                    if (_startEle != ElementInfo.NOELEMENT) {
                        _startEle = context.invalidElement(_startEle, 17612, 17613, 17614);
                        continue;
                    }
                    status = 0;
                    break;

                // Falls through into state 2 after resetting the recovery fields to state 2, index
                // 0.
                case 1:
                    parentState.recoveryState = 2;
                    parentState.recoveryIndex = 0;

                case 2:
                case 3:
                    // Kind 2706 is the first optional child; it is accepted only when qualified,
                    // which moves the state to 4 before setupElement runs.
                    if (_startEle.elementKind == 2706) {
                        if (_startEle != ElementInfo.NOELEMENT) {
                            if (_startEle.elementKind == 2706) {
                                if (_startEle.qualified == false) {
                                    // An unqualified match is handed to invalidElement, and the
                                    // loop examines whatever it returns in the same state.
                                    _startEle = context.invalidElement(_startEle, 17612, 17613, 17614);
                                } else {
                                    parentState.elementState = 4;
                                    status = context.setupElement(2706, transform.firstChild);
                                }
                            } else {
                                _startEle = context.invalidElement(_startEle, 17612, 17613, 17614);
                            }
                        } else {
                            // For the NOELEMENT marker, the invalid end is logged when a logger
                            // exists, the scrub context is flagged, and the state drops to 0.
                            if (context.hasLogger() == true)
                                context.getLogger().logWarning("The element '" +  context.getFullPath() + "' ended invalidly");
                            if (context.hasScrubContext() == true)
                              context.getScrubContext().hasInvalidXML = true;
                            parentState.elementState = 0;
                        }
                    } else {
                        // The first optional child is absent: elementIndex is restored from
                        // saveCount2 and the state moves to 4 without consuming the element, so
                        // the same element is tested there next. For example, a qualified
                        // kind-2003 element seen in state 2 passes here to state 4 and is set up
                        // there with transform.extLst.
                        parentState.elementIndex = parentState.saveCount2;
                        parentState.elementState = 4;
                    }
                    break;

                case 4:
                    // Kind 2003 is the second optional child; once accepted, the state goes to 0,
                    // so no further children are allowed.
                    if (_startEle.elementKind == 2003) {
                        if (_startEle != ElementInfo.NOELEMENT) {
                            if (_startEle.elementKind == 2003) {
                                if (_startEle.qualified == false) {
                                    _startEle = context.invalidElement(_startEle, 17612, 17613, 17614);
                                } else {
                                    parentState.elementState = 0;
                                    status = context.setupElement(2003, transform.extLst);
                                }
                            } else {
                                _startEle = context.invalidElement(_startEle, 17612, 17613, 17614);
                            }
                        } else {
                            if (context.hasLogger() == true)
                                context.getLogger().logWarning("The element '" +  context.getFullPath() + "' ended invalidly");
                            if (context.hasScrubContext() == true)
                              context.getScrubContext().hasInvalidXML = true;
                            parentState.elementState = 0;
                        }
                    } else {
                        // Without a kind-2003 element the state goes to 0, where a NOELEMENT
                        // marker ends the walk with status 0 and anything else is treated as
                        // invalid.
                        parentState.elementIndex = parentState.saveCount2;
                        parentState.elementState = 0;
                    }
                    break;

                // Any unrecognised state is reset to 0, so the next pass ends or rejects remaining
                // elements.
                default:
                    context.levels[context.elementLevel].elementState = 0;
                    break;
	    }
	}
	return status;
    }
}
