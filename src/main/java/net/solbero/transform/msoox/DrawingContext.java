/*
 * Tracks the shapes of one drawing level while it is read, linking them into a tree of
 * ShapeProperties nodes, and nests inside enclosing contexts through parent. appendNode and
 * popNode are called in matching pairs as shapes open and close: in each node, prev points to the
 * enclosing node, next to its first child, and the field named parent to the following sibling.
 * For objectType 2311, resolveReferences fills in a shape's outline and fill from its own and
 * ancestor style sets, from overlapping siblings and from overlapping shapes in ancestor contexts.
 * Closing a node may set ScrubFilter flags and write EXTREMEOBJECT or OVERLAPPEDOBJECT markers to
 * the output.
 */
package net.solbero.transform.msoox;

import java.io.IOException;
import java.util.ArrayList;

import net.solbero.DocumentWriter;
import net.solbero.ScrubFilter;
import net.solbero.api.elements.ObfuscatedElementType;

public class DrawingContext
{
    /**
     * Enclosing context; style sets, nodes and fills are looked up here and one level further up.
     */
    public DrawingContext   parent;
    public int              objectType;
    public ShapeProperties  current;
    /**
     * Node just popped, or null; when set, the next appended node becomes its following sibling
     * instead of a child of current.
     */
    private ShapeProperties  previous;
    /**
     * Root of the node tree; its first child and that child's siblings are what other contexts
     * scan in applyStyleSets and copyFromAncestor.
     */
    public ShapeProperties  head;
    public Paint            style;
    public ThemeColorMap    fontStyle;
    public LineStyles       defaultStyles;
    /**
     * Area that closed deleted shapes are compared against in reportObstructions; the check is
     * skipped when this is null.
     */
    public Bounds           extremeChecker;
    public ColorScheme      geometry;
    public ColorScheme      fallbackGeometry;
    public ArrayList<String> pendingNames;
    private DocumentWriter output;
    private ScrubFilter objectFlags;
    /**
     * When false, copyFromAncestor does not climb beyond this context.
     */
    public boolean          searchParents = true;

    public DrawingContext(DrawingContext parent,
                          int ns,
                          DocumentWriter output,
                          ScrubFilter objectFlags)
    {
        this.parent = parent;
        objectType  = ns;
        this.output = output;
        this.objectFlags = objectFlags;
        // Inherits style, geometry and fontStyle from the grandparent first and then the parent,
        // so a non-null value in the parent overrides the grandparent's, and a null one leaves the
        // grandparent's in place.
        if(parent != null)
        {
            if(parent.parent != null)
                inheritFrom(parent.parent);
            inheritFrom(parent);
        }
    }

    private void inheritFrom(DrawingContext parent)
    {
        if(parent.style != null)
            style = parent.style;
        if(parent.geometry != null)
            geometry = parent.geometry;
        if(parent.fontStyle != null)
            fontStyle = parent.fontStyle;
    }

    /**
     * Adds a node below or after current. The first call creates head; after that, a pending
     * popped node gets the new one as its sibling sharing its enclosing node, otherwise the new
     * node becomes current's first child. Once the head is popped, current is null and calls add
     * nothing.
     */
    public void appendNode(int subType)
    {
        if(head == null)
        {
            head = new ShapeProperties(subType);
            current = head;
            previous = null;
        }
        else
        if(current != null)
        {
            ShapeProperties node = new ShapeProperties(subType);
            if(previous != null)
            {
                previous.parent  = node;
                node.prev = previous.prev;
            }
            else
            if(current != null)
            {
                current.next = node;
                node.prev = current;
            }
            previous = null;
            current  = node;
            // Group nodes start out marked deleted; popNode pushes that mark up to the enclosing
            // node.
            if(current.isGroup())
                current.deleted = true;
        }
    }

    /**
     * Closes current and moves up to its enclosing node, keeping the closed node in previous for
     * the next appendNode.
     */
    public void popNode()
        throws IOException
    {
        if(current == head)
        {
            previous = null;
            current  = null;
        }
        else
        if(current != null)
        {
            // A deleted child marks its enclosing node deleted too, so the mark climbs one level
            // per pop.
            if(current.deleted)
                current.prev.deleted = true;
            // Runs before current moves, since the checks read current and its siblings.
            reportObstructions();
            previous = current;
            current  = current.prev;
        }
    }

    /**
     * Acts only for objectType 2311. After applyStyles, a shape without a fill takes one in this
     * order: the last earlier sibling that intersects it, the enclosing node's fill when that node
     * is not the head, an overlapping shape in an ancestor context, and finally this context's
     * style.
     */
    public void resolveReferences()
        throws IOException
    {
        if(current != null)
        {
            if(objectType == 2311)
            {
                applyStyles(0);
                if(current.fill == null)
                {
                    // Marks the node as having had its fill resolved here; reportObstructions
                    // skips the sibling overlap check for such nodes.
                    current.flipped = true;
                    if(current.prev != null)
                    {
                        ShapeProperties node = current.prev.next;
                        while(node != current &&
                              node != null)
                        {
                            // There is no break, so with several intersecting siblings the last
                            // one wins.
                            if(node.intersects(current))
                                current.fill = node.fill;
                            node = node.parent;
                        }
                        if(current.fill == null)
                        {
                            if(current.prev.prev != null)
                                current.fill = current.prev.fill;
                            if(current.fill == null &&
                                    searchParents == true)
                                copyFromAncestor(parent);
                        }
                    }
                    if(current.fill == null)
                        current.fill = style;
                }
            }
        }
    }

