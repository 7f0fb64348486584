/*
 * Handles an office math element whose only content is an optional val attribute holding an on/off
 * value. The value is kept as an integer in enumValue and written only when emitValue is true. It
 * is converted to text by the shared ST_OnOff type, which is looked up once from the shared-types
 * namespace and cached on the transform. sendEvent stores the cursor that unbind and resolveRef
 * rely on. moveNextChild reads no child elements.
 */
package net.solbero.transform.xsd.openxml.office.math;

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

public final class OnOffValueHandler implements Cloneable, CursorState
{
  final OfficeMathTransform transform;
  public boolean pendingUnbind;
  public boolean modified;
  private boolean closed;
  public int enumValue;
  public boolean emitValue;
  public XmlCursor cursor;

  public OnOffValueHandler(OfficeMathTransform transform)
  {
    this.closed = false;
    this.transform = transform;
  }

  public OnOffValueHandler()
  {
    this.closed = false;
    this.transform = null;
  }

  public final void readData(XmlCursor ctx)
    throws IOException
  {
    this.pendingUnbind = false;
  }

  public boolean isModified()
  {
    return this.modified;
  }

  public final void unbind()
    throws IOException
  {
    if (!this.pendingUnbind)
      return;
    this.pendingUnbind = false;

    XmlCursor ctx = this.cursor;
    ElementInfo ei = ctx.levels[ctx.elementLevel].element;

    ElementInfo eia = ctx.levels[ctx.elementLevel].element;
    ctx.protectBuffer(ei.buf);
    // unbind rebuilds only the attribute list, using the enumValue and emitValue fields as they
    // are now.
    writeValueAttribute(ctx, eia, ei);
  }

  public final void write(TransformLookup ctx, NamespaceResolver res, XmlNamespace ns, String name, ElementInfo ei)
    throws IOException
  {
    ei.reset();
    ei.elementOffset = 0;
    ei.buf.append(name);
    ei.elementLength = (ei.buf.length() - ei.elementOffset);
    ei.elementNamespace = ns;
    if (ei.elementNamespace == ei.defaultNamespace) {
      ei.prefixLength = 0;
    } else {
      String pref = ei.mapNamespace(ei.elementNamespace, res);
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(pref);
      ei.prefixLength = (ei.buf.length() - ei.prefixOffset);
    }
    writeValueAttribute(ctx, res, ei);
  }

  public final void writeValueAttribute(TransformLookup ctx, NamespaceResolver res, ElementInfo ei)
    throws IOException
  {
    String pref = null;
    ei.modified = true;
    // The count is reset first, so rebuilding never adds to attributes left from an earlier write.
    // When emitValue is false, the element ends up with no attributes.
    ei.attributeCount = 0;
    if (this.emitValue) {
      // Existing attribute slots are reused; a new one is allocated only when slot 0 has never
      // been filled.
      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      ElementInfo.AttributeInfo ai = ei.attributes[ei.attributeCount];
      ei.attributeCount += 1;
      ai.kind = 0;
      StringBuffer buf = ei.buf;
      // Text is appended as value, then name, then prefix. For example, with 10 characters already
      // in the buffer and a 2-character value, valueOffset is 10, valueLength is 2, nameOffset is
      // 12, nameLength is 3, and prefixOffset is 15.
      ai.valueOffset = buf.length();
      // The first call resolves the foreign ST_OnOff type and stores it on the transform, so later
      // calls and other handlers sharing that transform reuse it.
      if (this.transform.onOffType == null) {
        this.transform.onOffType = ctx.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
      }
      ((EnumerationMapper)this.transform.onOffType).unmapEnumeration(buf, this.enumValue);
      ai.valueLength = (buf.length() - ai.valueOffset);
      ai.nameOffset = buf.length();
      buf.append("val");
      ai.nameLength = (buf.length() - ai.nameOffset);
      if (pref == null) {
        // The resolver supplies the prefix for the math namespace, so the attribute is written
        // qualified in that namespace.
        pref = res.getMappedNamespace(XmlNamespace.openxml_office_math);
      }
      ai.prefixOffset = buf.length();
      buf.append(pref);
      ai.prefixLength = (buf.length() - ai.prefixOffset);
      ai.namespace = XmlNamespace.openxml_office_math;
    }
  }

  public final Object clone()
  {
    try
    {
      OnOffValueHandler ch = (OnOffValueHandler)super.clone();
      ch.cursor = null;
      return ch;
    }
    catch (CloneNotSupportedException ex) {
    }
    throw new Error("Can't happen???");
  }

  public void setVariables(XmlCursor ctx) throws IOException
  {
  }

  public final void sendEvent(XmlCursor ctx)
    throws IOException
  {
    this.cursor = ctx;

    ParseState state = ctx.levels[ctx.elementLevel];
    ElementEventListener ch = ctx.getEventHandler(XmlNamespace.openxml_office_math);
    if (ch != null) {
      ((OfficeMathHandler)ch).readPart(state.elementId, state.element, this);

      // The math handler is also recorded on the parse state for this level.
      state.namespaceHandler = ch;
    } else {
      ctx.eventHandler.startElement(state.element);
    }
  }

  public final void sendEndEvent(XmlCursor ctx)
    throws IOException
  {
    ParseState state = ctx.levels[ctx.elementLevel];
    ElementEventListener h = ctx.getEventHandler(XmlNamespace.openxml_office_math);
    if (h != null)
    {
      ((OfficeMathHandler)h).enterPart5(state.elementId, state.element);
    }
    else ctx.eventHandler.endElement(state.element);
  }

  public boolean resolveRef(XmlCursor ctx, int field, StreamState ss)
    throws IOException
  {
    boolean more = false;

    XmlCursor parentCursor = this.cursor;
    this.cursor = parentCursor;
    // This depends on sendEvent having stored the cursor; a clone has a null cursor until then.
    this.cursor.makeActive();
    return more;
  }

  public final int moveNextChild(XmlCursor ctx)
    throws IOException
  {
    ElementInfo consumed = ctx.levels[(ctx.elementLevel - 1)].element;
    // There are no child elements. If the element just opened is not empty and sits deeper than
    // level 2, its end tag is consumed here, and 0 is returned.
    if ((!consumed.elementEmpty) && (ctx.elementLevel > 2)) {
      ctx.readElementEnd(false);
    }
    return 0;
  }
}
