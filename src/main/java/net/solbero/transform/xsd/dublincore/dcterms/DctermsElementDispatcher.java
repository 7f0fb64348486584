/*
 * Holds one child element read from the cursor in place. On the first call to moveNextChild it
 * reads an element with the transform as context. For element kinds 2001 through 2055 it resolves
 * the foreign SimpleLiteral type from the dc elements namespace once, caches it in the transform's
 * pendingType, and hands the kind and that type to cursor.setupElement. The readDone flag makes
 * every later call return 0 without touching the cursor, so one instance serves a single read. Any
 * other kind raises a TransformException naming the element and its path. The other CursorState
 * callbacks do nothing, and isModified and resolveRef always report false.
 */
package net.solbero.transform.xsd.dublincore.dcterms;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Serves as the cursor state for one read. Its effect on the cursor comes only from moveNextChild;
 * every other callback is a no-op.
 */
public final class DctermsElementDispatcher implements CursorState {
   /**
    * Passed to readElement. Its pendingType field caches the resolved type, so anything else
    * holding the same transform sees the cached value too.
    */
   DctermsTransform transform;
   /**
    * Set before the read, not after. A read that returns null or throws still leaves the
    * dispatcher spent.
    */
   boolean readDone;

   // Reads a single dcterms element once and binds it to the shared dc SimpleLiteral type.
   public final int moveNextChild(XmlCursor cursor) throws IOException {
      // Second and later calls return 0 at once, so the cursor is advanced at most once per
      // dispatcher instance.
      if (this.readDone) {
         return 0;
      } else {
         this.readDone = true;
         // Only the early-return paths keep 0. Every matched case overwrites this with the value
         // that setupElement returns.
         int result = 0;
         // A null element ends the dispatch with 0, the same value a spent dispatcher returns. The
         // caller cannot tell the two apart from the result alone.
         ElementInfo element = cursor.readElement(this.transform, false);
         if (element == null) {
            return 0;
         } else {
            // The 55 accepted kinds, 2001 through 2055, all run the same two steps. The only
            // difference between cases is the kind literal passed to setupElement.
            switch(element.elementKind) {
            case 2001:
               // The lookup runs only while pendingType is null. The first matched element of any
               // kind resolves the type, and every later match reuses it. For example, kind 2007
               // followed by kind 2030 on the same transform calls getForeignType only once.
               if (this.transform.pendingType == null) {
                  // The type is identified by the namespace URI plus the local name SimpleLiteral.
                  // Whatever getForeignType returns is stored, so a null result makes the next
                  // match try the lookup again.
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               // The kind goes through unchanged with the cached type, and setupElement's int
               // becomes this method's result.
               result = cursor.setupElement(2001, this.transform.pendingType);
               break;
            case 2002:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2002, this.transform.pendingType);
               break;
            case 2003:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2003, this.transform.pendingType);
               break;
            case 2004:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2004, this.transform.pendingType);
               break;
            case 2005:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2005, this.transform.pendingType);
               break;
            // The steps for 2006 are the same as for 2001. Once the type is cached, only the
            // setupElement call does any work here.
            case 2006:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2006, this.transform.pendingType);
               break;
            case 2007:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2007, this.transform.pendingType);
               break;
            case 2008:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2008, this.transform.pendingType);
               break;
            case 2009:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2009, this.transform.pendingType);
               break;
            case 2010:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2010, this.transform.pendingType);
               break;
            // An element of kind 2011 ends up here. If an earlier element of any accepted kind
            // already filled pendingType, no lookup happens and setupElement(2011, type) runs
            // directly.
            case 2011:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2011, this.transform.pendingType);
               break;
            case 2012:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2012, this.transform.pendingType);
               break;
            case 2013:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2013, this.transform.pendingType);
               break;
            case 2014:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2014, this.transform.pendingType);
               break;
            case 2015:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2015, this.transform.pendingType);
               break;
            case 2016:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2016, this.transform.pendingType);
               break;
            case 2017:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2017, this.transform.pendingType);
               break;
            case 2018:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2018, this.transform.pendingType);
               break;
            case 2019:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2019, this.transform.pendingType);
               break;
            case 2020:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2020, this.transform.pendingType);
               break;
            case 2021:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2021, this.transform.pendingType);
               break;
            // This case and the ones around it rely on the same shared cache. Clearing pendingType
            // on the transform between reads would force a fresh lookup on the next match.
            case 2022:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2022, this.transform.pendingType);
               break;
            case 2023:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2023, this.transform.pendingType);
               break;
            case 2024:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2024, this.transform.pendingType);
               break;
            case 2025:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2025, this.transform.pendingType);
               break;
            case 2026:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2026, this.transform.pendingType);
               break;
            case 2027:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2027, this.transform.pendingType);
               break;
            case 2028:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2028, this.transform.pendingType);
               break;
            case 2029:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2029, this.transform.pendingType);
               break;
            case 2030:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2030, this.transform.pendingType);
               break;
            case 2031:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2031, this.transform.pendingType);
               break;
            case 2032:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2032, this.transform.pendingType);
               break;
            case 2033:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2033, this.transform.pendingType);
               break;
            // Same cached type as every other case. Giving one kind a different type would mean
            // changing only this case's lookup and argument.
            case 2034:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2034, this.transform.pendingType);
               break;
            case 2035:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2035, this.transform.pendingType);
               break;
            case 2036:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2036, this.transform.pendingType);
               break;
            case 2037:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2037, this.transform.pendingType);
               break;
            case 2038:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2038, this.transform.pendingType);
               break;
            case 2039:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2039, this.transform.pendingType);
               break;
            case 2040:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2040, this.transform.pendingType);
               break;
            case 2041:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2041, this.transform.pendingType);
               break;
            case 2042:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2042, this.transform.pendingType);
               break;
            case 2043:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2043, this.transform.pendingType);
               break;
            case 2044:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2044, this.transform.pendingType);
               break;
            case 2045:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2045, this.transform.pendingType);
               break;
            // Kind 2046 follows the same lazy lookup, then setup with 2046.
            case 2046:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2046, this.transform.pendingType);
               break;
            case 2047:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2047, this.transform.pendingType);
               break;
            case 2048:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2048, this.transform.pendingType);
               break;
            case 2049:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2049, this.transform.pendingType);
               break;
            case 2050:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2050, this.transform.pendingType);
               break;
            case 2051:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2051, this.transform.pendingType);
               break;
            case 2052:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2052, this.transform.pendingType);
               break;
            case 2053:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2053, this.transform.pendingType);
               break;
            case 2054:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2054, this.transform.pendingType);
               break;
            // 2055 is the highest accepted kind. Kind 2056 and anything below 2001 reach the
            // default branch.
            case 2055:
               if (this.transform.pendingType == null) {
                  this.transform.pendingType = cursor.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral");
               }

               result = cursor.setupElement(2055, this.transform.pendingType);
               break;
            // The message joins element.name() and cursor.getFullPath(). For example, element
            // "foo" at path "/a/b" gives: Found unexpected element 'foo' at location '/a/b'.
            // Because readDone is already true, a retry on the same instance returns 0 instead of
            // throwing again.
            default:
               throw new TransformException("Found unexpected element '" + element.name() + "' at location '" + cursor.getFullPath() + "'");
            }

            // Reached only after one of the matched cases has run setupElement.
            return result;
         }
      }
   }

   /**
    * Package-private. readDone starts false, so the first moveNextChild performs the read.
    */
   DctermsElementDispatcher(DctermsTransform transform) {
      this.readDone = false;
      this.transform = transform;
   }

   /**
    * Nothing to release, since the dispatcher keeps no reference to the cursor.
    */
   public final void unbind() {
   }

   /**
    * The dispatcher reads no data of its own; the element read happens only in moveNextChild.
    */
   public final void readData(XmlCursor cursor) throws IOException {
   }

   public final void setVariables(XmlCursor cursor) throws IOException {
   }

   /**
    * Emits no start or end events; those come from whatever state setupElement puts in place.
    */
   public final void sendEvent(XmlCursor cursor) throws IOException {
   }

   public final void sendEndEvent(XmlCursor cursor) throws IOException {
   }

   /**
    * Always false, whatever index and state are given.
    */
   public final boolean resolveRef(XmlCursor cursor, int index, StreamState state) throws IOException {
      return false;
   }

   /**
    * Writes nothing into element, so serializing this state adds no output.
    */
   public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
   }

   /**
    * Always false, because the dispatcher holds no data that could change.
    */
   public final boolean isModified() {
      return false;
   }
}
