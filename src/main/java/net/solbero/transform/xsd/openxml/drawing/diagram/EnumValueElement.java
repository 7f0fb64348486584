/*
 * Binds an element whose only content is one enumeration value, converting between the text in the
 * element buffer and an integer code. Text maps to a code through the transform's name lookup, and
 * a code maps back to text through the transform's static name table. Code 0 stands for empty
 * content in both directions. sendEvent records the cursor, and a later unbind uses it to rewrite
 * the content from enumIndex into the element buffer at the cursor's current level.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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

/**
 * Element whose simple content is an enumeration value, mapped through the
 * names held by DrawingDiagramTransform.
 */
public final class EnumValueElement implements EnumerationMapper
{

  // TransformContext
  DrawingDiagramTransform transform;

  // File reading support variables
  public boolean needsUnbind;
  public boolean modified;

  // Simple Content variables
  public int enumIndex;

  // State variable
  public XmlCursor reader;


  public EnumValueElement(DrawingDiagramTransform p_transform)
  {
    transform = p_transform;
  }

  public EnumValueElement()
  {
    this(null);
  }

  @Override
  public void readData(XmlCursor p_cursor) throws java.io.IOException
  {
    // Clears the pending rewrite flag before the cursor reads the text, so a freshly read element
    // is not rewritten by unbind unless the flag is set again.
    needsUnbind = false;
    p_cursor.readSimpleContent();
  } // end of Read Method

  @Override
  public boolean isModified()
  {
    return modified;
  } // end of isModified Method

  @Override
  public void unbind() throws java.io.IOException
  {
    // Runs at most once per flag set, because the flag is cleared before anything is written. It
    // uses the cursor that sendEvent recorded and the element at that cursor's current level.
    if (!needsUnbind) return;
    needsUnbind = false;
    XmlCursor r = reader;
    ElementInfo element = r.levels[r.elementLevel].element;
    r.protectBuffer(element.buf);
    writeSimpleContent(r, element);
  } // end of Unbind method

  public void writeSimpleContent(TransformLookup p_tc, ElementInfo ei)
      throws java.io.IOException
  {
    // Appends the name for enumIndex at the end of the buffer and records where it lies. For
    // example, with 10 characters already in the buffer and a 4-character name, the offset is 10
    // and the length is 4. An enumIndex of 0 appends nothing and leaves a length of 0.
    ei.modified = true;
    StringBuffer buf = ei.buf;
    ei.simpleContentOffset = ei.buf.length();
    unmapEnumeration(buf, enumIndex);
    ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
    return;
  } // end of writeSimpleContent method

  @Override
  public void write(TransformLookup p_tc, NamespaceResolver resolver,
      XmlNamespace p_ns, String p_name,
      ElementInfo p_ei) throws java.io.IOException
  {
    // Rebuilds the element from scratch. The name starts at offset 0, a prefix is appended only
    // when the namespace differs from the default one, and the enumeration text follows.
    p_ei.reset();
    p_ei.elementOffset = 0;
    p_ei.buf.append(p_name);
    p_ei.elementLength = p_ei.buf.length();
    p_ei.elementNamespace = p_ns;
    if (p_ei.elementNamespace == p_ei.defaultNamespace) {
      p_ei.prefixLength = 0;
    } else {
      String s = p_ei.mapNamespace(p_ei.elementNamespace, resolver);
      p_ei.prefixOffset = p_ei.buf.length();
      p_ei.buf.append(s);
      p_ei.prefixLength = p_ei.buf.length() - p_ei.prefixOffset;
    }
    writeSimpleContent(p_tc, p_ei);
  } // end of write method

  @Override
  public int mapEnumeration(StringBuffer buf, int offset, int length) throws TransformException
  {
    // Empty text maps to code 0, which unmapEnumeration turns back into no text, so empty content
    // survives a read followed by a write.
    if (length == 0) return 0;
    return transform.lookupNameCode(buf, offset, length);
  } // mapEnumeration

  @Override
  public void unmapEnumeration(StringBuffer buf, int en) throws TransformException
  {
    // Code 0 appends nothing; any other code indexes the static name table directly.
    if (en == 0) return;
    buf.append(DrawingDiagramTransform.elementNames[en]);
  } // unmapEnumeration

  @Override
  public void sendEvent(XmlCursor p_cursor)throws java.io.IOException {

    // Keeps the cursor so that a later unbind can find this element's level and buffer.
    reader = p_cursor;
    ParseState level = p_cursor.levels[p_cursor.elementLevel];
    ElementInfo element = level.element;
    ElementEventListener eventHandler =
        p_cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
    // With a handler registered for the diagram namespace, the level id, element and this binding
    // all go to it. Otherwise the cursor's generic handler gets a start event, and a text event
    // only if there is content.
    if (eventHandler != null) {
      ((DiagramElementHandler2) eventHandler).handle(level.elementId, element, this);
    } else {
      p_cursor.eventHandler.startElement(element);

      if (element.simpleContentLength > 0) {
        p_cursor.eventHandler.text(
            element.buf, element.simpleContentOffset, element.simpleContentLength);
      } // we have a value to send
    } // namespace check
  } // end of sendEvent method

  @Override
  public void sendEndEvent(XmlCursor p_cursor)throws java.io.IOException
  {
    ParseState level = p_cursor.levels[p_cursor.elementLevel];
    ElementEventListener eventHandler =
        p_cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
    if (eventHandler != null) {
      ((DiagramElementHandler2) eventHandler).visitEnumValueElement(level.elementId, level.element);
    } else {
      p_cursor.eventHandler.endElement(level.element);
    } // namespace check
  } // end of sendEndEvent method


  @Override
  public void setVariables(XmlCursor p_cursor)
  {
  } // end of setVariables method

  @Override
  public int moveNextChild(XmlCursor p_cursor)throws java.io.IOException
  {
    // This element has no child elements. The method only reads the element end when the parent is
    // not empty and the depth exceeds 2, and it always returns 0.
    if (!p_cursor.levels[p_cursor.elementLevel-1].element.elementEmpty && p_cursor.elementLevel > 2)
      p_cursor.readElementEnd(false);
    return 0;
  } // end of moveNextChild method

  @Override
  public boolean resolveRef(XmlCursor p_cursor, int p_nameCode,
      StreamState p_state)
  {
    return false;
  } // end of resolveRef method

} // end of class EnumValueElement
