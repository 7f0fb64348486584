/*
 * Reads and writes one office-math element whose only content is a val attribute holding a
 * BigInteger. While reading, sendEvent binds the cursor and passes the element to the namespace's
 * OfficeMathHandler if one is registered, else to the cursor's default handler; sendEndEvent ends
 * it the same way, and moveNextChild reports no child elements. On output, write lays the
 * element's name and prefix into its buffer and writeValAttribute appends the attribute. unbind
 * reruns that attribute step on the cursor's current element while an edit is pending.
 */
package net.solbero.transform.xsd.openxml.office.math;

public final class OfficeMathValueHandler implements Cloneable, net.solbero.core.xml.CursorState {
  /**
   * unbind rewrites the attribute only while this is true, and readData clears it.
   */
  public boolean pending;
  public boolean modified;
  private boolean defaultFlag = false;
  final OfficeMathTransform transform;

  /**
   * Appended in decimal form as the val text; a null value still writes the attribute, with an
   * empty value.
   */
  public java.math.BigInteger value;

  public OfficeMathValueHandler(final OfficeMathTransform trans) {
    this.transform = trans;
  }

  public OfficeMathValueHandler() {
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
    // Needs context bound by sendEvent; pending is cleared first, so repeated calls do nothing
    // until pending is set again.
    if (!pending) return;
    pending = false;
    final net.solbero.core.xml.XmlCursor parser = context;
    final net.solbero.core.xml.ElementInfo current = parser.levels[parser.elementLevel].element;
    final net.solbero.core.xml.ElementInfo el = parser.levels[parser.elementLevel].element;
    // current and el are the same element at the cursor's level, and its buffer is protected
    // before the attribute text is appended.
    parser.protectBuffer(current.buf);
    writeValAttribute(parser, el, current);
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
    // after the name.
    if (el.elementNamespace == el.defaultNamespace) {
      el.prefixLength = 0;
    } else {
      final String prefix = el.mapNamespace(el.elementNamespace, ns);
      el.prefixOffset = el.buf.length();
      el.buf.append(prefix);
      el.prefixLength = el.buf.length() - el.prefixOffset;
    }
    writeValAttribute(xmlWriter, ns, el);
  }

  public final void writeValAttribute(final net.solbero.core.xml.TransformLookup xmlWriter, final net.solbero.core.xml.NamespaceResolver ns, final net.solbero.core.xml.ElementInfo el) throws java.io.IOException {
    el.modified = true;
    net.solbero.core.xml.ElementInfo.AttributeInfo attr = null;
    // Zeroing the count drops any earlier attributes; val has no presence flag, so it is written
    // into slot 0 on every call, reusing that AttributeInfo if already allocated.
    el.attributeCount = 0;

    if (el.attributes[el.attributeCount] == null) {
      el.attributes[el.attributeCount] = el.newAttribute();
    }
    attr = el.attributes[el.attributeCount];
    el.attributeCount++;
    attr.kind = 0;
    final StringBuffer sb = el.buf;
    // Value, name and prefix go into the shared buffer as offset/length slices; with value 7 and a
    // buffer of length 20, the value takes 20 to 21, the name 21 to 24, and the prefix starts at
    // 24.
    attr.valueOffset = sb.length();
    if (value != null) sb.append(value);
    attr.valueLength = sb.length() - attr.valueOffset;
    attr.nameOffset = sb.length();
    sb.append("val");
    attr.nameLength = sb.length() - attr.nameOffset;
    String prefix = null;
    // prefix is always null here, so the prefix always comes from the resolver for the office-math
    // namespace.
    if (prefix == null) {
      prefix = ns.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_office_math);
    }
    attr.prefixOffset = sb.length();
    sb.append(prefix);
    attr.prefixLength = sb.length() - attr.prefixOffset;
    attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_office_math;
  }

  @Override
  public final Object clone() {
    try {
      OfficeMathValueHandler tmp = (OfficeMathValueHandler) super.clone();
      // The copy is detached from the original's cursor and needs sendEvent before unbind or
      // resolveRef use context.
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
   * Bound by sendEvent and used by unbind and resolveRef; null on a new or cloned instance.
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
      ((OfficeMathHandler) handler).enterPart2(state.elementId, state.element);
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
    // There are no child elements: if the parent is not empty and this element sits deeper than
    // level 2, the rest of it is read through to its end, and 0 reports that no child follows.
    if (!parent.element.elementEmpty && parser.elementLevel > 2) {
      parser.readElementEnd(false);
    }
    return 0;
  }
}
