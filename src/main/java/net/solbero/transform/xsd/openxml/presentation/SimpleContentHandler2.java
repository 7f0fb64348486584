/*
 * Handles an element whose text content is a single keyword, stored as an index into
 * MsooxPresentationTransform.keywordNames. mapEnumeration turns a span of buffer text into an
 * index through transform.keywordId, with empty text giving 0. unmapEnumeration appends the
 * keyword for an index, or nothing for 0. readData has the cursor read the simple content. write
 * and unbind rebuild the name and prefix and then append the keyword text as the element's simple
 * content. Events go to the presentation listener's CommonBehaviorData callbacks or, without one,
 * to the cursor's start, text and end events.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final public class SimpleContentHandler2 implements EnumerationMapper {
        public XmlCursor context;
        /**
         * unbind rewrites only while this is set; readData clears it, and unbind clears it before
         * rewriting.
         */
        public boolean pending;
       MsooxPresentationTransform transform;

    public boolean isModified() {
    	return modified;
    }

    public boolean modified;

    public SimpleContentHandler2(MsooxPresentationTransform transform) {
        this.transform = transform;
    }

    public SimpleContentHandler2() {
        this(null);
    }


    final public void readData (XmlCursor context)
    	throws IOException
    {
        this.pending = false;
    	context.readSimpleContent();
    }

    final public void unbind () throws IOException
    {
    	if (!pending)
    		return;
    	pending = false;
    	XmlCursor cursor = context;
    	ElementInfo thisElement = cursor.levels[cursor.elementLevel].element;
    	// The same ElementInfo supplies both the buffer to protect and the target for the text.
    	ElementInfo txtElement = thisElement;
    	cursor.protectBuffer(thisElement.buf);
    	appendSimpleContent(cursor, txtElement);
    }

    /**
     * Records the start of the text, appends the keyword and measures what was added. An index of
     * 0 appends nothing, which gives length 0. Example: buf length 10 and a 5-letter keyword give
     * offset 10 and length 5.
     */
    public void appendSimpleContent(TransformLookup mcstack, ElementInfo elementInfo)
            throws IOException
    {
        elementInfo.modified = true;
        StringBuffer strbuf = elementInfo.buf;
        ElementInfo txtElement = elementInfo;
        txtElement.simpleContentOffset = txtElement.buf.length();
        unmapEnumeration(strbuf, enumerationIndex);
        txtElement.simpleContentLength = txtElement.buf.length() - txtElement.simpleContentOffset;
    }

    /**
     * Index of the keyword to write; 0 writes no text.
     */
    public int enumerationIndex;

    /**
     * Writes the name at offset 0, the prefix after it only for a namespace other than the default
     * instance, and then the keyword text.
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
        appendSimpleContent(mcstack, elementInfo);
    }

    public int mapEnumeration(StringBuffer strbuf, int offset, int length)
            throws TransformException
    {
    	// Empty text maps to 0, the same index that unmapEnumeration writes as nothing, so an
    	// empty value round-trips.
    	if (length == 0)
    		return 0;
        return transform.keywordId(strbuf, offset, length);
    }

    public void unmapEnumeration(StringBuffer strbuf, int enumi)
            throws TransformException
    {
        // Index 0 appends nothing; any other value indexes keywordNames directly.
        if (enumi == 0)
            return;
        strbuf.append(MsooxPresentationTransform.keywordNames[enumi]);
    }

    final public void sendEvent (XmlCursor stack)
    	throws IOException
    {
        // The cursor is stored before the start is reported. Unlike the listener branch, the
        // default path also sends the text.
        context = stack;
        ParseState parent = stack.levels[stack.elementLevel];
    	ElementInfo elem = parent.element;

    	ElementEventListener seh = stack.getEventHandler(XmlNamespace.openxml_presentation);
    	if (seh != null)
    		{
    		((PresentationHandler)seh).handleCommonBehaviorDataHandler(parent.elementId, elem, this);
    		}
    	else
    		{
    		stack.eventHandler.startElement(elem);
    		// A text event is sent only when there is some text, so index 0 produces a start with
    		// no text.
    		if (elem.simpleContentLength > 0)
    			stack.eventHandler.text(elem.buf, elem.simpleContentOffset, elem.simpleContentLength);
    		}
    }

    final public void sendEndEvent (XmlCursor stack)
    	throws IOException
    {
        ParseState $start = stack.levels[stack.elementLevel];
    	ElementEventListener pxhx = stack.getEventHandler(XmlNamespace.openxml_presentation);
    	if (pxhx != null)
    		{
    		((PresentationHandler)pxhx).endCommonBehaviorDataHandler($start.elementId, $start.element);
    		}
    	else
    		stack.eventHandler.endElement($start.element);
    }

    /**
     * Does not touch any cursor and always returns false.
     */
    final public boolean resolveRef(XmlCursor ic, int grandFatherLevel, StreamState $)
    {
        return false;
    }

    /**
     * Has no child states and always returns 0.
     */
    final public int moveNextChild (XmlCursor context)
    	throws IOException
    {
    	ParseState $grandParent = context.levels[context.elementLevel-1];
    	ElementInfo myGrandParent = $grandParent.element;
    	// The end is read only when the element one level up is not empty and the cursor is deeper
    	// than level 2.
    	if (!myGrandParent.elementEmpty && context.elementLevel > 2) {
    		context.readElementEnd(false);
        }
    	return 0;
    }

    final public void setVariables (XmlCursor ic) {}
}
