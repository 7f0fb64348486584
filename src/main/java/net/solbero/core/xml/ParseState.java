package net.solbero.core.xml;

import net.solbero.core.RandomAccessReader;

/**
 * Parser state data. Each element in an element hierarchy has an
 * associated ParseState object, which holds the parsed element and
 * the state kept for it.
 */
public class ParseState implements Cloneable {

    /**
     * The element being read
     */
    public ElementInfo element;

    /**
     * Extra content
     */
    public final StringBuffer extraContent = new StringBuffer();

    /**
     * Namespace prefix processing for this element
     */
    public ElementEventListener namespaceHandler;

    /**
     * The alternate content level
     */
    public int alternateContentLevel;

    /**
     * The alternate content state
     */
    public int alternateContentState;

    /**
     * The alternate content index
     */
    public int alternateContentIndex;

    /**
     * The element id
     */
    public int elementId;

    /**
     * The location of the start of the element
     */
    public long elementStart;

    /**
     * The lexer state of the start of an element
     */
    public int elementLexState;

    /**
     * The stream used to read the element
     */
    public RandomAccessReader elementStream;

    /**
     * The index of the element
     */
    public int elementIndex;

    /**
     * The length of the element
     */
    public int elementLength;

    /**
     * The element's state
     */
    public int elementState;

    /**
     * The type of the element being read
     */
    public CursorState elementType;

    /**
     * Running in pre-order mode
     */
    public boolean inPreorder;

    /**
     * The recovery state
     */
    public int recoveryState;

    /**
     * The recovery index
     */
    public int recoveryIndex;

    /**
     * A counter used for temporary storage
     */
    public int saveCount1;

    /**
     * A counter used for temporary storage
     */
    public int saveCount2;

    /**
     * A counter used for temporary storage
     */
    public int saveCount3;

    /**
     * A counter used for temporary storage
     */
    public int saveCount4;

    /**
     * A counter used for temporary storage
     */
    public int saveCount5;

    /**
     * A counter used for temporary storage
     */
    public int saveCount6;

    /**
     * A counter used for temporary storage
     */
    public int saveCount7;

    /**
     * A counter used for temporary storage
     */
    public int saveCount8;

    /**
     * A counter used for temporary storage
     */
    public int saveCount9;

    /**
     * A counter used for temporary storage
     */
    public int saveCount10;

    /**
     * Constructor. Creates a new element at the given level whose parent is
     * the element of the given state (if any).
     */
    public ParseState(ParseState orig, int level) {
        // The new element is linked to the parent state's element, so namespace lookups can walk
        // up through this chain. A null orig makes the element a root.
        element = new ElementInfo(level);
        if (orig != null) {
            element.parent = orig.element;
        } else {
            element.parent = null;
        }
    }

    /**
     * This is a shallow copy: the clone shares element, extraContent and elementStream with the
     * original. ParseState declares Cloneable, so super.clone() is not expected to throw; if it
     * did, this would surface as an Error instead of a checked exception.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Can't deal with this, so throw an error!
            throw new Error("Clone failed!");
        }
    }
}
