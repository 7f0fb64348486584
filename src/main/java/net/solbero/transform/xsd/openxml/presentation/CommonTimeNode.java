/*
 * Holds the attributes of one common time node element as typed fields, each with a presence flag,
 * and drives reading, rewriting and child traversal for that element on an XmlCursor. sendEvent
 * binds the cursor into context and sends a start event, either to a PresentationHandler
 * registered for the presentation namespace or to the cursor's generic event handler.
 * readAttributes then parses the current element's attributes through that cursor, and unbind
 * writes the flagged fields back into the element's buffer. moveNextChild walks a state machine
 * over the element's optional children in a fixed order, handing each matching child to a state
 * object taken from the transform. Schema defaults are parsed once, on the first reset, and put
 * back on every reset.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.StringBufferInts;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

/**
 * Because the class implements Cloneable, clone can copy an instance; the copy keeps all parsed
 * fields but drops the cursor binding.
 */
public final class CommonTimeNode implements Cloneable,CursorState {

    /**
     * Supplies the enumeration mappers for the preset class, restart, fill, sync, master relation
     * and node type codes, and the child state objects passed to setupElement. It is also handed
     * to the cursor when attributes are resolved and when children are read.
     */
    final MsooxPresentationTransform transform;

    public CommonTimeNode(MsooxPresentationTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null. readAttributes and moveNextChild always pass transform to the cursor,
     * and the enumeration branches dereference it, so this form suits only uses that avoid those
     * paths.
     */
    public CommonTimeNode() {
        this.transform = null;
    }

    /**
     * Set while the current element's attributes have been parsed and not yet written back.
     * readAttributes returns early when it is set and unbind does nothing when it is clear, so
     * each parse pairs with at most one write-back.
     */
    public boolean active;

    /**
     * Reported by isModified; readAttributes clears it at the start of every fresh parse.
     */
    public boolean modified;

    /**
     * Guards initDefaults so the default texts are parsed only on this instance's first reset.
     * clone copies it, so a clone of an initialised node does not parse them again.
     */
    private boolean defaultsApplied = false;

    /**
     * Parsed with Long.parseLong, so any value in the long range is kept. On a parse failure the
     * flag is cleared and the previous value stays in place.
     */
    public long nodeId;

    /**
     * Each value field is paired with a has flag recording whether its attribute was present and
     * parsed. writeAttributes emits only flagged values, so a stale value whose flag is clear is
     * never written.
     */
    public boolean hasNodeId;


    /**
     * Integer form of the presetID attribute. A text that Integer.parseInt rejects clears
     * hasPresetId and leaves this field unchanged.
     */
    public int presetId;

    public boolean hasPresetId;


    /**
     * Code returned by the preset class mapper's mapEnumeration; unmapEnumeration turns it back
     * into text on write.
     */
    public int presetClass;

    public boolean hasPresetClass;


    /**
     * Parsed like presetId: a failed Integer.parseInt clears the flag and keeps the old value.
     */
    public int presetSubtype;

    public boolean hasPresetSubtype;


    /**
     * Kept as the raw attribute text without validation and written back verbatim.
     */
    public String duration;

    public boolean hasDuration;


    /**
     * Set to defaultRepeatCount on every reset. A node without the attribute therefore still reads
     * the default, while hasRepeatCount stays false and nothing is written.
     */
    public String repeatCount;

    public String defaultRepeatCount;

    public boolean hasRepeatCount;


    /**
     * Raw attribute text, copied out of the element buffer and written back unchanged.
     */
    public String repeatDuration;

    public boolean hasRepeatDuration;


    /**
     * Read and written with the StringBufferInts helper pair, so the attribute text and this int
     * convert through the same routines in both directions.
     */
    public int speed;

    /**
     * Result of StringBufferInts.read on the text "100%", computed once by initDefaults and copied
     * into speed on each reset.
     */
    public int defaultSpeed;

    public boolean hasSpeed;


    /**
     * Raw text, defaulted on reset to the text "0%"; deceleration below follows the same rule.
     */
    public String acceleration;

    public String defaultAcceleration;

    public boolean hasAcceleration;


    public String deceleration;

    public String defaultDeceleration;

    public boolean hasDeceleration;


    /**
     * Bound with XsdBinding.bindBoolean on read but written with StringBuffer.append(boolean).
     * Output is therefore always "true" or "false", whatever lexical form was read.
     */
    public boolean autoReverse;

    public boolean defaultAutoReverse;

    public boolean hasAutoReverse;


    /**
     * Code from the restart enumeration mapper. It is meaningful only while hasRestart is set,
     * because reset never restores it.
     */
    public int restart;

    public boolean hasRestart;

    /**
     * Code from the fill enumeration mapper, converted back through the same mapper on write.
     */
    public int fill;

    public boolean hasFill;

    /**
     * Code from the sync enumeration mapper, converted back through the same mapper on write.
     */
    public int syncBehavior;

    public boolean hasSyncBehavior;


    /**
     * Raw filter text, stored and written back unchanged; eventFilter below is handled the same
     * way.
     */
    public String timeFilter;

    public boolean hasTimeFilter;


    public String eventFilter;

    public boolean hasEventFilter;


    /**
     * Boolean bound like autoReverse and written as "true" or "false".
     */
    public boolean display;

    public boolean hasDisplay;


    /**
     * Code from the master relation mapper; it has no default and relies on its flag alone.
     */
    public int masterRelation;

    public boolean hasMasterRelation;


    /**
     * Parsed with Integer.parseInt; a failure clears hasBuildLevel and keeps the old value.
     */
    public int buildLevel;

    public boolean hasBuildLevel;


    /**
     * Parsed with Long.parseLong; a failure clears hasGroupId and keeps the old value.
     */
    public long groupId;

    public boolean hasGroupId;


    public boolean afterEffect;

    public boolean hasAfterEffect;


    /**
     * Code from the node type mapper, written back through unmapEnumeration.
     */
    public int nodeType;

    public boolean hasNodeType;


    public boolean nodePlaceholder;

    public boolean hasNodePlaceholder;


    /**
     * Cursor bound by sendEvent and read by readAttributes, unbind and resolveRef. clone sets it
     * to null in the copy.
     */
    public XmlCursor context;

    /**
     * Only clears active, so the next readAttributes call parses the element again instead of
     * returning early. Nothing is read from the given cursor.
     */
    @Override
    public final void readData(XmlCursor reader) throws IOException {
        active = false;

    }

    /**
     * Prepares per-element state before a parse. It clears every presence flag and puts back the
     * schema defaults for repeat count, speed, acceleration, deceleration and auto reverse,
     * parsing those defaults first if this instance has not yet done so. Fields without a default
     * keep their previous values, but their cleared flags keep those values out of any write.
     */
    public final void reset(TransformLookup lookup) throws IOException {

        if (!defaultsApplied) {
            initDefaults(lookup);
        }

        hasNodeId = false;
        hasPresetId = false;
        hasPresetClass = false;
        hasPresetSubtype = false;
        hasDuration = false;
        repeatCount = defaultRepeatCount;

        hasRepeatCount = false;
        hasRepeatDuration = false;
        speed = defaultSpeed;

        hasSpeed = false;
        acceleration = defaultAcceleration;

        hasAcceleration = false;
        deceleration = defaultDeceleration;

        hasDeceleration = false;
        autoReverse = defaultAutoReverse;

        hasAutoReverse = false;
        hasRestart = false;
        hasFill = false;
        hasSyncBehavior = false;
        hasTimeFilter = false;
        hasEventFilter = false;
        hasDisplay = false;
        hasMasterRelation = false;
        hasBuildLevel = false;
        hasGroupId = false;
        hasAfterEffect = false;
        hasNodeType = false;
        hasNodePlaceholder = false;
    }

    /**
     * Converts each default text through the same helper its attribute uses on read, so defaults
     * and parsed values share one form. The lookup argument is not used.
     */
    private void initDefaults(TransformLookup lookup) throws IOException {
        StringBuffer repeatCountText = new StringBuffer("1000");
        // substring over the full length copies the whole buffer, giving the String "1000".
        defaultRepeatCount = repeatCountText.substring(0, 0 + repeatCountText.length());
        StringBuffer speedText = new StringBuffer("100%");
        defaultSpeed = (StringBufferInts.read(speedText, 0, speedText.length()));
        StringBuffer accelerationText = new StringBuffer("0%");
        defaultAcceleration = accelerationText.substring(0, 0 + accelerationText.length());
        StringBuffer decelerationText = new StringBuffer("0%");
        defaultDeceleration = decelerationText.substring(0, 0 + decelerationText.length());
        StringBuffer autoReverseText = new StringBuffer("false");
        defaultAutoReverse = (XsdBinding.bindBoolean(autoReverseText, 0, autoReverseText.length()));

        // Set only after every conversion has returned. If one throws, the flag stays clear and
        // the next reset tries again.
        defaultsApplied = true;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    /**
     * Parses the attributes of this node from the element the current context is positioned on.
     */
    public final void readAttributes() throws IOException {

        // A second call before unbind or readData keeps the values already parsed and does not
        // reset them.
        if (active) {
            return;
        }

        active = true;
        modified = false;

        XmlCursor reader = context;

        // Runs before the loop so that attributes absent from this element fall back to defaults
        // or cleared flags, not to values left from the previously parsed element. The cursor
        // itself serves as the TransformLookup.
        reset(reader);

        // The cursor resolves each attribute to a numeric kind against the transform. Kinds not
        // listed in the switch are kept in no field, and writeAttributes rebuilds the list from
        // fields only, so such attributes do not survive a write-back.
        ElementInfo elem = reader.getElementAttributeIds(transform);

        for (int index = 0; index < elem.attributeCount; index += 1) {
            AttributeInfo attr = elem.attributes[index];
            // Values are read in place from the element's shared buffer by offset and length. Only
            // the string fields copy them out with substring.
            StringBuffer b = attr.element.buf;
            int off = attr.valueOffset;
            int len = attr.valueLength;

            switch (attr.kind) {

                case 45:

                    // Speed is converted by StringBufferInts straight from the buffer slice,
                    // without a catch; any error from the helper propagates.
                    hasSpeed = true;
                    speed = StringBufferInts.read(b, off, len);
                    break;

                case 128:

                    hasAfterEffect = true;
                    afterEffect = XsdBinding.bindBoolean(b, off, len);
                    break;

                case 141:

                    hasNodeId = true;
                    // The flag is set before parsing and cleared in the catch. An unparsable id
                    // such as "abc" therefore leaves hasNodeId false and nodeId at its old value.
                    try {
                        nodeId = Long.parseLong(b.substring(off, off + len));
                    } catch (NumberFormatException e) {
                        hasNodeId = false;
                    }
                    break;

                case 142:

                    hasPresetId = true;
                    try {
                        presetId = Integer.parseInt(b.substring(off, off + len));
                    } catch (NumberFormatException e) {
                        hasPresetId = false;
                    }
                    break;

                case 143:

                    hasPresetClass = true;
                    // The mapper turns the buffer slice into an int code that writeAttributes
                    // later hands back to unmapEnumeration.
                    presetClass = transform.stTLTimeNodePresetClassType.mapEnumeration(b, off, len);
                    break;

                case 144:

                    hasPresetSubtype = true;
                    try {
                        presetSubtype = Integer.parseInt(b.substring(off, off + len));
                    } catch (NumberFormatException e) {
                        hasPresetSubtype = false;
                    }
                    break;

                case 145:

                    hasDuration = true;
                    duration = b.substring(off, off + len);
                    break;

                case 146:

                    hasRepeatCount = true;
                    repeatCount = b.substring(off, off + len);
                    break;

                case 147:

                    hasRepeatDuration = true;
                    repeatDuration = b.substring(off, off + len);
                    break;

                case 148:

                    hasAcceleration = true;
                    acceleration = b.substring(off, off + len);
                    break;

                case 149:

                    hasDeceleration = true;
                    deceleration = b.substring(off, off + len);
                    break;

                case 150:

                    hasAutoReverse = true;
                    autoReverse = XsdBinding.bindBoolean(b, off, len);
                    break;

                case 151:

                    hasRestart = true;
                    restart = transform.stTLTimeNodeRestartType.mapEnumeration(b, off, len);
                    break;

                case 152:

                    hasFill = true;
                    fill = transform.stTLTimeNodeFillType.mapEnumeration(b, off, len);
                    break;

                case 153:

                    hasSyncBehavior = true;
                    syncBehavior = transform.stTLTimeNodeSyncType.mapEnumeration(b, off, len);
                    break;

                case 154:

                    hasTimeFilter = true;
                    timeFilter = b.substring(off, off + len);
                    break;

                case 155:

                    hasEventFilter = true;
                    eventFilter = b.substring(off, off + len);
                    break;

                case 156:

                    hasDisplay = true;
                    display = XsdBinding.bindBoolean(b, off, len);
                    break;

                case 157:

                    hasMasterRelation = true;
                    masterRelation = transform.stTLTimeNodeMasterRelation.mapEnumeration(b, off, len);
                    break;

                case 158:

                    hasBuildLevel = true;
                    try {
                        buildLevel = Integer.parseInt(b.substring(off, off + len));
                    } catch (NumberFormatException e) {
                        hasBuildLevel = false;
                    }
                    break;

                case 159:

                    hasGroupId = true;
                    try {
                        groupId = Long.parseLong(b.substring(off, off + len));
                    } catch (NumberFormatException e) {
                        hasGroupId = false;
                    }
                    break;

                case 160:

                    hasNodeType = true;
                    nodeType = transform.stTLTimeNodeType.mapEnumeration(b, off, len);
                    break;

                case 161:

                    hasNodePlaceholder = true;
                    nodePlaceholder = XsdBinding.bindBoolean(b, off, len);
                    break;
            }
        }
    }

    @Override
    public final void unbind() throws IOException {

        // Nothing is written back unless readAttributes parsed this element and no later unbind or
        // readData has cleared active.
        if (!active) {
            return;
        }

        // Cleared before writing, so even if the write fails partway, a later unbind does not
        // repeat it.
        active = false;
        XmlCursor reader = context;
        // Both locals refer to the same element at the cursor's current level. It is passed both
        // as the namespace resolver and as the element to fill, and its buffer goes to
        // protectBuffer before anything is appended.
        ElementInfo elem2 = reader.levels[reader.elementLevel].element;
        ElementInfo elem = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(elem2.buf);

        writeAttributes(reader, elem, elem2);
    }

    /**
     * Writes this node's element name, namespace prefix and attributes into the given element.
     */
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver mapping, XmlNamespace uri, String name, ElementInfo elem) throws IOException {
        // The element is cleared and rebuilt from offset 0: first the name, then an optional
        // prefix, then attribute values and names. All of them are appended to one buffer and
        // located by offset and length.
        elem.reset();
        elem.elementOffset = (0);
        elem.buf.append(name);
        elem.elementLength = (elem.buf.length());
        elem.elementNamespace = uri;

        // An element in the default namespace needs no prefix. Otherwise the prefix chosen by
        // mapNamespace is appended right after the name; for example, name "abc" at offsets 0 to 3
        // with prefix "p" gives prefixOffset 3 and prefixLength 1.
        if (elem.elementNamespace == elem.defaultNamespace) {
            elem.prefixLength = (0);
        } else {
            String mappedPrefix = elem.mapNamespace(elem.elementNamespace, mapping);
            elem.prefixOffset = (elem.buf.length());
            elem.buf.append(mappedPrefix);
            elem.prefixLength = (elem.buf.length() - elem.prefixOffset);
        }

        writeAttributes(lookup, mapping, elem);

    }

    /**
     * Rebuilds the element's attribute list from scratch. It sets attributeCount to 0, then adds
     * one attribute for each set has flag in a fixed order, whatever order they were read in.
     * AttributeInfo objects already in the array are reused, and a new one is created only for an
     * empty slot.
     */
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver mapping, ElementInfo elem) throws IOException {
        // Set even when no flag is set, in which case the element ends with zero attributes.
        elem.modified = true;

        AttributeInfo attr;
        StringBuffer b;
        Object e = null;
        elem.attributeCount = 0;

        // Value first, then name. Example: with buffer length 10 and nodeId 7, valueOffset is 10;
        // "7" gives valueLength 1, nameOffset 11, and "id" gives nameLength 2, leaving the buffer
        // at length 13.
        if (hasNodeId) {
            if (elem.attributes[elem.attributeCount] == null) {
                elem.attributes[elem.attributeCount] = elem.newAttribute();
            }
            attr = elem.attributes[elem.attributeCount];
            elem.attributeCount += 1;
            // Every attribute written here gets kind 0, no prefix and the unknown namespace. The
            // numeric kinds assigned by readAttributes are not kept after a write.
            attr.kind = 0;
            b = elem.buf;
            attr.valueOffset = (b.length());
            b.append(nodeId);
            attr.valueLength = (b.length() - attr.valueOffset);
            attr.nameOffset = (b.length());
            b.append("id");
            attr.nameLength = (b.length() - attr.nameOffset);
            attr.prefixLength = (0);
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasPresetId) {
            if (elem.attributes[elem.attributeCount] == null) {
                elem.attributes[elem.attributeCount] = elem.newAttribute();
            }
            attr = elem.attributes[elem.attributeCount];
            elem.attributeCount += 1;
            attr.kind = 0;
            b = elem.buf;
            attr.valueOffset = (b.length());
            b.append(presetId);
            attr.valueLength = (b.length() - attr.valueOffset);
            attr.nameOffset = (b.length());
            b.append("presetID");
            attr.nameLength = (b.length() - attr.nameOffset);
            attr.prefixLength = (0);
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasPresetClass) {
            if (elem.attributes[elem.attributeCount] == null) {
                elem.attributes[elem.attributeCount] = elem.newAttribute();
            }
            attr = elem.attributes[elem.attributeCount];
            elem.attributeCount += 1;
            attr.kind = 0;
            b = elem.buf;
            attr.valueOffset = (b.length());
            // unmapEnumeration appends the text for the code that mapEnumeration stored on read.
            transform.stTLTimeNodePresetClassType.unmapEnumeration(b, presetClass);
            attr.valueLength = (b.length() - attr.valueOffset);
            attr.nameOffset = (b.length());
            b.append("presetClass");
            attr.nameLength = (b.length() - attr.nameOffset);
            attr.prefixLength = (0);
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasPresetSubtype) {
            if (elem.attributes[elem.attributeCount] == null) {
                elem.attributes[elem.attributeCount] = elem.newAttribute();
            }
            attr = elem.attributes[elem.attributeCount];
            elem.attributeCount += 1;
            attr.kind = 0;
            b = elem.buf;
            attr.valueOffset = (b.length());
            b.append(presetSubtype);
            attr.valueLength = (b.length() - attr.valueOffset);
            attr.nameOffset = (b.length());
            b.append("presetSubtype");
            attr.nameLength = (b.length() - attr.nameOffset);
            attr.prefixLength = (0);
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasDuration) {
            if (elem.attributes[elem.attributeCount] == null) {
                elem.attributes[elem.attributeCount] = elem.newAttribute();
            }
            attr = elem.attributes[elem.attributeCount];
            elem.attributeCount += 1;
            attr.kind = 0;
            b = elem.buf;
            attr.valueOffset = (b.length());
            // A null string still produces the attribute, with an empty value of length 0.
            if (duration != null) {
                b.append(duration);
            }
            attr.valueLength = (b.length() - attr.valueOffset);
            attr.nameOffset = (b.length());
            b.append("dur");
            attr.nameLength = (b.length() - attr.nameOffset);
            attr.prefixLength = (0);
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasRepeatCount) {
            if (elem.attributes[elem.attributeCount] == null) {
                elem.attributes[elem.attributeCount] = elem.newAttribute();
            }
            attr = elem.attributes[elem.attributeCount];
            elem.attributeCount += 1;
            attr.kind = 0;
            b = elem.buf;
            attr.valueOffset = (b.length());
            if (repeatCount != null) {
                b.append(repeatCount);
            }
            attr.valueLength = (b.length() - attr.valueOffset);
            attr.nameOffset = (b.length());
            b.append("repeatCount");
            attr.nameLength = (b.length() - attr.nameOffset);
            attr.prefixLength = (0);
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasRepeatDuration) {
            if (elem.attributes[elem.attributeCount] == null) {
                elem.attributes[elem.attributeCount] = elem.newAttribute();
            }
            attr = elem.attributes[elem.attributeCount];
            elem.attributeCount += 1;
            attr.kind = 0;
            b = elem.buf;
            attr.valueOffset = (b.length());
            if (repeatDuration != null) {
                b.append(repeatDuration);
            }
            attr.valueLength = (b.length() - attr.valueOffset);
            attr.nameOffset = (b.length());
            b.append("repeatDur");
            attr.nameLength = (b.length() - attr.nameOffset);
            attr.prefixLength = (0);
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasSpeed) {
            if (elem.attributes[elem.attributeCount] == null) {
                elem.attributes[elem.attributeCount] = elem.newAttribute();
            }
            attr = elem.attributes[elem.attributeCount];
            elem.attributeCount += 1;
            attr.kind = 0;
            b = elem.buf;
            attr.valueOffset = (b.length());
            // Written with StringBufferInts.append, the counterpart of the StringBufferInts.read
            // used on read, rather than a plain decimal append.
            StringBufferInts.append(b, speed);
            attr.valueLength = (b.length() - attr.valueOffset);
            attr.nameOffset = (b.length());
            b.append("spd");
            attr.nameLength = (b.length() - attr.nameOffset);
            attr.prefixLength = (0);
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasAcceleration) {
            if (elem.attributes[elem.attributeCount] == null) {
                elem.attributes[elem.attributeCount] = elem.newAttribute();
            }
            attr = elem.attributes[elem.attributeCount];
            elem.attributeCount += 1;
            attr.kind = 0;
            b = elem.buf;
            attr.valueOffset = (b.length());
            if (acceleration != null) {
                b.append(acceleration);
            }
            attr.valueLength = (b.length() - attr.valueOffset);
            attr.nameOffset = (b.length());
            b.append("accel");
            attr.nameLength = (b.length() - attr.nameOffset);
            attr.prefixLength = (0);
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasDeceleration) {
            if (elem.attributes[elem.attributeCount] == null) {
                elem.attributes[elem.attributeCount] = elem.newAttribute();
            }
            attr = elem.attributes[elem.attributeCount];
            elem.attributeCount += 1;
            attr.kind = 0;
            b = elem.buf;
            attr.valueOffset = (b.length());
            if (deceleration != null) {
                b.append(deceleration);
            }
            attr.valueLength = (b.length() - attr.valueOffset);
            attr.nameOffset = (b.length());
            b.append("decel");
            attr.nameLength = (b.length() - attr.nameOffset);
            attr.prefixLength = (0);
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasAutoReverse) {
            if (elem.attributes[elem.attributeCount] == null) {
                elem.attributes[elem.attributeCount] = elem.newAttribute();
            }
            attr = elem.attributes[elem.attributeCount];
            elem.attributeCount += 1;
            attr.kind = 0;
            b = elem.buf;
            attr.valueOffset = (b.length());
            // StringBuffer.append(boolean) writes "true" or "false".
            b.append(autoReverse);
            attr.valueLength = (b.length() - attr.valueOffset);
            attr.nameOffset = (b.length());
            b.append("autoRev");
            attr.nameLength = (b.length() - attr.nameOffset);
            attr.prefixLength = (0);
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasRestart) {
            if (elem.attributes[elem.attributeCount] == null) {
                elem.attributes[elem.attributeCount] = elem.newAttribute();
            }
            attr = elem.attributes[elem.attributeCount];
            elem.attributeCount += 1;
            attr.kind = 0;
            b = elem.buf;
            attr.valueOffset = (b.length());
            // The restart code goes back to text through the same mapper that produced it.
            transform.stTLTimeNodeRestartType.unmapEnumeration(b, restart);
            attr.valueLength = (b.length() - attr.valueOffset);
            attr.nameOffset = (b.length());
            b.append("restart");
            attr.nameLength = (b.length() - attr.nameOffset);
            attr.prefixLength = (0);
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasFill) {
            if (elem.attributes[elem.attributeCount] == null) {
                elem.attributes[elem.attributeCount] = elem.newAttribute();
            }
            attr = elem.attributes[elem.attributeCount];
            elem.attributeCount += 1;
            attr.kind = 0;
            b = elem.buf;
            attr.valueOffset = (b.length());
            transform.stTLTimeNodeFillType.unmapEnumeration(b, fill);
            attr.valueLength = (b.length() - attr.valueOffset);
            attr.nameOffset = (b.length());
            b.append("fill");
            attr.nameLength = (b.length() - attr.nameOffset);
            attr.prefixLength = (0);
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasSyncBehavior) {
            if (elem.attributes[elem.attributeCount] == null) {
                elem.attributes[elem.attributeCount] = elem.newAttribute();
            }
            attr = elem.attributes[elem.attributeCount];
            elem.attributeCount += 1;
            attr.kind = 0;
            b = elem.buf;
            attr.valueOffset = (b.length());
            transform.stTLTimeNodeSyncType.unmapEnumeration(b, syncBehavior);
            attr.valueLength = (b.length() - attr.valueOffset);
            attr.nameOffset = (b.length());
            b.append("syncBehavior");
            attr.nameLength = (b.length() - attr.nameOffset);
            attr.prefixLength = (0);
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasTimeFilter) {
            if (elem.attributes[elem.attributeCount] == null) {
                elem.attributes[elem.attributeCount] = elem.newAttribute();
            }
            attr = elem.attributes[elem.attributeCount];
            elem.attributeCount += 1;
            attr.kind = 0;
            b = elem.buf;
            attr.valueOffset = (b.length());
            if (timeFilter != null) {
                b.append(timeFilter);
            }
            attr.valueLength = (b.length() - attr.valueOffset);
            attr.nameOffset = (b.length());
            b.append("tmFilter");
            attr.nameLength = (b.length() - attr.nameOffset);
            attr.prefixLength = (0);
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasEventFilter) {
            if (elem.attributes[elem.attributeCount] == null) {
                elem.attributes[elem.attributeCount] = elem.newAttribute();
            }
            attr = elem.attributes[elem.attributeCount];
            elem.attributeCount += 1;
            attr.kind = 0;
            b = elem.buf;
            attr.valueOffset = (b.length());
            if (eventFilter != null) {
                b.append(eventFilter);
            }
            attr.valueLength = (b.length() - attr.valueOffset);
            attr.nameOffset = (b.length());
            b.append("evtFilter");
            attr.nameLength = (b.length() - attr.nameOffset);
            attr.prefixLength = (0);
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasDisplay) {
            if (elem.attributes[elem.attributeCount] == null) {
                elem.attributes[elem.attributeCount] = elem.newAttribute();
            }
            attr = elem.attributes[elem.attributeCount];
            elem.attributeCount += 1;
            attr.kind = 0;
            b = elem.buf;
            attr.valueOffset = (b.length());
            b.append(display);
            attr.valueLength = (b.length() - attr.valueOffset);
            attr.nameOffset = (b.length());
            b.append("display");
            attr.nameLength = (b.length() - attr.nameOffset);
            attr.prefixLength = (0);
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasMasterRelation) {
            if (elem.attributes[elem.attributeCount] == null) {
                elem.attributes[elem.attributeCount] = elem.newAttribute();
            }
            attr = elem.attributes[elem.attributeCount];
            elem.attributeCount += 1;
            attr.kind = 0;
            b = elem.buf;
            attr.valueOffset = (b.length());
            transform.stTLTimeNodeMasterRelation.unmapEnumeration(b, masterRelation);
            attr.valueLength = (b.length() - attr.valueOffset);
            attr.nameOffset = (b.length());
            b.append("masterRel");
            attr.nameLength = (b.length() - attr.nameOffset);
            attr.prefixLength = (0);
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasBuildLevel) {
            if (elem.attributes[elem.attributeCount] == null) {
                elem.attributes[elem.attributeCount] = elem.newAttribute();
            }
            attr = elem.attributes[elem.attributeCount];
            elem.attributeCount += 1;
            attr.kind = 0;
            b = elem.buf;
            attr.valueOffset = (b.length());
            // Integers and longs use the plain decimal form from StringBuffer.append, matching
            // what Integer.parseInt and Long.parseLong accept on read.
            b.append(buildLevel);
            attr.valueLength = (b.length() - attr.valueOffset);
            attr.nameOffset = (b.length());
            b.append("bldLvl");
            attr.nameLength = (b.length() - attr.nameOffset);
            attr.prefixLength = (0);
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasGroupId) {
            if (elem.attributes[elem.attributeCount] == null) {
                elem.attributes[elem.attributeCount] = elem.newAttribute();
            }
            attr = elem.attributes[elem.attributeCount];
            elem.attributeCount += 1;
            attr.kind = 0;
            b = elem.buf;
            attr.valueOffset = (b.length());
            b.append(groupId);
            attr.valueLength = (b.length() - attr.valueOffset);
            attr.nameOffset = (b.length());
            b.append("grpId");
            attr.nameLength = (b.length() - attr.nameOffset);
            attr.prefixLength = (0);
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasAfterEffect) {
            if (elem.attributes[elem.attributeCount] == null) {
                elem.attributes[elem.attributeCount] = elem.newAttribute();
            }
            attr = elem.attributes[elem.attributeCount];
            elem.attributeCount += 1;
            attr.kind = 0;
            b = elem.buf;
            attr.valueOffset = (b.length());
            b.append(afterEffect);
            attr.valueLength = (b.length() - attr.valueOffset);
            attr.nameOffset = (b.length());
            b.append("afterEffect");
            attr.nameLength = (b.length() - attr.nameOffset);
            attr.prefixLength = (0);
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasNodeType) {
            if (elem.attributes[elem.attributeCount] == null) {
                elem.attributes[elem.attributeCount] = elem.newAttribute();
            }
            attr = elem.attributes[elem.attributeCount];
            elem.attributeCount += 1;
            attr.kind = 0;
            b = elem.buf;
            attr.valueOffset = (b.length());
            transform.stTLTimeNodeType.unmapEnumeration(b, nodeType);
            attr.valueLength = (b.length() - attr.valueOffset);
            attr.nameOffset = (b.length());
            b.append("nodeType");
            attr.nameLength = (b.length() - attr.nameOffset);
            attr.prefixLength = (0);
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasNodePlaceholder) {
            if (elem.attributes[elem.attributeCount] == null) {
                elem.attributes[elem.attributeCount] = elem.newAttribute();
            }
            attr = elem.attributes[elem.attributeCount];
            elem.attributeCount += 1;
            attr.kind = 0;
            b = elem.buf;
            attr.valueOffset = (b.length());
            b.append(nodePlaceholder);
            attr.valueLength = (b.length() - attr.valueOffset);
            attr.nameOffset = (b.length());
            b.append("nodePh");
            attr.nameLength = (b.length() - attr.nameOffset);
            attr.prefixLength = (0);
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Shallow copy through Object.clone: parsed fields, defaults and flags are copied and the
     * transform reference is shared. context is set to null, so the copy is tied to no cursor
     * until its own sendEvent.
     */
    @Override
    public final Object clone() {
        // Object.clone throws CloneNotSupportedException only for classes that do not implement
        // Cloneable, and this class does.
        try {
            CommonTimeNode result = (CommonTimeNode) super.clone();
            result.context = null;
            return result;
        } catch (CloneNotSupportedException e) {
            // Can't happen
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void sendEvent(XmlCursor reader) throws IOException {
        // Must run before readAttributes, unbind or resolveRef, which all work on the cursor
        // stored here.
        this.context = reader;
        ParseState level = (reader.levels[reader.elementLevel]);
        // A handler registered for the presentation namespace is cast to PresentationHandler and
        // receives the element id, the element and this node. Without one, the element goes to the
        // cursor's generic event handler as a plain start event.
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_presentation);

        if (handler != null) {
            ((PresentationHandler) handler).handleCommonTimeNode(level.elementId, level.element, this);
            level.namespaceHandler = handler;
        } else {
            reader.eventHandler.startElement(level.element);
        }
    }

    /**
     * Has no effect for this node.
     */
    @Override
    public void setVariables(XmlCursor reader) throws IOException {
    }

    @Override
    public final void sendEndEvent(XmlCursor reader) throws IOException {
        // Mirrors sendEvent: the same namespace lookup decides whether the presentation handler or
        // the generic handler receives the end event.
        ParseState level = reader.levels[reader.elementLevel];
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_presentation);

        if (handler != null) {
            ((PresentationHandler) handler).endCommonTimeNode(level.elementId, level.element);
        } else {
            reader.eventHandler.endElement(level.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int elementId, StreamState elementState) throws IOException {

        // Reactivates the cursor this node is bound to; the given reader is not used.
        XmlCursor current = context;
        // Always returns false after reactivation. context must already have been set by
        // sendEvent, since makeActive is called on it directly.
        boolean result = false;
        context = current;
        context.makeActive();

        return result;
    }

    /**
     * Reads the next child of this element and dispatches it by the level's elementState. It
     * returns the setupElement result for an accepted child, or 0 when there are no more. States 1
     * to 8 accept optional children of kinds 2135, 2136, 2137, 2138, 2139 and 2140, in that order.
     */
    @Override
    public final int moveNextChild(XmlCursor reader) throws IOException {
        ParseState level = reader.levels[reader.elementLevel];
        // The parent level's element tells whether this element was self-closing; if so, there are
        // no children to read.
        ElementInfo previousElem = reader.levels[reader.elementLevel - 1].element;

        if (previousElem.elementEmpty) {
            return 0;
        }

        ElementInfo elem;
        {
            // A null result means nothing was read and ends traversal with 0. The three numbers
            // are passed unchanged to invalidElement on every retry below.
            elem = reader.readElementWithMC(transform, false, 16619, 16620, 16621);
        }

        if (elem == null) {
            return 0;
        }

        level.inPreorder = (false);
        // -1 keeps the loop going. break leaves only the switch, so a state that just advanced
        // elementState is re-run against the same element on the next pass.
        int result = -1;

        // Each state expects the next child in sequence; state 0 accepts no further children.
        while (result < 0) {
            switch (level.elementState) {
                default:

                    // An unrecognised state is forced to 0, which then rejects any further
                    // children.
                    reader.levels[reader.elementLevel].elementState = 0;

                    break;

                case 0:

                    // In state 0, any remaining real element is handed to invalidElement, which
                    // supplies the next element to test. Only NOELEMENT ends the loop, with 0.
                    if (elem != ElementInfo.NOELEMENT) {

                        elem = reader.invalidElement(elem, 16619, 16620, 16621);

                        continue;
                    }

                    result = 0;

                    break;

                case 1:

                    // State 1 first records recovery state 2 and index 0, then falls through to
                    // the checks shared with states 2 and 3.
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                /* fall through */

                case 2:
                    case 3:

                    // A non-matching kind skips this optional child: elementIndex is restored from
                    // saveCount2, the state moves on, and the same element is tried against the
                    // next state. Example: starting in state 1 with kind 2137, states 1 and 4
                    // skip, and state 5 matches, sets state 6 and calls setupElement with
                    // timeCondition.
                    if (elem.elementKind != 2135) {
                        level.elementIndex = (level.saveCount2);
                        level.elementState = (4);

                        break;
                    }

                    // Here NOELEMENT logs a warning when a logger exists, marks the scrub context
                    // as holding invalid XML, and drops to state 0.
                    if (elem == ElementInfo.NOELEMENT) {

                        if (reader.hasLogger()) {

                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }

                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }

                        level.elementState = (0);

                        break;
                    }

                    if (elem.elementKind != 2135) {

                        elem = reader.invalidElement(elem, 16619, 16620, 16621);

                        continue;
                    }

                    // An element of the right kind that is not qualified is handled as invalid and
                    // retried like any other unexpected element.
                    if (!elem.qualified) {

                        elem = reader.invalidElement(elem, 16619, 16620, 16621);

                        continue;
                    }

                    // The state advances before setupElement, so the next call starts at the
                    // following child and this kind is accepted at most once.
                    level.elementState = (4);
                    result = reader.setupElement(2135, transform.timeConditionList);

                    break;

                case 4:

                    if (elem.elementKind != 2136) {
                        level.elementIndex = (level.saveCount2);
                        level.elementState = (5);

                        break;
                    }

                    if (elem == ElementInfo.NOELEMENT) {

                        if (reader.hasLogger()) {

                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }

                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }

                        level.elementState = (0);

                        break;
                    }

                    if (elem.elementKind != 2136) {

                        elem = reader.invalidElement(elem, 16619, 16620, 16621);

                        continue;
                    }

                    if (!elem.qualified) {

                        elem = reader.invalidElement(elem, 16619, 16620, 16621);

                        continue;
                    }

                    level.elementState = (5);
                    // Kinds 2135 and 2136 are both set up with transform.timeConditionList.
                    result = reader.setupElement(2136, transform.timeConditionList);

                    break;

                case 5:

                    if (elem.elementKind != 2137) {
                        level.elementIndex = (level.saveCount2);
                        level.elementState = (6);

                        break;
                    }

                    if (elem == ElementInfo.NOELEMENT) {

                        if (reader.hasLogger()) {

                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }

                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }

                        level.elementState = (0);

                        break;
                    }

                    if (elem.elementKind != 2137) {

                        elem = reader.invalidElement(elem, 16619, 16620, 16621);

                        continue;
                    }

                    if (!elem.qualified) {

                        elem = reader.invalidElement(elem, 16619, 16620, 16621);

                        continue;
                    }

                    level.elementState = (6);
                    result = reader.setupElement(2137, transform.timeCondition);

                    break;

                case 6:

                    if (elem.elementKind != 2138) {
                        level.elementIndex = (level.saveCount2);
                        level.elementState = (7);

                        break;
                    }

                    if (elem == ElementInfo.NOELEMENT) {

                        if (reader.hasLogger()) {

                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }

                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }

                        level.elementState = (0);

                        break;
                    }

                    if (elem.elementKind != 2138) {

                        elem = reader.invalidElement(elem, 16619, 16620, 16621);

                        continue;
                    }

                    if (!elem.qualified) {

                        elem = reader.invalidElement(elem, 16619, 16620, 16621);

                        continue;
                    }

                    level.elementState = (7);
                    // Kind 2138 is set up with transform.stIterateType, not with a list object.
                    result = reader.setupElement(2138, transform.stIterateType);

                    break;

                case 7:

                    if (elem.elementKind != 2139) {
                        level.elementIndex = (level.saveCount2);
                        level.elementState = (8);

                        break;
                    }

                    if (elem == ElementInfo.NOELEMENT) {

                        if (reader.hasLogger()) {

                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }

                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }

                        level.elementState = (0);

                        break;
                    }

                    if (elem.elementKind != 2139) {

                        elem = reader.invalidElement(elem, 16619, 16620, 16621);

                        continue;
                    }

                    if (!elem.qualified) {

                        elem = reader.invalidElement(elem, 16619, 16620, 16621);

                        continue;
                    }

                    level.elementState = (8);
                    result = reader.setupElement(2139, transform.timeNodeList);

                    break;

                case 8:

                    if (elem.elementKind != 2140) {
                        level.elementIndex = (level.saveCount2);
                        // Final child slot: a match and a mismatch both lead to state 0, so
                        // nothing after this position is accepted as a valid child.
                        level.elementState = (0);

                        break;
                    }

                    if (elem == ElementInfo.NOELEMENT) {

                        if (reader.hasLogger()) {

                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }

                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }

                        level.elementState = (0);

                        break;
                    }

                    if (elem.elementKind != 2140) {

                        elem = reader.invalidElement(elem, 16619, 16620, 16621);

                        continue;
                    }

                    if (!elem.qualified) {

                        elem = reader.invalidElement(elem, 16619, 16620, 16621);

                        continue;
                    }

                    level.elementState = (0);
                    // Kind 2140 shares transform.timeNodeList with kind 2139.
                    result = reader.setupElement(2140, transform.timeNodeList);

                    break;

            }
        }

        // The loop exits only once result is non-negative, either from setupElement or from the 0
        // set in state 0.
        return result;
    }

}
