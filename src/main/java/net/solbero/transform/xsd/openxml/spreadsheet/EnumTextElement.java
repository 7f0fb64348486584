/*
 * Carries one enumerated text value as an integer code and moves it between XML text and event
 * streams. sendEvent stores the cursor and either hands the element to a registered
 * SpreadsheetEventHandler or emits a start event plus a text event. unbind, which acts only while
 * parsed is set, and write both end in writeSimpleContent, which turns enumValue back into text
 * through unmapEnumeration. mapEnumeration and unmapEnumeration use code 0 for "no value", so an
 * empty name reads as 0 and code 0 writes no text.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class EnumTextElement implements EnumerationMapper {
    /**
     * Code turned into text by unmapEnumeration; 0 produces empty content.
     */
    public int enumValue;
    /**
     * Cursor captured by sendEvent; unbind reads the current level's element from it.
     */
    public XmlCursor reader;
    /**
     * Gate for unbind: while false, unbind writes nothing.
     */
    public boolean parsed;
    public boolean modified;

    MsooxSpreadsheetTransform transform;

    public EnumTextElement(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    } //EnumTextElement

    public EnumTextElement() {
        this(null);
    } //EnumTextElement

    @Override
    public void readData(XmlCursor r) throws IOException {
        // Read element data only
        parsed = false;

        // Only the text content is consumed; enumValue is not changed here.
        r.readSimpleContent();
    } //readData

    @Override
    public boolean isModified() {
        return modified;
    } //isModified

    @Override
    public void unbind() throws IOException {
        // Write element data only
        if (!parsed) return;
        // Cleared before writing, so a repeated unbind returns without appending the value a
        // second time.
        parsed = false;

        XmlCursor r = reader;
        ElementInfo element = r.levels[r.elementLevel].element;
        r.protectBuffer(element.buf);
        writeSimpleContent(r, element);
    } //unbind

    public void writeSimpleContent(TransformLookup t, ElementInfo element) throws IOException {
        ElementInfo ei = element;
        ei.modified = true;
        StringBuffer buf = ei.buf;
        // The content span is measured around the append, e.g. a buffer of length 3 plus a
        // 4-character name gives offset 3 and length 4; code 0 gives length 0.
        ei.simpleContentOffset = ei.buf.length();
        unmapEnumeration(buf, enumValue);
        ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
    } //writeSimpleContent

    @Override
    public void write(TransformLookup t, NamespaceResolver w, XmlNamespace ns, String name, ElementInfo element) throws IOException {
        // The buffer is rebuilt from scratch: the name sits at offset 0, an optional prefix
        // follows it, then the text content.
        element.reset();
        ElementInfo ei = element;

        // Write element IDs and namespaces
        ei.elementOffset = 0;
        ei.buf.append(name);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = ns;
        // Namespaces are compared by reference; a match with the default namespace writes no
        // prefix at all.
        if (ei.elementNamespace == ei.defaultNamespace) ei.prefixLength = 0;
        else {
            String prefix = ei.mapNamespace(ei.elementNamespace, w);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        } //else

        // Write simple data content
        writeSimpleContent(t, ei);
    } //write

    @Override
    public int mapEnumeration(StringBuffer buf, int nameOffset, int nameLength) throws TransformException {
        // An empty name maps to 0, the same code that unmapEnumeration treats as absent, so the
        // lookup on the transform is skipped.
        if (nameLength == 0) return 0;
        return transform.lookupCode(buf, nameOffset, nameLength);
    } //mapEnumeration

    @Override
    public void unmapEnumeration(StringBuffer buf, int code) throws TransformException {
        // Code 0 appends nothing, so simpleContentLength ends up 0 and sendEvent then sends no
        // text event.
        if (code != 0) {
            buf.append(MsooxSpreadsheetTransform.names[code]);
        } //if
    } //unmapEnumeration

    @Override
    public void sendEvent(XmlCursor r) throws IOException {
        // Send data as XML events only
        reader = r;
        ParseState ps = r.levels[r.elementLevel];
        ElementInfo element = ps.element;
        // A handler registered for the spreadsheet namespace takes the whole element, including
        // this object, in place of the generic start and text events.
        ElementEventListener eh = r.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eh != null) {
            ((SpreadsheetEventHandler) eh).handle(ps.elementId, element, this);
        } else {
            r.eventHandler.startElement(element);

            //	Text data
            if (element.simpleContentLength > 0) {
                r.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            } //if
        } //else
    } //sendEvent

    @Override
    public void sendEndEvent(XmlCursor r) throws IOException {
        ParseState ps = r.levels[r.elementLevel];
        ElementEventListener eh = r.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eh != null) ((SpreadsheetEventHandler) eh).endEnumTextElement(ps.elementId, ps.element);
        else r.eventHandler.endElement(ps.element);
    } //sendEndEvent

    @Override
    public void setVariables(XmlCursor r) {
        // Does not reference variables
    } //setVariables

    @Override
    public int moveNextChild(XmlCursor r) throws IOException {
        // No children to read
        if (!(r.levels[r.elementLevel - 1].element).elementEmpty) {
            if (r.elementLevel > 2) r.readElementEnd(false);
        } //if
        return 0;
    } //moveNextChild

    @Override
    public boolean resolveRef(XmlCursor r, int id, StreamState state) {
        // Does not reference variables
        return false;
    } //resolveRef
}
