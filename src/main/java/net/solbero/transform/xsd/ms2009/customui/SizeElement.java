package net.solbero.transform.xsd.ms2009.customui;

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
 * Class for storing information about globally declared elements
 * of type: size
 */

final public class SizeElement implements Cloneable, CursorState {

    //
    //
    //  Constructors
    //
    //

    public SizeElement(MS2009CustomUiTransform transform) {
        super();
        this.transform = transform;
    }

    // Constructor without a transform
    public SizeElement() {
        this(null);
    }


    final MS2009CustomUiTransform transform;

    //
    //
    //  Reading methods
    //
    //

    /**
     * Called when stream positioned at the start element of the
     * element being read.
     */
    final public void readData(XmlCursor s) throws IOException {
        // Reading only clears the bound flag; the attribute fields are not reset here, so values
        // from an earlier element stay until overwritten.
        bound = false;
    }
    
    public boolean isModified() {
        return modified;
    }

    public boolean modified;

    /**
     * Called when the data value is no longer needed.
     *
     * This method will write-back the value into the TransformStream
     * and clear the data value.
     */
    final public void unbind() throws IOException {
        // Write-back only happens once per binding; a second call, or a call with nothing bound,
        // does nothing.
        if (!bound)
            return;

        bound = false;

        // Both locals read the same ElementInfo, so writeAttributes rebuilds the attributes of the
        // current element in place from the fields of this object.
        ElementInfo cur = s.levels[s.elementLevel].element;

        ElementInfo resolver = s.levels[s.elementLevel].element;

        // The buffer is protected before attributes are appended to it, because writeAttributes
        // only appends and records offsets into that same buffer.
        s.protectBuffer(cur.buf);
        writeAttributes(s, resolver, cur);
    }

    //
    //
    //  Writing methods
    //
    //

    /**
     * Generate a new element with this type.
     */
    final public void write(TransformLookup lkup, NamespaceResolver nsr,
                            XmlNamespace namespace, String name,
                            ElementInfo info) throws IOException {
        // The buffer is reset, so every offset recorded below counts from zero: the element name
        // takes buf[0, name.length()).
        info.reset();
        info.elementOffset = 0;
        info.buf.append(name);
        info.elementLength = info.buf.length();

        info.elementNamespace = namespace;
        // The namespace is compared by reference; only the exact default namespace object produces
        // an element without a prefix.
        if (info.elementNamespace == info.defaultNamespace)
            info.prefixLength = 0;
        else {
            String prefix = info.mapNamespace(info.elementNamespace, nsr);

            // The prefix is stored after the name in the same buffer. For name "size" and prefix
            // "x", the name sits at 0..4 and the prefix at offset 4 with length 1.
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }

        writeAttributes(lkup, nsr, info);
    }

