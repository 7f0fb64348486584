/*
 * Parses and writes an element whose content is a list of strings, and reports it as events.
 * Writing goes through a StringBinding2.StringList binder. The cursor calls readData to load the
 * simple content and moveNextChild to consume the end tag. sendEvent and sendEndEvent then report
 * the element either to an ExcelMainHandler registered for ms_2006_excel_main or to the cursor's
 * default handler. write builds the name and any prefix into an ElementInfo buffer, and writeValue
 * lets the binder append the list. unbind repeats that write for a pending change, using the
 * cursor saved by sendEvent.
 */
package net.solbero.transform.xsd.ms2006.excel.main;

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

public final class SqrefValueType implements CursorState {

    MS2006ExcelMainTransform transform;

    public SqrefValueType( MS2006ExcelMainTransform t ) {
        transform = t;
        // Every constructed instance starts with a binder, so writeValue has list text to append
        // unless the public field is later set to null.
        binder = new StringBinding2.StringList();
    }
    
    public SqrefValueType() {
        this(null);
    }
    
    public boolean isModified() {
        return modified;
    }
    
    /**
     * Saved by sendEvent; unbind reads it, so sendEvent must have run before a pending write is
     * flushed.
     */
    public XmlCursor stream;
    public boolean pendingWrite;
    public boolean modified;
    public StringBinding2.StringList binder;

    public void readData( XmlCursor c ) throws IOException {
        // Reading clears any pending write, so a later unbind does nothing until pendingWrite is
        // set again.
        pendingWrite = false;
        c.readSimpleContent();
    }
    
    /**
     * This state resolves no references and reports false.
     */
    public boolean resolveRef( XmlCursor c, int lCount, StreamState lBuf) {
        return false;
    }

    /**
     * Reads the closing tag only when the element one level up is not self-closing and the cursor
     * is deeper than level 2. It returns 0 in every case, meaning no child elements.
     */
    public int moveNextChild( XmlCursor c ) throws IOException {
        // "read" the end-element
        if( !c.levels[c.elementLevel-1].element.elementEmpty &&
                c.elementLevel>2 ) {
            c.readElementEnd(false);
        }
            
        return 0;
    }

    public void setVariables( XmlCursor c ) {        
    }

    // Write / Bind support
    
    public void unbind() throws IOException {
        // Does nothing unless a write is pending. The flag is cleared first, so a second unbind
        // does not append again.
        if( !pendingWrite )
            return;
        pendingWrite = false;
        XmlCursor cursor = stream;
        ElementInfo ei = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(ei.buf);
        writeValue(cursor,ei);
    }
    
    /**
     * The binder appends its text at the buffer end. The offset is taken before that append and
     * the length after it. For example, with a buffer "sqref" holding 5 characters and 7 appended
     * characters, the offset is 5 and the length is 7. With a null binder the length is 0.
     */
    public void writeValue( TransformLookup lookup, ElementInfo target ) throws IOException {
        target.modified = true;
        StringBuffer buf = target.buf;
        target.simpleContentOffset = target.buf.length();
        if( binder!=null )
            binder.unbind(buf);
        target.simpleContentLength = target.buf.length() - target.simpleContentOffset;

    }
    
    /**
     * Rebuilds the target from scratch: the name goes at offset 0, a prefix follows only when the
     * namespace differs from the default, and the list text comes last.
     */
    public void write( TransformLookup t, NamespaceResolver resolver,
            XmlNamespace ns, String name, ElementInfo target) throws IOException {

        target.reset();
        target.elementOffset = 0;
        target.buf.append(name);
        target.elementLength = target.buf.length();
        target.elementNamespace = ns;
        if( target.elementNamespace==target.defaultNamespace )
            target.prefixLength = 0;
        else {
            String prefix = target.mapNamespace(target.elementNamespace,resolver);
            target.prefixOffset = target.buf.length();
            target.buf.append(prefix);
            target.prefixLength = target.buf.length() - target.prefixOffset;
        }

        writeValue(t,target);
    }

    // XML->SAX support

    public void sendEvent( XmlCursor cursor ) throws IOException {

        // Use the namespace listener if one is registered, else emit plain events.

        stream = cursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementInfo element = level.element;

        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.ms_2006_excel_main);
        // A registered listener must be an ExcelMainHandler, because the cast throws otherwise. It
        // receives the element id, the element and this state.
        if( listener!=null ) {
            ((ExcelMainHandler)listener).openChart(level.elementId, element, this);
        } else {
    
            cursor.eventHandler.startElement(element);

            // Text is sent only when the element has non-empty content, so an empty element
            // produces just start and end events.
            if( element.simpleContentLength>0 )
                cursor.eventHandler.text(element.buf,element.simpleContentOffset,element.simpleContentLength);
        }
    }

    /**
     * Mirrors sendEvent: it closes through the same listener when one is registered, otherwise
     * through the default handler.
     */
    public void sendEndEvent( XmlCursor cursor ) throws IOException {
        ParseState level = cursor.levels[cursor.elementLevel];

        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.ms_2006_excel_main);
        if( listener!=null ) {
            ((ExcelMainHandler)listener).closeChart( level.elementId, level.element );
        } else {
            cursor.eventHandler.endElement( level.element );
        }

    }
    
}
