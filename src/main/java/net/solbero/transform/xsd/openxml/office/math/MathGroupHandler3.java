/*
 * Parses and writes an Office Math element with no attributes whose content is a child of kind
 * 2084 followed by a child of kind 2069. moveNextChild is a state machine whose state lives in the
 * cursor's ParseState. Each call reads one child and checks it against the expected kind. An
 * accepted child goes to setupElement with the matching type from the transform, and an unexpected
 * or unqualified one goes to invalidElement. sendEvent stores the cursor in context, which unbind
 * and resolveRef read later.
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

/**********************************************************************
 * Handler for an element whose content is a sequence of two required
 * child elements: kind 2084 followed by kind 2069.
 **********************************************************************/
public final class MathGroupHandler3 implements Cloneable, CursorState {
  private boolean initialized=false;
  final OfficeMathTransform transform;
  public boolean pendingUnbind;
  public boolean modified;
  public XmlCursor context;

  public MathGroupHandler3(OfficeMathTransform t) {
    super();
    transform=t;
  }

  public MathGroupHandler3( ) {
    super();
    transform=null;
  }

  public final void readData(XmlCursor cur) throws IOException {
    pendingUnbind=false;
  }
  public boolean isModified() {
    return modified;
  }

  
  public final void unbind() throws IOException {
    if(!pendingUnbind) {
      return;
    }
    pendingUnbind=false;
    XmlCursor ctx=context;
    ElementInfo element = ctx.levels[ctx.elementLevel].element;

    ElementInfo top = ctx.levels[ctx.elementLevel].element;
    ctx.protectBuffer(element.buf);
    prepareAttributes(ctx,top,element);
  }

  public final void write(TransformLookup lookup,
                          NamespaceResolver ctx,
                          XmlNamespace ns,
                          String local,
                          ElementInfo top) throws IOException {
      // clear the element info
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
    prepareAttributes(lookup,ctx,top);
  }


  public final void prepareAttributes(TransformLookup lookup,
                                      NamespaceResolver ctx,
                                      ElementInfo top) throws IOException {
        // The element writes no attributes, so attributeCount is 0/3, which is 0.
        top.modified=true;
      int attrCount=0;
    top.attributeCount = attrCount/3;
  }

  public final Object clone() {
    try {
      // The copy shares transform and keeps the flags but starts with no cursor; it gets one when
      // sendEvent runs on it.
      MathGroupHandler3 ret=(MathGroupHandler3)super.clone();
      // clear out the objects we manage manually.
      ret.context=null;
      return ret;
    } catch(CloneNotSupportedException e) {
        throw new Error("Can't happen???");
    }
  }
  
  public void setVariables(XmlCursor cur) throws IOException {
  }

  public final void sendEvent(XmlCursor cur) throws IOException {
    context=cur;
    ParseState l=cur.levels[cur.elementLevel];
    ElementEventListener elf=cur.getEventHandler(XmlNamespace.openxml_office_math);
    if(elf!=null) {
      ((OfficeMathHandler)elf).readPart(l.elementId,l.element,this);
      // Only the listener branch records namespaceHandler on this level; the default branch leaves
      // it unchanged.
      l.namespaceHandler=elf;
    } else {
      cur.eventHandler.startElement(l.element);
    }
  }

  public final void sendEndEvent(XmlCursor cur) throws IOException {
    ParseState l=cur.levels[cur.elementLevel];
    ElementEventListener elf=cur.getEventHandler(XmlNamespace.openxml_office_math);
    if(elf!=null) {
      ((OfficeMathHandler)elf).enterPart27(l.elementId,l.element);
    } else {
      cur.eventHandler.endElement(l.element);
    }
  }

  
  public boolean resolveRef(XmlCursor cur,int id,StreamState content) throws IOException {
    XmlCursor ctx=context;
    boolean ret=false;
    context=ctx;
    // This reactivates the cursor that sendEvent stored and reports that nothing was resolved.
    this.context.makeActive();
    return ret;
  }

