/*
 * Walks the child elements of one wordprocessing element as a numbered state machine, checking
 * each child's kind and qualification and handing it to the cursor's setupElement with a type
 * taken from the shared transform. moveNextChild does the walking: it reads one child per call,
 * keeps its place in the cursor's per-level ParseState (elementState, elementIndex and the
 * saveCount fields), and uses five private helpers to pick the next state from the child's
 * elementKind. sendEvent and sendEndEvent pass the element's start and end to the listener
 * registered for the wordprocessing namespace, or to the cursor's generic event handler when none
 * is registered. sendEvent also stores the cursor in context, which unbind and resolveRef read
 * later, so it has to run before either of them. write and unbind both finish in prepareElement,
 * which marks the target ElementInfo modified and zeroes its attribute count.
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

/**
 * Holds only the captured cursor, two flags and the transform; all progress through the children
 * lives in the cursor's ParseState for the current level. That lets one handler object be driven
 * again on a later call without keeping its own position, and lets clone produce a copy that
 * differs only in the cleared context.
 */
public final class WordProcessingElementHandler8 implements Cloneable, CursorState
{
    
    private boolean ready = false;
    /**
     * When true, the next unbind call prepares the current element; readData and unbind both reset
     * it to false. It is public and nothing in this class sets it to true.
     */
    public boolean unbindPending;
    /**
     * Cursor captured by sendEvent and read by unbind and resolveRef; both would dereference null
     * if sendEvent has not run on this instance. clone clears it so a copy does not share the
     * cursor.
     */
    public XmlCursor context;
    /**
     * Reported by isModified. Nothing in this class assigns it; prepareElement sets the modified
     * flag on the ElementInfo instead, so the two flags are separate.
     */
    public boolean modified;
    /**
     * Source of the types handed to setupElement in each leaf case, and cache for the math type
     * and name ids that cases 46 and 47 resolve on first use. Being shared, anything cached on it
     * is seen by every handler built with the same transform.
     */
    final net.solbero.transform.xsd.openxml.wordprocessing.MsooxWordProcessingTransform transform;

    /**
     * Normal constructor: every leaf case in moveNextChild reads a type field from the transform
     * given here.
     */
    public WordProcessingElementHandler8(net.solbero.transform.xsd.openxml.wordprocessing.MsooxWordProcessingTransform transform)
    {
        this.transform = transform;
    }

    /**
     * Leaves transform null. moveNextChild reads fields of transform once it reaches a leaf case,
     * so an instance built this way throws NullPointerException on that path.
     */
    public WordProcessingElementHandler8()
    {
        transform = null;
    }

    /**
     * Only resets unbindPending, so an unbind that follows a read returns at once until the flag
     * is raised again.
     */
    @Override
    public final void readData(final XmlCursor cursor) throws IOException
    {
        unbindPending = false;
    }

    /**
     * Returns the handler's own flag, which is independent of the modified flag that
     * prepareElement sets on an ElementInfo.
     */
    @Override
    public boolean isModified()
    {
        return modified;
    }

    /**
     * Prepares the element at the cursor's current level once per raised flag. It takes the cursor
     * from context rather than from a parameter, so sendEvent must have run first.
     */
    @Override
    public final void unbind() throws IOException
    {
        // The flag is cleared before any work, so a second call returns at once, and it stays
        // cleared even if protectBuffer or prepareElement throws.
        if (!unbindPending) return;
        unbindPending = false;
        // context is the cursor stored by the most recent sendEvent; if that call was on a
        // different element the level read below belongs to that cursor's current level.
        final net.solbero.core.xml.XmlCursor cursor = context;
        // The same ElementInfo is fetched twice and passed both as the element and as the resolver
        // argument of prepareElement.
        final net.solbero.core.xml.ElementInfo element = cursor.levels[cursor.elementLevel].element;
        final net.solbero.core.xml.ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
        // protectBuffer gets the element's buffer before prepareElement changes the element's
        // flags and attribute count, so this order is kept.
        cursor.protectBuffer(element.buf);
        prepareElement(cursor, resolver, element);
    }

