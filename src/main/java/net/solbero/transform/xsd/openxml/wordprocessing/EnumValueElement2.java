/*
 * Holds one wordprocessing element whose content is an enumeration code, writes it out as a val
 * attribute in the wordprocessing namespace, and walks the element's permitted children during
 * parsing. On output, write lays the element name, an optional prefix and the attribute pieces
 * into the element info's one shared buffer, and records each piece as an offset and a length.
 * unbind repeats the attribute step only while pendingEnd is set. sendEvent stores the cursor in
 * context, which unbind and resolveRef read later, and start and end events go either to a
 * registered wordprocessing handler or to the cursor's generic listener. moveNextChild is a
 * resumable state machine whose position lives in the cursor's per-level ParseState, so each call
 * validates one child, passes it to setupElement and leaves the state where the next call resumes.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

// Element wrapper for a property with an enumerated value
public final class EnumValueElement2 implements Cloneable, CursorState {
   private boolean ready = false;
   /**
    * Supplies the enumeration mapper used by writeValueAttribute, and the child types and cached
    * math ids used by moveNextChild; both dereference it, so those paths need an instance built
    * with a transform.
    */
   final MsooxWordProcessingTransform transform;

   /**
    * Enumeration code that the transform's enumeration mapper turns into attribute text; it is
    * read only when hasValue is true.
    */
   public int enumValue;
   /**
    * Gates the val attribute: when false, writeValueAttribute leaves the element with zero
    * attributes.
    */
   public boolean hasValue;

   /**
    * unbind rewrites the attribute only while this is true and clears it first; readData also
    * clears it, which cancels a pending rewrite.
    */
   public boolean pendingEnd;
   /**
    * Cursor captured by sendEvent and read back by unbind and resolveRef; clone clears it in the
    * copy.
    */
   public XmlCursor context;
   /**
    * Returned by isModified; writeValueAttribute flags the ElementInfo, not this field.
    */
   public boolean modified;

   public EnumValueElement2(MsooxWordProcessingTransform transform) {
      this.transform = transform;
   }

   /**
    * Leaves transform null, so an instance built this way fails in writeValueAttribute and
    * moveNextChild, which both dereference it.
    */
   public EnumValueElement2() {
      this.transform = null;
   }

   /**
    * Only cancels any pending rewrite; the cursor argument is not read.
    */
   @Override
   public final void readData(XmlCursor ctx) throws IOException {
      pendingEnd = false;
   }

   /**
    * Reports this object's own flag, not the modified flag that writeValueAttribute sets on the
    * element info.
    */
   @Override
   public boolean isModified() {
      return modified;
   }

   /**
    * Rewrites the val attribute into the element at the saved cursor's current depth, once per
    * pending request: the flag is cleared before writing, so a second call, or a call after
    * readData, returns at once.
    */
   @Override
   public final void unbind() throws IOException {
      if (!pendingEnd) {
         return;
      }
      pendingEnd = false;
      // Uses the cursor saved by sendEvent rather than an argument, so sendEvent must have run on
      // this instance first.
      XmlCursor cursor = this.context;
      ElementInfo elemInfo = cursor.levels[cursor.elementLevel].element;
      ElementInfo element = cursor.levels[cursor.elementLevel].element;
      // The element's buffer is protected on the cursor before attribute text is appended to that
      // same buffer.
      cursor.protectBuffer(elemInfo.buf);
      this.writeValueAttribute(cursor, element, elemInfo);
   }

   /**
    * Serializes this element into elemInfo from scratch: the name first, then a namespace prefix
    * if one is needed, then the attribute pieces, each found later by offset and length instead of
    * as a separate string. With a 2-character name and a 1-character prefix, elementOffset is 0,
    * elementLength 2, prefixOffset 2, prefixLength 1, and the attribute value starts at 3.
    */
   @Override
   public final void write(TransformLookup mapper, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementName, ElementInfo elemInfo) throws IOException {
      // elementLength below is the whole buffer length after appending, which equals the name
      // length only if the buffer is empty once reset has run.
      elemInfo.reset();

      elemInfo.elementOffset = 0;
      elemInfo.buf.append(elementName);
      elemInfo.elementLength = elemInfo.buf.length();

      elemInfo.elementNamespace = elementNamespace;
      // Compared by reference: an element in the default namespace is written unprefixed, shown by
      // a zero prefix length, and prefixOffset is not assigned on this branch.
      if (elemInfo.elementNamespace == elemInfo.defaultNamespace) {
         elemInfo.prefixLength = 0;
      } else {
         // The prefix comes from the element info's own mapping with the resolver and is appended
         // right after the name, so its offset equals the name length when the buffer started
         // empty.
         String prefix = elemInfo.mapNamespace(elemInfo.elementNamespace, resolver);
         elemInfo.prefixOffset = elemInfo.buf.length();
         elemInfo.buf.append(prefix);
         elemInfo.prefixLength = elemInfo.buf.length() - elemInfo.prefixOffset;
      }
      // Runs last, so the attribute pieces follow the name and prefix in the buffer.
      this.writeValueAttribute(mapper, resolver, elemInfo);
   }

   /**
    * Replaces the element's attributes with at most one, val in the wordprocessing namespace,
    * whose text comes from the enumeration mapper. The pieces go into the shared buffer in the
    * order value, name, prefix, and each is located by measuring the buffer before and after its
    * append. Continuing the example in write, a 4-character value at offset 3 gives valueLength 4,
    * nameOffset 7, nameLength 3 and an attribute prefixOffset of 10.
    */
   public final void writeValueAttribute(TransformLookup mapper, NamespaceResolver resolver, ElementInfo elemInfo) throws IOException {
      AttributeInfo attrInfo;
      StringBuffer buf;
      // The element info is flagged modified on both branches, including the one that leaves it
      // with no attributes.
      elemInfo.modified = true;
      String prefix = null;
      // Resetting the count drops every attribute already on the element; only the val attribute,
      // when hasValue is set, is present after this call.
      elemInfo.attributeCount = 0;
      if (this.hasValue) {
         // Attribute slot objects are reused across writes and allocated only when slot 0 is still
         // empty; the attributes array must have at least one slot.
         if (elemInfo.attributes[elemInfo.attributeCount] == null) {
            elemInfo.attributes[elemInfo.attributeCount] = elemInfo.newAttribute();
         }
         // Post-increment takes slot 0 and leaves attributeCount at 1.
         attrInfo = elemInfo.attributes[elemInfo.attributeCount++];
         // Set explicitly because a reused slot may still carry the kind of an earlier attribute.
         attrInfo.kind = 0;
         buf = elemInfo.buf;
         // The offset is taken before the mapper appends, so valueLength is whatever length of
         // text the mapper produced, zero included.
         attrInfo.valueOffset = buf.length();
         transform.enumerationMapper.unmapEnumeration(buf, enumValue);
         attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
         // The name follows the value directly, and the fixed name gives a nameLength of 3.
         attrInfo.nameOffset = buf.length();
         buf.append("val");
         attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
         // prefix is a local set to null above, so this lookup runs on every call that writes the
         // attribute.
         if (prefix == null) {
            prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
         }
         // The attribute prefix is appended last, after the name.
         attrInfo.prefixOffset = buf.length();
         buf.append(prefix);
         attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;
         // The attribute namespace is fixed to wordprocessing, whatever namespace the element
         // itself was written with.
         attrInfo.namespace = XmlNamespace.openxml_wordprocessing;
      }
   }

   /**
    * Shallow copy: the enumeration value and flags are copied and the transform reference is
    * shared, while the cursor is cleared so the copy holds none until its own sendEvent runs.
    */
   @Override
   public final Object clone() {
      try {
         EnumValueElement2 copy = (EnumValueElement2) super.clone();
         copy.context = null;
         return copy;
      } catch (CloneNotSupportedException e) {
         // The class implements Cloneable, so super.clone does not throw here; wrapping in Error
         // keeps the method free of a checked exception.
         throw new Error("Can't happen???");
      }
   }

   /**
    * Required by the interface; this element sets no variables.
    */
   @Override
   public void setVariables(XmlCursor ctx) throws IOException {
   }

   /**
    * Dispatches the start of this element. A handler registered for the wordprocessing namespace
    * receives the element id, the element info and this object with its public enumValue and
    * hasValue fields; without one, the cursor's generic listener gets a plain startElement.
    */
   @Override
   public final void sendEvent(XmlCursor ctx) throws IOException {
      // Saved before dispatch so that unbind and resolveRef, which rely on this field rather than
      // an argument, find the cursor later.
      context = ctx;
      ParseState level = ctx.levels[ctx.elementLevel];
      ElementEventListener eventHandler = ctx.getEventHandler(XmlNamespace.openxml_wordprocessing);
      // The cast assumes any listener registered for this namespace is a WordprocessingHandler;
      // any other type throws ClassCastException.
      if (eventHandler != null) {
         ((WordprocessingHandler) eventHandler).handle(level.elementId, level.element, this);
         // Only the handler branch records the listener on the level; the generic branch leaves
         // namespaceHandler as it was.
         level.namespaceHandler = eventHandler;
      } else {
         ctx.eventHandler.startElement(level.element);
      }
   }

   /**
    * Mirrors sendEvent for the end of the element and picks the listener the same way, but changes
    * neither context nor namespaceHandler.
    */
   @Override
   public final void sendEndEvent(XmlCursor ctx) throws IOException {
      ParseState level = ctx.levels[ctx.elementLevel];
      ElementEventListener eventHandler = ctx.getEventHandler(XmlNamespace.openxml_wordprocessing);
      if (eventHandler != null) {
         ((WordprocessingHandler) eventHandler).afterEnumValueElement2(level.elementId, level.element);
      } else {
         // Without a namespace handler, the generic listener receives only the element info.
         ctx.eventHandler.endElement(level.element);
      }
   }

   /**
    * Always returns false and resolves nothing; its only effect is making the saved cursor active
    * again, and the ctx, childno and resumeState arguments are not read. A null context, as on a
    * fresh clone before sendEvent, throws NullPointerException.
    */
   @Override
   public boolean resolveRef(XmlCursor ctx, int childno, StreamState resumeState) throws IOException {
      XmlCursor current = this.context;
      boolean result = false;
      this.context = current;
      context.makeActive();
      return result;
   }

   /**
    * Resumable validator for this element's children. Each call reads one child from the cursor,
    * then runs the states stored in the current ParseState until one hands a child to setupElement
    * or the sequence ends; the state left in elementState is where the next call begins. Returns 0
    * when the parent element is empty, when no element can be read, or when the end of the
    * children is reached in state 0, and otherwise returns setupElement's result.
    */
   @Override
   public final int moveNextChild(XmlCursor ctx) throws IOException {
      // -1 keeps the loop running; the loop ends once a state assigns 0 or setupElement returns a
      // value of at least 0.
      int result = -1;
      ParseState level = ctx.levels[ctx.elementLevel];
      // Needs elementLevel of at least 1 so that a parent level exists.
      ParseState parentLevel = ctx.levels[ctx.elementLevel - 1];
      // An empty parent has no children, so the call ends before reading anything from the stream.
      if (parentLevel.element.elementEmpty) {
         return 0;
      }
      // The three trailing numbers here are repeated in every invalidElement call in this method.
      ElementInfo info = ctx.readElementWithMC(transform, false, 33457, 33458, 33459);
      // A null info ends the call with 0 and leaves elementState unchanged.
      if (info == null) {
         return 0;
      }
      level.inPreorder = false;
      // Trace from state 4: a 2444 child runs 4, 5, 7, 14, 16, 20, 22 and 23, each descent zeroing
      // elementIndex, and is set up with the state left at 21. If the next child is 2566, the call
      // runs 21, 22, 15, 16, 6, 7, 3, 4, 48 and 50, backing out one group at a time, and leaves
      // 49. When the children end, 49 and 50 back out through 3 to 4, and if the end marker's kind
      // is listed nowhere, state 0 returns 0.
      while (result < 0) {
         switch (level.elementState) {
            // Terminal state: the end marker returns 0, while any real element goes to
            // invalidElement and the info it returns is tried again in state 0.
            case 0: {
               if (info != ElementInfo.NOELEMENT) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               result = 0;
               continue;
            }
            // States 1 and 2 break out of the switch into the restart steps after it; state 1
            // first records recovery state 2 at index 0 on the level.
            case 1: {
               level.recoveryState = 2;
               level.recoveryIndex = 0;
               break;
            }
            case 2: {
               break;
            }
            // Fall-through pairs such as 3 into 4 count one more finished item in elementIndex
            // before choosing again, so reaching 4 from 3 bumps the index while entering 4
            // directly does not.
            case 3: {
               ++level.elementIndex;
            }
            // Top-level choice: children that can start the element group enter it through 5,
            // kinds 2566, 2567 and 2568 have states of their own, and any other kind goes to 0.
            case 4: {
               level.elementState = this.selectFirstState(ctx, info);
               continue;
            }
            // Entering the element group saves the top-level count in saveCount2 and counts the
            // group from 0.
            case 5: {
               level.saveCount2 = level.elementIndex;
               level.elementIndex = 0;
               level.elementState = 7;
               continue;
            }
            // Reached after a child of the element group has been set up; the bump counts it
            // before the next child's kind is examined.
            case 6: {
               ++level.elementIndex;
            }
            // Element-group choice: 2437, 2438 and 2477 to 2480 each have a state that sets the
            // child up directly, kinds 2441 to 2463 and the two math kinds go one group deeper
            // through 14, and any other kind backs out to 3.
            case 7: {
               level.elementState = this.selectElementState(ctx, info);
               continue;
            }
            // Each single-kind state treats the end marker as premature: it logs a warning with
            // the element's full path when a logger exists, flags the scrub context as invalid XML
            // when one exists, and moves to 0, which then returns 0. A wrong kind or an
            // unqualified name goes to invalidElement, and the info it returns is retried in the
            // same state.
            case 8: {
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 2437) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               // The next state is stored before setupElement so the following call resumes after
               // this child; 6 goes back to the element-group choice.
               level.elementState = 6;
               result = ctx.setupElement(2437, transform.customXmlRunType);
               continue;
            }
            // Same checks as state 8, for kind 2477 with the smart-tag run type, resuming at 6.
            case 9: {
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 2477) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 6;
               result = ctx.setupElement(2477, transform.smartTagRunType);
               continue;
            }
            // Kind 2438, set up with the sdt run type and resuming at 6.
            case 10: {
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 2438) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 6;
               result = ctx.setupElement(2438, transform.sdtRunType);
               continue;
            }
            // Kind 2478, resuming at 6 like its neighbours.
            case 11: {
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 2478) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 6;
               result = ctx.setupElement(2478, transform.dirContentRunType);
               continue;
            }
            // Kind 2479, resuming at 6.
            case 12: {
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 2479) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 6;
               result = ctx.setupElement(2479, transform.bdoContentRunType);
               continue;
            }
            // Kind 2480, set up with transform.rState and resuming at 6.
            case 13: {
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 2480) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 6;
               result = ctx.setupElement(2480, transform.rState);
               continue;
            }
            // Descends into the repeat group, keeping the element-group count in saveCount3 and
            // counting the new group from 0.
            case 14: {
               level.saveCount3 = level.elementIndex;
               level.elementIndex = 0;
               level.elementState = 16;
               continue;
            }
            // Counts a finished repeat-group child, then chooses again through 16.
            case 15: {
               ++level.elementIndex;
            }
            // Repeat-group choice: 2441 to 2443 and 2460 to 2463 have their own states, 2444 to
            // 2459 go into the property group through 20, the two math kinds go through 43, and
            // any other kind backs out to 6.
            case 16: {
               level.elementState = this.selectRepeatState(ctx, info);
               continue;
            }
            // States 17 to 19, 39 and 40 open with a kind guard: on a mismatch it restores
            // elementIndex from saveCount4 and returns to 15 instead of reporting an error, and
            // only a matching kind reaches the usual checks below.
            case 17: {
               if (info.elementKind != 2441) {
                  level.elementIndex = level.saveCount4;
                  level.elementState = 15;
                  continue;
               }
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 2441) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               // A matched 2441 is set up with the proof-error type and resumes at 15, so further
               // repeat-group children may follow.
               level.elementState = 15;
               result = ctx.setupElement(2441, transform.proofErrType);
               continue;
            }
            // Same as state 17, for kind 2442 with the perm-start type.
            case 18: {
               if (info.elementKind != 2442) {
                  level.elementIndex = level.saveCount4;
                  level.elementState = 15;
                  continue;
               }
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 2442) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 15;
               result = ctx.setupElement(2442, transform.permStartType);
               continue;
            }
            // Same as state 17, for kind 2443 with the perm type.
            case 19: {
               if (info.elementKind != 2443) {
                  level.elementIndex = level.saveCount4;
                  level.elementState = 15;
                  continue;
               }
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 2443) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 15;
               result = ctx.setupElement(2443, transform.permType);
               continue;
            }
            // Descends into the property group, saving the repeat-group count in saveCount4, the
            // value that the guards in 17 to 19, 39 and 40 copy back.
            case 20: {
               level.saveCount4 = level.elementIndex;
               level.elementIndex = 0;
               level.elementState = 22;
               continue;
            }
            // Counts a finished property-group child before choosing again through 22.
            case 21: {
               ++level.elementIndex;
            }
            // Property-group choice maps 2444 to 2459 one to one onto states 23 to 38; any other
            // kind backs out to 15.
            case 22: {
               level.elementState = this.selectPropertyState(ctx, info);
               continue;
            }
            // Kind 2444, set up with the bookmark type; every state from 23 to 38 resumes at 21,
            // so several property-group children may follow one another.
            case 23: {
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 2444) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 21;
               result = ctx.setupElement(2444, transform.bookmarkType);
               continue;
            }
            // Kind 2445 uses propertyType, as do 2447 and 2449 to 2451.
            case 24: {
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 2445) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 21;
               result = ctx.setupElement(2445, transform.propertyType);
               continue;
            }
            // Kinds 2446 and 2448 share altPropertyType.
            case 25: {
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 2446) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 21;
               result = ctx.setupElement(2446, transform.altPropertyType);
               continue;
            }
            case 26: {
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 2447) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 21;
               result = ctx.setupElement(2447, transform.propertyType);
               continue;
            }
            case 27: {
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 2448) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 21;
               result = ctx.setupElement(2448, transform.altPropertyType);
               continue;
            }
            // Kinds 2449 to 2451 differ from 2445 only in the kind they check.
            case 28: {
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 2449) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 21;
               result = ctx.setupElement(2449, transform.propertyType);
               continue;
            }
            case 29: {
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 2450) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 21;
               result = ctx.setupElement(2450, transform.propertyType);
               continue;
            }
            case 30: {
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 2451) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 21;
               result = ctx.setupElement(2451, transform.propertyType);
               continue;
            }
            case 31: {
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 2452) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 21;
               // 2452, 2454, 2456 and 2458 share trackChangeType, while 2453, 2455, 2457 and 2459 share
               // markupType.
               result = ctx.setupElement(2452, transform.trackChangeType);
               continue;
            }
            case 32: {
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 2453) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 21;
               result = ctx.setupElement(2453, transform.markupType);
               continue;
            }
            case 33: {
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 2454) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 21;
               result = ctx.setupElement(2454, transform.trackChangeType);
               continue;
            }
            case 34: {
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 2455) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 21;
               result = ctx.setupElement(2455, transform.markupType);
               continue;
            }
            case 35: {
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 2456) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 21;
               result = ctx.setupElement(2456, transform.trackChangeType);
               continue;
            }
            case 36: {
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 2457) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 21;
               result = ctx.setupElement(2457, transform.markupType);
               continue;
            }
            case 37: {
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 2458) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 21;
               result = ctx.setupElement(2458, transform.trackChangeType);
               continue;
            }
            case 38: {
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 2459) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 21;
               result = ctx.setupElement(2459, transform.markupType);
               continue;
            }
            // Kind 2460 is guarded like state 17 and set up with the repeat type, resuming at 15.
            case 39: {
               if (info.elementKind != 2460) {
                  level.elementIndex = level.saveCount4;
                  level.elementState = 15;
                  continue;
               }
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 2460) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 15;
               result = ctx.setupElement(2460, transform.repeatType);
               continue;
            }
            // Kind 2461, guarded and handled like 2460.
            case 40: {
               if (info.elementKind != 2461) {
                  level.elementIndex = level.saveCount4;
                  level.elementState = 15;
                  continue;
               }
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 2461) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 15;
               result = ctx.setupElement(2461, transform.repeatType);
               continue;
            }
            // Kinds 2462 and 2463 have no leading guard and go straight to the end-marker and
            // validity checks; both also use the repeat type.
            case 41: {
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 2462) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 15;
               result = ctx.setupElement(2462, transform.repeatType);
               continue;
            }
            case 42: {
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 2463) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 15;
               result = ctx.setupElement(2463, transform.repeatType);
               continue;
            }
            // Descends into the math group, storing the current count in saveCount4 and replacing
            // any value stored there by state 20.
            case 43: {
               level.saveCount4 = level.elementIndex;
               level.elementIndex = 0;
               level.elementState = 45;
               continue;
            }
            // Counts a finished math child before choosing again through 45.
            case 44: {
               ++level.elementIndex;
            }
            // Math choice: 4464 goes to 46, 4465 to 47, and any other kind backs out to 15.
            case 45: {
               level.elementState = this.selectMathState(ctx, info);
               continue;
            }
            case 46: {
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 4464) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               // Resumes at 44, so consecutive math children stay in the math group.
               level.elementState = 44;
               // The math type and name id are looked up through the cursor on first use and
               // cached on the transform; null and -1 mean not yet looked up, so every later
               // instance sharing that transform reuses them.
               if (transform.oMathParaType == null)
                  transform.oMathParaType = ctx.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math", "CT_OMathPara");
               if (transform.oMathParaId == -1)
                  transform.oMathParaId = ctx.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math", "oMathPara");
               // Unlike the other states, the id passed here is the looked-up foreign name id
               // rather than a literal kind.
               result = ctx.setupElement(transform.oMathParaId, transform.oMathParaType);
               continue;
            }
            // Same lazy lookup and caching as state 46, for the oMath type and id.
            case 47: {
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 4465) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 44;
               if (transform.oMathType == null)
                  transform.oMathType = ctx.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math", "CT_OMath");
               if (transform.oMathId == -1)
                  transform.oMathId = ctx.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math", "oMath");
               result = ctx.setupElement(transform.oMathId, transform.oMathType);
               continue;
            }
            // Starts a run of 2566 children, saving the top-level count in saveCount2 and counting
            // the run from 0.
            case 48: {
               level.saveCount2 = level.elementIndex;
               level.elementIndex = 0;
               level.elementState = 50;
               continue;
            }
            // Counts another finished 2566 child and tests the next child in 50.
            case 49: {
               ++level.elementIndex;
            }
            // Loops while children are 2566; the first other kind restores the saved top-level
            // count and backs out to 3, which bumps it and chooses again at the top level.
            case 50: {
               if (info.elementKind != 2566) {
                  level.elementIndex = level.saveCount2;
                  level.elementState = 3;
                  continue;
               }
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 2566) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               // Resumes at 49, so a following 2566 stays in this run.
               level.elementState = 49;
               result = ctx.setupElement(2566, transform.simpleFieldType);
               continue;
            }
            // A 2567 child is a single top-level item: it is set up with the hyperlink type and
            // resumes at 3.
            case 51: {
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 2567) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 3;
               result = ctx.setupElement(2567, transform.hyperlinkType);
               continue;
            }
            // A 2568 child likewise resumes at 3, set up with relType.
            case 52: {
               if (info == ElementInfo.NOELEMENT) {
                  if (ctx.hasLogger()) {
                     ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                  }
                  if (ctx.hasScrubContext()) {
                     ctx.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (info.elementKind != 2568) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               if (!info.qualified) {
                  info = ctx.invalidElement(info, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 3;
               result = ctx.setupElement(2568, transform.relType);
               continue;
            }
            // Any state not listed is routed to 0 on the same level.
            default: {
               ctx.levels[ctx.elementLevel].elementState = 0;
               continue;
            }
         }
         // Recovery states restart the sequence at its first choice
         level.saveCount1 = level.elementIndex;
         // Only states 1 and 2 reach this point; saveCount1 keeps the old count, and the loop goes
         // on with the same info.
         level.elementIndex = 0;
         level.elementState = 4;
      }
      // Never negative here, since the loop exits only once result is at least 0.
      return result;
   }

   /**
    * Top-level choice used by state 4. The kinds mapped to 5 are exactly those selectElementState
    * gives a non-default state, so a child the element group cannot take never enters it.
    */
   private int selectFirstState(XmlCursor ctx, ElementInfo info) throws IOException {
      switch (info.elementKind) {
         case 2437: 
         case 2438: 
         case 2441: 
         case 2442: 
         case 2443: 
         case 2444: 
         case 2445: 
         case 2446: 
         case 2447: 
         case 2448: 
         case 2449: 
         case 2450: 
         case 2451: 
         case 2452: 
         case 2453: 
         case 2454: 
         case 2455: 
         case 2456: 
         case 2457: 
         case 2458: 
         case 2459: 
         case 2460: 
         case 2461: 
         case 2462: 
         case 2463: 
         case 2477: 
         case 2478: 
         case 2479: 
         case 2480: 
         case 4464: 
         case 4465: {
            return 5;
         }
         case 2566: {
            return 48;
         }
         case 2567: {
            return 51;
         }
         case 2568: {
            return 52;
         }
         // Any other kind sends the walk to 0, where a real element goes to invalidElement and the
         // end marker returns 0.
         default: {
            return 0;
         }
      }
   }

   /**
    * Element-group choice used by state 7; the default 3 leaves the group and goes back to the
    * top-level choice.
    */
   private int selectElementState(XmlCursor ctx, ElementInfo info) throws IOException {
      switch (info.elementKind) {
         case 2437: {
            return 8;
         }
         case 2438: {
            return 10;
         }
         case 2441: 
         case 2442: 
         case 2443: 
         case 2444: 
         case 2445: 
         case 2446: 
         case 2447: 
         case 2448: 
         case 2449: 
         case 2450: 
         case 2451: 
         case 2452: 
         case 2453: 
         case 2454: 
         case 2455: 
         case 2456: 
         case 2457: 
         case 2458: 
         case 2459: 
         case 2460: 
         case 2461: 
         case 2462: 
         case 2463: 
         case 4464: 
         case 4465: {
            return 14;
         }
         case 2477: {
            return 9;
         }
         case 2478: {
            return 11;
         }
         case 2479: {
            return 12;
         }
         case 2480: {
            return 13;
         }
         default: {
            return 3;
         }
      }
   }

   /**
    * Repeat-group choice used by state 16; kinds 2444 to 2459 all map to 20 and are told apart
    * only later by selectPropertyState.
    */
   private int selectRepeatState(XmlCursor ctx, ElementInfo info) throws IOException {
      switch (info.elementKind) {
         case 2441: {
            return 17;
         }
         case 2442: {
            return 18;
         }
         case 2443: {
            return 19;
         }
         case 2444: 
         case 2445: 
         case 2446: 
         case 2447: 
         case 2448: 
         case 2449: 
         case 2450: 
         case 2451: 
         case 2452: 
         case 2453: 
         case 2454: 
         case 2455: 
         case 2456: 
         case 2457: 
         case 2458: 
         case 2459: {
            return 20;
         }
         case 2460: {
            return 39;
         }
         case 2461: {
            return 40;
         }
         case 2462: {
            return 41;
         }
         case 2463: {
            return 42;
         }
         case 4464: 
         case 4465: {
            return 43;
         }
         // Default 6 leaves the repeat group for the element-group choice.
         default: {
            return 6;
         }
      }
   }

   /**
    * Property-group choice used by state 22; for every listed case the state equals the kind minus
    * 2421, for example 2452 gives 31.
    */
   private int selectPropertyState(XmlCursor ctx, ElementInfo info) throws IOException {
      switch (info.elementKind) {
         case 2444: {
            return 23;
         }
         case 2445: {
            return 24;
         }
         case 2446: {
            return 25;
         }
         case 2447: {
            return 26;
         }
         case 2448: {
            return 27;
         }
         case 2449: {
            return 28;
         }
         case 2450: {
            return 29;
         }
         case 2451: {
            return 30;
         }
         case 2452: {
            return 31;
         }
         case 2453: {
            return 32;
         }
         case 2454: {
            return 33;
         }
         case 2455: {
            return 34;
         }
         case 2456: {
            return 35;
         }
         case 2457: {
            return 36;
         }
         case 2458: {
            return 37;
         }
         case 2459: {
            return 38;
         }
         // Default 15 leaves the property group for the repeat-group choice.
         default: {
            return 15;
         }
      }
   }

   /**
    * Math-group choice used by state 45; like selectPropertyState it backs out to 15, the
    * repeat-group level.
    */
   private int selectMathState(XmlCursor ctx, ElementInfo info) throws IOException {
      switch (info.elementKind) {
         case 4464: {
            return 46;
         }
         case 4465: {
            return 47;
         }
         default: {
            return 15;
         }
      }
   }
}
