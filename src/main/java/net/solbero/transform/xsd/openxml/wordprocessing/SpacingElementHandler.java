/*
 * Holds the spacing attributes of a wordprocessing element (before and after amounts, their line
 * counts and autospacing flags, line and lineRule) and writes them into an ElementInfo's shared
 * character buffer. write resets the ElementInfo, stores the local name and an optional prefix,
 * then calls writeAttributes, which adds each attribute whose has-flag is set as value, name and
 * prefix text, recording offsets and lengths. sendEvent keeps the cursor and sends the start
 * either to the wordprocessing listener or to the cursor's generic event handler; sendEndEvent
 * does the same for the end. moveNextChild reads no children: it consumes the end tag and leaves.
 * unbind rebuilds the attributes only while pending is set.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;
import net.solbero.StringBufferLongs;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Each value field is paired with a has-flag, and writeAttributes emits an attribute only when its
 * flag is true, so setting a value alone writes nothing.
 */
public final class SpacingElementHandler
  implements Cloneable, CursorState {

  //** the instance of the transform that holds this handler
  final MsooxWordProcessingTransform transform;

  /** true if the handler has pending content */
  public boolean pending;

  /** true if the handler has modifications that need to be saved */
  public boolean modified;

  /** true if the handler has been initialized */
  private boolean initialized = false;

  /**
   * The transform is needed by writeAttributes for the cached ST_OnOff type and for
   * lineRuleEnumeration.
   */
  public SpacingElementHandler(MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }
  /**
   * With this constructor transform is null, so hasBeforeAutospacing, hasAfterAutospacing and
   * hasLineRule must stay false for writeAttributes to run.
   */
  public SpacingElementHandler() {
    this.transform = null;
  }

  // before

  public long beforeValue;

  // true if before is written

  public boolean hasBefore;

  // beforeLines

  public BigInteger beforeLines;

  // true if beforeLines is written

  public boolean hasBeforeLines;

  // beforeAutospacing

  public int beforeAutospacing;

  // true if beforeAutospacing is written

  public boolean hasBeforeAutospacing;

  // after

  public long afterValue;

  // true if after is written

  public boolean hasAfter;

  // afterLines

  public BigInteger afterLines;

  // true if afterLines is written

  public boolean hasAfterLines;

  // afterAutospacing

  public int afterAutospacing;

  // true if afterAutospacing is written

  public boolean hasAfterAutospacing;

  // line

  public long lineValue;

  // true if line is written

  public boolean hasLine;

  // lineRule

  public int lineRule;

  // true if lineRule is written

  public boolean hasLineRule;

  /** reader handle for deferring processing */
  public XmlCursor reader;

  /** read in pending content */
  public final void readData(XmlCursor reader) throws IOException {
   // Only clears pending; nothing is read from the cursor.
   pending = false;

  }

  /** test if handler has modifications that need to be saved */
  public boolean isModified() {
    return modified;
  }

  /** unbind the handler undoing the effect of read processing */
  public final void unbind()
    throws IOException {
   // After the first call clears pending, any later calls return here and do nothing.
   if (!pending)
     return; // handler is not in use
   pending = false;

    // Both names refer to the ElementInfo at the cursor's current level.
    ElementInfo aeEi = reader.levels[reader.elementLevel].element;
    ElementInfo eoEi = reader.levels[reader.elementLevel].element;

    // The buffer is protected before writeAttributes appends new attribute text to it.
    reader.protectBuffer(aeEi.buf);
    writeAttributes(reader, eoEi, aeEi);
  }

  /** write out element with attributes */
  public final void write(TransformLookup context, NamespaceResolver resolver,
        XmlNamespace uri, String localName, ElementInfo ei)
        throws IOException {
    String prefix;

    // The name is recorded at offset 0 below, which holds only if reset leaves the buffer empty.
    ei.reset();

    ei.elementOffset = 0;
    ei.buf.append(localName);
    // Because the name starts at 0, its length is the whole buffer length, e.g. "spacing" gives 7.
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = uri;
    // Namespaces are compared by identity; a match with the default namespace means no prefix is
    // written.
    if (ei.elementNamespace == ei.defaultNamespace)
      ei.prefixLength = 0;
    else {
      prefix = ei.mapNamespace(ei.elementNamespace, resolver);
      // The prefix follows the name in the same buffer: with "spacing" and prefix "w",
      // prefixOffset is 7 and prefixLength 1.
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(prefix);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }

    writeAttributes(context, resolver, ei);


  }

  /**
   * Attributes are written in a fixed order: before, beforeLines, beforeAutospacing, after,
   * afterLines, afterAutospacing, line, lineRule, so at most eight slots are used.
   */
  public final void writeAttributes(TransformLookup context,
        NamespaceResolver resolver, ElementInfo ei)
        throws IOException {
    // attributes
    ei.modified = true;
    // The wordprocessing prefix is looked up at most once per call and shared by every attribute
    // written.
    String prefix = null;


    // Slots are reused from index 0; existing AttributeInfo objects are overwritten and new ones
    // are made only for null slots.
    ei.attributeCount = 0;

    // beforeValue
    if (hasBefore) {

      ElementInfo.AttributeInfo ae;

      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      ae = ei.attributes[ei.attributeCount];
      ei.attributeCount++;

      ae.kind = 0;
      StringBuffer _buf = ei.buf;

      // get value
      ae.valueOffset = _buf.length();
      // Each attribute appends value, then name, then prefix; after "spacing" (length 7),
      // beforeValue 240 gives value 7..10, name "before" at 10 length 6, prefix at 16.
      StringBufferLongs.append(_buf, beforeValue);
      ae.valueLength = _buf.length() - ae.valueOffset;

      // write 'before'
      ae.nameOffset = _buf.length();
      _buf.append("before"); //$NON-NLS-1$
      ae.nameLength = _buf.length() - ae.nameOffset;

      if (prefix == null)
        prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      ae.prefixOffset = _buf.length();
      _buf.append(prefix);
      ae.prefixLength = _buf.length() - ae.prefixOffset;
      ae.namespace = XmlNamespace.openxml_wordprocessing;

    }

    // beforeLines
    if (hasBeforeLines) {

      ElementInfo.AttributeInfo ae;

      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      ae = ei.attributes[ei.attributeCount];
      ei.attributeCount++;

      ae.kind = 0;
      StringBuffer _buf = ei.buf;

      // get value
      ae.valueOffset = _buf.length();
      // If the flag is set but beforeLines is null, the attribute is still added with a value of
      // length 0.
      if (beforeLines != null)
        _buf.append(beforeLines);
      ae.valueLength = _buf.length() - ae.valueOffset;

      // write 'beforeLines'
      ae.nameOffset = _buf.length();
      _buf.append("beforeLines"); //$NON-NLS-1$
      ae.nameLength = _buf.length() - ae.nameOffset;

      if (prefix == null)
        prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      ae.prefixOffset = _buf.length();
      _buf.append(prefix);
      ae.prefixLength = _buf.length() - ae.prefixOffset;
      ae.namespace = XmlNamespace.openxml_wordprocessing;

    }

    // beforeAutospacing
    if (hasBeforeAutospacing) {

      ElementInfo.AttributeInfo ae;

      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      ae = ei.attributes[ei.attributeCount];
      ei.attributeCount++;

      ae.kind = 0;
      StringBuffer _buf = ei.buf;

      // get value
      ae.valueOffset = _buf.length();
      // The ST_OnOff type is fetched from the context once and cached on the transform, so later
      // autospacing attributes and other handlers of that transform reuse it.
      if (transform.onOffType == null)
        transform.onOffType = context.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff"); //$NON-NLS-1$
      ((EnumerationMapper)transform.onOffType).unmapEnumeration(_buf, beforeAutospacing);
      // The length covers whatever text unmapEnumeration appended for the int code.
      ae.valueLength = _buf.length() - ae.valueOffset;

      // write 'beforeAutospacing'
      ae.nameOffset = _buf.length();
      _buf.append("beforeAutospacing"); //$NON-NLS-1$
      ae.nameLength = _buf.length() - ae.nameOffset;

      if (prefix == null)
        prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      ae.prefixOffset = _buf.length();
      _buf.append(prefix);
      ae.prefixLength = _buf.length() - ae.prefixOffset;
      ae.namespace = XmlNamespace.openxml_wordprocessing;

    }

    // afterValue
    if (hasAfter) {

      ElementInfo.AttributeInfo ae;

      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      ae = ei.attributes[ei.attributeCount];
      ei.attributeCount++;

      ae.kind = 0;
      StringBuffer _buf = ei.buf;

      // get value
      ae.valueOffset = _buf.length();
      // The after value follows the same value, name, prefix layout as before.
      StringBufferLongs.append(_buf, afterValue);
      ae.valueLength = _buf.length() - ae.valueOffset;

      // write 'after'
      ae.nameOffset = _buf.length();
      _buf.append("after"); //$NON-NLS-1$
      ae.nameLength = _buf.length() - ae.nameOffset;

      if (prefix == null)
        prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      ae.prefixOffset = _buf.length();
      _buf.append(prefix);
      ae.prefixLength = _buf.length() - ae.prefixOffset;
      ae.namespace = XmlNamespace.openxml_wordprocessing;

    }

    // afterLines
    if (hasAfterLines) {

      ElementInfo.AttributeInfo ae;

      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      ae = ei.attributes[ei.attributeCount];
      ei.attributeCount++;

      ae.kind = 0;
      StringBuffer _buf = ei.buf;

      // get value
      ae.valueOffset = _buf.length();
      // As with beforeLines, a null value yields an empty attribute value rather than no
      // attribute.
      if (afterLines != null)
        _buf.append(afterLines);
      ae.valueLength = _buf.length() - ae.valueOffset;

      // write 'afterLines'
      ae.nameOffset = _buf.length();
      _buf.append("afterLines"); //$NON-NLS-1$
      ae.nameLength = _buf.length() - ae.nameOffset;

      if (prefix == null)
        prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      ae.prefixOffset = _buf.length();
      _buf.append(prefix);
      ae.prefixLength = _buf.length() - ae.prefixOffset;
      ae.namespace = XmlNamespace.openxml_wordprocessing;

    }

    // afterAutospacing
    if (hasAfterAutospacing) {

      ElementInfo.AttributeInfo ae;

      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      ae = ei.attributes[ei.attributeCount];
      ei.attributeCount++;

      ae.kind = 0;
      StringBuffer _buf = ei.buf;

      // get value
      ae.valueOffset = _buf.length();
      // Uses the cached ST_OnOff type if beforeAutospacing already loaded it.
      if (transform.onOffType == null)
        transform.onOffType = context.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff"); //$NON-NLS-1$
      ((EnumerationMapper)transform.onOffType).unmapEnumeration(_buf, afterAutospacing);
      ae.valueLength = _buf.length() - ae.valueOffset;

      // write 'afterAutospacing'
      ae.nameOffset = _buf.length();
      _buf.append("afterAutospacing"); //$NON-NLS-1$
      ae.nameLength = _buf.length() - ae.nameOffset;

      if (prefix == null)
        prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      ae.prefixOffset = _buf.length();
      _buf.append(prefix);
      ae.prefixLength = _buf.length() - ae.prefixOffset;
      ae.namespace = XmlNamespace.openxml_wordprocessing;

    }

    // lineValue
    if (hasLine) {

      ElementInfo.AttributeInfo ae;

      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      ae = ei.attributes[ei.attributeCount];
      ei.attributeCount++;

      ae.kind = 0;
      StringBuffer _buf = ei.buf;

      // get value
      ae.valueOffset = _buf.length();
      // The line value is appended as a decimal long, like before and after.
      StringBufferLongs.append(_buf, lineValue);
      ae.valueLength = _buf.length() - ae.valueOffset;

      // write 'line'
      ae.nameOffset = _buf.length();
      _buf.append("line"); //$NON-NLS-1$
      ae.nameLength = _buf.length() - ae.nameOffset;

      if (prefix == null)
        prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      ae.prefixOffset = _buf.length();
      _buf.append(prefix);
      ae.prefixLength = _buf.length() - ae.prefixOffset;
      ae.namespace = XmlNamespace.openxml_wordprocessing;

    }

    // lineRule
    if (hasLineRule) {

      ElementInfo.AttributeInfo ae;

      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      ae = ei.attributes[ei.attributeCount];
      ei.attributeCount++;

      ae.kind = 0;
      StringBuffer _buf = ei.buf;

      // get value
      ae.valueOffset = _buf.length();
      // Unlike ST_OnOff, the lineRule enumeration is not loaded lazily; it is read directly from
      // the transform.
      transform.lineRuleEnumeration.unmapEnumeration(_buf, lineRule);
      ae.valueLength = _buf.length() - ae.valueOffset;

      // write 'lineRule'
      ae.nameOffset = _buf.length();
      _buf.append("lineRule"); //$NON-NLS-1$
      ae.nameLength = _buf.length() - ae.nameOffset;

      if (prefix == null)
        prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      ae.prefixOffset = _buf.length();
      _buf.append(prefix);
      ae.prefixLength = _buf.length() - ae.prefixOffset;
      ae.namespace = XmlNamespace.openxml_wordprocessing;

    }
  }

  /** clone handler */
  public final Object clone() {
    try {
      // The copy shares the same transform and BigInteger values; reader is cleared so the copy is
      // not bound to the original cursor.
      SpacingElementHandler copy = (SpacingElementHandler)super.clone();
      copy.reader = null;
      return copy;
    } catch (CloneNotSupportedException e) {
      // this can't happen???
      throw new Error("Can't happen???"); //$NON-NLS-1$
    }
  }

  /**
   * Sets nothing; spacing values come only from the public fields.
   */
  public void setVariables(XmlCursor reader) throws IOException {
  }


  /** send the start event for this element to the listener */
  public final void sendEvent(XmlCursor reader)
    throws IOException {
   // The stored cursor is what unbind and resolveRef use later.
   this.reader = reader;

    ParseState state = reader.levels[reader.elementLevel];
    ElementEventListener listener =
      reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    // When a wordprocessing listener exists it gets this handler and is remembered on the parse
    // state; otherwise the generic startElement is called.
    if (listener != null) {
      ((WordprocessingHandler)listener).
        handle(state.elementId, state.element, this);
      state.namespaceHandler = listener;
    }
    else
      reader.eventHandler.startElement(state.element);
  }

  /** send the end event for this element to the listener */
  public final void sendEndEvent(XmlCursor reader)
    throws IOException {

    ParseState state = reader.levels[reader.elementLevel];
    ElementEventListener listener =
      reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    // Mirrors sendEvent, calling the listener's spacing-specific end method or the generic
    // endElement.
    if (listener != null) {
      ((WordprocessingHandler)listener).
        afterSpacingElementHandler(state.elementId, state.element);
    }
    else
      reader.eventHandler.endElement(state.element);
  }

  /** resolve relations state renewal */
  public boolean resolveRef(XmlCursor reader, int ns, StreamState ss)
     throws IOException {
   // The arguments are not used; the stored cursor is reassigned to itself, made active, and false
   // is always returned.
   XmlCursor current = this.reader;

   boolean repeat = false;

   this.reader = current;
   this.reader.makeActive();
   return repeat;
  }

  /** move the reader to the next child element or in-file end element */
  public final int moveNextChild(XmlCursor reader)
    throws IOException {

    // The end tag is read only when the entry one level below is not empty and the cursor is
    // deeper than level 2.
    if (!reader.levels[reader.elementLevel - 1].element.elementEmpty &&
        reader.elementLevel > 2)
      reader.readElementEnd(false);

    // Returning 0 tells the caller there are no children to process.
    return 0; // leave the handler
  }

}
