/*
 * Holds three integer attributes of one element for a streaming XML cursor and walks that
 * element's child elements. sendEvent stores the cursor in _context and reports the start of the
 * element to a namespace handler or to the cursor's generic handler. readAttributes then parses
 * hue, sat and lum from the cursor's current element once per parse. unbind writes the three
 * values back into the current element through writeAttributes. moveNextChild runs a state machine
 * that passes each accepted child to a transform taken from self. readAttributes, unbind and
 * resolveRef all read _context, so sendEvent must run before them.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.StringBufferInts;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;

/**
 * Implements CursorState so the cursor can drive it; clone gives a fresh per-use copy that shares
 * self but holds no cursor.
 */
public final class HslColorTransform implements java.lang.Cloneable,
net.solbero.core.xml.CursorState{

  /**
   * Supplies the argument to getElementAttributeIds and readElementWithMC and the child transforms
   * that moveNextChild hands to setupElement; it is null after the no-argument constructor, so
   * that path needs the other constructor.
   */
  final DrawingMainTransform self;

  /**
   * True from a readAttributes call until the next unbind or readData; it makes repeated
   * readAttributes calls return at once and makes unbind do nothing when nothing was read.
   */
  public boolean parsed;
  /**
   * readAttributes resets it to false on each fresh parse and isModified reports it; it is public,
   * and no code in this class sets it to true.
   */
  public boolean modified;
  /**
   * Set once by doBind and never cleared here; clone copies it, so a copy of a bound instance
   * skips doBind.
   */
  private boolean bound = false;
  /** Value of the hue attribute. */
  public int _hue;
  /** Value of the sat attribute. */
  public int _sat;
  /** Value of the lum attribute. */
  public int _lum;
  /**
   * Cursor stored by the latest sendEvent; readAttributes, unbind and resolveRef dereference it,
   * and clone sets it to null in the copy.
   */
  public net.solbero.core.xml.XmlCursor _context;

  public HslColorTransform(final DrawingMainTransform self_){
    self = self_;
  }

  public HslColorTransform(){
    self = null;
  }

  /* (non-Javadoc)
   * @see net.solbero.core.xml.CursorState#readData(net.solbero.core.xml.XmlCursor)
   */
  public final void readData(final XmlCursor context_) throws java.io.IOException{
    // Clearing parsed makes the next readAttributes parse again; the three attribute fields keep
    // their values until then.
    parsed = false;
  }

  /**
   * Binds this declaration; only the first call has an effect.
   * @param context_ context to lookup references
   */
  public final void bind(final TransformLookup context_) throws java.io.IOException{
    // The bound flag makes the call idempotent: the second and later calls do nothing.
    if (!bound) {
      doBind(context_);
    }
  }

  /**
   * Marks this declaration as bound.
   */
  private void doBind(final TransformLookup context_) throws java.io.IOException{
    // The lookup argument is not used; the only effect is the flag.
    bound = true;
  }
  public boolean isModified(){
    return modified;
  }

  /**
   * Reads the hue, sat and lum attributes of the current element once.
   */
  public final void readAttributes() throws java.io.IOException{
    // The early return keeps the values from the last parse, including any changes made through
    // the public fields since then.
    if (parsed)
      return;
    parsed = true;
    modified = false;
    final XmlCursor c = _context;
    // The cursor is passed as the lookup; once bound is true this call has no effect.
    bind(c);
    // The cursor resolves the current element's attributes against self; each entry carries a kind
    // number and a value span in a shared buffer.
    final ElementInfo element = c.getElementAttributeIds(self);
    // The fields are not reset before the loop, so an attribute missing from the element leaves
    // its field with the value it already had.
    for (int _i = 0; _i < element.attributeCount; ++ _i) {
      final AttributeInfo attribute = element.attributes[_i];
      final StringBuffer _buf = attribute.element.buf;
      final int offset = attribute.valueOffset;
      final int length = attribute.valueLength;
      switch (attribute.kind) {
      case 79:
        try {
          // The value is cut from the shared buffer by offset and length; for example, text "240"
          // gives 240 and "+5" gives 5.
          _hue = Integer.parseInt(_buf.substring(offset, offset + length));
        }catch (final java.lang.NumberFormatException nfe) {
          // Text that Integer.parseInt rejects, such as an empty value, "5.0" or " 5", sets hue to
          // 0 rather than failing the read.
          _hue = 0;
        }
        break;
      case 82:
        // sat and lum go through StringBufferInts and not Integer.parseInt, so their accepted text
        // forms follow StringBufferInts.read.
        _sat = StringBufferInts.read(_buf, offset, length);
        break;
      case 85:
        _lum = StringBufferInts.read(_buf, offset, length);
        break;
      }
    }
  }

  /* (non-Javadoc)
   * @see net.solbero.core.xml.CursorState#unbind()
   */
  public final void unbind() throws java.io.IOException{
    // unbind only writes after a readAttributes call since the last unbind or readData, so the
    // attributes are written at most once per parse.
    if (false==(parsed)){
      return;
    }
    // The flag is cleared before writing, so a second unbind right after this one returns at the
    // check above.
    parsed = false;
    final XmlCursor c = _context;
    // s.element and element are the same object, the element info of the cursor's current level.
    final ParseState s = c.levels[c.elementLevel];
    final ElementInfo element = c.levels[c.elementLevel].element;
    // The cursor's protectBuffer is called on this buffer before writeAttributes appends text to
    // it.
    c.protectBuffer(s.element.buf);
    // The cursor serves as the lookup and the element info as the namespace resolver; the
    // element's attribute list is replaced by the three current values.
    writeAttributes(c,s.element, element);
  }

  /**
   * Writes the element name, its namespace prefix and the attributes into the given element info.
   */
  public final void write(final TransformLookup lookup,final net.solbero.core.xml.NamespaceResolver _context,final net.solbero.core.xml.XmlNamespace ns,final String _name,final ElementInfo l) throws java.io.IOException{
    // The element info is reset before the name is added, and the name is recorded as starting at
    // offset 0.
    l.reset();
    l.elementOffset = 0;
    l.buf.append(_name);
    // The element length is the buffer length after appending the name, so it equals the name
    // length only when the buffer held nothing before.
    l.elementLength = l.buf.length();
    l.elementNamespace = ns;
    // An element in the default namespace gets no prefix, and prefixOffset is left as reset set
    // it.
    if (l.elementNamespace == l.defaultNamespace) {
      l.prefixLength = 0;
    } else {
      // The prefix comes from mapping the namespace and is stored right after the name in the same
      // buffer; with a buffer holding only a six-character name, prefixOffset is 6 and a
      // one-character prefix gives prefixLength 1.
      final String prefix = l.mapNamespace(l.elementNamespace,_context);
      l.prefixOffset = l.buf.length();
      l.buf.append(prefix);
      l.prefixLength = l.buf.length()-l.prefixOffset;
    }
    writeAttributes(lookup, _context, l);
  }

  public final void writeAttributes(final TransformLookup lookup,final net.solbero.core.xml.NamespaceResolver _context,final ElementInfo l) throws java.io.IOException{
    // now write the attributes.
    l.modified = true;
    ParseState s = null;
    final ElementInfo element = l;
    AttributeInfo attribute;
    StringBuffer _buf;
    // Setting the count to 0 drops the old attribute list but keeps its AttributeInfo objects for
    // reuse; earlier text stays in the buffer and new text is appended after it.
    element.attributeCount = 0;
    // Slots are created only when empty, and the attributes array must have room for at least
    // three entries.
    if (element.attributes[element.attributeCount] == null){
      element.attributes[element.attributeCount] = element.newAttribute();
    }
    attribute = element.attributes[element.attributeCount];
    ++element.attributeCount;
    // Written attributes get kind 0 and not the kinds readAttributes matched on.
    attribute.kind = 0;
    _buf = element.buf;
    // The value text is appended first and the name second, each located by offset and length;
    // with a buffer of length 10 and hue 240, the value spans 10 to 13 and the name spans 13 to
    // 16.
    attribute.valueOffset = _buf.length();
    // StringBuffer.append(int) writes plain decimal with a leading minus for negative values,
    // which Integer.parseInt reads back unchanged.
    _buf.append(_hue);
    attribute.valueLength = _buf.length() - attribute.valueOffset;
    attribute.nameOffset = _buf.length();
    _buf.append("hue");
    attribute.nameLength = _buf.length() - attribute.nameOffset;
    // The attribute gets no prefix and the unknown namespace, so it is written unqualified.
    attribute.prefixLength = 0;
    attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    // The second slot holds sat and uses the same allocate-then-reuse step as the first.
    if (element.attributes[element.attributeCount] == null){
      element.attributes[element.attributeCount] = element.newAttribute();
    }
    attribute = element.attributes[element.attributeCount];
    ++element.attributeCount;
    attribute.kind = 0;
    _buf = element.buf;
    attribute.valueOffset = _buf.length();
    // sat and lum use StringBufferInts, the same codec readAttributes uses to read them.
    StringBufferInts.append(_buf, _sat);
    attribute.valueLength = _buf.length() - attribute.valueOffset;
    attribute.nameOffset = _buf.length();
    _buf.append("sat");
    attribute.nameLength = _buf.length() - attribute.nameOffset;
    attribute.prefixLength = 0;
    attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    // The third slot holds lum, so after this block attributeCount is 3.
    if (element.attributes[element.attributeCount] == null){
      element.attributes[element.attributeCount] = element.newAttribute();
    }
    attribute = element.attributes[element.attributeCount];
    ++element.attributeCount;
    attribute.kind = 0;
    _buf = element.buf;
    attribute.valueOffset = _buf.length();
    StringBufferInts.append(_buf, _lum);
    attribute.valueLength = _buf.length() - attribute.valueOffset;
    attribute.nameOffset = _buf.length();
    _buf.append("lum");
    attribute.nameLength = _buf.length() - attribute.nameOffset;
    attribute.prefixLength = 0;
    attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
  }

  /**
   * post reading binding function.  Does nothing.
   */
  public void setVariables(final XmlCursor c) throws java.io.IOException{
  }

  /* (non-Javadoc)
   * @see java.lang.Object#clone()
   */
  public final Object clone(){
    try{
      // super.clone makes a shallow copy: the primitive values and flags are copied and self is
      // shared with the original.
      final HslColorTransform copy = (HslColorTransform) super.clone();
      // The copy gets no cursor, so it needs its own sendEvent before readAttributes, unbind or
      // resolveRef.
      copy._context = null;
      return copy;
    }catch (final java.lang.CloneNotSupportedException never){
      // This point is unreachable because the class implements Cloneable, so Object.clone does not
      // throw.
      throw new java.lang.Error("Can't happen???");
    }
  }

  /* (non-Javadoc)
   * @see net.solbero.core.xml.CursorState#sendEvent(net.solbero.core.xml.XmlCursor)
   */
  public final void sendEvent(final XmlCursor c) throws java.io.IOException{
      // The cursor is stored first so that a handler called below can call readAttributes on this
      // instance.
      _context = c;
      final ParseState s = c.levels[c.elementLevel];
      // The handler is looked up for the drawing main namespace; a non-null result is cast to
      // DrawingMainHandler.
      final ElementEventListener eventHandler = c.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
      if (eventHandler!=null){
          ((DrawingMainHandler) eventHandler).handle(s.elementId,s.element,this);
          // The handler is recorded on the level's parse state so later processing of this level
          // can reach it.
          s.namespaceHandler = eventHandler;
      }else{
          // With no namespace handler, the generic start-element callback gets the raw element
          // info and this object is not passed on.
          c.eventHandler.startElement(s.element);
      }
  }

  /* (non-Javadoc)
   * @see net.solbero.core.xml.CursorState#sendEndEvent(net.solbero.core.xml.XmlCursor)
   */
  public final void sendEndEvent(final XmlCursor c) throws java.io.IOException{
    // Uses the same cursor level and handler lookup as sendEvent, but reports the end of the
    // element.
    final ParseState s = c.levels[c.elementLevel];
    final ElementEventListener eventHandler = c.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
    if (eventHandler!=null){
      ((DrawingMainHandler) eventHandler).enterHslColorTransform(s.elementId, s.element);
    }
    else{
      // With no namespace handler, the generic end-element callback receives the element info.
      c.eventHandler.endElement(s.element);
    }
  }

  /* (non-Javadoc)
   * @see net.solbero.core.xml.CursorState#resolveRef(net.solbero.core.xml.XmlCursor, int, net.solbero.core.xml.StreamState)
   */
  public boolean resolveRef(final XmlCursor c, final int i, final StreamState state) throws java.io.IOException{
    // reactivates the cursor kept from the last event, not the one passed in
    final XmlCursor current = _context;
    // The result is always false, and c, i and state are not used.
    final boolean res = false;
    _context = current;
    // makeActive is called on the stored cursor, so a clone that has not yet had sendEvent reaches
    // a null _context here.
    _context.makeActive();
    return res;
  }

  /* (non-Javadoc)
   * @see net.solbero.core.xml.CursorState#moveNextChild(net.solbero.core.xml.XmlCursor)
   */
  public final int moveNextChild(final XmlCursor c) throws java.io.IOException{
    ParseState s;
    ElementInfo l;
    // A negative rc keeps the loop running; the first non-negative value, 0 for end or the
    // setupElement result for an accepted child, is returned.
    int rc = -1;
    s = c.levels[c.elementLevel];
    // An empty parent element has no children to read, so 0 is returned without reading; the
    // lookup at elementLevel - 1 requires a level of at least 1.
    if (c.levels[c.elementLevel - 1].element.elementEmpty) {
      return 0;
    }
    // The next child is read with the same three numbers that every invalidElement call below
    // passes again.
    l = c.readElementWithMC(self,false,9275,9276,9277);
    // Are we done ??
    if (l==null){
      // A null read means no child is available, and 0 is returned without touching the parse
      // state.
      return 0;
    }
    // Not performing a preorder move
    s.inPreorder = false;
    // Loop until found...
    while (rc < 0) {
      // The state is kept on the level's ParseState between calls, so each call resumes where the
      // last one stopped.
      switch (s.elementState){
      // State 0 ends the walk at NOELEMENT; any other element is given to invalidElement and the
      // replacement is tested again in state 0.
      case 0:
        // End element seen and reported.
        if (l==ElementInfo.NOELEMENT){
          rc = 0;
        }else{
          l = c.invalidElement(l,9275,9276,9277);
        }
        break;
      case 1:
        // State 1 also sets the recovery state to 2 and its index to 0, then does what states 2
        // and 3 do.
        s.recoveryState = 2;
        s.recoveryIndex = 0;
        s.saveCount2 = s.elementIndex;
        s.elementIndex = 0;
        s.elementState = 5; /* CHECK END/NEXT */
        break;
      case 2:
      case 3:
        // The current child index is saved in saveCount2 and restarted at 0 before the element is
        // classified in state 5.
        s.saveCount2 = s.elementIndex;
        s.elementIndex = 0;
        s.elementState = 5; /* CHECK END/NEXT */
        break;
      case 4:
        // State 4 follows an accepted child: it counts that child, then falls into state 5 to
        // classify the element read in this call.
        ++s.elementIndex;
        // fall through
      case 5:
        // For example, kind 2080 maps to state 15, and the next pass of the loop sets it up with
        // self.angle; an unlisted kind maps to 0.
        s.elementState = stateForElement(c, l);
        break;

      // States 6 to 33 follow one pattern: each accepts only its own kind, and only when
      // qualified.
      case 6: {
        // initial state.
        if (l==ElementInfo.NOELEMENT){
          // The warning names the element's full path from the cursor.
          if (c.hasLogger()){
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          }
          if (c.hasScrubContext()) {
            c.getScrubContext().hasInvalidXML = true;
          }
          // Moving to state 0 with NOELEMENT makes the next pass of the loop return 0.
          s.elementState = 0;
        }
        else if (l.elementKind == 2071 && l.qualified){
          s.elementState = 4;
          // setupElement gets the kind and the transform that handles it; if it returns a negative
          // value, the loop goes on in state 4.
          rc=c.setupElement(2071,self.positiveFixedPercentage);
          break; /* out of case, out of switch */
        }
        else{
          // The replacement from invalidElement is tested again in state 6 on the next pass of the
          // loop.
          l = c.invalidElement(l,9275,9276,9277);
        }
        break;
      }
      case 7: {
        // initial state.
        if (l==ElementInfo.NOELEMENT){
          if (c.hasLogger()){
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          }
          if (c.hasScrubContext()) {
            c.getScrubContext().hasInvalidXML = true;
          }
          s.elementState = 0;
        }
        else if (l.elementKind == 2072 && l.qualified){
          s.elementState = 4;
          rc=c.setupElement(2072,self.positiveFixedPercentage);
          break; /* out of case, out of switch */
        }
        else{
          l = c.invalidElement(l,9275,9276,9277);
        }
        break;
      }
      // State 8 hands kind 2073 to self.complementTransform; the other states in this run differ
      // only in their kind and transform.
      case 8: {
        // initial state.
        if (l==ElementInfo.NOELEMENT){
          if (c.hasLogger()){
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          }
          if (c.hasScrubContext()) {
            c.getScrubContext().hasInvalidXML = true;
          }
          s.elementState = 0;
        }
        else if (l.elementKind == 2073 && l.qualified){
          s.elementState = 4;
          rc=c.setupElement(2073,self.complementTransform);
          break; /* out of case, out of switch */
        }
        else{
          l = c.invalidElement(l,9275,9276,9277);
        }
        break;
      }
      // Kind 2074 goes to self.inverseTransform.
      case 9: {
        // initial state.
        if (l==ElementInfo.NOELEMENT){
          if (c.hasLogger()){
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          }
          if (c.hasScrubContext()) {
            c.getScrubContext().hasInvalidXML = true;
          }
          s.elementState = 0;
        }
        else if (l.elementKind == 2074 && l.qualified){
          s.elementState = 4;
          rc=c.setupElement(2074,self.inverseTransform);
          break; /* out of case, out of switch */
        }
        else{
          l = c.invalidElement(l,9275,9276,9277);
        }
        break;
      }
      case 10: {
        // initial state.
        if (l==ElementInfo.NOELEMENT){
          if (c.hasLogger()){
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          }
          if (c.hasScrubContext()) {
            c.getScrubContext().hasInvalidXML = true;
          }
          s.elementState = 0;
        }
        else if (l.elementKind == 2075 && l.qualified){
          s.elementState = 4;
          rc=c.setupElement(2075,self.grayscaleTransform);
          break; /* out of case, out of switch */
        }
        else{
          l = c.invalidElement(l,9275,9276,9277);
        }
        break;
      }
      // Kind 2076 shares self.positiveFixedPercentage with kinds 2071 and 2072 in states 6 and 7.
      case 11: {
        // initial state.
        if (l==ElementInfo.NOELEMENT){
          if (c.hasLogger()){
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          }
          if (c.hasScrubContext()) {
            c.getScrubContext().hasInvalidXML = true;
          }
          s.elementState = 0;
        }
        else if (l.elementKind == 2076 && l.qualified){
          s.elementState = 4;
          rc=c.setupElement(2076,self.positiveFixedPercentage);
          break; /* out of case, out of switch */
        }
        else{
          l = c.invalidElement(l,9275,9276,9277);
        }
        break;
      }
      case 12: {
        // initial state.
        if (l==ElementInfo.NOELEMENT){
          if (c.hasLogger()){
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          }
          if (c.hasScrubContext()) {
            c.getScrubContext().hasInvalidXML = true;
          }
          s.elementState = 0;
        }
        else if (l.elementKind == 2077 && l.qualified){
          s.elementState = 4;
          rc=c.setupElement(2077,self.fixedPercentage);
          break; /* out of case, out of switch */
        }
        else{
          l = c.invalidElement(l,9275,9276,9277);
        }
        break;
      }
      case 13: {
        // initial state.
        if (l==ElementInfo.NOELEMENT){
          if (c.hasLogger()){
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          }
          if (c.hasScrubContext()) {
            c.getScrubContext().hasInvalidXML = true;
          }
          s.elementState = 0;
        }
        else if (l.elementKind == 2078 && l.qualified){
          s.elementState = 4;
          rc=c.setupElement(2078,self.positivePercentage);
          break; /* out of case, out of switch */
        }
        else{
          l = c.invalidElement(l,9275,9276,9277);
        }
        break;
      }
      // Kind 2079 goes to self.positiveFixedAngle.
      case 14: {
        // initial state.
        if (l==ElementInfo.NOELEMENT){
          if (c.hasLogger()){
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          }
          if (c.hasScrubContext()) {
            c.getScrubContext().hasInvalidXML = true;
          }
          s.elementState = 0;
        }
        else if (l.elementKind == 2079 && l.qualified){
          s.elementState = 4;
          rc=c.setupElement(2079,self.positiveFixedAngle);
          break; /* out of case, out of switch */
        }
        else{
          l = c.invalidElement(l,9275,9276,9277);
        }
        break;
      }
      case 15: {
        // initial state.
        if (l==ElementInfo.NOELEMENT){
          if (c.hasLogger()){
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          }
          if (c.hasScrubContext()) {
            c.getScrubContext().hasInvalidXML = true;
          }
          s.elementState = 0;
        }
        else if (l.elementKind == 2080 && l.qualified){
          s.elementState = 4;
          rc=c.setupElement(2080,self.angle);
          break; /* out of case, out of switch */
        }
        else{
          l = c.invalidElement(l,9275,9276,9277);
        }
        break;
      }
      // Kind 2081 shares self.positivePercentage with kind 2078 in state 13.
      case 16: {
        // initial state.
        if (l==ElementInfo.NOELEMENT){
          if (c.hasLogger()){
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          }
          if (c.hasScrubContext()) {
            c.getScrubContext().hasInvalidXML = true;
          }
          s.elementState = 0;
        }
        else if (l.elementKind == 2081 && l.qualified){
          s.elementState = 4;
          rc=c.setupElement(2081,self.positivePercentage);
          break; /* out of case, out of switch */
        }
        else{
          l = c.invalidElement(l,9275,9276,9277);
        }
        break;
      }
      // States 17 to 31 hand kinds 2082 to 2096 to the same transform, self.percentage.
      case 17: {
        // initial state.
        if (l==ElementInfo.NOELEMENT){
          if (c.hasLogger()){
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          }
          if (c.hasScrubContext()) {
            c.getScrubContext().hasInvalidXML = true;
          }
          s.elementState = 0;
        }
        else if (l.elementKind == 2082 && l.qualified){
          s.elementState = 4;
          rc=c.setupElement(2082,self.percentage);
          break; /* out of case, out of switch */
        }
        else{
          l = c.invalidElement(l,9275,9276,9277);
        }
        break;
      }
      case 18: {
        // initial state.
        if (l==ElementInfo.NOELEMENT){
          if (c.hasLogger()){
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          }
          if (c.hasScrubContext()) {
            c.getScrubContext().hasInvalidXML = true;
          }
          s.elementState = 0;
        }
        else if (l.elementKind == 2083 && l.qualified){
          s.elementState = 4;
          rc=c.setupElement(2083,self.percentage);
          break; /* out of case, out of switch */
        }
        else{
          l = c.invalidElement(l,9275,9276,9277);
        }
        break;
      }
      case 19: {
        // initial state.
        if (l==ElementInfo.NOELEMENT){
          if (c.hasLogger()){
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          }
          if (c.hasScrubContext()) {
            c.getScrubContext().hasInvalidXML = true;
          }
          s.elementState = 0;
        }
        else if (l.elementKind == 2084 && l.qualified){
          s.elementState = 4;
          rc=c.setupElement(2084,self.percentage);
          break; /* out of case, out of switch */
        }
        else{
          l = c.invalidElement(l,9275,9276,9277);
        }
        break;
      }
      case 20: {
        // initial state.
        if (l==ElementInfo.NOELEMENT){
          if (c.hasLogger()){
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          }
          if (c.hasScrubContext()) {
            c.getScrubContext().hasInvalidXML = true;
          }
          s.elementState = 0;
        }
        else if (l.elementKind == 2085 && l.qualified){
          s.elementState = 4;
          rc=c.setupElement(2085,self.percentage);
          break; /* out of case, out of switch */
        }
        else{
          l = c.invalidElement(l,9275,9276,9277);
        }
        break;
      }
      case 21: {
        // initial state.
        if (l==ElementInfo.NOELEMENT){
          if (c.hasLogger()){
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          }
          if (c.hasScrubContext()) {
            c.getScrubContext().hasInvalidXML = true;
          }
          s.elementState = 0;
        }
        else if (l.elementKind == 2086 && l.qualified){
          s.elementState = 4;
          rc=c.setupElement(2086,self.percentage);
          break; /* out of case, out of switch */
        }
        else{
          l = c.invalidElement(l,9275,9276,9277);
        }
        break;
      }
      case 22: {
        // initial state.
        if (l==ElementInfo.NOELEMENT){
          if (c.hasLogger()){
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          }
          if (c.hasScrubContext()) {
            c.getScrubContext().hasInvalidXML = true;
          }
          s.elementState = 0;
        }
        else if (l.elementKind == 2087 && l.qualified){
          s.elementState = 4;
          rc=c.setupElement(2087,self.percentage);
          break; /* out of case, out of switch */
        }
        else{
          l = c.invalidElement(l,9275,9276,9277);
        }
        break;
      }
      case 23: {
        // initial state.
        if (l==ElementInfo.NOELEMENT){
          if (c.hasLogger()){
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          }
          if (c.hasScrubContext()) {
            c.getScrubContext().hasInvalidXML = true;
          }
          s.elementState = 0;
        }
        else if (l.elementKind == 2088 && l.qualified){
          s.elementState = 4;
          rc=c.setupElement(2088,self.percentage);
          break; /* out of case, out of switch */
        }
        else{
          l = c.invalidElement(l,9275,9276,9277);
        }
        break;
      }
      case 24: {
        // initial state.
        if (l==ElementInfo.NOELEMENT){
          if (c.hasLogger()){
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          }
          if (c.hasScrubContext()) {
            c.getScrubContext().hasInvalidXML = true;
          }
          s.elementState = 0;
        }
        else if (l.elementKind == 2089 && l.qualified){
          s.elementState = 4;
          rc=c.setupElement(2089,self.percentage);
          break; /* out of case, out of switch */
        }
        else{
          l = c.invalidElement(l,9275,9276,9277);
        }
        break;
      }
      case 25: {
        // initial state.
        if (l==ElementInfo.NOELEMENT){
          if (c.hasLogger()){
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          }
          if (c.hasScrubContext()) {
            c.getScrubContext().hasInvalidXML = true;
          }
          s.elementState = 0;
        }
        else if (l.elementKind == 2090 && l.qualified){
          s.elementState = 4;
          rc=c.setupElement(2090,self.percentage);
          break; /* out of case, out of switch */
        }
        else{
          l = c.invalidElement(l,9275,9276,9277);
        }
        break;
      }
      case 26: {
        // initial state.
        if (l==ElementInfo.NOELEMENT){
          if (c.hasLogger()){
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          }
          if (c.hasScrubContext()) {
            c.getScrubContext().hasInvalidXML = true;
          }
          s.elementState = 0;
        }
        else if (l.elementKind == 2091 && l.qualified){
          s.elementState = 4;
          rc=c.setupElement(2091,self.percentage);
          break; /* out of case, out of switch */
        }
        else{
          l = c.invalidElement(l,9275,9276,9277);
        }
        break;
      }
      case 27: {
        // initial state.
        if (l==ElementInfo.NOELEMENT){
          if (c.hasLogger()){
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          }
          if (c.hasScrubContext()) {
            c.getScrubContext().hasInvalidXML = true;
          }
          s.elementState = 0;
        }
        else if (l.elementKind == 2092 && l.qualified){
          s.elementState = 4;
          rc=c.setupElement(2092,self.percentage);
          break; /* out of case, out of switch */
        }
        else{
          l = c.invalidElement(l,9275,9276,9277);
        }
        break;
      }
      case 28: {
        // initial state.
        if (l==ElementInfo.NOELEMENT){
          if (c.hasLogger()){
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          }
          if (c.hasScrubContext()) {
            c.getScrubContext().hasInvalidXML = true;
          }
          s.elementState = 0;
        }
        else if (l.elementKind == 2093 && l.qualified){
          s.elementState = 4;
          rc=c.setupElement(2093,self.percentage);
          break; /* out of case, out of switch */
        }
        else{
          l = c.invalidElement(l,9275,9276,9277);
        }
        break;
      }
      case 29: {
        // initial state.
        if (l==ElementInfo.NOELEMENT){
          if (c.hasLogger()){
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          }
          if (c.hasScrubContext()) {
            c.getScrubContext().hasInvalidXML = true;
          }
          s.elementState = 0;
        }
        else if (l.elementKind == 2094 && l.qualified){
          s.elementState = 4;
          rc=c.setupElement(2094,self.percentage);
          break; /* out of case, out of switch */
        }
        else{
          l = c.invalidElement(l,9275,9276,9277);
        }
        break;
      }
      case 30: {
        // initial state.
        if (l==ElementInfo.NOELEMENT){
          if (c.hasLogger()){
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          }
          if (c.hasScrubContext()) {
            c.getScrubContext().hasInvalidXML = true;
          }
          s.elementState = 0;
        }
        else if (l.elementKind == 2095 && l.qualified){
          s.elementState = 4;
          rc=c.setupElement(2095,self.percentage);
          break; /* out of case, out of switch */
        }
        else{
          l = c.invalidElement(l,9275,9276,9277);
        }
        break;
      }
      case 31: {
        // initial state.
        if (l==ElementInfo.NOELEMENT){
          if (c.hasLogger()){
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          }
          if (c.hasScrubContext()) {
            c.getScrubContext().hasInvalidXML = true;
          }
          s.elementState = 0;
        }
        else if (l.elementKind == 2096 && l.qualified){
          s.elementState = 4;
          rc=c.setupElement(2096,self.percentage);
          break; /* out of case, out of switch */
        }
        else{
          l = c.invalidElement(l,9275,9276,9277);
        }
        break;
      }
      // Kind 2097 goes to self.gammaTransform.
      case 32: {
        // initial state.
        if (l==ElementInfo.NOELEMENT){
          if (c.hasLogger()){
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          }
          if (c.hasScrubContext()) {
            c.getScrubContext().hasInvalidXML = true;
          }
          s.elementState = 0;
        }
        else if (l.elementKind == 2097 && l.qualified){
          s.elementState = 4;
          rc=c.setupElement(2097,self.gammaTransform);
          break; /* out of case, out of switch */
        }
        else{
          l = c.invalidElement(l,9275,9276,9277);
        }
        break;
      }
      // Kind 2098 goes to self.inverseGammaTransform, the last kind that stateForElement maps.
      case 33: {
        // initial state.
        if (l==ElementInfo.NOELEMENT){
          if (c.hasLogger()){
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          }
          if (c.hasScrubContext()) {
            c.getScrubContext().hasInvalidXML = true;
          }
          s.elementState = 0;
        }
        else if (l.elementKind == 2098 && l.qualified){
          s.elementState = 4;
          rc=c.setupElement(2098,self.inverseGammaTransform);
          break; /* out of case, out of switch */
        }
        else{
          l = c.invalidElement(l,9275,9276,9277);
        }
        break;
      }

      // Any other state number is reset to 0, so the next pass of the loop ends the walk or sends
      // the element to invalidElement.
      default:
        c.levels[c.elementLevel].elementState = 0;
        break;
      }
    }
    // The result is 0 when no child remains, or the setupElement value for an accepted child.
    return rc;
  }

  /**
   * Maps a child element kind to the parse state that handles it; 0 for unknown kinds.
   * @param context calling context.
   * @param l the child element read.
   */
  private int stateForElement(final XmlCursor context,final ElementInfo l) throws java.io.IOException{
    // Each kind k from 2071 to 2098 maps to state k - 2065; for example, 2071 gives 6 and 2098
    // gives 33.
    switch (l.elementKind) {
    case 2071:
      return 6;
    case 2072:
      return 7;
    case 2073:
      return 8;
    case 2074:
      return 9;
    case 2075:
      return 10;
    case 2076:
      return 11;
    case 2077:
      return 12;
    case 2078:
      return 13;
    case 2079:
      return 14;
    case 2080:
      return 15;
    case 2081:
      return 16;
    case 2082:
      return 17;
    case 2083:
      return 18;
    case 2084:
      return 19;
    case 2085:
      return 20;
    case 2086:
      return 21;
    case 2087:
      return 22;
    case 2088:
      return 23;
    case 2089:
      return 24;
    case 2090:
      return 25;
    case 2091:
      return 26;
    case 2092:
      return 27;
    case 2093:
      return 28;
    case 2094:
      return 29;
    case 2095:
      return 30;
    case 2096:
      return 31;
    case 2097:
      return 32;
    case 2098:
      return 33;
    default:
      // Kind 0 sends the element to state 0, where it goes to invalidElement unless it is
      // NOELEMENT.
      return 0;
    }
  }
}
