/*
 * Drives one wordprocessing element whose children form an ordered sequence of up to three
 * optional child kinds, 2858, 2859 and 2860, and which is rebuilt with no attributes.
 * moveNextChild is a small state machine held in the cursor's ParseState. It reads the next child,
 * skips any kinds that are absent, sends unexpected or unqualified children to invalidElement, and
 * hands accepted ones to setupElement. sendEvent binds the cursor and routes start events to a
 * registered WordprocessingHandler, or to the cursor's generic listener if there is none. unbind
 * and write rebuild the element in its ElementInfo buffer.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final public class ChildElementHandler7 implements Cloneable, net.solbero.core.xml.CursorState
{
    private boolean flag = false;

    
    /**
     * Supplies the element table for readElementWithMC and the child states given to setupElement.
     * It is null when the no-argument constructor is used, so only instances built with a
     * transform can step through children.
     */
    final MsooxWordProcessingTransform transform;

    public ChildElementHandler7(MsooxWordProcessingTransform t) {
        transform = t;
    }

    public ChildElementHandler7() {
        transform = null;
    }

    
    /**
     * Public flags set from outside; readData and unbind clear pending, and unbind does its work
     * only while pending is true.
     */
    public boolean pending;
    public boolean modified;

    public XmlCursor reader;
    /**
     * Reads nothing from the cursor; it only clears pending, so a later unbind does nothing until
     * pending is set again.
     */
    public void readData(XmlCursor reader) throws IOException
    {
        pending = false;
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Clears pending before rewriting so that repeat calls do not rewrite twice. The buffer is
     * protected before clearAttributes changes the element held at the cursor's current level.
     */
    public void unbind() throws IOException
    {
        if (!pending)
            return;

        pending = false;
        ParseState ps = reader.levels[reader.elementLevel];
        ElementInfo ei = reader.levels[ reader.elementLevel ].element;

        reader.protectBuffer(ei.buf);
        clearAttributes(reader, ei, ps.element);
    }

    /**
     * Rebuilds the element from scratch in ei.buf: the name goes at offset 0, then the prefix, if
     * any. For example, name "x" with a non-default namespace mapped to prefix "p" gives buf "xp",
     * elementLength 1, prefixOffset 1 and prefixLength 1. The default namespace gets prefixLength
     * 0 and no prefix text.
     */
    public void write(TransformLookup table,
                      NamespaceResolver resolver,
                      XmlNamespace elementNamespace,
                      String elementName,
                      ElementInfo ei) throws IOException
    {
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(elementName);
        ei.elementLength = ei.buf.length();
            
        ei.elementNamespace = elementNamespace;
        if (ei.elementNamespace == ei.defaultNamespace)
            ei.prefixLength = 0;
        else {
            String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }

        clearAttributes(table, resolver, ei);
    }

    /**
     * Drops every attribute by resetting attributeCount to 0 and marks the element modified, so
     * the element is written bare.
     */
    public final void clearAttributes(TransformLookup table,
                                      NamespaceResolver resolver,
                                      ElementInfo ei) throws IOException
    {
        ei.modified = true;
        ei.attributeCount = 0;
        String defaultedPrefix = null;
    }

    /**
     * Shallow copy with the cursor binding cleared, so a clone must be bound again through
     * sendEvent before it is used. Because the class implements Cloneable, the catch branch cannot
     * run.
     */
    public final Object clone()
    {
        Object copy;
        try {
            copy = super.clone();
            ((ChildElementHandler7) copy).reader = null;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
        
        return copy;
    }
    
    public void setVariables(XmlCursor reader)
                    throws IOException
    { 
        
    }

    /**
     * Binds this handler to the cursor, which unbind and resolveRef use later. When a
     * wordprocessing listener exists, it gets this handler and is recorded as the level's
     * namespaceHandler.
     */
    public void sendEvent(XmlCursor reader) throws IOException
    {
        this.reader = reader;

        ParseState ps = reader.levels[ reader.elementLevel ];
        ElementEventListener eventHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null) {
            ((WordprocessingHandler) eventHandler).handle(ps.elementId, ps.element, this);
            ps.namespaceHandler = eventHandler;
        } else
            reader.eventHandler.startElement(ps.element);
    }

    /**
     * Uses the same listener lookup as sendEvent, so the start and end events for one element go
     * to the same kind of receiver.
     */
    public void sendEndEvent(XmlCursor reader) throws IOException
    {
        ParseState ps = reader.levels[ reader.elementLevel ];
        ElementEventListener eventHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null)
            ((WordprocessingHandler) eventHandler).afterChildElementHandler7(ps.elementId, ps.element);
        else
            reader.eventHandler.endElement(ps.element);
    }

    public boolean resolveRef(XmlCursor cursor, int newState, StreamState newStreamState)
                    throws IOException
    {
        // The passed cursor is not used; the bound reader is reactivated.
        this.reader = reader;
        boolean changed = false;
        reader.makeActive();
        
        return changed;        

    }

    /**
     * Returns 0 when the parent is empty or no further child is read; otherwise it returns the
     * value that setupElement produces for an accepted child.
     */
    public int moveNextChild(XmlCursor reader)
                    throws IOException
    {
        int state = -1;
        ParseState ps  = reader.levels[ reader.elementLevel ];
        
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
            return 0;
        
        // The three codes passed here are passed to invalidElement again below unchanged.
        ElementInfo ei = reader.readElementWithMC(transform,
                                                  false,
                                                  33457,
                                                  33458,
                                                  33459 );
        if (ei == null)
            return 0;

        ps.inPreorder = false;
        // Loops until state is non-negative. Branches that only move elementState re-examine the
        // same ei under the new state, and invalidElement branches fetch a replacement ei.
        while (state < 0)
            switch (ps.elementState) {
            // An unknown state is reset to 0 and the loop runs again on the same ei.
            default:
                reader.levels[ reader.elementLevel ].elementState = 0;
                break;

            // In state 0 the sequence is done: the end of children returns 0, and any other child
            // is invalid.
            case 0:
                if (ei == ElementInfo.NOELEMENT) {
                    state = 0;
                    break;
                }
                ei = reader.invalidElement(ei, 33457, 33458, 33459);
                break;
                
            // Falls through into the check for kind 2858 after recording where recovery starts.
            case 1:
                ps.recoveryState = 2;
                ps.recoveryIndex = 0;

            case 2:
            case 3:
                // A missing 2858 is allowed: the machine moves to state 4 and checks the same ei
                // for 2859.
                if (ei .elementKind != 2858) {
                    ps.elementIndex = ps.saveCount2;
                    ps.elementState = 4;
                    break;
                }
                if (ei == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    ps.elementState = 0;
                    break;
                }
                if (ei .elementKind != 2858) {
                    ei = reader.invalidElement(ei,
                                               33457,
                                               33458,
                                               33459);
                    continue;
                }
                // A child of the right kind without a namespace qualifier is rejected rather than
                // accepted.
                if (!ei.qualified) {
                    ei = reader.invalidElement(ei,
                                               33457,
                                               33458,
                                               33459);
                    continue;
                }
                ps.elementState = 4;
                // The next call resumes in state 4, so 2858 is accepted at most once.
                state = reader.setupElement(2858, transform.commonChildState);
                break;

            // Example: in state 2 with a 2859 child, the 2858 test fails and the state becomes 4.
            // On the next pass this case accepts the child, sets state 5 and calls setupElement.
            case 4:
                if (ei .elementKind != 2859) {
                    ps.elementIndex = ps.saveCount2;
                    ps.elementState = 5;
                    break;
                }
                if (ei == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    ps.elementState = 0;
                    break;
                }
                if (ei .elementKind != 2859) {
                    ei = reader.invalidElement(ei,
                                               33457,
                                               33458,
                                               33459);
                    continue;
                }
                if (!ei.qualified) {
                    ei = reader.invalidElement(ei,
                                               33457,
                                               33458,
                                               33459);
                    continue;
                }
                ps.elementState = 5;
                state = reader.setupElement(2859, transform.commonChildState);
                break;

            case 5:
                // If 2860 is absent, the machine returns to state 0, where the end of children or
                // an invalid element is expected.
                if (ei .elementKind != 2860) {
                    ps.elementIndex = ps.saveCount2;
                    ps.elementState = 0;
                    break;
                }
                if (ei == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    ps.elementState = 0;
                    break;
                }
                if (ei .elementKind != 2860) {
                    ei = reader.invalidElement(ei,
                                               33457,
                                               33458,
                                               33459);
                    continue;
                }
                if (!ei.qualified) {
                    ei = reader.invalidElement(ei,
                                               33457,
                                               33458,
                                               33459);
                    continue;
                }
                ps.elementState = 0;
                // The last child kind uses lastChildState, and the machine returns to state 0.
                state = reader.setupElement(2860, transform.lastChildState);
            }
        return state;
    }

}