  public final int moveNextChild(XmlCursor cur) throws IOException {
    int ret=-1;
    ParseState l=cur.levels[cur.elementLevel];
    // If the element one level up is empty there are no children to read, so 0 is returned before
    // any read.
    if(cur.levels[cur.elementLevel-1].element.elementEmpty)
      return 0;
    ElementInfo element=cur.readElementWithMC(transform,
                                              false,
                                              16212,
                                              16213,
                                              16214);
    // A null read returns 0 and leaves elementState unchanged.
    if(element==null) {
      return 0;
    }
    l.inPreorder=false;
    // The loop runs until a branch sets ret to a non-negative value. continue re-enters the switch
    // with the new state or element, and break drops to the first-child checks below the switch.
    while(ret<0) {
      switch(l.elementState) {
      case 0:
        // all children have been read; only the end of the element is valid
        if(element!=ElementInfo.NOELEMENT) {
          // invalidElement returns the next element to try, so trailing children are discarded one
          // at a time until the end arrives.
          element=cur.invalidElement(element,
                                     16212,
                                     16213,
                                     16214);
          continue;
        }
        ret=0;
        continue;
      case 1:
        // State 1 also sets recoveryState to 2 and recoveryIndex to 0 before the first-child
        // checks; states 2 and 3 go to those checks directly.
        l.recoveryState=2;
        l.recoveryIndex=0;
        break;
      case 2: case 3:
        break;
      case 4:
        // second child, kind 2069, is required
        if(element==ElementInfo.NOELEMENT) {
          // When the required second child is missing, a warning is logged and the scrub context
          // is flagged, then state 0 finishes the element.
          if(cur.hasLogger()) {
            cur.getLogger().logWarning("The element '"+cur.getFullPath()+"' ended invalidly");
          }
          if(cur.hasScrubContext()) {
            cur.getScrubContext().hasInvalidXML=true;
          }
          l.elementState=0;
          continue;
        }
        if(element.elementKind!=2069) {
          element=cur.invalidElement(element,16212,
                                     16213,
                                     16214);
          continue;
        }
        if(!element.qualified) {
          element=cur.invalidElement(element,
                                     16212,
                                     16213,
                                     16214);
          continue;
        }
        // Setting state 0 before setupElement means the next call accepts only the end.
        l.elementState=0;

        ret=cur.setupElement(2069, transform.ctOMathArgType);
        continue;
      default:
        // we should never be in any other state.
        cur.levels[cur.elementLevel].elementState=0;
        continue;
      } // switch(l.elementState)

      // first child, kind 2084
      if(element.elementKind!=2084) {
        // A first child of another kind is not consumed: elementIndex is restored from saveCount2
        // and the same element is tested in state 4. For example, with only a 2069 child, the
        // first call moves from state 1 to state 4 and sets up 2069. The next call, in state 0,
        // returns 0 at the end.
        l.elementIndex=l.saveCount2;
        l.elementState=4;
        continue;
      }
      if(element==ElementInfo.NOELEMENT) {
        if(cur.hasLogger()) {
          cur.getLogger().logWarning("The element '"+cur.getFullPath()+"' ended invalidly");
        }
        if(cur.hasScrubContext()) {
          cur.getScrubContext().hasInvalidXML=true;
        }
        l.elementState=0;
        continue;
      }
      if(element.elementKind!=2084) {
        element=cur.invalidElement(element,16212,
                                   16213,
                                   16214);
        continue;
      }
      if(!element.qualified) {
        element=cur.invalidElement(element,
                                   16212,
                                   16213,
                                   16214);
        continue;
      }
      // State 4 makes the next call look for the kind 2069 child.
      l.elementState=4;

      ret=cur.setupElement(2084,transform.ctBorderBoxPrType);
    }
    return ret;
  }
}
