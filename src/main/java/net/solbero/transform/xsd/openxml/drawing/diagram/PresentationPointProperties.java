/*
 * Holds the attribute values of one properties element in the drawing-diagram namespace and plays
 * that element through a streaming XmlCursor. Each attribute is a value field paired with a
 * has-flag. writeAttributes, and write, which calls it, turn every flagged attribute into
 * offset/length slices of an ElementInfo's shared character buffer. unbind does the same for the
 * element at the cursor's current level, but only while pendingUnbind is set. sendEvent and
 * sendEndEvent pass the element's start and end to a handler registered for the diagram namespace,
 * or to the cursor's generic event handler when none is registered. moveNextChild steps through
 * the optional children in order, driven by the elementState of the current parse level.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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
 * Implements CursorState so the cursor can drive it, and Cloneable so a filled-in instance can be
 * copied; clone drops the cursor reference.
 */
public final class PresentationPointProperties implements Cloneable, CursorState
{
  /**
   * The transform is read by moveNextChild for its child type descriptors and for the shape-style
   * type cache, so an instance that will parse children needs this constructor.
   */
  public PresentationPointProperties (DrawingDiagramTransform _Transform)
  {
    transform	      = _Transform;
  }

  /**
   * Leaves transform null; moveNextChild reads fields of transform, so an instance built here is
   * limited to holding and writing attributes.
   */
  public PresentationPointProperties ()
  {
    transform	      = null;
  }

  /**
   * Ignores the cursor and only clears pendingUnbind, so a later unbind returns at once until the
   * flag is set again.
   */
  public final void readData (XmlCursor _Cursor)
    throws IOException
  {
    pendingUnbind = false;
  }

  /**
   * Returns this object's own flag; writeAttributes sets the modified flag of the ElementInfo it
   * writes into, not this one.
   */
  public boolean isModified ()
  {
    return modified;
  }

  public final void unbind ()
    throws IOException
  {
    // The flag is cleared before any writing, so unbind does its work once per setting of
    // pendingUnbind, and a second call returns even if the first one threw partway through.
    if (pendingUnbind == false)
      return;
    pendingUnbind		      = false;

    // reader is assigned only in sendEvent and is set to null in clone, so unbind needs sendEvent
    // to have run on this same instance first.
    XmlCursor _Reader		      = reader;
    // Both locals take the element at the cursor's current level, which is the element sendEvent
    // was started on.
    ElementInfo _Element	      = _Reader.levels [_Reader.elementLevel].element;
    ElementInfo _Restart	      = _Reader.levels [_Reader.elementLevel].element;

    // The element's buffer is passed to protectBuffer before the attribute text is appended to it.
    _Reader.protectBuffer (_Element.buf);
    writeAttributes (_Reader, _Restart, _Element);
  }

  /**
   * Builds a whole element in _Element: the name first, then the prefix if one is needed, then the
   * attributes, all in the same buffer. Example: name "prSet" with a non-default namespace that
   * maps to prefix "dgm" gives elementOffset 0, elementLength 5, prefixOffset 5, prefixLength 3,
   * and the first attribute value starts at offset 8.
   */
  public final void write (TransformLookup _Prefixes, NamespaceResolver _Resolver, XmlNamespace _Namespace, String _Name, ElementInfo _Element)
    throws IOException
  {
    _Element.reset ();
    // elementOffset is fixed at 0 and elementLength is taken as the whole buffer length, so the
    // name slice is correct only when reset leaves buf empty.
    _Element.elementOffset		      = 0;
    _Element.buf.append (_Name);
    _Element.elementLength		      = _Element.buf.length ();
    _Element.elementNamespace		      = _Namespace;
    // The namespaces are compared by reference. When the element's namespace is the default one,
    // no prefix text is stored and prefixLength 0 marks it as unprefixed.
    if (_Element.elementNamespace == _Element.defaultNamespace)
      _Element.prefixLength		      = 0;
    else
      {
	// The resolver supplies the prefix text, which is stored right after the name; its length is
	// measured from how much the buffer grew.
	String _Prefix				      = _Element.mapNamespace (_Element.elementNamespace, _Resolver);
	_Element.prefixOffset			      = _Element.buf.length ();
	_Element.buf.append (_Prefix);
	_Element.prefixLength			      = _Element.buf.length () - _Element.prefixOffset;
      }

    // The attributes are appended after the name and prefix in the same buffer, so their offsets
    // continue from there.
    writeAttributes (_Prefixes, _Resolver, _Element);
  }

