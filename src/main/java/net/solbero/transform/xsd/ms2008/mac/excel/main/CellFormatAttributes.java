/*
 * Holds thirty string-valued cell format attributes for one element of an XML stream and writes
 * them back into element output. sendEvent stores the cursor in the context field and reports the
 * element start to the namespace's ExcelMainEventHandler, or to the cursor's generic handler when
 * none is registered; sendEndEvent reports the end the same way. write rebuilds an element's name
 * and prefix in its buffer and then calls writeAttributes, which appends every field as a value
 * and name pair in a fixed order. unbind runs the same attribute pass on the cursor's current
 * element, but only while pending is true. unbind and resolveRef read the cursor kept by
 * sendEvent, so sendEvent must have run on this instance first, and clones start without one.
 */
package net.solbero.transform.xsd.ms2008.mac.excel.main;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.ElementEventListener;

@SuppressWarnings({"unused", "CloneDoesntDeclareCloneNotSupportedException", "RedundantThrows"})
public final class CellFormatAttributes
  implements Cloneable, CursorState
{

  // Owning transform passed to the first constructor; the no-argument constructor leaves it null,
  // and clone copies the same reference, since none of the methods in this class read it.
  final MS2008MACExcelMainTransform transform;

  // Gate for unbind: unbind writes attributes only while this is true and clears it first, and
  // readData also clears it, so after a read a following unbind returns at once.
  public boolean pending;
  // Value reported by isModified; writeAttributes marks the output element modified, not this
  // flag, and nothing in this class sets it.
  public boolean modified;

  // All thirty attribute fields start as null, and writeAttributes writes each null field as an
  // empty value until it is set.
  public CellFormatAttributes(MS2008MACExcelMainTransform transform)
  {
    super();
    this.transform = transform;
  }

  // Leaves transform null; the writing and event methods here behave the same either way because
  // none of them read it.
  public CellFormatAttributes()
  {
    super();
    this.transform = null;
  }

  // Reads no attribute data from the cursor; its only effect is to clear pending, so a following
  // unbind does nothing until pending is set again.
  @Override
  public final void readData(XmlCursor c)
    throws IOException
  {
   this.pending = false;

  }

  // Returns the field as it stands, with no check of the attribute values.
  @Override
  public boolean isModified()
  {
    return modified;
  }

  // Writes the attributes onto the element at the cursor's current level, at most once each time
  // pending is set.
  @Override
  public final void unbind()
    throws IOException
  {
    if (pending == false)
      return;
    // Cleared before any writing, so if writeAttributes throws, the next call still returns early
    // instead of making a second pass.
    pending = false;

    // Uses the cursor stored by sendEvent rather than a parameter; it is null in a fresh clone, so
    // sendEvent must have run on this instance first.
    XmlCursor c = context;
    // in and out are the same ElementInfo at the current level, so the attributes are appended to
    // the buffer of the element already there.
    ElementInfo in = c.levels[c.elementLevel].element;
    ElementInfo out = c.levels[c.elementLevel].element;

    // Protects out.buf on the cursor before writeAttributes appends thirty names and their values
    // to it.
    c.protectBuffer(out.buf);

    // The cursor is passed as the lookup and the same element as the resolver; writeAttributes
    // reads neither of them, only out.
    writeAttributes(c,in,out);
  }

  // Builds a fresh element named elementName in the given namespace, then appends this object's
  // attributes after its name and prefix.
  @Override
  public final void write(TransformLookup c, NamespaceResolver nmap, XmlNamespace namespace, String elementName, ElementInfo out)
    throws IOException
  {
    // reset comes first so the name, prefix and attributes are laid out from a known state;
    // elementOffset is 0 because the name is the first text appended.
    out.reset();
    out.elementOffset = 0;
    out.buf.append(elementName);
    // The name length is taken as the whole buffer length, which equals the name's length only
    // when reset leaves the buffer empty; for elementName "Style" that is 5.
    out.elementLength = out.buf.length();

    // determine prefix namespace name
    out.elementNamespace = namespace;
    // Elements in the default namespace get no prefix; any other namespace is mapped through nmap,
    // and the prefix text is stored right after the name.
    if (out.elementNamespace == out.defaultNamespace)
      out.prefixLength = 0;
    else {
      String pfx = out.mapNamespace(out.elementNamespace,nmap);
      // Worked case: with "Style" in an emptied buffer and a mapped prefix "x", prefixOffset is 5,
      // the buffer becomes "Stylex", and prefixLength is 1.
      out.prefixOffset = out.buf.length();
      out.buf.append(pfx);
      out.prefixLength = out.buf.length() - out.prefixOffset;
    }

    // Attributes go into the same buffer after the name and prefix, so their offsets start past
    // the prefix text.
    writeAttributes(c,nmap,out);
  }

  // Leaves the cursor untouched; nothing in this class calls it or depends on it.
  @Override
  public void setVariables(XmlCursor c)
    throws IOException
  {
  }

  // Cursor stored by sendEvent and read later by unbind and resolveRef; sendEndEvent does not
  // update it, and clone sets it to null in the copy.
  public XmlCursor context;
  private boolean checked = false;

  // Reports the start of the current element to a handler and keeps the cursor for later calls.
  @Override
  public final void sendEvent(XmlCursor c)
    throws IOException
  {
      // Stored first so that unbind and resolveRef can reach this cursor after the call returns.
      context = c;

      //
      // get event handler for this schema.. if there isn't one
      // then pass the event off to the generic handler.
      //
      ParseState context = c.levels[c.elementLevel];
      // From here on the local ParseState named context hides the field; the field was already set
      // above, so only the parse level is read below.
      ElementEventListener h = c.getEventHandler(XmlNamespace.ms_2008_mac_excel_main);

      // check if exists
      if (h != null) {
          // The cast requires any handler registered for this namespace to be an
          // ExcelMainEventHandler; any other type throws ClassCastException.
          ExcelMainEventHandler ch = (ExcelMainEventHandler)h;
          // The handler gets the element id, the parsed element and this object, so it has direct
          // access to the public attribute fields.
          ch.startHyperlink(context.elementId, context.element,this);
          // Recorded on the parse level; sendEndEvent does not read it and looks the handler up
          // again.
          context.namespaceHandler = h;
      }
      else {
          //
          // send the event to the handler
          //
          c.eventHandler.startElement(context.element);
      }

  }

  // Ends the element that sendEvent opened. It picks the handler with the same namespace lookup,
  // so the start and end go to the same kind of handler as long as the registration does not
  // change between the two calls.
  @Override
  public final void sendEndEvent(XmlCursor c)
    throws IOException
  {
      //
      // get event handler for this schema.. if there isn't one
      // then pass the event off to the generic handler.
      //
      ParseState context = c.levels[c.elementLevel];
      ElementEventListener h = c.getEventHandler(XmlNamespace.ms_2008_mac_excel_main);

      // check if exists
      if (h != null) {
          ExcelMainEventHandler ch = (ExcelMainEventHandler)h;
          // Only the id and element are passed here, unlike the start call, which also passes this
          // object.
          ch.endHyperlink(context.elementId, context.element);
      }
      else {
          // With no namespace handler, the generic handler gets the endElement matching the
          // startElement sent earlier.
          c.eventHandler.endElement(context.element);
      }
  }

    // Appends all thirty attribute fields to out in a fixed order, each as its value text followed
    // by its name text in out.buf, and records offsets and lengths in reused AttributeInfo slots.
    // The c and nmap arguments are not read. out.attributes must have at least thirty entries, and
    // a null field still produces an attribute with an empty value.
    public final void writeAttributes(TransformLookup c, NamespaceResolver nmap, ElementInfo out)
            throws IOException
    {
        // Marks the output element as changed before anything is appended; this flag belongs to
        // out, not to this object.
        out.modified = true;
        Object parent = null;
        ElementInfo.AttributeInfo attr;
        StringBuffer mark0;

        // reset number of attributes written
        out.attributeCount = 0;

        // Fill
        if (out.attributes[out.attributeCount] == null)
            out.attributes[out.attributeCount] = out.newAttribute();
        // Slot 0. The slot checked above is created with newAttribute only when it is null and
        // reused afterwards, so each of its fields is overwritten below.
        attr = out.attributes[out.attributeCount++];
        attr.kind = 0;
        mark0 = out.buf;
        // Worked case: if out.buf has length 10 and fill is "3", valueOffset is 10, valueLength 1,
        // nameOffset 11, nameLength 4, and the buffer ends at 15.
        attr.valueOffset = mark0.length();
        if (fill != null)
            mark0.append(fill);
        // A null field appends nothing, so valueLength is 0 and the value is empty while the name
        // is still written.
        attr.valueLength = mark0.length() - attr.valueOffset;
        // The name follows the value directly, so nameOffset always equals valueOffset plus
        // valueLength.
        attr.nameOffset = mark0.length();
        mark0.append("Fill");
        attr.nameLength = mark0.length() - attr.nameOffset;
        // Every attribute is written unprefixed and tagged with unknownNamespace, whatever
        // namespace the element itself uses.
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

        // NewBorder
        if (out.attributes[out.attributeCount] == null)
            out.attributes[out.attributeCount] = out.newAttribute();
        // Slot 1. Continuing the example above with newBorder null: valueOffset 15, valueLength 0,
        // nameOffset 15, nameLength 9, buffer length 24.
        attr = out.attributes[out.attributeCount++];
        attr.kind = 0;
        mark0 = out.buf;
        attr.valueOffset = mark0.length();
        if (newBorder != null)
            mark0.append(newBorder);
        attr.valueLength = mark0.length() - attr.valueOffset;
        attr.nameOffset = mark0.length();
        mark0.append("NewBorder");
        attr.nameLength = mark0.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

        // InfoFlags
        if (out.attributes[out.attributeCount] == null)
            out.attributes[out.attributeCount] = out.newAttribute();
        // Slot 2. Each block reads out.buf into mark0 again and takes its offsets from the current
        // length, so the blocks must run in this order, and removing one shifts the slot index of
        // every later attribute.
        attr = out.attributes[out.attributeCount++];
        attr.kind = 0;
        mark0 = out.buf;
        attr.valueOffset = mark0.length();
        if (infoFlags != null)
            mark0.append(infoFlags);
        attr.valueLength = mark0.length() - attr.valueOffset;
        attr.nameOffset = mark0.length();
        mark0.append("InfoFlags");
        attr.nameLength = mark0.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

        // Align
        if (out.attributes[out.attributeCount] == null)
            out.attributes[out.attributeCount] = out.newAttribute();
        // Slot 3, align.
        attr = out.attributes[out.attributeCount++];
        attr.kind = 0;
        mark0 = out.buf;
        attr.valueOffset = mark0.length();
        if (align != null)
            mark0.append(align);
        attr.valueLength = mark0.length() - attr.valueOffset;
        attr.nameOffset = mark0.length();
        mark0.append("Align");
        attr.nameLength = mark0.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

        // Indent
        if (out.attributes[out.attributeCount] == null)
            out.attributes[out.attributeCount] = out.newAttribute();
        // Slot 4, indent.
        attr = out.attributes[out.attributeCount++];
        attr.kind = 0;
        mark0 = out.buf;
        attr.valueOffset = mark0.length();
        if (indent != null)
            mark0.append(indent);
        attr.valueLength = mark0.length() - attr.valueOffset;
        attr.nameOffset = mark0.length();
        mark0.append("Indent");
        attr.nameLength = mark0.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

        // Ninch
        if (out.attributes[out.attributeCount] == null)
            out.attributes[out.attributeCount] = out.newAttribute();
        // Slot 5, ninch.
        attr = out.attributes[out.attributeCount++];
        attr.kind = 0;
        mark0 = out.buf;
        attr.valueOffset = mark0.length();
        if (ninch != null)
            mark0.append(ninch);
        attr.valueLength = mark0.length() - attr.valueOffset;
        attr.nameOffset = mark0.length();
        mark0.append("Ninch");
        attr.nameLength = mark0.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

        // Border1
        if (out.attributes[out.attributeCount] == null)
            out.attributes[out.attributeCount] = out.newAttribute();
        // Slots 6 and 7 hold border1 and border2.
        attr = out.attributes[out.attributeCount++];
        attr.kind = 0;
        mark0 = out.buf;
        attr.valueOffset = mark0.length();
        if (border1 != null)
            mark0.append(border1);
        attr.valueLength = mark0.length() - attr.valueOffset;
        attr.nameOffset = mark0.length();
        mark0.append("Border1");
        attr.nameLength = mark0.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

        // Border2
        if (out.attributes[out.attributeCount] == null)
            out.attributes[out.attributeCount] = out.newAttribute();
        attr = out.attributes[out.attributeCount++];
        attr.kind = 0;
        mark0 = out.buf;
        attr.valueOffset = mark0.length();
        if (border2 != null)
            mark0.append(border2);
        attr.valueLength = mark0.length() - attr.valueOffset;
        attr.nameOffset = mark0.length();
        mark0.append("Border2");
        attr.nameLength = mark0.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

        // Pattern1
        if (out.attributes[out.attributeCount] == null)
            out.attributes[out.attributeCount] = out.newAttribute();
        // Slots 8 and 9 hold pattern1 and pattern2.
        attr = out.attributes[out.attributeCount++];
        attr.kind = 0;
        mark0 = out.buf;
        attr.valueOffset = mark0.length();
        if (pattern1 != null)
            mark0.append(pattern1);
        attr.valueLength = mark0.length() - attr.valueOffset;
        attr.nameOffset = mark0.length();
        mark0.append("Pattern1");
        attr.nameLength = mark0.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

        // Pattern2
        if (out.attributes[out.attributeCount] == null)
            out.attributes[out.attributeCount] = out.newAttribute();
        attr = out.attributes[out.attributeCount++];
        attr.kind = 0;
        mark0 = out.buf;
        attr.valueOffset = mark0.length();
        if (pattern2 != null)
            mark0.append(pattern2);
        attr.valueLength = mark0.length() - attr.valueOffset;
        attr.nameOffset = mark0.length();
        mark0.append("Pattern2");
        attr.nameLength = mark0.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

        // Protection
        if (out.attributes[out.attributeCount] == null)
            out.attributes[out.attributeCount] = out.newAttribute();
        // Slot 10, protection.
        attr = out.attributes[out.attributeCount++];
        attr.kind = 0;
        mark0 = out.buf;
        attr.valueOffset = mark0.length();
        if (protection != null)
            mark0.append(protection);
        attr.valueLength = mark0.length() - attr.valueOffset;
        attr.nameOffset = mark0.length();
        mark0.append("Protection");
        attr.nameLength = mark0.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

        // FmtIndex
        if (out.attributes[out.attributeCount] == null)
            out.attributes[out.attributeCount] = out.newAttribute();
        // Slot 11; the fmtIndex string is written as given, with no parsing or range check.
        attr = out.attributes[out.attributeCount++];
        attr.kind = 0;
        mark0 = out.buf;
        attr.valueOffset = mark0.length();
        if (fmtIndex != null)
            mark0.append(fmtIndex);
        attr.valueLength = mark0.length() - attr.valueOffset;
        attr.nameOffset = mark0.length();
        mark0.append("FmtIndex");
        attr.nameLength = mark0.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

        // FontName
        if (out.attributes[out.attributeCount] == null)
            out.attributes[out.attributeCount] = out.newAttribute();
        // Slot 12; fontName is appended exactly as stored, and this method applies no escaping or
        // trimming to any value.
        attr = out.attributes[out.attributeCount++];
        attr.kind = 0;
        mark0 = out.buf;
        attr.valueOffset = mark0.length();
        if (fontName != null)
            mark0.append(fontName);
        attr.valueLength = mark0.length() - attr.valueOffset;
        attr.nameOffset = mark0.length();
        mark0.append("FontName");
        attr.nameLength = mark0.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

        // Height
        if (out.attributes[out.attributeCount] == null)
            out.attributes[out.attributeCount] = out.newAttribute();
        // Slot 13, height, again copied as text.
        attr = out.attributes[out.attributeCount++];
        attr.kind = 0;
        mark0 = out.buf;
        attr.valueOffset = mark0.length();
        if (height != null)
            mark0.append(height);
        attr.valueLength = mark0.length() - attr.valueOffset;
        attr.nameOffset = mark0.length();
        mark0.append("Height");
        attr.nameLength = mark0.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

        // Ts
        if (out.attributes[out.attributeCount] == null)
            out.attributes[out.attributeCount] = out.newAttribute();
        // Slots 14 to 17 hold ts, bls, sss and uls, in that order.
        attr = out.attributes[out.attributeCount++];
        attr.kind = 0;
        mark0 = out.buf;
        attr.valueOffset = mark0.length();
        if (ts != null)
            mark0.append(ts);
        attr.valueLength = mark0.length() - attr.valueOffset;
        attr.nameOffset = mark0.length();
        mark0.append("Ts");
        attr.nameLength = mark0.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

        // Bls
        if (out.attributes[out.attributeCount] == null)
            out.attributes[out.attributeCount] = out.newAttribute();
        attr = out.attributes[out.attributeCount++];
        attr.kind = 0;
        mark0 = out.buf;
        attr.valueOffset = mark0.length();
        if (bls != null)
            mark0.append(bls);
        attr.valueLength = mark0.length() - attr.valueOffset;
        attr.nameOffset = mark0.length();
        mark0.append("Bls");
        attr.nameLength = mark0.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

        // Sss
        if (out.attributes[out.attributeCount] == null)
            out.attributes[out.attributeCount] = out.newAttribute();
        attr = out.attributes[out.attributeCount++];
        attr.kind = 0;
        mark0 = out.buf;
        attr.valueOffset = mark0.length();
        if (sss != null)
            mark0.append(sss);
        attr.valueLength = mark0.length() - attr.valueOffset;
        attr.nameOffset = mark0.length();
        mark0.append("Sss");
        attr.nameLength = mark0.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

        // Uls
        if (out.attributes[out.attributeCount] == null)
            out.attributes[out.attributeCount] = out.newAttribute();
        attr = out.attributes[out.attributeCount++];
        attr.kind = 0;
        mark0 = out.buf;
        attr.valueOffset = mark0.length();
        if (uls != null)
            mark0.append(uls);
        attr.valueLength = mark0.length() - attr.valueOffset;
        attr.nameOffset = mark0.length();
        mark0.append("Uls");
        attr.nameLength = mark0.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

        // Family
        if (out.attributes[out.attributeCount] == null)
            out.attributes[out.attributeCount] = out.newAttribute();
        // Slot 18, family.
        attr = out.attributes[out.attributeCount++];
        attr.kind = 0;
        mark0 = out.buf;
        attr.valueOffset = mark0.length();
        if (family != null)
            mark0.append(family);
        attr.valueLength = mark0.length() - attr.valueOffset;
        attr.nameOffset = mark0.length();
        mark0.append("Family");
        attr.nameLength = mark0.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

        // CharSet
        if (out.attributes[out.attributeCount] == null)
            out.attributes[out.attributeCount] = out.newAttribute();
        // Slot 19, charSet.
        attr = out.attributes[out.attributeCount++];
        attr.kind = 0;
        mark0 = out.buf;
        attr.valueOffset = mark0.length();
        if (charSet != null)
            mark0.append(charSet);
        attr.valueLength = mark0.length() - attr.valueOffset;
        attr.nameOffset = mark0.length();
        mark0.append("CharSet");
        attr.nameLength = mark0.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

        // Foreground
        if (out.attributes[out.attributeCount] == null)
            out.attributes[out.attributeCount] = out.newAttribute();
        // Slot 20, foreground.
        attr = out.attributes[out.attributeCount++];
        attr.kind = 0;
        mark0 = out.buf;
        attr.valueOffset = mark0.length();
        if (foreground != null)
            mark0.append(foreground);
        attr.valueLength = mark0.length() - attr.valueOffset;
        attr.nameOffset = mark0.length();
        mark0.append("Foreground");
        attr.nameLength = mark0.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

        // FontGrp
        if (out.attributes[out.attributeCount] == null)
            out.attributes[out.attributeCount] = out.newAttribute();
        // Slot 21, fontGrp.
        attr = out.attributes[out.attributeCount++];
        attr.kind = 0;
        mark0 = out.buf;
        attr.valueOffset = mark0.length();
        if (fontGrp != null)
            mark0.append(fontGrp);
        attr.valueLength = mark0.length() - attr.valueOffset;
        attr.nameOffset = mark0.length();
        mark0.append("FontGrp");
        attr.nameLength = mark0.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

        // TsNinch
        if (out.attributes[out.attributeCount] == null)
            out.attributes[out.attributeCount] = out.newAttribute();
        // Slots 22 to 26 hold the five fields ending in Ninch, tsNinch first and autoNinch last.
        attr = out.attributes[out.attributeCount++];
        attr.kind = 0;
        mark0 = out.buf;
        attr.valueOffset = mark0.length();
        if (tsNinch != null)
            mark0.append(tsNinch);
        attr.valueLength = mark0.length() - attr.valueOffset;
        attr.nameOffset = mark0.length();
        mark0.append("TsNinch");
        attr.nameLength = mark0.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

        // SssNinch
        if (out.attributes[out.attributeCount] == null)
            out.attributes[out.attributeCount] = out.newAttribute();
        attr = out.attributes[out.attributeCount++];
        attr.kind = 0;
        mark0 = out.buf;
        attr.valueOffset = mark0.length();
        if (sssNinch != null)
            mark0.append(sssNinch);
        attr.valueLength = mark0.length() - attr.valueOffset;
        attr.nameOffset = mark0.length();
        mark0.append("SssNinch");
        attr.nameLength = mark0.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

        // UlsNinch
        if (out.attributes[out.attributeCount] == null)
            out.attributes[out.attributeCount] = out.newAttribute();
        attr = out.attributes[out.attributeCount++];
        attr.kind = 0;
        mark0 = out.buf;
        attr.valueOffset = mark0.length();
        if (ulsNinch != null)
            mark0.append(ulsNinch);
        attr.valueLength = mark0.length() - attr.valueOffset;
        attr.nameOffset = mark0.length();
        mark0.append("UlsNinch");
        attr.nameLength = mark0.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

        // BlsNinch
        if (out.attributes[out.attributeCount] == null)
            out.attributes[out.attributeCount] = out.newAttribute();
        attr = out.attributes[out.attributeCount++];
        attr.kind = 0;
        mark0 = out.buf;
        attr.valueOffset = mark0.length();
        if (blsNinch != null)
            mark0.append(blsNinch);
        attr.valueLength = mark0.length() - attr.valueOffset;
        attr.nameOffset = mark0.length();
        mark0.append("BlsNinch");
        attr.nameLength = mark0.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

        // AutoNinch
        if (out.attributes[out.attributeCount] == null)
            out.attributes[out.attributeCount] = out.newAttribute();
        attr = out.attributes[out.attributeCount++];
        attr.kind = 0;
        mark0 = out.buf;
        attr.valueOffset = mark0.length();
        if (autoNinch != null)
            mark0.append(autoNinch);
        attr.valueLength = mark0.length() - attr.valueOffset;
        attr.nameOffset = mark0.length();
        mark0.append("AutoNinch");
        attr.nameLength = mark0.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

        // Pos
        if (out.attributes[out.attributeCount] == null)
            out.attributes[out.attributeCount] = out.newAttribute();
        // Slot 27, pos.
        attr = out.attributes[out.attributeCount++];
        attr.kind = 0;
        mark0 = out.buf;
        attr.valueOffset = mark0.length();
        if (pos != null)
            mark0.append(pos);
        attr.valueLength = mark0.length() - attr.valueOffset;
        attr.nameOffset = mark0.length();
        mark0.append("Pos");
        attr.nameLength = mark0.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

        // Count
        if (out.attributes[out.attributeCount] == null)
            out.attributes[out.attributeCount] = out.newAttribute();
        // Slot 28; count is one of the stored attribute values and has no link to attributeCount.
        attr = out.attributes[out.attributeCount++];
        attr.kind = 0;
        mark0 = out.buf;
        attr.valueOffset = mark0.length();
        if (count != null)
            mark0.append(count);
        attr.valueLength = mark0.length() - attr.valueOffset;
        attr.nameOffset = mark0.length();
        mark0.append("Count");
        attr.nameLength = mark0.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

        // FontIndex
        if (out.attributes[out.attributeCount] == null)
            out.attributes[out.attributeCount] = out.newAttribute();
        // Slot 29, the last; after this block attributeCount is 30 on every call.
        attr = out.attributes[out.attributeCount++];
        attr.kind = 0;
        mark0 = out.buf;
        attr.valueOffset = mark0.length();
        if (fontIndex != null)
            mark0.append(fontIndex);
        attr.valueLength = mark0.length() - attr.valueOffset;
        attr.nameOffset = mark0.length();
        mark0.append("FontIndex");
        attr.nameLength = mark0.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;

    }

  // Makes the cursor stored by sendEvent active and returns false in every case; the c, param and
  // seq arguments are not read.
  @Override
  public boolean resolveRef(XmlCursor c, int param, StreamState seq)
    throws IOException
  {
      boolean refsResolved = false;

      context = context;
      // Calls makeActive on the field cursor, not on c, so sendEvent must already have stored a
      // cursor on this instance.
      context.makeActive();

      return refsResolved;
  }

  // Reads no child elements itself: it may consume the end of the current element, then returns 0
  // in every case.
  @Override
  public final int moveNextChild(XmlCursor c)
    throws IOException
  {
    // Worked case: at elementLevel 3 with a non-empty element at level 2, readElementEnd(false)
    // runs; at level 2, or when that element is empty, nothing is read.
    if (c.levels[c.elementLevel-1].element.elementEmpty == false &&
        c.elementLevel > 2)
       c.readElementEnd(false);
    return 0;
  }

    // Returns a shallow copy: the attribute strings, flags and transform are shared with the
    // original, while context is cleared, so the copy needs its own sendEvent before unbind or
    // resolveRef.
    @Override
    public final Object clone()
    {
        try {
            CellFormatAttributes copy = (CellFormatAttributes)super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            // Since the class implements Cloneable, Object.clone does not throw here, so this
            // branch is not reached.
            throw new Error("Can't happen???");
        }
    }


    // Attribute values that writeAttributes writes in declaration order, each under the same name
    // with a capital first letter; null means an empty value, not a missing attribute.
    public String fill;
    public String newBorder;
    public String infoFlags;
    public String align;
    public String indent;
    public String ninch;
    public String border1;
    public String border2;
    public String pattern1;
    public String pattern2;
    public String protection;
    public String fmtIndex;
    public String fontName;
    public String height;
    public String ts;
    public String bls;
    public String sss;
    public String uls;
    public String family;
    public String charSet;
    public String foreground;
    public String fontGrp;
    public String tsNinch;
    public String sssNinch;
    public String ulsNinch;
    public String blsNinch;
    public String autoNinch;
    // pos and count are stored as text like every other field and copied unchanged into slots 27
    // and 28.
    public String pos;
    public String count;
    // fontIndex is the last value written, in slot 29.
    public String fontIndex;

}
