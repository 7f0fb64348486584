/*
 * Reads and writes one office-math element that carries an optional alnAt attribute holding a
 * BigInteger. While reading, sendEvent binds the cursor and passes the element to the namespace's
 * OfficeMathHandler if one is registered, else to the cursor's default handler; sendEndEvent ends
 * it the same way. moveNextChild reports no child elements. On output, write lays the element's
 * name and prefix into its buffer and writeAlnAtAttribute appends the attribute. unbind reruns
 * that attribute step on the cursor's current element while an edit is pending.
 */
package net.solbero.transform.xsd.openxml.office.math;

public final class OfficeMathAlnAtHandler implements Cloneable, net.solbero.core.xml.CursorState {
  /**
   * unbind rewrites the attribute only while this is true, and readData clears it.
   */
  public boolean pending;
  /**
   * Returned by isModified; the write paths set the element's own modified flag, not this one.
   */
  public boolean modified;
  private boolean defaultFlag = false;
  final OfficeMathTransform transform;

  /**
   * Appended in decimal form as the alnAt text; a null value gives the attribute an empty value.
   */
  public java.math.BigInteger value;
  /**
   * When false, writeAlnAtAttribute leaves the element with no attributes at all.
   */
  public boolean alnAtPresent;

  public OfficeMathAlnAtHandler(final OfficeMathTransform trans) {
    this.transform = trans;
  }

  public OfficeMathAlnAtHandler() {
    this.transform = null;
  }

  @Override
  public final void readData(final net.solbero.core.xml.XmlCursor parser) throws java.io.IOException {
    this.pending = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind() throws java.io.IOException {
    // Needs context bound by sendEvent; pending is cleared first, so a second call does nothing
    // until pending is set again.
    if (!pending) return;
    pending = false;
    final net.solbero.core.xml.XmlCursor parser = context;
    final net.solbero.core.xml.ElementInfo current = parser.levels[parser.elementLevel].element;
    final net.solbero.core.xml.ElementInfo el = parser.levels[parser.elementLevel].element;
    // current and el are the same element at the cursor's current level, and its buffer is
    // protected before the attribute text is appended to it.
    parser.protectBuffer(current.buf);
    writeAlnAtAttribute(parser, el, current);
  }

  @Override
  public final void write(final net.solbero.core.xml.TransformLookup xmlWriter, final net.solbero.core.xml.NamespaceResolver ns, final net.solbero.core.xml.XmlNamespace thisns, final String elementName, final net.solbero.core.xml.ElementInfo el) throws java.io.IOException {
    // Rebuilds the element from offset 0; elementLength takes the whole buffer length, so it
    // equals the name's length only if reset leaves the buffer empty.
    el.reset();
    el.elementOffset = 0;
    el.buf.append(elementName);
    el.elementLength = el.buf.length();
    el.elementNamespace = thisns;
    // The default namespace needs no prefix; any other namespace gets its mapped prefix right
    // after the name, so a 4-character name puts prefixOffset at 4.
    if (el.elementNamespace == el.defaultNamespace) {
      el.prefixLength = 0;
    } else {
      final String prefix = el.mapNamespace(el.elementNamespace, ns);
      el.prefixOffset = el.buf.length();
      el.buf.append(prefix);
      el.prefixLength = el.buf.length() - el.prefixOffset;
    }
    writeAlnAtAttribute(xmlWriter, ns, el);
  }

  public final void writeAlnAtAttribute(final net.solbero.core.xml.TransformLookup xmlWriter, final net.solbero.core.xml.NamespaceResolver ns, final net.solbero.core.xml.ElementInfo el) throws java.io.IOException {
    el.modified = true;
    net.solbero.core.xml.ElementInfo.AttributeInfo attr = null;
    String prefix = null;
    // Zeroing the count drops every attribute the element had, so slot 0 is the only one filled
    // here, and its AttributeInfo is reused if already allocated.
    el.attributeCount = 0;

    if (alnAtPresent) {
      if (el.attributes[el.attributeCount] == null) {
        el.attributes[el.attributeCount] = el.newAttribute();
      }
      attr = el.attributes[el.attributeCount];
      el.attributeCount++;
      attr.kind = 0;
      final StringBuffer sb = el.buf;
      // Value, name and prefix go into the shared buffer as offset/length slices in that order;
      // with value 12 and a buffer of length 10, the value takes 10 to 12, the name 12 to 17, and
      // the prefix starts at 17.
      attr.valueOffset = sb.length();
      if (value != null) sb.append(value);
      attr.valueLength = sb.length() - attr.valueOffset;
      attr.nameOffset = sb.length();
      sb.append("alnAt");
      attr.nameLength = sb.length() - attr.nameOffset;
      // prefix is still null at this point, so the prefix is always fetched from the resolver for
      // the office-math namespace.
      if (prefix == null) {
        prefix = ns.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_office_math);
      }
      attr.prefixOffset = sb.length();
      sb.append(prefix);
      attr.prefixLength = sb.length() - attr.prefixOffset;
      attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_office_math;
    }
  }

  @Override
  public final Object clone() {
    try {
      OfficeMathAlnAtHandler tmp = (OfficeMathAlnAtHandler) super.clone();
      // The copy is detached from the original's cursor and must go through sendEvent before
      // unbind or resolveRef use context.
      tmp.context = null;
      return tmp;
    } catch (CloneNotSupportedException ce) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
  }

  /**
   * Bound by sendEvent and read by unbind and resolveRef; null on a new instance and on a fresh
   * clone.
   */
  public net.solbero.core.xml.XmlCursor context;

  @Override
  public final void sendEvent(final net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
    this.context = context;
    final net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
    final net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_office_math);
    // A registered office-math handler receives the element together with this state and is saved
    // on the parse state; otherwise the cursor's default handler gets only a plain start event.
    if (handler != null) {
      ((OfficeMathHandler) handler).readPart(state.elementId, state.element, this);
      state.namespaceHandler = handler;
    } else {
      context.eventHandler.startElement(state.element);
    }
  }

  @Override
  public final void sendEndEvent(final net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
    final net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
    final net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_office_math);
    if (handler != null) {
      ((OfficeMathHandler) handler).enterPart15(state.elementId, state.element);
    } else {
      context.eventHandler.endElement(state.element);
    }
  }

  @Override
  public boolean resolveRef(final net.solbero.core.xml.XmlCursor parser, final int refId, final net.solbero.core.xml.StreamState state) throws java.io.IOException {
    // Reactivates the cursor bound in sendEvent; the given parser is not used.
    context.makeActive();
    return false;
  }

  @Override
  public final int moveNextChild(final net.solbero.core.xml.XmlCursor parser) throws java.io.IOException {
    final net.solbero.core.xml.ParseState parent = parser.levels[parser.elementLevel - 1];
    // This element holds no child elements: if its parent is not empty and it sits deeper than
    // level 2, the rest of it is read through to its end, and 0 reports that no child follows.
    if (!parent.element.elementEmpty && parser.elementLevel > 2) {
      parser.readElementEnd(false);
    }
    return 0;
  }
}
