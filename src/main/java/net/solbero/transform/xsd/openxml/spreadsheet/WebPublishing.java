/*
 * Holds the attribute values of one web-publishing settings element and writes them back as
 * attribute entries on an ElementInfo. sendEvent binds the cursor and passes the object to the
 * spreadsheet event handler, or to the generic start callback when none is registered. unbind
 * rewrites the cursor's current element from the fields once dirty is set. write builds a fresh
 * element from a tag name and an optional prefix, then uses the same attribute output. Every
 * attribute here is optional, so with no has flag set the element ends with zero attributes.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class WebPublishing implements Cloneable, CursorState {
  final MsooxSpreadsheetTransform transform;

  /**
   * unbind acts only while this is true and clears it; readData also resets it.
   */
  public boolean dirty;
  @Override
  public boolean isModified() { return modified; }
  public boolean modified;
  private boolean active = false;
  /**
   * The five boolean values are written with StringBuffer.append(boolean), so their text is "true"
   * or "false".
   */
  public boolean cssValue;
  public boolean hasCss;
  public boolean thicketValue;
  public boolean hasThicket;
  public boolean longFileNamesValue;
  public boolean hasLongFileNames;
  public boolean vmlValue;
  public boolean hasVml;
  public boolean allowPngValue;
  public boolean hasAllowPng;
  /**
   * Kept as an int and turned into text through transform.targetScreenSizeEnum, so writing it
   * needs an instance built with the transform constructor.
   */
  public int targetScreenSize;
  public boolean hasTargetScreenSize;
  /**
   * dpi and codePage are appended as decimal text; dpi 96 gives "96", a two-character value span.
   */
  public long dpi;
  public boolean hasDpi;
  public long codePage;
  public boolean hasCodePage;
  /**
   * A null characterSet gives an empty value while its flag is set.
   */
  public String characterSet;
  public boolean hasCharacterSet;
  /**
   * Set by sendEvent and cleared in clones; unbind and resolveRef need it bound.
   */
  public XmlCursor context;

  public WebPublishing(MsooxSpreadsheetTransform transform) { this.transform = transform; }
  /**
   * Leaves transform null, which is fine unless hasTargetScreenSize is set when attributes are
   * written.
   */
  public WebPublishing() { this.transform = null; }

  /**
   * Only clears dirty; no field is read from the cursor.
   */
  @Override
  public final void readData(XmlCursor context)
    throws IOException
  {
    dirty = false;
  }

  /** Rewrites the bound element's attributes in place when flagged */
  @Override
  public final void unbind()
    throws IOException
  {
    // Both ElementInfo references come from the cursor's current level. dirty is cleared before
    // rewriting, so a failed rewrite is not retried by the next unbind.
    if (dirty) {
      dirty = false;
      XmlCursor ctxt = context;
      ElementInfo element = ctxt.levels[ctxt.elementLevel].element;

      ElementInfo outel = ctxt.levels[ctxt.elementLevel].element;

      ctxt.protectBuffer(element.buf);
      writeAttributes(ctxt, outel, element);
    }
  }

  /** Write this subtree */
  @Override
  public final void write(TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, XmlNamespace namespace,
                   String tagName, ElementInfo element)
    throws IOException
  {
    // The tag is recorded at offset 0 with the buffer's length as its span. A prefix is added only
    // when the namespace is not identical to the default.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(tagName);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      int prefixPos = element.buf.length();
      element.prefixOffset = prefixPos;
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeAttributes(lookup, resolver, element);
  }

  /**
   * Rebuilds the attribute list from scratch in fixed order: css, thicket, longFileNames, vml,
   * allowPng, targetScreenSize, dpi, codePage, characterSet. Each value is appended before its
   * name. Example: buf length 8 and cssValue true give value span 8..12 and name span 12..15.
   */
  public final void writeAttributes(TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, ElementInfo element)
    throws IOException
  {
    ElementInfo.AttributeInfo attr;
    // Flags the ElementInfo as changed even when no attribute ends up written.
    element.modified = true;
    element.attributeCount = 0;
    // Attribute 1 css
    if (hasCss) {
      // Existing slot objects are reused and fully overwritten; new ones are made only for empty
      // slots.
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      ++element.attributeCount;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      int attroutput = buf.length();
      attr.valueOffset = attroutput;
          buf.append(cssValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      int nspos = buf.length();
      attr.nameOffset = nspos;
      buf.append("css");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // Attribute 2 thicket
    if (hasThicket) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      ++element.attributeCount;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      int attroutput = buf.length();
      attr.valueOffset = attroutput;
          buf.append(thicketValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      int nspos = buf.length();
      attr.nameOffset = nspos;
      buf.append("thicket");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // Attribute 3 longFileNames
    if (hasLongFileNames) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      ++element.attributeCount;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      int attroutput = buf.length();
      attr.valueOffset = attroutput;
          buf.append(longFileNamesValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      int nspos = buf.length();
      attr.nameOffset = nspos;
      buf.append("longFileNames");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // Attribute 4 vml
    if (hasVml) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      ++element.attributeCount;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      int attroutput = buf.length();
      attr.valueOffset = attroutput;
          buf.append(vmlValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      int nspos = buf.length();
      attr.nameOffset = nspos;
      buf.append("vml");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // Attribute 5 allowPng
    if (hasAllowPng) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      ++element.attributeCount;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      int attroutput = buf.length();
      attr.valueOffset = attroutput;
          buf.append(allowPngValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      int nspos = buf.length();
      attr.nameOffset = nspos;
      buf.append("allowPng");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // Attribute 6 targetScreenSize
    if (hasTargetScreenSize) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      ++element.attributeCount;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      int attroutput = buf.length();
      attr.valueOffset = attroutput;
          // unmapEnumeration appends the text for the stored number directly into buf, so the
          // value span covers exactly what it wrote.
          transform.targetScreenSizeEnum.unmapEnumeration(buf, targetScreenSize);
      attr.valueLength = buf.length() - attr.valueOffset;
      int nspos = buf.length();
      attr.nameOffset = nspos;
      buf.append("targetScreenSize");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // Attribute 7 dpi
    if (hasDpi) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      ++element.attributeCount;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      int attroutput = buf.length();
      attr.valueOffset = attroutput;
          buf.append(dpi);
      attr.valueLength = buf.length() - attr.valueOffset;
      int nspos = buf.length();
      attr.nameOffset = nspos;
      buf.append("dpi");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // Attribute 8 codePage
    if (hasCodePage) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      ++element.attributeCount;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      int attroutput = buf.length();
      attr.valueOffset = attroutput;
          buf.append(codePage);
      attr.valueLength = buf.length() - attr.valueOffset;
      int nspos = buf.length();
      attr.nameOffset = nspos;
      buf.append("codePage");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // Attribute 9 characterSet
    if (hasCharacterSet) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      ++element.attributeCount;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      int attroutput = buf.length();
      attr.valueOffset = attroutput;
          // characterSet is the only String-valued attribute here, hence the null check.
          if (characterSet != null) buf.append(characterSet);
      attr.valueLength = buf.length() - attr.valueOffset;
      int nspos = buf.length();
      attr.nameOffset = nspos;
      buf.append("characterSet");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
  }

  /** Shallow version. */
  @Override
  public final Object clone() {
    try {
      // Shallow copy sharing field values; context is dropped so the copy is unbound.
      WebPublishing copy = (WebPublishing) super.clone();
      copy.context = null;
      return copy;
    } catch (CloneNotSupportedException e) {
      // The class implements Cloneable, so this Error is not reached from super.clone.
      throw new Error("Can't happen???");
    }
  }

  /**
   * Nothing to set for this element.
   */
  @Override
  public void setVariables(XmlCursor context)
    throws IOException
  {
  }

  @Override
  public final void sendEvent(XmlCursor context)
    throws IOException
  {
    this.context = context;
    ParseState ps = context.levels[context.elementLevel];
    // The handler is cast to SpreadsheetEventHandler and remembered on the parse level; without
    // one, the generic startElement receives the element.
    ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler != null) {
      ((SpreadsheetEventHandler) handler).handle(ps.elementId, ps.element, this);
      ps.namespaceHandler = handler;
    } else {
      context.eventHandler.startElement(ps.element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor context)
    throws IOException
  {
    ParseState ps = context.levels[context.elementLevel];
    // Looked up afresh instead of using ps.namespaceHandler, so the end event follows the current
    // registration.
    ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler != null) {
      ((SpreadsheetEventHandler) handler).endWebPublishing(ps.elementId, ps.element);
    } else {
      context.eventHandler.endElement(ps.element);
    }
  }

  /**
   * Always returns false after re-activating the cursor from sendEvent; the arguments are not
   * used.
   */
  @Override
  public boolean resolveRef(XmlCursor context, int fieldId, StreamState streamState)
    throws IOException
  {
    XmlCursor ctxt = this.context;
    boolean dirty = false;
    this.context = ctxt;
    this.context.makeActive();
    return dirty;
  }

  /**
   * Always returns 0. When the parent level's element is not empty and the cursor is below level
   * 2, it first calls readElementEnd(false).
   */
  @Override
  public final int moveNextChild(XmlCursor context)
    throws IOException
  {
    ParseState ps = context.levels[context.elementLevel-1];
    if (!ps.element.elementEmpty && context.elementLevel > 2) {
      context.readElementEnd(false);
      return 0;
    } else {
      return 0;
    }
  }
}