    /**
     * Scans the head's first child and its siblings in context, cloning the fill of each node that
     * intersectsWithRatio current at 80, so the last match wins, and marks the copy not automatic.
     * Climbs to the next parent while no fill is found and that context allows it. Each visited
     * context needs a non-null head.
     */
    private void copyFromAncestor(DrawingContext context)
    {
        if(context != null)
        {
            ShapeProperties node = context.head.next;
            while(node != null)
            {
                if(node.fill != null)
                {
                    if(node.intersectsWithRatio(current,
                                                80))
                    {
                        current.fill = (Paint)node.fill.clone();
                        current.fill.automatic = false;
                    }
                }
                node = node.parent;
            }
            if(current.fill == null &&
               context.searchParents)
                copyFromAncestor(context.parent);
        }
    }

    /**
     * Called from popNode. A deleted shape with bounds that does not intersectsWithRatio the
     * extremeChecker area at 50 is reported as extreme. Each earlier deleted sibling that a
     * non-flipped shape intersects is reported as overlapped, once per such sibling. Each report
     * sets a ScrubFilter flag and writes an empty marker element.
     */
    private void reportObstructions()
        throws IOException
    {
        if(current.deleted &&
           current.bounds != null &&
           extremeChecker != null)
        {
            if(extremeChecker.intersectsWithRatio(current.bounds,
                                                  50) == false)
            {
                objectFlags.hasExtremeObjects = true;
                output.startObfuscated(ObfuscatedElementType.EXTREMEOBJECT);
                output.endObfuscated();
            }
        }
        if(current.flipped == false &&
           current.prev != null)
        {
            ShapeProperties node = current.prev.next;
            while(node != current &&
                  node != null)
            {
                if(current.intersects(node) &&
                   node.deleted)
                {
                    objectFlags.hasOverlappedObjects = true;
                    output.startObfuscated(ObfuscatedElementType.OVERLAPPEDOBJECT);
                    output.endObfuscated();

                }
                node = node.parent;
            }
        }
    }

    /**
     * Records the style index and stream offset that applyStyleSets uses to match this shape
     * against nodes in enclosing contexts.
     */
    public void setNodeKey(int subType,
                           long nodeToken)
    {
        if(current != null)
        {
            current.styleIndex = subType;
            current.startOffset = nodeToken;
        }
    }

    /**
     * Recomputes outline for current when objectType is 2311. Because applyStyle only writes an
     * unset outline, the first source that yields one wins: the node's own lineStyle, then the
     * parent's style sets and nodes, then the grandparent's.
     */
    public void applyStyles(int subType)
    {
        if(current != null &&
           objectType == 2311)
        {
            current.outline = null;
            applyStyle(current.lineStyle,
                       subType);
            if(parent != null)
            {
                applyStyleSets(parent,
                               subType);
                if(parent.parent != null)
                    applyStyleSets(parent.parent,
                                   subType);
            }
        }
    }

    /**
     * Tries the context's default set, chosen by styleIndex (405 or 462 gives top, 461 middle,
     * anything else bottom), then the first top-level node that matches current. A node matches by
     * equal styleIndex other than 464, by index 405 against current's 462, or by an equal
     * non-negative startOffset. That node also supplies fill and bounds wherever current has none.
     */
    private void applyStyleSets(DrawingContext context, int subType)
    {
        if(context != null &&
           current != null)
        {
            if(context.defaultStyles != null)
            {
                // Choose the default style set by the current node's style index
                applyStyle(current.styleIndex == 405 ||
                           current.styleIndex == 462 ?
                           context.defaultStyles.top :
                           (current.styleIndex == 461 ?
                              context.defaultStyles.middle :
                              context.defaultStyles.bottom),
                           subType);
            }
            if(context.head != null)
            {
                ShapeProperties node = context.head.next;
                while(node != null)
                {
                    if((node.styleIndex != 464 &&
                        node.styleIndex == current.styleIndex) ||
                        (node.styleIndex == 405 &&
                         current.styleIndex == 462) ||
                        (node.startOffset >= 0 &&
                         node.startOffset == current.startOffset))
                    {
                        if(node.lineStyle != null)
                            applyStyle(node.lineStyle,
                                       subType);
                        if(current.fill == null)
                            current.fill = node.fill;
                        if(current.bounds == null)
                            current.bounds = node.bounds;
                        // Only the first matching node is used.
                        break;
                    }
                    node = node.parent;
                }
            }
        }
    }

    /**
     * Sets outline only while it is still null. Within one set the level entry overrides the
     * default: with subType 2, a fill in levelStyles[2] beats defaultStyle.fill, and a subType at
     * or beyond the array length uses the default alone.
     */
    private void applyStyle(StyleSet s,
                            int subType)
    {
        if(s != null &&
           current.outline == null)
        {
            if(s.defaultStyle != null &&
               s.defaultStyle.fill != null)
               current.outline = s.defaultStyle.fill;

            if(s.levelStyles != null &&
               subType < s.levelStyles.length)
            {
                FillHolder style = s.levelStyles[subType];
                if(style != null &&
                   style.fill != null)
                   current.outline = style.fill;
            }
        }
    }
}
