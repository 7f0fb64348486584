/*
 * Drives one element level of a streaming XML transform for the spreadsheetml main namespace: it
 * reports the element's start and end, can rewrite the element, and checks its children against a
 * fixed order of expected names. sendEvent stores the cursor in context and sends the start to the
 * ExcelMainHandler registered for ms_2006_excel_main, or else to the cursor's generic handler.
 * unbind and resolveRef later use that stored cursor, so sendEvent has to come first.
 * moveNextChild is called once per child and keeps its progress in the level's ParseState
 * (elementState, elementIndex, saveCount2), not in this object. The child names sheetPr through
 * extLst are matched twice, first by kinds 4002 to 4037 and then by kinds 2002 to 2037, and each
 * matched child is set up with a type fetched once and cached on the shared transform object.
 */
package net.solbero.transform.xsd.ms2006.excel.main;

import java.io.IOException;

import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.TransformLookup;

/**
 * Implements CursorState so the cursor can call it for one element level. Copies made with clone
 * share transform, and with it every lookup cache that moveNextChild fills, but each copy starts
 * with no bound cursor.
 */
public final class WorksheetElementHandler implements Cloneable, CursorState  {

  /**
   * Holds the lazily filled type caches (null until fetched) and name-id caches (-1 until fetched)
   * that moveNextChild reads and writes. moveNextChild dereferences it on its first cache access,
   * so that method needs the one-argument constructor.
   */
  final MS2006ExcelMainTransform transform;
  /**
   * When true, unbind rewrites the element at the cursor's current level. readData clears it, and
   * unbind clears it before writing.
   */
  public boolean dirty;
  /**
   * Returned unchanged by isModified.
   */
  public boolean modified;
  private boolean pending = false;
  /**
   * Cursor captured by sendEvent and read later by unbind and resolveRef. clone sets it to null in
   * the copy.
   */
  public XmlCursor context;
  /**
   * Binds the handler to the transform whose caches moveNextChild fills. All clones of this
   * instance share the same transform.
   */
  public WorksheetElementHandler (MS2006ExcelMainTransform transform) {
    this.transform = transform;
  }
  /**
   * Leaves transform null. Such an instance can still send start and end events, but moveNextChild
   * needs a transform to cache its lookups on.
   */
  public WorksheetElementHandler () {
    this.transform = null;
  }
  /**
   * Reads nothing from the cursor. It only clears dirty, so a following unbind does nothing unless
   * something sets dirty again in between.
   */
  @Override
public final void readData (XmlCursor nsHandler) throws IOException {
    dirty = false;
  }
  @Override
public boolean isModified() {
    return modified;
  }
  /**
   * Rewrites the element at the current level of the stored cursor, and only when dirty is set.
   * The rewrite goes through writeElement, which flags the element as modified and clears its
   * attribute count.
   */
  @Override
public final void unbind() throws IOException {
    // dirty is cleared before the write, so if writeElement or protectBuffer throws, a second
    // unbind call will not try again.
    if (dirty) {
      dirty = false;
      // Uses the cursor saved by sendEvent rather than a parameter, so context must be non-null
      // whenever dirty is true.
      XmlCursor nsHandler = context;
      ElementInfo element = nsHandler.levels[nsHandler.elementLevel].element;
      // tmp reads the same array slot as element, so the one ElementInfo is passed to writeElement
      // both as the resolver argument and as the element to update.
      ElementInfo tmp = nsHandler.levels[nsHandler.elementLevel].element;
      // The element's buffer goes to protectBuffer before writeElement changes the element. Keep
      // this order if more writing is added.
      nsHandler.protectBuffer (element.buf);
      writeElement(nsHandler, tmp, element);
    }
  }
  /**
   * Rebuilds info for elementName. The name goes at offset 0 of info.buf and, when a prefix is
   * needed, the prefix follows directly after it in the same buffer. nsHandler and parentResolver
   * are then handed on to writeElement.
   */
  @Override
public final void write (TransformLookup nsHandler, NamespaceResolver parentResolver,
                         XmlNamespace parentDefaultNamespace, String elementName, ElementInfo info) throws IOException {
    info.reset ();
    // elementOffset is fixed at 0 and elementLength is the buffer length after the append, so the
    // name must be the first text in buf. For example, an empty buffer plus a 9-character name
    // gives offset 0 and length 9.
    info.elementOffset = 0;
    info.buf.append (elementName);
    info.elementLength = info.buf.length ();
    
    // The element takes the namespace passed in as the parent's default namespace. Which prefix it
    // needs is decided by comparing that namespace with info's own default.
    info.elementNamespace = parentDefaultNamespace;
    // This compares object identity. When the element's namespace is the same object as
    // info.defaultNamespace, no prefix is written and prefixLength is 0, while prefixOffset keeps
    // whatever value reset left.
    if (info.elementNamespace == info.defaultNamespace) {
      info.prefixLength = 0;
    } else {
      // mapNamespace picks the prefix through parentResolver, and the prefix is appended right
      // after the name. With a 9-character name and a 2-character prefix, prefixOffset is 9 and
      // prefixLength is 2.
      String prefix = info.mapNamespace (info.elementNamespace, parentResolver);
      info.prefixOffset = info.buf.length ();
      info.buf.append (prefix);
      info.prefixLength = info.buf.length () - info.prefixOffset;
    }
    
    // parentResolver is passed through as the resolver argument, and info is the element that
    // writeElement flags.
    writeElement (nsHandler, parentResolver, info);
  }
  /**
   * Sets the modified flag on the given element and resets its attribute count to 0. It reads
   * neither nsHandler nor parentResolver, so after unbind or write the element is marked changed
   * and carries no attributes.
   */
  public final void writeElement (TransformLookup nsHandler, NamespaceResolver parentResolver, ElementInfo parentElement) throws IOException {
    parentElement.modified = true;
    parentElement.attributeCount = 0;

  }

