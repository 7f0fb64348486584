/*
 * Drives the reading of an office math element with no attributes whose children come in a fixed
 * order: an optional element of kind 2137 (set up with ctSSubSupPrType), then required elements of
 * kinds 2069, 2123 and 2124 (each set up with ctOMathArgType). moveNextChild keeps its position in
 * the content model in the parent ParseState's elementState and is called once per child.
 * sendEvent and sendEndEvent pass start and end events either to the registered math namespace
 * handler or to the cursor's generic handler. write and unbind rebuild the element with an empty
 * attribute list.
 */
package net.solbero.transform.xsd.openxml.office.math;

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

public final class OfficeMathChildHandler implements Cloneable, CursorState
{
  final OfficeMathTransform transform;
  public boolean pendingUnbind;
  public boolean modified;
  private boolean closed;
  public XmlCursor cursor;

  public OfficeMathChildHandler(OfficeMathTransform transform)
  {
    this.closed = false;
    this.transform = transform;
  }

  public OfficeMathChildHandler()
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
    // prepareAttributes only marks the element modified and sets its attribute count to 0, because
    // this element carries no attributes.
    prepareAttributes(ctx, eia, ei);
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
    prepareAttributes(ctx, res, ei);
  }

  public final void prepareAttributes(TransformLookup ctx, NamespaceResolver res, ElementInfo ei)
    throws IOException
  {
    String pref = null;
    ei.modified = true;
    ei.attributeCount = 0;
  }

  public final Object clone()
  {
    try
    {
      OfficeMathChildHandler ch = (OfficeMathChildHandler)super.clone();
      // The copy starts without a cursor; sendEvent supplies one before unbind or resolveRef use
      // it. The Error below cannot be reached while the class implements Cloneable.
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
      ((OfficeMathHandler)h).enterPart59(state.elementId, state.element);
    }
    else ctx.eventHandler.endElement(state.element);
  }

  public boolean resolveRef(XmlCursor ctx, int field, StreamState ss)
    throws IOException
  {
    boolean more = false;

    XmlCursor parentCursor = this.cursor;
    this.cursor = parentCursor;
    // Reactivates the cursor stored by sendEvent and reports that there is nothing more to
    // resolve.
    this.cursor.makeActive();
    return more;
  }

  // Reads the next child element and advances the content-model state machine.
  public final int moveNextChild(XmlCursor ctx)
    throws IOException
  {
    // The loop runs until next is set, either by setupElement or by reaching the end of the
    // content. When an element does not fit the current state, ei is replaced with the result of
    // invalidElement and the same state is tried again.
    int next = -1;
    ParseState parent = ctx.levels[ctx.elementLevel];
    ElementInfo ei = ctx.levels[(ctx.elementLevel - 1)].element;
    // The element at the level below is checked first; if it is empty, there are no children to
    // read.
    if (ei.elementEmpty) {
      return 0;
    }
    ei = ctx.readElementWithMC(this.transform, false, 16212, 16213, 16214);
    if (ei == null) {
      return 0;
    }
    // States 1 to 3 are entry states. State 4 expects kind 2069, state 5 expects 2123, state 6
    // expects 2124, and state 0 expects the end. For example, a child sequence 2137, 2069, 2123,
    // 2124 moves the state to 4, 5, 6 and then 0 over four calls, and a fifth call returns 0 when
    // it reads NOELEMENT.
    parent.inPreorder = false;
    while (next < 0) {
      switch (parent.elementState) {
      case 0:
        // In state 0 every child is surplus; only the end of the content, NOELEMENT, finishes with
        // next = 0.
        if (ei != ElementInfo.NOELEMENT) {
          ei = ctx.invalidElement(ei, 16212, 16213, 16214);
          continue;
        }
        next = 0;
        continue;
      case 1:
        parent.recoveryState = 2;
        parent.recoveryIndex = 0;
        break;
      case 2:
      case 3:
        break;
      case 4:
        if (ei == ElementInfo.NOELEMENT) {
          // If the content ends before all required arguments have been read, a warning is logged
          // and the scrub context is marked invalid. State 0 then turns the same NOELEMENT into a
          // return of 0.
          if (ctx.hasLogger()) {
            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
          }
          if (ctx.hasScrubContext()) {
            ctx.getScrubContext().hasInvalidXML = true;
          }
          parent.elementState = 0;
          continue;
        }
        // Elements that are the right kind but not namespace-qualified are still rejected.
        if (ei.elementKind != 2069)
        {
          ei = ctx.invalidElement(ei, 16212, 16213, 16214);
          continue;
        }
        if (!ei.qualified) {
          ei = ctx.invalidElement(ei, 16212, 16213, 16214);
          continue;
        }
        parent.elementState = 5;
        next = ctx.setupElement(2069, this.transform.ctOMathArgType);
        continue;
      case 5:
        if (ei == ElementInfo.NOELEMENT) {
          if (ctx.hasLogger()) {
            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
          }
          if (ctx.hasScrubContext()) {
            ctx.getScrubContext().hasInvalidXML = true;
          }
          parent.elementState = 0;
          continue;
        }
        if (ei.elementKind != 2123)
        {
          ei = ctx.invalidElement(ei, 16212, 16213, 16214);
          continue;
        }
        if (!ei.qualified) {
          ei = ctx.invalidElement(ei, 16212, 16213, 16214);
          continue;
        }
        parent.elementState = 6;
        next = ctx.setupElement(2123, this.transform.ctOMathArgType);
        continue;
      case 6:
        if (ei == ElementInfo.NOELEMENT) {
          if (ctx.hasLogger()) {
            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
          }
          if (ctx.hasScrubContext()) {
            ctx.getScrubContext().hasInvalidXML = true;
          }
          parent.elementState = 0;
          continue;
        }
        if (ei.elementKind != 2124)
        {
          ei = ctx.invalidElement(ei, 16212, 16213, 16214);
          continue;
        }
        if (!ei.qualified) {
          ei = ctx.invalidElement(ei, 16212, 16213, 16214);
          continue;
        }
        parent.elementState = 0;
        next = ctx.setupElement(2124, this.transform.ctOMathArgType);
        continue;
      default:
        // An unrecognised state is reset to 0, so any remaining children are treated as surplus.
        ctx.levels[ctx.elementLevel].elementState = 0;
        continue;
      }
      // When the optional first element is absent, the state jumps to 4 without reading further,
      // and the same ei is checked as the first required argument.
      if (ei.elementKind != 2137)
      {
        parent.elementIndex = parent.saveCount2;
        parent.elementState = 4;
        continue;
      }
      if (ei == ElementInfo.NOELEMENT) {
        if (ctx.hasLogger()) {
          ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
        }
        if (ctx.hasScrubContext()) {
          ctx.getScrubContext().hasInvalidXML = true;
        }
        parent.elementState = 0;
        continue;
      }
      if (ei.elementKind != 2137)
      {
        ei = ctx.invalidElement(ei, 16212, 16213, 16214);
        continue;
      }
      if (!ei.qualified) {
        ei = ctx.invalidElement(ei, 16212, 16213, 16214);
        continue;
      }
      parent.elementState = 4;
      next = ctx.setupElement(2137, this.transform.ctSSubSupPrType);
    }
    return next;
  }
}
