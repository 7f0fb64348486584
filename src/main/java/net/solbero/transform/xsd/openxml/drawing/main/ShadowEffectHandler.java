/*
 * Handles a shadow-effect element with three optional numeric attributes, each paired with a
 * presence flag, and exactly one color child chosen from six element kinds (2029 to 2034). `write`
 * and `unbind` rebuild the start tag and the attributes in the element's shared buffer from these
 * fields. `moveNextChild` reads children through the cursor. `stateForElement` maps the kind just
 * read to a state, and the matching case checks the element and sets it up with the transform's
 * color type for that kind. `sendEvent` binds the cursor and routes events to a registered
 * DrawingMainHandler or to the generic event handler; `sendEndEvent` does the same for the end.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class ShadowEffectHandler implements Cloneable, CursorState {
  final DrawingMainTransform transform;

  public ShadowEffectHandler(DrawingMainTransform transform_) { this.transform = transform_;}

  public boolean pending, modified;

  private boolean initialized = false;


  /**
   * Each value is written only when its has-flag is set. A false flag omits the attribute whatever
   * the value holds.
   */
  public long blurRad;
  public boolean hasBlurRad;
  public long dist;
  public boolean hasDist;
  public int dir;
  public boolean hasDir;

  public ShadowEffectHandler() {
    this(null);
  }

  public XmlCursor context;
  @Override
  public final void readData(XmlCursor ctx) throws IOException {
    pending = false;
      }
  @Override
  public boolean isModified() {
    return modified;
  }
  @Override
  public final void unbind() throws IOException {
    // Acts only while a rewrite is pending, clearing the flag first. It writes attributes into the
    // element's buffer using the cursor saved by `sendEvent`.
    if (!pending) return;
    pending = false;
    XmlCursor ctx = context;
    ElementInfo current = ctx.levels[ctx.elementLevel].element;
    ElementInfo resolver = current;
    ElementInfo element = ctx.levels[ctx.elementLevel].element;

    ctx.protectBuffer(current.buf);

    // attributes writer
    writeAttributes(ctx, resolver,element);

  }

  @Override
  public final void write(TransformLookup lookup, NamespaceResolver rsv, XmlNamespace ns, String localname, ElementInfo info) throws IOException {
    // The name starts at offset 0 after the reset, and a prefix, when needed, is appended after
    // it. A 9-character local name outside the default namespace gives elementLength 9 and
    // prefixOffset 9.
    info.reset();

    // start tag writer
    info.elementOffset = 0;
    info.buf.append(localname);
    info.elementLength = info.buf.length();
    info.elementNamespace  = ns;
    if (info.elementNamespace == info.defaultNamespace) {
      info.prefixLength = 0;
    } else {
      String nsprefix = info.mapNamespace(info.elementNamespace, rsv);
      info.prefixOffset = info.buf.length();
      info.buf.append(nsprefix);
      info.prefixLength = info.buf.length() - info.prefixOffset;
    }

    // attributes writer
    writeAttributes(lookup, rsv, info);

  }

  public final void writeAttributes(TransformLookup lookup, NamespaceResolver rsv, ElementInfo info) throws IOException {
    info.modified = true;
    String nsprefix = null;
    info.attributeCount = 0;
    // Attributes are emitted in a fixed order: blurRad, then dist, then dir. `attributeCount` ends
    // as the number of set flags, from 0 to 3.
    do {
      if (hasBlurRad) {
        ElementInfo.AttributeInfo ai;
        // Existing AttributeInfo slots are reused and a new one is allocated only for an empty
        // slot, so the `attributes` array must have room for three entries.
        if (info.attributes[info.attributeCount] == null) info.attributes[info.attributeCount] = info.newAttribute();
        ai = info.attributes[info.attributeCount];
        info.attributeCount ++;
        ai.kind = 0;
        StringBuffer atbuf = info.buf;
        // The value text is appended before the name, and both are located by offset and length.
        // If the buffer holds 10 characters and blurRad is 5, then valueOffset is 10, valueLength
        // 1, nameOffset 11 and nameLength 7.
        ai.valueOffset = atbuf.length();
        atbuf.append(blurRad);
        ai.valueLength = atbuf.length() - ai.valueOffset;

        // mapping attribute name
        ai.nameOffset = atbuf.length();
        atbuf.append("blurRad");
        ai.nameLength = atbuf.length() - ai.nameOffset;
        // Written unprefixed and with no namespace.
        ai.prefixLength = 0;
        ai.namespace = XmlNamespace.unknownNamespace;
    }

      // Same layout as blurRad, starting wherever the buffer ends after any earlier attribute.
      if (hasDist) {
        ElementInfo.AttributeInfo ai;
        if (info.attributes[info.attributeCount] == null) info.attributes[info.attributeCount] = info.newAttribute();
        ai = info.attributes[info.attributeCount];
        info.attributeCount ++;
        ai.kind = 0;
        StringBuffer atbuf = info.buf;
        ai.valueOffset = atbuf.length();
        atbuf.append(dist);
        ai.valueLength = atbuf.length() - ai.valueOffset;

        // mapping attribute name
        ai.nameOffset = atbuf.length();
        atbuf.append("dist");
        ai.nameLength = atbuf.length() - ai.nameOffset;
        ai.prefixLength = 0;
        ai.namespace = XmlNamespace.unknownNamespace;
    }

      // The int direction is appended in decimal form, in the same layout as the other attributes.
      if (hasDir) {
        ElementInfo.AttributeInfo ai;
        if (info.attributes[info.attributeCount] == null) info.attributes[info.attributeCount] = info.newAttribute();
        ai = info.attributes[info.attributeCount];
        info.attributeCount ++;
        ai.kind = 0;
        StringBuffer atbuf = info.buf;
        ai.valueOffset = atbuf.length();
        atbuf.append(dir);
        ai.valueLength = atbuf.length() - ai.valueOffset;

        // mapping attribute name
        ai.nameOffset = atbuf.length();
        atbuf.append("dir");
        ai.nameLength = atbuf.length() - ai.nameOffset;
        ai.prefixLength = 0;
        ai.namespace = XmlNamespace.unknownNamespace;
    }

    } while (false);
  }

  @Override
  public final Object clone() {
    try {
      // Shallow copy including the attribute fields, with the cursor binding dropped so the copy
      // is unbound until it sends its own event.
      ShadowEffectHandler cl = (ShadowEffectHandler) super.clone();
      cl.context = null;
      return cl;
    }
    catch (CloneNotSupportedException cne) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor ctx) throws IOException {
  }

  @Override
  public final void sendEvent(XmlCursor ctx) throws IOException {
    // The cursor is saved before dispatch so later `unbind` or `resolveRef` calls can reach the
    // element. A registered listener also becomes the level's `namespaceHandler`.
    this.context = ctx;
    ParseState ps = ctx.levels[ctx.elementLevel];
    ElementEventListener el = ctx.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (el != null) {
      ((DrawingMainHandler)el).handle(ps.elementId, ps.element, this);
      ps.namespaceHandler = el;
    }
    else {
      ctx.eventHandler.startElement(ps.element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor ctx) throws IOException {
    ParseState ps = ctx.levels[ctx.elementLevel];
    ElementEventListener el = ctx.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (el != null) {
      ((DrawingMainHandler)el).enterShadowEffectHandler(ps.elementId, ps.element);
    }
    else {
      ctx.eventHandler.endElement(ps.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor ctx, int ref, StreamState stream) throws IOException {
    // Only reactivates the cursor saved by `sendEvent`; it always returns false.
    ctx = this.context;
    this.context = ctx;
    this.context.makeActive();
    return false;
  }

  @Override
  public final int moveNextChild(XmlCursor ctx) throws IOException {
    int nextState = -1;
    ParseState ctxs = ctx.levels[ctx.elementLevel];
    // Returns 0 without reading when the enclosing element is empty, or when no element can be
    // read.
    if (ctx.levels[ctx.elementLevel - 1].element.elementEmpty) return 0;
    ElementInfo s = ctx.readElementWithMC(transform, false, 9275, 9276, 9277);
    if (s == null) return 0; 
    ctxs.inPreorder = false;

    // A pass may swap `s` via `invalidElement`, move to another state, or set `nextState`. The
    // loop exits once `nextState` is non-negative.
    while (nextState < 0) {
      switch (ctxs.elementState) { 
        // State 0 is reached after the color child has been set up, so only the parent's end is
        // accepted and yields 0. Anything else is handed to `invalidElement`.
        case 0:
          if (s != ElementInfo.NOELEMENT) {
            s = ctx.invalidElement(s, 9275, 9276, 9277);
            continue;
          }
      nextState = 0;
          continue;

        // States 1 to 3 break to `stateForElement`, which picks the case for the element just
        // read. For example, from state 1 a kind-2031 element moves to state 6, is set up with
        // hslColorType, and leaves state 0.
        case 1:
          ctxs.recoveryState = 2;
          ctxs.recoveryIndex = 0;
          break;
        case 3:
        case 2:
          break;
        case 4:
          // Cases 4 to 9 share one pattern. An early end of the parent is logged as a warning and
          // flagged on the scrub context. A wrong kind or an unqualified name goes to
          // `invalidElement`.
          if (s == ElementInfo.NOELEMENT) {
            if (ctx.hasLogger()) ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
            if (ctx.hasScrubContext()) ctx.getScrubContext().hasInvalidXML = true;
            ctxs.elementState = 0;
            continue;
          }
          if (s.elementKind != 2029) {
            s = ctx.invalidElement(s, 9275, 9276, 9277);
            continue;
          }
          if (!s.qualified) {
            s = ctx.invalidElement(s, 9275, 9276, 9277);
            continue;
          }
          // Back to state 0 before the setup, so a second color element after this one is treated
          // as invalid.
          ctxs.elementState = 0;
          nextState = ctx.setupElement(2029, transform.scRgbColorType);
          continue;

        // Same checks as state 4, for kind 2030 with sRgbColorType.
        case 5:
          if (s == ElementInfo.NOELEMENT) {
            if (ctx.hasLogger()) ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
            if (ctx.hasScrubContext()) ctx.getScrubContext().hasInvalidXML = true;
            ctxs.elementState = 0;
            continue;
          }
          if (s.elementKind != 2030) {
            s = ctx.invalidElement(s, 9275, 9276, 9277);
            continue;
          }
          if (!s.qualified) {
            s = ctx.invalidElement(s, 9275, 9276, 9277);
            continue;
          }
          ctxs.elementState = 0;
          nextState = ctx.setupElement(2030, transform.sRgbColorType);
          continue;

        // Same checks, for kind 2031 with hslColorType.
        case 6:
          if (s == ElementInfo.NOELEMENT) {
            if (ctx.hasLogger()) ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
            if (ctx.hasScrubContext()) ctx.getScrubContext().hasInvalidXML = true;
            ctxs.elementState = 0;
            continue;
          }
          if (s.elementKind != 2031) {
            s = ctx.invalidElement(s, 9275, 9276, 9277);
            continue;
          }
          if (!s.qualified) {
            s = ctx.invalidElement(s, 9275, 9276, 9277);
            continue;
          }
          ctxs.elementState = 0;
          nextState = ctx.setupElement(2031, transform.hslColorType);
          continue;

        // Same checks, for kind 2032 with systemColorType.
        case 7:
          if (s == ElementInfo.NOELEMENT) {
            if (ctx.hasLogger()) ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
            if (ctx.hasScrubContext()) ctx.getScrubContext().hasInvalidXML = true;
            ctxs.elementState = 0;
            continue;
          }
          if (s.elementKind != 2032) {
            s = ctx.invalidElement(s, 9275, 9276, 9277);
            continue;
          }
          if (!s.qualified) {
            s = ctx.invalidElement(s, 9275, 9276, 9277);
            continue;
          }
          ctxs.elementState = 0;
          nextState = ctx.setupElement(2032, transform.systemColorType);
          continue;

        // Same checks, for kind 2033 with schemeColorType.
        case 8:
          if (s == ElementInfo.NOELEMENT) {
            if (ctx.hasLogger()) ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
            if (ctx.hasScrubContext()) ctx.getScrubContext().hasInvalidXML = true;
            ctxs.elementState = 0;
            continue;
          }
          if (s.elementKind != 2033) {
            s = ctx.invalidElement(s, 9275, 9276, 9277);
            continue;
          }
          if (!s.qualified) {
            s = ctx.invalidElement(s, 9275, 9276, 9277);
            continue;
          }
          ctxs.elementState = 0;
          nextState = ctx.setupElement(2033, transform.schemeColorType);
          continue;

        // Same checks, for kind 2034 with presetColorType.
        case 9:
          if (s == ElementInfo.NOELEMENT) {
            if (ctx.hasLogger()) ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
            if (ctx.hasScrubContext()) ctx.getScrubContext().hasInvalidXML = true;
            ctxs.elementState = 0;
            continue;
          }
          if (s.elementKind != 2034) {
            s = ctx.invalidElement(s, 9275, 9276, 9277);
            continue;
          }
          if (!s.qualified) {
            s = ctx.invalidElement(s, 9275, 9276, 9277);
            continue;
          }
          ctxs.elementState = 0;
          nextState = ctx.setupElement(2034, transform.presetColorType);
          continue;

      // An unknown state is reset to 0, which then expects the parent's end.
      default:
        ctx.levels[ctx.elementLevel].elementState = 0;
      continue;
    }
      // Reached only from states 1 to 3. An unlisted kind or NOELEMENT gives 0, so state 0 then
      // handles it on the next pass.
      ctxs.elementState = stateForElement(ctx, s);
    }
    return nextState;
  }

  /**
   * Fixed table from kind to state: 2029 to 2034 map to 4 to 9 in order, and any other kind maps
   * to 0.
   */
  private int stateForElement(XmlCursor ctx, ElementInfo element) throws IOException {
    switch (element.elementKind) {
      case 2029: return 4;
      case 2030: return 5;
      case 2031: return 6;
      case 2032: return 7;
      case 2033: return 8;
      case 2034: return 9;
    }
    return 0;
  }
}
