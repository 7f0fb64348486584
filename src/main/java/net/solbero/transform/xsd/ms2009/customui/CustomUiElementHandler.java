/*
 * Handles one element of the ms_2009_customui namespace during a cursor-driven XML pass: it
 * forwards start and end events, checks the order of child elements, and can rebuild the element's
 * name and attributes in its buffer. sendEvent must run first, because it stores the cursor in
 * context, which unbind and resolveRef later read. moveNextChild is a state machine whose state
 * lives in the cursor's ParseState; it accepts children of kinds 2152, 2153, 2154 and 2155 in that
 * order, each optional, and passes each match to setupElement with the matching type from
 * transform. The onLoad and loadImage attributes are held in public fields and emitted by
 * addAttributes, which both write and unbind reach.
 */
package net.solbero.transform.xsd.ms2009.customui;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.XmlCursor;

public final
class CustomUiElementHandler implements Cloneable, CursorState {

    /**
     * Binds the handler to the transform whose commandsType, ribbonType, backstageType and
     * contextMenusType moveNextChild hands to setupElement.
     */
    public CustomUiElementHandler(MS2009CustomUiTransform t) {
        this.transform = t;
    }

    /**
     * Leaves transform null, so any moveNextChild call that reaches setupElement would throw
     * NullPointerException on this instance.
     */
    public CustomUiElementHandler() {
        this.transform = null;
    }

    /**
     * Clears dirty, so a following unbind returns at once unless dirty is set again in between.
     */
    @Override
    public final void readData(XmlCursor c) throws java.io.IOException {
        dirty = false;
    }

