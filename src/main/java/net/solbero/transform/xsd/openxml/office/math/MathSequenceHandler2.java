/*
 * Parses and writes an Office Math element with no attributes whose content is a child of kind
 * 2211 followed by one or more children of kind 2180. moveNextChild keeps a state machine in the
 * cursor's ParseState and reads one child per call. An accepted child goes to setupElement with
 * the matching transform type, and an out-of-place or unqualified one goes to invalidElement.
 * States 4 to 6 count the repeated children in elementIndex and restore the outer value from
 * saveCount2 when the run ends. sendEvent stores the cursor in context for unbind and resolveRef.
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
 * Handler for an element whose content is a required child of kind 2211
 * followed by one or more children of kind 2180.
 **********************************************************************/
public final class MathSequenceHandler2 implements java.lang.Cloneable, CursorState {
  private boolean initialized=false;
  final OfficeMathTransform transform;
  public boolean pendingUnbind;
  public boolean modified;
  public XmlCursor context;

  public MathSequenceHandler2(OfficeMathTransform t) {
    super();
    transform=t;
  }

  public MathSequenceHandler2( ) {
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
      MathSequenceHandler2 ret=(MathSequenceHandler2)super.clone();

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
      ((OfficeMathHandler)elf).enterPart70(l.elementId,l.element);
    } else {
      cur.eventHandler.endElement(l.element);
    }
  }

  
  public boolean resolveRef(XmlCursor cur,int id,StreamState content) throws IOException {
    XmlCursor ctx=context;
    boolean ret=false;
    context=ctx;
    // This reactivates the cursor stored by sendEvent and always reports that nothing was
    // resolved.
    this.context.makeActive();
    return ret;
  }

  public final int moveNextChild(XmlCursor cur) throws IOException {
    int ret=-1;
    ParseState l=cur.levels[cur.elementLevel];
    // An empty element one level up has no children, so 0 is returned before any read; a null read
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
    // The loop repeats until a branch makes ret non-negative. continue re-enters the switch, and
    // break leads to the first-child checks after it.
    while(ret<0) {
      switch(l.elementState) {
      case 0:
        // all children have been read; only the end of the element is valid
        if(element!=ElementInfo.NOELEMENT) {
          // Each extra child is replaced by the next element that invalidElement returns, until
          // the end yields 0.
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

      // repeated children of kind 2180:
      case 4:
        // Entering the repeated run saves elementIndex in saveCount2 and counts accepted 2180
        // children from 0.
        l.saveCount2=l.elementIndex;
        l.elementIndex=0;
        l.elementState=6;
        continue;
        
      case 5:
        // State 5 means a 2180 child was accepted on the previous call, so the count grows by one
        // before state 6's checks run.
        l.elementIndex+=1;

      case 6:
        // Once at least one 2180 child has been counted, any other element ends the run, and state
        // 0 re-examines that same element. For example, with two 2180 children the count is 0 and
        // then 1 when they are accepted, and 2 on the call that ends the run.
        if(l.elementIndex>=1&&element.elementKind!=2180)
        {
          // the group loop ended.
          l.elementIndex=l.saveCount2;
          l.elementState=0;
          continue;
        }

        // Reaching the end with the count still 0 means no 2180 child was present, which the
        // required repetition rejects.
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
        if(element.elementKind!=2180) {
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
        // State 5 makes the next call count this child and try for another 2180.
        l.elementState=5;

        ret=cur.setupElement(2180,transform.ctOMathType);
        continue;
      default:
        // we should never be in any other state.
        cur.levels[cur.elementLevel].elementState=0;
        continue;
      } // switch(l.elementstate)

      // first child, kind 2211
      if(element.elementKind!=2211) {
        // A first child of another kind is not consumed: the index is restored and the same
        // element is checked as the start of the 2180 run.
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
      if(element.elementKind!=2211) {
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
      // State 4 makes the next call begin the repeated 2180 children.
      l.elementState=4;

      ret=cur.setupElement(2211,transform.ctOMathParaPrType);
    }
    return ret;
  }
}
