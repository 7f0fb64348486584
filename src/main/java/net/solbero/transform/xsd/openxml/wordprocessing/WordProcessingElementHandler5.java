/*
 * Handles one wordprocessing-namespace element inside a cursor-driven XML transform. sendEvent and
 * sendEndEvent pass the element's start and end to a WordprocessingHandler registered for that
 * namespace, or to the cursor's generic event handler if none is registered. moveNextChild reads
 * the element's children as an ordered run of optional child kinds, using a resumable state
 * machine kept in the current level's ParseState; each call continues from the state the last call
 * left and returns the setupElement result for the next matched child, or 0 at the end. write
 * renames an element in place, and write and unbind both end by marking the element modified and
 * zeroing its attributes. sendEvent binds the cursor to this handler, resolveRef reactivates that
 * bound cursor, and clone drops it.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;

public final class WordProcessingElementHandler5 implements Cloneable, CursorState
{
  // the transform
  final MsooxWordProcessingTransform transform;

  // the XML cursor
  public XmlCursor context;

  // other variables
  public boolean pending;
  /**
   * Public flag returned by isModified; write and prepareElement set the modified flag on the
   * ElementInfo, not this one.
   */
  public boolean modified;

  // other variables
  private boolean active = false;

  // constructor
  public WordProcessingElementHandler5(MsooxWordProcessingTransform transform)
  {
    this.transform = transform;
  }

  /**
   * Leaves transform null, while moveNextChild reads the child handlers and reader codes from
   * transform, so child parsing needs an instance built with the other constructor.
   */
  public WordProcessingElementHandler5()
  {
    transform = null;
  }

  @Override
  public final void readData(XmlCursor context)
                      throws IOException
  {
    // Only clears the pending flag, so an unbind that follows does nothing.
    pending = false;
  }

  // mark modified if we write some chunk of data
  @Override
  public boolean isModified()
  {
    return(modified);
  }

  @Override
  public final void unbind()
                     throws IOException
  {
    // nothing to do unless a binding is pending
    if (!pending)
      return;
    // Cleared before any work, so a repeated unbind returns at once.
    pending = false;

    final XmlCursor context = this.context;
    // Both locals read the same slot, so old and new are one ElementInfo; its buffer is protected
    // and then the same object is marked modified and left with no attributes.
    final ElementInfo oldElement = context.levels[context.elementLevel].element;
    final ElementInfo newElement = context.levels[context.elementLevel].element;

    // extract the old element information (remember where it is)
    context.protectBuffer(oldElement.buf);

    // extract the new element information
    prepareElement(context, newElement, oldElement);
  }

  /**
   * The name goes into the buffer at offset 0 and the prefix, if any, is appended right after it;
   * for name "p" and a non-default namespace mapped to "w", the result is buffer "pw",
   * elementOffset 0, elementLength 1, prefixOffset 1, prefixLength 1.
   */
  @Override
  public final void write(TransformLookup lookup,
                          NamespaceResolver defaultNamespace,
                          XmlNamespace owningNamespace,
                          String elementName,
                          ElementInfo element)
                   throws IOException
  {
    // parse the replacement name
    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementName);
    // The length is taken from the whole buffer, so it equals the name's length only if reset has
    // emptied the buffer.
    element.elementLength = element.buf.length();

    // setup the namespace as requested
    element.elementNamespace = owningNamespace;
    // A namespace equal to the element's default needs no prefix; prefixLength becomes 0 and
    // prefixOffset is left as reset set it.
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else {
      // extract the correct prefix for the namespace
      final String prefix = element.mapNamespace(element.elementNamespace, defaultNamespace);
      // The prefix offset is the end of the name, and its length is how far the buffer grew.
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    // extract the new element information
    prepareElement(lookup, defaultNamespace, element);
  }

  /**
   * lookup and defaultNamespace are not used; the element is flagged modified and its attribute
   * count is set to 0, so it is left holding no attributes.
   */
  public final void prepareElement(TransformLookup lookup,
                                   NamespaceResolver defaultNamespace,
                                   ElementInfo element)
                     throws IOException
  {
    // setup the new element information
    element.modified = true;

    // drop the attributes
    element.attributeCount = 0;
  }

  // clone the handler
  @Override
  public final Object clone()
  {
    try {
      final WordProcessingElementHandler5 result = (WordProcessingElementHandler5)super.clone();
      // The copy shares transform and the flags but not the cursor, so it must be bound through
      // sendEvent before resolveRef can use it.
      result.context = null;
      return(result);
    }
    catch (CloneNotSupportedException ex) {
      // The class implements Cloneable, so super.clone does not throw here.
      throw new Error("Can't happen???");
    }
  }

  // set the variables info from the element serializer
  @Override
  public void setVariables(XmlCursor context)
                    throws IOException
  {
  }

  // send the element as a sax event
  @Override
  public final void sendEvent(XmlCursor context)
                       throws IOException
  {
    // Binds the cursor so resolveRef can make it active again later.
    this.context = context;
    ParseState parseState = context.levels[context.elementLevel];
    final ElementEventListener _handlerSaxHandler;
    // A listener registered for the wordprocessing namespace takes priority over the generic
    // handler and also receives this handler object.
    if ((_handlerSaxHandler = context.getEventHandler(XmlNamespace.openxml_wordprocessing)) != null) {
      ((WordprocessingHandler)_handlerSaxHandler).handle(parseState.elementId, parseState.element, this);
      // Records the listener on this level's parse state; the generic path records nothing.
      parseState.namespaceHandler = _handlerSaxHandler;
    }
    else
      context.eventHandler.startElement(parseState.element);
  }

  // send the element as a sax event
  @Override
  public final void sendEndEvent(XmlCursor context)
                          throws IOException
  {
    ParseState parseState = context.levels[context.elementLevel];
    final ElementEventListener _handlerSaxHandler;
    // Mirrors sendEvent with the listener's end method, but neither binds the cursor nor touches
    // namespaceHandler.
    if ((_handlerSaxHandler = context.getEventHandler(XmlNamespace.openxml_wordprocessing)) != null)
      ((WordprocessingHandler)_handlerSaxHandler).afterWordProcessingElementHandler5(parseState.elementId, parseState.element);
    else
      context.eventHandler.endElement(parseState.element);
  }

  @Override
  public boolean resolveRef(XmlCursor context,
                            int   elementState,
                            StreamState elementIndex)
                     throws IOException
  {
    // make the bound cursor active
    context = this.context;
    // The argument was replaced by the cursor bound in sendEvent, so this assignment leaves
    // this.context as it was; that cursor must already be set for makeActive to be called on it.
    this.context = context;
    this.context.makeActive();

    // Returns false on every call.
    return(false);
  }

  @Override
  public final int moveNextChild(XmlCursor context)
                          throws IOException
  {
    // Parse state lives in the current level, so the next call resumes where this one stopped; the
    // emptiness test looks one level up, at the element whose children are read, and returns 0
    // there since it has none.
    ParseState parseState = context.levels[context.elementLevel];

    // check if this element is empty
    if (context.levels[context.elementLevel - 1].element.elementEmpty)
      return(0);

    // read the element
    ElementInfo element;
    // The three codes given to the reader are passed again to each invalidElement call; a null
    // read means no child is available, so 0 is returned.
    if ((element = context.readElementWithMC(transform, false, 33457, 33458, 33459)) == null)
      return(0);
    // -1 keeps the loop running until setupElement or the end check yields a value of 0 or more.
    int returnValue = -1;
    parseState.inPreorder = false;
    while (returnValue < 0) {
      // States run 1 to 3 then 2965, 4 then 2536, 5 then 2941, 6 then 2966, 7 then 2967, 8 then
      // 2520, 9 then 2968, 10 then 2969, 11 then 2970, and 0 for the end; each kind is optional,
      // and a mismatch advances the state without consuming the element.
      switch (parseState.elementState) {
      case 0 :
        // expect the end of the element
        if (element != ElementInfo.NOELEMENT) {
          // In state 0 anything other than NOELEMENT is extra; invalidElement returns a
          // replacement that is tested again in state 0.
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;

        }
        // no more elements
        returnValue = 0;
        continue;

        // incorrect state
      case 1 :
        // State 1 records recovery state 2 and index 0, then falls through like states 2 and 3 to
        // the 2965 check after the switch.
        parseState.recoveryState = 2;
        parseState.recoveryIndex = 0;

      case 2 :
      case 3 :
        break;

      case 4 :
        // check if we are expecting a simple tag
        if (element.elementKind != 2536) {
          // Skipping resets elementIndex to saveCount2; for example, a 2966 child seen in state 4
          // passes 4 and 5 and is taken in state 6.
          parseState.elementIndex = parseState.saveCount2;
          parseState.elementState = 5;
          continue;

        }
        // skip over missing element
        if (element == ElementInfo.NOELEMENT) {
          // A missing element is logged if a logger exists and marked as invalid XML if a scrub
          // context exists, then the state jumps to 0 to accept the end.
          if (context.hasLogger())
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML = true;
          parseState.elementState = 0;
          continue;

        }
        // The kind already matched, so only an unqualified element reaches invalidElement; its
        // replacement is retried in this same state.
        if ((element.elementKind != 2536) || (element.qualified == false)) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;

        }
        parseState.elementState = 5;
        // The state moves past this kind before setupElement, so the next call starts with 2941; a
        // negative return keeps the loop reading.
        returnValue = context.setupElement(2536, transform.kind2536Handler);
        continue;

      case 5 :
        // check if we are expecting a simple tag
        if (element.elementKind != 2941) {
          parseState.elementIndex = parseState.saveCount2;
          parseState.elementState = 6;
          continue;

        }
        // skip over missing element
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger())
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML = true;
          parseState.elementState = 0;
          continue;

        }
        if ((element.elementKind != 2941) || (element.qualified == false)) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;

        }
        parseState.elementState = 6;
        // 2941 shares commonElementHandler with 2965 and 2966; the other kinds have handlers of
        // their own on transform.
        returnValue = context.setupElement(2941, transform.commonElementHandler);
        continue;

      case 6 :
        // check if we are expecting a simple tag
        if (element.elementKind != 2966) {
          parseState.elementIndex = parseState.saveCount2;
          parseState.elementState = 7;
          continue;

        }
        // skip over missing element
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger())
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML = true;
          parseState.elementState = 0;
          continue;

        }
        if ((element.elementKind != 2966) || (element.qualified == false)) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;

        }
        parseState.elementState = 7;
        returnValue = context.setupElement(2966, transform.commonElementHandler);
        continue;

      case 7 :
        // check if we are expecting a simple tag
        if (element.elementKind != 2967) {
          parseState.elementIndex = parseState.saveCount2;
          parseState.elementState = 8;
          continue;

        }
        // skip over missing element
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger())
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML = true;
          parseState.elementState = 0;
          continue;

        }
        if ((element.elementKind != 2967) || (element.qualified == false)) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;

        }
        parseState.elementState = 8;
        // After 2967 the sequence moves to 2520, which has a lower number, so the kinds do not
        // follow numeric order.
        returnValue = context.setupElement(2967, transform.kind2967Handler);
        continue;

      case 8 :
        // check if we are expecting a simple tag
        if (element.elementKind != 2520) {
          parseState.elementIndex = parseState.saveCount2;
          parseState.elementState = 9;
          continue;

        }
        // skip over missing element
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger())
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML = true;
          parseState.elementState = 0;
          continue;

        }
        if ((element.elementKind != 2520) || (element.qualified == false)) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;

        }
        parseState.elementState = 9;
        returnValue = context.setupElement(2520, transform.kind2520Handler);
        continue;

      case 9 :
        // check if we are expecting a simple tag
        if (element.elementKind != 2968) {
          parseState.elementIndex = parseState.saveCount2;
          parseState.elementState = 10;
          continue;

        }
        // skip over missing element
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger())
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML = true;
          parseState.elementState = 0;
          continue;

        }
        if ((element.elementKind != 2968) || (element.qualified == false)) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;

        }
        parseState.elementState = 10;
        returnValue = context.setupElement(2968, transform.kind2968Handler);
        continue;

      case 10 :
        // check if we are expecting a simple tag
        if (element.elementKind != 2969) {
          parseState.elementIndex = parseState.saveCount2;
          parseState.elementState = 11;
          continue;

        }
        // skip over missing element
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger())
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML = true;
          parseState.elementState = 0;
          continue;

        }
        if ((element.elementKind != 2969) || (element.qualified == false)) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;

        }
        parseState.elementState = 11;
        returnValue = context.setupElement(2969, transform.kind2969Handler);
        continue;

      case 11 :
        // check if we are expecting a simple tag
        if (element.elementKind != 2970) {
          parseState.elementIndex = parseState.saveCount2;
          // 2970 is the last optional kind, so skipping it leads straight to the end check in
          // state 0.
          parseState.elementState = 0;
          continue;

        }
        // skip over missing element
        if (element == ElementInfo.NOELEMENT) {
          if (context.hasLogger())
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML = true;
          parseState.elementState = 0;
          continue;

        }
        if ((element.elementKind != 2970) || (element.qualified == false)) {
          element = context.invalidElement(element, 33457, 33458, 33459);
          continue;

        }
        // After 2970 only the end of the parent is accepted.
        parseState.elementState = 0;
        returnValue = context.setupElement(2970, transform.kind2970Handler);
        continue;

      default :
        // An unknown state is reset to 0 on this level (the same ParseState), so the current
        // element is then checked as the end.
        context.levels[context.elementLevel].elementState = 0;
      continue;

      } // end of switch (parseState.elementState)

      // check if we are expecting a simple tag
      if (element.elementKind != 2965) {
        // States 1 to 3 arrive here; 2965 is first in the sequence, and skipping it moves on to
        // 2536 in state 4.
        parseState.elementIndex = parseState.saveCount2;
        parseState.elementState = 4;
        continue;

      }
      // skip over missing element
      if (element == ElementInfo.NOELEMENT) {
        if (context.hasLogger())
          context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
        if (context.hasScrubContext())
          context.getScrubContext().hasInvalidXML = true;
        parseState.elementState = 0;
        continue;

      }
      if ((element.elementKind != 2965) || (element.qualified == false)) {
        element = context.invalidElement(element, 33457, 33458, 33459);
        continue;

      }
      // The next call resumes at state 4 to look for 2536.
      parseState.elementState = 4;
      returnValue = context.setupElement(2965, transform.commonElementHandler);
    } // end of while (returnValue < 0)
    // Either 0 for no further child or the first non-negative setupElement result.
    return(returnValue);
  }
}
