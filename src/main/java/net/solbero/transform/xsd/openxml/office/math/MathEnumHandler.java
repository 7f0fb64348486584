/*
 * Handles an Office Math element whose only content is one keyword, kept as the integer enumIndex.
 * mapEnumeration turns text into that index through the transform's keyword lookup, and
 * unmapEnumeration appends the keyword text back. write and unbind rebuild the buffer through
 * writeSimpleContent. sendEvent stores the cursor in context for unbind, then passes the element
 * to a registered Office Math listener or, without one, sends start and text events to the
 * cursor's default handler.
 */
package net.solbero.transform.xsd.openxml.office.math;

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

/*******************************************************************************
 * Element with enumerated simple content. The value is kept as an index
 * into OfficeMathTransform.enumNames; index 0 means no value.
 ********************************************************************************/
public final class MathEnumHandler implements EnumerationMapper {

  OfficeMathTransform transform;
  /**
   * Both readData and unbind clear this flag, so each request makes unbind rewrite the content
   * once.
   */
  public boolean pendingUnbind;
  public boolean modified;
  public XmlCursor context;

  public MathEnumHandler(OfficeMathTransform t)
  {
    transform=t;
  }

  public MathEnumHandler()
  {
    this(null);
  }

  public void readData(XmlCursor cur) throws IOException {
    pendingUnbind=false;
    cur.readSimpleContent();
  }

  public boolean isModified()
  {
    return modified;
  }

  public void unbind() throws IOException {
    if(!pendingUnbind) {
      return;
    }
    pendingUnbind=false;
    XmlCursor ctx=context;
    ElementInfo top = ctx.levels[ctx.elementLevel].element;

    ctx.protectBuffer(top.buf);
    writeSimpleContent(ctx,top);
  }

  /**
   * This is the keyword index that writeSimpleContent writes; an index of 0 appends no text.
   */
  public int enumIndex;
  public void writeSimpleContent(TransformLookup lookup,
                                 ElementInfo top) throws IOException {
    top.modified=true;

    StringBuffer buf = top.buf;
    // The text is appended at the end of the buffer and its place is recorded. For example, with 9
    // characters already in buf and a 4-character keyword, simpleContentOffset is 9 and
    // simpleContentLength is 4. For index 0 the length is 0.
    top.simpleContentOffset = top.buf.length();

    unmapEnumeration(buf,enumIndex);
    top.simpleContentLength=top.buf.length()-top.simpleContentOffset;
  }

  public void write(TransformLookup lookup,
                    NamespaceResolver ctx,
                    XmlNamespace ns,
                    String local,
                    ElementInfo top) throws IOException {
    top.reset();
    top.elementOffset=0;
    top.buf.append(local);
    top.elementLength=top.buf.length();
    top.elementNamespace=ns;

    // if the default namespace is in-scope
    // then we just write an un-qualified element
    if(top.elementNamespace==top.defaultNamespace) {
      top.prefixLength=0;
    } else {
      // we need a prefix
      String prefix=top.mapNamespace(top.elementNamespace,ctx);
      top.prefixOffset=top.buf.length();
      top.buf.append(prefix);
      top.prefixLength=top.buf.length()-top.prefixOffset;
    }
    writeSimpleContent(lookup,top);
  }

  public int mapEnumeration(StringBuffer buf,int offset,int len) throws TransformException {
    // Empty text maps to 0 without a lookup; any other text is looked up in the transform's
    // keyword table.
    if(len==0) {
      return 0;
    } else {
      return transform.lookupKeywordId(buf,offset,len);
    }
  }
  public void unmapEnumeration(StringBuffer buf,int idx) throws TransformException {
    if(idx!=0) {
      buf.append(OfficeMathTransform.keywordNames[idx]);
    }
  }

  public void sendEvent(XmlCursor ctx) throws IOException {
    context=ctx;
    ParseState l=ctx.levels[ctx.elementLevel];
    ElementInfo top = l.element;
    ElementEventListener elh=ctx.getEventHandler(XmlNamespace.openxml_office_math);
    if(elh!=null) {
      ((OfficeMathHandler)elh).readPart(l.elementId,top,this);
    } else {
      ctx.eventHandler.startElement(top);
      // No text event is sent for empty content, as happens for index 0.
      if(top.simpleContentLength>0) {
        ctx.eventHandler.text(top.buf,top.simpleContentOffset,top.simpleContentLength);
      }
    }
  }
  public void sendEndEvent(XmlCursor cur) throws IOException {
    ParseState l=cur.levels[cur.elementLevel];
    ElementEventListener elh=cur.getEventHandler(XmlNamespace.openxml_office_math);
    if(elh!=null) {
      ((OfficeMathHandler)elh).enterPart79(l.elementId,l.element);
    } else {
      cur.eventHandler.endElement(l.element);
    }
  }

  public void setVariables(XmlCursor ctx) {
  }


  public int moveNextChild(XmlCursor cur) throws IOException {
    // The end tag is read only when the element one level up isn't empty and the cursor is deeper
    // than level 2. The method returns 0 in every case, because this element has no children.
    if(!cur.levels[cur.elementLevel-1].element.elementEmpty && cur.elementLevel>2) {
      cur.readElementEnd(false);
    }
    return 0;
  }

  public boolean resolveRef(XmlCursor cur,int id,StreamState content) {
    return false;
  }


}
