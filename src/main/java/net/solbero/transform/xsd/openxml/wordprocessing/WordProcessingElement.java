/*
 * Runs one Word-processing element through an XML cursor. sendEvent stores the cursor and reports
 * the element start, either to a WordprocessingHandler registered for the Word-processing
 * namespace or to the cursor's generic listener; sendEndEvent reports the end the same way.
 * moveNextChild is a state machine kept in the current ParseState: each child is read through
 * readElementWithMC, checked against an ordered run of three optional elements, and then against
 * any number of elements from a set of sixteen choice kinds, each set up with one of the
 * transform's handlers. write builds a name and prefix into an ElementInfo buffer, then flags it
 * through finishElement; unbind runs that finishing step for the cursor's current element when
 * pending is set. sendEvent must run before unbind or resolveRef, since both use the cursor it
 * stores.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;

public final class WordProcessingElement
    implements Cloneable, CursorState
{
    /**
     * Supplies the handler fields that moveNextChild hands to setupElement, and is itself passed
     * to readElementWithMC. It is null when the no-argument constructor is used, and reading a
     * handler from it then throws NullPointerException.
     */
    final MsooxWordProcessingTransform transform;
    /**
     * Public so callers can request deferred finishing. readData and unbind clear it, and unbind
     * only does work while it is true.
     */
    public boolean pending;
    /**
     * Only read here, through isModified. finishElement sets the ElementInfo's own modified flag,
     * not this one.
     */
    public boolean modified;
    private boolean initialized = false;
    /**
     * Cursor stored by sendEvent and later used by unbind and resolveRef. clone resets it to null,
     * so a copy is not tied to the cursor.
     */
    public XmlCursor parser;

    /**
     * Binds the element to the transform whose handlers moveNextChild uses for each accepted
     * child.
     */
    public WordProcessingElement(MsooxWordProcessingTransform transform)
    {
        this.transform = transform;
    }

    /**
     * Leaves transform null. sendEvent, sendEndEvent and write still work, but moveNextChild fails
     * once it reaches setupElement.
     */
    public WordProcessingElement()
    {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        // Reading data only drops a pending request, so an unbind that follows does nothing.
        this.pending = false;
    }

    @Override
    public boolean isModified()
    {
        return this.modified;
    }

    @Override
    public final void unbind() throws IOException
    {
        // Clearing pending before the work means repeated unbind calls finish the element at most
        // once per request.
        if (!this.pending)
            return;
        this.pending = false;
        // Both locals hold the element at the cursor's current level, read from the cursor stored
        // by sendEvent. If sendEvent has never run, parser is null and this line throws
        // NullPointerException.
        ElementInfo element = this.parser.levels[this.parser.elementLevel].element;
        ElementInfo elementForFinish = this.parser.levels[this.parser.elementLevel].element;
        this.parser.protectBuffer(element.buf);
        // Passes the cursor as the lookup and the current element info in both remaining
        // positions. finishElement then flags that info modified and zeroes its attribute count.
        finishElement(this.parser, elementForFinish, element);
    }

    /**
     * Writes the element name and, when needed, its prefix into the single buffer of info,
     * recording offsets and lengths so both can be sliced out later. Example: suppose reset leaves
     * the buffer empty, the name is "p", and mapNamespace returns "w" for a non-default namespace.
     * The buffer then holds "pw", with elementOffset 0, elementLength 1, prefixOffset 1 and
     * prefixLength 1.
     */
    @Override
    public final void write(TransformLookup lookup,
		  			 	  	NamespaceResolver namespaceResolver,
                      		XmlNamespace elementNamespace,
                      		String name,
                      		ElementInfo info) throws IOException
    {
        info.reset();
        info.elementOffset = 0;
        info.buf.append(name);
        // The length is measured from offset 0, so it equals the name length only if reset emptied
        // the buffer.
        info.elementLength = info.buf.length();

        info.elementNamespace = elementNamespace;
        // The namespaces are compared by reference. For the info's default namespace no prefix is
        // written, prefixLength is 0 and prefixOffset keeps whatever reset left.
        if (info.elementNamespace==info.defaultNamespace)
            info.prefixLength = 0;
        else
        {
            String prefix = info.mapNamespace(info.elementNamespace, namespaceResolver);
            // The prefix goes right after the name, so prefixOffset equals elementLength, and
            // prefixLength is how much the buffer grew.
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }

        // Finishing sets the info's modified flag and its attribute count to zero, so no
        // attributes from an earlier use of info carry over.
        finishElement(lookup, namespaceResolver, info);
    }

    /**
     * Shared last step of write and unbind. It sets info.modified and resets attributeCount to 0.
     */
    public final void finishElement(TransformLookup lookup,
                                       NamespaceResolver namespaceResolver,
                                       ElementInfo info) throws IOException
    {
        info.modified = true;

        Object aegUnion = null;

        // Process attributes...
        info.attributeCount = 0;

    }


    @Override
    public final Object clone()
    {
        try
        {
            // Object.clone makes a shallow copy, so transform and the current flag values are
            // shared with the original.
            WordProcessingElement element = (WordProcessingElement)super.clone();
            // The copy must go through sendEvent before unbind or resolveRef can use a cursor.
            element.parser = null;
            return element;
        }
        catch (CloneNotSupportedException e)
        {
            // This shouldn't happen since we are Cloneable
            throw new Error("Can't happen???");
        }
    }

    /**
     * Nothing is set for this element, so the call has no effect.
     */
    @Override
    public void setVariables(XmlCursor cursor) throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException
    {
        // Storing the cursor here is what lets unbind and resolveRef act later without a cursor
        // argument.
        this.parser = cursor;

        ParseState level = cursor.levels[cursor.elementLevel];

        // A handler registered for the Word-processing namespace takes priority. It must be a
        // WordprocessingHandler, otherwise the cast throws ClassCastException.
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null)
        {
            WordprocessingHandler handler = (WordprocessingHandler)eventHandler;
            // The handler receives the level's element id, its ElementInfo and this object. It is
            // then recorded on the level as the namespace handler.
            handler.handle(level.elementId, level.element, this);
            level.namespaceHandler = eventHandler;
        }
        else
        {
            // With no namespace handler, the cursor's generic listener gets a plain start event
            // for the level's element.
            cursor.eventHandler.startElement(level.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState level = cursor.levels[cursor.elementLevel];

        // Ends are routed like starts in sendEvent. The handler is looked up again rather than
        // taken from level.namespaceHandler, and the level is not changed.
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null)
        {
            WordprocessingHandler handler = (WordprocessingHandler)eventHandler;
            handler.afterWordProcessingElement(level.elementId, level.element);
        }
        else
        {
            // The generic end event pairs with the startElement call made in sendEvent when no
            // namespace handler exists.
            cursor.eventHandler.endElement(level.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int depth, StreamState refProxy) throws IOException
    {
        // The result is never changed, so this method always returns false.
        boolean result = false;
        
        this.parser = this.parser;
        // Activates the cursor stored by sendEvent, not the cursor argument. It throws
        // NullPointerException if sendEvent has not stored one.
        this.parser.makeActive();

        return result;
    }

    /**
     * Returns the setupElement result for the next accepted child, or 0 when the children are
     * over. Each pass of the loop either moves level.elementState and dispatches the same element
     * again, replaces the element through invalidElement and retries the same state, or calls
     * setupElement, whose result ends the loop. The state persists in the level between calls, so
     * each call resumes where the previous one stopped.
     */
    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException {
		// A value of -1 keeps the loop running until setupElement or the end state gives a result.
		int eventType = -1;

        ParseState level = cursor.levels[cursor.elementLevel];
        // The parent level is read, so elementLevel must be at least 1.
        ParseState parentLevel = cursor.levels[cursor.elementLevel - 1];
        // A parent marked empty has no children, so 0 is returned before any reading and the state
        // is left unchanged.
        if (parentLevel.element.elementEmpty)
            return 0;

        // Need to preprocess this element against MC elements

        ElementInfo originalElement = cursor.readElementWithMC(this.transform, 
				false, 33457, 33458, 33459);

		// A null from readElementWithMC also ends the children with 0, again leaving the state
		// unchanged.
		if (originalElement == null)
			return 0;

        level.inPreorder = false;
        // Event machine...
        ElementInfo element = originalElement;
        // One call may run several states on the same element before returning. Example: a child
        // of kind 2450 read in state 4 passes through states 5, 6 and 8, then state 15.
        while (eventType < 0) {
            // States 1 to 5 match the optional sequence of kinds 2893, 2894 and 2895. State 6
            // saves the sequence count, and state 8 picks a choice state from the element kind.
            // States 9 to 24 each accept one choice kind, state 7 counts an accepted choice, and
            // state 0 is the end.
            switch (level.elementState)
            {
                // States 9 to 24 share one shape and differ only in their kind and handler.
                // NOELEMENT logs a warning, flags the scrub context and drops to state 0. A wrong
                // kind or an unqualified element goes to invalidElement, and the same state
                // retries with the replacement. Otherwise the state becomes 7 and setupElement
                // runs with this state's handler.
                case 24:
                    // After the state drops to 0, continue lets case 0 return 0 for this same
                    // NOELEMENT on the next pass.
                    if (element == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");

                        // Flagging hasInvalidXML records the invalid ending on the scrub context
                        // even when no logger is present.
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                        // Move on to next state
                        level.elementState = 0;

                        // With continue, the loop goes straight to case 0 with eventType still -1.
                        continue;
                    }
                    else if (element.elementKind != 2459) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else if (!element.qualified) {
                        // Either failure keeps state 24, so the replacement element is judged
                        // against kind 2459 again.
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else {
                        // Move on to next state
                        level.elementState = 7;

                        // Read data in preparation for new element...
                        eventType = cursor.setupElement(element.elementKind, transform.oddChoiceHandler);
                    }
                    // After setup, eventType is set and the loop ends. After invalidElement it
                    // stays -1 and this state runs again.
                    break;

                // Kind 2458 with evenChoiceHandler. States 17 to 24 alternate between the even and
                // odd handlers, starting with even at 17.
                case 23:
                    if (element == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                        // Move on to next state
                        level.elementState = 0;

                        continue;
                    }
                    else if (element.elementKind != 2458) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else if (!element.qualified) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else {
                        // Move on to next state
                        level.elementState = 7;

                        // Read data in preparation for new element...
                        eventType = cursor.setupElement(element.elementKind, transform.evenChoiceHandler);
                    }
                    break;

                // Kind 2457 with oddChoiceHandler, following the even/odd alternation of states 17
                // to 24.
                case 22:
                    if (element == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                        // Move on to next state
                        level.elementState = 0;

                        continue;
                    }
                    else if (element.elementKind != 2457) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else if (!element.qualified) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else {
                        // Move on to next state
                        level.elementState = 7;

                        // Read data in preparation for new element...
                        eventType = cursor.setupElement(element.elementKind, transform.oddChoiceHandler);
                    }
                    break;

                // Kind 2456 with evenChoiceHandler.
                case 21:
                    if (element == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                        // Move on to next state
                        level.elementState = 0;

                        continue;
                    }
                    else if (element.elementKind != 2456) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else if (!element.qualified) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else {
                        // Move on to next state
                        level.elementState = 7;

                        // Read data in preparation for new element...
                        eventType = cursor.setupElement(element.elementKind, transform.evenChoiceHandler);
                    }
                    break;

                // Kind 2455 with oddChoiceHandler.
                case 20:
                    if (element == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                        // Move on to next state
                        level.elementState = 0;

                        continue;
                    }
                    else if (element.elementKind != 2455) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else if (!element.qualified) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else {
                        // Move on to next state
                        level.elementState = 7;

                        // Read data in preparation for new element...
                        eventType = cursor.setupElement(element.elementKind, transform.oddChoiceHandler);
                    }
                    break;

                // Kind 2454 with evenChoiceHandler.
                case 19:
                    if (element == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                        // Move on to next state
                        level.elementState = 0;

                        continue;
                    }
                    else if (element.elementKind != 2454) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else if (!element.qualified) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else {
                        // Move on to next state
                        level.elementState = 7;

                        // Read data in preparation for new element...
                        eventType = cursor.setupElement(element.elementKind, transform.evenChoiceHandler);
                    }
                    break;

                // Kind 2453 with oddChoiceHandler.
                case 18:
                    if (element == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                        // Move on to next state
                        level.elementState = 0;

                        continue;
                    }
                    else if (element.elementKind != 2453) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else if (!element.qualified) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else {
                        // Move on to next state
                        level.elementState = 7;

                        // Read data in preparation for new element...
                        eventType = cursor.setupElement(element.elementKind, transform.oddChoiceHandler);
                    }
                    break;

                // Kind 2452 with evenChoiceHandler, the first state of the even/odd alternation.
                case 17:
                    if (element == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                        // Move on to next state
                        level.elementState = 0;

                        continue;
                    }
                    else if (element.elementKind != 2452) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else if (!element.qualified) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else {
                        // Move on to next state
                        level.elementState = 7;

                        // Read data in preparation for new element...
                        eventType = cursor.setupElement(element.elementKind, transform.evenChoiceHandler);
                    }
                    break;

                // States 14, 15 and 16 (kinds 2449 to 2451) use choiceHandler, as do states 10 and
                // 12.
                case 16:
                    if (element == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                        // Move on to next state
                        level.elementState = 0;

                        continue;
                    }
                    else if (element.elementKind != 2451) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else if (!element.qualified) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else {
                        // Move on to next state
                        level.elementState = 7;

                        // Read data in preparation for new element...
                        eventType = cursor.setupElement(element.elementKind, transform.choiceHandler);
                    }
                    break;

                case 15:
                    if (element == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                        // Move on to next state
                        level.elementState = 0;

                        continue;
                    }
                    else if (element.elementKind != 2450) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else if (!element.qualified) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else {
                        // Move on to next state
                        level.elementState = 7;

                        // Read data in preparation for new element...
                        eventType = cursor.setupElement(element.elementKind, transform.choiceHandler);
                    }
                    break;

                case 14:
                    if (element == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                        // Move on to next state
                        level.elementState = 0;

                        continue;
                    }
                    else if (element.elementKind != 2449) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else if (!element.qualified) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else {
                        // Move on to next state
                        level.elementState = 7;

                        // Read data in preparation for new element...
                        eventType = cursor.setupElement(element.elementKind, transform.choiceHandler);
                    }
                    break;

                // States 11 and 13 (kinds 2446 and 2448) are the only ones set up with
                // alternateChoiceHandler.
                case 13:
                    if (element == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                        // Move on to next state
                        level.elementState = 0;

                        continue;
                    }
                    else if (element.elementKind != 2448) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else if (!element.qualified) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else {
                        // Move on to next state
                        level.elementState = 7;

                        // Read data in preparation for new element...
                        eventType = cursor.setupElement(element.elementKind, transform.alternateChoiceHandler);
                    }
                    break;

                case 12:
                    if (element == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                        // Move on to next state
                        level.elementState = 0;

                        continue;
                    }
                    else if (element.elementKind != 2447) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else if (!element.qualified) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else {
                        // Move on to next state
                        level.elementState = 7;

                        // Read data in preparation for new element...
                        eventType = cursor.setupElement(element.elementKind, transform.choiceHandler);
                    }
                    break;

                // Kind 2446 with alternateChoiceHandler.
                case 11:
                    if (element == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                        // Move on to next state
                        level.elementState = 0;

                        continue;
                    }
                    else if (element.elementKind != 2446) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else if (!element.qualified) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else {
                        // Move on to next state
                        level.elementState = 7;

                        // Read data in preparation for new element...
                        eventType = cursor.setupElement(element.elementKind, transform.alternateChoiceHandler);
                    }
                    break;

                // Kind 2445 with choiceHandler.
                case 10:
                    if (element == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                        // Move on to next state
                        level.elementState = 0;

                        continue;
                    }
                    else if (element.elementKind != 2445) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else if (!element.qualified) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else {
                        // Move on to next state
                        level.elementState = 7;

                        // Read data in preparation for new element...
                        eventType = cursor.setupElement(element.elementKind, transform.choiceHandler);
                    }
                    break;

                // Kind 2444, the lowest choice kind, is the only one set up with
                // firstChoiceHandler.
                case 9:
                    if (element == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                        // Move on to next state
                        level.elementState = 0;

                        continue;
                    }
                    else if (element.elementKind != 2444) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else if (!element.qualified) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else {
                        // Move on to next state
                        level.elementState = 7;

                        // Read data in preparation for new element...
                        eventType = cursor.setupElement(element.elementKind, transform.firstChoiceHandler);
                    }
                    break;

                case 7:
                    // Runs on the call after a choice element was set up, once the next child has
                    // been read. Example: after the first choice child, elementIndex goes from 0
                    // to 1, and case 8 maps the new child.
                    level.elementIndex++;
                    // Fall through and move on to next state
                case 8:
                    // Kinds 2444 to 2459 map to states 9 to 24 in order. Any other kind yields 0,
                    // and case 0 then hands a real element to invalidElement.
                    level.elementState = stateForElement(cursor, element);
                    break;

                case 6:
                    // Closes the sequence part: the sequence count moves into saveCount2, and
                    // elementIndex restarts at 0 to count choice children.
                    level.saveCount2 = level.elementIndex;
                    level.elementIndex = 0;
                    level.elementState = 8;
                    break;

                case 5:
                    // An absent third sequence element restores elementIndex from saveCount2, and
                    // the same element moves on to state 6, which stores that value back. This
                    // check comes before the NOELEMENT test, so the end of the children also flows
                    // through states 6 and 8 here unless NOELEMENT has kind 2895.
                    if (element.elementKind != 2895) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 6;
                        continue;
                    }

                    if (element == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                        // Move on to next state
                        level.elementState = 0;

                        continue;
                    }
                    else if (element.elementKind != 2895) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else if (!element.qualified) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else {
                        // Move on to next state
                        level.elementState = 6;

                        // Read data in preparation for new element...
                        eventType = cursor.setupElement(element.elementKind, transform.thirdSequenceHandler);
                    }
                    break;

                case 4:
                    // An absent second sequence element restores elementIndex from saveCount2, and
                    // state 5 tests the same element for kind 2895.
                    if (element.elementKind != 2894) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 5;
                        continue;
                    }

                    if (element == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                        // Move on to next state
                        level.elementState = 0;

                        continue;
                    }
                    else if (element.elementKind != 2894) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else if (!element.qualified) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else {
                        // Move on to next state
                        level.elementState = 5;

                        // Read data in preparation for new element...
                        eventType = cursor.setupElement(element.elementKind, transform.secondSequenceHandler);
                    }
                    break;

                case 1:
                    // Sets the level's recovery fields to state 2 and index 0, then falls through
                    // to handle the first child exactly as state 2 does.
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                    // Fall through to the first element of the sequence
                case 3:
                case 2:
                    // An element without kind 2893 skips the first sequence slot. Example: a first
                    // child of kind 2450 goes to 4, then 5, then 6 (saveCount2 takes elementIndex
                    // and elementIndex becomes 0), then 8, which maps it to state 15, where
                    // choiceHandler sets it up.
                    if (element.elementKind != 2893) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 4;
                        continue;
                    }

                    if (element == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                        // Move on to next state
                        level.elementState = 0;

                        continue;
                    }
                    else if (element.elementKind != 2893) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else if (!element.qualified) {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    else {
                        // Move on to next state
                        level.elementState = 4;

                        // Read data in preparation for new element...
                        eventType = cursor.setupElement(element.elementKind, transform.firstSequenceHandler);
                    }
                    break;

                case 0: // done
                    // End state: NOELEMENT gives the result 0. Any real element is surplus and
                    // goes to invalidElement, and the state stays 0 so the replacement is judged
                    // again.
                    if (element == ElementInfo.NOELEMENT)
                        eventType = 0;
                    else {
                        element = cursor.invalidElement(element, 33457, 33458, 33459);
                    }
                    break;

                default:
                    // An unknown state is forced to 0, so the next pass treats the element as in
                    // the end state.
                    cursor.levels[cursor.elementLevel].elementState = 0;
            } // end switch
        }
        // Always non-negative here: either a setupElement result or 0 from the end state.
        return eventType;
    }

	/**
	 * Kind 2444 + k maps to state 9 + k for k from 0 to 15. moveNextChild relies on this order to
	 * reach the case that expects the same kind.
	 */
	private int stateForElement(XmlCursor cursor, ElementInfo element) throws IOException
	{
		switch (element.elementKind)
		{
			case 2444: return 9;
			case 2445: return 10;
			case 2446: return 11;
			case 2447: return 12;
			case 2448: return 13;
			case 2449: return 14;
			case 2450: return 15;
			case 2451: return 16;
			case 2452: return 17;
			case 2453: return 18;
			case 2454: return 19;
			case 2455: return 20;
			case 2456: return 21;
			case 2457: return 22;
			case 2458: return 23;
			case 2459: return 24;
			// Any kind outside 2444 to 2459 maps to state 0. There, NOELEMENT ends the children
			// and anything else is handed to invalidElement.
			default:
				return 0;
		}
	}

}
