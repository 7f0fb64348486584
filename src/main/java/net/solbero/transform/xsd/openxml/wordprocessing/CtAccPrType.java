/*
 * Binds an element whose text is a keyword from the transform's shared keyword table, held as
 * enumValue. mapEnumeration turns text into an index through the transform, and unmapEnumeration
 * appends keywordNames[index]; index 0 stands for empty text in both directions. write lays out
 * the name and optional prefix, then writeSimpleContent appends the keyword as simple content.
 * When needsUnbind is set, unbind redoes only the content step for the element at the saved
 * cursor's level. sendEvent saves the cursor and forwards the start, plus text when present, and
 * sendEndEvent forwards the end.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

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

public final class CtAccPrType
  implements EnumerationMapper
{
  public XmlCursor context;
  /**
   * needsUnbind gates unbind and is cleared by readData and by unbind itself; modified is only
   * reported through isModified.
   */
  public boolean needsUnbind, modified;
  public int enumValue;
  public CtAccPrType(MsooxWordProcessingTransform transform)
  { this.transform = transform;
  }
  /**
   * Leaves transform null, so mapEnumeration on non-empty text fails on such an instance.
   */
  public CtAccPrType()
  { this(null);
  }
  MsooxWordProcessingTransform transform;
  public void readData(XmlCursor cursor)
    throws IOException
  { needsUnbind = false;
    cursor.readSimpleContent();
  }
  public boolean isModified()
  { return modified;
  }
  public void unbind()
    throws IOException
  { if (!needsUnbind) return;
    needsUnbind = false;
    XmlCursor context = this.context;
    ElementInfo element = (context.levels[context.elementLevel].element);
    context.protectBuffer(element.buf);
    writeSimpleContent(context, element);
  }
  /**
   * Records where the keyword starts and how long it is. With enumValue 0 nothing is appended and
   * simpleContentLength is 0, which sendEvent treats as no text.
   */
  public void writeSimpleContent(TransformLookup lookup, ElementInfo element)
    throws IOException
  { element.modified = true;
    StringBuffer buf = element.buf;
    element.simpleContentOffset = element.buf.length();
    unmapEnumeration(buf, enumValue);
    element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
  }
  /**
   * The name starts at offset 0, and its length is the buffer length after appending, so reset
   * must leave buf empty. The prefix is written only for a namespace other than the default.
   */
  public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String name, ElementInfo element)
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
    this.writeSimpleContent(lookup, element);
  }
  /**
   * Empty text maps to 0 without consulting the transform; any other span of buf is resolved by
   * the transform's lookupEnumeration.
   */
  public int mapEnumeration(StringBuffer buf, int offset, int length)
    throws TransformException
  { if (length == 0) return 0;
    return transform.lookupEnumeration(buf, offset, length);
  }
  /**
   * Index 0 appends nothing; any other index must lie within keywordNames, or the array access
   * throws.
   */
  public void unmapEnumeration(StringBuffer buf, int enumIndex)
    throws TransformException
  { if (enumIndex == 0) return;
    buf.append(MsooxWordProcessingTransform.keywordNames[enumIndex]);
    return;
  }
  /**
   * A registered wordprocessing handler receives the element and this binder in one call. Without
   * one, startElement is followed by text only when the content is non-empty.
   */
  public void sendEvent(XmlCursor cursor) throws IOException
  { this.context = cursor;
    ParseState levelState = cursor.levels[cursor.elementLevel];
    ElementInfo etag = levelState.element;
    ElementEventListener listener;
    if ((listener=cursor.getEventHandler(XmlNamespace.openxml_wordprocessing))!=null)
    { ((WordprocessingHandler)listener).handle(levelState.elementId, etag, this);
    } else
    { cursor.eventHandler.startElement(etag);
      if (etag.simpleContentLength > 0)
      { cursor.eventHandler.text(etag.buf, etag.simpleContentOffset, etag.simpleContentLength);
      }
    }
  }
  /**
   * Mirrors sendEvent: calls afterCtAccPrType on the handler when present, otherwise endElement.
   */
  public void sendEndEvent(XmlCursor cursor) throws IOException
  { XmlCursor context = cursor;
    ParseState levelState = cursor.levels[cursor.elementLevel];
    ElementEventListener listener;
    if ((listener = context.getEventHandler(XmlNamespace.openxml_wordprocessing))!=null)
    { ((WordprocessingHandler)listener).afterCtAccPrType(levelState.elementId, levelState.element);
    } else
    { cursor.eventHandler.endElement(levelState.element);
    }
  }
  public void setVariables(XmlCursor cursor)
  {
  }
  /**
   * Always returns 0. The element end is read only when the element one level up is not empty and
   * the current level exceeds 2.
   */
  public int moveNextChild(XmlCursor cursor) throws IOException
  { XmlCursor context = cursor;
    if (context.levels[context.elementLevel-1].element.elementEmpty) return 0;
    if (context.elementLevel > 2) context.readElementEnd(false);
    return 0;
  }
  public boolean resolveRef(XmlCursor cursor, int n, StreamState state)
  { return false;
  }
}
