/*
 * Reads and writes a worksheet-level element that carries no attributes of its own and whose
 * children follow a fixed order of optional kinds, each typed from the shared transform.
 * `moveNextChild` walks that order as a state machine stored on the cursor's `ParseState`, so
 * progress carries over between calls. Each call returns as soon as one child has been set up.
 * `write` and `unbind` only lay out the element name and prefix and clear the attribute list.
 * `sendEvent` stores the cursor that `unbind` and `resolveRef` later use.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

public final class WorksheetChildrenHandler implements Cloneable, net.solbero.core.xml.CursorState
{

  final MsooxSpreadsheetTransform   transform;
  public net.solbero.core.xml.XmlCursor context;

  public WorksheetChildrenHandler(MsooxSpreadsheetTransform transform)
  {
    this.transform = transform;
  }
  
  public WorksheetChildrenHandler()
  {
    this.transform = null;
  }
  
  public boolean dirty;
  public boolean modified;
  private boolean  initialized = false;

	
	
  public final void readData(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
  {
dirty = false;
  }
  
  public boolean isModified()
  {
    return modified;
  }
  
  public final void unbind() throws java.io.IOException
  {
if (!dirty) return;
dirty = false;
net.solbero.core.xml.XmlCursor context = this.context;
net.solbero.core.xml.ElementInfo ei = context.levels[context.elementLevel].element;
// Both locals refer to the element at the current level; `initAttributes` then clears its
// attribute list.
net.solbero.core.xml.ElementInfo self = context.levels[context.elementLevel].element;
context.protectBuffer(ei.buf);
initAttributes(context, self, ei);
  }

  public final void write(net.solbero.core.xml.TransformLookup lookup,
                 net.solbero.core.xml.NamespaceResolver   resolver,
                 net.solbero.core.xml.XmlNamespace elementNamespace,
                 String name,
                 net.solbero.core.xml.ElementInfo self) throws java.io.IOException
  {
// The name is placed at offset 0 and any prefix text follows it; the attribute step adds nothing
// to the buffer.
self.reset();
self.elementOffset = 0;
self.buf.append(name);
self.elementLength = self.buf.length();
self.elementNamespace = elementNamespace;
if (self.elementNamespace == self.defaultNamespace)
  self.prefixLength = 0;
else
{
  String prefix = self.mapNamespace(self.elementNamespace, resolver);
  self.prefixOffset = self.buf.length();
  self.buf.append(prefix);
  self.prefixLength = self.buf.length() - self.prefixOffset;
}
initAttributes(lookup, resolver, self);
  }

  public final void initAttributes(
    net.solbero.core.xml.TransformLookup lookup,
    net.solbero.core.xml.NamespaceResolver   resolver, net.solbero.core.xml.ElementInfo self) throws java.io.IOException
  {
    self.modified = true;
    String literalValue = null;
    // The element has no attributes, so the count stays 0 and the element is only flagged as
    // modified.
    self.attributeCount = 0;
  }

  public final Object clone()
  {
    try
    {
      WorksheetChildrenHandler copy = (WorksheetChildrenHandler)super.clone();
      // Shallow copy with `context` cleared so the copy is unbound until its own `sendEvent`.
      copy.context = null;
      return copy;
    }
    catch(CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
  }

  
  public void setVariables(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
  {
  }


  
  


  public final void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
  {
    this.context = cursor;
net.solbero.core.xml.ParseState state = cursor.levels[cursor.elementLevel];
net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
if (handler != null)
{
  ((SpreadsheetEventHandler)handler).handle(state.elementId, state.element, this);
  // The handler is recorded on the parse state only on this path; without a handler, a generic
  // start event is sent.
  state.namespaceHandler = handler;
}
else
{
cursor.eventHandler.startElement(state.element);
}
  }

  public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
  {
net.solbero.core.xml.ParseState state = cursor.levels[cursor.elementLevel];
net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
if (handler != null)
  ((SpreadsheetEventHandler)handler).endWorksheetChildrenHandler(state.elementId, state.element);
else
  cursor.eventHandler.endElement(state.element);
  }

  public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int frameId, net.solbero.core.xml.StreamState context) throws java.io.IOException
  {
// Always returns false after re-activating the cursor saved by `sendEvent`, which must have run
// first.
net.solbero.core.xml.XmlCursor saveContext = this.context;
boolean resolved = false;
this.context = saveContext;
this.context.makeActive();
return resolved;
  }


  public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
  {
    net.solbero.core.xml.ParseState state = null;
    net.solbero.core.xml.ElementInfo ei = null;
    int retval = -1;

    state = cursor.levels[cursor.elementLevel];
    // An empty parent has no children to walk, so the method returns 0 immediately.
    if (cursor.levels[cursor.elementLevel-1].element.elementEmpty)
      return 0;
    // The same three ids are passed on every `invalidElement` call below; null from this read ends
    // the walk.
    ei = cursor.readElementWithMC(transform, false, 17612, 17613, 17614);
    if (ei == null)
      return 0;
    state.inPreorder = false;

    

    // Example: for children `3350` then `2003`, a first call in state 2 skips to state 4, matches,
    // moves to state 5 and sets up 3350. The next call steps through states 5 to 8 by mismatches,
    // matches in state 9 and sets up 2003. A third call sees the end in state 0 and returns 0.
    while (retval < 0)
    {
      switch (state.elementState)
      {
        case 0:
// State 0 expects the end of children; any other element is rejected through `invalidElement` and
// the loop retries.
if (ei != net.solbero.core.xml.ElementInfo.NOELEMENT)
{
  ei = cursor.invalidElement(ei, 17612, 17613, 17614);
  continue;
}
retval = 0;
return retval;
        case 1:
          // State 1 stores a recovery point and then tries the first slot like states 2 and 3.
          state.recoveryState = 2;
          state.recoveryIndex = 0;
          // falls through into the first optional child
        case 2:
        case 3:
// Each slot is optional: on a different kind the element index is restored from `saveCount2` and
// the same element is retried against the next slot, since `break` leaves `retval` negative.
if (ei.elementKind != 3316)
{
  state.elementIndex = state.saveCount2;
  state.elementState = 4;
  break;
}
// Reached only after the kind test above matched; running out of elements here logs a warning,
// flags the scrub context and drops to state 0.
if ( ei == net.solbero.core.xml.ElementInfo.NOELEMENT)
{
  if (cursor.hasLogger())
    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
  if (cursor.hasScrubContext())
    cursor.getScrubContext().hasInvalidXML = true;
  state.elementState = 0;
  continue;
}
if (ei.elementKind != 3316)
{
  ei = cursor.invalidElement(ei, 17612, 17613, 17614);
  continue;
}
if (!ei.qualified)
{
  ei = cursor.invalidElement(ei, 17612, 17613, 17614);
  continue;
}
          // Advancing the state before setup means each kind is accepted at most once, and only in
          // this order.
          state.elementState = 4;
          retval = cursor.setupElement(3316, transform.firstWorksheetChildType);
          break;
        case 4:
// Second slot, 3350; a mismatch moves on to state 5 in the same way.
if (ei.elementKind != 3350)
{
  state.elementIndex = state.saveCount2;
  state.elementState = 5;
  break;
}
if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT)
{
  if (cursor.hasLogger())
    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
  if (cursor.hasScrubContext())
    cursor.getScrubContext().hasInvalidXML = true;
  state.elementState = 0;
  continue;
}
if (ei.elementKind != 3350)
{
  ei = cursor.invalidElement(ei, 17612, 17613, 17614);
  continue;
}
if (!ei.qualified)
{
  ei = cursor.invalidElement(ei, 17612, 17613, 17614);
  continue;
}
          state.elementState = 5;
          retval = cursor.setupElement(3350, transform.secondWorksheetChildType);
          break;
        case 5:
// Third slot, 3317.
if (ei.elementKind != 3317)
{
  state.elementIndex = state.saveCount2;
  state.elementState = 6;
  break;
}
if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT)
{
  if (cursor.hasLogger())
    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
  if (cursor.hasScrubContext())
    cursor.getScrubContext().hasInvalidXML = true;
  state.elementState = 0;
  continue;
}
if (ei.elementKind != 3317)
{
  ei = cursor.invalidElement(ei, 17612, 17613, 17614);
  continue;
}
if (!ei.qualified)
{
  ei = cursor.invalidElement(ei, 17612, 17613, 17614);
  continue;
}
          state.elementState = 6;
          retval = cursor.setupElement(3317, transform.thirdWorksheetChildType);
          break;
        case 6:
// Fourth slot, 2760.
if (ei.elementKind != 2760)
{
  state.elementIndex = state.saveCount2;
  state.elementState = 7;
  break;
}
if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT)
{
  if (cursor.hasLogger())
    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
  if (cursor.hasScrubContext())
    cursor.getScrubContext().hasInvalidXML = true;
  state.elementState = 0;
  continue;
}
if (ei.elementKind != 2760)
{
  ei = cursor.invalidElement(ei, 17612, 17613, 17614);
  continue;
}
if (!ei.qualified)
{
  ei = cursor.invalidElement(ei, 17612, 17613, 17614);
  continue;
}
          state.elementState = 7;
          retval = cursor.setupElement(2760, transform.fourthWorksheetChildType);
          break;
        case 7:
// Fifth slot, 3311.
if (ei.elementKind != 3311)
{
  state.elementIndex = state.saveCount2;
  state.elementState = 8;
  break;
}
if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT)
{
  if (cursor.hasLogger())
    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
  if (cursor.hasScrubContext())
    cursor.getScrubContext().hasInvalidXML = true;
  state.elementState = 0;
  continue;
}
if (ei.elementKind != 3311)
{
  ei = cursor.invalidElement(ei, 17612, 17613, 17614);
  continue;
}
if (!ei.qualified)
{
  ei = cursor.invalidElement(ei, 17612, 17613, 17614);
  continue;
}
          state.elementState = 8;
          retval = cursor.setupElement(3311, transform.fifthWorksheetChildType);
          break;
        case 8:
// Sixth slot, 3353.
if (ei.elementKind != 3353)
{
  state.elementIndex = state.saveCount2;
  state.elementState = 9;
  break;
}
if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT)
{
  if (cursor.hasLogger())
    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
  if (cursor.hasScrubContext())
    cursor.getScrubContext().hasInvalidXML = true;
  state.elementState = 0;
  continue;
}
if (ei.elementKind != 3353)
{
  ei = cursor.invalidElement(ei, 17612, 17613, 17614);
  continue;
}
if (!ei.qualified)
{
  ei = cursor.invalidElement(ei, 17612, 17613, 17614);
  continue;
}
          state.elementState = 9;
          retval = cursor.setupElement(3353, transform.sixthWorksheetChildType);
          break;
        case 9:
// Last slot: a mismatch here returns to state 0, which accepts only the end of children, so any
// element out of order is rejected there.
if (ei.elementKind != 2003)
{
  state.elementIndex = state.saveCount2;
  state.elementState = 0;
  break;
}
if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT)
{
  if (cursor.hasLogger())
    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
  if (cursor.hasScrubContext())
    cursor.getScrubContext().hasInvalidXML = true;
  state.elementState = 0;
  continue;
}
if (ei.elementKind != 2003)
{
  ei = cursor.invalidElement(ei, 17612, 17613, 17614);
  continue;
}
if (!ei.qualified)
{
  ei = cursor.invalidElement(ei, 17612, 17613, 17614);
  continue;
}
          // After the final kind nothing more is allowed, so the next call expects the end of
          // children.
          state.elementState = 0;
          retval = cursor.setupElement(2003, transform.extensionListType);
          break;
        default:
          // Unknown states reset to 0 and loop into the end-of-children check.
          net.solbero.core.xml.ParseState ste = cursor.levels[cursor.elementLevel];
          ste.elementState = 0;
      }
    }
    return retval;
  }

}
