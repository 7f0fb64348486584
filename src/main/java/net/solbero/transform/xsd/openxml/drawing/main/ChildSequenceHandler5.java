/*
 * Handles an element of the drawing-main schema that has no attributes of its own and holds a
 * repeated run of one child element kind (2324), each set up with the transform's
 * officeArtExtensionType. `sendEvent` binds the handler to the cursor and routes the start either
 * to a registered DrawingMainHandler or to the cursor's generic event handler, and `sendEndEvent`
 * does the same for the end. `moveNextChild` is called once per child and drives a small state
 * machine kept in the cursor's ParseState, so its progress survives between calls. `write` and
 * `unbind` rebuild the start tag in the element's shared buffer.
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

public final class ChildSequenceHandler5 implements Cloneable,CursorState {
  final DrawingMainTransform transform;

  public ChildSequenceHandler5(DrawingMainTransform transform_) { this.transform = transform_;}

  /**
   * `unbind` only acts while `pending` is set, and `readData` clears it; `modified` is only
   * reported through `isModified`.
   */
  public boolean pending, modified;

  private boolean initialized = false;


  public ChildSequenceHandler5() {
    this(null);
  }

  /**
   * Set by `sendEvent`; `unbind` and `resolveRef` depend on it, so they must not run before the
   * handler has sent a start event.
   */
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
    // Returns at once unless a rewrite is pending, and clears the flag first so a second call is a
    // no-op.
    if (!pending) return;
    pending = false;
    XmlCursor ctx = context;
    ElementInfo current = ctx.levels[ctx.elementLevel].element;
    ElementInfo resolver = current;
    ElementInfo element = ctx.levels[ctx.elementLevel].element;

    // The buffer is protected before the attribute writer appends to it.
    ctx.protectBuffer(current.buf);

    // attributes writer
    writeAttributes(ctx, resolver,element);

  }

  @Override
  public final void write(TransformLookup lookup, NamespaceResolver rsv, XmlNamespace ns, String localname, ElementInfo info) throws IOException {
    // The local name is written at offset 0 after the reset. When the namespace differs from the
    // default, the prefix goes after the name and is located by offset and length. For example, a
    // 9-character name gives elementLength 9 and prefixOffset 9.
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
    do {

    } while (false);
  }

  @Override
  public final Object clone() {
    try {
      // Shallow copy with the cursor binding dropped, so the copy stays unbound until its own
      // `sendEvent`.
      ChildSequenceHandler5 cl = (ChildSequenceHandler5) super.clone();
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
    // The cursor is stored before dispatch because the listener gets `this` and may call back into
    // `unbind`. A registered listener is also recorded on the ParseState.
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
    // With a registered namespace listener the end is routed to its handler-specific method
    // instead of the generic `endElement`.
    if (el != null) {
      ((DrawingMainHandler)el).enterChildSequenceHandler5(ps.elementId, ps.element);
    }
    else {
      ctx.eventHandler.endElement(ps.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor ctx, int ref, StreamState stream) throws IOException {
    ctx = this.context;
    this.context = ctx;
    // Only reactivates the cursor saved by `sendEvent` and always reports the reference as
    // unresolved.
    this.context.makeActive();
    return false;
  }

  @Override
  public final int moveNextChild(XmlCursor ctx) throws IOException {
    int nextState = -1;
    ParseState ctxs = ctx.levels[ctx.elementLevel];
    // Returns 0 without reading when the enclosing element is empty, or when the cursor yields no
    // element.
    if (ctx.levels[ctx.elementLevel - 1].element.elementEmpty) return 0;
    ElementInfo s = ctx.readElementWithMC(transform, false, 9275, 9276, 9277);
    if (s == null) return 0; 
    ctxs.inPreorder = false;

    // Each pass either swaps `s` for a replacement from `invalidElement`, changes state, or sets
    // `nextState`. The loop ends once a non-negative state is produced.
    while (nextState < 0) {
      switch (ctxs.elementState) { 
        // State 0 accepts only the end of the parent (NOELEMENT), which yields 0. Any other
        // element is handed to `invalidElement` and the replacement is checked again.
        case 0:
          if (s != ElementInfo.NOELEMENT) {
            s = ctx.invalidElement(s, 9275, 9276, 9277);
            continue;
          }
      nextState = 0;
          continue;

        // States 1 to 4 break out to the code after the switch, which saves the index and enters
        // state 6.
        case 1:
          ctxs.recoveryState = 2;
          ctxs.recoveryIndex = 0;
          break;
        case 3:
        case 2:
        case 4:
          break;
        // State 5 means the previous child was set up, so the index is counted and the case falls
        // into the same check as state 6.
        case 5:
          ctxs.elementIndex ++;
        case 6:
          // A child of any other kind ends the run. The saved index is restored and state 0 then
          // expects the parent's end. For example, after two repeated children elementIndex is 2
          // and is reset to saveCount3.
          if (s.elementKind != 2324) {
            ctxs.elementIndex = ctxs.saveCount3;
            ctxs.elementState = 0;
            continue;
          }
          if (s == ElementInfo.NOELEMENT) {
            if (ctx.hasLogger()) ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
            if (ctx.hasScrubContext()) ctx.getScrubContext().hasInvalidXML = true;
            ctxs.elementState = 0;
            continue;
          }
          if (s.elementKind != 2324) {
            s = ctx.invalidElement(s, 9275, 9276, 9277);
            continue;
          }
          if (!s.qualified) {
            s = ctx.invalidElement(s, 9275, 9276, 9277);
            continue;
          }
          // Stays in state 5 so the next call counts this child and looks for another one.
          ctxs.elementState = 5;
          nextState = ctx.setupElement(2324, transform.officeArtExtensionType);
          continue;

      default:
        ctx.levels[ctx.elementLevel].elementState = 0;
      continue;
    }
      // The current index is saved in saveCount3 so it can be restored when the run ends, and
      // counting restarts at 0.
      ctxs.saveCount3 = ctxs.elementIndex;
      ctxs.elementIndex = 0;
      ctxs.elementState = 6;
    }
    return nextState;
  }

}
