/*
 * Dispatches the one child element expected under the current element. The first moveNextChild
 * call reads an element through the cursor, matches its numeric kind against a fixed set of codes,
 * and hands setupElement that code with the matching type stored on the shared
 * MS2010DrawingMainTransform. Five of these types come from the cursor's foreign-type lookup and
 * are cached on that transform, so dispatchers sharing it repeat a lookup only while its result is
 * still null. A second call or a null read yields 0, and an unmatched kind throws
 * TransformException naming the element and its path. The other CursorState callbacks do nothing.
 */
package net.solbero.transform.xsd.ms2010.drawing.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChildElementDispatcher implements CursorState {
   /**
    * Set by the first moveNextChild call and never cleared, so each instance dispatches at most
    * one child and every later call returns 0.
    */
   boolean done = false;
   MS2010DrawingMainTransform transform;

   ChildElementDispatcher(MS2010DrawingMainTransform transform) {
      this.transform = transform;
   }

   @Override
   public int moveNextChild(XmlCursor context) throws IOException {
      if (this.done) {
         return 0;
      } else {
         // Set before the read, so a null read or a thrown exception still leaves this dispatcher
         // finished.
         this.done = true;
         // A null result means no element was read, and dispatch then ends with 0 rather than
         // throwing.
         ElementInfo tag = context.readElement(this.transform, false);
         if (tag == null) {
            return 0;
         } else {
            // Each matched case overwrites this and the default throws, so -1 is never returned.
            int next = -1;
            switch(tag.elementKind) {
            case 2004:
               // Each case passes setupElement the same code it matched plus the type held on the
               // transform; for example, kind 2066 is bound to photoType.
               next = context.setupElement(2004, this.transform.cameraToolType);
               break;
            case 2005:
               next = context.setupElement(2005, this.transform.compatExtType);
               break;
            case 2066:
               next = context.setupElement(2066, this.transform.photoType);
               break;
            case 2068:
               next = context.setupElement(2068, this.transform.useLocalDpiType);
               break;
            case 2069:
               next = context.setupElement(2069, this.transform.shadowObscuredType);
               break;
            case 2070:
               // foreign DrawingML types are looked up on first use
               if (this.transform.lazyType2 == null) {
                  this.transform.lazyType2 = context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_FillProperties");
               }

               // The cache test is on null, so if the lookup itself returned null, the next
               // element of this kind looks it up again.
               next = context.setupElement(2070, this.transform.lazyType2);
               break;
            case 2071:
               if (this.transform.lazyType4 == null) {
                  this.transform.lazyType4 = context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_LineProperties");
               }

               next = context.setupElement(2071, this.transform.lazyType4);
               break;
            case 2072:
               if (this.transform.lazyType1 == null) {
                  this.transform.lazyType1 = context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_EffectProperties");
               }

               next = context.setupElement(2072, this.transform.lazyType1);
               break;
            case 2073:
               if (this.transform.lazyType3 == null) {
                  this.transform.lazyType3 = context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Scene3D");
               }

               next = context.setupElement(2073, this.transform.lazyType3);
               break;
            case 2074:
               if (this.transform.lazyType13 == null) {
                  this.transform.lazyType13 = context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Shape3D");
               }

               next = context.setupElement(2074, this.transform.lazyType13);
               break;
            case 2078:
               next = context.setupElement(2078, this.transform.textMathType);
               break;
            case 2098:
               next = context.setupElement(2098, this.transform.isGvmlCanvasType);
               break;
            case 2099:
               next = context.setupElement(2099, this.transform.gvmlContentPartType);
               break;
            default:
               // Kinds outside the listed codes are rejected here; done is already true, so the
               // dispatcher stays finished after the throw.
               throw new TransformException("Found unexpected element '" + tag.name() + "' at location '" + context.getFullPath() + "'");
            }

            return next;
         }
      }
   }

   /**
    * This state has no content of its own: the callbacks below are empty, resolveRef returns false
    * and isModified reports no change.
    */
   @Override
   public void readData(XmlCursor context) throws IOException {
   }

   @Override
   public void setVariables(XmlCursor probe) throws IOException {
   }

   @Override
   public void sendEvent(XmlCursor probe) throws IOException {
   }

   @Override
   public void sendEndEvent(XmlCursor probe) throws IOException {
   }

   @Override
   public boolean resolveRef(XmlCursor context, int offset, StreamState st) throws IOException {
      return false;
   }

   @Override
   public void write(TransformLookup tl, NamespaceResolver nsr, XmlNamespace ns, String localName, ElementInfo element) throws IOException {
   }

   @Override
   public boolean isModified() {
      return false;
   }

   @Override
   public void unbind() {
   }
}
