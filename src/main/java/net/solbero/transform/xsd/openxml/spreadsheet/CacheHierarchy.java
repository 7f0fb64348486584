/*
 * Holds the attribute values of one XML element in the spreadsheet namespace: uniqueName and
 * count, plus twenty optional attributes, each gated by a has-flag. It also walks that element's
 * children during parsing. While parsing, sendEvent stores the cursor in stream and passes the
 * element to the spreadsheet event handler if one is registered. moveNextChild is then called
 * again and again to accept up to three optional child kinds in a fixed order, and sendEndEvent
 * closes the element. For output, write puts the element name and prefix into an ElementInfo
 * buffer, and writeAttributes appends each attribute there as a value span followed by a name
 * span. unbind repeats that attribute rebuild on the cursor's current element, but only while
 * pendingUnbind is true.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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
 * Each optional attribute is a value field followed by a has-field. The value is written only when
 * its has-field is true, so changing a value alone does not make it appear in output. uniqueName
 * and count have no has-field and are always written.
 */
public final class CacheHierarchy implements Cloneable, CursorState {
    /**
     * Supplies the child type descriptors that moveNextChild passes to setupElement, and is also
     * passed to readElementWithMC. The no-argument constructor leaves it null, so moveNextChild
     * throws a NullPointerException as soon as it accepts a child on such an instance.
     */
    final MsooxSpreadsheetTransform transform;

    /**
     * unbind returns at once unless this is true, and clears it before rebuilding. readData also
     * clears it.
     */
    public boolean pendingUnbind;

    /**
     * Returned unchanged by isModified; it is a separate flag from ElementInfo.modified, which
     * writeAttributes sets.
     */
    public boolean modified;
    
    /**
     * Cursor recorded by sendEvent and later read by unbind and resolveRef; clone sets it to null
     * in the copy.
     */
    public XmlCursor stream;

    private boolean active = false;


    /**
     * Always written; when null, the attribute is still emitted with an empty value span.
     */
    public String uniqueName;
    public String caption;
    /**
     * When true, caption is written even if it is null, giving an empty value.
     */
    public boolean hasCaption;
    public boolean measure;
    public boolean hasMeasure;
    public boolean set;
    public boolean hasSet;
    /**
     * Written in decimal through String.valueOf when hasParentSet is true, so 42 becomes the two
     * characters 42.
     */
    public long parentSet;
    public boolean hasParentSet;
    public int iconSet;
    public boolean hasIconSet;
    public boolean attribute;
    public boolean hasAttribute;
    public boolean time;
    public boolean hasTime;
    public boolean keyAttribute;
    public boolean hasKeyAttribute;
    public String defaultMemberUniqueName;
    public boolean hasDefaultMemberUniqueName;
    public String allUniqueName;
    public boolean hasAllUniqueName;
    public String allCaption;
    public boolean hasAllCaption;
    public String dimensionUniqueName;
    public boolean hasDimensionUniqueName;
    public String displayFolder;
    public boolean hasDisplayFolder;
    public String measureGroup;
    public boolean hasMeasureGroup;
    public boolean measures;
    public boolean hasMeasures;
    /**
     * Always written in decimal, with no has-flag; the default 0 produces the value 0.
     */
    public long count;
    public boolean oneField;
    public boolean hasOneField;
    public int memberValueDatatype;
    public boolean hasMemberValueDatatype;
    public boolean unbalanced;
    public boolean hasUnbalanced;
    public boolean unbalancedGroup;
    public boolean hasUnbalancedGroup;
    public boolean hidden;
    public boolean hasHidden;


    /**
     * Builds an instance that can both parse children and write, because moveNextChild needs the
     * transform's child descriptors.
     */
    public CacheHierarchy(MsooxSpreadsheetTransform _transform) {
        this.transform = _transform;
    }

    /**
     * Builds an instance with no transform; it can still hold values and write attributes, but it
     * cannot accept children in moveNextChild.
     */
    public CacheHierarchy() {
        this.transform = null;
    }