    /**
     * Builds a new element in info: the local name first, then, only when a prefix is needed, the
     * prefix, both stored in info.buf and addressed by offset and length pairs.
     */
    @Override
    public final void write(final TransformLookup context, final NamespaceResolver resolver, final XmlNamespace namespace, final String elementName, final ElementInfo info) throws IOException
    {
        // reset runs first; the lengths set below assume the buffer is empty afterwards, because
        // elementOffset is fixed at 0 and elementLength is taken as the whole buffer length.
        info.reset();
        info.elementOffset = 0;
        // Worked example: elementName "tag" on an empty buffer gives buf "tag", elementOffset 0
        // and elementLength 3.
        info.buf.append(elementName);
        info.elementLength = info.buf.length();
        info.elementNamespace = namespace;
        // The comparison is by reference. When the namespace is the element's default one,
        // prefixLength becomes 0 and no prefix text is written; prefixOffset keeps whatever reset
        // left in it.
        if (info.elementNamespace == info.defaultNamespace)
            info.prefixLength = 0;
        else {
            // mapNamespace supplies the prefix to use for elementNamespace through the given
            // resolver.
            final String prefix = info.mapNamespace(info.elementNamespace, resolver);
            // The prefix is appended right after the name in the same buffer. Continuing the
            // example, prefix "ns" gives buf "tagns", prefixOffset 3 and prefixLength 2.
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        // Finishes like unbind, through prepareElement, so both paths leave the element marked
        // modified with no attributes counted.
        prepareElement(context, resolver, info);
    }

    /**
     * Marks info modified and sets attributeCount to 0, so code reading attributeCount afterwards
     * sees no attributes on this element. Called at the end of both write and unbind.
     */
    public final void prepareElement(final TransformLookup context, final net.solbero.core.xml.NamespaceResolver resolver, final net.solbero.core.xml.ElementInfo info) throws IOException
    {
        info.modified = true;

        info.attributeCount = 0;
    }

    /**
     * Shallow copy through Object.clone: transform and both flags are copied as they are, and only
     * context is reset.
     */
    @Override
    public final Object clone()
    {
        try {
            final WordProcessingElementHandler8 clone = (WordProcessingElementHandler8)super.clone();
            // The copy must capture its own cursor through sendEvent before unbind or resolveRef
            // can use it.
            clone.context = null;
            return clone;
        }
        catch (CloneNotSupportedException e){
            throw new Error("Can't happen???");
        }
    }

    /**
     * Does nothing; the cursor this handler needs is captured in sendEvent instead.
     */
    @Override
    public void setVariables(XmlCursor context) throws IOException {
    }

    /**
     * Reads the next child and advances the state machine until a child is set up or the content
     * ends. It returns the result of setupElement, or 0 when the parent element is empty, when
     * readElementWithMC gives null, or when the machine reaches state 0 at the end of the content.
     * Because the state lives in levelState, each call resumes where the previous one stopped.
     */
    @Override
    public final int moveNextChild(final XmlCursor cursor) throws IOException
    {
        // -1 keeps the loop running; only a non-negative result from setupElement ends it, apart
        // from the early returns of 0.
        int foundIt = -1;
        // The per-level state shared between calls: elementState is the current state,
        // elementIndex counts matches within the current group, and the saveCount fields keep an
        // outer group's index while an inner group is walked.
        final net.solbero.core.xml.ParseState levelState = cursor.levels[cursor.elementLevel];
        // Checks the parent's level, so it needs elementLevel to be at least 1; an empty parent
        // has no children and the state is left untouched.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) return 0;

        // The same three values passed here are passed again to every invalidElement call below.
        ElementInfo info = cursor.readElementWithMC(transform, false,
            33457, 33458, 33459
            );
        // A null read returns 0 before inPreorder or any state is changed.
        if (info == null) return 0;
        levelState.inPreorder = false;

        // Run the content-model state machine until a child is set up or the content ends
        while (foundIt < 0) {
            // The cases come in four shapes: entry cases (2, 5, 14, 20, 43, 48) save elementIndex,
            // zero it and move to a dispatcher; repeat cases (3, 6, 15, 21, 44, 49) add one to
            // elementIndex and fall into that dispatcher; dispatcher cases (4, 7, 16, 22, 45)
            // choose a state from the child's kind; leaf cases check the child and call
            // setupElement.
            switch (levelState.elementState)
            {
                // State 0 is the end and error state: at NOELEMENT the call returns 0, otherwise
                // the child is handed to invalidElement.
                case 0: {
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) return 0;
                    // invalidElement returns the next child to look at; the state stays 0, so the
                    // loop keeps passing children to invalidElement until NOELEMENT comes back.
                    info = cursor.invalidElement(info, 33457, 33458, 33459);
                    break;
                }
                // Sets the recovery fields once, then continues into the same steps as state 2.
                case 1: {
                    levelState.recoveryState = 2;
                    levelState.recoveryIndex = 0;
                } // fall-through
                case 2: {
                    // Keeps the outer index in saveCount1 before elementIndex restarts at 0 for
                    // this group.
                    levelState.saveCount1 = levelState.elementIndex;
                    levelState.elementIndex = 0;
                    levelState.elementState = 4;
                    break;
                }
                // Return point for the outermost group: reached after a hyperlink or rel child,
                // after case 50 gives up on repeats, and when stateAfterFirstChild finds no match.
                // The index is raised before dispatching again.
                case 3:
                    levelState.elementIndex++;
                case 4: {
                    // Worked example: a child of kind 2566 goes to state 48, kind 2437 goes to
                    // state 5, and an unlisted kind goes to state 0, where it is handed to
                    // invalidElement.
                    levelState.elementState = stateForElement(cursor, info);
                    break;
                }
                // Entered for any kind in the large group; the old index is kept in saveCount2
                // while this group is walked.
                case 5: {
                    levelState.saveCount2 = levelState.elementIndex;
                    levelState.elementIndex = 0;
                    levelState.elementState = 7;
                    break;
                }
                // Return point after a child from cases 8 to 13, and after stateAfterSibling finds
                // no match.
                case 6:
                    levelState.elementIndex++;
                case 7: {
                    // Worked example: kind 2437 goes to state 8, kind 2441 goes to state 14, and
                    // any kind outside the table goes back to state 3.
                    levelState.elementState = stateAfterFirstChild(cursor, info);
                    break;
                }
                // The leaf pattern used by every leaf case: NOELEMENT logs a warning, flags
                // hasInvalidXML on the scrub context and moves to state 0, so the next pass
                // returns 0; a wrong kind or an unqualified child goes to invalidElement and this
                // state is tried again on the child it returns.
                case 8: {
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    // Checked again here because the state was chosen earlier, and after an
                    // invalidElement call info is a different child.
                    if (info.elementKind != 2437) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    // The state is set before setupElement, so the next call starts at state 6,
                    // raises the index and re-dispatches from there.
                    levelState.elementState = 6;
                    // If setupElement returns a negative value the loop goes on from state 6 with
                    // the same info.
                    foundIt = cursor.setupElement(2437, transform.customXmlRunType);
                    break;
                }
                // Cases 9 to 13 repeat the pattern of case 8 for kinds 2477, 2438, 2478, 2479 and
                // 2480, and they all return through state 6.
                case 9: {
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    if (info.elementKind != 2477) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    levelState.elementState = 6;
                    foundIt = cursor.setupElement(2477, transform.smartTagRunType);
                    break;
                }
                case 10: {
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    if (info.elementKind != 2438) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    levelState.elementState = 6;
                    foundIt = cursor.setupElement(2438, transform.sdtRunType);
                    break;
                }
                case 11: {
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    if (info.elementKind != 2478) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    levelState.elementState = 6;
                    foundIt = cursor.setupElement(2478, transform.dirContentRunType);
                    break;
                }
                case 12: {
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    if (info.elementKind != 2479) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    levelState.elementState = 6;
                    foundIt = cursor.setupElement(2479, transform.bdoContentRunType);
                    break;
                }
                case 13: {
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    if (info.elementKind != 2480) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    levelState.elementState = 6;
                    foundIt = cursor.setupElement(2480, transform.rState);
                    break;
                }
                // Entered for kinds 2441 to 2463 and the two math kinds; keeps the index in
                // saveCount3 and walks this group from 0.
                case 14: {
                    levelState.saveCount3 = levelState.elementIndex;
                    levelState.elementIndex = 0;
                    levelState.elementState = 16;
                    break;
                }
                // Return point after a child from cases 17 to 19 and 39 to 42, and when
                // stateAfterGroup or stateAfterMath finds no match.
                case 15:
                    levelState.elementIndex++;
                case 16: {
                    // Worked example: kind 2441 goes to state 17, kind 2450 goes to state 20, kind
                    // 4465 goes to state 43, and an unlisted kind falls back to state 6.
                    levelState.elementState = stateAfterSibling(cursor, info);
                    break;
                }
                // A kind other than 2441 does not go to invalidElement here: elementIndex is
                // restored from saveCount4 and the state becomes 15, which raises the index and
                // dispatches again through stateAfterSibling.
                case 17: {
                    if (info.elementKind != 2441) {
                        levelState.elementIndex = levelState.saveCount4;
                        levelState.elementState = 15;
                        break;
                    }
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    if (info.elementKind != 2441) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    // A matched child returns through state 15, so several children of kinds 2441
                    // to 2443 may follow one another.
                    levelState.elementState = 15;
                    foundIt = cursor.setupElement(2441, transform.proofErrType);
                    break;
                }
                // Same shape as case 17, for kind 2442 and transform.permStartType.
                case 18: {
                    if (info.elementKind != 2442) {
                        levelState.elementIndex = levelState.saveCount4;
                        levelState.elementState = 15;
                        break;
                    }
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    if (info.elementKind != 2442) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    levelState.elementState = 15;
                    foundIt = cursor.setupElement(2442, transform.permStartType);
                    break;
                }
                // Same shape as case 17, for kind 2443 and transform.permType.
                case 19: {
                    if (info.elementKind != 2443) {
                        levelState.elementIndex = levelState.saveCount4;
                        levelState.elementState = 15;
                        break;
                    }
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    if (info.elementKind != 2443) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    levelState.elementState = 15;
                    foundIt = cursor.setupElement(2443, transform.permType);
                    break;
                }
                // Entered for kinds 2444 to 2459; the index is kept in saveCount4, the value that
                // cases 17 to 19, 39 and 40 restore when their kind does not match.
                case 20: {
                    levelState.saveCount4 = levelState.elementIndex;
                    levelState.elementIndex = 0;
                    levelState.elementState = 22;
                    break;
                }
                // Return point after each child from cases 23 to 38, so any run of kinds 2444 to
                // 2459 is taken one child per call.
                case 21:
                    levelState.elementIndex++;
                case 22: {
                    // Worked example: kind 2444 goes to state 23, kind 2459 goes to state 38, and
                    // any other kind goes to state 15.
                    levelState.elementState = stateAfterGroup(cursor, info);
                    break;
                }
                // Cases 23 to 38 follow the leaf pattern and all return through state 21.
                case 23: {
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    if (info.elementKind != 2444) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    levelState.elementState = 21;
                    // Full trace from state 4 with kind 2444: 4 gives 5, 5 saves and gives 7, 7
                    // gives 14, 14 gives 16, 16 gives 20, 20 gives 22, 22 gives 23, and 23 sets up
                    // the child here and leaves state 21.
                    foundIt = cursor.setupElement(2444, transform.bookmarkType);
                    break;
                }
                case 24: {
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    if (info.elementKind != 2445) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    levelState.elementState = 21;
                    foundIt = cursor.setupElement(2445, transform.markupRangeType);
                    break;
                }
                // Cases 25 and 27 both use transform.moveBookmarkType.
                case 25: {
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    if (info.elementKind != 2446) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    levelState.elementState = 21;
                    foundIt = cursor.setupElement(2446, transform.moveBookmarkType);
                    break;
                }
                case 26: {
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    if (info.elementKind != 2447) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    levelState.elementState = 21;
                    // The kind passed to setupElement is 2447, but the type comes from
                    // markupRangeType. Several cases below share a type in the same way, so the
                    // kind and the type are not always paired one to one.
                    foundIt = cursor.setupElement(2447, transform.markupRangeType);
                    break;
                }
                case 27: {
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    if (info.elementKind != 2448) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    levelState.elementState = 21;
                    foundIt = cursor.setupElement(2448, transform.moveBookmarkType);
                    break;
                }
                case 28: {
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    if (info.elementKind != 2449) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    levelState.elementState = 21;
                    foundIt = cursor.setupElement(2449, transform.markupRangeType);
                    break;
                }
                case 29: {
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    if (info.elementKind != 2450) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    levelState.elementState = 21;
                    foundIt = cursor.setupElement(2450, transform.markupRangeType);
                    break;
                }
                case 30: {
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    if (info.elementKind != 2451) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    levelState.elementState = 21;
                    foundIt = cursor.setupElement(2451, transform.markupRangeType);
                    break;
                }
                case 31: {
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    if (info.elementKind != 2452) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    levelState.elementState = 21;
                    foundIt = cursor.setupElement(2452, transform.trackChangeType);
                    break;
                }
                // From case 31 to case 38 the types alternate: odd states use
                // transform.trackChangeType and even states use transform.markupType.
                case 32: {
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    if (info.elementKind != 2453) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    levelState.elementState = 21;
                    foundIt = cursor.setupElement(2453, transform.markupType);
                    break;
                }
                case 33: {
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    if (info.elementKind != 2454) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    levelState.elementState = 21;
                    foundIt = cursor.setupElement(2454, transform.trackChangeType);
                    break;
                }
                case 34: {
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    if (info.elementKind != 2455) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    levelState.elementState = 21;
                    foundIt = cursor.setupElement(2455, transform.markupType);
                    break;
                }
                case 35: {
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    if (info.elementKind != 2456) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    levelState.elementState = 21;
                    foundIt = cursor.setupElement(2456, transform.trackChangeType);
                    break;
                }
                case 36: {
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    if (info.elementKind != 2457) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    levelState.elementState = 21;
                    foundIt = cursor.setupElement(2457, transform.markupType);
                    break;
                }
                case 37: {
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    if (info.elementKind != 2458) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    levelState.elementState = 21;
                    foundIt = cursor.setupElement(2458, transform.trackChangeType);
                    break;
                }
                case 38: {
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    if (info.elementKind != 2459) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    levelState.elementState = 21;
                    foundIt = cursor.setupElement(2459, transform.markupType);
                    break;
                }
                // Same shape as case 17: a kind other than 2460 restores saveCount4 and goes to
                // state 15 instead of invalidElement.
                case 39: {
                    if (info.elementKind != 2460) {
                        levelState.elementIndex = levelState.saveCount4;
                        levelState.elementState = 15;
                        break;
                    }
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    if (info.elementKind != 2460) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    levelState.elementState = 15;
                    foundIt = cursor.setupElement(2460, transform.runTrackChangeType);
                    break;
                }
                // Same shape as case 39, for kind 2461.
                case 40: {
                    if (info.elementKind != 2461) {
                        levelState.elementIndex = levelState.saveCount4;
                        levelState.elementState = 15;
                        break;
                    }
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    if (info.elementKind != 2461) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    levelState.elementState = 15;
                    foundIt = cursor.setupElement(2461, transform.runTrackChangeType);
                    break;
                }
                // Unlike cases 39 and 40, case 41 has no fallback: a kind other than 2462 goes to
                // invalidElement.
                case 41: {
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    if (info.elementKind != 2462) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    levelState.elementState = 15;
                    foundIt = cursor.setupElement(2462, transform.runTrackChangeType);
                    break;
                }
                // Like case 41, with no fallback, for kind 2463.
                case 42: {
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    if (info.elementKind != 2463) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    levelState.elementState = 15;
                    foundIt = cursor.setupElement(2463, transform.runTrackChangeType);
                    break;
                }
                // Entered for the two math kinds; it also writes saveCount4, the same field that
                // case 20 writes.
                case 43: {
                    levelState.saveCount4 = levelState.elementIndex;
                    levelState.elementIndex = 0;
                    levelState.elementState = 45;
                    break;
                }
                // Return point after a math child, so several math children may follow one
                // another.
                case 44:
                    levelState.elementIndex++;
                case 45: {
                    // Worked example: kind 4464 goes to state 46, kind 4465 goes to state 47, and
                    // any other kind goes to state 15.
                    levelState.elementState = stateAfterMath(cursor, info);
                    break;
                }
                // Cases 46 and 47 follow the leaf pattern, but they take both the type and the
                // name id from the math namespace instead of fixed values.
                case 46: {
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    if (info.elementKind != 4464) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    levelState.elementState = 44;
                    // null means the type has not been resolved yet; once resolved it is kept on
                    // the shared transform, so later calls skip the lookup.
                    if (transform.oMathParaType == null)
                        transform.oMathParaType = cursor.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math", "CT_OMathPara");
                    // -1 means the name id has not been resolved yet; it is looked up in the math
                    // namespace by local name and then cached.
                    if (transform.oMathParaNameId == -1)
                        transform.oMathParaNameId = cursor.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math", "oMathPara");
                    // setupElement receives the resolved name id here, where the other leaf cases
                    // pass their fixed kind number.
                    foundIt = cursor.setupElement(transform.oMathParaNameId, transform.oMathParaType);
                    break;
                }
                case 47: {
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    if (info.elementKind != 4465) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    levelState.elementState = 44;
                    // Same lazy lookup as case 46, for the CT_OMath type and the oMath name id.
                    if (transform.oMathType == null)
                        transform.oMathType = cursor.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math", "CT_OMath");
                    if (transform.oMathNameId == -1)
                        transform.oMathNameId = cursor.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math", "oMath");
                    foundIt = cursor.setupElement(transform.oMathNameId, transform.oMathType);
                    break;
                }
                // Entered for kind 2566 and reuses saveCount2 as its saved index, which case 50
                // restores.
                case 48: {
                    levelState.saveCount2 = levelState.elementIndex;
                    levelState.elementIndex = 0;
                    levelState.elementState = 50;
                    break;
                }
                // Return point after each 2566 child, so a run of them is taken one child per
                // call.
                case 49:
                    levelState.elementIndex++;
                case 50: {
                    // Any other kind ends the run: elementIndex is restored from saveCount2 and
                    // the state goes back to 3 for the outer dispatch.
                    if (info.elementKind != 2566) {
                        levelState.elementIndex = levelState.saveCount2;
                        levelState.elementState = 3;
                        break;
                    }
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    if (info.elementKind != 2566) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    // State 49 lets the next call accept another 2566 child or leave the run.
                    levelState.elementState = 49;
                    foundIt = cursor.setupElement(2566, transform.simpleFieldType);
                    break;
                }
                // Takes a single 2567 child and returns through state 3, with no repeat state of
                // its own.
                case 51: {
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    if (info.elementKind != 2567) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    levelState.elementState = 3;
                    foundIt = cursor.setupElement(2567, transform.hyperlinkType);
                    break;
                }
                // Takes a single 2568 child and returns through state 3, with no repeat state of
                // its own.
                case 52: {
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                        break;
                    }
                    if (info.elementKind != 2568) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 33457, 33458, 33459);
                        break;
                    }
                    levelState.elementState = 3;
                    foundIt = cursor.setupElement(2568, transform.relType);
                    break;
                }
                // Any state without a case is reset to 0 through the same ParseState object as
                // levelState, so the next pass handles the child as in state 0.
                default: {
                    cursor.levels[cursor.elementLevel].elementState = 0;
                }
            }
        }

        // Only reached with a non-negative result from setupElement, because every other exit from
        // the loop returns 0 earlier.
        return foundIt;
    }
 
    /**
     * Starts the element: it stores the cursor for later unbind and resolveRef calls, then gives
     * the start event to the wordprocessing listener or to the generic handler.
     */
    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException
     {
        // Stored before any dispatch, so unbind and resolveRef see this cursor even if the handler
        // call below throws.
        context = cursor;
        final ParseState levelState = cursor.levels[cursor.elementLevel];
        // The listener is looked up for the wordprocessing namespace on each call rather than kept
        // on the handler.
        final ElementEventListener lookup = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (lookup != null)
        {
            ((net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingHandler)lookup).handle(levelState.elementId, levelState.element, this);
            // The listener is recorded on the level only on this path; the generic path leaves
            // namespaceHandler as it was.
            levelState.namespaceHandler = lookup;
        }
        else
            cursor.eventHandler.startElement(levelState.element);
    }

    /**
     * Mirrors sendEvent for the end of the element, with the same lookup and cast, but it does not
     * change context or namespaceHandler.
     */
    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException
     {
        final ParseState levelState = context.levels[context.elementLevel];
        final ElementEventListener lookup = context.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (lookup != null)
            ((net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingHandler)lookup).afterWordProcessingElementHandler8(levelState.elementId, levelState.element);
        else
            context.eventHandler.endElement(levelState.element);
     }

    /**
     * Makes the cursor stored by sendEvent active and reports false; the result does not depend on
     * the index or the target.
     */
    @Override
    public boolean resolveRef(XmlCursor cursor, int index, StreamState target) throws IOException
    {
        // Uses the stored context, not the cursor argument, so sendEvent must have run on this
        // instance first.
        context.makeActive();
        return false;
    }



    /**
     * Dispatcher for state 4: kinds 2437 to 2463, 2477 to 2480 and the two math kinds open the
     * group at state 5; kinds 2566, 2567 and 2568 go to their own states; any other kind gives 0.
     */
    private int stateForElement(net.solbero.core.xml.XmlCursor context, net.solbero.core.xml.ElementInfo element) throws IOException
    {
        switch (element.elementKind) {
            default:
                return 0;
            case 2437:
            case 2438:
            case 2477:
            case 2478:
            case 2479:
            case 2480:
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
            case 4465:
                // These are exactly the kinds that stateAfterFirstChild maps to states other than
                // 3.
                return 5;
            case 2566:
                return 48;
            case 2567:
                return 51;
            case 2568:
                return 52;
                }
    }

    /**
     * Dispatcher for state 22: each kind from 2444 to 2459 maps to its own leaf state, 23 to 38 in
     * the same order; any other kind gives 15, which leaves this group.
     */
    private int stateAfterGroup(
            net.solbero.core.xml.XmlCursor context, net.solbero.core.xml.ElementInfo element
    ) throws IOException
    {
        switch (element.elementKind) {
            default:
                return 15;

            case 2444:
                return 23;
            case 2445:
                return 24;
            case 2446:
                return 25;
            case 2447:
                return 26;
            case 2448:
                return 27;
            case 2449:
                return 28;
            case 2450:
                return 29;
            case 2451:
                return 30;
            case 2452:
                return 31;
            case 2453:
                return 32;
            case 2454:
                return 33;
            case 2455:
                return 34;
            case 2456:
                return 35;
            case 2457:
                return 36;
            case 2458:
                return 37;
            case 2459:
                return 38;
                }
    }

    /**
     * Dispatcher for state 7. Worked example: kind 2438 gives 10, kind 2477 gives 9, kind 2441
     * gives 14 and then state 17 through stateAfterSibling, and an unlisted kind gives 3, which
     * leaves this group.
     */
    private int stateAfterFirstChild(net.solbero.core.xml.XmlCursor context, net.solbero.core.xml.ElementInfo element) throws IOException
    {
        switch (element.elementKind) {
            default:
                return 3;
            case 2437:
                return 8;
            case 2438:
                return 10;
            case 2477:
                return 9;
            case 2478:
                return 11;
            case 2479:
                return 12;
            case 2480:
                return 13;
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
            case 4465:
                return 14;
                }
    }

    /**
     * Dispatcher for state 16: kinds 2441 to 2443 and 2460 to 2463 map to their own leaf states,
     * kinds 2444 to 2459 open the group at state 20, the math kinds open the group at state 43,
     * and any other kind gives 6.
     */
    private int stateAfterSibling(
            net.solbero.core.xml.XmlCursor context, net.solbero.core.xml.ElementInfo element
    ) throws IOException
    {
        switch (element.elementKind) {
            default:
                return 6;

            case 2441:
                return 17;
            case 2442:
                return 18;
            case 2443:
                return 19;
            case 2460:
                return 39;
            case 2461:
                return 40;
            case 2462:
                return 41;
            case 2463:
                return 42;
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
                return 20;
            case 4464:
            case 4465:
                return 43;
                }
    }

    /**
     * Dispatcher for state 45: the two math kinds map to states 46 and 47; any other kind gives
     * 15, which goes back to stateAfterSibling.
     */
    private int stateAfterMath(
            net.solbero.core.xml.XmlCursor context, net.solbero.core.xml.ElementInfo element
    ) throws IOException
    {
        switch (element.elementKind) {
            default:
                return 15;

            case 4464:
                return 46;
            case 4465:
                return 47;
                }
    }


}
