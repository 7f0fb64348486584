/*
 * Emits one wordprocessing element whose only attribute is val, holding the entry of the shared
 * vertical-align-run enumeration selected by alignmentIndex. On output, write rebuilds the
 * element's name and optional prefix in the element's buffer, then writeValAttribute appends the
 * attribute. When pending is set, unbind repeats only the attribute step for the element at the
 * saved cursor's current level. sendEvent stores the cursor in context and routes the start to a
 * registered wordprocessing handler or to the cursor's generic handler, and sendEndEvent does the
 * same for the end. unbind and resolveRef read context, so sendEvent must run before them.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class AttachPoint
  implements Cloneable, CursorState
{
  final MsooxWordProcessingTransform transform;
  /**
   * Marks that alignmentIndex still has to be written back; readData clears it, and unbind acts
   * only while it is true and clears it first, so a second call does nothing.
   */
  public boolean pending;
  public boolean modified;
  private boolean initialized = false;
  /**
   * Enumeration index handed to the shared type's unmapEnumeration when the val attribute text is
   * produced.
   */
  public int alignmentIndex;
  public AttachPoint(MsooxWordProcessingTransform transform)
  { this.transform = transform;
  }
  public AttachPoint()
  { transform = null;
  }
  /**
   * Cursor saved by sendEvent for later use by unbind and resolveRef; clone resets it on the copy.
   */
  public XmlCursor context;
  public final void readData(XmlCursor cursor)
    throws IOException
  {
    pending = false;
  }
  public final void unbind()
    throws IOException
  {
    if (!pending) return;
    pending = false;
    XmlCursor context = this.context;
    ElementInfo element = (context.levels[context.elementLevel].element);
    ElementInfo pair = (context.levels[context.elementLevel].element);
    // The buffer is protected before writeValAttribute appends the attribute text to it.
    context.protectBuffer(element.buf);
    writeValAttribute(context, pair, element);
  }
  /**
   * Lays out the name from offset 0, with elementLength taken from the whole buffer, so reset must
   * leave buf empty. A prefix follows only when ns differs from the default namespace. For name
   * "vertAlign" with prefix "w", elementLength is 9, prefixOffset 9 and prefixLength 1.
   */
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String name, ElementInfo element)
    throws IOException
  { element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = ns;
    if (element.elementNamespace == element.defaultNamespace)
    { element.prefixLength = 0;
    } else
    { String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    this.writeValAttribute(lookup, resolver, element);
  }
  /**
   * Cuts the attribute list back to a single entry, reusing that slot's AttributeInfo or creating
   * it. It then appends the value, the name "val" and the wordprocessing prefix to buf, storing an
   * offset and length for each. With 12 chars already in buf and an 8-char value, valueOffset is
   * 12, valueLength 8, nameOffset 20, nameLength 3 and prefixOffset 23.
   */
  public final void writeValAttribute(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
    throws IOException
  { element.modified = true;
    String prefix = null;
    element.attributeCount = 0;
    if (element.attributes[element.attributeCount] == null) { element.attributes[element.attributeCount] = element.newAttribute(); }
    ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
    element.attributeCount++;
    attr.kind = 0;
    StringBuffer buf = element.buf;
    attr.valueOffset = buf.length();
    // the shared ST_VerticalAlignRun type is looked up once and cached on the transform
    if (transform.verticalAlignRunType == null)
    { transform.verticalAlignRunType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_VerticalAlignRun");
    }
    ((EnumerationMapper)transform.verticalAlignRunType).unmapEnumeration(buf, alignmentIndex);
    attr.valueLength = buf.length() - attr.valueOffset;
    attr.nameOffset = buf.length();
    buf.append("val");
    attr.nameLength = buf.length() - attr.nameOffset;
    if (prefix == null) { prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing); }
    attr.prefixOffset = buf.length();
    buf.append(prefix);
    attr.prefixLength = buf.length() - attr.prefixOffset;
    attr.namespace = XmlNamespace.openxml_wordprocessing;
  }
  public boolean isModified() { return modified; }
  /**
   * Makes a shallow copy, so transform, the flags and alignmentIndex carry over and only context
   * is cleared. The catch cannot run because the class implements Cloneable.
   */
  public final Object clone()
  { try
    { AttachPoint clone = (AttachPoint)super.clone();
      clone.context = null;
      return clone;
    } catch (CloneNotSupportedException e)
    { throw new Error("Can't happen???");
    }
  }
  /**
   * With a wordprocessing handler, the element id, the element and this binder go to handle, and
   * the handler is stored as the level's namespaceHandler. Without one, only startElement is sent,
   * because the value sits in an attribute and not in text.
   */
  public final void sendEvent(XmlCursor cursor) throws IOException
  { this.context = cursor;
    ParseState levelState = cursor.levels[cursor.elementLevel];
    ElementEventListener listener;
    if ((listener=cursor.getEventHandler(XmlNamespace.openxml_wordprocessing))!=null)
    { ((WordprocessingHandler)listener).handle(levelState.elementId, levelState.element, this);
      levelState.namespaceHandler = listener;
    } else
    { cursor.eventHandler.startElement(levelState.element);
    }
  }
  /**
   * Ends the element through the handler's afterAttachPoint when one is registered, otherwise
   * through endElement.
   */
  public final void sendEndEvent(XmlCursor cursor) throws IOException
  { XmlCursor context = cursor;
    ParseState levelState = cursor.levels[cursor.elementLevel];
    ElementEventListener listener;
    if ((listener = context.getEventHandler(XmlNamespace.openxml_wordprocessing))!=null)
    { WordprocessingHandler handler = (WordprocessingHandler)listener;
      handler.afterAttachPoint(levelState.elementId, levelState.element);
    } else
    { cursor.eventHandler.endElement(levelState.element);
    }
  }
  /**
   * Makes the cursor stored in context active, rather than the argument, and always returns false.
   */
  public boolean resolveRef(XmlCursor cursor, int n, StreamState state) throws IOException
  { XmlCursor context = this.context;
    this.context = context;
    this.context.makeActive();
    return false;
  }
  /**
   * Always returns 0. Nothing is read when the element one level up is empty; otherwise the
   * element end is consumed only when the current level is above 2.
   */
  public final int moveNextChild(XmlCursor cursor) throws IOException
  { XmlCursor context = cursor;
    if (context.levels[context.elementLevel-1].element.elementEmpty) return 0;
    if (context.elementLevel > 2) context.readElementEnd(false);
    return 0;
  }
  public void setVariables(XmlCursor cursor) throws IOException
  {
  }
}
