/*
 * Holds one element's attribute values and writes them into an element's buffer. spid and grpId
 * are written every time; each of the seven optional attributes is written only when its has flag
 * is true. sendEvent stores the cursor and routes the start to the presentation listener, recorded
 * as the level's namespace handler, or to the cursor's generic handler. unbind later uses that
 * cursor to rewrite the attributes after protecting the buffer. write builds a whole element from
 * scratch: name, then prefix, then attributes. moveNextChild accepts one optional child of kind
 * 2245 and then waits for the element's end.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class ShapeIdAttributes implements Cloneable, CursorState {
  /**
   * Provides the stTLParaBuildType mapper and the child descriptor used below; the no-argument
   * constructor leaves it null.
   */
  final MsooxPresentationTransform transform;

  public boolean bound;

  public boolean modified;

  private boolean initialized = false;

  /*
   * Required attribute
   */
  public String spid;

  /*
   * Required attribute
   */
  public long grpId;

  /*
   * Optional attribute
   */
  public boolean uiExpand;
  /*
   * Optional attribute
   */
  public boolean hasUiExpand;

  /*
   * Optional attribute
   */
  public int build;
  /*
   * Optional attribute
   */
  public boolean hasBuild;

  /*
   * Optional attribute
   */
  public long bldLvl;
  /*
   * Optional attribute
   */
  public boolean hasBldLvl;

  /*
   * Optional attribute
   */
  public boolean animBg;
  /*
   * Optional attribute
   */
  public boolean hasAnimBg;

  /*
   * Optional attribute
   */
  public boolean autoUpdateAnimBg;
  /*
   * Optional attribute
   */
  public boolean hasAutoUpdateAnimBg;

  /*
   * Optional attribute
   */
  public boolean rev;
  /*
   * Optional attribute
   */
  public boolean hasRev;

  /*
   * Optional attribute
   */
  public String advAuto;
  /*
   * Optional attribute
   */
  public boolean hasAdvAuto;

  /**
   * Set by sendEvent and cleared in clones; unbind reads the current level through it.
   */
  public XmlCursor context;

  public ShapeIdAttributes(final MsooxPresentationTransform transform) {
    this.transform = transform;
  }

  public ShapeIdAttributes() {
    this.transform = null;
  }

  @Override
  public final void readData(final XmlCursor context) throws IOException {
    // Only bound is cleared; the attribute fields keep their values until they are assigned again.
    this.bound = false;
  }

  @Override
  public boolean isModified() {
    return this.modified;
  }

  @Override
  public final void unbind() throws IOException {
    // Nothing is written unless bound is set, and the flag is cleared first, so a second call
    // returns at once.
    if (!this.bound) { return; }
    this.bound = false;

    final XmlCursor context = this.context;
    final ElementInfo element = context.levels[context.elementLevel].element;

    final ElementInfo attached = context.levels[context.elementLevel].element;

    // The buffer is protected before writeAttributes appends values and names to it.
    context.protectBuffer(element.buf);

    this.writeAttributes(context, attached, element);

  }

  @Override
  public final void write(final TransformLookup transform,
      final NamespaceResolver resolver, final XmlNamespace namespace,
      final String name, final ElementInfo element) throws IOException {
    element.reset();

    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();

    element.elementNamespace = namespace;
    // Identity comparison decides whether a prefix is needed; if one is, it is appended right
    // after the name.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      final String prefix =
          element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    this.writeAttributes(transform, resolver, element);

  }

  /**
   * Attributes are rebuilt from slot 0 in a fixed order: spid, grpId, uiExpand, build, bldLvl,
   * animBg, autoUpdateAnimBg, rev, advAuto. For each one the value text is appended first and the
   * name right after it, and their offsets and lengths are recorded on the slot.
   * element.attributes needs room for nine slots when every has flag is set.
   */
  public final void writeAttributes(final TransformLookup transform,
      final NamespaceResolver resolver, final ElementInfo element)
      throws IOException {
    element.modified = true;

    StringBuffer buf = element.buf;
    int valueLength;
    ElementInfo.AttributeInfo attribute;

    // Restarting the count at 0 overwrites the old slots instead of adding to them. Earlier buffer
    // text is not removed here; new text is appended after it.
    element.attributeCount = 0;
    {
      {
        // A missing slot is created once by newAttribute and reused on later writes.
        if (element.attributes[element.attributeCount] == null) {
          element.attributes[element.attributeCount] = element.newAttribute();
        }

        attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;
        buf = element.buf;
        // For example, with 6 characters in buf and spid "12", valueOffset is 6 and valueLength 2,
        // then nameOffset is 8 and nameLength 4 for "spid".
        attribute.valueOffset = buf.length();
        // A null spid still produces the attribute, with an empty value.
        if (this.spid != null) {
          buf.append(this.spid);
        }
        valueLength = buf.length() - attribute.valueOffset;
        attribute.valueLength = valueLength;

        final String attributeName = "spid";

        attribute.nameOffset = buf.length();
        buf.append(attributeName);

        valueLength = buf.length() - attribute.nameOffset;
        attribute.nameLength = valueLength;

        // Every attribute here is written unprefixed and in unknownNamespace.
        attribute.prefixLength = 0;

        attribute.namespace = XmlNamespace.unknownNamespace;

      }
    }

    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }

      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;
      buf = element.buf;
      attribute.valueOffset = buf.length();
      {
        // The long is appended in decimal; grpId 0 gives the one-character value "0".
        buf.append(this.grpId);
      }
      valueLength = buf.length() - attribute.valueOffset;
      attribute.valueLength = valueLength;

      final String attributeName = "grpId";

      attribute.nameOffset = buf.length();
      buf.append(attributeName);

      valueLength = buf.length() - attribute.nameOffset;
      attribute.nameLength = valueLength;

      attribute.prefixLength = 0;

      attribute.namespace = XmlNamespace.unknownNamespace;

    }
    // An optional attribute appears only when its has flag is set; otherwise its value field is
    // ignored.
    if (this.hasUiExpand) {
      {
        if (element.attributes[element.attributeCount] == null) {
          element.attributes[element.attributeCount] = element.newAttribute();
        }

        attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;
        buf = element.buf;
        attribute.valueOffset = buf.length();
        {
          // A boolean is appended as true or false, so valueLength is 4 or 5.
          buf.append(this.uiExpand);
        }
        valueLength = buf.length() - attribute.valueOffset;
        attribute.valueLength = valueLength;

        final String attributeName = "uiExpand";

        attribute.nameOffset = buf.length();
        buf.append(attributeName);

        valueLength = buf.length() - attribute.nameOffset;
        attribute.nameLength = valueLength;

        attribute.prefixLength = 0;

        attribute.namespace = XmlNamespace.unknownNamespace;

      }
    }

    if (this.hasBuild) {
      {
        if (element.attributes[element.attributeCount] == null) {
          element.attributes[element.attributeCount] = element.newAttribute();
        }

        attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;
        buf = element.buf;
        attribute.valueOffset = buf.length();
        {
          // build holds an enumeration index, which the stTLParaBuildType mapper turns into text.
          this.transform.stTLParaBuildType.unmapEnumeration(buf, this.build);
        }
        valueLength = buf.length() - attribute.valueOffset;
        attribute.valueLength = valueLength;

        final String attributeName = "build";

        attribute.nameOffset = buf.length();
        buf.append(attributeName);

        valueLength = buf.length() - attribute.nameOffset;
        attribute.nameLength = valueLength;

        attribute.prefixLength = 0;

        attribute.namespace = XmlNamespace.unknownNamespace;

      }
    }

    if (this.hasBldLvl) {
      {
        if (element.attributes[element.attributeCount] == null) {
          element.attributes[element.attributeCount] = element.newAttribute();
        }

        attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;
        buf = element.buf;
        attribute.valueOffset = buf.length();
        {
          // bldLvl is a long and, like grpId, is written in decimal.
          buf.append(this.bldLvl);
        }
        valueLength = buf.length() - attribute.valueOffset;
        attribute.valueLength = valueLength;

        final String attributeName = "bldLvl";

        attribute.nameOffset = buf.length();
        buf.append(attributeName);

        valueLength = buf.length() - attribute.nameOffset;
        attribute.nameLength = valueLength;

        attribute.prefixLength = 0;

        attribute.namespace = XmlNamespace.unknownNamespace;

      }
    }

    if (this.hasAnimBg) {
      {
        if (element.attributes[element.attributeCount] == null) {
          element.attributes[element.attributeCount] = element.newAttribute();
        }

        attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;
        buf = element.buf;
        attribute.valueOffset = buf.length();
        {
          // Written as true or false, like uiExpand.
          buf.append(this.animBg);
        }
        valueLength = buf.length() - attribute.valueOffset;
        attribute.valueLength = valueLength;

        final String attributeName = "animBg";

        attribute.nameOffset = buf.length();
        buf.append(attributeName);

        valueLength = buf.length() - attribute.nameOffset;
        attribute.nameLength = valueLength;

        attribute.prefixLength = 0;

        attribute.namespace = XmlNamespace.unknownNamespace;

      }
    }

    if (this.hasAutoUpdateAnimBg) {
      {
        if (element.attributes[element.attributeCount] == null) {
          element.attributes[element.attributeCount] = element.newAttribute();
        }

        attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;
        buf = element.buf;
        attribute.valueOffset = buf.length();
        {
          buf.append(this.autoUpdateAnimBg);
        }
        valueLength = buf.length() - attribute.valueOffset;
        attribute.valueLength = valueLength;

        final String attributeName = "autoUpdateAnimBg";

        attribute.nameOffset = buf.length();
        buf.append(attributeName);

        valueLength = buf.length() - attribute.nameOffset;
        attribute.nameLength = valueLength;

        attribute.prefixLength = 0;

        attribute.namespace = XmlNamespace.unknownNamespace;

      }
    }

    if (this.hasRev) {
      {
        if (element.attributes[element.attributeCount] == null) {
          element.attributes[element.attributeCount] = element.newAttribute();
        }

        attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;
        buf = element.buf;
        attribute.valueOffset = buf.length();
        {
          // Written as true or false, like uiExpand.
          buf.append(this.rev);
        }
        valueLength = buf.length() - attribute.valueOffset;
        attribute.valueLength = valueLength;

        final String attributeName = "rev";

        attribute.nameOffset = buf.length();
        buf.append(attributeName);

        valueLength = buf.length() - attribute.nameOffset;
        attribute.nameLength = valueLength;

        attribute.prefixLength = 0;

        attribute.namespace = XmlNamespace.unknownNamespace;

      }
    }

    if (this.hasAdvAuto) {
      {
        if (element.attributes[element.attributeCount] == null) {
          element.attributes[element.attributeCount] = element.newAttribute();
        }

        attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;
        buf = element.buf;
        attribute.valueOffset = buf.length();
        // When hasAdvAuto is set but advAuto is null, the attribute is still written with an empty
        // value.
        if (this.advAuto != null) {
          buf.append(this.advAuto);
        }
        valueLength = buf.length() - attribute.valueOffset;
        attribute.valueLength = valueLength;

        final String attributeName = "advAuto";

        attribute.nameOffset = buf.length();
        buf.append(attributeName);

        valueLength = buf.length() - attribute.nameOffset;
        attribute.nameLength = valueLength;

        attribute.prefixLength = 0;

        attribute.namespace = XmlNamespace.unknownNamespace;

      }
    }

  }

  @Override
  public final Object clone() {
    try {
      // Object.clone copies all attribute values shallowly. The copy drops the cursor and needs
      // sendEvent again before unbind.
      final ShapeIdAttributes c = (ShapeIdAttributes)super.clone();
      c.context = null;
      return c;
    } catch(final CloneNotSupportedException e) {
      // Cannot be reached, because the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(final XmlCursor xc) throws IOException {
  }

  @Override
  public final void sendEvent(final XmlCursor context) throws IOException {
    // Stored so that unbind can later find the current level.
    this.context = context;
    final ParseState s = context.levels[context.elementLevel];
    final ElementEventListener listener =
        context.getEventHandler(XmlNamespace.openxml_presentation);
    if (listener != null) {
      ((PresentationHandler)listener).handleBuildParagraphHandler(s.elementId, s.element, this);
      s.namespaceHandler = listener;
    } else {
      context.eventHandler.startElement(s.element);
    }
  }

  @Override
  public final void sendEndEvent(final XmlCursor context) throws IOException {
    final ParseState s = context.levels[context.elementLevel];
    final ElementEventListener listener =
        context.getEventHandler(XmlNamespace.openxml_presentation);
    if (listener != null) {
      ((PresentationHandler)listener).endBuildParagraphHandler(s.elementId, s.element);
    } else {
      context.eventHandler.endElement(s.element);
    }
  }

  @Override
  public boolean resolveRef(final XmlCursor context, final int refId,
      final StreamState refState) throws IOException {
    final XmlCursor oldContext = this.context;
    this.context = oldContext;
    // Activates the cursor stored by sendEvent, not the one passed in; no reference id is
    // recognised, so the result is false.
    this.context.makeActive();
    switch(refId) {
      default:
        return false;
    }
  }

  @Override
  public final int moveNextChild(final XmlCursor context) throws IOException {
    int elementId = -1;
    final ParseState savedElement = context.levels[context.elementLevel];
    final ParseState origElement = context.levels[context.elementLevel - 1];
    // When the element at level elementLevel - 1 is empty there are no children, so 0 is returned
    // at once.
    if (origElement.element.elementEmpty) { return 0; }

    // The three numbers are passed unchanged to every invalidElement call below; a null read ends
    // the children with 0.
    ElementInfo element = context.readElementWithMC(this.transform, false,
        16619, 16620, 16621);

    if (element == null) { return 0; }
    savedElement.inPreorder = false;
    // Each pass either accepts the element, replaces it with the one invalidElement returns, or
    // changes state and re-examines the same element.
    while (elementId < 0) {
      switch(savedElement.elementState) {
        case 0:
          // State 0 accepts only the end and returns 0; any further element goes to
          // invalidElement, and the returned one is tried next.
          if (element == ElementInfo.NOELEMENT) {
            elementId = 0;
          } else {
            element = context.invalidElement(element, 16619,
                16620, 16621);
          }
          continue;
        case 1:
          // Coming from state 1, the recovery state is set to 2 and the index to 0 before the
          // shared checks.
          savedElement.recoveryState = 2;
          savedElement.recoveryIndex = 0;
          break;
        case 2:
        case 3:
          break;
        default:
          // Any unknown state is treated as state 0.
          context.levels[context.elementLevel].elementState = 0;
          continue;
      }
      // When the current element is not kind 2245, the state falls to 0. There the end returns 0,
      // and anything else goes to invalidElement.
      if (element.elementKind != 2245) {
        /* Optional element absent: restore the saved index and finish */
        savedElement.elementIndex = savedElement.saveCount2;
        savedElement.elementState = 0;
        continue;
      }
      if (element == ElementInfo.NOELEMENT) {
        if (context.hasLogger()) {
          context.getLogger().logWarning(
              "The element '" + context.getFullPath() + "' ended invalidly");
        }
        if (context.hasScrubContext()) {
          context.getScrubContext().hasInvalidXML = true;
        }
        savedElement.elementState = 0;
        continue;
      }
      if (element.elementKind != 2245) {
        element = context.invalidElement(element, 16619,
            16620, 16621);
        continue;
      }
      // Only a qualified 2245 is accepted: it is set up with tlTemplateList, and state 0 makes the
      // following call wait only for the end. An unqualified one goes to invalidElement and the
      // loop retries.
      if (element.qualified) {
        savedElement.elementState = 0;
        elementId = context.setupElement(2245,
            this.transform.tlTemplateList);
      } else {
        element = context.invalidElement(element, 16619,
            16620, 16621);
      }
    }
    return elementId;
  }

}
