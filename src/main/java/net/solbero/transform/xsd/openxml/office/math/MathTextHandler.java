/*
 * Parses and writes an Office Math element with no attributes whose content is a required child of
 * kind 2097 followed by an optional child of kind 2067. moveNextChild reads one child per call and
 * steps a state machine stored in the cursor's ParseState. An accepted child goes to setupElement
 * with its transform type, and other elements go to invalidElement. sendEvent stores the cursor in
 * context for unbind and resolveRef, and passes the element to a registered Office Math listener
 * or to the default start and end events.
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
 * Handler for an element whose content is a required child of kind 2097
 * followed by an optional child of kind 2067.
 **********************************************************************/
public final class MathTextHandler implements Cloneable, CursorState {
  private boolean initialized=false;
  final OfficeMathTransform transform;
  public boolean pendingUnbind;
  public boolean modified;
  public XmlCursor context;

  public MathTextHandler(OfficeMathTransform t) {
    super();
    transform=t;
  }

  public MathTextHandler( ) {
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
        // No attributes are written: attributeCount is 0/3, which is 0.
        top.modified=true;
      int attrCount=0;
    top.attributeCount = attrCount/3;
  }

  public final Object clone() {
    try {
      // The copy shares transform and keeps the flags but has no cursor until sendEvent runs on
      // it.
      MathTextHandler ret=(MathTextHandler)super.clone();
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
      // Only the listener branch records namespaceHandler on this level.
      l.namespaceHandler=elf;
    } else {
      cur.eventHandler.startElement(l.element);
    }
  }

  public final void sendEndEvent(XmlCursor cur) throws IOException {
    ParseState l=cur.levels[cur.elementLevel];
    ElementEventListener elf=cur.getEventHandler(XmlNamespace.openxml_office_math);
    if(elf!=null) {
      ((OfficeMathHandler)elf).enterPart32(l.elementId,l.element);
    } else {
      cur.eventHandler.endElement(l.element);
    }
  }

  
  public boolean resolveRef(XmlCursor cur,int id,StreamState content) throws IOException {
    XmlCursor ctx=context;
    boolean ret=false;
    context=ctx;
    // This reactivates the cursor stored by sendEvent and returns false.
    this.context.makeActive();
    return ret;
  }

  public final int moveNextChild(XmlCursor cur) throws IOException {
    int ret=-1;
    ParseState l=cur.levels[cur.elementLevel];
    // An empty element one level up has no children, so 0 is returned without reading; a null read
    // below also returns 0.
    if(cur.levels[cur.elementLevel-1].element.elementEmpty)
      return 0;
    ElementInfo element=cur.readElementWithMC(transform,
                                              false,
                                              16212,
                                              16213,
                                              16214);
    if(element==null) {
      return 0;
    }
    l.inPreorder=false;
    // The loop runs until a branch sets ret to a non-negative value. continue re-runs the switch,
    // and break drops to the first-child checks.
    while(ret<0) {
      switch(l.elementState) {
      case 0:
        // all children have been read; only the end of the element is valid
        if(element!=ElementInfo.NOELEMENT) {
          // invalidElement supplies the next element, so trailing children are discarded until the
          // end yields 0.
          element=cur.invalidElement(element,
                                     16212,
                                     16213,
                                     16214);
          continue;
        }
        ret=0;
        continue;
      case 1:
        // State 1 also sets recoveryState to 2 and recoveryIndex to 0; states 2 and 3 go straight
        // to the first-child checks.
        l.recoveryState=2;
        l.recoveryIndex=0;
        break;
      case 2: case 3:
        break;
      case 4:
        // second child, kind 2067, is optional
        if(element.elementKind!=2067) {
          // Any other kind means the optional child is absent. The index is restored, and state 0
          // handles the same element, returning 0 at the end or discarding it through
          // invalidElement.
          l.elementIndex=l.saveCount2;
          l.elementState=0;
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
        if(element.elementKind!=2067) {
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
        // After the optional child only the end is accepted.
        l.elementState=0;

        ret=cur.setupElement(2067,transform.ctCtrlPrType);
        continue;
      default:
        // we should never be in any other state.
        cur.levels[cur.elementLevel].elementState=0;
        continue;
      } // switch(l.elementState)

      // first child, kind 2097
      if(element.elementKind!=2097) {
        // A first child of another kind is not consumed: the index is restored and the same
        // element is tested in state 4. For example, with only a 2067 child, the first call sets
        // up 2067 and the next returns 0.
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
        // When the element ends before the required child, a warning is logged, the scrub context
        // is flagged and state 0 finishes the element.
        l.elementState=0;
        continue;
      }
      if(element.elementKind!=2097) {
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
      // State 4 makes the next call check for the optional 2067 child.
      l.elementState=4;

      ret=cur.setupElement(2097, transform.ctFTypeType);
    }
    return ret;
  }
}
