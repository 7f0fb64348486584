/*
 * Dispatches the children of one element, handing each recognised child to the transform's
 * matching type through `xmlc.setupElement`. The `done` flag lets only the first `moveNextChild`
 * call read an element, so at most one child is dispatched per instance. Some types are looked up
 * on first use with `getForeignType` and kept on the shared transform, so later dispatchers reuse
 * them. Every other callback is empty or returns a fixed value.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChildDispatcher implements CursorState {

   /**
    * Shared transform that supplies the child types and caches the foreign types resolved below.
    */
   MS2010WordWordmlTransform transform;

   ChildDispatcher(MS2010WordWordmlTransform transform) {
      this.transform = transform;
   }

   /**
    * Once set it stays set within this class, so every later `moveNextChild` call returns 0
    * without reading.
    */
   boolean done=false;

   @Override
   public void setVariables(XmlCursor xmlc) throws IOException {
   }

   @Override
   public int moveNextChild(XmlCursor xmlc) throws IOException {

      if (done)
         return 0;
      // Set before the read so that a call which finds no element also ends this dispatcher.
      done = true;

      ElementInfo ecur = xmlc.readElement(transform, false);
      // if there's no new element then we're done
      if (ecur == null)
         return 0;

      switch (ecur.elementKind)
      {

         case 2008:
            return xmlc.setupElement(ecur.elementKind, transform.typeB);

         case 2014:
            return xmlc.setupElement(ecur.elementKind, transform.typeC);

         case 2015:
            return xmlc.setupElement(ecur.elementKind, transform.typeD);

         // The type is resolved once from the main namespace and cached in `typeR`, so kinds 2020
         // and 2022 share one instance.
         case 2020:
            if (transform.typeR == null)
               transform.typeR = xmlc.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_TrackChange");
            return xmlc.setupElement(ecur.elementKind, transform.typeR);

         case 2022:
            if (transform.typeR == null)
               transform.typeR = xmlc.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_TrackChange");
            return xmlc.setupElement(ecur.elementKind, transform.typeR);

         case 2021:
            // Kinds 2021 and 2023 share the `CT_Markup` type cached in `typeS`, resolved on
            // whichever of them comes first.
            if (transform.typeS == null)
               transform.typeS = xmlc.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Markup");
            return xmlc.setupElement(ecur.elementKind, transform.typeS);

         case 2023:
            if (transform.typeS == null)
               transform.typeS = xmlc.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Markup");
            return xmlc.setupElement(ecur.elementKind, transform.typeS);

         case 2282:
            return xmlc.setupElement(ecur.elementKind, transform.typeD);

         case 2283:
            return xmlc.setupElement(ecur.elementKind, transform.typeJ);

         case 2284:
            // Resolved on first use and then kept in `typeU` for later 2284 children.
            if (transform.typeU == null)
               transform.typeU = xmlc.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Empty");
            return xmlc.setupElement(ecur.elementKind, transform.typeU);

         case 2289:
            return xmlc.setupElement(ecur.elementKind, transform.typeL);

         // Any kind not listed aborts the transform and reports the element's name and full path.
         default:
            throw new TransformException("Found unexpected element '" + ecur.name() + "' at location '" + xmlc.getFullPath() + "'");
      }

   }

   @Override
   public void readData(XmlCursor xmlc) throws IOException {
   }

   @Override
   public void sendEvent(XmlCursor xmlc) throws IOException {}

   @Override
   public void sendEndEvent(XmlCursor xmlc) throws IOException {}

   @Override
   public boolean resolveRef(XmlCursor co, int index, StreamState stream) throws IOException {
      // This state has no references to resolve.
      return false;
   }

   @Override
   public void write(TransformLookup trl, NamespaceResolver nr, XmlNamespace ns, String s, ElementInfo ei) throws IOException {
   }

   @Override
   public boolean isModified() {
      return false;
   }

   @Override
   public void unbind() {
   }

}
