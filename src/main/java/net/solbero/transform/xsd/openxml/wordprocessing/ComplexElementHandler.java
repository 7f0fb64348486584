/*
 * Drives one complex element of a wordprocessing document through the cursor-based transform:
 * moveNextChild walks its children in a fixed order of four kinds and hands each match to one of
 * the transform's child handlers through setupElement. sendEvent saves the cursor in context and
 * reports the start either to the wordprocessing listener or to the generic event handler, and
 * sendEndEvent reports the end the same way. unbind and resolveRef work on that saved cursor, so
 * they depend on sendEvent having run first. write and resetWriteState rebuild the element's name,
 * prefix and attribute state in its buffer.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

public final class ComplexElementHandler implements Cloneable, CursorState {
	/**
	 * Source of the four child handlers used by moveNextChild; the no-argument constructor leaves
	 * it null.
	 */
	final MsooxWordProcessingTransform  transform;

	public ComplexElementHandler(MsooxWordProcessingTransform transform) {
		this.transform = transform;
	}
	
	public ComplexElementHandler() {
		this.transform = null;
	}

  /**
   * unbind does nothing unless this is true; readData and unbind both clear it, so one request
   * leads to at most one rewrite.
   */
  public boolean pendingUnbind;   
  public boolean modified;  
	private boolean dirty = false;
  /**
   * Cursor saved by sendEvent and read by unbind and resolveRef; clone clears it.
   */
  public XmlCursor context;
	
	@Override
	public final void readData(XmlCursor ctx) throws IOException {
		// Only clears the pending rewrite; the child content is read later by moveNextChild, not
		// here.
		pendingUnbind = false;
	}

  @Override
  public boolean isModified() {
    return modified;
  }
  
  @Override
  public final void unbind() throws IOException {

    if (!pendingUnbind)
      return;

    // Cleared before the rewrite so a repeated call does nothing.
    pendingUnbind = false;
    final XmlCursor ctx = context;
    // element and child refer to the same entry at the current level of the saved cursor.
    final ElementInfo element = ctx.levels[ctx.elementLevel].element;
    final ElementInfo child = ctx.levels[ctx.elementLevel].element;
    
    ctx.protectBuffer(element.buf);
    
    resetWriteState(ctx, child, element);
  }
  
  @Override
  public final void write(TransformLookup ctx, NamespaceResolver resolver,
    XmlNamespace namespace, String sname, ElementInfo element)
    throws IOException {
    // The name is rebuilt from an empty element: sname starts at offset 0 and any prefix is
    // appended after it, so with sname "tbl" and prefix "w" the buffer holds "tblw", elementLength
    // is 3, prefixOffset is 3 and prefixLength is 1.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(sname);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // Namespaces are compared by reference; a match with the default namespace means no prefix is
    // written.
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else {
      String pref = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(pref);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    resetWriteState(ctx, resolver, element);
  }

  public final void resetWriteState(TransformLookup ctx, NamespaceResolver resolver,
      ElementInfo element) throws IOException
  {
    // Marks the element, not this handler, as modified; the handler's own modified flag is left as
    // it is.
    element.modified = true;
    
    // Reset the count of attributes
    element.attributeCount = 0;
  }

  @Override
  public final Object clone() {
    try {
      // Object.clone makes a shallow copy, so the copy shares transform; context is dropped so the
      // copy holds no cursor until its own sendEvent.
      final ComplexElementHandler fd = (ComplexElementHandler)super.clone();
      fd.context = null;
      return fd;
    }
    catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");  // Shouldn't happen
    }
  }
  
  @Override
  public void setVariables(XmlCursor ctx) throws IOException {
  }
  
  @Override
  @SuppressWarnings("unchecked")
  public final void sendEvent(XmlCursor ctx) throws IOException {
    // Saved first so that unbind and resolveRef later work on this cursor.
    this.context = ctx;
    final ParseState parseState = ctx.levels[ctx.elementLevel];
    final ElementEventListener xmlHandler = ctx.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (xmlHandler != null) {
      // The listener gets the element id, the element and this handler, and is then stored on the
      // parse state as its namespace handler.
      WordprocessingHandler namespaceHandler = (WordprocessingHandler)xmlHandler;
      namespaceHandler.handle(parseState.elementId, parseState.element, this);
      parseState.namespaceHandler = xmlHandler;
    }
    else
      ctx.eventHandler.startElement(parseState.element);
  }
  
  @Override
  @SuppressWarnings("unchecked")
  public final void sendEndEvent(XmlCursor ctx) throws IOException {
    // Mirrors sendEvent: a wordprocessing listener gets afterComplexElementHandler, otherwise the
    // generic handler gets endElement; context is left in place.
    final ParseState parseState = ctx.levels[ctx.elementLevel];
    final ElementEventListener xmlHandler = ctx.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (xmlHandler != null) {
      WordprocessingHandler namespaceHandler = (WordprocessingHandler)xmlHandler;
      namespaceHandler.afterComplexElementHandler(parseState.elementId, parseState.element);
    }
    else
      ctx.eventHandler.endElement(parseState.element);
  }
  
  @Override
  public boolean resolveRef(XmlCursor ctx, int id, StreamState streamState) throws IOException {
    // Uses the cursor saved by sendEvent, not ctx, and reports false for every id.
    this.context.makeActive();
    return false;
  }
  
	@Override
	public final int moveNextChild(final XmlCursor ctx) throws IOException {
    // State machine over the sequence of child elements. Loops until a child
    // has been set up or the end of this element has been reached.
    int idx = -1;
    int elementKind;
    boolean qualified;
    ParseState parseState = ctx.levels[ctx.elementLevel];
    
    // If the entry one level up is marked empty there are no children, so 0 is returned before
    // anything is read.
    if (ctx.levels[ctx.elementLevel - 1].element.elementEmpty) {
      return 0;
    }
    
    // Reads the next child; a null result also ends the walk with 0.
    ElementInfo element = ctx.readElementWithMC(transform, false, 0x82b1, 0x82b2, 0x82b3);
    if (element == null)
      return 0;
    
    parseState.inPreorder = false;
  s3:
    while (idx < 0) {
      // States 2, 3, 6 and 9 save elementIndex and zero it; 5, 8 and 11 test for kinds 0x0ce7,
      // 0x0ce8 and 0x0913; 4, 7 and 10 count one more of the same kind; 12 tests for 0x0ce9; 0
      // ends the element.
      switch (parseState.elementState) {
      default:
        // An unknown state is reset to 0; break only leaves the switch, so the loop runs again in
        // state 0.
        ctx.levels[ctx.elementLevel].elementState = 0;
        break;
        
      case 0:
        // In state 0 any real element left over is out of place: invalidElement returns the
        // element to try next and the loop retries, and only NOELEMENT finishes with 0.
        if (element != ElementInfo.NOELEMENT) {
          element = ctx.invalidElement(element, 0x82b1, 0x82b2, 0x82b3);
          continue;
        }
    
        idx = 0;
        break s3;
      
      case 1:
        // Falls through into the shared start code after setting the recovery fields.
        parseState.recoveryState = 2;
        parseState.recoveryIndex = 0;

      case 2:
      case 3:
        // The index is kept in saveCount2 so that a kind which does not match can put it back.
        parseState.saveCount2 = parseState.elementIndex;
        parseState.elementIndex = 0;
        parseState.elementState = 5;
        continue;

      case 4:
        // Reached on the call after a 0x0ce7 child was set up, then falls into state 5 to take
        // another one; for example two 0x0ce7 children are set up with index 0 and then 1, and a
        // 0x0ce8 after them makes state 5 restore the saved index and go to state 6.
        parseState.elementIndex++;
        
      case 5:
        elementKind = element.elementKind;
        qualified = element.qualified;
        
        // A different kind is not an error here: the slot is skipped and the next state tests the
        // same element.
        if (elementKind != 0x0ce7) {
          parseState.elementIndex = parseState.saveCount2;
          parseState.elementState = 6;
          continue;
        }
        
        if (element == ElementInfo.NOELEMENT) {
          if (ctx.hasLogger()) {
            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
          }
          if (ctx.hasScrubContext()) {
            ctx.getScrubContext().hasInvalidXML = true;
          }
          parseState.elementState = 0;
          continue;
        }
        
        if (elementKind != 0x0ce7) {
          element = ctx.invalidElement(element, 0x82b1, 0x82b2, 0x82b3);
          continue;
        }
        
        // Only namespace-qualified elements are taken; others go to invalidElement.
        if (!qualified) {
          element = ctx.invalidElement(element, 0x82b1, 0x82b2, 0x82b3);
          continue;
        }
        
        // The state is set before setupElement so that the next call resumes in state 4; the loop
        // repeats only if setupElement returned a negative value.
        parseState.elementState = 4;
      
        idx = ctx.setupElement(0x0ce7, transform.firstChildHandler);
        continue;
        
      case 6:
        parseState.saveCount2 = parseState.elementIndex;
        parseState.elementIndex = 0;
        parseState.elementState = 8;
        continue;

      // Same pattern as states 4 and 5, for kind 0x0ce8 and the second child handler.
      case 7:
        parseState.elementIndex++;
        
      case 8:
        elementKind = element.elementKind;
        qualified = element.qualified;
        
        if (elementKind != 0x0ce8) {
          parseState.elementIndex = parseState.saveCount2;
          parseState.elementState = 9;
          continue;
        }
        
        if (element == ElementInfo.NOELEMENT) {
          if (ctx.hasLogger()) {
            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
          }
          if (ctx.hasScrubContext()) {
            ctx.getScrubContext().hasInvalidXML = true;
          }
          parseState.elementState = 0;
          continue;
        }
        
        if (elementKind != 0x0ce8) {
          element = ctx.invalidElement(element, 0x82b1, 0x82b2, 0x82b3);
          continue;
        }
        
        if (!qualified) {
          element = ctx.invalidElement(element, 0x82b1, 0x82b2, 0x82b3);
          continue;
        }
        
        parseState.elementState = 7;
        
        idx = ctx.setupElement(0x0ce8, transform.secondChildHandler);
        continue;
        
      case 9:
        parseState.saveCount2 = parseState.elementIndex;
        parseState.elementIndex = 0;
        parseState.elementState = 11;
        continue;
        
      // Same pattern again, for kind 0x0913 and the third child handler.
      case 10:
        parseState.elementIndex++;
        
      case 11:
        elementKind = element.elementKind;
        qualified = element.qualified;
        
        if (elementKind != 0x0913) {
          parseState.elementIndex = parseState.saveCount2;
          parseState.elementState = 12;
          continue;
        }
        
        if (element == ElementInfo.NOELEMENT) {
          if (ctx.hasLogger()) {
            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
          }
          if (ctx.hasScrubContext()) {
            ctx.getScrubContext().hasInvalidXML = true;
          }
          parseState.elementState = 0;
          continue;
        }
        
        if (elementKind != 0x0913) {
          element = ctx.invalidElement(element, 0x82b1, 0x82b2, 0x82b3);
          continue;
        }
        
        if (!qualified) {
          element = ctx.invalidElement(element, 0x82b1, 0x82b2, 0x82b3);
          continue;
        }
        
        parseState.elementState = 10;
        
        idx = ctx.setupElement(0x0913, transform.thirdChildHandler);
        continue;
        
      // The last slot has no counting state: after one 0x0ce9 child the state goes straight to 0,
      // so a second one reaches invalidElement on the next call.
      case 12:
        elementKind = element.elementKind;
        qualified = element.qualified;

        if (elementKind != 0x0ce9) {
          // State 12 saves no index of its own and restores the one saved in state 9.
          parseState.elementIndex = parseState.saveCount2;
          parseState.elementState = 0;
          continue;
        }
        
        if (element == ElementInfo.NOELEMENT) {
          if (ctx.hasLogger()) {
            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
          }
          if (ctx.hasScrubContext()) {
            ctx.getScrubContext().hasInvalidXML = true;
          }
          parseState.elementState = 0;
          continue;
        }
        
        if (elementKind != 0x0ce9) {
          element = ctx.invalidElement(element, 0x82b1, 0x82b2, 0x82b3);
          continue;
        }
        
        if (!qualified) {
          element = ctx.invalidElement(element, 0x82b1, 0x82b2, 0x82b3);
          continue;
        }
        
        parseState.elementState = 0;
        
        idx = ctx.setupElement(0x0ce9, transform.fourthChildHandler);
        continue;
      }
    }
    
    // Either 0 from state 0 or the first non-negative value returned by setupElement.
    return idx;
	}
}