    /**
     * Reads nothing from the cursor; it only clears pendingUnbind, so a following unbind call does
     * nothing.
     */
    @Override
    public final void readData(XmlCursor _cursor) throws java.io.IOException {

        this.pendingUnbind = false;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    /**
     * Rewrites the attribute records of the element at the cursor's current level from these
     * fields. It relies on stream having been set by sendEvent; a null stream throws a
     * NullPointerException.
     */
    @Override
    public final void unbind() throws java.io.IOException {
        // The flag makes the rebuild happen at most once per setting, because it is cleared before
        // any work is done.
        if (!this.pendingUnbind) {
            return;
        }
        this.pendingUnbind = false;
        final XmlCursor _s = this.stream;
        // This local and the next both refer to the same element at the cursor's current level.
        final ElementInfo _cp = _s.levels[_s.elementLevel].element;
        final ElementInfo _e = _s.levels[_s.elementLevel].element;
        // The element's buffer is protected before writeAttributes appends new value and name
        // spans to it.
        _s.protectBuffer(_cp.buf);
        this.writeAttributes(_s, _e, _cp);
    }

    /**
     * Rebuilds _cur from scratch as an element called _name in namespace _ns, then adds all
     * attributes. The name always starts at offset 0 of the buffer, and any prefix is stored right
     * after it.
     */
    @Override
    public final void write(
                TransformLookup _lookup, 
                NamespaceResolver _resolver, 
                XmlNamespace _ns, 
                String _name, 
                ElementInfo _cur) throws java.io.IOException {

        // Clearing first means the name length can be taken from the buffer length just after the
        // name is appended.
        _cur.reset();
        _cur.elementOffset = 0;
        _cur.buf.append(_name);
        _cur.elementLength = _cur.buf.length();
        _cur.elementNamespace = _ns;
        // An element in the default namespace gets a zero-length prefix. Otherwise mapNamespace
        // picks the prefix, which is appended after the name: for a 15-character name and a
        // 1-character prefix, prefixOffset is 15 and prefixLength is 1.
        if (_cur.elementNamespace == _cur.defaultNamespace) {
            _cur.prefixLength = 0;
        } else {
            String _prefix = _cur.mapNamespace(_cur.elementNamespace, _resolver);
            _cur.prefixOffset = _cur.buf.length();
            _cur.buf.append(_prefix);
            _cur.prefixLength = _cur.buf.length() - _cur.prefixOffset;
        }
        this.writeAttributes(_lookup, _resolver, _cur);

    }


    // Rebuilds the attribute list from the fields; optional attributes are written only when their has-flag is set.
    public final void writeAttributes(
                        TransformLookup _lookup, 
                        NamespaceResolver _resolver, 
                        ElementInfo _cur) throws java.io.IOException {

        // Marks the element as changed and restarts the attribute count at 0. Old AttributeInfo
        // slots are reused, and a new one is allocated only where a slot is still null.
        _cur.modified = true;
        Object _aPrefix = null;
        _cur.attributeCount = 0;
        // The attributes array is indexed without a bounds check, so it needs room for up to 22
        // entries when every has-flag is set; a shorter array throws an
        // ArrayIndexOutOfBoundsException.
        if (_cur.attributes[_cur.attributeCount] == null) {
            _cur.attributes[_cur.attributeCount] = _cur.newAttribute();
        }
        ElementInfo.AttributeInfo _ai0 = _cur.attributes[_cur.attributeCount];
        _cur.attributeCount++;
        _ai0.kind = 0;
        StringBuffer _buf = _cur.buf;
        // Each attribute appends its value and then its name to the shared buffer. Example: with
        // buffer length 20 and uniqueName "[D]", valueOffset is 20 and valueLength is 3, then
        // nameOffset is 23 and nameLength is 10 for "uniqueName".
        _ai0.valueOffset = _buf.length();
        if (this.uniqueName != null) {
            _buf.append(this.uniqueName);
        }
        _ai0.valueLength = _buf.length() - _ai0.valueOffset;
        _ai0.nameOffset = _buf.length();
        _buf.append("uniqueName");
        _ai0.nameLength = _buf.length() - _ai0.nameOffset;
        // Attributes get no prefix and use the unknown namespace, so they are written unqualified.
        _ai0.prefixLength = 0;
        _ai0.namespace = XmlNamespace.unknownNamespace;
        // From here on, each optional attribute is added only when its has-flag is true, in a
        // fixed order. That order decides the attribute indices: with only hasMeasure set, measure
        // lands at index 1.
        if (this.hasCaption) {
            if (_cur.attributes[_cur.attributeCount] == null) {
                _cur.attributes[_cur.attributeCount] = _cur.newAttribute();
            }
            ElementInfo.AttributeInfo _ai1 = _cur.attributes[_cur.attributeCount];
            _cur.attributeCount++;
            _ai1.kind = 0;
            _buf = _cur.buf;
            _ai1.valueOffset = _buf.length();
            if (this.caption != null) {
                _buf.append(this.caption);
            }
            _ai1.valueLength = _buf.length() - _ai1.valueOffset;
            _ai1.nameOffset = _buf.length();
            _buf.append("caption");
            _ai1.nameLength = _buf.length() - _ai1.nameOffset;
            _ai1.prefixLength = 0;
            _ai1.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasMeasure) {
            if (_cur.attributes[_cur.attributeCount] == null) {
                _cur.attributes[_cur.attributeCount] = _cur.newAttribute();
            }
            ElementInfo.AttributeInfo _ai2 = _cur.attributes[_cur.attributeCount];
            _cur.attributeCount++;
            _ai2.kind = 0;
            _buf = _cur.buf;
            _ai2.valueOffset = _buf.length();
            // Booleans are turned into the text true or false through String.valueOf.
            _buf.append(String.valueOf(this.measure));
            _ai2.valueLength = _buf.length() - _ai2.valueOffset;
            _ai2.nameOffset = _buf.length();
            _buf.append("measure");
            _ai2.nameLength = _buf.length() - _ai2.nameOffset;
            _ai2.prefixLength = 0;
            _ai2.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasSet) {
            if (_cur.attributes[_cur.attributeCount] == null) {
                _cur.attributes[_cur.attributeCount] = _cur.newAttribute();
            }
            ElementInfo.AttributeInfo _ai3 = _cur.attributes[_cur.attributeCount];
            _cur.attributeCount++;
            _ai3.kind = 0;
            _buf = _cur.buf;
            _ai3.valueOffset = _buf.length();
            _buf.append(String.valueOf(this.set));
            _ai3.valueLength = _buf.length() - _ai3.valueOffset;
            _ai3.nameOffset = _buf.length();
            _buf.append("set");
            _ai3.nameLength = _buf.length() - _ai3.nameOffset;
            _ai3.prefixLength = 0;
            _ai3.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasParentSet) {
            if (_cur.attributes[_cur.attributeCount] == null) {
                _cur.attributes[_cur.attributeCount] = _cur.newAttribute();
            }
            ElementInfo.AttributeInfo _ai4 = _cur.attributes[_cur.attributeCount];
            _cur.attributeCount++;
            _ai4.kind = 0;
            _buf = _cur.buf;
            _ai4.valueOffset = _buf.length();
            _buf.append(String.valueOf(this.parentSet));
            _ai4.valueLength = _buf.length() - _ai4.valueOffset;
            _ai4.nameOffset = _buf.length();
            _buf.append("parentSet");
            _ai4.nameLength = _buf.length() - _ai4.nameOffset;
            _ai4.prefixLength = 0;
            _ai4.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasIconSet) {
            if (_cur.attributes[_cur.attributeCount] == null) {
                _cur.attributes[_cur.attributeCount] = _cur.newAttribute();
            }
            ElementInfo.AttributeInfo _ai5 = _cur.attributes[_cur.attributeCount];
            _cur.attributeCount++;
            _ai5.kind = 0;
            _buf = _cur.buf;
            _ai5.valueOffset = _buf.length();
            // The int is written in decimal, including a leading minus sign for negative values.
            _buf.append(String.valueOf(this.iconSet));
            _ai5.valueLength = _buf.length() - _ai5.valueOffset;
            _ai5.nameOffset = _buf.length();
            _buf.append("iconSet");
            _ai5.nameLength = _buf.length() - _ai5.nameOffset;
            _ai5.prefixLength = 0;
            _ai5.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasAttribute) {
            if (_cur.attributes[_cur.attributeCount] == null) {
                _cur.attributes[_cur.attributeCount] = _cur.newAttribute();
            }
            ElementInfo.AttributeInfo _ai6 = _cur.attributes[_cur.attributeCount];
            _cur.attributeCount++;
            _ai6.kind = 0;
            _buf = _cur.buf;
            _ai6.valueOffset = _buf.length();
            _buf.append(String.valueOf(this.attribute));
            _ai6.valueLength = _buf.length() - _ai6.valueOffset;
            _ai6.nameOffset = _buf.length();
            _buf.append("attribute");
            _ai6.nameLength = _buf.length() - _ai6.nameOffset;
            _ai6.prefixLength = 0;
            _ai6.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasTime) {
            if (_cur.attributes[_cur.attributeCount] == null) {
                _cur.attributes[_cur.attributeCount] = _cur.newAttribute();
            }
            ElementInfo.AttributeInfo _ai7 = _cur.attributes[_cur.attributeCount];
            _cur.attributeCount++;
            _ai7.kind = 0;
            _buf = _cur.buf;
            _ai7.valueOffset = _buf.length();
            _buf.append(String.valueOf(this.time));
            _ai7.valueLength = _buf.length() - _ai7.valueOffset;
            _ai7.nameOffset = _buf.length();
            _buf.append("time");
            _ai7.nameLength = _buf.length() - _ai7.nameOffset;
            _ai7.prefixLength = 0;
            _ai7.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasKeyAttribute) {
            if (_cur.attributes[_cur.attributeCount] == null) {
                _cur.attributes[_cur.attributeCount] = _cur.newAttribute();
            }
            ElementInfo.AttributeInfo _ai8 = _cur.attributes[_cur.attributeCount];
            _cur.attributeCount++;
            _ai8.kind = 0;
            _buf = _cur.buf;
            _ai8.valueOffset = _buf.length();
            _buf.append(String.valueOf(this.keyAttribute));
            _ai8.valueLength = _buf.length() - _ai8.valueOffset;
            _ai8.nameOffset = _buf.length();
            _buf.append("keyAttribute");
            _ai8.nameLength = _buf.length() - _ai8.nameOffset;
            _ai8.prefixLength = 0;
            _ai8.namespace = XmlNamespace.unknownNamespace;
        }
        // For string attributes, the has-flag controls whether the attribute is present, and a
        // null string gives an empty value.
        if (this.hasDefaultMemberUniqueName) {
            if (_cur.attributes[_cur.attributeCount] == null) {
                _cur.attributes[_cur.attributeCount] = _cur.newAttribute();
            }
            ElementInfo.AttributeInfo _ai9 = _cur.attributes[_cur.attributeCount];
            _cur.attributeCount++;
            _ai9.kind = 0;
            _buf = _cur.buf;
            _ai9.valueOffset = _buf.length();
            if (this.defaultMemberUniqueName != null) {
                _buf.append(this.defaultMemberUniqueName);
            }
            _ai9.valueLength = _buf.length() - _ai9.valueOffset;
            _ai9.nameOffset = _buf.length();
            _buf.append("defaultMemberUniqueName");
            _ai9.nameLength = _buf.length() - _ai9.nameOffset;
            _ai9.prefixLength = 0;
            _ai9.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasAllUniqueName) {
            if (_cur.attributes[_cur.attributeCount] == null) {
                _cur.attributes[_cur.attributeCount] = _cur.newAttribute();
            }
            ElementInfo.AttributeInfo _ai10 = _cur.attributes[_cur.attributeCount];
            _cur.attributeCount++;
            _ai10.kind = 0;
            _buf = _cur.buf;
            _ai10.valueOffset = _buf.length();
            if (this.allUniqueName != null) {
                _buf.append(this.allUniqueName);
            }
            _ai10.valueLength = _buf.length() - _ai10.valueOffset;
            _ai10.nameOffset = _buf.length();
            _buf.append("allUniqueName");
            _ai10.nameLength = _buf.length() - _ai10.nameOffset;
            _ai10.prefixLength = 0;
            _ai10.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasAllCaption) {
            if (_cur.attributes[_cur.attributeCount] == null) {
                _cur.attributes[_cur.attributeCount] = _cur.newAttribute();
            }
            ElementInfo.AttributeInfo _ai11 = _cur.attributes[_cur.attributeCount];
            _cur.attributeCount++;
            _ai11.kind = 0;
            _buf = _cur.buf;
            _ai11.valueOffset = _buf.length();
            if (this.allCaption != null) {
                _buf.append(this.allCaption);
            }
            _ai11.valueLength = _buf.length() - _ai11.valueOffset;
            _ai11.nameOffset = _buf.length();
            _buf.append("allCaption");
            _ai11.nameLength = _buf.length() - _ai11.nameOffset;
            _ai11.prefixLength = 0;
            _ai11.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasDimensionUniqueName) {
            if (_cur.attributes[_cur.attributeCount] == null) {
                _cur.attributes[_cur.attributeCount] = _cur.newAttribute();
            }
            ElementInfo.AttributeInfo _ai12 = _cur.attributes[_cur.attributeCount];
            _cur.attributeCount++;
            _ai12.kind = 0;
            _buf = _cur.buf;
            _ai12.valueOffset = _buf.length();
            if (this.dimensionUniqueName != null) {
                _buf.append(this.dimensionUniqueName);
            }
            _ai12.valueLength = _buf.length() - _ai12.valueOffset;
            _ai12.nameOffset = _buf.length();
            _buf.append("dimensionUniqueName");
            _ai12.nameLength = _buf.length() - _ai12.nameOffset;
            _ai12.prefixLength = 0;
            _ai12.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasDisplayFolder) {
            if (_cur.attributes[_cur.attributeCount] == null) {
                _cur.attributes[_cur.attributeCount] = _cur.newAttribute();
            }
            ElementInfo.AttributeInfo _ai13 = _cur.attributes[_cur.attributeCount];
            _cur.attributeCount++;
            _ai13.kind = 0;
            _buf = _cur.buf;
            _ai13.valueOffset = _buf.length();
            if (this.displayFolder != null) {
                _buf.append(this.displayFolder);
            }
            _ai13.valueLength = _buf.length() - _ai13.valueOffset;
            _ai13.nameOffset = _buf.length();
            _buf.append("displayFolder");
            _ai13.nameLength = _buf.length() - _ai13.nameOffset;
            _ai13.prefixLength = 0;
            _ai13.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasMeasureGroup) {
            if (_cur.attributes[_cur.attributeCount] == null) {
                _cur.attributes[_cur.attributeCount] = _cur.newAttribute();
            }
            ElementInfo.AttributeInfo _ai14 = _cur.attributes[_cur.attributeCount];
            _cur.attributeCount++;
            _ai14.kind = 0;
            _buf = _cur.buf;
            _ai14.valueOffset = _buf.length();
            if (this.measureGroup != null) {
                _buf.append(this.measureGroup);
            }
            _ai14.valueLength = _buf.length() - _ai14.valueOffset;
            _ai14.nameOffset = _buf.length();
            _buf.append("measureGroup");
            _ai14.nameLength = _buf.length() - _ai14.nameOffset;
            _ai14.prefixLength = 0;
            _ai14.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasMeasures) {
            if (_cur.attributes[_cur.attributeCount] == null) {
                _cur.attributes[_cur.attributeCount] = _cur.newAttribute();
            }
            ElementInfo.AttributeInfo _ai15 = _cur.attributes[_cur.attributeCount];
            _cur.attributeCount++;
            _ai15.kind = 0;
            _buf = _cur.buf;
            _ai15.valueOffset = _buf.length();
            _buf.append(String.valueOf(this.measures));
            _ai15.valueLength = _buf.length() - _ai15.valueOffset;
            _ai15.nameOffset = _buf.length();
            _buf.append("measures");
            _ai15.nameLength = _buf.length() - _ai15.nameOffset;
            _ai15.prefixLength = 0;
            _ai15.namespace = XmlNamespace.unknownNamespace;
        }
        // count is always written, after all the flag-gated attributes from caption to measures.
        // With no flags set, the result is just uniqueName at index 0 and count at index 1.
        if (_cur.attributes[_cur.attributeCount] == null) {
            _cur.attributes[_cur.attributeCount] = _cur.newAttribute();
        }
        ElementInfo.AttributeInfo _ai16 = _cur.attributes[_cur.attributeCount];
        _cur.attributeCount++;
        _ai16.kind = 0;
        _buf = _cur.buf;
        _ai16.valueOffset = _buf.length();
        // The long is written in decimal, so a count of 1000 adds four characters to the buffer.
        _buf.append(String.valueOf(this.count));
        _ai16.valueLength = _buf.length() - _ai16.valueOffset;
        _ai16.nameOffset = _buf.length();
        _buf.append("count");
        _ai16.nameLength = _buf.length() - _ai16.nameOffset;
        _ai16.prefixLength = 0;
        _ai16.namespace = XmlNamespace.unknownNamespace;
        // The last five attributes, from oneField to hidden, follow count. With every flag set,
        // attributeCount ends at 22.
        if (this.hasOneField) {
            if (_cur.attributes[_cur.attributeCount] == null) {
                _cur.attributes[_cur.attributeCount] = _cur.newAttribute();
            }
            ElementInfo.AttributeInfo _ai17 = _cur.attributes[_cur.attributeCount];
            _cur.attributeCount++;
            _ai17.kind = 0;
            _buf = _cur.buf;
            _ai17.valueOffset = _buf.length();
            _buf.append(String.valueOf(this.oneField));
            _ai17.valueLength = _buf.length() - _ai17.valueOffset;
            _ai17.nameOffset = _buf.length();
            _buf.append("oneField");
            _ai17.nameLength = _buf.length() - _ai17.nameOffset;
            _ai17.prefixLength = 0;
            _ai17.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasMemberValueDatatype) {
            if (_cur.attributes[_cur.attributeCount] == null) {
                _cur.attributes[_cur.attributeCount] = _cur.newAttribute();
            }
            ElementInfo.AttributeInfo _ai18 = _cur.attributes[_cur.attributeCount];
            _cur.attributeCount++;
            _ai18.kind = 0;
            _buf = _cur.buf;
            _ai18.valueOffset = _buf.length();
            _buf.append(String.valueOf(this.memberValueDatatype));
            _ai18.valueLength = _buf.length() - _ai18.valueOffset;
            _ai18.nameOffset = _buf.length();
            _buf.append("memberValueDatatype");
            _ai18.nameLength = _buf.length() - _ai18.nameOffset;
            _ai18.prefixLength = 0;
            _ai18.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasUnbalanced) {
            if (_cur.attributes[_cur.attributeCount] == null) {
                _cur.attributes[_cur.attributeCount] = _cur.newAttribute();
            }
            ElementInfo.AttributeInfo _ai19 = _cur.attributes[_cur.attributeCount];
            _cur.attributeCount++;
            _ai19.kind = 0;
            _buf = _cur.buf;
            _ai19.valueOffset = _buf.length();
            _buf.append(String.valueOf(this.unbalanced));
            _ai19.valueLength = _buf.length() - _ai19.valueOffset;
            _ai19.nameOffset = _buf.length();
            _buf.append("unbalanced");
            _ai19.nameLength = _buf.length() - _ai19.nameOffset;
            _ai19.prefixLength = 0;
            _ai19.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasUnbalancedGroup) {
            if (_cur.attributes[_cur.attributeCount] == null) {
                _cur.attributes[_cur.attributeCount] = _cur.newAttribute();
            }
            ElementInfo.AttributeInfo _ai20 = _cur.attributes[_cur.attributeCount];
            _cur.attributeCount++;
            _ai20.kind = 0;
            _buf = _cur.buf;
            _ai20.valueOffset = _buf.length();
            _buf.append(String.valueOf(this.unbalancedGroup));
            _ai20.valueLength = _buf.length() - _ai20.valueOffset;
            _ai20.nameOffset = _buf.length();
            _buf.append("unbalancedGroup");
            _ai20.nameLength = _buf.length() - _ai20.nameOffset;
            _ai20.prefixLength = 0;
            _ai20.namespace = XmlNamespace.unknownNamespace;
        }
        // hidden is the last attribute added, so attributeCount after this step is the total
        // number of attributes written.
        if (this.hasHidden) {
            if (_cur.attributes[_cur.attributeCount] == null) {
                _cur.attributes[_cur.attributeCount] = _cur.newAttribute();
            }
            ElementInfo.AttributeInfo _ai21 = _cur.attributes[_cur.attributeCount];
            _cur.attributeCount++;
            _ai21.kind = 0;
            _buf = _cur.buf;
            _ai21.valueOffset = _buf.length();
            _buf.append(String.valueOf(this.hidden));
            _ai21.valueLength = _buf.length() - _ai21.valueOffset;
            _ai21.nameOffset = _buf.length();
            _buf.append("hidden");
            _ai21.nameLength = _buf.length() - _ai21.nameOffset;
            _ai21.prefixLength = 0;
            _ai21.namespace = XmlNamespace.unknownNamespace;
        }
    }


    /**
     * Makes a shallow copy of all fields through Object.clone and sets stream to null in the copy,
     * so the copy is not tied to the parse cursor. String fields are shared between copy and
     * original.
     */
    @Override
    public final Object clone() {

        try {
            CacheHierarchy _o = (CacheHierarchy) super.clone();
            _o.stream = null;
            return _o;
        } catch (CloneNotSupportedException _e) {
        }
        // Only reached if super.clone throws, which it does not for a class that implements
        // Cloneable.
        throw new Error("Can't happen???");
    }

    /**
     * Takes no values from the cursor; every field keeps its current value.
     */
    @Override
    public void setVariables(XmlCursor _cursor) throws java.io.IOException {
    }


    /**
     * Starts element handling for the current parse level and records the cursor for later unbind
     * and resolveRef calls.
     */
    @Override
    public final void sendEvent(XmlCursor _cursor) throws java.io.IOException {

        this.stream = _cursor;
        ParseState _p = _cursor.levels[_cursor.elementLevel];

        {
            ElementEventListener _h;

            // A registered spreadsheet handler must be a SpreadsheetEventHandler, or the cast
            // throws a ClassCastException. It receives this object together with the element id
            // and the element.
            _h = _cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
            if (_h != null) {
                ((SpreadsheetEventHandler) _h).handle(_p.elementId, _p.element, this);
                // Stores the handler on the parse state for this level; without a spreadsheet
                // handler, the cursor's generic handler receives a plain startElement instead.
                _p.namespaceHandler = _h;
            } else {
                _cursor.eventHandler.startElement(_p.element);
            }
        }
    }

    /**
     * Mirrors sendEvent for the end tag. A spreadsheet handler gets endCacheHierarchy, and
     * otherwise the generic endElement is sent.
     */
    @Override
    public final void sendEndEvent(XmlCursor _cursor) throws java.io.IOException {

        ParseState _p = _cursor.levels[_cursor.elementLevel];

        {
            ElementEventListener _h;

            _h = _cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
            if (_h != null) {
                ((SpreadsheetEventHandler) _h).endCacheHierarchy(_p.elementId, _p.element);
            } else {
                _cursor.eventHandler.endElement(_p.element);
            }
        }
    }

    /**
     * Ignores its arguments, makes the stored cursor active and always returns false. It relies on
     * sendEvent having set stream; a null stream throws a NullPointerException at makeActive.
     */
    @Override
    public boolean resolveRef(
                    XmlCursor _c, 
                    int _index, 
                    StreamState _deref) throws java.io.IOException {
        XmlCursor _s = this.stream;
        // Assigns stream to itself, which leaves it unchanged.
        this.stream = _s;

        this.stream.makeActive();

        return false;
    }


    // Walks the child sequence with a small state machine; elementState tracks which child is expected next.
    @Override
    public final int moveNextChild(XmlCursor _cursor) throws java.io.IOException {
        // _p is the state of the element being parsed, and _p2 is the level above it, whose
        // element records whether the tag was empty.
        ParseState _p = _cursor.levels[_cursor.elementLevel];
        ParseState _p2 = _cursor.levels[_cursor.elementLevel - 1];
        // An empty element has no children, so the method returns 0 without reading.
        if (_p2.element.elementEmpty) {
            return 0;
        }
        ElementInfo _cur = null;
        int _id = -1;
        // Reads the next child. A null result means nothing more can be read here, and the method
        // returns 0.
        _cur = _cursor.readElementWithMC(this.transform, false, 17612, 17613, 17614);
        if (_cur == null) {
            return 0;
        }
        // The loop runs until a child is accepted or the end is reached. A mismatch in states 1 to
        // 5 moves to the next state without consuming the element, so each later state checks the
        // same element.
        _p.inPreorder = false;
        while (_id < 0) {
            switch (_p.elementState) {
                // State 0 accepts only the end of the element and then returns 0. Anything else is
                // passed to invalidElement, and the replacement it returns is checked again in
                // this state.
                case 0: {
                    if (_cur != ElementInfo.NOELEMENT) {
                        _cur = _cursor.invalidElement(_cur, 17612, 17613, 17614);
                        continue;
                    }
                    _id = 0;
                    continue;
                }
                // States 1 to 3 break out of the switch to the kind 2397 check below. State 1 also
                // sets the recovery state to 2 and the recovery index to 0 first.
                case 1: {
                    _p.recoveryState = 2;
                    _p.recoveryIndex = 0;
                    break;
                }
                case 2:
                case 3:
                    break;
                // State 4 offers the optional kind 2398 child. If the element is another kind,
                // elementIndex goes back to saveCount2 and state 5 checks the same element.
                case 4: {
                    if (_cur.elementKind != 2398) {
                        _p.elementIndex = _p.saveCount2;
                        _p.elementState = 5;
                        continue;
                    }
                    // An element that ended early logs a warning if a logger exists and flags the
                    // scrub context as holding invalid XML. It then moves to state 0, which
                    // returns 0 for the end.
                    if (_cur == ElementInfo.NOELEMENT) {
                        if (_cursor.hasLogger()) {
                            _cursor.getLogger().logWarning("The element '" + _cursor.getFullPath() + "' ended invalidly");
                        }
                        if (_cursor.hasScrubContext()) {
                            _cursor.getScrubContext().hasInvalidXML = true;
                        }
                        _p.elementState = 0;
                        continue;
                    }
                    if (_cur.elementKind != 2398) {
                        _cur = _cursor.invalidElement(_cur, 17612, 17613, 17614);
                        continue;
                    }
                    // An element of the right kind that is not qualified is passed to
                    // invalidElement, and the replacement is checked in the same state.
                    if (!_cur.qualified) {
                        _cur = _cursor.invalidElement(_cur, 17612, 17613, 17614);
                        continue;
                    }
                    // Advances to state 5 before returning, so the next call starts by looking for
                    // kind 2003.
                    _p.elementState = 5;
                    _id = _cursor.setupElement(2398, this.transform.groupLevels);
                    continue;
                }
                // State 5 offers the optional kind 2003 child, which is set up with the
                // transform's extensionListType. Any other element goes to state 0, which then
                // treats it as invalid unless it is the end.
                case 5: {
                    if (_cur.elementKind != 2003) {
                        _p.elementIndex = _p.saveCount2;
                        _p.elementState = 0;
                        continue;
                    }
                    if (_cur == ElementInfo.NOELEMENT) {
                        if (_cursor.hasLogger()) {
                            _cursor.getLogger().logWarning("The element '" + _cursor.getFullPath() + "' ended invalidly");
                        }
                        if (_cursor.hasScrubContext()) {
                            _cursor.getScrubContext().hasInvalidXML = true;
                        }
                        _p.elementState = 0;
                        continue;
                    }
                    if (_cur.elementKind != 2003) {
                        _cur = _cursor.invalidElement(_cur, 17612, 17613, 17614);
                        continue;
                    }
                    if (!_cur.qualified) {
                        _cur = _cursor.invalidElement(_cur, 17612, 17613, 17614);
                        continue;
                    }
                    _p.elementState = 0;
                    _id = _cursor.setupElement(2003, this.transform.extensionListType);
                    continue;
                }
                // An unknown state resets to 0, so the element is checked as if only the end were
                // expected.
                default:
                    _cursor.levels[_cursor.elementLevel].elementState = 0;
                    continue;
            }
            // The first child slot is kind 2397, set up with the transform's fieldsUsage. Any
            // other kind moves to state 4 without consuming the element.
            if (_cur.elementKind != 2397) {
                _p.elementIndex = _p.saveCount2;
                _p.elementState = 4;
                continue;
            }
            if (_cur == ElementInfo.NOELEMENT) {
                if (_cursor.hasLogger()) {
                    _cursor.getLogger().logWarning("The element '" + _cursor.getFullPath() + "' ended invalidly");
                }
                if (_cursor.hasScrubContext()) {
                    _cursor.getScrubContext().hasInvalidXML = true;
                }
                _p.elementState = 0;
                continue;
            }
            if (_cur.elementKind != 2397) {
                _cur = _cursor.invalidElement(_cur, 17612, 17613, 17614);
                continue;
            }
            if (!_cur.qualified) {
                _cur = _cursor.invalidElement(_cur, 17612, 17613, 17614);
                continue;
            }
            // Moving to state 4 means the next call offers kind 2398 and then kind 2003. Example:
            // starting in state 4 with a kind 2003 child, state 4 moves to 5, state 5 accepts it
            // and sets state 0, and the next call returns 0 at the end.
            _p.elementState = 4;
            _id = _cursor.setupElement(2397, this.transform.fieldsUsage);
        }
        // Returns the id from setupElement for an accepted child, or 0 when the element has ended.
        return _id;
    }

}