  /**
   * Makes a shallow copy through Object.clone. transform and the boolean fields are carried over
   * as they are, and context is cleared, so sendEvent must run on the copy before unbind or
   * resolveRef use it.
   */
  @Override
public final Object clone () {
    try {
      WorksheetElementHandler theClone = (WorksheetElementHandler) super.clone ();
      theClone.context = null;
      return theClone;
    }
    catch (CloneNotSupportedException e) {
      // Object.clone throws CloneNotSupportedException only for classes that do not implement
      // Cloneable, and this class does. Because the method cannot return normally on this path,
      // the exception is turned into an Error.
      throw new Error ("Can't happen???");
    }
  }
  /**
   * Has no work to do for this element level. The cursor may call it at any point without changing
   * state.
   */
  @Override
public void setVariables (XmlCursor nsHandler) throws IOException  {
  }
  /**
   * Announces the start of the element at the cursor's current level. It goes to the
   * namespace-specific listener when one is registered and to the cursor's generic event handler
   * otherwise.
   */
  @Override
public final void sendEvent (XmlCursor nsHandler) throws IOException {
    // The cursor is stored before any listener runs. Both unbind and resolveRef read it from here,
    // not from their own parameters.
    this.context = nsHandler;
    ParseState state = nsHandler.levels[nsHandler.elementLevel];
    // Looks up the listener registered for ms_2006_excel_main. A registered listener has to be an
    // ExcelMainHandler, or the cast below throws ClassCastException.
    ElementEventListener eventHandler = nsHandler.getEventHandler (XmlNamespace.ms_2006_excel_main);
    if (eventHandler != null) {
      ((ExcelMainHandler) eventHandler).openSheet (state.elementId, state.element, this);
      // Only this listener path records itself on the ParseState as namespaceHandler. The generic
      // path below leaves that field as it was.
      state.namespaceHandler = eventHandler;
    } else {
      // When no namespace listener exists, the start element is sent to the cursor's generic
      // eventHandler.
      nsHandler.eventHandler.startElement (state.element);
    }
  }
  /**
   * Repeats the listener lookup instead of reading state.namespaceHandler. The end event therefore
   * goes to whichever listener is registered at that moment: closeSheet when one exists, the
   * generic endElement otherwise.
   */
  @Override
public final void sendEndEvent (XmlCursor nsHandler) throws IOException  {
    ParseState state = nsHandler.levels[nsHandler.elementLevel];
    ElementEventListener eventHandler = nsHandler.getEventHandler (XmlNamespace.ms_2006_excel_main);
    if (eventHandler != null) {
      ((ExcelMainHandler) eventHandler).closeSheet (state.elementId, state.element);
    } else {
      nsHandler.eventHandler.endElement (state.element);
    }
  }
  /**
   * Ignores nsHandler, referenceCount and saveState. It reactivates the cursor stored by sendEvent
   * and always returns false, so context must already be set, which is not the case for a fresh
   * clone.
   */
  @Override
public boolean resolveRef (XmlCursor nsHandler, int referenceCount, StreamState saveState) throws IOException  {
    context = this.context;
    // makeActive is called on the stored cursor, not on the nsHandler argument. When the two
    // cursors differ, the stored one is the one reactivated.
    context.makeActive ();
    
    return false;
  }
  /**
   * Called once per child of the element at the cursor's current level. It reads the next child
   * and runs the state stored in ParseState.elementState. A state whose child is absent hands the
   * same element on to the following state; a matching child stores the state to resume at and
   * returns setupElement's result; an element that fits no state goes to invalidElement. Returns 0
   * when the parent is empty, when the read gives null, or when state 0 sees the end marker.
   */
  @Override
public final int moveNextChild (XmlCursor nsHandler) throws IOException {
    // Needs elementLevel to be at least 1, because the level below it is read as the parent.
    ParseState state = nsHandler.levels[nsHandler.elementLevel];
    ParseState parentState = nsHandler.levels[nsHandler.elementLevel - 1];
    // When the element recorded one level up is empty, there is nothing to read. The method
    // returns 0 without reading and without touching the state.
    if (parentState.element.elementEmpty) return 0;
    // -1 keeps the loop running. Any value of 0 or more, whether from setupElement or from the end
    // case, stops it.
    int newState = -1;
    
     // middle is always false here. The same three ids passed to readElementWithMC are also passed
     // to every invalidElement call below.
     boolean middle = false;
    ElementInfo currentElementName = nsHandler.readElementWithMC (transform, middle, 8041, 8042, 8043);
    // A null read ends the walk with 0 and leaves elementState as it was, so a later call resumes
    // in the same state.
    if (currentElementName == null) return 0;
    // Cleared for every child that is read, before any state runs.
    state.inPreorder = false;
    // one state per expected child in sequence; a missing optional child moves on to the next state
    forLoop: for (;;) {
      // The exit test sits at the top because each path through the switch either continues or
      // falls to the end of the loop body. Only a non-negative newState leaves the loop.
      if (newState >= 0) break forLoop;
      switch (state.elementState) {
      // State 0 accepts only the end marker: NOELEMENT stops the loop with result 0. Any real
      // element is passed to invalidElement, and the element it returns is tested here again.
      // Elements that fit no later state end up here; for example, a kind unknown to every state,
      // read in state 4, walks 4, 5, … 82 and then 0 within one call.
      case 0:
        if (currentElementName != ElementInfo.NOELEMENT) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        newState = 0;
        continue;
      // Sets recoveryState to 2 and recoveryIndex to 0, then breaks to the shared sheetPr check
      // after the switch, the same check states 2 and 3 use.
      case 1:
        state.recoveryState = 2;
        state.recoveryIndex = 0;
        break;
      // States 2 and 3 go straight to the sheetPr check after the switch without touching the
      // recovery fields.
      case 2:
      case 3:
        break;
      // Expects dimension, kind 4003. The checks below follow the pattern of every single-element
      // state: a wrong kind passes the element on, the end marker is logged and sent to state 0,
      // an unqualified element goes to invalidElement, and a match stores the resume state and
      // calls setupElement.
      case 4:
        // A kind other than 4003 means there is no dimension here. elementIndex is restored from
        // saveCount2 and the same element is tried in state 5, without reading a new one.
        if (currentElementName.elementKind != 4003) {
          state.elementIndex = state.saveCount2;
          state.elementState = 5;
          
          continue;
        }
        // When the end marker reaches this point, a warning with the element's full path is logged
        // if a logger exists, and hasInvalidXML is set if a scrub context exists. State 0 then
        // ends the walk with 0.
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4003) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        // An element of the right kind that is not qualified goes to invalidElement. The element
        // that call returns is tested again in this same state.
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        // The resume state is stored before setupElement, so the next call starts at state 5 even
        // though this call returns now.
        state.elementState = 5;
        // The type and the name id are fetched on first use and kept on transform. The
        // CT_SheetDimension type cached in cachedTypeUpperB is also used by state 44, so whichever
        // state runs first pays for the lookup.
        if (transform.cachedTypeUpperB == null)
          transform.cachedTypeUpperB = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_SheetDimension");
        if (transform.cachedElementId11 == -1)
          transform.cachedElementId11 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "dimension");
        // setupElement's result ends the loop and becomes the return value for the dimension
        // child.
        newState = nsHandler.setupElement (transform.cachedElementId11, transform.cachedTypeUpperB);
        continue;
      // Expects sheetViews, kind 4004; on a match the next call resumes at state 6. Its
      // CT_SheetViews type is cached in cachedTypeUpperF, shared with state 45, and its name id in
      // cachedElementId32.
      case 5:
        if (currentElementName.elementKind != 4004) {
          state.elementIndex = state.saveCount2;
          state.elementState = 6;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4004) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 6;
        if (transform.cachedTypeUpperF == null)
          transform.cachedTypeUpperF = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_SheetViews");
        if (transform.cachedElementId32 == -1)
          transform.cachedElementId32 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "sheetViews");
        newState = nsHandler.setupElement (transform.cachedElementId32, transform.cachedTypeUpperF);
        continue;
      // Expects sheetFormatPr, kind 4005, resuming at state 7 after a match. The CT_SheetFormatPr
      // type in cachedTypeUpperC is shared with state 46, and the name id is cached in
      // cachedElementId29.
      case 6:
        if (currentElementName.elementKind != 4005) {
          state.elementIndex = state.saveCount2;
          state.elementState = 7;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4005) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 7;
        if (transform.cachedTypeUpperC == null)
          transform.cachedTypeUpperC = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_SheetFormatPr");
        if (transform.cachedElementId29 == -1)
          transform.cachedElementId29 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "sheetFormatPr");
        newState = nsHandler.setupElement (transform.cachedElementId29, transform.cachedTypeUpperC);
        continue;
      // Entry to the repeatable cols group: elementIndex is saved in saveCount2 and counting
      // restarts at 0 before the jump to state 9. For example, with three cols children they are
      // set up while elementIndex is 0, 1 and 2, and the next non-cols child restores the saved
      // value.
      case 7:
        state.saveCount2 = state.elementIndex;
        state.elementIndex = 0;
        state.elementState = 9;
        continue;
      // Reached on the call after each accepted cols. It counts that element, then falls through
      // into state 9 because there is no break, so the new child is tested there in the same pass.
      case 8:
        state.elementIndex++;
        
      // Expects cols, kind 4006, any number of times. A mismatch restores elementIndex from
      // saveCount2 and moves the element on to state 10.
      case 9:
        if (currentElementName.elementKind != 4006) {
          state.elementIndex = state.saveCount2;
          state.elementState = 10;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4006) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        // Resuming at 8 rather than at a later state is what lets cols repeat. Each further cols
        // goes through the count in state 8 and comes back here.
        state.elementState = 8;
        if (transform.cachedTypeD == null)
          transform.cachedTypeD = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_Cols");
        if (transform.cachedElementId4 == -1)
          transform.cachedElementId4 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "cols");
        newState = nsHandler.setupElement (transform.cachedElementId4, transform.cachedTypeD);
        continue;
      // Expects sheetData, kind 4007, and resumes at 11. For example, right after sheetPr a
      // sheetData child runs through states 4, 5, 6, 7 and 9 without a match and is set up here in
      // one call. It uses cachedTypeUpperA and cachedElementId28.
      case 10:
        if (currentElementName.elementKind != 4007) {
          state.elementIndex = state.saveCount2;
          state.elementState = 11;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4007) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 11;
        if (transform.cachedTypeUpperA == null)
          transform.cachedTypeUpperA = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_SheetData");
        if (transform.cachedElementId28 == -1)
          transform.cachedElementId28 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "sheetData");
        newState = nsHandler.setupElement (transform.cachedElementId28, transform.cachedTypeUpperA);
        continue;
      // Expects sheetCalcPr, kind 4008, and resumes at 12 after a match. cachedTypeZ is shared
      // with state 51, and the name id lives in cachedElementId27.
      case 11:
        if (currentElementName.elementKind != 4008) {
          state.elementIndex = state.saveCount2;
          state.elementState = 12;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4008) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 12;
        if (transform.cachedTypeZ == null)
          transform.cachedTypeZ = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_SheetCalcPr");
        if (transform.cachedElementId27 == -1)
          transform.cachedElementId27 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "sheetCalcPr");
        newState = nsHandler.setupElement (transform.cachedElementId27, transform.cachedTypeZ);
        continue;
      // Expects sheetProtection, kind 4009, and resumes at 13. The CT_SheetProtection type in
      // cachedTypeUpperE is also read by state 52, and the name id is cached in cachedElementId31.
      case 12:
        if (currentElementName.elementKind != 4009) {
          state.elementIndex = state.saveCount2;
          state.elementState = 13;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4009) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 13;
        if (transform.cachedTypeUpperE == null)
          transform.cachedTypeUpperE = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_SheetProtection");
        if (transform.cachedElementId31 == -1)
          transform.cachedElementId31 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "sheetProtection");
        newState = nsHandler.setupElement (transform.cachedElementId31, transform.cachedTypeUpperE);
        continue;
      // Expects protectedRanges, kind 4010. A match moves to state 14 and sets the child up with
      // cachedTypeW, which state 53 shares, and name id cachedElementId24.
      case 13:
        if (currentElementName.elementKind != 4010) {
          state.elementIndex = state.saveCount2;
          state.elementState = 14;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4010) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 14;
        if (transform.cachedTypeW == null)
          transform.cachedTypeW = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_ProtectedRanges");
        if (transform.cachedElementId24 == -1)
          transform.cachedElementId24 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "protectedRanges");
        newState = nsHandler.setupElement (transform.cachedElementId24, transform.cachedTypeW);
        continue;
      // Expects scenarios, kind 4011, and resumes at 15. CT_Scenarios is cached in cachedTypeX for
      // this state and state 54, and the name id in cachedElementId26.
      case 14:
        if (currentElementName.elementKind != 4011) {
          state.elementIndex = state.saveCount2;
          state.elementState = 15;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4011) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 15;
        if (transform.cachedTypeX == null)
          transform.cachedTypeX = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_Scenarios");
        if (transform.cachedElementId26 == -1)
          transform.cachedElementId26 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "scenarios");
        newState = nsHandler.setupElement (transform.cachedElementId26, transform.cachedTypeX);
        continue;
      // Expects autoFilter, kind 4012; a match resumes at 16. The CT_AutoFilter type in
      // cachedTypeB is shared with state 55, and the name id is in cachedElementId1.
      case 15:
        if (currentElementName.elementKind != 4012) {
          state.elementIndex = state.saveCount2;
          state.elementState = 16;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4012) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 16;
        if (transform.cachedTypeB == null)
          transform.cachedTypeB = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_AutoFilter");
        if (transform.cachedElementId1 == -1)
          transform.cachedElementId1 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "autoFilter");
        newState = nsHandler.setupElement (transform.cachedElementId1, transform.cachedTypeB);
        continue;
      // Expects sortState, kind 4013, resuming at 17. cachedTypeUpperH holds CT_SortState for this
      // state and state 56, and cachedElementId34 holds the name id.
      case 16:
        if (currentElementName.elementKind != 4013) {
          state.elementIndex = state.saveCount2;
          state.elementState = 17;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4013) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 17;
        if (transform.cachedTypeUpperH == null)
          transform.cachedTypeUpperH = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_SortState");
        if (transform.cachedElementId34 == -1)
          transform.cachedElementId34 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "sortState");
        newState = nsHandler.setupElement (transform.cachedElementId34, transform.cachedTypeUpperH);
        continue;
      // Expects dataConsolidate, kind 4014, and resumes at 18. The type is cached in cachedTypeI,
      // which state 57 also uses, and the name id in cachedElementId9.
      case 17:
        if (currentElementName.elementKind != 4014) {
          state.elementIndex = state.saveCount2;
          state.elementState = 18;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4014) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 18;
        if (transform.cachedTypeI == null)
          transform.cachedTypeI = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_DataConsolidate");
        if (transform.cachedElementId9 == -1)
          transform.cachedElementId9 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "dataConsolidate");
        newState = nsHandler.setupElement (transform.cachedElementId9, transform.cachedTypeI);
        continue;
      // Expects customSheetViews, kind 4015, and resumes at 19. CT_CustomSheetViews goes to
      // cachedTypeH, shared with state 58, and the name id to cachedElementId8.
      case 18:
        if (currentElementName.elementKind != 4015) {
          state.elementIndex = state.saveCount2;
          state.elementState = 19;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4015) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 19;
        if (transform.cachedTypeH == null)
          transform.cachedTypeH = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_CustomSheetViews");
        if (transform.cachedElementId8 == -1)
          transform.cachedElementId8 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "customSheetViews");
        newState = nsHandler.setupElement (transform.cachedElementId8, transform.cachedTypeH);
        continue;
      // Expects mergeCells, kind 4016, resuming at 20. cachedTypeP, shared with state 59, holds
      // the type, and cachedElementId17 holds the name id.
      case 19:
        if (currentElementName.elementKind != 4016) {
          state.elementIndex = state.saveCount2;
          state.elementState = 20;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4016) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 20;
        if (transform.cachedTypeP == null)
          transform.cachedTypeP = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_MergeCells");
        if (transform.cachedElementId17 == -1)
          transform.cachedElementId17 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "mergeCells");
        newState = nsHandler.setupElement (transform.cachedElementId17, transform.cachedTypeP);
        continue;
      // Expects phoneticPr, kind 4017; a match resumes at 21, the entry of the next repeatable
      // group. The type is in cachedTypeU, shared with state 60, and the name id in
      // cachedElementId21.
      case 20:
        if (currentElementName.elementKind != 4017) {
          state.elementIndex = state.saveCount2;
          state.elementState = 21;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4017) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 21;
        if (transform.cachedTypeU == null)
          transform.cachedTypeU = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_PhoneticPr");
        if (transform.cachedElementId21 == -1)
          transform.cachedElementId21 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "phoneticPr");
        newState = nsHandler.setupElement (transform.cachedElementId21, transform.cachedTypeU);
        continue;
      // Entry to the repeatable conditionalFormatting group: the current elementIndex is saved in
      // saveCount2 and the count restarts at 0. saveCount2 is a single slot reused by all four
      // group entries, so each entry overwrites the value the previous one saved.
      case 21:
        state.saveCount2 = state.elementIndex;
        state.elementIndex = 0;
        state.elementState = 23;
        continue;
      // Counts the conditionalFormatting accepted on the previous call, then falls through into
      // state 23 because there is no break.
      case 22:
        state.elementIndex++;
        
      // Expects conditionalFormatting, kind 4018, any number of times. Any other kind restores
      // elementIndex from saveCount2 and moves the element on to state 24.
      case 23:
        if (currentElementName.elementKind != 4018) {
          state.elementIndex = state.saveCount2;
          state.elementState = 24;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4018) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        // Loops back to state 22 instead of advancing, so the next call counts this element and
        // checks for another one. The type is cached in cachedTypeE and the name id in
        // cachedElementId5.
        state.elementState = 22;
        if (transform.cachedTypeE == null)
          transform.cachedTypeE = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_ConditionalFormatting");
        if (transform.cachedElementId5 == -1)
          transform.cachedElementId5 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "conditionalFormatting");
        newState = nsHandler.setupElement (transform.cachedElementId5, transform.cachedTypeE);
        continue;
      // Expects dataValidations, kind 4019, and resumes at 25. The type goes to cachedTypeJ,
      // shared with state 65, and the name id to cachedElementId10.
      case 24:
        if (currentElementName.elementKind != 4019) {
          state.elementIndex = state.saveCount2;
          state.elementState = 25;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4019) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 25;
        if (transform.cachedTypeJ == null)
          transform.cachedTypeJ = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_DataValidations");
        if (transform.cachedElementId10 == -1)
          transform.cachedElementId10 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "dataValidations");
        newState = nsHandler.setupElement (transform.cachedElementId10, transform.cachedTypeJ);
        continue;
      // Expects hyperlinks, kind 4020, resuming at 26 after a match. CT_Hyperlinks is cached in
      // cachedTypeN, also read by state 66, and the name id in cachedElementId15.
      case 25:
        if (currentElementName.elementKind != 4020) {
          state.elementIndex = state.saveCount2;
          state.elementState = 26;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4020) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 26;
        if (transform.cachedTypeN == null)
          transform.cachedTypeN = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_Hyperlinks");
        if (transform.cachedElementId15 == -1)
          transform.cachedElementId15 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "hyperlinks");
        newState = nsHandler.setupElement (transform.cachedElementId15, transform.cachedTypeN);
        continue;
      // Expects printOptions, kind 4021, and resumes at 27. cachedTypeV, shared with state 67,
      // holds the type, and cachedElementId23 holds the name id.
      case 26:
        if (currentElementName.elementKind != 4021) {
          state.elementIndex = state.saveCount2;
          state.elementState = 27;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4021) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 27;
        if (transform.cachedTypeV == null)
          transform.cachedTypeV = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_PrintOptions");
        if (transform.cachedElementId23 == -1)
          transform.cachedElementId23 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "printOptions");
        newState = nsHandler.setupElement (transform.cachedElementId23, transform.cachedTypeV);
        continue;
      // Expects pageMargins, kind 4022; a match resumes at 28. The CT_PageMargins type in
      // cachedTypeS is shared with state 68, and the name id is in cachedElementId19.
      case 27:
        if (currentElementName.elementKind != 4022) {
          state.elementIndex = state.saveCount2;
          state.elementState = 28;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4022) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 28;
        if (transform.cachedTypeS == null)
          transform.cachedTypeS = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_PageMargins");
        if (transform.cachedElementId19 == -1)
          transform.cachedElementId19 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "pageMargins");
        newState = nsHandler.setupElement (transform.cachedElementId19, transform.cachedTypeS);
        continue;
      // Expects pageSetup, kind 4023, resuming at 29. cachedTypeT holds CT_PageSetup for this
      // state and state 69, and cachedElementId20 holds the name id.
      case 28:
        if (currentElementName.elementKind != 4023) {
          state.elementIndex = state.saveCount2;
          state.elementState = 29;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4023) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 29;
        if (transform.cachedTypeT == null)
          transform.cachedTypeT = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_PageSetup");
        if (transform.cachedElementId20 == -1)
          transform.cachedElementId20 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "pageSetup");
        newState = nsHandler.setupElement (transform.cachedElementId20, transform.cachedTypeT);
        continue;
      // Expects headerFooter, kind 4024, and resumes at 30. The type is cached in cachedTypeM,
      // also used by state 70, and the name id in cachedElementId14.
      case 29:
        if (currentElementName.elementKind != 4024) {
          state.elementIndex = state.saveCount2;
          state.elementState = 30;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4024) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 30;
        if (transform.cachedTypeM == null)
          transform.cachedTypeM = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_HeaderFooter");
        if (transform.cachedElementId14 == -1)
          transform.cachedElementId14 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "headerFooter");
        newState = nsHandler.setupElement (transform.cachedElementId14, transform.cachedTypeM);
        continue;
      // Expects rowBreaks, kind 4025, and resumes at 31. Its type CT_PageBreak is cached in
      // cachedTypeR, the same field that colBreaks and states 70 and 71 use. Only its name id,
      // cachedElementId25, is its own.
      case 30:
        if (currentElementName.elementKind != 4025) {
          state.elementIndex = state.saveCount2;
          state.elementState = 31;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4025) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 31;
        if (transform.cachedTypeR == null)
          transform.cachedTypeR = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_PageBreak");
        if (transform.cachedElementId25 == -1)
          transform.cachedElementId25 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "rowBreaks");
        newState = nsHandler.setupElement (transform.cachedElementId25, transform.cachedTypeR);
        continue;
      // Expects colBreaks, kind 4026, and resumes at 32. It shares cachedTypeR with rowBreaks, so
      // if rowBreaks already ran, only the name id for colBreaks, cachedElementId3, is fetched
      // here.
      case 31:
        if (currentElementName.elementKind != 4026) {
          state.elementIndex = state.saveCount2;
          state.elementState = 32;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4026) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 32;
        if (transform.cachedTypeR == null)
          transform.cachedTypeR = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_PageBreak");
        if (transform.cachedElementId3 == -1)
          transform.cachedElementId3 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "colBreaks");
        newState = nsHandler.setupElement (transform.cachedElementId3, transform.cachedTypeR);
        continue;
      // Expects customProperties, kind 4027, and resumes at 33. CT_CustomProperties goes to
      // cachedTypeG, shared with state 72, and the name id to cachedElementId7.
      case 32:
        if (currentElementName.elementKind != 4027) {
          state.elementIndex = state.saveCount2;
          state.elementState = 33;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4027) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 33;
        if (transform.cachedTypeG == null)
          transform.cachedTypeG = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_CustomProperties");
        if (transform.cachedElementId7 == -1)
          transform.cachedElementId7 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "customProperties");
        newState = nsHandler.setupElement (transform.cachedElementId7, transform.cachedTypeG);
        continue;
      // Expects cellWatches, kind 4028, resuming at 34. The type is in cachedTypeC, shared with
      // state 73, and the name id in cachedElementId2.
      case 33:
        if (currentElementName.elementKind != 4028) {
          state.elementIndex = state.saveCount2;
          state.elementState = 34;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4028) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 34;
        if (transform.cachedTypeC == null)
          transform.cachedTypeC = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_CellWatches");
        if (transform.cachedElementId2 == -1)
          transform.cachedElementId2 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "cellWatches");
        newState = nsHandler.setupElement (transform.cachedElementId2, transform.cachedTypeC);
        continue;
      // Expects ignoredErrors, kind 4029, and resumes at 35 after a match. cachedTypeO is shared
      // with state 74, and cachedElementId16 holds the name id.
      case 34:
        if (currentElementName.elementKind != 4029) {
          state.elementIndex = state.saveCount2;
          state.elementState = 35;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4029) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 35;
        if (transform.cachedTypeO == null)
          transform.cachedTypeO = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_IgnoredErrors");
        if (transform.cachedElementId16 == -1)
          transform.cachedElementId16 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "ignoredErrors");
        newState = nsHandler.setupElement (transform.cachedElementId16, transform.cachedTypeO);
        continue;
      // Expects smartTags, kind 4030, and resumes at 36. The CT_SmartTags type in cachedTypeUpperG
      // is shared with state 75, and the name id is in cachedElementId33.
      case 35:
        if (currentElementName.elementKind != 4030) {
          state.elementIndex = state.saveCount2;
          state.elementState = 36;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4030) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 36;
        if (transform.cachedTypeUpperG == null)
          transform.cachedTypeUpperG = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_SmartTags");
        if (transform.cachedElementId33 == -1)
          transform.cachedElementId33 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "smartTags");
        newState = nsHandler.setupElement (transform.cachedElementId33, transform.cachedTypeUpperG);
        continue;
      // Expects drawing, kind 4031, and resumes at 37. CT_Drawing is cached in cachedTypeK for
      // this state and state 76, and the name id in cachedElementId12.
      case 36:
        if (currentElementName.elementKind != 4031) {
          state.elementIndex = state.saveCount2;
          state.elementState = 37;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4031) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 37;
        if (transform.cachedTypeK == null)
          transform.cachedTypeK = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_Drawing");
        if (transform.cachedElementId12 == -1)
          transform.cachedElementId12 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "drawing");
        newState = nsHandler.setupElement (transform.cachedElementId12, transform.cachedTypeK);
        continue;
      // Expects picture, kind 4032, set up with type CT_SheetBackgroundPicture, and resumes at 38.
      // The type is in cachedTypeY, shared with state 77, and the name id in cachedElementId22.
      case 37:
        if (currentElementName.elementKind != 4032) {
          state.elementIndex = state.saveCount2;
          state.elementState = 38;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4032) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 38;
        if (transform.cachedTypeY == null)
          transform.cachedTypeY = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_SheetBackgroundPicture");
        if (transform.cachedElementId22 == -1)
          transform.cachedElementId22 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "picture");
        newState = nsHandler.setupElement (transform.cachedElementId22, transform.cachedTypeY);
        continue;
      // Expects oleObjects, kind 4033, resuming at 39. cachedTypeQ, shared with state 78, holds
      // the type, and cachedElementId18 holds the name id.
      case 38:
        if (currentElementName.elementKind != 4033) {
          state.elementIndex = state.saveCount2;
          state.elementState = 39;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4033) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 39;
        if (transform.cachedTypeQ == null)
          transform.cachedTypeQ = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_OleObjects");
        if (transform.cachedElementId18 == -1)
          transform.cachedElementId18 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "oleObjects");
        newState = nsHandler.setupElement (transform.cachedElementId18, transform.cachedTypeQ);
        continue;
      // Expects controls, kind 4034, and resumes at 40. The CT_Controls type goes to cachedTypeF,
      // also read by state 79, and the name id to cachedElementId6.
      case 39:
        if (currentElementName.elementKind != 4034) {
          state.elementIndex = state.saveCount2;
          state.elementState = 40;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4034) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 40;
        if (transform.cachedTypeF == null)
          transform.cachedTypeF = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_Controls");
        if (transform.cachedElementId6 == -1)
          transform.cachedElementId6 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "controls");
        newState = nsHandler.setupElement (transform.cachedElementId6, transform.cachedTypeF);
        continue;
      // Expects webPublishItems, kind 4035, and resumes at 41. cachedTypeUpperJ is shared with
      // state 80, and the name id is in cachedElementId36.
      case 40:
        if (currentElementName.elementKind != 4035) {
          state.elementIndex = state.saveCount2;
          state.elementState = 41;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4035) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 41;
        if (transform.cachedTypeUpperJ == null)
          transform.cachedTypeUpperJ = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_WebPublishItems");
        if (transform.cachedElementId36 == -1)
          transform.cachedElementId36 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "webPublishItems");
        newState = nsHandler.setupElement (transform.cachedElementId36, transform.cachedTypeUpperJ);
        continue;
      // Expects tableParts, kind 4036; a match resumes at 42. CT_TableParts is cached in
      // cachedTypeUpperI, shared with state 81, and the name id in cachedElementId35.
      case 41:
        if (currentElementName.elementKind != 4036) {
          state.elementIndex = state.saveCount2;
          state.elementState = 42;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4036) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 42;
        if (transform.cachedTypeUpperI == null)
          transform.cachedTypeUpperI = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_TableParts");
        if (transform.cachedElementId35 == -1)
          transform.cachedElementId35 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "tableParts");
        newState = nsHandler.setupElement (transform.cachedElementId35, transform.cachedTypeUpperI);
        continue;
      // Expects extLst, kind 4037, the last of the 4002 to 4037 range. Both a match and a mismatch
      // lead to state 43, so the walk goes on into the 2002 to 2037 range instead of ending. It
      // uses cachedTypeL and cachedElementId13.
      case 42:
        if (currentElementName.elementKind != 4037) {
          state.elementIndex = state.saveCount2;
          state.elementState = 43;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 4037) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 43;
        if (transform.cachedTypeL == null)
          transform.cachedTypeL = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_ExtensionList");
        if (transform.cachedElementId13 == -1)
          transform.cachedElementId13 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "extLst");
        newState = nsHandler.setupElement (transform.cachedElementId13, transform.cachedTypeL);
        continue;
      // Start of the second range: expects kind 2002, set up as CT_SheetPr, and resumes at 44.
      // From here on, setupElement receives the literal kind number instead of a looked-up name
      // id, so only type caches are filled. cachedTypeUpperD is shared with the sheetPr check
      // after the switch.
      case 43:
        if (currentElementName.elementKind != 2002) {
          state.elementIndex = state.saveCount2;
          state.elementState = 44;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2002) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 44;
        if (transform.cachedTypeUpperD == null)
          transform.cachedTypeUpperD = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_SheetPr");
        // The literal 2002 is passed where the first range passes a cached name id.
        newState = nsHandler.setupElement (2002, transform.cachedTypeUpperD);
        continue;
      // Expects kind 2003, set up as CT_SheetDimension through cachedTypeUpperB, the same cache
      // state 4 fills. It resumes at 45, and a mismatch moves the element on to 45 as well.
      case 44:
        if (currentElementName.elementKind != 2003) {
          state.elementIndex = state.saveCount2;
          state.elementState = 45;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2003) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 45;
        if (transform.cachedTypeUpperB == null)
          transform.cachedTypeUpperB = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_SheetDimension");
        newState = nsHandler.setupElement (2003, transform.cachedTypeUpperB);
        continue;
      // Expects kind 2004, set up as CT_SheetViews from cachedTypeUpperF, and resumes at 46. If
      // state 5 already ran, no getForeignType call happens here.
      case 45:
        if (currentElementName.elementKind != 2004) {
          state.elementIndex = state.saveCount2;
          state.elementState = 46;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2004) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 46;
        if (transform.cachedTypeUpperF == null)
          transform.cachedTypeUpperF = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_SheetViews");
        newState = nsHandler.setupElement (2004, transform.cachedTypeUpperF);
        continue;
      // Expects kind 2005, set up as CT_SheetFormatPr, and resumes at 47, the entry of the second
      // cols group. The type comes from cachedTypeUpperC, shared with state 6.
      case 46:
        if (currentElementName.elementKind != 2005) {
          state.elementIndex = state.saveCount2;
          state.elementState = 47;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2005) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 47;
        if (transform.cachedTypeUpperC == null)
          transform.cachedTypeUpperC = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_SheetFormatPr");
        newState = nsHandler.setupElement (2005, transform.cachedTypeUpperC);
        continue;
      // Entry to the second repeatable cols group. It works like state 7: it overwrites saveCount2
      // with the current elementIndex, restarts the count at 0 and jumps to 49.
      case 47:
        state.saveCount2 = state.elementIndex;
        state.elementIndex = 0;
        state.elementState = 49;
        continue;
      // Counts the kind-2006 element accepted on the previous call, then falls through into state
      // 49 because there is no break.
      case 48:
        state.elementIndex++;
        
      // Accepts kind 2006, set up as CT_Cols, any number of times. A mismatch restores
      // elementIndex from saveCount2 and hands the element to state 50.
      case 49:
        if (currentElementName.elementKind != 2006) {
          state.elementIndex = state.saveCount2;
          state.elementState = 50;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2006) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        // Resumes at 48 so the next call counts this element and checks for another 2006. The type
        // is shared with state 9 through cachedTypeD.
        state.elementState = 48;
        if (transform.cachedTypeD == null)
          transform.cachedTypeD = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_Cols");
        newState = nsHandler.setupElement (2006, transform.cachedTypeD);
        continue;
      // Expects kind 2007, set up as CT_SheetData from cachedTypeUpperA, and resumes at 51. On a
      // mismatch elementIndex again takes the value the last group saved.
      case 50:
        if (currentElementName.elementKind != 2007) {
          state.elementIndex = state.saveCount2;
          state.elementState = 51;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2007) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 51;
        if (transform.cachedTypeUpperA == null)
          transform.cachedTypeUpperA = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_SheetData");
        newState = nsHandler.setupElement (2007, transform.cachedTypeUpperA);
        continue;
      // Expects kind 2008, set up as CT_SheetCalcPr through the cachedTypeZ field filled by state
      // 11, and resumes at 52.
      case 51:
        if (currentElementName.elementKind != 2008) {
          state.elementIndex = state.saveCount2;
          state.elementState = 52;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2008) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 52;
        if (transform.cachedTypeZ == null)
          transform.cachedTypeZ = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_SheetCalcPr");
        newState = nsHandler.setupElement (2008, transform.cachedTypeZ);
        continue;
      // Expects kind 2009, set up as CT_SheetProtection with cachedTypeUpperE, shared with state
      // 12, and resumes at 53.
      case 52:
        if (currentElementName.elementKind != 2009) {
          state.elementIndex = state.saveCount2;
          state.elementState = 53;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2009) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 53;
        if (transform.cachedTypeUpperE == null)
          transform.cachedTypeUpperE = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_SheetProtection");
        newState = nsHandler.setupElement (2009, transform.cachedTypeUpperE);
        continue;
      // Expects kind 2010, set up as CT_ProtectedRanges from cachedTypeW, and resumes at 54. A
      // mismatch passes the element on to 54 unchanged.
      case 53:
        if (currentElementName.elementKind != 2010) {
          state.elementIndex = state.saveCount2;
          state.elementState = 54;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2010) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 54;
        if (transform.cachedTypeW == null)
          transform.cachedTypeW = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_ProtectedRanges");
        newState = nsHandler.setupElement (2010, transform.cachedTypeW);
        continue;
      // Expects kind 2011, set up as CT_Scenarios with cachedTypeX, shared with state 14, and
      // resumes at 55.
      case 54:
        if (currentElementName.elementKind != 2011) {
          state.elementIndex = state.saveCount2;
          state.elementState = 55;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2011) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 55;
        if (transform.cachedTypeX == null)
          transform.cachedTypeX = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_Scenarios");
        newState = nsHandler.setupElement (2011, transform.cachedTypeX);
        continue;
      // Expects kind 2012, set up as CT_AutoFilter from cachedTypeB, and resumes at 56. The same
      // cache serves state 15.
      case 55:
        if (currentElementName.elementKind != 2012) {
          state.elementIndex = state.saveCount2;
          state.elementState = 56;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2012) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 56;
        if (transform.cachedTypeB == null)
          transform.cachedTypeB = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_AutoFilter");
        newState = nsHandler.setupElement (2012, transform.cachedTypeB);
        continue;
      // Expects kind 2013, set up as CT_SortState through cachedTypeUpperH, and resumes at 57.
      case 56:
        if (currentElementName.elementKind != 2013) {
          state.elementIndex = state.saveCount2;
          state.elementState = 57;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2013) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 57;
        if (transform.cachedTypeUpperH == null)
          transform.cachedTypeUpperH = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_SortState");
        newState = nsHandler.setupElement (2013, transform.cachedTypeUpperH);
        continue;
      // Expects kind 2014, set up as CT_DataConsolidate with cachedTypeI, shared with state 17,
      // and resumes at 58.
      case 57:
        if (currentElementName.elementKind != 2014) {
          state.elementIndex = state.saveCount2;
          state.elementState = 58;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2014) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 58;
        if (transform.cachedTypeI == null)
          transform.cachedTypeI = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_DataConsolidate");
        newState = nsHandler.setupElement (2014, transform.cachedTypeI);
        continue;
      // Expects kind 2015, set up as CT_CustomSheetViews from cachedTypeH, and resumes at 59.
      case 58:
        if (currentElementName.elementKind != 2015) {
          state.elementIndex = state.saveCount2;
          state.elementState = 59;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2015) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 59;
        if (transform.cachedTypeH == null)
          transform.cachedTypeH = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_CustomSheetViews");
        newState = nsHandler.setupElement (2015, transform.cachedTypeH);
        continue;
      // Expects kind 2016, set up as CT_MergeCells through cachedTypeP, shared with state 19, and
      // resumes at 60.
      case 59:
        if (currentElementName.elementKind != 2016) {
          state.elementIndex = state.saveCount2;
          state.elementState = 60;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2016) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 60;
        if (transform.cachedTypeP == null)
          transform.cachedTypeP = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_MergeCells");
        newState = nsHandler.setupElement (2016, transform.cachedTypeP);
        continue;
      // Expects kind 2017, set up as CT_PhoneticPr from cachedTypeU. It resumes at 61, the entry
      // of the second conditionalFormatting group.
      case 60:
        if (currentElementName.elementKind != 2017) {
          state.elementIndex = state.saveCount2;
          state.elementState = 61;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2017) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 61;
        if (transform.cachedTypeU == null)
          transform.cachedTypeU = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_PhoneticPr");
        newState = nsHandler.setupElement (2017, transform.cachedTypeU);
        continue;
      // Entry to the second repeatable conditionalFormatting group. It saves elementIndex in
      // saveCount2, replacing the value the second cols group stored, and restarts the count at 0.
      case 61:
        state.saveCount2 = state.elementIndex;
        state.elementIndex = 0;
        state.elementState = 63;
        continue;
      // Counts the kind-2018 element accepted on the previous call, then falls through into state
      // 63 because there is no break.
      case 62:
        state.elementIndex++;
        
      // Accepts kind 2018, set up as CT_ConditionalFormatting, any number of times. Any other kind
      // restores elementIndex and moves on to state 64 with the same element.
      case 63:
        if (currentElementName.elementKind != 2018) {
          state.elementIndex = state.saveCount2;
          state.elementState = 64;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2018) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        // Loops back to 62 so the count grows by one for each further 2018 element. The type cache
        // cachedTypeE is shared with state 23.
        state.elementState = 62;
        if (transform.cachedTypeE == null)
          transform.cachedTypeE = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_ConditionalFormatting");
        newState = nsHandler.setupElement (2018, transform.cachedTypeE);
        continue;
      // Expects kind 2019, set up as CT_DataValidations from cachedTypeJ, and resumes at 65.
      case 64:
        if (currentElementName.elementKind != 2019) {
          state.elementIndex = state.saveCount2;
          state.elementState = 65;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2019) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 65;
        if (transform.cachedTypeJ == null)
          transform.cachedTypeJ = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_DataValidations");
        newState = nsHandler.setupElement (2019, transform.cachedTypeJ);
        continue;
      // Expects kind 2020, set up as CT_Hyperlinks through cachedTypeN, shared with state 25, and
      // resumes at 66.
      case 65:
        if (currentElementName.elementKind != 2020) {
          state.elementIndex = state.saveCount2;
          state.elementState = 66;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2020) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 66;
        if (transform.cachedTypeN == null)
          transform.cachedTypeN = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_Hyperlinks");
        newState = nsHandler.setupElement (2020, transform.cachedTypeN);
        continue;
      // Expects kind 2021, set up as CT_PrintOptions from cachedTypeV, and resumes at 67.
      case 66:
        if (currentElementName.elementKind != 2021) {
          state.elementIndex = state.saveCount2;
          state.elementState = 67;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2021) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 67;
        if (transform.cachedTypeV == null)
          transform.cachedTypeV = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_PrintOptions");
        newState = nsHandler.setupElement (2021, transform.cachedTypeV);
        continue;
      // Expects kind 2022, set up as CT_PageMargins through cachedTypeS, the cache state 27 also
      // fills, and resumes at 68.
      case 67:
        if (currentElementName.elementKind != 2022) {
          state.elementIndex = state.saveCount2;
          state.elementState = 68;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2022) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 68;
        if (transform.cachedTypeS == null)
          transform.cachedTypeS = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_PageMargins");
        newState = nsHandler.setupElement (2022, transform.cachedTypeS);
        continue;
      // Expects kind 2023, set up as CT_PageSetup from cachedTypeT, and resumes at 69.
      case 68:
        if (currentElementName.elementKind != 2023) {
          state.elementIndex = state.saveCount2;
          state.elementState = 69;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2023) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 69;
        if (transform.cachedTypeT == null)
          transform.cachedTypeT = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_PageSetup");
        newState = nsHandler.setupElement (2023, transform.cachedTypeT);
        continue;
      // Expects kind 2024, set up as CT_HeaderFooter through cachedTypeM, shared with state 29,
      // and resumes at 70.
      case 69:
        if (currentElementName.elementKind != 2024) {
          state.elementIndex = state.saveCount2;
          state.elementState = 70;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2024) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 70;
        if (transform.cachedTypeM == null)
          transform.cachedTypeM = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_HeaderFooter");
        newState = nsHandler.setupElement (2024, transform.cachedTypeM);
        continue;
      // Expects kind 2025, set up as CT_PageBreak from cachedTypeR, and resumes at 71. The same
      // type cache serves states 30, 31 and 71.
      case 70:
        if (currentElementName.elementKind != 2025) {
          state.elementIndex = state.saveCount2;
          state.elementState = 71;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2025) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 71;
        if (transform.cachedTypeR == null)
          transform.cachedTypeR = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_PageBreak");
        newState = nsHandler.setupElement (2025, transform.cachedTypeR);
        continue;
      // Expects kind 2026 and resumes at 72. It uses the same CT_PageBreak type as state 70, so
      // the two differ only in the kind number passed to setupElement.
      case 71:
        if (currentElementName.elementKind != 2026) {
          state.elementIndex = state.saveCount2;
          state.elementState = 72;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2026) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 72;
        if (transform.cachedTypeR == null)
          transform.cachedTypeR = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_PageBreak");
        newState = nsHandler.setupElement (2026, transform.cachedTypeR);
        continue;
      // Expects kind 2027, set up as CT_CustomProperties from cachedTypeG, and resumes at 73.
      case 72:
        if (currentElementName.elementKind != 2027) {
          state.elementIndex = state.saveCount2;
          state.elementState = 73;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2027) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 73;
        if (transform.cachedTypeG == null)
          transform.cachedTypeG = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_CustomProperties");
        newState = nsHandler.setupElement (2027, transform.cachedTypeG);
        continue;
      // Expects kind 2028, set up as CT_CellWatches through cachedTypeC, shared with state 33, and
      // resumes at 74.
      case 73:
        if (currentElementName.elementKind != 2028) {
          state.elementIndex = state.saveCount2;
          state.elementState = 74;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2028) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 74;
        if (transform.cachedTypeC == null)
          transform.cachedTypeC = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_CellWatches");
        newState = nsHandler.setupElement (2028, transform.cachedTypeC);
        continue;
      // Expects kind 2029, set up as CT_IgnoredErrors from cachedTypeO, and resumes at 75.
      case 74:
        if (currentElementName.elementKind != 2029) {
          state.elementIndex = state.saveCount2;
          state.elementState = 75;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2029) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 75;
        if (transform.cachedTypeO == null)
          transform.cachedTypeO = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_IgnoredErrors");
        newState = nsHandler.setupElement (2029, transform.cachedTypeO);
        continue;
      // Expects kind 2030, set up as CT_SmartTags through cachedTypeUpperG, shared with state 35,
      // and resumes at 76.
      case 75:
        if (currentElementName.elementKind != 2030) {
          state.elementIndex = state.saveCount2;
          state.elementState = 76;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2030) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 76;
        if (transform.cachedTypeUpperG == null)
          transform.cachedTypeUpperG = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_SmartTags");
        newState = nsHandler.setupElement (2030, transform.cachedTypeUpperG);
        continue;
      // Expects kind 2031, set up as CT_Drawing from cachedTypeK, and resumes at 77.
      case 76:
        if (currentElementName.elementKind != 2031) {
          state.elementIndex = state.saveCount2;
          state.elementState = 77;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2031) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 77;
        if (transform.cachedTypeK == null)
          transform.cachedTypeK = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_Drawing");
        newState = nsHandler.setupElement (2031, transform.cachedTypeK);
        continue;
      // Expects kind 2032, set up as CT_SheetBackgroundPicture through cachedTypeY, shared with
      // state 37, and resumes at 78.
      case 77:
        if (currentElementName.elementKind != 2032) {
          state.elementIndex = state.saveCount2;
          state.elementState = 78;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2032) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 78;
        if (transform.cachedTypeY == null)
          transform.cachedTypeY = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_SheetBackgroundPicture");
        newState = nsHandler.setupElement (2032, transform.cachedTypeY);
        continue;
      // Expects kind 2033, set up as CT_OleObjects from cachedTypeQ, and resumes at 79.
      case 78:
        if (currentElementName.elementKind != 2033) {
          state.elementIndex = state.saveCount2;
          state.elementState = 79;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2033) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 79;
        if (transform.cachedTypeQ == null)
          transform.cachedTypeQ = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_OleObjects");
        newState = nsHandler.setupElement (2033, transform.cachedTypeQ);
        continue;
      // Expects kind 2034, set up as CT_Controls through cachedTypeF, shared with state 39, and
      // resumes at 80.
      case 79:
        if (currentElementName.elementKind != 2034) {
          state.elementIndex = state.saveCount2;
          state.elementState = 80;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2034) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 80;
        if (transform.cachedTypeF == null)
          transform.cachedTypeF = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_Controls");
        newState = nsHandler.setupElement (2034, transform.cachedTypeF);
        continue;
      // Expects kind 2035, set up as CT_WebPublishItems from cachedTypeUpperJ, and resumes at 81.
      case 80:
        if (currentElementName.elementKind != 2035) {
          state.elementIndex = state.saveCount2;
          state.elementState = 81;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2035) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 81;
        if (transform.cachedTypeUpperJ == null)
          transform.cachedTypeUpperJ = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_WebPublishItems");
        newState = nsHandler.setupElement (2035, transform.cachedTypeUpperJ);
        continue;
      // Expects kind 2036, set up as CT_TableParts through cachedTypeUpperI, shared with state 41,
      // and resumes at 82.
      case 81:
        if (currentElementName.elementKind != 2036) {
          state.elementIndex = state.saveCount2;
          state.elementState = 82;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2036) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        state.elementState = 82;
        if (transform.cachedTypeUpperI == null)
          transform.cachedTypeUpperI = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_TableParts");
        newState = nsHandler.setupElement (2036, transform.cachedTypeUpperI);
        continue;
      // Last expected child: kind 2037, set up as CT_ExtensionList from cachedTypeL. After it,
      // whether it matched or not, only the end marker is accepted.
      case 82:
        if (currentElementName.elementKind != 2037) {
          state.elementIndex = state.saveCount2;
          // A mismatch here does not advance to a later state. It hands the element to state 0,
          // which sends any real element to invalidElement.
          state.elementState = 0;
          
          continue;
        }
        if (currentElementName == ElementInfo.NOELEMENT) {
          if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
          if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
          state.elementState = 0;
          continue;
        }
        if (currentElementName.elementKind != 2037) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        if (!currentElementName.qualified) {
          currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
          continue;
        }
        // After the last child is accepted, the next call starts in state 0 and expects the end
        // marker.
        state.elementState = 0;
        if (transform.cachedTypeL == null)
          transform.cachedTypeL = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_ExtensionList");
        newState = nsHandler.setupElement (2037, transform.cachedTypeL);
        continue;

      // Any state number outside 0 to 82 is reset to 0 through the same ParseState object that
      // state refers to. The current element is then judged by the end-marker rule.
      default:
        nsHandler.levels[nsHandler.elementLevel].elementState = 0;
        continue;
      }
      // states 1 to 3 expect the optional sheetPr element
      if (currentElementName.elementKind != 4002) {
        // A child of any other kind skips sheetPr. The same element goes on to state 4 and the
        // dimension check, with elementIndex restored from saveCount2.
        state.elementIndex = state.saveCount2;
        state.elementState = 4;
        continue;
      }
      // As in the numbered states, the end marker here is logged when a logger exists, flagged in
      // the scrub context when one exists, and sent to state 0.
      if (currentElementName == ElementInfo.NOELEMENT) {
        if (nsHandler.hasLogger()) nsHandler.getLogger().logWarning("The element '" + nsHandler.getFullPath () + "' ended invalidly");
        if (nsHandler.hasScrubContext ()) nsHandler.getScrubContext ().hasInvalidXML = true;
        state.elementState = 0;
        continue;
      }
      if (currentElementName.elementKind != 4002) {
        currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
        continue;
      }
      // An unqualified sheetPr goes to invalidElement, and the returned element runs the switch
      // again in the same state.
      if (!currentElementName.qualified) {
        currentElementName = nsHandler.invalidElement (currentElementName, 8041, 8042, 8043);
        continue;
      }
      // The next call resumes at state 4. The type cache here, cachedTypeUpperD, is the one state
      // 43 also uses, while the sheetPr name id is kept in cachedElementId30.
      state.elementState = 4;
      if (transform.cachedTypeUpperD == null)
        transform.cachedTypeUpperD = nsHandler.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_SheetPr");
      if (transform.cachedElementId30 == -1)
        transform.cachedElementId30 = nsHandler.getForeignNameId ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "sheetPr");
      // No continue follows this call. The loop's top test sees the non-negative result and exits.
      newState = nsHandler.setupElement (transform.cachedElementId30, transform.cachedTypeUpperD);
    }

    // Either setupElement's result for the child just accepted, or 0 from the end-marker case in
    // state 0.
    return newState;
  }
}