    final public void writeAttributes(TransformLookup lkup, NamespaceResolver nsr,
                                      ElementInfo info) throws IOException {
        info.modified = true;

        XmlNamespace namespace;
        StringBuffer buf;

        // The attribute list is rebuilt from scratch, so attributes whose has-flag is false are
        // dropped from the element.
        info.attributeCount = 0;
        if (hasSize) {
            // Attribute slots are reused and only allocated the first time they are needed. With
            // both flags set, slots 0 and 1 are used.
            if (info.attributes[info.attributeCount] == null)
                info.attributes[info.attributeCount] = info.newAttribute();

            ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
            ++info.attributeCount;

            attr.kind = 0;
            buf = info.buf;
            // The value is written first and the name after it; each offset is taken from the
            // buffer length just before that text is appended.
            attr.valueOffset = buf.length();

            // The int value is turned back into its keyword text through the enumeration mapper of
            // the size type.
            transform.sizeType.unmapEnumeration(buf, sizeValue);

            attr.valueLength = buf.length() - attr.valueOffset;

            attr.nameOffset = buf.length();
            buf.append("size");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasGetSize) {
            if (info.attributes[info.attributeCount] == null)
                info.attributes[info.attributeCount] = info.newAttribute();

            ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
            ++info.attributeCount;

            attr.kind = 0;
            buf = info.buf;
            attr.valueOffset = buf.length();

            // A null value with hasGetSize set produces an attribute with an empty value,
            // valueLength 0.
            if (getSizeValue != null)
                buf.append(getSizeValue);

            attr.valueLength = buf.length() - attr.valueOffset;

            attr.nameOffset = buf.length();
            buf.append("getSize");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    //
    //
    //  Clone (just in case)
    //
    //


    public final Object clone() {
        try {
            SizeElement copy = (SizeElement) super.clone();

            // The copy drops the cursor reference, so it must receive sendEvent before it can be
            // unbound.
            copy.s = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            // Can't happen
            throw new Error("Can't happen???");
        }

    }

    //
    //
    //  Data members
    //
    //

    public boolean bound;

    public XmlCursor s;

    private boolean initialized = false;

    /**
     *  @attribute size
     *
     *
     */
    public int sizeValue;
    public boolean hasSize;

    /**
     *  @attribute getSize
     *
     *
     */
    public String getSizeValue;
    public boolean hasGetSize;

    //
    //
    //  Event interface methods
    //
    //


    /**
     * Initialize callbacks for this object. Sets up callback
     * methods for any children.
     */
    public void setVariables(XmlCursor s) throws IOException {
    }

    /**
     * Send opening events.
     */
    public final void sendEvent(XmlCursor s) throws IOException {
        // Remember our parent.
        // We depend on this to determine state-change after
        // completing read of an element
        this.s = s;

        // Get information about current element.
        ParseState state = s.levels[s.elementLevel];

        // Get the event handler.
        ElementEventListener handler = s.getEventHandler(XmlNamespace.ms_2009_customui);

        // Send the event.
        if (handler != null) {
            // The handler for this namespace is assumed to be a CustomUiHandler3; any other type
            // causes a ClassCastException here.
            CustomUiHandler3 h3 = (CustomUiHandler3) handler;
            h3.start(state.elementId, state.element, this);
            // The handler is recorded on the level so that later processing at this depth can find
            // it.
            state.namespaceHandler = handler;
        } else
            s.eventHandler.startElement(state.element);
    }

    // Send closing events
    public final void sendEndEvent(XmlCursor s) throws IOException {
        // Get information about current element
        ParseState state = s.levels[s.elementLevel];

        // Collect the event handler
        ElementEventListener handler = s.getEventHandler(XmlNamespace.ms_2009_customui);

        // Send the event to the handler
        if (handler != null) {
            CustomUiHandler3 h3 = (CustomUiHandler3) handler;
            h3.endSizeElement(state.elementId, state.element);
        } else
            s.eventHandler.endElement(state.element);
    }

    public boolean resolveRef(XmlCursor s, int refid,
                              StreamState hs) throws IOException {
        // This assignment has no effect; resolveRef reactivates the cursor stored by sendEvent,
        // not the parameter.
        this.s = this.s;
        this.s.makeActive();

        return false;
    }

    // Move the cursor to the next contained element
    public final int moveNextChild(XmlCursor s) throws IOException {
        // Retrieve current cursor for stream processing
        ParseState state = s.levels[s.elementLevel];

        // If the parent element is empty
        // we have no children
        if (s.levels[s.elementLevel - 1].element.elementEmpty)
            return 0;

        // Peek at the next element
        ElementInfo einfo = s.readElementWithMC(transform, false, 4159, 4160, 4161);
        if (einfo == null)
            return 0;

        // Toggle out of preorder state
        state.inPreorder = false;

        // Loop until we find an element or we run out of element states
        int ret = -1;
        // The loop runs until a child is set up (ret > 0) or the end tag is reached (ret 0); other
        // steps change state and try again.
        next:
        while (ret < 0) {
            switch (state.elementState) {
                // We have just entered the parent element
                // and are looking for the first child
                case 1:
                    // Case 1 sets the recovery fields and then falls through to the same child
                    // check used by states 2 to 4.
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                case 2:
                case 3:
                case 4:
                    if (!isChildElement(s, einfo)) {
                        // Not interested in it
                        state.elementState = 0;
                        // An element that is not a child sends the state to 0, where it is either
                        // treated as the end or handed to invalidElement.
                        state.elementIndex = state.saveCount3;
                        continue next;
                    }
                    break;

                case 5:
                    break;

                case 0:
                    // Check to see if we are at the end tag
                    if (einfo == ElementInfo.NOELEMENT) {
                        ret = 0;
                        continue next;
                    }

                    // Check for an unexpected element
                    einfo = s.invalidElement(einfo, 4159, 4160, 4161);
                    continue next;

                // Verify next "directElts" child
                case 6:
                    // If the content ends before the expected child, a warning is logged, the
                    // document is marked invalid, and state 0 then finishes the element.
                    if (einfo == ElementInfo.NOELEMENT) {
                        // missing xml elements
                        if (s.hasLogger())
                            s.getLogger().logWarning("The element '" + s.getFullPath() + "' ended invalidly");
                        if (s.hasScrubContext())
                            s.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }

                    if (einfo.elementKind != 2083) {
                        // Check for an unexpected element
                        einfo = s.invalidElement(einfo, 4159, 4160, 4161);
                        continue next;
                    }

                    // Only qualified elements are accepted; any others go through invalidElement
                    // like unknown ones.
                    if (einfo.qualified == false) {
                        // We cannot handle referenced elements at this time
                        einfo = s.invalidElement(einfo, 4159, 4160, 4161);
                        continue next;
                    }

                    // Set up the state element
                    state.elementState = 8;


                    // A positive return value ends the loop and tells the caller which child is
                    // now being read.
                    ret = s.setupElement(2083, transform.visibleButtonType);
                    continue;
                // Verify next "directElts" child
                case 7:
                    if (einfo == ElementInfo.NOELEMENT) {
                        // missing xml elements
                        if (s.hasLogger())
                            s.getLogger().logWarning("The element '" + s.getFullPath() + "' ended invalidly");
                        if (s.hasScrubContext())
                            s.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }

                    if (einfo.elementKind != 2096) {
                        // Check for an unexpected element
                        einfo = s.invalidElement(einfo, 4159, 4160, 4161);
                        continue next;
                    }

                    if (einfo.qualified == false) {
                        // We cannot handle referenced elements at this time
                        einfo = s.invalidElement(einfo, 4159, 4160, 4161);
                        continue next;
                    }

                    // Set up the state element
                    state.elementState = 8;


                    ret = s.setupElement(2096, transform.visibleToggleButtonType);
                    continue;
                // Verify next "directElts" child
                case 8:
                    if (einfo == ElementInfo.NOELEMENT) {
                        // missing xml elements
                        if (s.hasLogger())
                            s.getLogger().logWarning("The element '" + s.getFullPath() + "' ended invalidly");
                        if (s.hasScrubContext())
                            s.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }

                    if (einfo.elementKind != 2099) {
                        // Check for an unexpected element
                        einfo = s.invalidElement(einfo, 4159, 4160, 4161);
                        continue next;
                    }

                    if (einfo.qualified == false) {
                        // We cannot handle referenced elements at this time
                        einfo = s.invalidElement(einfo, 4159, 4160, 4161);
                        continue next;
                    }

                    // Set up the state element
                    state.elementState = 0;


                    ret = s.setupElement(2099, transform.menuRegularType);
                    continue;


                // An unknown state is reset to 0 so the element is ended instead of the loop
                // running forever.
                default:
                    // Cant happen, but if it does we will just start over
                    s.levels[s.elementLevel].elementState = 0;
                    continue next;
            }

            // Get the next element state
            state.elementState = nextState(s, einfo);
        }

        // Return the return code
        return ret;
    }

    // Get the next elt state
    private int nextState(XmlCursor s, ElementInfo einfo) throws IOException {
        switch (einfo.elementKind) {

            case 2083:
                return 6;

            case 2096:
                return 7;

            default:
                // Every kind that is not 2083 or 2096 is sent to state 8, which passes only kind
                // 2099 and treats anything else as invalid.
                return 8;
        }
    }

    // Find out if something is a child element of this one
    private boolean isChildElement(XmlCursor s, ElementInfo einfo) throws IOException {
        switch (einfo.elementKind) {

            case 2083:
                return true;

            case 2096:
                return true;

            case 2099:
                return true;

            default:
                return false;
        }
    }
}