  /**
   * Rebuilds the attribute list from scratch in a fixed order, from presAssocID to
   * custRadScaleInc. Each flagged attribute appends its value and then its name to buf and records
   * both slices. Example: buf length 8 and presName "Shape" give valueOffset 8, valueLength 5,
   * nameOffset 13, nameLength 8, and buf ends at length 21. Attributes whose flag is false are
   * left out whatever their value field holds.
   */
  public final void writeAttributes (TransformLookup _Prefixes, NamespaceResolver _Resolver, ElementInfo _Element)
    throws IOException
  {
    _Element.modified			      = true;
    // After the method ends this holds the last slot filled; nothing is returned.
    ElementInfo.AttributeInfo _Attribute      = null;

    // Resetting the count reuses AttributeInfo objects left from earlier writes. The attributes
    // array must have one slot for each set flag, up to 28 when every flag is set, or the indexing
    // throws ArrayIndexOutOfBoundsException.
    _Element.attributeCount		      = 0;
    if (hasPresAssocId)
      {
	// Slot objects are created only where the array entry is still null, so repeated writes
	// allocate nothing new.
	if (_Element.attributes [_Element.attributeCount] == null)
	  _Element.attributes [_Element.attributeCount] = _Element.newAttribute ();

	_Attribute		      = _Element.attributes [_Element.attributeCount ++];
	_Attribute.kind		      = 0;
	// The local name notwithstanding, this is the element's own buffer; the value and the name
	// both go into it.
	StringBuffer _AttributeValue  = _Element.buf;
	_Attribute.valueOffset	      = _Element.buf.length ();
	// A set flag with a null string still emits the attribute, with a zero-length value slice,
	// because valueLength is measured as 0.
	if (presAssocId != null)
	  _AttributeValue.append (presAssocId);
	_Attribute.valueLength	      = _Element.buf.length () - _Attribute.valueOffset;
	// The name is stored after its value, the reverse of the element's own name-then-prefix
	// layout; readers of the slices must use the offsets, not the order.
	_Attribute.nameOffset	      = _Element.buf.length ();
	_AttributeValue.append ("presAssocID");
	_Attribute.nameLength	      = _Element.buf.length () - _Attribute.nameOffset;
	// Attributes are written without prefix and with unknownNamespace, so they come out
	// unqualified.
	_Attribute.prefixLength	      = 0;
	_Attribute.namespace	      = XmlNamespace.unknownNamespace;
      }

    if (hasPresName)
      {
	if (_Element.attributes [_Element.attributeCount] == null)
	  _Element.attributes [_Element.attributeCount] = _Element.newAttribute ();

	_Attribute		      = _Element.attributes [_Element.attributeCount ++];
	_Attribute.kind		      = 0;
	StringBuffer _AttributeValue  = _Element.buf;
	_Attribute.valueOffset	      = _Element.buf.length ();
	if (presName != null)
	  _AttributeValue.append (presName);
	_Attribute.valueLength	      = _Element.buf.length () - _Attribute.valueOffset;
	_Attribute.nameOffset	      = _Element.buf.length ();
	_AttributeValue.append ("presName");
	_Attribute.nameLength	      = _Element.buf.length () - _Attribute.nameOffset;
	_Attribute.prefixLength	      = 0;
	_Attribute.namespace	      = XmlNamespace.unknownNamespace;
      }

    if (hasPresStyleLbl)
      {
	if (_Element.attributes [_Element.attributeCount] == null)
	  _Element.attributes [_Element.attributeCount] = _Element.newAttribute ();

	_Attribute		      = _Element.attributes [_Element.attributeCount ++];
	_Attribute.kind		      = 0;
	StringBuffer _AttributeValue  = _Element.buf;
	_Attribute.valueOffset	      = _Element.buf.length ();
	if (presStyleLbl != null)
	  _AttributeValue.append (presStyleLbl);
	_Attribute.valueLength	      = _Element.buf.length () - _Attribute.valueOffset;
	_Attribute.nameOffset	      = _Element.buf.length ();
	_AttributeValue.append ("presStyleLbl");
	_Attribute.nameLength	      = _Element.buf.length () - _Attribute.nameOffset;
	_Attribute.prefixLength	      = 0;
	_Attribute.namespace	      = XmlNamespace.unknownNamespace;
      }

    if (hasPresStyleIdx)
      {
	if (_Element.attributes [_Element.attributeCount] == null)
	  _Element.attributes [_Element.attributeCount] = _Element.newAttribute ();

	_Attribute		      = _Element.attributes [_Element.attributeCount ++];
	_Attribute.kind		      = 0;
	StringBuffer _AttributeValue  = _Element.buf;
	_Attribute.valueOffset	      = _Element.buf.length ();
	// Integer values go through StringBuffer.append(int) as decimal text, so 3 adds "3" with
	// length 1; there is no null check because a primitive cannot be null.
	_AttributeValue.append (presStyleIdx);
	_Attribute.valueLength	      = _Element.buf.length () - _Attribute.valueOffset;
	_Attribute.nameOffset	      = _Element.buf.length ();
	_AttributeValue.append ("presStyleIdx");
	_Attribute.nameLength	      = _Element.buf.length () - _Attribute.nameOffset;
	_Attribute.prefixLength	      = 0;
	_Attribute.namespace	      = XmlNamespace.unknownNamespace;
      }

    if (hasPresStyleCnt)
      {
	if (_Element.attributes [_Element.attributeCount] == null)
	  _Element.attributes [_Element.attributeCount] = _Element.newAttribute ();

	_Attribute		      = _Element.attributes [_Element.attributeCount ++];
	_Attribute.kind		      = 0;
	StringBuffer _AttributeValue  = _Element.buf;
	_Attribute.valueOffset	      = _Element.buf.length ();
	// Same decimal rendering as the index above, for example 12 adds "12" with valueLength 2.
	_AttributeValue.append (presStyleCnt);
	_Attribute.valueLength	      = _Element.buf.length () - _Attribute.valueOffset;
	_Attribute.nameOffset	      = _Element.buf.length ();
	_AttributeValue.append ("presStyleCnt");
	_Attribute.nameLength	      = _Element.buf.length () - _Attribute.nameOffset;
	_Attribute.prefixLength	      = 0;
	_Attribute.namespace	      = XmlNamespace.unknownNamespace;
      }

    if (hasLoTypeId)
      {
	if (_Element.attributes [_Element.attributeCount] == null)
	  _Element.attributes [_Element.attributeCount] = _Element.newAttribute ();

	_Attribute		      = _Element.attributes [_Element.attributeCount ++];
	_Attribute.kind		      = 0;
	StringBuffer _AttributeValue  = _Element.buf;
	_Attribute.valueOffset	      = _Element.buf.length ();
	if (loTypeId != null)
	  _AttributeValue.append (loTypeId);
	_Attribute.valueLength	      = _Element.buf.length () - _Attribute.valueOffset;
	_Attribute.nameOffset	      = _Element.buf.length ();
	_AttributeValue.append ("loTypeId");
	_Attribute.nameLength	      = _Element.buf.length () - _Attribute.nameOffset;
	_Attribute.prefixLength	      = 0;
	_Attribute.namespace	      = XmlNamespace.unknownNamespace;
      }

    if (hasLoCatId)
      {
	if (_Element.attributes [_Element.attributeCount] == null)
	  _Element.attributes [_Element.attributeCount] = _Element.newAttribute ();

	_Attribute		      = _Element.attributes [_Element.attributeCount ++];
	_Attribute.kind		      = 0;
	StringBuffer _AttributeValue  = _Element.buf;
	_Attribute.valueOffset	      = _Element.buf.length ();
	if (loCatId != null)
	  _AttributeValue.append (loCatId);
	_Attribute.valueLength	      = _Element.buf.length () - _Attribute.valueOffset;
	_Attribute.nameOffset	      = _Element.buf.length ();
	_AttributeValue.append ("loCatId");
	_Attribute.nameLength	      = _Element.buf.length () - _Attribute.nameOffset;
	_Attribute.prefixLength	      = 0;
	_Attribute.namespace	      = XmlNamespace.unknownNamespace;
      }

    if (hasQsTypeId)
      {
	if (_Element.attributes [_Element.attributeCount] == null)
	  _Element.attributes [_Element.attributeCount] = _Element.newAttribute ();

	_Attribute		      = _Element.attributes [_Element.attributeCount ++];
	_Attribute.kind		      = 0;
	StringBuffer _AttributeValue  = _Element.buf;
	_Attribute.valueOffset	      = _Element.buf.length ();
	if (qsTypeId != null)
	  _AttributeValue.append (qsTypeId);
	_Attribute.valueLength	      = _Element.buf.length () - _Attribute.valueOffset;
	_Attribute.nameOffset	      = _Element.buf.length ();
	_AttributeValue.append ("qsTypeId");
	_Attribute.nameLength	      = _Element.buf.length () - _Attribute.nameOffset;
	_Attribute.prefixLength	      = 0;
	_Attribute.namespace	      = XmlNamespace.unknownNamespace;
      }

    if (hasQsCatId)
      {
	if (_Element.attributes [_Element.attributeCount] == null)
	  _Element.attributes [_Element.attributeCount] = _Element.newAttribute ();

	_Attribute		      = _Element.attributes [_Element.attributeCount ++];
	_Attribute.kind		      = 0;
	StringBuffer _AttributeValue  = _Element.buf;
	_Attribute.valueOffset	      = _Element.buf.length ();
	if (qsCatId != null)
	  _AttributeValue.append (qsCatId);
	_Attribute.valueLength	      = _Element.buf.length () - _Attribute.valueOffset;
	_Attribute.nameOffset	      = _Element.buf.length ();
	_AttributeValue.append ("qsCatId");
	_Attribute.nameLength	      = _Element.buf.length () - _Attribute.nameOffset;
	_Attribute.prefixLength	      = 0;
	_Attribute.namespace	      = XmlNamespace.unknownNamespace;
      }

    if (hasCsTypeId)
      {
	if (_Element.attributes [_Element.attributeCount] == null)
	  _Element.attributes [_Element.attributeCount] = _Element.newAttribute ();

	_Attribute		      = _Element.attributes [_Element.attributeCount ++];
	_Attribute.kind		      = 0;
	StringBuffer _AttributeValue  = _Element.buf;
	_Attribute.valueOffset	      = _Element.buf.length ();
	if (csTypeId != null)
	  _AttributeValue.append (csTypeId);
	_Attribute.valueLength	      = _Element.buf.length () - _Attribute.valueOffset;
	_Attribute.nameOffset	      = _Element.buf.length ();
	_AttributeValue.append ("csTypeId");
	_Attribute.nameLength	      = _Element.buf.length () - _Attribute.nameOffset;
	_Attribute.prefixLength	      = 0;
	_Attribute.namespace	      = XmlNamespace.unknownNamespace;
      }

    if (hasCsCatId)
      {
	if (_Element.attributes [_Element.attributeCount] == null)
	  _Element.attributes [_Element.attributeCount] = _Element.newAttribute ();

	_Attribute		      = _Element.attributes [_Element.attributeCount ++];
	_Attribute.kind		      = 0;
	StringBuffer _AttributeValue  = _Element.buf;
	_Attribute.valueOffset	      = _Element.buf.length ();
	if (csCatId != null)
	  _AttributeValue.append (csCatId);
	_Attribute.valueLength	      = _Element.buf.length () - _Attribute.valueOffset;
	_Attribute.nameOffset	      = _Element.buf.length ();
	_AttributeValue.append ("csCatId");
	_Attribute.nameLength	      = _Element.buf.length () - _Attribute.nameOffset;
	_Attribute.prefixLength	      = 0;
	_Attribute.namespace	      = XmlNamespace.unknownNamespace;
      }

    if (hasCoherent3DOff)
      {
	if (_Element.attributes [_Element.attributeCount] == null)
	  _Element.attributes [_Element.attributeCount] = _Element.newAttribute ();

	_Attribute		      = _Element.attributes [_Element.attributeCount ++];
	_Attribute.kind		      = 0;
	StringBuffer _AttributeValue  = _Element.buf;
	_Attribute.valueOffset	      = _Element.buf.length ();
	// Booleans are appended as "true" or "false", giving valueLength 4 or 5.
	_AttributeValue.append (coherent3DOff);
	_Attribute.valueLength	      = _Element.buf.length () - _Attribute.valueOffset;
	_Attribute.nameOffset	      = _Element.buf.length ();
	_AttributeValue.append ("coherent3DOff");
	_Attribute.nameLength	      = _Element.buf.length () - _Attribute.nameOffset;
	_Attribute.prefixLength	      = 0;
	_Attribute.namespace	      = XmlNamespace.unknownNamespace;
      }

    if (hasPhldrT)
      {
	if (_Element.attributes [_Element.attributeCount] == null)
	  _Element.attributes [_Element.attributeCount] = _Element.newAttribute ();

	_Attribute		      = _Element.attributes [_Element.attributeCount ++];
	_Attribute.kind		      = 0;
	StringBuffer _AttributeValue  = _Element.buf;
	_Attribute.valueOffset	      = _Element.buf.length ();
	// As with the other strings, a null placeholder text with its flag set produces an empty
	// value, not a missing attribute.
	if (phldrT != null)
	  _AttributeValue.append (phldrT);
	_Attribute.valueLength	      = _Element.buf.length () - _Attribute.valueOffset;
	_Attribute.nameOffset	      = _Element.buf.length ();
	_AttributeValue.append ("phldrT");
	_Attribute.nameLength	      = _Element.buf.length () - _Attribute.nameOffset;
	_Attribute.prefixLength	      = 0;
	_Attribute.namespace	      = XmlNamespace.unknownNamespace;
      }

    if (hasPhldr)
      {
	if (_Element.attributes [_Element.attributeCount] == null)
	  _Element.attributes [_Element.attributeCount] = _Element.newAttribute ();

	_Attribute		      = _Element.attributes [_Element.attributeCount ++];
	_Attribute.kind		      = 0;
	StringBuffer _AttributeValue  = _Element.buf;
	_Attribute.valueOffset	      = _Element.buf.length ();
	// Appended as "true" or "false", the same way as the other boolean attributes.
	_AttributeValue.append (phldr);
	_Attribute.valueLength	      = _Element.buf.length () - _Attribute.valueOffset;
	_Attribute.nameOffset	      = _Element.buf.length ();
	_AttributeValue.append ("phldr");
	_Attribute.nameLength	      = _Element.buf.length () - _Attribute.nameOffset;
	_Attribute.prefixLength	      = 0;
	_Attribute.namespace	      = XmlNamespace.unknownNamespace;
      }

    if (hasCustAng)
      {
	if (_Element.attributes [_Element.attributeCount] == null)
	  _Element.attributes [_Element.attributeCount] = _Element.newAttribute ();

	_Attribute		      = _Element.attributes [_Element.attributeCount ++];
	_Attribute.kind		      = 0;
	StringBuffer _AttributeValue  = _Element.buf;
	_Attribute.valueOffset	      = _Element.buf.length ();
	// A negative angle keeps its sign, so -90 adds "-90" with valueLength 3.
	_AttributeValue.append (custAng);
	_Attribute.valueLength	      = _Element.buf.length () - _Attribute.valueOffset;
	_Attribute.nameOffset	      = _Element.buf.length ();
	_AttributeValue.append ("custAng");
	_Attribute.nameLength	      = _Element.buf.length () - _Attribute.nameOffset;
	_Attribute.prefixLength	      = 0;
	_Attribute.namespace	      = XmlNamespace.unknownNamespace;
      }

    if (hasCustFlipVert)
      {
	if (_Element.attributes [_Element.attributeCount] == null)
	  _Element.attributes [_Element.attributeCount] = _Element.newAttribute ();

	_Attribute		      = _Element.attributes [_Element.attributeCount ++];
	_Attribute.kind		      = 0;
	StringBuffer _AttributeValue  = _Element.buf;
	_Attribute.valueOffset	      = _Element.buf.length ();
	_AttributeValue.append (custFlipVert);
	_Attribute.valueLength	      = _Element.buf.length () - _Attribute.valueOffset;
	_Attribute.nameOffset	      = _Element.buf.length ();
	_AttributeValue.append ("custFlipVert");
	_Attribute.nameLength	      = _Element.buf.length () - _Attribute.nameOffset;
	_Attribute.prefixLength	      = 0;
	_Attribute.namespace	      = XmlNamespace.unknownNamespace;
      }

    if (hasCustFlipHor)
      {
	if (_Element.attributes [_Element.attributeCount] == null)
	  _Element.attributes [_Element.attributeCount] = _Element.newAttribute ();

	_Attribute		      = _Element.attributes [_Element.attributeCount ++];
	_Attribute.kind		      = 0;
	StringBuffer _AttributeValue  = _Element.buf;
	_Attribute.valueOffset	      = _Element.buf.length ();
	// Appended as "true" or "false" like the vertical flip above.
	_AttributeValue.append (custFlipHor);
	_Attribute.valueLength	      = _Element.buf.length () - _Attribute.valueOffset;
	_Attribute.nameOffset	      = _Element.buf.length ();
	_AttributeValue.append ("custFlipHor");
	_Attribute.nameLength	      = _Element.buf.length () - _Attribute.nameOffset;
	_Attribute.prefixLength	      = 0;
	_Attribute.namespace	      = XmlNamespace.unknownNamespace;
      }

    if (hasCustSzX)
      {
	if (_Element.attributes [_Element.attributeCount] == null)
	  _Element.attributes [_Element.attributeCount] = _Element.newAttribute ();

	_Attribute		      = _Element.attributes [_Element.attributeCount ++];
	_Attribute.kind		      = 0;
	StringBuffer _AttributeValue  = _Element.buf;
	_Attribute.valueOffset	      = _Element.buf.length ();
	_AttributeValue.append (custSzX);
	_Attribute.valueLength	      = _Element.buf.length () - _Attribute.valueOffset;
	_Attribute.nameOffset	      = _Element.buf.length ();
	_AttributeValue.append ("custSzX");
	_Attribute.nameLength	      = _Element.buf.length () - _Attribute.nameOffset;
	_Attribute.prefixLength	      = 0;
	_Attribute.namespace	      = XmlNamespace.unknownNamespace;
      }

    if (hasCustSzY)
      {
	if (_Element.attributes [_Element.attributeCount] == null)
	  _Element.attributes [_Element.attributeCount] = _Element.newAttribute ();

	_Attribute		      = _Element.attributes [_Element.attributeCount ++];
	_Attribute.kind		      = 0;
	StringBuffer _AttributeValue  = _Element.buf;
	_Attribute.valueOffset	      = _Element.buf.length ();
	// Written the same way as the X size, as signed decimal text.
	_AttributeValue.append (custSzY);
	_Attribute.valueLength	      = _Element.buf.length () - _Attribute.valueOffset;
	_Attribute.nameOffset	      = _Element.buf.length ();
	_AttributeValue.append ("custSzY");
	_Attribute.nameLength	      = _Element.buf.length () - _Attribute.nameOffset;
	_Attribute.prefixLength	      = 0;
	_Attribute.namespace	      = XmlNamespace.unknownNamespace;
      }

    if (hasCustScaleX)
      {
	if (_Element.attributes [_Element.attributeCount] == null)
	  _Element.attributes [_Element.attributeCount] = _Element.newAttribute ();

	_Attribute		      = _Element.attributes [_Element.attributeCount ++];
	_Attribute.kind		      = 0;
	StringBuffer _AttributeValue  = _Element.buf;
	_Attribute.valueOffset	      = _Element.buf.length ();
	_AttributeValue.append (custScaleX);
	_Attribute.valueLength	      = _Element.buf.length () - _Attribute.valueOffset;
	_Attribute.nameOffset	      = _Element.buf.length ();
	_AttributeValue.append ("custScaleX");
	_Attribute.nameLength	      = _Element.buf.length () - _Attribute.nameOffset;
	_Attribute.prefixLength	      = 0;
	_Attribute.namespace	      = XmlNamespace.unknownNamespace;
      }

    if (hasCustScaleY)
      {
	if (_Element.attributes [_Element.attributeCount] == null)
	  _Element.attributes [_Element.attributeCount] = _Element.newAttribute ();

	_Attribute		      = _Element.attributes [_Element.attributeCount ++];
	_Attribute.kind		      = 0;
	StringBuffer _AttributeValue  = _Element.buf;
	_Attribute.valueOffset	      = _Element.buf.length ();
	// Written as decimal text with no scaling or unit conversion; the stored int is the text.
	_AttributeValue.append (custScaleY);
	_Attribute.valueLength	      = _Element.buf.length () - _Attribute.valueOffset;
	_Attribute.nameOffset	      = _Element.buf.length ();
	_AttributeValue.append ("custScaleY");
	_Attribute.nameLength	      = _Element.buf.length () - _Attribute.nameOffset;
	_Attribute.prefixLength	      = 0;
	_Attribute.namespace	      = XmlNamespace.unknownNamespace;
      }

    if (hasCustT)
      {
	if (_Element.attributes [_Element.attributeCount] == null)
	  _Element.attributes [_Element.attributeCount] = _Element.newAttribute ();

	_Attribute		      = _Element.attributes [_Element.attributeCount ++];
	_Attribute.kind		      = 0;
	StringBuffer _AttributeValue  = _Element.buf;
	_Attribute.valueOffset	      = _Element.buf.length ();
	_AttributeValue.append (custT);
	_Attribute.valueLength	      = _Element.buf.length () - _Attribute.valueOffset;
	_Attribute.nameOffset	      = _Element.buf.length ();
	_AttributeValue.append ("custT");
	_Attribute.nameLength	      = _Element.buf.length () - _Attribute.nameOffset;
	_Attribute.prefixLength	      = 0;
	_Attribute.namespace	      = XmlNamespace.unknownNamespace;
      }

    if (hasCustLinFactX)
      {
	if (_Element.attributes [_Element.attributeCount] == null)
	  _Element.attributes [_Element.attributeCount] = _Element.newAttribute ();

	_Attribute		      = _Element.attributes [_Element.attributeCount ++];
	_Attribute.kind		      = 0;
	StringBuffer _AttributeValue  = _Element.buf;
	_Attribute.valueOffset	      = _Element.buf.length ();
	_AttributeValue.append (custLinFactX);
	_Attribute.valueLength	      = _Element.buf.length () - _Attribute.valueOffset;
	_Attribute.nameOffset	      = _Element.buf.length ();
	_AttributeValue.append ("custLinFactX");
	_Attribute.nameLength	      = _Element.buf.length () - _Attribute.nameOffset;
	_Attribute.prefixLength	      = 0;
	_Attribute.namespace	      = XmlNamespace.unknownNamespace;
      }

    if (hasCustLinFactY)
      {
	if (_Element.attributes [_Element.attributeCount] == null)
	  _Element.attributes [_Element.attributeCount] = _Element.newAttribute ();

	_Attribute		      = _Element.attributes [_Element.attributeCount ++];
	_Attribute.kind		      = 0;
	StringBuffer _AttributeValue  = _Element.buf;
	_Attribute.valueOffset	      = _Element.buf.length ();
	_AttributeValue.append (custLinFactY);
	_Attribute.valueLength	      = _Element.buf.length () - _Attribute.valueOffset;
	_Attribute.nameOffset	      = _Element.buf.length ();
	_AttributeValue.append ("custLinFactY");
	_Attribute.nameLength	      = _Element.buf.length () - _Attribute.nameOffset;
	_Attribute.prefixLength	      = 0;
	_Attribute.namespace	      = XmlNamespace.unknownNamespace;
      }

    if (hasCustLinFactNeighborX)
      {
	if (_Element.attributes [_Element.attributeCount] == null)
	  _Element.attributes [_Element.attributeCount] = _Element.newAttribute ();

	_Attribute		      = _Element.attributes [_Element.attributeCount ++];
	_Attribute.kind		      = 0;
	StringBuffer _AttributeValue  = _Element.buf;
	_Attribute.valueOffset	      = _Element.buf.length ();
	// The neighbor factors follow the same pattern as the plain factors; only the attribute name
	// differs.
	_AttributeValue.append (custLinFactNeighborX);
	_Attribute.valueLength	      = _Element.buf.length () - _Attribute.valueOffset;
	_Attribute.nameOffset	      = _Element.buf.length ();
	_AttributeValue.append ("custLinFactNeighborX");
	_Attribute.nameLength	      = _Element.buf.length () - _Attribute.nameOffset;
	_Attribute.prefixLength	      = 0;
	_Attribute.namespace	      = XmlNamespace.unknownNamespace;
      }

    if (hasCustLinFactNeighborY)
      {
	if (_Element.attributes [_Element.attributeCount] == null)
	  _Element.attributes [_Element.attributeCount] = _Element.newAttribute ();

	_Attribute		      = _Element.attributes [_Element.attributeCount ++];
	_Attribute.kind		      = 0;
	StringBuffer _AttributeValue  = _Element.buf;
	_Attribute.valueOffset	      = _Element.buf.length ();
	_AttributeValue.append (custLinFactNeighborY);
	_Attribute.valueLength	      = _Element.buf.length () - _Attribute.valueOffset;
	_Attribute.nameOffset	      = _Element.buf.length ();
	_AttributeValue.append ("custLinFactNeighborY");
	_Attribute.nameLength	      = _Element.buf.length () - _Attribute.nameOffset;
	_Attribute.prefixLength	      = 0;
	_Attribute.namespace	      = XmlNamespace.unknownNamespace;
      }

    if (hasCustRadScaleRad)
      {
	if (_Element.attributes [_Element.attributeCount] == null)
	  _Element.attributes [_Element.attributeCount] = _Element.newAttribute ();

	_Attribute		      = _Element.attributes [_Element.attributeCount ++];
	_Attribute.kind		      = 0;
	StringBuffer _AttributeValue  = _Element.buf;
	_Attribute.valueOffset	      = _Element.buf.length ();
	_AttributeValue.append (custRadScaleRad);
	_Attribute.valueLength	      = _Element.buf.length () - _Attribute.valueOffset;
	_Attribute.nameOffset	      = _Element.buf.length ();
	_AttributeValue.append ("custRadScaleRad");
	_Attribute.nameLength	      = _Element.buf.length () - _Attribute.nameOffset;
	_Attribute.prefixLength	      = 0;
	_Attribute.namespace	      = XmlNamespace.unknownNamespace;
      }

    if (hasCustRadScaleInc)
      {
	if (_Element.attributes [_Element.attributeCount] == null)
	  _Element.attributes [_Element.attributeCount] = _Element.newAttribute ();

	_Attribute		      = _Element.attributes [_Element.attributeCount ++];
	_Attribute.kind		      = 0;
	StringBuffer _AttributeValue  = _Element.buf;
	_Attribute.valueOffset	      = _Element.buf.length ();
	// The last attribute in the fixed order, so it always takes the highest slot index among the
	// flagged attributes.
	_AttributeValue.append (custRadScaleInc);
	_Attribute.valueLength	      = _Element.buf.length () - _Attribute.valueOffset;
	_Attribute.nameOffset	      = _Element.buf.length ();
	_AttributeValue.append ("custRadScaleInc");
	_Attribute.nameLength	      = _Element.buf.length () - _Attribute.nameOffset;
	_Attribute.prefixLength	      = 0;
	_Attribute.namespace	      = XmlNamespace.unknownNamespace;
      }
  }

