/*
 * Reads and rewrites a spreadsheet element that always carries a name attribute and, when writeId
 * is set, an id attribute in the relationship namespace. sendEvent saves the cursor and passes the
 * handler to a spreadsheet listener, or sends a plain start element if none is registered. unbind
 * and write rebuild both attributes from the public fields. The element has no child elements, so
 * moveNextChild only moves to the end tag.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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
 * Handler for a spreadsheet element with a <code>name</code> attribute and an
 * optional relationship <code>id</code> attribute.
 */
public final class NameIdHandler
  implements Cloneable, CursorState {

  final MsooxSpreadsheetTransform transform;
  private boolean unused = false;

  public boolean        pendingUnbind;
  public boolean        modified;
  /**
   * Value of the name attribute; null writes an empty value rather than leaving the attribute out.
   */
  public String         name;
  public String         id;
  /**
   * When false only the name attribute is written.
   */
  public boolean        writeId;
  /**
   * Kept from sendEvent for unbind and resolveRef; cleared in clones.
   */
  public XmlCursor      context;

  public NameIdHandler(MsooxSpreadsheetTransform t) {
    transform = t;
  }

  public NameIdHandler() {
    transform = null;
  }

  public final void readData(XmlCursor cursor)
    throws IOException {
    // Values are not parsed here; this only cancels a pending unbind.
    pendingUnbind = false;
  }

  public boolean isModified()
  {
      return modified;
  }
  
  public final void unbind()
    throws IOException {
    // Rewrites the attributes only when a change is flagged, clearing the flag first.
    if (!pendingUnbind) {
      return;
    }
    pendingUnbind = false;
    //-- WRITE THE CONTENT
    XmlCursor cur = context;
    ElementInfo writeElement, startElement;
    startElement  = cur.levels[cur.elementLevel].element;
    writeElement  = cur.levels[cur.elementLevel].element;
    // Protects the element's buffer before its attributes are rebuilt in it.
    cur.protectBuffer(startElement.buf);
    writeAttributes(cur, writeElement, startElement);
  }

  public final void write(TransformLookup lookup, NamespaceResolver resolver,
                          XmlNamespace ns, String name, ElementInfo ei)
    throws IOException {

    ei.reset();
    ei.elementOffset = 0;
    // After reset the name begins at offset 0 of the buffer.
    ei.buf.append(name);
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = ns;

    // setup prefix of element
    if (ei.elementNamespace == ei.defaultNamespace) {
      ei.prefixLength = 0;
    }
    else {
      // The prefix is mapped and appended only when the element's namespace is not the default
      // one.
      String pfx = ei.mapNamespace(ei.elementNamespace, resolver);
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(pfx);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }
    writeAttributes(lookup, resolver, ei);
  }

  public final void writeAttributes(TransformLookup lookup,
                             NamespaceResolver resolver, ElementInfo ei)
    throws IOException {

    String attrPfx;
    ei.modified = true;
    StringBuffer buf = ei.buf;
    ElementInfo.AttributeInfo attr;
    // The attribute count restarts at 0, so the name attribute always takes slot 0 and id, if
    // written, takes slot 1.
    ei.attributeCount = 0;
    {
      if (ei.attributes[ei.attributeCount] == null) {
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      }
      attr = ei.attributes[ei.attributeCount];
      ei.attributeCount++;
      attr.kind = 0;
      // add the attribute value
        attr.valueOffset = buf.length();
        // Value, then name, are appended to the shared buffer: name "Sheet" gives value length 5,
        // then "name" gives name length 4.
        if (name != null) {
            buf.append(name);
        }
      attr.valueLength = buf.length() - attr.valueOffset;
      // add the attribute name
      attr.nameOffset = buf.length();
      buf.append("name");
      attr.nameLength = buf.length() - attr.nameOffset;
      // add the attribute prefix
      attr.prefixLength = 0;
      // The name attribute carries no prefix.
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (writeId) {
      if (ei.attributes[ei.attributeCount] == null) {
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      }
      attr = ei.attributes[ei.attributeCount];
      ei.attributeCount++;
      attr.kind = 0;
      // add the attribute value
        attr.valueOffset = buf.length();
        // A null id also gives an empty value when writeId is true.
        if (id != null) {
            buf.append(id);
        }
      attr.valueLength = buf.length() - attr.valueOffset;
      // add the attribute name
      attr.nameOffset = buf.length();
      buf.append("id");
      attr.nameLength = buf.length() - attr.nameOffset;
      // add the attribute prefix
      attr.namespace = XmlNamespace.openxml_office_relref;
      attrPfx = ei.mapNamespace(attr.namespace, resolver);
      attr.prefixOffset = buf.length();
      buf.append(attrPfx);
      attr.prefixLength = buf.length() - attr.prefixOffset;
    }
  }

  public final Object clone() {
    try {
      NameIdHandler clone = (NameIdHandler)super.clone();
      // The shallow copy gets no cursor until its own sendEvent runs.
      clone.context = null;
      return clone;
    }
    catch (CloneNotSupportedException e) {
      // it can't happen
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor cursor) throws IOException {
  }

  public final void sendEvent(XmlCursor cur)
    throws IOException {

    this.context = cur;
    ParseState parent = cur.levels[cur.elementLevel];
    XmlNamespace ns = XmlNamespace.openxml_spreadsheet;

    // A registered spreadsheet listener receives this handler and is kept as namespaceHandler;
    // with none, a generic start element is sent.
    ElementEventListener handler = cur.getEventHandler(ns);
    if (handler != null) {
      SpreadsheetEventHandler subhandler = (SpreadsheetEventHandler)handler;
      subhandler.handle(parent.elementId, parent.element, this);
      parent.namespaceHandler = handler;
    } else {
      cur.eventHandler.startElement(parent.element);
    }
  }

  public final void sendEndEvent(XmlCursor cur)
    throws IOException {

    ParseState parent = cur.levels[cur.elementLevel];
    XmlNamespace ns = XmlNamespace.openxml_spreadsheet;
    ElementEventListener handler = cur.getEventHandler(ns);
    if (handler != null) {
      SpreadsheetEventHandler subhandler = (SpreadsheetEventHandler)handler;
      subhandler.endNameIdHandler(parent.elementId, parent.element);
    } else {
      cur.eventHandler.endElement(parent.element);
    }
  }

  public boolean resolveRef(XmlCursor cur, int kind, StreamState state)
    throws IOException {
    // activates the cursor remembered by sendEvent, not the one passed in
    context.makeActive();
    return false;
  }

  /**
   * The element has no children: skips to its end tag and reports none.
   */
  public final int moveNextChild(XmlCursor prev)
    throws IOException {
    // The end tag is read only when the element one level up is not empty and the depth is above
    // 2; 0 is always returned.
    if (!prev.levels[prev.elementLevel-1].element.elementEmpty && prev.elementLevel > 2) {
      prev.readElementEnd(false);
    }
    return 0;
  }


}
