/*
 * Handles a spreadsheet element with no attributes whose children must come in a fixed order,
 * checked by a state machine in moveNextChild. Each call to moveNextChild reads the next child and
 * tests it against the state saved in the current ParseState. It then binds the child through
 * setupElement to the matching handler on the transform, passes it to the cursor's invalidElement,
 * or reports the end. Start and end events go to a registered SpreadsheetEventHandler or to the
 * cursor's generic listener. write and unbind rebuild the element with an empty attribute list,
 * and clone gives a copy detached from any cursor.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class MetadataTransform
    implements
        Cloneable,
        CursorState
{

    /**
     * The transform is passed to readElementWithMC and supplies the child handlers in
     * moveNextChild. The no-argument constructor leaves it null.
     */
    public MetadataTransform(MsooxSpreadsheetTransform p_transform)
    {
        transform = p_transform;
    }


    public MetadataTransform()
    {
        transform = null;
    }


    /**
     * Only clears pending, which makes a following unbind do nothing; no content is read here.
     */
    public final void readData(XmlCursor p_cursor)
        throws IOException
    {
        pending = false;
    }


    public boolean isModified()
    {
        return modified;
    }


    /**
     * Acts only when pending is set, and clears it first. element and level$element are the same
     * object from the current level. It uses the cursor saved by sendEvent.
     */
    public final void unbind()
        throws IOException
    {
        if (!pending)
            return;

        pending = false;

        final XmlCursor cursor = this.cursor;

        ParseState level = cursor.levels[cursor.elementLevel];
        ElementInfo element = level.element;

        level = cursor.levels[cursor.elementLevel];
        ElementInfo level$element = level.element;

        cursor.protectBuffer(element.buf);

        writeAttributes(cursor, level$element, element);
    }


    /**
     * After reset the name starts at offset 0, and a prefix follows only when the namespace
     * differs from the default. The attribute list is then emptied.
     */
    public final void write(@SuppressWarnings("unused") TransformLookup lookupContext,
                            NamespaceResolver resolveContext,
                            XmlNamespace elementNamespace,
                            String elementName,
                            ElementInfo element)
        throws IOException
    {
        element.reset();
        element.elementOffset = 0;

        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;

        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            String prefix = element.mapNamespace(element.elementNamespace, resolveContext);

            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        writeAttributes(lookupContext, resolveContext, element);
    }


    /**
     * Marks the element modified and empties its attribute list by setting attributeCount to 0; no
     * attribute is written.
     */
    public final void writeAttributes(@SuppressWarnings("unused") TransformLookup lookupContext,
                                      @SuppressWarnings("unused") NamespaceResolver resolveContext,
                                      ElementInfo element)
        throws IOException
    {
        element.modified = true;
        ElementInfo.AttributeInfo attribute = null;
        element.attributeCount = 0;
    }


    /**
     * Shallow copy with cursor cleared, so the copy stays unbound until its own sendEvent.
     */
    public final Object clone()
    {
        try {
            MetadataTransform result = (MetadataTransform)super.clone();

            result.cursor = null;

            return result;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }


    public void setVariables(@SuppressWarnings("unused") XmlCursor cursor)
        throws IOException
    {
    }

    /**
     * Saves the cursor for unbind and resolveRef. When delegating to a spreadsheet handler, it
     * also records that handler on the level.
     */
    public final void sendEvent(XmlCursor cursor)
        throws IOException
    {
        this.cursor = cursor;

        ParseState level = cursor.levels[cursor.elementLevel];

        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);

        if (eventHandler != null) {
            ((SpreadsheetEventHandler)eventHandler).handle(level.elementId, level.element, this);
            level.namespaceHandler = eventHandler;
        }
        else
            cursor.eventHandler.startElement(level.element);
    }


    public final void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        ParseState level = cursor.levels[cursor.elementLevel];

        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);

        if (eventHandler != null)
            ((SpreadsheetEventHandler)eventHandler).endMetadataTransform(level.elementId, level.element);
        else
            cursor.eventHandler.endElement(level.element);
    }


    /**
     * Always returns false. It needs this.cursor to have been set by sendEvent.
     */
    public boolean resolveRef(@SuppressWarnings("unused") XmlCursor p_cursor, @SuppressWarnings("unused") int index, @SuppressWarnings("unused") StreamState refHandler)
        throws IOException
    {
        // reactivates the cursor this handler was bound to
        this.cursor.makeActive();

        boolean result = false;

        return result;
    }


    /**
     * Returns 0 when there is nothing more to read; otherwise returns the setupElement result for
     * the accepted child. The accepted order is: optional 3224, optional 3225, optional 3226, any
     * number of 3227, optional 3228, optional 3229, optional 2003, then the end. In each optional
     * state, a qualified element of that state's kind is accepted and the state advances. An
     * element of another kind moves the machine to the next state, and the same element is tried
     * again there.
     */
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        int elementNamespaceId = -1;

        // The state is kept in the current level, so it carries over between calls for the same
        // element.
        ParseState level = cursor.levels[cursor.elementLevel];
        pop: for(;;) {
            // If the element one level up is marked empty, there are no children to read and the
            // method returns 0.
            if (cursor.levels[cursor.elementLevel-1].element.elementEmpty) {
                elementNamespaceId = 0;
                break pop;
            }

            // Reads the next child through the transform. The same three numeric arguments are
            // passed to every invalidElement call below.
            ElementInfo element = cursor.readElementWithMC(transform, false, 17612, 17613, 17614);

            if (element == null) { // empty
                elementNamespaceId = 0;
                break pop;
            }

            level.inPreorder = false;

        // Repeats while no result is set. An invalid child is replaced by invalidElement's return
        // and tried again in the same state. A child of a skipped kind is tried again in the next
        // state.
        step: while (elementNamespaceId < 0) {
            switch (level.elementState) {
                // State 0 accepts only the end marker; anything else goes to invalidElement and is
                // tried again.
                case 0:
                {
                    // only the end of the element may follow

                    if (element != ElementInfo.NOELEMENT)
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                    else
                        elementNamespaceId = 0;
                }
                continue step;

                // State 1 sets the recovery fields, then falls through and behaves like states 2
                // and 3.
                case 1:
                {
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;

                    // FALLTHRU
                }

                case 2:
                    /*FALLTHRU*/

                case 3:
                {
                    // Kind 3224 is optional. It must be qualified to be accepted; it is then bound
                    // to transform.leadingElement, and the next call starts in state 4.
                    if (element.elementKind == 3224) {
                        // A matching kind on the end marker is logged as an invalid end when a
                        // logger exists. It also flags the scrub context when there is one, and
                        // drops the state to 0.
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger())
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;

                            level.elementState = 0;
                        }
                        else {
                            if (element.elementKind != 3224)
                                element = cursor.invalidElement(element, 17612, 17613, 17614);
                            else if (!element.qualified)
                                element = cursor.invalidElement(element, 17612, 17613, 17614);
                            else {
                                level.elementState = 4;
                                elementNamespaceId = cursor.setupElement(3224, transform.leadingElement);
                            }
                        }
                    }

                    // try next in group

                    else {
                        // Another kind: elementIndex is restored from saveCount2 and the same
                        // element is tried again in state 4.
                        level.elementIndex = level.saveCount2;
                        level.elementState = 4;

                        continue step;
                    }
                }
                continue step;

                // Any unknown state falls back to state 0, which treats the element as invalid
                // unless it is the end marker.
                default:
                    // we are either beyond an end element or
                    // we are inside a disallowed element

                    level.elementState = 0;

                    // retry same element

                    continue step;

                case 4:
                {
                    // Kind 3225 is bound to metadataStringsType; the next state is 5.
                    if (element.elementKind == 3225) {
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger())
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;

                            level.elementState = 0;
                        }
                        else {
                            if (element.elementKind != 3225)
                                element = cursor.invalidElement(element, 17612, 17613, 17614);
                            else if (!element.qualified)
                                element = cursor.invalidElement(element, 17612, 17613, 17614);
                            else {
                                level.elementState = 5;
                                elementNamespaceId = cursor.setupElement(3225, transform.metadataStringsType);
                            }
                        }
                    }

                    // try next in group

                    else {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 5;

                        // try next in group

                        continue step;
                    }
                }
                continue step;

                case 5:
                {
                    // Kind 3226 is bound to mdxMetadataType; the next state, 6, prepares the
                    // repeated group.
                    if (element.elementKind == 3226) {
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger())
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;

                            level.elementState = 0;
                        }
                        else {
                            if (element.elementKind != 3226)
                                element = cursor.invalidElement(element, 17612, 17613, 17614);
                            else if (!element.qualified)
                                element = cursor.invalidElement(element, 17612, 17613, 17614);
                            else {
                                level.elementState = 6;
                                elementNamespaceId = cursor.setupElement(3226, transform.mdxMetadataType);
                            }
                        }
                    }

                    // try next in group

                    else {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 6;

                        // try next in group

                        continue step;
                    }

                    continue step;
                }

                // Saves the current elementIndex in saveCount2 and starts counting the repeated
                // 3227 children from 0.
                case 6:
                {
                    level.saveCount2 = level.elementIndex;
                    level.elementIndex = 0;

                    // go on to reading 0 or more

                    level.elementState = 8;
                }
                continue step;

                // State 7 is entered after each accepted 3227. It increments the count, then falls
                // through and checks the next child as state 8 does. Three 3227 children in a row
                // have elementIndex 0, 1 and 2 when each is checked.
                case 7:
                {
                    level.elementIndex++;

                    // FALLTHRU

                }

                case 8:
                {
                    if (element.elementKind == 3227) {
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger())
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;

                            level.elementState = 0;
                        }
                        else {
                            if (element.elementKind != 3227)
                                element = cursor.invalidElement(element, 17612, 17613, 17614);
                            else if (!element.qualified)
                                element = cursor.invalidElement(element, 17612, 17613, 17614);
                            else {
                                level.elementState = 7;
                                // An accepted 3227 child goes to futureMetadataType and sets state
                                // 7, so the next call counts another one.
                                elementNamespaceId = cursor.setupElement(3227, transform.futureMetadataType);
                            }
                        }
                    }

                    // try next in group

                    else {
                        // Any other kind ends the repeated group: elementIndex is restored from
                        // saveCount2 and the element is tried again in state 9.
                        level.elementIndex = level.saveCount2;
                        level.elementState = 9;

                        // try next in group

                        continue step;
                    }

                    continue step;
                }

                case 9:
                {
                    // Kind 3228 is bound to metadataBlocksType; the next state is 10.
                    if (element.elementKind == 3228) {
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger())
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;

                            level.elementState = 0;
                        }
                        else {
                            if (element.elementKind != 3228)
                                element = cursor.invalidElement(element, 17612, 17613, 17614);
                            else if (!element.qualified)
                                element = cursor.invalidElement(element, 17612, 17613, 17614);
                            else {
                                level.elementState = 10;
                                elementNamespaceId = cursor.setupElement(3228, transform.metadataBlocksType);
                            }
                        }
                    }

                    // try next in group

                    else {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 10;

                        // try next in group

                        continue step;
                    }

                    continue step;
                }

                case 10:
                {
                    // Kind 3229 is also bound to metadataBlocksType; the next state is 11.
                    if (element.elementKind == 3229) {
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger())
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;

                            level.elementState = 0;
                        }
                        else {
                            if (element.elementKind != 3229)
                                element = cursor.invalidElement(element, 17612, 17613, 17614);
                            else if (!element.qualified)
                                element = cursor.invalidElement(element, 17612, 17613, 17614);
                            else {
                                level.elementState = 11;
                                elementNamespaceId = cursor.setupElement(3229, transform.metadataBlocksType);
                            }
                        }
                    }

                    // try next in group

                    else {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 11;

                        // try next in group

                        continue step;
                    }

                    continue step;
                }

                case 11:
                {
                    // Kind 2003 goes to extensionListType and sets the state back to 0, so only
                    // the end may follow.
                    if (element.elementKind == 2003) {
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger())
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;

                            level.elementState = 0;
                        }
                        else {
                            if (element.elementKind != 2003)
                                element = cursor.invalidElement(element, 17612, 17613, 17614);
                            else if (!element.qualified)
                                element = cursor.invalidElement(element, 17612, 17613, 17614);
                            else {
                                level.elementState = 0;
                                elementNamespaceId = cursor.setupElement(2003, transform.extensionListType);
                            }
                        }
                    }

                    // try next in group

                    else {
                        // Skipping this last optional child leaves state 0, where the element must
                        // be the end marker.
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;

                        // try next in group

                        continue step;
                    }

                    continue step;
                }
            }
        }
        // Reached once the step loop has set a result; the outer loop runs only once per call.
        break pop;
    }

        return elementNamespaceId;
    }


    final MsooxSpreadsheetTransform transform;

    /**
     * Set by sendEvent, read by unbind and resolveRef, and cleared in clones.
     */
    public XmlCursor cursor;

    public boolean pending;
    public boolean modified;
    private boolean initialized = false;
}
