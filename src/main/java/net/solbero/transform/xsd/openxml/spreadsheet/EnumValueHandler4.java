/*
 * Reads and writes an element whose text is one entry of a code table, kept as an integer index in
 * which 0 means no value. On read, readData consumes the text, and sendEvent and sendEndEvent
 * report the element to a spreadsheet listener or to the generic one. On write, unmapEnumeration
 * turns enumIndex back into text. That happens either from write or, once pendingUnbind is set,
 * from unbind on the bound cursor. The element has no child elements, so moveNextChild only closes
 * it.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Handler for an element whose simple content is an enumerated value.
 */
public final class EnumValueHandler4
                implements EnumerationMapper{
  // Constructor

  public EnumValueHandler4() {
    // Delegates with a null transform, which mapEnumeration dereferences for any non-empty text.
    this(null);
  }

  public EnumValueHandler4(MsooxSpreadsheetTransform _transform) {
   transform = _transform;
  }

  @Override
  public void readData(XmlCursor xc) throws IOException {
    // Unlike the attribute handlers, this handler consumes the element's text here.
    pendingUnbind = false;
    xc.readSimpleContent();
  }
  @Override
  public boolean isModified() {
    return modified;
  }
  @Override
  public void unbind() throws IOException {
    if (!pendingUnbind) return;
    pendingUnbind = false;
    // Relies on the cursor stored by sendEvent.
    XmlCursor xc = context;
    ElementInfo ei = xc.levels[xc.elementLevel].element;
    xc.protectBuffer(ei.buf);
    // The cursor fills the TransformLookup parameter, which writeEnumValue does not read.
    writeEnumValue(xc, ei);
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
	writeEnumValue(tl, ei);
    }
    
    public void writeEnumValue(TransformLookup tr, ElementInfo ei) throws IOException {
      ei.modified = true;
      StringBuffer sb = ei.buf;
      // The text goes straight after the name and any prefix. An enumIndex of 0 appends nothing,
      // giving simpleContentLength 0.
      ei.simpleContentOffset = ei.buf.length();
      unmapEnumeration(sb, enumIndex);
      ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
    }

    @Override
    public int mapEnumeration(StringBuffer sb, int start, int length) throws TransformException {
      // Empty text maps to 0 without a lookup, which pairs with unmapEnumeration writing nothing
      // for 0. Other text is looked up by its start and length within sb.
      if (length == 0) return 0;
      return transform.lookupCode(sb, start, length);
    }

    @Override
    public void unmapEnumeration(StringBuffer sb, int ev) throws TransformException {
        // Index 0 stands for no value; any other index is used directly as a position in names.
        if (ev != 0) {
            sb.append(MsooxSpreadsheetTransform.names[ev]);
        }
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
    // Without a spreadsheet listener, the text is sent as a separate event, and only when it is
    // non-empty. With a listener, the listener gets the element and this handler instead.
    if (eventHandler != null) {
        ((SpreadsheetEventHandler)eventHandler).handle(el.elementId, ei, this);
    } else {
        xc.eventHandler.startElement(ei);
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
        ((SpreadsheetEventHandler)eventHandler).endEnumValueHandler4(el.elementId, el.element);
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

    // Returns 0 in every case. Before that, the end tag is consumed when the previous-level
    // element is not empty and the cursor is deeper than level 2.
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
    public int enumIndex;
  // Owning transform
  MsooxSpreadsheetTransform transform;
}
