/*
 * Drives one drawing-main element whose content is a fixed child sequence: kind 2006, then kind
 * 2007, then an optional kind 2001. moveNextChild checks the children in that order and passes
 * each accepted child to setupElement with a handler taken from the transform. sendEvent stores
 * the cursor and reports the start either to the namespace's DrawingMainHandler or to the cursor's
 * generic event handler. sendEndEvent reports the end the same way. When pending is set, unbind
 * rewrites the current element through resetAttributes; write also ends there after rebuilding the
 * name, so the element is left with no attributes.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChildSequenceHandler7 implements Cloneable, CursorState {
   /**
    * Supplies the child handlers passed to setupElement and the transform argument given to
    * readElementWithMC; the no-argument constructor leaves it null.
    */
   final DrawingMainTransform transform;
   /**
    * When true, the next unbind rewrites the current element; readData clears it.
    */
   public boolean pending;
   public boolean modified;
   private boolean ready = false;
   /**
    * Cursor captured by sendEvent and read later by unbind and resolveRef; clone clears it.
    */
   public XmlCursor reader;

   public ChildSequenceHandler7(DrawingMainTransform transform) {
      this.transform = transform;
   }

   public ChildSequenceHandler7() {
      this.transform = null;
   }

   @Override
   public final void readData(XmlCursor reader) throws IOException {
      this.pending = false;
   }

   @Override
   public boolean isModified() {
      return this.modified;
   }

   @Override
   public final void unbind() throws IOException {
      if(this.pending) {
         this.pending = false;
         XmlCursor reader = this.reader;
         // Both locals refer to the same ElementInfo at the current level; its buffer is protected
         // before resetAttributes changes the element.
         ElementInfo start = reader.levels[reader.elementLevel].element;
         ElementInfo tag = reader.levels[reader.elementLevel].element;
         reader.protectBuffer(start.buf);
         this.resetAttributes(reader, tag, start);
      }

   }

   @Override
   public final void write(TransformLookup res, NamespaceResolver nr, XmlNamespace eNS, String localName, ElementInfo tag) throws IOException {
      // Rebuilds the name in tag.buf with the local name at offset 0 and any prefix appended after
      // it: for localName "ab" and prefix "p", buf becomes "abp" with elementLength 2,
      // prefixOffset 2 and prefixLength 1.
      tag.reset();
      tag.elementOffset = 0;
      tag.buf.append(localName);
      tag.elementLength = tag.buf.length();
      tag.elementNamespace = eNS;
      // Namespaces are compared by reference; when the element's namespace matches the default
      // namespace, no prefix is written.
      if(tag.elementNamespace == tag.defaultNamespace) {
         tag.prefixLength = 0;
      } else {
         String prefix = tag.mapNamespace(tag.elementNamespace, nr);
         tag.prefixOffset = tag.buf.length();
         tag.buf.append(prefix);
         tag.prefixLength = tag.buf.length() - tag.prefixOffset;
      }

      this.resetAttributes(res, nr, tag);
   }

   public final void resetAttributes(TransformLookup res, NamespaceResolver nr, ElementInfo tag) throws IOException {
      // Marks the tag as changed and drops its attribute count to 0; the attribute array itself is
      // not touched.
      tag.modified = true;
      StringBuffer buf = null;
      tag.attributeCount = 0;
   }

   @Override
   public final Object clone() {
      try {
         // Object.clone copies every field shallowly; reader is cleared so the copy is not tied to
         // the cursor from the original's last sendEvent. The catch cannot be reached because the
         // class implements Cloneable.
         ChildSequenceHandler7 imgCh = (ChildSequenceHandler7)super.clone();
         imgCh.reader = null;
         return imgCh;
      } catch (CloneNotSupportedException e) {
         throw new Error("Can't happen???");
      }
   }

   @Override
   public void setVariables(XmlCursor reader) throws IOException {
   }

   @Override
   public final void sendEvent(XmlCursor reader) throws IOException {
      // Kept because unbind has no cursor parameter and resolveRef works on this stored cursor
      // instead of its argument.
      this.reader = reader;
      ParseState state = reader.levels[reader.elementLevel];
      ElementInfo start = state.element;
      ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
      // With a registered listener, only the listener sees the start, and it is recorded on the
      // level as namespaceHandler; otherwise the cursor's generic handler receives startElement.
      if(eventHandler != null) {
         ((DrawingMainHandler)eventHandler).handle(state.elementId, start, this);
         state.namespaceHandler = eventHandler;
      } else {
         reader.eventHandler.startElement(start);
      }

   }

   @Override
   public final void sendEndEvent(XmlCursor reader) throws IOException {
      ParseState state = reader.levels[reader.elementLevel];
      ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
      // The end goes to the listener's enterChildSequenceHandler7 when one is registered,
      // otherwise to the generic endElement.
      if(eventHandler != null) {
         ((DrawingMainHandler)eventHandler).enterChildSequenceHandler7(state.elementId, state.element);
      } else {
         reader.eventHandler.endElement(state.element);
      }

   }

   @Override
   public boolean resolveRef(XmlCursor reader, int referenceIndex, StreamState ref) throws IOException {
      // re-activates the cursor stored by sendEvent, not the one passed in
      XmlCursor current = this.reader;
      this.reader = current;
      this.reader.makeActive();
      // Always reports false after making the stored cursor active.
      return false;
   }

   @Override
   public final int moveNextChild(XmlCursor reader) throws IOException {
      // -1 means undecided; the loop runs until a step sets a non-negative value, and 0 means no
      // further child.
      int result = -1;
      ParseState elementState = reader.levels[reader.elementLevel];
      ElementInfo elementStart = reader.levels[reader.elementLevel - 1].element;
      // An empty parent element at elementLevel - 1 has no children, so 0 is returned without
      // reading anything.
      if(elementStart.elementEmpty) {
         return 0;
      } else {
         // A null return ends the content with 0; otherwise start is the next child, or
         // ElementInfo.NOELEMENT at the end of content.
         ElementInfo start = reader.readElementWithMC(this.transform, false, 9275, 9276, 9277);
         if(start == null) {
            result = 0;
         } else {
            elementState.inPreorder = false;
            while(result < 0) {
               // elementState tracks progress: states 1 to 3 expect kind 2006, state 4 expects
               // 2007, state 5 allows an optional 2001, and state 0 accepts only the end. Trace:
               // at state 1 a qualified 2006 sets state 4, the next call takes a 2007 to state 5,
               // then a 2001 sets state 0, and the following NOELEMENT yields 0.
               switch(elementState.elementState) {
               case 0:
                  if(start != ElementInfo.NOELEMENT) {
                     // invalidElement returns a replacement start, which is examined again in the
                     // same state on the next pass of the loop.
                     start = reader.invalidElement(start, 9275, 9276, 9277);
                  } else {
                     result = 0;
                  }
                  continue;
               case 1:
                  // Sets the recovery markers, then breaks to the kind 2006 check that follows the
                  // switch.
                  elementState.recoveryState = 2;
                  elementState.recoveryIndex = 0;
                  break;
               case 2:
               case 3:
                  break;
               case 4:
                  // End of content while the required 2007 is still due: a warning is logged if a
                  // logger exists, the scrub context is flagged as holding invalid XML, and state
                  // 0 then returns 0.
                  if(start == ElementInfo.NOELEMENT) {
                     if(reader.hasLogger()) {
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                     }

                     if(reader.hasScrubContext()) {
                        reader.getScrubContext().hasInvalidXML = true;
                     }

                     elementState.elementState = 0;
                     continue;
                  }

                  if(start.elementKind != 2007) {
                     start = reader.invalidElement(start, 9275, 9276, 9277);
                     continue;
                  }

                  if(!start.qualified) {
                     start = reader.invalidElement(start, 9275, 9276, 9277);
                     continue;
                  }

                  elementState.elementState = 5;
                  // The state is advanced before setupElement runs, so the next call resumes at
                  // the optional 2001.
                  result = reader.setupElement(2007, this.transform.SlideInfo);
                  continue;
               case 5:
                  // Any child other than 2001 means the optional element is absent: elementIndex
                  // is restored from saveCount2, and state 0 handles the same child, returning 0
                  // at the end of content or calling invalidElement otherwise.
                  if(start.elementKind != 2001) {
                     elementState.elementIndex = elementState.saveCount2;
                     elementState.elementState = 0;
                     continue;
                  }

                  if(start == ElementInfo.NOELEMENT) {
                     if(reader.hasLogger()) {
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                     }

                     if(reader.hasScrubContext()) {
                        reader.getScrubContext().hasInvalidXML = true;
                     }

                     elementState.elementState = 0;
                     continue;
                  }

                  if(start.elementKind != 2001) {
                     start = reader.invalidElement(start, 9275, 9276, 9277);
                     continue;
                  }

                  if(!start.qualified) {
                     start = reader.invalidElement(start, 9275, 9276, 9277);
                     continue;
                  }

                  elementState.elementState = 0;
                  result = reader.setupElement(2001, this.transform.extensionListHandler);
                  continue;
               default:
                  // An unrecognised state is reset to 0 and evaluated again.
                  reader.levels[reader.elementLevel].elementState = 0;
                  continue;
               }

               // Shared check for states 1 to 3, which require kind 2006 as the first child.
               if(start == ElementInfo.NOELEMENT) {
                  if(reader.hasLogger()) {
                     reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                  }

                  if(reader.hasScrubContext()) {
                     reader.getScrubContext().hasInvalidXML = true;
                  }

                  elementState.elementState = 0;
               } else if(start.elementKind != 2006) {
                  start = reader.invalidElement(start, 9275, 9276, 9277);
               } else if(!start.qualified) {
                  start = reader.invalidElement(start, 9275, 9276, 9277);
               } else {
                  elementState.elementState = 4;
                  result = reader.setupElement(2006, this.transform.SlideInfo);
               }
            }
         }

         return result;
      }
   }
}
