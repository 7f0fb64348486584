/*
 * Holds the attribute values of one KPI element as public fields and turns them back into
 * attribute entries on an ElementInfo. sendEvent binds the cursor into context and passes the
 * object to the spreadsheet event handler when one is registered. Once dirty is set, unbind
 * rewrites the cursor's current element from the fields. write builds a fresh element from a tag
 * name and an optional prefix, then uses the same writeAttributes, so that method alone decides
 * which attributes appear and in what order.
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

public final class Kpi implements Cloneable, CursorState {
  final MsooxSpreadsheetTransform transform;

  /**
   * unbind rewrites the element only while this is true, and clears it first; readData also resets
   * it to false.
   */
  public boolean dirty;
  @Override
  public boolean isModified() { return modified; }
  /**
   * Reported through isModified; nothing in this class sets it, unlike element.modified, which
   * writeAttributes sets.
   */
  public boolean modified;
  private boolean active = false;
  /**
   * Written as the uniqueName attribute on every writeAttributes call, with no has flag; a null
   * value gives a zero-length value span.
   */
  public String uniqueName;
  public String caption;
  /**
   * Each has flag gates its paired value: when false the attribute is left out whatever the value
   * field holds, so setting a value alone does not make it appear.
   */
  public boolean hasCaption;
  public String displayFolder;
  public boolean hasDisplayFolder;
  public String measureGroup;
  public boolean hasMeasureGroup;
  public String parent;
  public boolean hasParent;
  /**
   * Always written, like uniqueName; null gives an empty value rather than dropping the attribute.
   */
  public String value;
  public String goal;
  public boolean hasGoal;
  public String status;
  public boolean hasStatus;
  public String trend;
  public boolean hasTrend;
  public String weight;
  public boolean hasWeight;
  public String time;
  public boolean hasTime;
  /**
   * Cursor bound by sendEvent; unbind and resolveRef reach the element through it, so both need
   * sendEvent to have run first. clone clears it.
   */
  public XmlCursor context;

  /**
   * None of Kpi's methods read transform, so both constructors behave the same for this class.
   */
  public Kpi(MsooxSpreadsheetTransform transform) { this.transform = transform; }
  public Kpi() { this.transform = null; }

  /**
   * Reads nothing from the cursor; it only clears dirty, so the fields keep whatever values were
   * assigned before.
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
    // element and outel both come from the cursor's current level, so the rewrite hits whatever
    // element the cursor is on now. dirty is cleared before writing, so if the rewrite throws, a
    // later unbind does not try again.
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
    // elementOffset is 0 and elementLength is the whole buffer length after the tag, which matches
    // the tag span only when reset leaves buf empty.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(tagName);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // Namespaces are compared by identity. The default namespace stores no prefix; any other
    // appends the mapped prefix right after the tag. Example: tag "kpi" and prefix "x" give
    // element span 0..3 and prefix span 3..4.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      int prefixPos = element.buf.length();
      element.prefixOffset = prefixPos;
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    // Attribute text follows the tag and prefix in the same buffer.
    writeAttributes(lookup, resolver, element);
  }

  /**
   * Rebuilds the attribute list from the fields in fixed order: uniqueName, caption,
   * displayFolder, measureGroup, parent, value, goal, status, trend, weight, time. Each appends
   * its value text, then its name, to element.buf and records both as offset/length spans with no
   * prefix and the unknown namespace. Example: buf length 20 and uniqueName "Sales" give value
   * span 20..25 and name span 25..35. The attributes array must hold up to eleven entries.
   */
  public final void writeAttributes(TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, ElementInfo element)
    throws IOException
  {
    ElementInfo.AttributeInfo attr;
    // Marks the ElementInfo itself as changed, separate from this object's modified field.
    element.modified = true;
    element.attributeCount = 0;
    // Attribute 1 uniqueName
    {
      // Slots may still hold AttributeInfo objects from an earlier write; they are reused, and
      // every field set below overwrites the stale data.
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      ++element.attributeCount;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      int attroutput = buf.length();
      attr.valueOffset = attroutput;
          if (uniqueName != null) buf.append(uniqueName);
      attr.valueLength = buf.length() - attr.valueOffset;
      int nspos = buf.length();
      attr.nameOffset = nspos;
      // The name goes after the value, so nameOffset always lies past the value span.
      buf.append("uniqueName");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // Attribute 2 caption
    if (hasCaption) {
      // Optional attributes repeat these steps inside their flag. A skipped attribute takes no
      // slot, so later ones shift down: with caption off, displayFolder takes slot 1.
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      ++element.attributeCount;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      int attroutput = buf.length();
      attr.valueOffset = attroutput;
          if (caption != null) buf.append(caption);
      attr.valueLength = buf.length() - attr.valueOffset;
      int nspos = buf.length();
      attr.nameOffset = nspos;
      buf.append("caption");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // Attribute 3 displayFolder
    if (hasDisplayFolder) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      ++element.attributeCount;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      int attroutput = buf.length();
      attr.valueOffset = attroutput;
          if (displayFolder != null) buf.append(displayFolder);
      attr.valueLength = buf.length() - attr.valueOffset;
      int nspos = buf.length();
      attr.nameOffset = nspos;
      buf.append("displayFolder");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // Attribute 4 measureGroup
    if (hasMeasureGroup) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      ++element.attributeCount;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      int attroutput = buf.length();
      attr.valueOffset = attroutput;
          if (measureGroup != null) buf.append(measureGroup);
      attr.valueLength = buf.length() - attr.valueOffset;
      int nspos = buf.length();
      attr.nameOffset = nspos;
      buf.append("measureGroup");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // Attribute 5 parent
    if (hasParent) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      ++element.attributeCount;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      int attroutput = buf.length();
      attr.valueOffset = attroutput;
          if (parent != null) buf.append(parent);
      attr.valueLength = buf.length() - attr.valueOffset;
      int nspos = buf.length();
      attr.nameOffset = nspos;
      buf.append("parent");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // Attribute 6 value
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      ++element.attributeCount;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      int attroutput = buf.length();
      attr.valueOffset = attroutput;
          // value is required and written even when null, like uniqueName.
          if (value != null) buf.append(value);
      attr.valueLength = buf.length() - attr.valueOffset;
      int nspos = buf.length();
      attr.nameOffset = nspos;
      buf.append("value");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // Attribute 7 goal
    if (hasGoal) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      ++element.attributeCount;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      int attroutput = buf.length();
      attr.valueOffset = attroutput;
          if (goal != null) buf.append(goal);
      attr.valueLength = buf.length() - attr.valueOffset;
      int nspos = buf.length();
      attr.nameOffset = nspos;
      buf.append("goal");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // Attribute 8 status
    if (hasStatus) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      ++element.attributeCount;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      int attroutput = buf.length();
      attr.valueOffset = attroutput;
          if (status != null) buf.append(status);
      attr.valueLength = buf.length() - attr.valueOffset;
      int nspos = buf.length();
      attr.nameOffset = nspos;
      buf.append("status");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // Attribute 9 trend
    if (hasTrend) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      ++element.attributeCount;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      int attroutput = buf.length();
      attr.valueOffset = attroutput;
          if (trend != null) buf.append(trend);
      attr.valueLength = buf.length() - attr.valueOffset;
      int nspos = buf.length();
      attr.nameOffset = nspos;
      buf.append("trend");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // Attribute 10 weight
    if (hasWeight) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      ++element.attributeCount;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      int attroutput = buf.length();
      attr.valueOffset = attroutput;
          if (weight != null) buf.append(weight);
      attr.valueLength = buf.length() - attr.valueOffset;
      int nspos = buf.length();
      attr.nameOffset = nspos;
      buf.append("weight");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // Attribute 11 time
    if (hasTime) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      ++element.attributeCount;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      int attroutput = buf.length();
      attr.valueOffset = attroutput;
          // time comes last, so with every flag set attributeCount ends at 11.
          if (time != null) buf.append(time);
      attr.valueLength = buf.length() - attr.valueOffset;
      int nspos = buf.length();
      attr.nameOffset = nspos;
      buf.append("time");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
  }

  /** Shallow version. */
  @Override
  public final Object clone() {
    try {
      // super.clone copies every field, so the copy shares the same strings, flags and dirty
      // state; only context is cleared, leaving the copy unbound until its own sendEvent.
      Kpi copy = (Kpi) super.clone();
      copy.context = null;
      return copy;
    } catch (CloneNotSupportedException e) {
      // Kpi implements Cloneable, so super.clone does not throw here; the Error only satisfies the
      // checked exception.
      throw new Error("Can't happen???");
    }
  }

  /**
   * No variables are set for this element.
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
    // A registered handler must be a SpreadsheetEventHandler because of the cast. It receives this
    // object with the element id and is then stored on the parse level. With no handler, the
    // element goes to the cursor's generic startElement.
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
    // The handler is looked up again rather than read from ps.namespaceHandler, so the end event
    // goes to whatever is registered now.
    ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler != null) {
      ((SpreadsheetEventHandler) handler).endKpi(ps.elementId, ps.element);
    } else {
      context.eventHandler.endElement(ps.element);
    }
  }

  /**
   * Ignores its arguments, re-activates the cursor bound by sendEvent and always returns false; it
   * needs a bound context, which a fresh clone lacks.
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
   * Returns 0 on both paths. It checks the parent level (elementLevel-1): when that element is not
   * empty and the cursor is below level 2, it calls readElementEnd(false) first.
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
