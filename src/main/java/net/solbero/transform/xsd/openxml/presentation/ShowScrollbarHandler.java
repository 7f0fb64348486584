/*
 * Writes an element that has no child content and at most one attribute, showScrollbar. The
 * attribute is written only when the showScrollbar field is true, and its text comes from
 * scrollbarValue. readData takes nothing from the cursor. sendEvent binds the cursor and reports
 * the start through the presentation listener's ShowInfoBrowse callbacks, or through the cursor's
 * default handler when there is no listener. moveNextChild only consumes the element's end. write
 * and unbind rebuild the name, prefix and attribute inside the ElementInfo buffer.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

final public class ShowScrollbarHandler implements Cloneable, CursorState {
        final MsooxPresentationTransform transform;
        /**
         * unbind rewrites only while this is set, and it clears the flag first; readData also
         * clears it.
         */
        public boolean pending;
        public boolean modified;
        private boolean enabled = false;
        /**
         * Appended through StringBuffer.append(boolean), so the attribute text is "true" or
         * "false".
         */
        public boolean scrollbarValue;
        /**
         * Controls whether the showScrollbar attribute is written at all; when false, the element
         * has no attributes.
         */
        public boolean showScrollbar;
        /**
         * Bound by sendEvent, read by unbind and resolveRef, and cleared on clones.
         */
        public XmlCursor context;

    public boolean isModified() {
        return modified;
    }

    public ShowScrollbarHandler(MsooxPresentationTransform transform) {
        this.transform = transform;
    }

    public ShowScrollbarHandler() {
        this(null);
    }

    final public void readData (XmlCursor context)
    	throws IOException
    {
        this.pending = false;
    }

    final public void unbind () throws IOException {
    	if (!pending)
    		return;
    	pending = false;
    	XmlCursor cursor = context;
    	ElementInfo thisElement = cursor.levels[cursor.elementLevel].element;
    	ElementInfo showScrollbarElement = cursor.levels[cursor.elementLevel].element;
    	cursor.protectBuffer(thisElement.buf);
        writeShowScrollbar(cursor, showScrollbarElement, thisElement);
    }

    /**
     * Writes the local name at offset 0, the prefix after it when the namespace is not the default
     * instance, and then the attribute. Example: "x" with prefix "p" gives "xp", followed by the
     * attribute text.
     */
    final public void write
    (TransformLookup mcstack, NamespaceResolver symStack, XmlNamespace td, String localName, ElementInfo elementInfo)
    	throws IOException
    {
    	elementInfo.reset();
    	elementInfo.elementOffset = 0;
        elementInfo.buf.append(localName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = td;
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        } else {
            String pref = elementInfo.mapNamespace(elementInfo.elementNamespace, symStack);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(pref);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        writeShowScrollbar(mcstack, symStack, elementInfo);
    }

    final public void writeShowScrollbar(TransformLookup mcstack, NamespaceResolver symStack, ElementInfo P)
    	throws IOException
    {
        P.modified = true;
        StringBuffer strbuf = null;
        // The count restarts at 0, so the optional attribute, when written, always takes slot 0.
        P.attributeCount = 0;
        if (showScrollbar) {
            // Slots are reused between writes; an AttributeInfo is created only when the slot is
            // still null.
            if (P.attributes[P.attributeCount] == null) {
                P.attributes[P.attributeCount] = P.newAttribute();
            }
            ElementInfo.AttributeInfo attrState = P.attributes[P.attributeCount++];
            attrState.kind = 0;
            strbuf = P.buf;
            // The value is appended before the name, and each is found by its own offset and
            // length. Example: with buf length 4 and scrollbarValue true, the value span is 4..8
            // ("true") and the name span is 8..21 ("showScrollbar", 13 characters).
            attrState.valueOffset = strbuf.length();
            strbuf.append(scrollbarValue);
            attrState.valueLength = strbuf.length() - attrState.valueOffset;
            attrState.nameOffset = strbuf.length();
            strbuf.append("showScrollbar");
            attrState.nameLength = strbuf.length() - attrState.nameOffset;
            // Written with no prefix and tagged with XmlNamespace.unknownNamespace.
            attrState.prefixLength = 0;
            attrState.namespace = XmlNamespace.unknownNamespace;
        }

    }

    public void setVariables(XmlCursor tProcessor)
            throws IOException
    {
    }

    /**
     * A shallow copy sharing the transform and both attribute fields; context is nulled, so the
     * copy needs sendEvent again.
     */
    final public Object clone() {
    	try {
        ShowScrollbarHandler copy = (ShowScrollbarHandler)super.clone();
    	copy.context = null;
        return copy;
    	}
    	catch (CloneNotSupportedException ex) {
		throw new Error("Can't happen???"); }
    }

    /**
     * Binds the cursor, then sends the start to the presentation listener, which is stored as the
     * level's namespaceHandler, or to the default startElement.
     */
    final public void sendEvent (XmlCursor stack)
    	throws IOException
    {
        context = stack;
        ParseState parent = stack.levels[stack.elementLevel];
    	ElementInfo elem = parent.element;
    	ElementEventListener seh = stack.getEventHandler(XmlNamespace.openxml_presentation);
    	if (seh != null) {
    		((PresentationHandler)seh).handleShowInfoBrowseHandler(parent.elementId, elem, this);
    		parent.namespaceHandler = seh;
    		}
    	else {
    		stack.eventHandler.startElement(elem);
    		}
    }

    final public void sendEndEvent (XmlCursor stack)
    	throws IOException
    {
        ParseState $start = stack.levels[stack.elementLevel];
    	ElementEventListener pxhx = stack.getEventHandler(XmlNamespace.openxml_presentation);
    	if (pxhx != null) {
            ((PresentationHandler)pxhx).endShowInfoBrowseHandler($start.elementId, $start.element);
            return;
            }
    	else
    		stack.eventHandler.endElement($start.element);
    }

    /**
     * Reactivates the cursor saved by sendEvent and always returns false.
     */
    final public boolean resolveRef(XmlCursor ic, int grandFatherLevel, StreamState $)
        throws IOException
    {
        XmlCursor $context = context;
        boolean $result = false;
        this.context = $context;
        context.makeActive();
        return $result;
    }
    /**
     * Has no child states, so it always returns 0.
     */
    final public int moveNextChild (XmlCursor context)
    	throws IOException
    {
    	ParseState $grandParent = context.levels[context.elementLevel-1];
    	ElementInfo myGrandParent = $grandParent.element;
    	// The end is read only when the element one level up is not empty and the cursor is deeper
    	// than level 2; otherwise nothing is consumed.
    	if (!myGrandParent.elementEmpty && context.elementLevel > 2) {
    		context.readElementEnd(false);
        }
    	return 0;
    }
}
