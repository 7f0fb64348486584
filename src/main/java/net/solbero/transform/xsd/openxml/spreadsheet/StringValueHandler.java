/*
 * Reads and writes an element whose content is plain text held in value. On read, readData
 * consumes the text, sendEvent reports it to a spreadsheet listener or as start and text events on
 * the generic listener, and moveNextChild only closes the element. On write, write lays out the
 * name, an optional prefix and then the text in the element buffer. unbind rewrites the text of
 * the bound element once pendingUnbind is set.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Handler for an element whose simple content is a string.
 */
public final class StringValueHandler
                implements CursorState{
  // Constructor

  public StringValueHandler() {
    // Leaves transform null; no method in this class reads it.
    this(null);
  }

  public StringValueHandler(MsooxSpreadsheetTransform _transform) {
   transform = _transform;
  }

  @Override
  public void readData(XmlCursor xc) throws IOException {
    pendingUnbind = false;
    xc.readSimpleContent();
  }
  @Override
  public boolean isModified() {
    return modified;
  }
  @Override
  public void unbind() throws IOException {
    // The flag is cleared before writing, so a second call does nothing.
    if (!pendingUnbind) return;
    pendingUnbind = false;
    // Uses the cursor stored by sendEvent.
    XmlCursor xc = context;
    ElementInfo ei = xc.levels[xc.elementLevel].element;
    xc.protectBuffer(ei.buf);
    writeStringValue(xc, ei);
  }

   /**
	 * All writing stuff starts here.
	 */
    @Override
    public void write(TransformLookup tl, NamespaceResolver xc, XmlNamespace ns, String name, ElementInfo ei) throws IOException {

	ei.reset();
	ei.elementOffset = 0;
	ei.buf.append(name);
	ei.elementLength = ei.buf.length();
	ei.elementNamespace = ns;
	if (ei.elementNamespace == ei.defaultNamespace) {
	    ei.prefixLength = 0;
	} else {
	    String nsMapping = ei.mapNamespace(ei.elementNamespace, xc);
	    ei.prefixOffset = ei.buf.length();
	    ei.buf.append(nsMapping);
	    ei.prefixLength = ei.buf.length() - ei.prefixOffset;
	}
	writeStringValue(tl, ei);
    }
    
    public void writeStringValue(TransformLookup tr, ElementInfo ei) throws IOException {
      ei.modified = true;
      StringBuffer sb = ei.buf;
      // A null value writes empty content, just as an empty string does, so both give
      // simpleContentLength 0. For example, "abc" after a 3-character name with no prefix gives
      // offset 3 and length 3.
      ei.simpleContentOffset = ei.buf.length();
      if (value != null) {
        sb.append(value);
      }
      ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
    }

  @Override
  public void setVariables(XmlCursor xc) {

  }

  @Override
  public void sendEvent(XmlCursor xc) throws IOException {
    context = xc;
    ParseState el = xc.levels[xc.elementLevel];
    ElementInfo ei = el.element;

    ElementEventListener eventHandler = xc.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (eventHandler != null) {
        ((SpreadsheetEventHandler)eventHandler).handle(el.elementId, ei, this);
    } else {
        xc.eventHandler.startElement(ei);
        // Empty text produces no text event.
        if (ei.simpleContentLength > 0) {
            xc.eventHandler.text(ei.buf, ei.simpleContentOffset, ei.simpleContentLength);
        }
    }
  }
  @Override
  public void sendEndEvent(XmlCursor xc) throws IOException {
    ParseState el = xc.levels[xc.elementLevel];
    ElementEventListener eventHandler = xc.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (eventHandler != null) {
        ((SpreadsheetEventHandler)eventHandler).endStringValueHandler(el.elementId, el.element);
    } else {
        xc.eventHandler.endElement(el.element);
    }
  }
  @Override
  public boolean resolveRef(XmlCursor xc, int refNum, StreamState ss) {
    return false;
  }
  @Override
  public int moveNextChild(XmlCursor xc) throws IOException {

    // Returns 0 in every case. The end tag is read only when the previous-level element is not
    // empty and the cursor is deeper than level 2.
    if (!xc.levels[xc.elementLevel-1].element.elementEmpty) {
        if (xc.elementLevel > 2) {
            xc.readElementEnd(false);
        }
    }

    // no child elements
    return 0;
  }

  // Persistent State

  public boolean pendingUnbind;
  /**
   * Reported by isModified; no method in this class assigns it.
   */
  public boolean modified;
  
  /**
   * Cursor from the last sendEvent, which unbind uses.
   */
  public XmlCursor context;
  // Fields from this node
    public String value;
  // Owning transform
  MsooxSpreadsheetTransform transform;
}