  /**
   * Object.clone gives a shallow copy: strings, the transform reference and all flags are shared
   * or copied as they are. reader is set to null so the copy is not tied to a cursor; unbind and
   * resolveRef on the copy need sendEvent first.
   */
  public final Object clone ()
  {
    try
      {
	PresentationPointProperties _Result	= (PresentationPointProperties) super.clone ();
	_Result.reader				= null;
	return _Result;
      }
    catch (CloneNotSupportedException _Unexpected)
      {
	// The class implements Cloneable, so super.clone cannot throw here; the Error only satisfies
	// the checked catch.
	throw new Error ("Can't happen???");
      }
  }

  /**
   * Empty, so any call is a no-op and the cursor is not touched.
   */
  public void setVariables (XmlCursor _Cursor)
    throws IOException
  {
  }


  /**
   * Besides clone, this is the only method that assigns reader, so it must run before unbind or
   * resolveRef on this instance.
   */
  public final void sendEvent (XmlCursor _Cursor)
    throws IOException
  {
    reader				= _Cursor;

    // The ParseState of the current level supplies the element id and the ElementInfo that are
    // passed on to the handler.
    ParseState _State			= reader.levels [reader.elementLevel];
    // A handler registered for the diagram namespace takes over from the generic handler. It is
    // cast to DiagramElementHandler2, so any handler registered there must be of that type, or a
    // ClassCastException follows.
    ElementEventListener _Namespace	= reader.getEventHandler (XmlNamespace.openxml_drawing_diagram);

    if (_Namespace != null)
      {
	((DiagramElementHandler2)_Namespace).handle(_State.elementId, _State.element, this);

	// The chosen handler is recorded on the level's ParseState; when no handler is found, this
	// field is not set.
	_State.namespaceHandler	= _Namespace;
      }
    else
      reader.eventHandler.startElement (_State.element);
  }