    @Override
    public final void sendEvent(XmlCursor c) throws java.io.IOException {
        this.context = c;
        // The ParseState at the current element level holds the element id and info passed on to
        // the listener.
        net.solbero.core.xml.ParseState tc = c.levels[c.elementLevel];
        net.solbero.core.xml.ElementEventListener h;
        // A listener registered for the customui namespace takes the start event and is remembered
        // on the level; without one the cursor's default handler gets a plain startElement.
        if ((h = c.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_customui)) != null) {
            ((net.solbero.transform.xsd.ms2009.customui.CustomUiHandler3) h).start(tc.elementId, tc.element, this);
            tc.namespaceHandler = h;
        } else {
            c.eventHandler.startElement(tc.element);
        }
    }

    /**
     * Reports the flag held in the public modified field; nothing else here sets it.
     */
    @Override
    public boolean isModified() { return modified; } 
    @Override
    public final void unbind() throws java.io.IOException {if (!dirty) return;
        this.dirty = false;

        // Relies on sendEvent having stored the cursor; if context is null this throws
        // NullPointerException.
        net.solbero.core.xml.XmlCursor c = this.context;
        int level = c.elementLevel;
        {

            // oldinfo and ei refer to the same ElementInfo, the element at the current level.
            net.solbero.core.xml.ElementInfo oldinfo = c.levels[level].element;
            net.solbero.core.xml.ElementInfo ei = c.levels[level].element;
            // Now check and protect the memory
            c.protectBuffer(oldinfo.buf);
        
            // Now write all attributes in the correct order.
            addAttributes(c, ei, oldinfo);
        }
    }

    /**
     * Rebuilds the attribute list from scratch, onLoad first and then loadImage, appending each
     * value and then its name to the end of ei.buf and recording their offsets and lengths.
     */
    public final void addAttributes(net.solbero.core.xml.TransformLookup th, net.solbero.core.xml.NamespaceResolver ph, net.solbero.core.xml.ElementInfo ei) throws java.io.IOException {
        net.solbero.core.xml.ElementInfo.AttributeInfo attr;
        ei.modified = true;
        // Resetting the count to zero lets existing attribute slots be reused instead of growing
        // the array.
        ei.attributeCount = 0;
        if (hasOnLoad) {
            // A slot is allocated only the first time it is needed; later calls overwrite the same
            // object.
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            attr = ei.attributes[ei.attributeCount];
            ei.attributeCount++;

            // Copy the value.
            attr.kind = 0;

            StringBuffer buf = ei.buf;
            // Example: with buf of length 10 and onLoadValue "Init", valueOffset is 10,
            // valueLength 4, nameOffset 14 and nameLength 6.
            attr.valueOffset = buf.length();
            // A null value still yields the attribute, with valueLength 0.
            if (this.onLoadValue != null) {
                buf.append(this.onLoadValue);
            }
            attr.valueLength = buf.length() - attr.valueOffset;

            attr.nameOffset = buf.length();
            buf.append("onLoad");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // Same steps as for onLoad; when both flags are set loadImage takes the second slot.
        if (hasLoadImage) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            attr = ei.attributes[ei.attributeCount];
            ei.attributeCount++;

            // Copy the value.
            attr.kind = 0;

            StringBuffer buf = ei.buf;
            attr.valueOffset = buf.length();
            if (this.loadImageValue != null) {
                buf.append(this.loadImageValue);
            }
            attr.valueLength = buf.length() - attr.valueOffset;

            attr.nameOffset = buf.length();
            buf.append("loadImage");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Writes the element name into ei.buf, then an optional prefix, then the attributes, so all
     * offsets point into the same buffer.
     */
    @Override
    public final void write(net.solbero.core.xml.TransformLookup th, net.solbero.core.xml.NamespaceResolver ph, net.solbero.core.xml.XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo ei) throws java.io.IOException {
        
        // Write it as an element of type within namespace.
        ei.reset();
        // elementLength is the whole buffer length after the append, which equals the name length
        // only when the buffer is empty after reset.
        ei.elementOffset = 0;
        ei.buf.append(name);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = namespace;
        // The default namespace needs no prefix; any other is mapped through the resolver and the
        // prefix is stored after the name.
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        } else {
            String prefix = ei.mapNamespace(ei.elementNamespace, ph);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }

{
            // Now write all attributes in the correct order.
            addAttributes(th, ph, ei);
}
    }

    /**
     * Makes a shallow copy and drops context, so the copy has no cursor until its own sendEvent
     * runs.
     */
    @Override
    public final Object clone() {
        try {
            CustomUiElementHandler c = (CustomUiElementHandler) super.clone();
            c.context = null;
            return c;
        } catch (CloneNotSupportedException e) {
            // super.clone cannot throw here because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Returns 0 when no child is left or the children end, otherwise the result of setupElement
     * for the accepted child; the loop runs while result stays negative.
     */
    @Override
    public final int moveNextChild(XmlCursor c) throws java.io.IOException {

int result = -1;
net.solbero.core.xml.ParseState tc = c.levels[c.elementLevel];

// An empty parent element has no children to read, so there is nothing to advance to.
if (c.levels[c.elementLevel - 1].element.elementEmpty) return 0;
// The three numbers are passed again to every invalidElement call below.
net.solbero.core.xml.ElementInfo ei = c.readElementWithMC(transform, false, 4159, 4160, 4161);
if (ei == null) return 0;

con:
        {
            // tc is the current level, so elementState and the saved index persist between calls
            // for the same element.
            tc.inPreorder = false;
            while (result < 0) {
                switch(tc.elementState) {
                // state 0 - end of sequence all children 
                case 0:
                    // In state 0 every expected child has been passed: the end of input finishes
                    // with 0, and anything else goes to invalidElement, whose result is checked
                    // again.
                    if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) { result = 0;  break con; }
                    // Unexpected element, so we do one of the expect next elements
                    ei = c.invalidElement(ei,4159,4160,4161);
                    continue;
                // State 1 is the first visit; it sets the recovery fields and falls through into
                // the check for kind 2152.
                case 1:
                    tc.recoveryState = 2;
                    tc.recoveryIndex = 0;
                // states 1 to 3 - expect element kind 2152
                case 2:
                case 3:
                    // A different kind means the optional 2152 child is absent, so the saved index
                    // is restored and the next state tries the same element.
                    if (ei.elementKind != 2152) {
                        tc.elementIndex = tc.saveCount2;
                        tc.elementState = 4;
                        continue;
                    }
                    // Reached only after the kind matched; the path is logged as a warning and the
                    // XML is flagged invalid before returning to state 0.
                    if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                        if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
                        tc.elementState = 0;
                        continue;
                    }
                    if (ei.elementKind != 2152) { 
                        ei =     c.invalidElement(ei,4159,4160,4161);
                        continue;
                    }
                    if (!ei.qualified) { 
                        ei =     c.invalidElement(ei,4159,4160,4161);
                        continue;
                    }
                    // The state moves on before setupElement, so the next call expects only later
                    // kinds and a second 2152 child is rejected.
                    tc.elementState = 4;
                    result = c.setupElement(2152, transform.commandsType);
                    continue;
                // state 4 - expect element kind 2153
                case 4:
                    // Example: a 2153 child seen in state 1 fails the 2152 check, reaches here
                    // through state 4, and is set up with ribbonType, leaving the state at 5.
                    if (ei.elementKind != 2153) {
                        tc.elementIndex = tc.saveCount2;
                        tc.elementState = 5;
                        continue;
                    }
                    if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                        if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
                        tc.elementState = 0;
                        continue;
                    }
                    if (ei.elementKind != 2153) { 
                        ei =     c.invalidElement(ei,4159,4160,4161);
                        continue;
                    }
                    if (!ei.qualified) { 
                        ei =     c.invalidElement(ei,4159,4160,4161);
                        continue;
                    }
                    tc.elementState = 5;
                    result = c.setupElement(2153, transform.ribbonType);
                    continue;
                // state 5 - expect element kind 2154
                case 5:
                    if (ei.elementKind != 2154) {
                        tc.elementIndex = tc.saveCount2;
                        tc.elementState = 6;
                        continue;
                    }
                    if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                        if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
                        tc.elementState = 0;
                        continue;
                    }
                    if (ei.elementKind != 2154) { 
                        ei =     c.invalidElement(ei,4159,4160,4161);
                        continue;
                    }
                    if (!ei.qualified) { 
                        ei =     c.invalidElement(ei,4159,4160,4161);
                        continue;
                    }
                    tc.elementState = 6;
                    result = c.setupElement(2154, transform.backstageType);
                    continue;
                // state 6 - expect element kind 2155
                case 6:
                    // The last optional child; any other kind drops to state 0, where it is
                    // treated as invalid unless it marks the end.
                    if (ei.elementKind != 2155) {
                        tc.elementIndex = tc.saveCount2;
                        tc.elementState = 0;
                        continue;
                    }
                    if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                        if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
                        tc.elementState = 0;
                        continue;
                    }
                    if (ei.elementKind != 2155) { 
                        ei =     c.invalidElement(ei,4159,4160,4161);
                        continue;
                    }
                    if (!ei.qualified) { 
                        ei =     c.invalidElement(ei,4159,4160,4161);
                        continue;
                    }
                    // After contextMenus no other child kind is accepted.
                    tc.elementState = 0;
                    result = c.setupElement(2155, transform.contextMenusType);
                    continue;

                    // Any state outside 0 to 6 restarts the sequence at state 0 on the same
                    // element.
                    default:
                    // Unknown state: restart at state 0.
                    c.levels[c.elementLevel].elementState = 0;
                }
            }
        }

        return result;

    }

    /**
     * Reactivates the stored cursor and always returns false; context must already be set by
     * sendEvent.
     */
    @Override
    public boolean resolveRef(XmlCursor c, int type, net.solbero.core.xml.StreamState r) throws java.io.IOException {
        
        net.solbero.core.xml.XmlCursor cursor = this.context;
        boolean result = false;
        this.context = cursor;
        this.context.makeActive();
        return result;
    }

    @Override
    public void setVariables(XmlCursor c) throws java.io.IOException {}

    /**
     * May be null when built with the no-arg constructor.
     */
    final MS2009CustomUiTransform transform;

    /**
     * When set, addAttributes emits onLoad even if onLoadValue is null.
     */
    public boolean hasOnLoad;
    public String onLoadValue;
    public boolean hasLoadImage;
    public String loadImageValue;
    private boolean initialized = false;
    /**
     * unbind rewrites the attributes only while this is true, and clears it before doing so.
     */
    public boolean dirty;
    public boolean modified;
    /**
     * Set by sendEvent and read by unbind and resolveRef; clone resets it to null.
     */
    public XmlCursor context;

    /**
     * Mirrors sendEvent: the customui listener gets the end event if registered, otherwise the
     * default handler gets endElement.
     */
    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor c) throws java.io.IOException {
        
        net.solbero.core.xml.ParseState tc = c.levels[c.elementLevel];
        net.solbero.core.xml.ElementEventListener h;
        if ((h = c.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_customui)) != null)
            ((net.solbero.transform.xsd.ms2009.customui.CustomUiHandler3) h).endCustomUiElementHandler(tc.elementId, tc.element);
        else
            c.eventHandler.endElement(tc.element);

    }
}
