/*
 * Holds one element's attribute values as typed fields, each paired with a has-flag, and turns
 * them back into an ElementInfo buffer; it also steps through the element's children while
 * parsing. On output, write resets the element and puts its local name and optional prefix into
 * element.buf, then writeAttributes appends every flagged attribute into reusable attribute slots.
 * On input, moveNextChild reads one child through the XmlCursor and moves a numbered state, kept
 * in the cursor's ParseState, until a known child is set up with its type or the content ends.
 * sendEvent binds the cursor and sends start and end events to the VML main handler when one is
 * registered, otherwise to the cursor's generic event handler. Enumeration mappers, foreign types
 * and foreign name ids are looked up on first use and cached on the shared VmlMainTransform, so
 * every instance built with the same transform reuses them.
 */
package net.solbero.transform.xsd.openxml.vml.main;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Cloneable is implemented so that clone can rely on Object.clone without hitting
 * CloneNotSupportedException. The CursorState methods are called by the cursor in this order:
 * sendEvent first binds the cursor, moveNextChild then runs once per child, and sendEndEvent runs
 * last. writeAttributes and write work on an ElementInfo passed in by the caller and do not need
 * the cursor.
 */
public final class ColorModeMap
    implements Cloneable, CursorState
{
    /**
     * The shared transform supplies the child types for moveNextChild, editAsType, and the cached
     * mapper and marker fields that writeAttributes and moveNextChild fill on first use. Every
     * instance built with the same transform sees values cached by any other instance. It is
     * final, so a ColorModeMap stays tied to one transform for its whole life.
     */
    final VmlMainTransform transform;

    /**
     * Ties this map to the transform whose cached types and mappers it reads and fills. All
     * attribute fields start at Java defaults (null, 0, 0.0f, false), so writeAttributes writes
     * nothing until some has-flag is set.
     */
    public ColorModeMap(VmlMainTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null, so only work that never touches it can run: writeAttributes with just
     * string-valued flags set, clone, isModified. Any enumeration attribute flag, moveNextChild,
     * or a path that reads editAsType dereferences transform and throws NullPointerException.
     */
    public ColorModeMap() {
        this.transform = null;
    }

    /**
     * The cursor argument is not read; the only effect is clearing bound, which makes a later
     * unbind return at once without writing attributes.
     */
    public final void readData(XmlCursor cursor)
            throws IOException
    {
        this.bound = false;
    }

    /**
     * Reports the instance's own modified field, which clone copies into the copy; it is a
     * different flag from element.modified, which writeAttributes sets on the ElementInfo.
     */
    public boolean isModified() {
        return this.modified;
    }

    /**
     * Writes this map's attributes into the element on the cursor's current level once per
     * binding: bound is checked and cleared first, so a second call before the element is rebound
     * returns without doing anything.
     */
    final public void unbind()
            throws IOException
    {
        // An unbound map, such as a fresh one or one after readData, leaves the cursor's element
        // untouched.
        if (!this.bound)
            return;
        // The flag is cleared before the attribute write starts. If that write throws IOException,
        // bound already stays false, and a retry of unbind would do nothing.
        this.bound = false;

        // Uses the cursor stored by sendEvent rather than a parameter, so sendEvent must have run
        // on this instance first; on a clone, cursor is null and this line would fail.
        XmlCursor cursor = this.cursor;
        // element and viaElement both read cursor.levels[cursor.elementLevel].element, so they are
        // the same ElementInfo object of the current level.
        ElementInfo element = cursor.levels[cursor.elementLevel].element;

        ElementInfo viaElement = cursor.levels[cursor.elementLevel].element;
        // The element's buffer goes to cursor.protectBuffer before any attribute text is appended
        // to it, so this call has to stay ahead of the write below.
        cursor.protectBuffer(element.buf);

        writeAttributes(cursor, viaElement, element);
    }

    /**
     * Builds a complete element description from scratch: the name, then the prefix, then the
     * attributes, all in one shared buffer element.buf. The translator and mapper are passed
     * through to writeAttributes, which uses them for enumeration mappers and attribute prefixes.
     */
    public final void write(TransformLookup translator,
                            NamespaceResolver mapper,
                            XmlNamespace namespace, String localName,
                            ElementInfo element)
            throws IOException
    {
        // element.reset() runs before the name is appended. elementLength is taken as the whole
        // buffer length, so the name span is correct only if reset leaves buf empty.
        element.reset();

        // Worked example: with an empty buffer and localName "shape", elementOffset is 0, the
        // buffer becomes "shape" and elementLength is 5.
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength =
                element.buf.length();
        element.elementNamespace = namespace;

        // Namespaces are compared by reference. When the element's namespace is the same object as
        // the default namespace, no prefix is written and prefixLength is 0; prefixOffset is not
        // changed on that branch.
        if (element.elementNamespace ==
                element.defaultNamespace)
        {
            element.prefixLength = 0;
        }
        else
        {
            // For a non-default namespace, the prefix from mapNamespace goes right after the name.
            // Example: name "shape" at 0..5 and a mapped prefix of one character give prefixOffset
            // 5 and prefixLength 1, so the buffer holds name then prefix with no separator.
            String prefixName =
                    element.mapNamespace(element.elementNamespace, mapper);
            element.prefixOffset =
                    element.buf.length();
            element.buf.append(prefixName);
            element.prefixLength =
                    element.buf.length() - element.prefixOffset;
        }
        // Attribute text is appended after the name and prefix, so all offsets recorded by
        // writeAttributes are greater than or equal to the end of the element name and prefix.
        writeAttributes(translator, mapper, element);
    }

    /**
     * Rebuilds the element's attribute list from the has-flags, in a fixed order from href through
     * tablelimits. Each present attribute takes the next slot and appends its value text, then its
     * name, then, for openxml_vml_office attributes, its prefix. Offsets and lengths into
     * element.buf are recorded on the slot. Precondition: element.attributes must have at least as
     * many entries as there are true has-flags, or indexing throws ArrayIndexOutOfBoundsException.
     */
    public final void writeAttributes(TransformLookup translator,
                               NamespaceResolver mapper,
                               ElementInfo element)
            throws IOException
    {

        // The element is marked modified before any flag is tested, so it is marked even when no
        // flag is set and attributeCount ends at 0.
        element.modified = true;
        // attribute only carries the slot being filled by the current block; its value after the
        // method returns is not used.
        ElementInfo.AttributeInfo attribute = null;

        // Counting starts from zero on every call, so slots from an earlier write are overwritten
        // in order instead of added to. Stale slots past the new count stay in the array but are
        // not counted.
        element.attributeCount = 0;

        // Local attributes
        if (this.hasHref)
        {
            // Slots are created lazily by element.newAttribute and kept in element.attributes, so
            // repeated writes into the same ElementInfo reuse the same AttributeInfo objects
            // instead of allocating new ones.
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            // The count is bumped before the slot is filled, so attributeCount always equals the
            // number of flagged attributes handled so far, including the current one.
            element.attributeCount++;

            // Every attribute written by this method gets kind 0.
            attribute.kind = 0;

            StringBuffer buf = element.buf;

            // Worked example: if buf already holds 10 characters and href is "a.png", valueOffset
            // is 10 and valueLength is 5; the name then starts at nameOffset 15 with nameLength 4,
            // and the buffer grows to 19 characters.
            attribute.valueOffset = buf.length();
            if (this.href != null)
                buf.append(this.href);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            // The name is stored after its value, not before it, so consumers must read names and
            // values through their offsets and never assume text order.
            attribute.nameOffset =
                    buf.length();
            buf.append("href");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            // href has no prefix; prefixLength 0 with XmlNamespace.unknownNamespace marks an
            // unqualified attribute, and prefixOffset is left as it was in the reused slot.
            attribute.prefixLength = 0;
            attribute.namespace =
                    XmlNamespace.unknownNamespace;

        }

        // target is the second attribute in the fixed order and uses the same layout as href:
        // value text, then the name "target", unqualified, with an empty value when target is
        // null.
        if (this.hasTarget)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.target != null)
                buf.append(this.target);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("target");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.prefixLength = 0;
            attribute.namespace =
                    XmlNamespace.unknownNamespace;

        }

        // The field className is written under the attribute name "class". The output name comes
        // only from the literal appended below, not from the field name.
        if (this.hasClassName)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.className != null)
                buf.append(this.className);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("class");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.prefixLength = 0;
            attribute.namespace =
                    XmlNamespace.unknownNamespace;

        }

        // title is written verbatim from the String field; no escaping is applied here, so the
        // buffer holds exactly the characters of the field.
        if (this.hasTitle)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.title != null)
                buf.append(this.title);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("title");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.prefixLength = 0;
            attribute.namespace =
                    XmlNamespace.unknownNamespace;

        }

        // alt follows the same unqualified string layout; its position after title and before
        // coordsize is fixed by the order of these blocks.
        if (this.hasAlt)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.alt != null)
                buf.append(this.alt);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("alt");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.prefixLength = 0;
            attribute.namespace =
                    XmlNamespace.unknownNamespace;

        }

        // coordsize is copied as raw text from coordSize. The value is not parsed or checked here,
        // so any string stored in the field is written unchanged.
        if (this.hasCoordSize)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.coordSize != null)
                buf.append(this.coordSize);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("coordsize");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.prefixLength = 0;
            attribute.namespace =
                    XmlNamespace.unknownNamespace;

        }

        // coordorigin, like coordsize, is raw text; a null coordOrigin with hasCoordOrigin set
        // yields an empty attribute value.
        if (this.hasCoordOrigin)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.coordOrigin != null)
                buf.append(this.coordOrigin);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("coordorigin");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.prefixLength = 0;
            attribute.namespace =
                    XmlNamespace.unknownNamespace;

        }

        // wrapcoords is the last of the unqualified string attributes before the first
        // enumeration-valued one.
        if (this.hasWrapCoords)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.wrapCoords != null)
                buf.append(this.wrapCoords);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("wrapcoords");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.prefixLength = 0;
            attribute.namespace =
                    XmlNamespace.unknownNamespace;

        }

        // print holds an int code, not text. The code is turned into text by an EnumerationMapper
        // for the ST_TrueFalse type of the openxml_office_sharedtypes namespace.
        if (this.hasPrint)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            // The mapper is looked up through translator.getForeignType only while
            // transform.spareHandlerX is null, then cached on the shared transform. Later blocks
            // that use spareHandlerX (oned, doubleclicknotify, button, userhidden, bullet and
            // others) skip the lookup. The cast requires the returned object to implement
            // EnumerationMapper, or ClassCastException is thrown.
            if (this.transform.spareHandlerX == null)
                this.transform.spareHandlerX =
                        translator.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            ((EnumerationMapper) this.transform.spareHandlerX).unmapEnumeration(buf,
                    this.print);
            // valueLength is measured from what unmapEnumeration actually appended, so it is
            // correct for any length of enumeration text, including none.
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("print");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.prefixLength = 0;
            attribute.namespace =
                    XmlNamespace.unknownNamespace;

        }

        if (this.hasId)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.id != null)
                buf.append(this.id);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("id");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.prefixLength = 0;
            attribute.namespace =
                    XmlNamespace.unknownNamespace;

        }

        // style is written verbatim as a single string value; this code does not split or rebuild
        // it.
        if (this.hasStyle)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.style != null)
                buf.append(this.style);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("style");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.prefixLength = 0;
            attribute.namespace =
                    XmlNamespace.unknownNamespace;

        }

        // spid is the first attribute in the openxml_vml_office namespace. From here each
        // qualified attribute appends value, then name, then a prefix from element.mapNamespace.
        // Example: with 40 characters in buf and spid "s1", valueOffset is 40 and valueLength 2;
        // nameOffset is 42 and nameLength 4; the prefix starts at 46.
        if (this.hasSpid)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.spid != null)
                buf.append(this.spid);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("spid");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            // For qualified attributes prefixLength is computed from the appended prefix text
            // instead of being set to 0. The prefix comes from the mapper passed by the caller, so
            // the same namespace can get different prefixes in different writes.
            attribute.namespace =
                    XmlNamespace.openxml_vml_office;

            String prefixName =
                    element.mapNamespace(attribute.namespace,
                            mapper);
            attribute.prefixOffset =
                    buf.length();
            buf.append(prefixName);
            attribute.prefixLength =
                    buf.length() - attribute.prefixOffset;
        }

        // oned is an int code rendered through the shared ST_TrueFalse mapper and written with a
        // prefix for openxml_vml_office.
        if (this.hasOned)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.transform.spareHandlerX == null)
                this.transform.spareHandlerX =
                        translator.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            ((EnumerationMapper) this.transform.spareHandlerX).unmapEnumeration(buf,
                    this.oned);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("oned");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.namespace =
                    XmlNamespace.openxml_vml_office;

            String prefixName =
                    element.mapNamespace(attribute.namespace,
                            mapper);
            attribute.prefixOffset =
                    buf.length();
            buf.append(prefixName);
            attribute.prefixLength =
                    buf.length() - attribute.prefixOffset;
        }

        // regroupId is a BigInteger, so StringBuffer.append(Object) writes its toString form:
        // decimal digits with a leading minus sign for negatives (12 becomes "12"). A null
        // regroupId leaves the value empty.
        if (this.hasRegroupId)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.regroupId != null)
                buf.append(this.regroupId);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("regroupid");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.namespace =
                    XmlNamespace.openxml_vml_office;

            String prefixName =
                    element.mapNamespace(attribute.namespace,
                            mapper);
            attribute.prefixOffset =
                    buf.length();
            buf.append(prefixName);
            attribute.prefixLength =
                    buf.length() - attribute.prefixOffset;
        }

        // doubleclicknotify reuses spareHandlerX; if it was already filled by any earlier block or
        // any other instance sharing the transform, no lookup happens here.
        if (this.hasDoubleClickNotify)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.transform.spareHandlerX == null)
                this.transform.spareHandlerX =
                        translator.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            ((EnumerationMapper) this.transform.spareHandlerX).unmapEnumeration(buf,
                    this.doubleClickNotify);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("doubleclicknotify");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.namespace =
                    XmlNamespace.openxml_vml_office;

            String prefixName =
                    element.mapNamespace(attribute.namespace,
                            mapper);
            attribute.prefixOffset =
                    buf.length();
            buf.append(prefixName);
            attribute.prefixLength =
                    buf.length() - attribute.prefixOffset;
        }

        // button is written as ST_TrueFalse text with the openxml_vml_office prefix, following the
        // same value-name-prefix layout as spid.
        if (this.hasButton)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.transform.spareHandlerX == null)
                this.transform.spareHandlerX =
                        translator.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            ((EnumerationMapper) this.transform.spareHandlerX).unmapEnumeration(buf,
                    this.button);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("button");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.namespace =
                    XmlNamespace.openxml_vml_office;

            String prefixName =
                    element.mapNamespace(attribute.namespace,
                            mapper);
            attribute.prefixOffset =
                    buf.length();
            buf.append(prefixName);
            attribute.prefixLength =
                    buf.length() - attribute.prefixOffset;
        }

        // userhidden follows the same enumeration and prefix pattern; its int code must be one the
        // shared mapper can render.
        if (this.hasUserHidden)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.transform.spareHandlerX == null)
                this.transform.spareHandlerX =
                        translator.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            ((EnumerationMapper) this.transform.spareHandlerX).unmapEnumeration(buf,
                    this.userHidden);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("userhidden");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.namespace =
                    XmlNamespace.openxml_vml_office;

            String prefixName =
                    element.mapNamespace(attribute.namespace,
                            mapper);
            attribute.prefixOffset =
                    buf.length();
            buf.append(prefixName);
            attribute.prefixLength =
                    buf.length() - attribute.prefixOffset;
        }

        // bullet continues the run of ST_TrueFalse attributes in the openxml_vml_office namespace.
        if (this.hasBullet)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.transform.spareHandlerX == null)
                this.transform.spareHandlerX =
                        translator.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            ((EnumerationMapper) this.transform.spareHandlerX).unmapEnumeration(buf,
                    this.bullet);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("bullet");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.namespace =
                    XmlNamespace.openxml_vml_office;

            String prefixName =
                    element.mapNamespace(attribute.namespace,
                            mapper);
            attribute.prefixOffset =
                    buf.length();
            buf.append(prefixName);
            attribute.prefixLength =
                    buf.length() - attribute.prefixOffset;
        }

        if (this.hasHr)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.transform.spareHandlerX == null)
                this.transform.spareHandlerX =
                        translator.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            ((EnumerationMapper) this.transform.spareHandlerX).unmapEnumeration(buf,
                    this.hr);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("hr");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.namespace =
                    XmlNamespace.openxml_vml_office;

            String prefixName =
                    element.mapNamespace(attribute.namespace,
                            mapper);
            attribute.prefixOffset =
                    buf.length();
            buf.append(prefixName);
            attribute.prefixLength =
                    buf.length() - attribute.prefixOffset;
        }

        // hrstd is taken from the int field hrStd through the shared ST_TrueFalse mapper.
        if (this.hasHrStd)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.transform.spareHandlerX == null)
                this.transform.spareHandlerX =
                        translator.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            ((EnumerationMapper) this.transform.spareHandlerX).unmapEnumeration(buf,
                    this.hrStd);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("hrstd");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.namespace =
                    XmlNamespace.openxml_vml_office;

            String prefixName =
                    element.mapNamespace(attribute.namespace,
                            mapper);
            attribute.prefixOffset =
                    buf.length();
            buf.append(prefixName);
            attribute.prefixLength =
                    buf.length() - attribute.prefixOffset;
        }

        // hrnoshade is taken from hrNoShade through the same mapper, and is namespaced like the
        // blocks around it.
        if (this.hasHrNoShade)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.transform.spareHandlerX == null)
                this.transform.spareHandlerX =
                        translator.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            ((EnumerationMapper) this.transform.spareHandlerX).unmapEnumeration(buf,
                    this.hrNoShade);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("hrnoshade");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.namespace =
                    XmlNamespace.openxml_vml_office;

            String prefixName =
                    element.mapNamespace(attribute.namespace,
                            mapper);
            attribute.prefixOffset =
                    buf.length();
            buf.append(prefixName);
            attribute.prefixLength =
                    buf.length() - attribute.prefixOffset;
        }

        // hrPct is a primitive float, so unlike the String attributes there is no null case:
        // whenever hasHrPct is set, text is written by StringBuffer.append(float). Example: 50.0f
        // gives "50.0" (valueLength 4) and 0.0f gives "0.0".
        if (this.hasHrPct)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            buf.append(
                    this.hrPct);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("hrpct");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.namespace =
                    XmlNamespace.openxml_vml_office;

            String prefixName =
                    element.mapNamespace(attribute.namespace,
                            mapper);
            attribute.prefixOffset =
                    buf.length();
            buf.append(prefixName);
            attribute.prefixLength =
                    buf.length() - attribute.prefixOffset;
        }

        if (this.hasHrAlign)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            // hralign uses its own cached mapper, spareHandlerY, for the ST_HrAlign type of
            // openxml_vml_office, not the true/false mapper. The two caches are filled
            // independently of each other.
            if (this.transform.spareHandlerY == null)
                this.transform.spareHandlerY =
                        translator.getForeignType(XmlNamespace.openxml_vml_office, "ST_HrAlign");
            ((EnumerationMapper) this.transform.spareHandlerY).unmapEnumeration(buf,
                    this.hrAlign);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("hralign");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.namespace =
                    XmlNamespace.openxml_vml_office;

            String prefixName =
                    element.mapNamespace(attribute.namespace,
                            mapper);
            attribute.prefixOffset =
                    buf.length();
            buf.append(prefixName);
            attribute.prefixLength =
                    buf.length() - attribute.prefixOffset;
        }

        // allowincell goes back to the shared ST_TrueFalse mapper in spareHandlerX.
        if (this.hasAllowInCell)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.transform.spareHandlerX == null)
                this.transform.spareHandlerX =
                        translator.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            ((EnumerationMapper) this.transform.spareHandlerX).unmapEnumeration(buf,
                    this.allowInCell);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("allowincell");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.namespace =
                    XmlNamespace.openxml_vml_office;

            String prefixName =
                    element.mapNamespace(attribute.namespace,
                            mapper);
            attribute.prefixOffset =
                    buf.length();
            buf.append(prefixName);
            attribute.prefixLength =
                    buf.length() - attribute.prefixOffset;
        }

        // allowoverlap uses the same shared mapper and namespace as allowincell.
        if (this.hasAllowOverlap)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.transform.spareHandlerX == null)
                this.transform.spareHandlerX =
                        translator.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            ((EnumerationMapper) this.transform.spareHandlerX).unmapEnumeration(buf,
                    this.allowOverlap);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("allowoverlap");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.namespace =
                    XmlNamespace.openxml_vml_office;

            String prefixName =
                    element.mapNamespace(attribute.namespace,
                            mapper);
            attribute.prefixOffset =
                    buf.length();
            buf.append(prefixName);
            attribute.prefixLength =
                    buf.length() - attribute.prefixOffset;
        }

        // userdrawn is the last ST_TrueFalse attribute in the openxml_vml_office namespace before
        // the border colour strings.
        if (this.hasUserDrawn)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.transform.spareHandlerX == null)
                this.transform.spareHandlerX =
                        translator.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            ((EnumerationMapper) this.transform.spareHandlerX).unmapEnumeration(buf,
                    this.userDrawn);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("userdrawn");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.namespace =
                    XmlNamespace.openxml_vml_office;

            String prefixName =
                    element.mapNamespace(attribute.namespace,
                            mapper);
            attribute.prefixOffset =
                    buf.length();
            buf.append(prefixName);
            attribute.prefixLength =
                    buf.length() - attribute.prefixOffset;
        }

        // The four border colours are written as raw strings in the order top, left, bottom,
        // right. This differs from the order of the border child elements that moveNextChild
        // handles (top, bottom, left, right).
        if (this.hasBorderTopColor)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.borderTopColor != null)
                buf.append(this.borderTopColor);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("bordertopcolor");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.namespace =
                    XmlNamespace.openxml_vml_office;

            String prefixName =
                    element.mapNamespace(attribute.namespace,
                            mapper);
            attribute.prefixOffset =
                    buf.length();
            buf.append(prefixName);
            attribute.prefixLength =
                    buf.length() - attribute.prefixOffset;
        }

        // borderleftcolor is a namespaced string attribute; a null borderLeftColor with the flag
        // set gives an empty value but still takes a slot.
        if (this.hasBorderLeftColor)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.borderLeftColor != null)
                buf.append(this.borderLeftColor);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("borderleftcolor");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.namespace =
                    XmlNamespace.openxml_vml_office;

            String prefixName =
                    element.mapNamespace(attribute.namespace,
                            mapper);
            attribute.prefixOffset =
                    buf.length();
            buf.append(prefixName);
            attribute.prefixLength =
                    buf.length() - attribute.prefixOffset;
        }

        // borderbottomcolor follows the same layout as the other border colour blocks.
        if (this.hasBorderBottomColor)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.borderBottomColor != null)
                buf.append(this.borderBottomColor);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("borderbottomcolor");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.namespace =
                    XmlNamespace.openxml_vml_office;

            String prefixName =
                    element.mapNamespace(attribute.namespace,
                            mapper);
            attribute.prefixOffset =
                    buf.length();
            buf.append(prefixName);
            attribute.prefixLength =
                    buf.length() - attribute.prefixOffset;
        }

        // borderrightcolor closes the border colour group; each group member is tested on its own
        // flag, so any subset can be written.
        if (this.hasBorderRightColor)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.borderRightColor != null)
                buf.append(this.borderRightColor);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("borderrightcolor");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.namespace =
                    XmlNamespace.openxml_vml_office;

            String prefixName =
                    element.mapNamespace(attribute.namespace,
                            mapper);
            attribute.prefixOffset =
                    buf.length();
            buf.append(prefixName);
            attribute.prefixLength =
                    buf.length() - attribute.prefixOffset;
        }

        // dgmlayout is rendered by the ST_DiagramLayout mapper of openxml_vml_office, cached in
        // spareHandlerZ. dgmlayoutmru below reuses the same cache, so whichever of the two runs
        // first does the lookup.
        if (this.hasDgmLayout)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.transform.spareHandlerZ == null)
                this.transform.spareHandlerZ =
                        translator.getForeignType(XmlNamespace.openxml_vml_office, "ST_DiagramLayout");
            ((EnumerationMapper) this.transform.spareHandlerZ).unmapEnumeration(buf,
                    this.dgmLayout);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("dgmlayout");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.namespace =
                    XmlNamespace.openxml_vml_office;

            String prefixName =
                    element.mapNamespace(attribute.namespace,
                            mapper);
            attribute.prefixOffset =
                    buf.length();
            buf.append(prefixName);
            attribute.prefixLength =
                    buf.length() - attribute.prefixOffset;
        }

        // dgmNodeKind is a BigInteger written through append(Object), the same way as regroupId:
        // decimal text, or nothing when null.
        if (this.hasDgmNodeKind)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.dgmNodeKind != null)
                buf.append(this.dgmNodeKind);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("dgmnodekind");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.namespace =
                    XmlNamespace.openxml_vml_office;

            String prefixName =
                    element.mapNamespace(attribute.namespace,
                            mapper);
            attribute.prefixOffset =
                    buf.length();
            buf.append(prefixName);
            attribute.prefixLength =
                    buf.length() - attribute.prefixOffset;
        }

        // dgmlayoutmru shares spareHandlerZ with dgmlayout; it is written only when
        // hasDgmLayoutMru is set, whatever the state of hasDgmLayout.
        if (this.hasDgmLayoutMru)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.transform.spareHandlerZ == null)
                this.transform.spareHandlerZ =
                        translator.getForeignType(XmlNamespace.openxml_vml_office, "ST_DiagramLayout");
            ((EnumerationMapper) this.transform.spareHandlerZ).unmapEnumeration(buf,
                    this.dgmLayoutMru);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("dgmlayoutmru");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.namespace =
                    XmlNamespace.openxml_vml_office;

            String prefixName =
                    element.mapNamespace(attribute.namespace,
                            mapper);
            attribute.prefixOffset =
                    buf.length();
            buf.append(prefixName);
            attribute.prefixLength =
                    buf.length() - attribute.prefixOffset;
        }

        // insetmode is rendered by its own mapper for ST_InsetMode, cached in spareHandlerA on the
        // shared transform.
        if (this.hasInsetMode)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.transform.spareHandlerA == null)
                this.transform.spareHandlerA =
                        translator.getForeignType(XmlNamespace.openxml_vml_office, "ST_InsetMode");
            ((EnumerationMapper) this.transform.spareHandlerA).unmapEnumeration(buf,
                    this.insetMode);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("insetmode");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.namespace =
                    XmlNamespace.openxml_vml_office;

            String prefixName =
                    element.mapNamespace(attribute.namespace,
                            mapper);
            attribute.prefixOffset =
                    buf.length();
            buf.append(prefixName);
            attribute.prefixLength =
                    buf.length() - attribute.prefixOffset;
        }

        // filled is unqualified again (prefixLength 0, unknownNamespace) even though its value
        // uses the ST_TrueFalse mapper from the shared types namespace. The namespace of an
        // attribute's value type and the namespace of its name are set independently.
        if (this.hasFilled)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.transform.spareHandlerX == null)
                this.transform.spareHandlerX =
                        translator.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            ((EnumerationMapper) this.transform.spareHandlerX).unmapEnumeration(buf,
                    this.filled);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("filled");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.prefixLength = 0;
            attribute.namespace =
                    XmlNamespace.unknownNamespace;

        }

        // fillcolor is an unqualified raw string; it is not validated or normalised here.
        if (this.hasFillColor)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.fillColor != null)
                buf.append(this.fillColor);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("fillcolor");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.prefixLength = 0;
            attribute.namespace =
                    XmlNamespace.unknownNamespace;

        }

        // editAs is mapped through transform.editAsType directly, with no lazy lookup, cache check
        // or cast. That field must already hold a mapper whenever hasEditAs is set.
        if (this.hasEditAs)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            this.transform.editAsType.unmapEnumeration(buf,
                    this.editAs);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("editas");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.prefixLength = 0;
            attribute.namespace =
                    XmlNamespace.unknownNamespace;

        }

        // tableproperties is a namespaced raw string in openxml_vml_office.
        if (this.hasTableProperties)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.tableProperties != null)
                buf.append(this.tableProperties);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("tableproperties");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.namespace =
                    XmlNamespace.openxml_vml_office;

            String prefixName =
                    element.mapNamespace(attribute.namespace,
                            mapper);
            attribute.prefixOffset =
                    buf.length();
            buf.append(prefixName);
            attribute.prefixLength =
                    buf.length() - attribute.prefixOffset;
        }

        // tablelimits is the last attribute in the fixed order, so when every flag is set it
        // occupies slot 39, the 40th slot, and element.attributes must hold at least 40 entries.
        if (this.hasTableLimits)
        {
            if (element.attributes[element.attributeCount] ==
                    null)
                element.attributes[element.attributeCount] =
                        element.newAttribute();

            attribute =
                    element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            attribute.valueOffset = buf.length();
            if (this.tableLimits != null)
                buf.append(this.tableLimits);
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset =
                    buf.length();
            buf.append("tablelimits");
            attribute.nameLength =
                    buf.length() - attribute.nameOffset;

            attribute.namespace =
                    XmlNamespace.openxml_vml_office;

            String prefixName =
                    element.mapNamespace(attribute.namespace,
                            mapper);
            attribute.prefixOffset =
                    buf.length();
            buf.append(prefixName);
            attribute.prefixLength =
                    buf.length() - attribute.prefixOffset;
        }
    }

    /**
     * Makes a shallow copy through Object.clone: all attribute fields, has-flags, bound, modified
     * and the transform reference are copied. String and BigInteger values are shared between
     * copies, which is harmless since both types are immutable.
     */
    public final Object clone() {
        try {
            ColorModeMap object = (ColorModeMap) super.clone();
            // The copy is detached from any cursor; unbind and resolveRef on the copy need
            // sendEvent to bind a cursor first.
            object.cursor = null;
            return object;
        } catch (CloneNotSupportedException e) {
            // Since the class implements Cloneable, super.clone does not throw here; the Error
            // only satisfies the checked exception.
            throw new Error("Can't happen???");
        }
    }

    /**
     * The body is empty; the cursor passed in is not read and no field changes.
     */
    public void setVariables(XmlCursor cursor)
            throws IOException
    {
    }

    /**
     * Binds this map to the cursor and announces the current element. The cursor is stored first
     * because unbind and resolveRef later read it from the field instead of receiving it as a
     * parameter.
     */
    public final void sendEvent(XmlCursor cursor)
            throws IOException
    {
        this.cursor = cursor;
        // level is the ParseState at cursor.elementLevel; its elementId and element describe the
        // element that this map represents.
        ParseState level = cursor.levels[cursor.elementLevel];

        // A handler registered for the openxml_vml_main namespace takes priority over the generic
        // event handler. It must be a DefaultVmlMainHandler, or the cast on the next line throws
        // ClassCastException.
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_vml_main);
        if (handler != null) {
            ((DefaultVmlMainHandler) handler).openVmlChild(level.elementId, level.element, this);
            // The handler is recorded on the level only on this branch. When the generic handler
            // is used, level.namespaceHandler keeps whatever value it already had.
            level.namespaceHandler = handler;
        }
        else
            cursor.eventHandler.startElement(level.element);

    }

    /**
     * Sends the end event by the same rule as sendEvent: it looks the namespace handler up again
     * instead of reading level.namespaceHandler. The start and end events therefore reach the same
     * kind of handler only if registration does not change in between. this.cursor is not read or
     * cleared here.
     */
    public final void sendEndEvent(XmlCursor cursor)
            throws IOException
    {
        ParseState level = cursor.levels[cursor.elementLevel];

        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_vml_main);
        if (handler != null)
            ((DefaultVmlMainHandler) handler).closeVmlElement22(level.elementId, level.element);
        else
            cursor.eventHandler.endElement(level.element);

    }

    // Keeps the bound cursor and makes it active again; nothing is resolved here.
    public boolean resolveRef(XmlCursor cursor, int index, StreamState history)
            throws IOException
    {
        // Reads and writes back the same cursor; the cursor parameter, index and history play no
        // part in the result.
        XmlCursor current = this.cursor;
        boolean found = false;
        this.cursor = current;
        // makeActive is called on the stored cursor, so sendEvent must have bound one; on a fresh
        // map or a clone, this.cursor is null.
        this.cursor.makeActive();
        // found is never changed after its initialisation, so the method returns false in every
        // case.
        return found;
    }

    // Reads the next child and steps the content-model state machine until a child
    // element is set up or the content ends (0).
    final public int moveNextChild(XmlCursor cursor)
            throws IOException
    {
        // level is the state of this element, and parentElement comes from the level above it.
        // moveNextChild therefore needs cursor.elementLevel to be at least 1.
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementInfo parentElement =
                cursor.levels[cursor.elementLevel - 1].element;

        // result starts at -1 so the loop runs until a case sets it to 0 (no more children) or to
        // a value from setupElement.
        int result = -1;
        ElementInfo element;
        // An element flagged elementEmpty has no children, so the method returns 0 before anything
        // is read and before the state changes.
        if (parentElement.elementEmpty)
            return 0;

        // The child is read by readElementWithMC with this transform and three numeric arguments.
        // The same three numbers are passed to every invalidElement call below, so the read and
        // the recovery stay consistent with each other.
        element = cursor.readElementWithMC(this.transform, false, 28252, 28253, 28254);
        // A null read means no child is available and ends the content with 0, leaving
        // elementState unchanged for any later call.
        if (element == null)
            return 0;

        // inPreorder is cleared on every call that got an element, before the state machine runs.
        level.inPreorder = false;
        // The switch runs repeatedly on the same element until a case sets result; cases that only
        // change elementState, or that replace element through invalidElement, go round again.
        while (result < 0) {
            switch (level.elementState) {
            // State 0 is the end state: NOELEMENT yields result 0, while any real element here is
            // handed to invalidElement and the returned element is tried again in state 0.
            case 0:
                if (element != ElementInfo.NOELEMENT)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                result = 0;
                break;
            // State 1 sets the recovery fields and, with no break, falls into state 2.
            case 1:
                level.recoveryState = 2;
                level.recoveryIndex = 0;
            // State 2 saves elementIndex into saveCount1, restarts the index at 0 and moves to
            // state 4 to classify the first child.
            case 2:
                level.saveCount1 = level.elementIndex;
                level.elementIndex = 0;
                level.elementState = 4;
                break;
            // State 3 is entered after every successful setup; it counts the child just handled,
            // then falls into state 4 to classify the next one. Example: two stroke children bring
            // elementIndex from 0 to 2 over the following calls.
            case 3:
                level.elementIndex += 1;
            // startState maps the element kind to the next state: 5 for kinds that go through
            // childState, 31 to 42 for the drawing element kinds, and 0 for anything else.
            case 4:
                level.elementState = startState(cursor, element);
                break;
            // childState picks the per-kind state 6 to 30 for a member of the choice group, or 3
            // for any other kind. State 3 then sends the element back through startState.
            case 5:
                level.elementState = childState(cursor, element);
                break;
            // Pattern shared by states 6 to 42: NOELEMENT logs a warning, marks the scrub context
            // as invalid XML and goes to state 0, which returns 0. A wrong kind or an unqualified
            // element is replaced through invalidElement and retried. A match sets state 3 and
            // sets up the child with its type.
            case 6:
                if (element == ElementInfo.NOELEMENT)
                    {
                        // The warning is built from cursor.getFullPath() and is logged only when a
                        // logger exists; the scrub context flag is set independently, only when a
                        // scrub context exists.
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 2005)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                // elementState is set to 3 before setupElement, so the next call starts by
                // counting this child and classifying the one after it. Trace: kind 2005 in state
                // 4 gives 5, then 6, then setupElement(2005, pathType).
                level.elementState = 3;
                result = cursor.setupElement(2005, this.transform.pathType);
                break;
            case 7:
                if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 2089)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                // Kind 2089 is set up with the transform's formulasType; the transform fields used
                // in states 6 to 14 and 31 to 41 must be set before parsing, since they are passed
                // on as they are.
                result = cursor.setupElement(2089, this.transform.formulasType);
                break;
            case 8:
                if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 2090)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                // Kind 2090 maps to handlesType. Kind and type are fixed per state, so adding a
                // child kind needs a case here, an entry in childState or startState, and a state
                // number.
                result = cursor.setupElement(2090, this.transform.handlesType);
                break;
            case 9:
                if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 2091)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                // Kind 2091 maps to fillType.
                result = cursor.setupElement(2091, this.transform.fillType);
                break;
            case 10:
                if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 2092)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                // Trace: kind 2092 in state 4 gives startState 5, then childState 10, then
                // setupElement(2092, strokeType), with elementState left at 3.
                result = cursor.setupElement(2092, this.transform.strokeType);
                break;
            case 11:
                if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 2093)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                // Kind 2093 maps to shadowType.
                result = cursor.setupElement(2093, this.transform.shadowType);
                break;
            case 12:
                if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 2094)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                // Kind 2094 maps to textboxType.
                result = cursor.setupElement(2094, this.transform.textboxType);
                break;
            case 13:
                if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 2095)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                // Kind 2095 maps to textPathType.
                result = cursor.setupElement(2095, this.transform.textPathType);
                break;
            case 14:
                if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 2096)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                // Kind 2096 maps to imageDataType, the last child type taken directly from a
                // transform field before the foreign-type cases.
                result = cursor.setupElement(2096, this.transform.imageDataType);
                break;
            case 15:
                if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 4097)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                // The first time kind 4097 is seen, the child type is fetched by namespace URI and
                // type name through cursor.getForeignType and cached in spareHandlerE. The null
                // check makes the lookup happen once per transform.
                if (this.transform.spareHandlerE == null)
                    this.transform.spareHandlerE = cursor.getForeignType("urn:schemas-microsoft-com:office:office",
                                    "CT_Skew");
                // markerA uses -1 as its 'not yet looked up' value; once getForeignNameId fills
                // it, the stored id is reused and passed as the element id to setupElement.
                if (this.transform.markerA == -1)
                    this.transform.markerA = cursor.getForeignNameId("urn:schemas-microsoft-com:office:office",
                                    "skew");

                result = cursor.setupElement(this.transform.markerA, this.transform.spareHandlerE);
                break;
            case 16:
                if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 4098)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                if (this.transform.spareHandlerF == null)
                    this.transform.spareHandlerF = cursor.getForeignType("urn:schemas-microsoft-com:office:office",
                                    "CT_Extrusion");
                if (this.transform.markerB == -1)
                    this.transform.markerB = cursor.getForeignNameId("urn:schemas-microsoft-com:office:office",
                                    "extrusion");

                // Kind 4098 uses the same lazy pattern with spareHandlerF and markerB.
                result = cursor.setupElement(this.transform.markerB, this.transform.spareHandlerF);
                break;
            case 17:
                if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 4099)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                if (this.transform.spareHandlerG == null)
                    this.transform.spareHandlerG = cursor.getForeignType("urn:schemas-microsoft-com:office:office",
                                    "CT_Callout");
                if (this.transform.markerC == -1)
                    this.transform.markerC = cursor.getForeignNameId("urn:schemas-microsoft-com:office:office",
                                    "callout");

                // Kind 4099 uses spareHandlerG and markerC.
                result = cursor.setupElement(this.transform.markerC, this.transform.spareHandlerG);
                break;
            case 18:
                if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 4100)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                if (this.transform.spareHandlerH == null)
                    this.transform.spareHandlerH = cursor.getForeignType("urn:schemas-microsoft-com:office:office",
                                    "CT_Lock");
                if (this.transform.markerD == -1)
                    this.transform.markerD = cursor.getForeignNameId("urn:schemas-microsoft-com:office:office",
                                    "lock");

                // Kind 4100 uses spareHandlerH and markerD.
                result = cursor.setupElement(this.transform.markerD, this.transform.spareHandlerH);
                break;
            case 19:
                if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 4101)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                if (this.transform.spareHandlerI == null)
                    this.transform.spareHandlerI = cursor.getForeignType("urn:schemas-microsoft-com:office:office",
                                    "CT_ClipPath");
                if (this.transform.markerE == -1)
                    this.transform.markerE = cursor.getForeignNameId("urn:schemas-microsoft-com:office:office",
                                    "clippath");

                // Kind 4101 uses spareHandlerI and markerE.
                result = cursor.setupElement(this.transform.markerE, this.transform.spareHandlerI);
                break;
            case 20:
                if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 4102)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                if (this.transform.spareHandlerJ == null)
                    this.transform.spareHandlerJ = cursor.getForeignType("urn:schemas-microsoft-com:office:office",
                                    "CT_SignatureLine");
                if (this.transform.markerF == -1)
                    this.transform.markerF = cursor.getForeignNameId("urn:schemas-microsoft-com:office:office",
                                    "signatureline");

                // Kind 4102 uses spareHandlerJ and markerF, the last foreign child from this
                // namespace before the word-namespace ones.
                result = cursor.setupElement(this.transform.markerF, this.transform.spareHandlerJ);
                break;
            case 21:
                if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 12103)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                if (this.transform.spareHandlerK == null)
                    this.transform.spareHandlerK = cursor.getForeignType("urn:schemas-microsoft-com:office:word",
                                    "CT_Wrap");
                if (this.transform.markerG == -1)
                    this.transform.markerG = cursor.getForeignNameId("urn:schemas-microsoft-com:office:word",
                                    "wrap");

                // Kind 12103 uses spareHandlerK and markerG, looked up in a different namespace
                // URI from the 4097–4102 group.
                result = cursor.setupElement(this.transform.markerG, this.transform.spareHandlerK);
                break;
            case 22:
                if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 12104)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                if (this.transform.spareHandlerL == null)
                    this.transform.spareHandlerL = cursor.getForeignType("urn:schemas-microsoft-com:office:word",
                                    "CT_AnchorLock");
                if (this.transform.markerH == -1)
                    this.transform.markerH = cursor.getForeignNameId("urn:schemas-microsoft-com:office:word",
                                    "anchorlock");

                // Kind 12104 uses spareHandlerL and markerH.
                result = cursor.setupElement(this.transform.markerH, this.transform.spareHandlerL);
                break;
            case 23:
                if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 12105)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                if (this.transform.spareHandlerM == null)
                    this.transform.spareHandlerM = cursor.getForeignType("urn:schemas-microsoft-com:office:word",
                                    "CT_Border");
                if (this.transform.markerI == -1)
                    this.transform.markerI = cursor.getForeignNameId("urn:schemas-microsoft-com:office:word",
                                    "bordertop");

                // Kinds 12105 to 12108 all share the single type cache spareHandlerM (CT_Border)
                // but each has its own name id, markerI to markerL. So after one border child is
                // parsed, the others skip the type lookup but still look up their own name once.
                result = cursor.setupElement(this.transform.markerI, this.transform.spareHandlerM);
                break;
            case 24:
                if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 12106)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                if (this.transform.spareHandlerM == null)
                    this.transform.spareHandlerM = cursor.getForeignType("urn:schemas-microsoft-com:office:word",
                                    "CT_Border");
                if (this.transform.markerJ == -1)
                    this.transform.markerJ = cursor.getForeignNameId("urn:schemas-microsoft-com:office:word",
                                    "borderbottom");

                // Kind 12106 reuses spareHandlerM and caches its name in markerJ.
                result = cursor.setupElement(this.transform.markerJ, this.transform.spareHandlerM);
                break;
            case 25:
                if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 12107)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                if (this.transform.spareHandlerM == null)
                    this.transform.spareHandlerM = cursor.getForeignType("urn:schemas-microsoft-com:office:word",
                                    "CT_Border");
                if (this.transform.markerK == -1)
                    this.transform.markerK = cursor.getForeignNameId("urn:schemas-microsoft-com:office:word",
                                    "borderleft");

                // Kind 12107 reuses spareHandlerM and caches its name in markerK.
                result = cursor.setupElement(this.transform.markerK, this.transform.spareHandlerM);
                break;
            case 26:
                if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 12108)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                if (this.transform.spareHandlerM == null)
                    this.transform.spareHandlerM = cursor.getForeignType("urn:schemas-microsoft-com:office:word",
                                    "CT_Border");
                if (this.transform.markerL == -1)
                    this.transform.markerL = cursor.getForeignNameId("urn:schemas-microsoft-com:office:word",
                                    "borderright");

                // Kind 12108 reuses spareHandlerM and caches its name in markerL.
                result = cursor.setupElement(this.transform.markerL, this.transform.spareHandlerM);
                break;
            case 27:
                // States 27 to 30 test the kind before anything else. On a mismatch they restore
                // elementIndex from saveCount3 and go to state 3, which adds one and classifies
                // the same element again, instead of passing it to invalidElement.
                if (element.elementKind != 16109)
                    {
                        level.elementIndex = level.saveCount3;
                        level.elementState = 3;
                        break;
                    }
                else if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 16109)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                if (this.transform.spareHandlerN == null)
                    this.transform.spareHandlerN = cursor.getForeignType("urn:schemas-microsoft-com:office:excel",
                                    "CT_ClientData");
                if (this.transform.markerM == -1)
                    this.transform.markerM = cursor.getForeignNameId("urn:schemas-microsoft-com:office:excel",
                                    "ClientData");

                // After a match, kind 16109 is set up with spareHandlerN and markerM, which are
                // filled lazily like the other foreign children.
                result = cursor.setupElement(this.transform.markerM, this.transform.spareHandlerN);
                break;
            case 28:
                if (element.elementKind != 20110)
                    {
                        level.elementIndex = level.saveCount3;
                        level.elementState = 3;
                        break;
                    }
                else if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 20110)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                if (this.transform.spareHandlerO == null)
                    this.transform.spareHandlerO = cursor.getForeignType("urn:schemas-microsoft-com:office:powerpoint",
                                    "CT_Rel");
                if (this.transform.markerN == -1)
                    this.transform.markerN = cursor.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint",
                                    "textdata");

                // Kind 20110 uses spareHandlerO and markerN, following the same mismatch-first
                // ordering as state 27.
                result = cursor.setupElement(this.transform.markerN, this.transform.spareHandlerO);
                break;
            case 29:
                if (element.elementKind != 20111)
                    {
                        level.elementIndex = level.saveCount3;
                        level.elementState = 3;
                        break;
                    }
                else if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 20111)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                if (this.transform.spareHandlerP == null)
                    this.transform.spareHandlerP = cursor.getForeignType("urn:schemas-microsoft-com:office:powerpoint",
                                    "CT_RecolorInfo");
                if (this.transform.markerO == -1)
                    this.transform.markerO = cursor.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint",
                                    "recolorinfo");

                // Kind 20111 uses spareHandlerP and markerO.
                result = cursor.setupElement(this.transform.markerO, this.transform.spareHandlerP);
                break;
            case 30:
                if (element.elementKind != 20112)
                    {
                        level.elementIndex = level.saveCount3;
                        level.elementState = 3;
                        break;
                    }
                else if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 20112)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                if (this.transform.spareHandlerQ == null)
                    this.transform.spareHandlerQ = cursor.getForeignType("urn:schemas-microsoft-com:office:powerpoint",
                                    "CT_Tag");
                if (this.transform.markerP == -1)
                    this.transform.markerP = cursor.getForeignNameId("urn:schemas-microsoft-com:office:powerpoint",
                                    "tag");

                // Kind 20112 uses spareHandlerQ and markerP, the last member reached through
                // childState.
                result = cursor.setupElement(this.transform.markerP, this.transform.spareHandlerQ);
                break;
            case 31:
                if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 2115)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                // States 31 to 42 are reached straight from startState without passing through
                // state 5. Kind 2115 maps to groupType.
                result = cursor.setupElement(2115, this.transform.groupType);
                break;
            case 32:
                if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 2113)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                // Trace: kind 2113 in state 4 gives startState 32, then setupElement(2113,
                // shapeType), and elementState becomes 3.
                result = cursor.setupElement(2113, this.transform.shapeType);
                break;
            case 33:
                if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 2114)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                // Kind 2114 maps to shapetypeType.
                result = cursor.setupElement(2114, this.transform.shapetypeType);
                break;
            case 34:
                if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 2123)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                // Kind 2123 maps to arcType.
                result = cursor.setupElement(2123, this.transform.arcType);
                break;
            case 35:
                if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 2124)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                // Kind 2124 maps to curveType.
                result = cursor.setupElement(2124, this.transform.curveType);
                break;
            case 36:
                if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 2125)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                // Kind 2125 maps to imageType.
                result = cursor.setupElement(2125, this.transform.imageType);
                break;
            case 37:
                if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 2126)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                // Kind 2126 maps to lineType.
                result = cursor.setupElement(2126, this.transform.lineType);
                break;
            case 38:
                if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 2127)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                // Kind 2127 maps to ovalType.
                result = cursor.setupElement(2127, this.transform.ovalType);
                break;
            case 39:
                if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 2128)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                // Kind 2128 maps to polyLineType.
                result = cursor.setupElement(2128, this.transform.polyLineType);
                break;
            case 40:
                if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 2129)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                // Kind 2129 maps to rectType.
                result = cursor.setupElement(2129, this.transform.rectType);
                break;
            case 41:
                if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 2130)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                // Kind 2130 maps to roundRectType.
                result = cursor.setupElement(2130, this.transform.roundRectType);
                break;
            case 42:
                if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    break;
                }
                else if (element.elementKind != 4131)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                else if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                level.elementState = 3;
                // Kind 4131 is the only drawing-group child resolved as a foreign type, cached in
                // spareHandlerV with its name id in markerU.
                if (this.transform.spareHandlerV == null)
                    this.transform.spareHandlerV = cursor.getForeignType("urn:schemas-microsoft-com:office:office",
                                    "CT_Diagram");
                if (this.transform.markerU == -1)
                    this.transform.markerU = cursor.getForeignNameId("urn:schemas-microsoft-com:office:office",
                                    "diagram");

                result = cursor.setupElement(this.transform.markerU, this.transform.spareHandlerV);
                break;
            // Any state number outside 0 to 42 is reset to 0. On the next pass, state 0 ends the
            // content or sends the element to invalidElement.
            default:
                cursor.levels[cursor.elementLevel].elementState = 0;
            }
        }
        // Returns 0 when there are no more children, otherwise the value setupElement gave for the
        // child just prepared.
        return result;
    }

    /**
     * Chooses the first state for an element: the 25 kinds from 2005 to 20112 go to state 5 for
     * childState to refine. The drawing kinds go straight to states 31 to 42, and any other kind
     * gives 0. The cursor is not read.
     */
    private int startState(XmlCursor cursor, ElementInfo element)
            throws IOException
    {
        switch (element.elementKind) {
        case 2005:
        case 2089:
        case 2090:
        case 2091:
        case 2092:
        case 2093:
        case 2094:
        case 2095:
        case 2096:
        case 4097:
        case 4098:
        case 4099:
        case 4100:
        case 4101:
        case 4102:
        case 12103:
        case 12104:
        case 12105:
        case 12106:
        case 12107:
        case 12108:
        case 16109:
        case 20110:
        case 20111:
        case 20112:
            // All 25 kinds listed above return 5, and childState then spreads them over states 6
            // to 30.
            return 5;
        case 2113:
            return 32;
        case 2114:
            return 33;
        case 2115:
            return 31;
        case 2123:
            return 34;
        case 2124:
            return 35;
        case 2125:
            return 36;
        case 2126:
            return 37;
        case 2127:
            return 38;
        case 2128:
            return 39;
        case 2129:
            return 40;
        case 2130:
            return 41;
        case 4131:
            return 42;
        }

        // An unlisted kind, which may include NOELEMENT, returns 0, so the next pass either ends
        // the content or invalidates the element.
        return 0;
    }

    /**
     * Maps each of the 25 choice-group kinds to its own state, 6 to 30. Any other kind returns 3,
     * which sends the element back through startState with elementIndex raised by one. Example:
     * kind 2113 gives 3 here, then startState returns 32.
     */
    private int childState(XmlCursor cursor, ElementInfo element)
            throws IOException
    {
        switch (element.elementKind) {
        case 2089:
            return 7;
        case 2090:
            return 8;
        case 2091:
            return 9;
        case 2092:
            return 10;
        case 2093:
            return 11;
        case 2094:
            return 12;
        case 2095:
            return 13;
        case 2096:
            return 14;
        case 4097:
            return 15;
        case 4098:
            return 16;
        case 4099:
            return 17;
        case 4100:
            return 18;
        case 4101:
            return 19;
        case 4102:
            return 20;
        case 12103:
            return 21;
        case 12104:
            return 22;
        case 12105:
            return 23;
        case 12106:
            return 24;
        case 12107:
            return 25;
        case 12108:
            return 26;
        case 16109:
            return 27;
        case 20110:
            return 28;
        case 20111:
            return 29;
        case 20112:
            return 30;
        case 2005:
            // Kind 2005 is listed last but maps to state 6, the lowest per-kind state; the order
            // of cases in the switch does not affect the result.
            return 6;
        }

        // Fallback for kinds outside the choice group; state 3 advances elementIndex before
        // reclassifying.
        return 3;
    }

    /**
     * String-valued attributes such as href are written verbatim by writeAttributes. A null value
     * with its has-flag set still produces the attribute, with an empty value.
     */
    public java.lang.String href;
            /**
             * bound decides whether unbind writes anything; readData and unbind set it to false.
             */
            public boolean bound;
            /**
             * modified is what isModified returns; writeAttributes changes element.modified on the
             * ElementInfo, not this field.
             */
            public boolean modified;
    /**
     * cursor is set by sendEvent, set to null in clones, and read by unbind and resolveRef.
     */
    public XmlCursor cursor;

    public java.lang.String target;

    public java.lang.String className;

    public java.lang.String title;

    public java.lang.String alt;

    public java.lang.String coordSize;

    public java.lang.String coordOrigin;

    public java.lang.String wrapCoords;

    /**
     * print and the other int attribute fields hold enumeration codes that writeAttributes turns
     * into text through an EnumerationMapper; values the mapper does not know depend on that
     * mapper's handling.
     */
    public int print;

    public java.lang.String id;

    public java.lang.String style;

    public java.lang.String spid;

    public int oned;

    /**
     * regroupId is written by StringBuffer.append(Object), so its text is BigInteger.toString, in
     * decimal.
     */
    public java.math.BigInteger regroupId;

    public int doubleClickNotify;

    public int button;

    public int userHidden;

    public int bullet;

    public int hr;

    public int hrStd;

    public int hrNoShade;

    /**
     * hrPct is written with StringBuffer.append(float); for example 75.5f becomes "75.5".
     */
    public float hrPct;

    /**
     * hrAlign is rendered through the ST_HrAlign mapper cached in spareHandlerY.
     */
    public int hrAlign;

    public int allowInCell;

    public int allowOverlap;

    public int userDrawn;

    public java.lang.String borderTopColor;

    public java.lang.String borderLeftColor;

    public java.lang.String borderBottomColor;

    public java.lang.String borderRightColor;

    /**
     * dgmLayout and dgmLayoutMru are both rendered through the ST_DiagramLayout mapper cached in
     * spareHandlerZ.
     */
    public int dgmLayout;

    /**
     * dgmNodeKind is written as decimal BigInteger text, or as an empty value when null.
     */
    public java.math.BigInteger dgmNodeKind;

    public int dgmLayoutMru;

    /**
     * insetMode is rendered through the ST_InsetMode mapper cached in spareHandlerA.
     */
    public int insetMode;

    public int filled;

    public java.lang.String fillColor;

    /**
     * editAs is rendered through transform.editAsType without any lookup, so that field must be
     * set before writing.
     */
    public int editAs;

    public java.lang.String tableProperties;

    public java.lang.String tableLimits;

    private boolean initialized = false;

    /**
     * Each true has-flag adds exactly one attribute slot in writeAttributes, so the final
     * attributeCount equals the number of true flags. The flags are independent of whether the
     * matching value is null.
     */
    public boolean hasHref;

    public boolean hasTarget;

    public boolean hasClassName;

    public boolean hasTitle;

    public boolean hasAlt;

    public boolean hasCoordSize;

    public boolean hasCoordOrigin;

    public boolean hasWrapCoords;

    public boolean hasPrint;

    public boolean hasId;

    public boolean hasStyle;

    public boolean hasSpid;

    public boolean hasOned;

    public boolean hasRegroupId;

    public boolean hasDoubleClickNotify;

    public boolean hasButton;

    public boolean hasUserHidden;

    public boolean hasBullet;

    public boolean hasHr;

    public boolean hasHrStd;

    public boolean hasHrNoShade;

    /**
     * hasHrPct guards a primitive float field, so when it is set the attribute always gets
     * non-empty text.
     */
    public boolean hasHrPct;

    public boolean hasHrAlign;

    public boolean hasAllowInCell;

    public boolean hasAllowOverlap;

    public boolean hasUserDrawn;

    public boolean hasBorderTopColor;

    public boolean hasBorderLeftColor;

    public boolean hasBorderBottomColor;

    public boolean hasBorderRightColor;

    public boolean hasDgmLayout;

    public boolean hasDgmNodeKind;

    public boolean hasDgmLayoutMru;

    public boolean hasInsetMode;

    public boolean hasFilled;

    public boolean hasFillColor;

    /**
     * hasEditAs is the only flag whose value goes through editAsType instead of a lazily cached
     * mapper.
     */
    public boolean hasEditAs;

    public boolean hasTableProperties;

    /**
     * hasTableLimits controls the last attribute in the fixed write order.
     */
    public boolean hasTableLimits;

}
