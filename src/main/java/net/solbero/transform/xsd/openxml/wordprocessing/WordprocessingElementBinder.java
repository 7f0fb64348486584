/*
 * Binds one element of the Wordprocessing namespace to an XML cursor: it forwards start and end
 * events to a registered namespace handler, rebuilds element names for output, and walks the
 * element's children as a state machine. Parsing enters through sendEvent, which stores the cursor
 * in the reader field. unbind and resolveRef later work on that stored cursor, so sendEvent must
 * come first. moveNextChild asks nextState which state fits the kind of the child just read. Each
 * state then checks that kind and qualification and hands the child to a binder held by the
 * transform, or passes it to the cursor's invalid-element handling.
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

public final class WordprocessingElementBinder implements Cloneable, CursorState {

  /**
   * Source of the child binders passed to setupElement in moveNextChild; it is null when the
   * no-argument constructor is used, so moveNextChild would fail on a matching child in that case.
   */
  final MsooxWordProcessingTransform transform;
  /**
   * Gate for unbind: when false, unbind returns at once; readData clears it.
   */
  public boolean pending;
  /**
   * Value reported by isModified; nothing in this class sets it.
   */
  public boolean modified;
  private boolean ready = false;

  /**
   * Cursor stored by sendEvent and read by unbind and resolveRef; clone sets it back to null.
   */
  public XmlCursor reader;

  public WordprocessingElementBinder(MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }

  /**
   * Leaves transform null, which is enough for event forwarding and write but not for the
   * setupElement calls in moveNextChild.
   */
  public WordprocessingElementBinder() {
    this.transform = null;
  }

  @Override
  public final void readData(XmlCursor reader) throws IOException {
    this.pending = false;
  }

  @Override
	public boolean isModified() {
		return modified;
	}

  @Override
  public final void unbind() throws IOException {
    if (!pending) return;
    // Clearing the flag before any other work means a nested unbind reached from initElement
    // returns at once instead of repeating the work.
    pending = false;
    XmlCursor reader = this.reader;
    // element and itemUnion both come from the same level entry, the innermost element of the
    // stored cursor, so they are one object.
    ElementInfo element = reader.levels[reader.elementLevel].element;
    ElementInfo itemUnion = reader.levels[reader.elementLevel].element;
    // The element's buffer is protected in the cursor before initElement marks the element
    // modified and resets its attribute count.
    reader.protectBuffer(element.buf);
    initElement(reader, itemUnion, element);
  }

  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver,
      XmlNamespace namespace, String name, ElementInfo container)
      throws IOException {
    container.reset();
    // The local name always starts at offset 0 of the buffer, and its length is the buffer length
    // right after appending it.
    container.elementOffset = 0;
    container.buf.append(name);
    container.elementLength = container.buf.length();

    container.elementNamespace = namespace;
    // The comparison is by reference, so only the very same default namespace object gives an
    // empty prefix.
    if (container.elementNamespace == container.defaultNamespace) container.prefixLength = 0;
    else {
      // The prefix text comes from the container's own namespace mapping, using resolver.
      String value = container.mapNamespace(container.elementNamespace,
          resolver);
      // The prefix is stored right after the name in the same buffer. For example, if the buffer
      // holds "p" after the name is appended and the mapped prefix is "w", prefixOffset becomes 1,
      // the buffer becomes "pw" and prefixLength is 2 - 1 = 1.
      container.prefixOffset = container.buf.length();
      container.buf.append(value);
      container.prefixLength = container.buf.length() - container.prefixOffset;
    }
    // Runs after the name and prefix are set, so the modified flag and the cleared attribute count
    // apply to the rebuilt element.
    initElement(lookup, resolver, container);
  }

  /**
   * Marks the element as modified and clears its attributes.
   */
  public final void initElement(TransformLookup lookup, NamespaceResolver resolver, ElementInfo container) throws IOException {
    container.modified = true;

    Object element = null;
    
    container.attributeCount = 0;
  }

  @Override
  public final Object clone() {
    try {
      WordprocessingElementBinder clone = (WordprocessingElementBinder) super.clone();
      clone.reader = null;
      return clone;
    } catch (CloneNotSupportedException e) {
      // The class implements Cloneable, so Object.clone does not throw here. The catch exists only
      // because the checked exception must be handled.
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor reader) throws IOException {
  }

  @Override
  public final void sendEvent(XmlCursor reader) throws IOException {
    this.reader = reader;
    ParseState state = reader.levels[reader.elementLevel];
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (handler != null) {
    	((WordprocessingHandler) handler).handle(state.elementId, state.element, this);
      // The handler is recorded on the level only in the handler branch; the generic branch leaves
      // the level's namespaceHandler as it was.
      state.namespaceHandler = handler;
    } else {
      reader.eventHandler.startElement(state.element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor reader) throws IOException {
    ParseState elementState = reader.levels[reader.elementLevel];
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (handler != null) {
    	((WordprocessingHandler) handler).afterWordprocessingElementBinder(elementState.elementId, elementState.element);
    } else {
      reader.eventHandler.endElement(elementState.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor reader, int index, StreamState container) throws IOException {
    // keeps the bound reader; the given one is not used
    XmlCursor current = this.reader;
    boolean iounderflow = false;
    
    this.reader = current;
    
    this.reader.makeActive();
    
    return iounderflow;
  }

  /**
   * Moves to the next valid child element, skipping invalid elements as
   * necessary.
   */
  @Override
  public final int moveNextChild(XmlCursor reader) throws IOException {
    int result = -1;
    ParseState elementState = reader.levels[reader.elementLevel];

    // The empty flag is taken from the parent level, one below elementLevel, so the caller must
    // have a level above the root.
    if (reader.levels[reader.elementLevel - 1].element.elementEmpty) {
      return 0;
    }

    /* read the next child element */
    ElementInfo element = reader.readElementWithMC(transform, false, 33457, 33458, 33459);
    if (element == null) return 0;

    // Set once, before the state loop starts.
    elementState.inPreorder = false;
    
    while (result < 0) {
      switch (elementState.elementState) {
      // State 0 accepts only the end of content, NOELEMENT, and then gives result 0. Any real
      // element here goes through invalidElement, and the loop re-checks whatever invalidElement
      // returns in state 0.
      case 0:
      	if( element != ElementInfo.NOELEMENT ) {
      		/* the end of the content was expected */
      		element = reader.invalidElement( element, 33457, 33458, 33459);
      		continue;
      	}
      	
        result = 0;
        continue;
        
      // States 1 to 3 leave the switch and run the code after it. That code saves elementIndex in
      // saveCount2, resets the index to 0 and moves to state 5. State 1 also resets the recovery
      // fields first.
      case 1:
        elementState.recoveryState = 2;
        elementState.recoveryIndex = 0;
        break;
        
      case 2:
      case 3:
        break;
        
      // With no break, state 4 falls into state 5, so elementIndex is raised by one each time the
      // machine passes through state 4 before a new state is chosen.
      case 4: /* advance to the next item */
        elementState.elementIndex++;
        
      case 5: /* choose the state for the current element */
        // The chosen state depends only on the current element's kind. For example, a child of
        // kind 2938 leads from state 4 to index + 1 and then to state 12.
        elementState.elementState = nextState(reader, element);
        continue;
        
      // States 6 to 17 each handle one kind and share the same steps. If the kind differs, the
      // index is restored from saveCount3 and the machine returns to state 4. If the kind matches,
      // an unqualified element goes to invalidElement. A qualified one sets the next state to 4
      // and passes the kind and a binder from transform to setupElement.
      case 6: /* element 2542 */

        if (element.elementKind != 2542) {
          elementState.elementIndex = elementState.saveCount3; // restore the saved index
          elementState.elementState = 4;
          continue;
        }
       
        // check for element end
        if( element == ElementInfo.NOELEMENT )
        {
        	if( reader.hasLogger() ) 
        		reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
        	if( reader.hasScrubContext() )
        		reader.getScrubContext().hasInvalidXML = true;
          elementState.elementState = 0;
          continue;
        }

        // Check for right element kind.
        if( element.elementKind != 2542 ){
        	element = reader.invalidElement(element, 33457, 33458, 33459);
        	continue;
        }
        // Check for qualification
        if (!element.qualified) {
        	element = reader.invalidElement(element, 33457, 33458, 33459);
        	continue;
        }
          
        // The next state is set before setupElement is called. If result is still negative, the
        // next pass starts from state 4 and raises the index again.
        elementState.elementState = 4;
        result = reader.setupElement(2542, this.transform.kind2542Binder);
        
        continue;
        
      case 7: /* element 2541 */

        if (element.elementKind != 2541) {
          elementState.elementIndex = elementState.saveCount3; // restore the saved index
          elementState.elementState = 4;
          continue;
        }
       
        // check for element end
        if( element == ElementInfo.NOELEMENT )
        {
        	if( reader.hasLogger() ) 
        		reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
        	if( reader.hasScrubContext() )
        		reader.getScrubContext().hasInvalidXML = true;
          elementState.elementState = 0;
          continue;
        }

        // Check for right element kind.
        if( element.elementKind != 2541 ){
        	element = reader.invalidElement(element, 33457, 33458, 33459);
        	continue;
        }
        // Check for qualification
        if (!element.qualified) {
        	element = reader.invalidElement(element, 33457, 33458, 33459);
        	continue;
        }
          
        elementState.elementState = 4;
        result = reader.setupElement(2541, this.transform.kind2541Binder);
        
        continue;
        
      case 8: /* element 2934 */

        if (element.elementKind != 2934) {
          elementState.elementIndex = elementState.saveCount3; // restore the saved index
          elementState.elementState = 4;
          continue;
        }
       
        // check for element end
        if( element == ElementInfo.NOELEMENT )
        {
        	if( reader.hasLogger() ) 
        		reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
        	if( reader.hasScrubContext() )
        		reader.getScrubContext().hasInvalidXML = true;
          elementState.elementState = 0;
          continue;
        }

        // Check for right element kind.
        if( element.elementKind != 2934 ){
        	element = reader.invalidElement(element, 33457, 33458, 33459);
        	continue;
        }
        // Check for qualification
        if (!element.qualified) {
        	element = reader.invalidElement(element, 33457, 33458, 33459);
        	continue;
        }
          
        elementState.elementState = 4;
        // States 8 and 9 set up their kinds with the same binder field as state 7.
        result = reader.setupElement(2934, this.transform.kind2541Binder);
        
        continue;
        
      case 9: /* element 2935 */

        if (element.elementKind != 2935) {
          elementState.elementIndex = elementState.saveCount3; // restore the saved index
          elementState.elementState = 4;
          continue;
        }
       
        // check for element end
        if( element == ElementInfo.NOELEMENT )
        {
        	if( reader.hasLogger() ) 
        		reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
        	if( reader.hasScrubContext() )
        		reader.getScrubContext().hasInvalidXML = true;
          elementState.elementState = 0;
          continue;
        }

        // Check for right element kind.
        if( element.elementKind != 2935 ){
        	element = reader.invalidElement(element, 33457, 33458, 33459);
        	continue;
        }
        // Check for qualification
        if (!element.qualified) {
        	element = reader.invalidElement(element, 33457, 33458, 33459);
        	continue;
        }
          
        elementState.elementState = 4;
        result = reader.setupElement(2935, this.transform.kind2541Binder);
        
        continue;
        
      case 10: /* element 2936 */

        if (element.elementKind != 2936) {
          elementState.elementIndex = elementState.saveCount3; // restore the saved index
          elementState.elementState = 4;
          continue;
        }
       
        // check for element end
        if( element == ElementInfo.NOELEMENT )
        {
        	if( reader.hasLogger() ) 
        		reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
        	if( reader.hasScrubContext() )
        		reader.getScrubContext().hasInvalidXML = true;
          elementState.elementState = 0;
          continue;
        }

        // Check for right element kind.
        if( element.elementKind != 2936 ){
        	element = reader.invalidElement(element, 33457, 33458, 33459);
        	continue;
        }
        // Check for qualification
        if (!element.qualified) {
        	element = reader.invalidElement(element, 33457, 33458, 33459);
        	continue;
        }
          
        elementState.elementState = 4;
        result = reader.setupElement(2936, this.transform.kind2936Binder);
        
        continue;
        
      case 11: /* element 2937 */

        if (element.elementKind != 2937) {
          elementState.elementIndex = elementState.saveCount3; // restore the saved index
          elementState.elementState = 4;
          continue;
        }
       
        // check for element end
        if( element == ElementInfo.NOELEMENT )
        {
        	if( reader.hasLogger() ) 
        		reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
        	if( reader.hasScrubContext() )
        		reader.getScrubContext().hasInvalidXML = true;
          elementState.elementState = 0;
          continue;
        }

        // Check for right element kind.
        if( element.elementKind != 2937 ){
        	element = reader.invalidElement(element, 33457, 33458, 33459);
        	continue;
        }
        // Check for qualification
        if (!element.qualified) {
        	element = reader.invalidElement(element, 33457, 33458, 33459);
        	continue;
        }
          
        elementState.elementState = 4;
        // State 11 sets up kind 2937 with the same binder as state 10; state 15 below does the
        // same for kind 2941.
        result = reader.setupElement(2937, this.transform.kind2936Binder);
        
        continue;
        
      case 12: /* element 2938 */

        if (element.elementKind != 2938) {
          elementState.elementIndex = elementState.saveCount3; // restore the saved index
          elementState.elementState = 4;
          continue;
        }
       
        // check for element end
        if( element == ElementInfo.NOELEMENT )
        {
        	if( reader.hasLogger() ) 
        		reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
        	if( reader.hasScrubContext() )
        		reader.getScrubContext().hasInvalidXML = true;
          elementState.elementState = 0;
          continue;
        }

        // Check for right element kind.
        if( element.elementKind != 2938 ){
        	element = reader.invalidElement(element, 33457, 33458, 33459);
        	continue;
        }
        // Check for qualification
        if (!element.qualified) {
        	element = reader.invalidElement(element, 33457, 33458, 33459);
        	continue;
        }
          
        elementState.elementState = 4;
        result = reader.setupElement(2938, this.transform.kind2938Binder);
        
        continue;
        
      case 13: /* element 2939 */

        if (element.elementKind != 2939) {
          elementState.elementIndex = elementState.saveCount3; // restore the saved index
          elementState.elementState = 4;
          continue;
        }
       
        // check for element end
        if( element == ElementInfo.NOELEMENT )
        {
        	if( reader.hasLogger() ) 
        		reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
        	if( reader.hasScrubContext() )
        		reader.getScrubContext().hasInvalidXML = true;
          elementState.elementState = 0;
          continue;
        }

        // Check for right element kind.
        if( element.elementKind != 2939 ){
        	element = reader.invalidElement(element, 33457, 33458, 33459);
        	continue;
        }
        // Check for qualification
        if (!element.qualified) {
        	element = reader.invalidElement(element, 33457, 33458, 33459);
        	continue;
        }
          
        elementState.elementState = 4;
        result = reader.setupElement(2939, this.transform.kind2939Binder);
        
        continue;
        
      case 14: /* element 2940 */

        if (element.elementKind != 2940) {
          elementState.elementIndex = elementState.saveCount3; // restore the saved index
          elementState.elementState = 4;
          continue;
        }
       
        // check for element end
        if( element == ElementInfo.NOELEMENT )
        {
        	if( reader.hasLogger() ) 
        		reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
        	if( reader.hasScrubContext() )
        		reader.getScrubContext().hasInvalidXML = true;
          elementState.elementState = 0;
          continue;
        }

        // Check for right element kind.
        if( element.elementKind != 2940 ){
        	element = reader.invalidElement(element, 33457, 33458, 33459);
        	continue;
        }
        // Check for qualification
        if (!element.qualified) {
        	element = reader.invalidElement(element, 33457, 33458, 33459);
        	continue;
        }
          
        elementState.elementState = 4;
        // State 14 sets up kind 2940 with the same binder as state 12; state 17 below does the
        // same for kind 2942.
        result = reader.setupElement(2940, this.transform.kind2938Binder);
        
        continue;
        
      case 15: /* element 2941 */

        if (element.elementKind != 2941) {
          elementState.elementIndex = elementState.saveCount3; // restore the saved index
          elementState.elementState = 4;
          continue;
        }
       
        // check for element end
        if( element == ElementInfo.NOELEMENT )
        {
        	if( reader.hasLogger() ) 
        		reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
        	if( reader.hasScrubContext() )
        		reader.getScrubContext().hasInvalidXML = true;
          elementState.elementState = 0;
          continue;
        }

        // Check for right element kind.
        if( element.elementKind != 2941 ){
        	element = reader.invalidElement(element, 33457, 33458, 33459);
        	continue;
        }
        // Check for qualification
        if (!element.qualified) {
        	element = reader.invalidElement(element, 33457, 33458, 33459);
        	continue;
        }
          
        elementState.elementState = 4;
        result = reader.setupElement(2941, this.transform.kind2936Binder);
        
        continue;
        
      case 16: /* element 2536 */

        if (element.elementKind != 2536) {
          elementState.elementIndex = elementState.saveCount3; // restore the saved index
          elementState.elementState = 4;
          continue;
        }
       
        // check for element end
        if( element == ElementInfo.NOELEMENT )
        {
        	if( reader.hasLogger() ) 
        		reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
        	if( reader.hasScrubContext() )
        		reader.getScrubContext().hasInvalidXML = true;
          elementState.elementState = 0;
          continue;
        }

        // Check for right element kind.
        if( element.elementKind != 2536 ){
        	element = reader.invalidElement(element, 33457, 33458, 33459);
        	continue;
        }
        // Check for qualification
        if (!element.qualified) {
        	element = reader.invalidElement(element, 33457, 33458, 33459);
        	continue;
        }
          
        elementState.elementState = 4;
        result = reader.setupElement(2536, this.transform.kind2536Binder);
        
        continue;
        
      case 17: /* element 2942 */

        if (element.elementKind != 2942) {
          elementState.elementIndex = elementState.saveCount3; // restore the saved index
          elementState.elementState = 4;
          continue;
        }
       
        // check for element end
        if( element == ElementInfo.NOELEMENT )
        {
        	if( reader.hasLogger() ) 
        		reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
        	if( reader.hasScrubContext() )
        		reader.getScrubContext().hasInvalidXML = true;
          elementState.elementState = 0;
          continue;
        }

        // Check for right element kind.
        if( element.elementKind != 2942 ){
        	element = reader.invalidElement(element, 33457, 33458, 33459);
        	continue;
        }
        // Check for qualification
        if (!element.qualified) {
        	element = reader.invalidElement(element, 33457, 33458, 33459);
        	continue;
        }
          
        elementState.elementState = 4;
        result = reader.setupElement(2942, this.transform.kind2938Binder);
        
        continue;
        
      // States 18 to 21 form a fixed chain tried in order: 2460, then 2461, then 2943, then the
      // end check in state 0. A mismatch moves on to the next state in the chain instead of
      // returning to state 4. For example, an unknown kind such as 1234 gets state 18 from
      // nextState. It fails the checks in states 18, 20 and 21, reaches state 0, and is passed to
      // invalidElement there.
      case 18: /* element 2460 */
      case 19:

        if (element.elementKind != 2460) {
          elementState.elementIndex = elementState.saveCount3; // restore the saved index
          elementState.elementState = 20;
          continue;
        }
       
        // check for element end
        if( element == ElementInfo.NOELEMENT )
        {
        	if( reader.hasLogger() ) 
        		reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
        	if( reader.hasScrubContext() )
        		reader.getScrubContext().hasInvalidXML = true;
          elementState.elementState = 0;
          continue;
        }

        // Check for right element kind.
        if( element.elementKind != 2460 ){
        	element = reader.invalidElement(element, 33457, 33458, 33459);
        	continue;
        }
        // Check for qualification
        if (!element.qualified) {
        	element = reader.invalidElement(element, 33457, 33458, 33459);
        	continue;
        }
          
        elementState.elementState = 20;
        result = reader.setupElement(2460, this.transform.kind2460Binder);
        
        continue;
        
      // A matched 2461 element is set up with the same binder field as 2460.
      case 20: /* element 2461 */

        if (element.elementKind != 2461) {
          elementState.elementIndex = elementState.saveCount3; // restore the saved index
          elementState.elementState = 21;
          continue;
        }
       
        // check for element end
        if( element == ElementInfo.NOELEMENT )
        {
        	if( reader.hasLogger() ) 
        		reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
        	if( reader.hasScrubContext() )
        		reader.getScrubContext().hasInvalidXML = true;
          elementState.elementState = 0;
          continue;
        }

        // Check for right element kind.
        if( element.elementKind != 2461 ){
        	element = reader.invalidElement(element, 33457, 33458, 33459);
        	continue;
        }
        // Check for qualification
        if (!element.qualified) {
        	element = reader.invalidElement(element, 33457, 33458, 33459);
        	continue;
        }
          
        elementState.elementState = 21;
        result = reader.setupElement(2461, this.transform.kind2460Binder);
        
        continue;
        
      // The last link of the chain moves on to state 0 both after a mismatch and after a
      // successful setup.
      case 21: /* element 2943 */

        if (element.elementKind != 2943) {
          elementState.elementIndex = elementState.saveCount3; // restore the saved index
          elementState.elementState = 0;
          continue;
        }
       
        // check for element end
        if( element == ElementInfo.NOELEMENT )
        {
        	if( reader.hasLogger() ) 
        		reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
        	if( reader.hasScrubContext() )
        		reader.getScrubContext().hasInvalidXML = true;
          elementState.elementState = 0;
          continue;
        }

        // Check for right element kind.
        if( element.elementKind != 2943 ){
        	element = reader.invalidElement(element, 33457, 33458, 33459);
        	continue;
        }
        // Check for qualification
        if (!element.qualified) {
        	element = reader.invalidElement(element, 33457, 33458, 33459);
        	continue;
        }
          
        elementState.elementState = 0;
        result = reader.setupElement(2943, this.transform.kind2943Binder);
        
        continue;
        
      // Any state number not listed resets the level to state 0, so the current element is then
      // checked as the end of content.
      default:
        reader.levels[reader.elementLevel].elementState = 0;
        continue;
      }

      // states 1 to 3: save the index and restart the item list
      elementState.saveCount2 = elementState.elementIndex;
      elementState.elementIndex = 0;
      elementState.elementState = 5;
    }
    return result;
  }

  /**
   * Maps each of the 12 kinds handled one by one to its own state, from 6 to 17. Every other kind
   * goes to state 18, the start of the 2460, 2461, 2943 chain. The reader argument is not used.
   */
  private final int nextState(XmlCursor reader, ElementInfo element) throws IOException {
    switch (element.elementKind) {
    case 2536:
      return 16;
    case 2541:
      return 7;
    case 2542:
      return 6;
    case 2934:
      return 8;
    case 2935:
      return 9;
    case 2936:
      return 10;
    case 2937:
      return 11;
    case 2938:
      return 12;
    case 2939:
      return 13;
    case 2940:
      return 14;
    case 2941:
      return 15;
    case 2942:
      return 17;
    default:
      return 18;
    }
  }
}