  /**
   * Uses the cursor passed in rather than reader, so it works on a clone whose reader is null. It
   * picks the handler the same way as sendEvent.
   */
  public final void sendEndEvent (XmlCursor _Cursor)
    throws IOException
  {
    ParseState _State			= _Cursor.levels [_Cursor.elementLevel];
    ElementEventListener _Namespace	= _Cursor.getEventHandler (XmlNamespace.openxml_drawing_diagram);

    if (_Namespace != null)
      ((DiagramElementHandler2)_Namespace).visitPresentationPointProperties(_State.elementId, _State.element);
    else
      _Cursor.eventHandler.endElement (_State.element);
  }

  /**
   * Always returns false and ignores _Index and _State. Its only effect is makeActive on the
   * reader stored by sendEvent, which must be non-null.
   */
  public boolean resolveRef (XmlCursor _Cursor, int _Index, StreamState _State)
    throws IOException
  {
    boolean _Result			= false;
    reader				= reader;

    reader.makeActive ();
    return _Result;
  }

  // elementState 1-3 expects child kind 2122, state 4 expects kind 2123 (CT_ShapeStyle), state 0 takes no further children
  public final int moveNextChild (XmlCursor _Cursor)
    throws IOException
  {
    // A negative result keeps the loop running. The loop leaves only when setupElement returns a
    // non-negative value or a branch returns 0 directly.
    int _Result				= -1;

    ParseState _State			= _Cursor.levels [_Cursor.elementLevel];

    // The level below the current one is checked. If its element is empty there are no children,
    // so 0 is returned without reading. This needs elementLevel to be at least 1.
    if (_Cursor.levels [_Cursor.elementLevel - 1].element.elementEmpty)
      return 0;

    ElementInfo _Child			= _Cursor.readElementWithMC (transform, false, 12389,12390,12391);
    // A null from the read means there is no child to examine, so the method reports 0.
    if (_Child == null)
      return 0;

    // Once a child has actually been read, the level is no longer in preorder.
    _State.inPreorder			= false;
    while (_Result < 0)
      {
	switch (_State.elementState)
	  {
	    case 0:
	      // State 0 accepts no more children. A NOELEMENT ends the walk with 0; anything else goes
	      // through invalidElement, and the loop tests the returned element in state 0 again.
	      if (_Child == ElementInfo.NOELEMENT)
		return 0;

	      _Child		= _Cursor.invalidElement (_Child, 12389,12390,12391);
	      break;

	    case 1:
	      // State 1 records recovery state 2 and index 0, then falls through into the state 2/3
	      // test with no break.
	      _State.recoveryState			= 2;
	      _State.recoveryIndex			= 0;

	case 2:
	case 3:
	      // A child of another kind skips the optional 2122 child. elementIndex is restored from
	      // saveCount2, the state moves to 4, and the same child is tested again on the next pass.
	      // Example: a first child of kind 2123 in state 1 moves to state 4 and is matched there
	      // as the shape style.
	      if (_Child.elementKind != 2122)
		{
		  _State.elementIndex			= _State.saveCount2;
		  _State.elementState			= 4;
		}
	      else if (_Child == ElementInfo.NOELEMENT)
		{
		  // Reaching the end of the element here is logged only if a logger is present. The scrub
		  // context, if there is one, is marked as having invalid XML, and the state goes to 0.
		  if (_Cursor.hasLogger ())
		    _Cursor.getLogger().logWarning ("The element '" + _Cursor.getFullPath () + "' ended invalidly");
		  if (_Cursor.hasScrubContext ())
		    _Cursor.getScrubContext().hasInvalidXML	= true;

		  _State.elementState			= 0;
		}
	      else if (_Child.elementKind != 2122)
		_Child		= _Cursor.invalidElement (_Child, 12389,12390,12391);
	      else if (!_Child.qualified)
		_Child		= _Cursor.invalidElement (_Child, 12389,12390,12391);
	      else
		{
		  // The state moves to 4 before setupElement, so the next call expects the 2123 child and
		  // a repeated 2122 is no longer accepted.
		  _State.elementState			= 4;
		  // The child is set up with the layout-variable descriptor held by the transform; this is
		  // why the transform must be non-null.
		  _Result				= _Cursor.setupElement (2122, transform.ctLayoutVariablePropertySet);
		}
	      break;

	    case 4:
	      // Any kind other than 2123 moves the state to 0 without consuming the child, so the next
	      // pass either ends on NOELEMENT or sends the child to invalidElement.
	      if (_Child.elementKind != 2123)
		{
		  _State.elementIndex			= _State.saveCount2;
		  _State.elementState			= 0;
		}
	      else if (_Child == ElementInfo.NOELEMENT)
		{
		  if (_Cursor.hasLogger ())
		    _Cursor.getLogger().logWarning ("The element '" + _Cursor.getFullPath () + "' ended invalidly");
		  if (_Cursor.hasScrubContext ())
		    _Cursor.getScrubContext().hasInvalidXML	= true;

		  _State.elementState			= 0;
		}
	      else if (_Child.elementKind != 2123)
		_Child		= _Cursor.invalidElement (_Child, 12389,12390,12391);
	      else if (!_Child.qualified)
		_Child		= _Cursor.invalidElement (_Child, 12389,12390,12391);
	      else
		{
		  // The state goes to 0 first, so after the shape style no further children are accepted.
		  _State.elementState			= 0;
		  // The foreign type is looked up by namespace URI and type name only on first use and
		  // cached on the transform. Every instance sharing that transform reuses the cached type.
		  if (transform.shapeStyleType == null)
		    transform.shapeStyleType		= _Cursor.getForeignType ("http://schemas.openxmlformats.org/drawingml/2006/main","CT_ShapeStyle");

		  _Result				= _Cursor.setupElement (2123, transform.shapeStyleType);
		}
	      break;

	    default:
	      // An unknown state is reset to 0 on the current level, and the loop runs again under the
	      // state 0 rules.
	      _Cursor.levels [_Cursor.elementLevel].elementState			= 0;
	      break;
	  }
      }

    // Either the setupElement result for the accepted child, or unreachable when a branch already
    // returned 0.
    return _Result;
  }

