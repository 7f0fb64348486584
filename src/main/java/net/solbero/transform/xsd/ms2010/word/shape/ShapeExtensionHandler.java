/*
 * Handles one element of the ms_2010_word_shape namespace on an XmlCursor. It rebuilds the
 * element's name, prefix and an optional numeric id attribute in the element's buffer, forwards
 * start and end events, and walks the element's children. Only sendEvent sets context, and unbind
 * and resolveRef read it later, so sendEvent must run first on each instance. Events go to a
 * ShapeElementHandler when the cursor has a listener for the namespace, and otherwise to the
 * cursor's generic event handler. moveNextChild keeps its position in the current ParseState
 * between calls and accepts one text box content element followed by an optional extension list.
 */
package net.solbero.transform.xsd.ms2010.word.shape;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ShapeExtensionHandler 
  implements  Cloneable
  ,CursorState
{
  /**
   * moveNextChild reads and fills the cache fields on this object, so walking children needs a
   * non-null transform, which the no-argument constructor does not supply.
   */
  final MS2010WordShapeTransform transform;
  private boolean active = false;
  public ShapeExtensionHandler(MS2010WordShapeTransform transform) {
    this.transform = transform;
  }
  public ShapeExtensionHandler() {
    this.transform = null;
  }
  /**
   * When true, unbind rebuilds the attributes once and then clears the flag. readData clears it
   * without rebuilding anything.
   */
  public boolean pending;
  public boolean modified;
  /**
   * Written as the value of the id attribute, and only when hasId is true.
   */
  public int idValue;
  public boolean hasId;
  public XmlCursor context;

@Override
public final void readData(XmlCursor cxt)  throws IOException {
  pending = false;
}

@Override
public boolean isModified() {
  return modified;
}

/**
 * The flag is cleared before the rebuild, so the attributes are rebuilt at most once for each time
 * pending is set. The current level's element serves both as the namespace resolver and as the
 * target.
 */
@Override
public final void unbind() throws IOException {
        if (!pending) {
            return;
        }
        pending = false;
        XmlCursor cxt = context;
        ParseState level = 
          (cxt.levels[cxt.elementLevel]);
        ElementInfo ei = level.element;
        final ElementInfo xei 
          =(level.element);
        cxt.protectBuffer(ei.buf);
        addIdAttribute(cxt,ei,xei);
}

/**
 * Rewrites ei from scratch. The name starts at buffer offset 0, and elementLength is taken from
 * the whole buffer, so this relies on reset leaving the buffer empty. A prefix is appended after
 * the name with its own offset and length. Example: for name "wrap", if mapping returns "x", the
 * name spans 0..4 and the prefix spans 4..5.
 */
@Override
public final void write(TransformLookup cxt, NamespaceResolver ns, 
XmlNamespace namespace,String name, ElementInfo ei)
  throws IOException
{
  ei.reset();
  ei.elementOffset = 0;
  ei.buf.append(name);
  ei.elementLength = ei.buf.length();
  ei.elementNamespace = namespace;
  // The namespaces are compared by reference, and a namespace identical to the default one gets no
  // prefix.
  if (ei.elementNamespace == ei.defaultNamespace)
  {
    ei.prefixLength = 0;
  }
  else
  {
    String p = ei.mapNamespace(ei.elementNamespace
    ,ns
    );
    ei.prefixOffset = ei.buf.length();
    ei.buf.append(p);
    ei.prefixLength = ei.buf.length() - ei.prefixOffset;
  }
  addIdAttribute(cxt,ns,ei);
}

/**
 * Starts the attribute list again at zero. When hasId is set, it fills slot 0, reusing an existing
 * AttributeInfo or creating one. The value and then the name are appended to the same buffer as
 * the element name. Example: with a buffer of length 9 and idValue 42, the value spans 9..11 and
 * the name "id" spans 11..13.
 */
public final void addIdAttribute(TransformLookup cxt
,NamespaceResolver ns, ElementInfo ei)
  throws IOException
{
  // Add attributes
  ei.modified = true;
  XmlNamespace namespace = null;
  ei.attributeCount = 0;
  ElementInfo.AttributeInfo ai;
    StringBuffer buf = ei.buf;
  // The do/while(false) is a block that break can leave. With hasId false, nothing is added and
  // attributeCount stays 0.
  do { if (! hasId) break;
    ai = ei.attributes[ei.attributeCount];
    if (ai == null) {
      ai = ei.newAttribute();
      ei.attributes[ei.attributeCount] = ai;
    }
    ei.attributeCount++;
    ai.kind = 0;
    ai.valueOffset = buf.length();
    buf.append(idValue);
    ai.valueLength = buf.length() - ai.valueOffset;
    ai.nameOffset = buf.length();
    buf.append("id");
    ai.nameLength = buf.length() - ai.nameOffset;
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;
  } while (false);
}

/**
 * The copy starts with no context, so it needs its own sendEvent before unbind or resolveRef. The
 * catch cannot run, because the class implements Cloneable.
 */
@Override
public final Object clone() {
  try {
    ShapeExtensionHandler copy 
    = (ShapeExtensionHandler)super.clone();
    copy.context = null;
    return copy;
  } catch (CloneNotSupportedException ex) {
    throw new Error("Can't happen???");
  }
}

@Override
public void setVariables(XmlCursor cxt)
  throws IOException
{

}

/**
 * The listener must be a ShapeElementHandler, or the cast throws ClassCastException. When a
 * listener is present, it is recorded on the level and the generic startElement is not sent.
 */
@Override
public final void sendEvent(XmlCursor cxt)
  throws IOException {
  
  context = cxt;
  ParseState level = 
    (cxt.levels[cxt.elementLevel]);
  ElementEventListener h = cxt.getEventHandler(XmlNamespace.ms_2010_word_shape);
  if (h != null) {
    ShapeElementHandler nsh = (ShapeElementHandler)h;
    nsh.handleShapeExtension(level.elementId,level.element,this);
    level.namespaceHandler = h;
  } else { 
    cxt.eventHandler
      .startElement(level.element);
  } 
}

@Override
public final void sendEndEvent(XmlCursor cxt)
  throws IOException {
  ParseState level = 
    (cxt.levels[cxt.elementLevel]);
  ElementEventListener h = cxt.getEventHandler(XmlNamespace.ms_2010_word_shape);
  if (h != null) {
    ShapeElementHandler nsh = (ShapeElementHandler)h;
    nsh.handleElement(level.elementId
      ,level.element);
  } else { 
    cxt.eventHandler
      .endElement(level.element);
  } 
}

/**
 * The arguments are ignored. The method reactivates the cursor saved by sendEvent and returns
 * false; if sendEvent has not run, the null context throws NullPointerException.
 */
@Override
public boolean resolveRef(XmlCursor cursor, int id
  , StreamState ref)
  throws IOException
{
XmlCursor cxt = context;
boolean result = false;
context = cxt;
context.makeActive();
return result;
}

/**
 * Returns the id that setupElement gives for the next child, or 0 when there are no more children.
 * Example from state 1: a qualified element of kind 4001 moves the state to 4 and returns the text
 * box id. The next call sees kind 2002, moves to state 0 and returns the extension list id. A
 * third call returns 0 at NOELEMENT.
 */
@Override
public final int moveNextChild(XmlCursor cxt)
  throws IOException
{
  
  ParseState level = 
    (cxt.levels[cxt.elementLevel]);
  ParseState lastLevel 
    = (cxt.levels[cxt.elementLevel-1]);
  if (lastLevel.element.elementEmpty) return 0;
  ElementInfo ei = (level.element);
  if ((ei 
      = cxt.readElementWithMC(transform,false
      ,8015
      ,8016
      ,8017
      )) == null) return 0;
  level.inPreorder = false;
  int nextId = -1;
  // the text box content comes first, then an optional extension list
  while (nextId < 0) {
    switch ( level.elementState) {
    // State 0 takes no more children. Each element still present is reported invalid and replaced
    // by the next one, until NOELEMENT ends the walk.
    case 0:
      if (ei != ElementInfo.NOELEMENT) {
          ei = cxt.invalidElement(
          ei
          ,8015
          ,8016
          ,8017
          ); 
        continue;
      }
      return 0;
      
    case 1:
      level.recoveryState = 2; level.recoveryIndex = 0; 
      break;
    case 2:
    case 3:
      break;
    // A child that is not of kind 2002 restores elementIndex from saveCount2 and passes to state
    // 0, which is why the extension list is optional.
    case 4:
      if (ei.elementKind !=2002) { 
        level.elementIndex = level.saveCount2; 
        level.elementState = 0; 
        continue;
      }
      else if (ei == ElementInfo.NOELEMENT) {
        if (cxt.hasLogger()) {
          cxt.getLogger().logWarning(
        "The element '"+cxt.getFullPath()
          +"' ended invalidly");
          
        }
        if (cxt.hasScrubContext()) {
          cxt.getScrubContext().hasInvalidXML = true;
        }
        level.elementState = 0; continue;
      } 
      else if (ei.elementKind 
      != 2002) { ei = cxt.invalidElement(
      ei
      ,8015
      ,8016
      ,8017
      ); continue; } 
      else if (!ei.qualified) {
        ei = cxt.invalidElement(
        ei
        ,8015
        ,8016
        ,8017
        ); continue; } 
      level.elementState = 0;
      if (transform.cachedTypeG == null) {
        transform.cachedTypeG = 
          cxt.getForeignType(
          "http://schemas.openxmlformats.org/drawingml/2006/main"
          ,"CT_OfficeArtExtensionList");
      }
      nextId = cxt.setupElement(
      2002
      ,transform.cachedTypeG
      ); 
      continue;
    default:
      level.elementState = 0;
      continue;
    } 
    // A premature end logs a warning, marks the scrub context as holding invalid XML, and drops to
    // state 0, which then returns 0.
    if (ei == ElementInfo.NOELEMENT) {
      if (cxt.hasLogger()) {
        cxt.getLogger().logWarning("The element '"+cxt.getFullPath()
        +"' ended invalidly");
        
      }
      if (cxt.hasScrubContext()) {
        cxt.getScrubContext().hasInvalidXML = true;
      }
      level.elementState = 0; continue;
    } 
    else if (ei.elementKind 
    != 4001) { ei = cxt.invalidElement(
    ei
    ,8015
    ,8016
    ,8017
    ); continue; } 
    else if (!ei.qualified) {
      ei = cxt.invalidElement(
      ei
      ,8015
      ,8016
      ,8017
      ); continue; } 
    level.elementState = 4;
    if (transform.cachedTypeK == null) {
      transform.cachedTypeK = 
        cxt.getForeignType(
        "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
        ,"CT_TxbxContent");
    }
    // The value -1 means the name id has not been looked up yet. Both lookups are cached on the
    // transform and shared with later calls.
    if (transform.cachedKindA == -1) {
      transform.cachedKindA = 
        cxt.getForeignNameId(
        "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
        ,"txbxContent");
    }
    nextId = cxt.setupElement(
    transform.cachedKindA
    ,transform.cachedTypeK
    ); 
  }
  return nextId;
}

}
