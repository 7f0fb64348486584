/*
 * Holds one element's single name value and ties it to the cursor-driven parse and write cycle of
 * the ms_2009_sheet_main transform. During parsing, sendEvent stores the cursor and sends the
 * start to a SheetMainHandler2 registered for the namespace, or else to the cursor's generic event
 * handler; sendEndEvent does the same for the end. On output, write rebuilds the element name and
 * prefix in the ElementInfo buffer, and writeAttributes then appends the name attribute.
 * moveNextChild takes no children, only reads the element end when needed, and always reports 0.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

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

public final class NamedEntry
    implements Cloneable, CursorState
{
  /**
   * Null for instances made with the no-argument constructor; no method in this class reads it.
   */
  final MS2009SheetMainTransform transform;
  // Class members:
  public String nameValue;
  
  // Constructors:
  public NamedEntry(MS2009SheetMainTransform transform)
  {
    this.transform = transform;
  }
  public NamedEntry()
  {
    transform = null;
  }
  
  // Members:
  private boolean initialized = false;
  /**
   * Cleared by readData; unbind only rewrites the attributes while this is true.
   */
  public boolean pending;
  public final void readData(XmlCursor parseContext)
      throws IOException
  {
    pending = false;
  }
  public boolean isModified()
  {
    return modified;
  }
  // Methods:
  public final void unbind()
      throws IOException
  {
    if (!pending)
      return;
    // Clearing the flag before writing means repeated unbind calls rewrite the attributes only
    // once.
    pending = false;
    // Write the cleared start element.
    XmlCursor context = this.context;
    ElementInfo info = context.levels[context.elementLevel].element;
    ElementInfo oldInfo = context.levels[context.elementLevel].element; 
    // The element's buffer is protected before writeAttributes appends new attribute text to it;
    // the cursor itself serves as the lookup and resolver.
    context.protectBuffer(oldInfo.buf);
    writeAttributes(context, oldInfo, info);
  }
  public final void write(TransformLookup transformLookup, NamespaceResolver nsResolver,
      XmlNamespace namespace, String elementName, ElementInfo info)
      throws IOException
  {
    // Layout of buf after this method: element name from offset 0, then the prefix if there is
    // one, then each attribute's value and name. For name "entry" with prefix "x", elementLength
    // is 5, prefixOffset 5 and prefixLength 1.
    info.reset();
    info.elementOffset = 0;
    info.buf.append(elementName);
    info.elementLength = info.buf.length();
    info.elementNamespace = namespace;
    // Namespaces are compared by identity, and no prefix is stored for the default namespace.
    if (info.elementNamespace == info.defaultNamespace) {
      info.prefixLength = 0;
    } else {
      String prefix = info.mapNamespace(info.elementNamespace, nsResolver);
      info.prefixOffset = info.buf.length();
      info.buf.append(prefix);
      info.prefixLength = info.buf.length() - info.prefixOffset;
    }
    writeAttributes(transformLookup, nsResolver, info);
  }
  public final void writeAttributes(TransformLookup transformLookup, NamespaceResolver nsResolver, ElementInfo info)
      throws IOException
  {
    info.modified = true;
    StringBuffer buf;
    // The following variable is set but not used for all transforms.
    Object offset  = null;
    ElementInfo.AttributeInfo aInfo;
    
    // Attribute slots are reused: the count restarts at 0, and a slot object is created only when
    // none exists at that index.
    info.attributeCount = 0;
    if (info.attributes[info.attributeCount] == null)
      info.attributes[info.attributeCount] = info.newAttribute();
    aInfo = info.attributes[info.attributeCount];
    ++info.attributeCount;
    aInfo.kind = 0;
    // The attribute is not qualified.
    buf          = info.buf;
    // The value goes in before the name. With nameValue "A1" and a buffer length of 10,
    // valueOffset is 10 and valueLength 2, then "name" gets nameOffset 12 and nameLength 4.
    aInfo.valueOffset   = buf.length();
    if (nameValue != null)
      buf.append(nameValue);
    aInfo.valueLength = (buf.length() - aInfo.valueOffset);
    aInfo.nameOffset   = buf.length();
    buf.append("name");
    aInfo.nameLength  = (buf.length() - aInfo.nameOffset);
    aInfo.prefixLength = 0;
    aInfo.namespace    = XmlNamespace.unknownNamespace;
  }
  public final Object clone()
  {
    try {
      // Object.clone makes a shallow copy; the cursor reference is dropped so the copy is not tied
      // to the current parse.
      NamedEntry component = (NamedEntry)super.clone();
      component.context = null;
      return component;
    } catch (CloneNotSupportedException ex) {
      // Cannot be reached, because the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }
  public void setVariables(XmlCursor context)
      throws IOException
  {
    // Do nothing by default.
  }
  public final void sendEvent(XmlCursor context)
      throws IOException
  {
    // Kept so that unbind and resolveRef can use the same cursor later.
    this.context = context;
    ParseState fstate = context.levels[context.elementLevel];
    ElementEventListener handler;
    
    handler = context.getEventHandler(XmlNamespace.ms_2009_sheet_main);
    if (handler != null) {
      ((SheetMainHandler2)handler).handle(fstate.elementId, fstate.element, this);
      // The chosen handler is recorded on this level's parse state.
      fstate.namespaceHandler = handler;
    } else
      context.eventHandler.startElement(fstate.element);
  }
  public final void sendEndEvent(XmlCursor context)
      throws IOException
  {
    ParseState fstate = context.levels[context.elementLevel];
    ElementEventListener handler;
  
    // The handler is looked up again rather than read from the parse state, and endNamedEntry
    // receives the end.
    handler = context.getEventHandler(XmlNamespace.ms_2009_sheet_main);
    if (handler != null) {
      ((SheetMainHandler2)handler).endNamedEntry(fstate.elementId, fstate.element);
    } else
      context.eventHandler.endElement(fstate.element);
  }
  public XmlCursor context;
  public boolean modified;
  public boolean resolveRef(XmlCursor context, int mode, StreamState info)
      throws IOException
  {
    // Reactivates the cursor saved by sendEvent, not the argument, and always returns false.
    XmlCursor active = this.context;
    boolean b = false;
    this.context = active;
    this.context.makeActive();
    return b;
  }
  public final int moveNextChild(XmlCursor context)
      throws IOException
  {
    // Reads the element end only when the entry one level down is not marked empty and the level
    // is above 2; no child is ever set up, so 0 is returned.
    if (!context.levels[context.elementLevel-1].element.elementEmpty && (context.elementLevel > 2)) {
      context.readElementEnd(false);
    }
    return 0;
  }
}