  /**
   * Shared with the rest of the diagram transform; it is the source of child descriptors and of
   * the cached shape-style type.
   */
  final         DrawingDiagramTransform transform;

  /**
   * Gates unbind: while false, unbind returns without writing. readData and unbind both clear it,
   * and no method here sets it.
   */
  public        boolean                         pendingUnbind;
  /**
   * Reported by isModified; writeAttributes marks the ElementInfo as modified, not this field.
   */
  public        boolean                         modified;
        private boolean                         cached                  = false;

  /**
   * For each pair below, the has-flag alone decides whether writeAttributes emits the attribute. A
   * String value may be null with its flag set, and is then written as an empty value.
   */
  public        String                          presAssocId;
  public        boolean                         hasPresAssocId;

  public        String                          presName;
  public        boolean                         hasPresName;

  public        String                          presStyleLbl;
  public        boolean                         hasPresStyleLbl;

  /**
   * int and boolean values have no null, so the paired flag is the only way to tell an absent
   * attribute from 0 or false.
   */
  public        int                             presStyleIdx;
  public        boolean                         hasPresStyleIdx;

  public        int                             presStyleCnt;
  public        boolean                         hasPresStyleCnt;

  public        String                          loTypeId;
  public        boolean                         hasLoTypeId;

  public        String                          loCatId;
  public        boolean                         hasLoCatId;

  public        String                          qsTypeId;
  public        boolean                         hasQsTypeId;

  public        String                          qsCatId;
  public        boolean                         hasQsCatId;

  public        String                          csTypeId;
  public        boolean                         hasCsTypeId;

  public        String                          csCatId;
  public        boolean                         hasCsCatId;

  /**
   * Written as the text "true" or "false" when its flag is set.
   */
  public        boolean                         coherent3DOff;
  public        boolean                         hasCoherent3DOff;

  public        String                          phldrT;
  public        boolean                         hasPhldrT;

  public        boolean                         phldr;
  public        boolean                         hasPhldr;

  /**
   * Written as signed decimal text; no range check is made here.
   */
  public        int                             custAng;
  public        boolean                         hasCustAng;

  public        boolean                         custFlipVert;
  public        boolean                         hasCustFlipVert;

  public        boolean                         custFlipHor;
  public        boolean                         hasCustFlipHor;

  public        int                             custSzX;
  public        boolean                         hasCustSzX;

  public        int                             custSzY;
  public        boolean                         hasCustSzY;

  public        int                             custScaleX;
  public        boolean                         hasCustScaleX;

  public        int                             custScaleY;
  public        boolean                         hasCustScaleY;

  public        boolean                         custT;
  public        boolean                         hasCustT;

  public        int                             custLinFactX;
  public        boolean                         hasCustLinFactX;

  public        int                             custLinFactY;
  public        boolean                         hasCustLinFactY;

  public        int                             custLinFactNeighborX;
  public        boolean                         hasCustLinFactNeighborX;

  public        int                             custLinFactNeighborY;
  public        boolean                         hasCustLinFactNeighborY;

  public        int                             custRadScaleRad;
  public        boolean                         hasCustRadScaleRad;

  public        int                             custRadScaleInc;
  public        boolean                         hasCustRadScaleInc;

        /**
         * Set by sendEvent and cleared by clone; unbind and resolveRef read it, while sendEndEvent
         * and moveNextChild use their cursor argument instead.
         */
        private XmlCursor                       reader;
}
