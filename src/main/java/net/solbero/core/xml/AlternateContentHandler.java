/*
 * Drives markup-compatibility AlternateContent blocks while an XML transform reads elements,
 * sending AlternateContent, Choice and Fallback start and end events through the transform of the
 * markup-compatibility namespace. startAlternateContent opens the block and passes to
 * processAlternateContent, which reads children, skips Choice elements whose Requires cannot be
 * met, and stops at the next accepted Choice or Fallback after rewiring the cursor levels so that
 * its content reads at the AlternateContent's own level. When that content ends, the caller calls
 * nextAlternateContent with null, which restores the levels, closes the branch and goes on with
 * the remaining children. skipIgnorable separately passes ignorable elements through as foreign
 * content.
 */
package net.solbero.core.xml;

import java.io.IOException;

import net.solbero.core.TransformException;

public class AlternateContentHandler {
	/**
	 * Passes an ignorable element through and returns the next one at this level. The handler for
	 * the parent's namespace may take it; without a handler it is reported as unknown. The element
	 * and its content go to the event handlers through the generic type of its namespace, so a
	 * written copy keeps it.
	 */
	public static ElementInfo skipIgnorable(ElementInfo e, XmlCursor cursor, XMLTransform transform) throws IOException {
		if (! e.ignorable)
			throw new IllegalArgumentException("e parameter must be ignorable");
		// The parent sits one level above the cursor's current level, so this needs elementLevel
		// of at least 1.
		ElementInfo parent = cursor.levels[cursor.elementLevel - 1].element;
		ElementEventListener eventHandler = cursor.getEventHandler(parent.elementNamespace);
		// A handler returning false from eventUnknownElement has taken the element; a missing
		// handler or a true return leads to the warning and the unknown-XML flag.
		if (eventHandler == null || eventHandler.eventUnknownElement(e, parent)) {
			if (cursor.hasLogger())
				cursor.getLogger().logWarning("The element '" + e.name() + "' is in the unknown namespace '" + e.elementNamespace + "' at '" + cursor.getFullPath() + "'");
			if (cursor.hasScrubContext())
				cursor.getScrubContext().hasUnknownXML = true;
		}
		// The element is set up with the generic type looked up by its namespace and local name.
		cursor.setupElement(666, cursor.getForeignTypeViaElement(e.elementNamespace, e.name()));
		cursor.touchSubtree(true);
		return cursor.readElement(transform, false);
	}

	/**
	 * Sends the AlternateContent start event. An empty element also gets its end event at once and
	 * the next element is returned with inFallback false; otherwise the cursor descends one level
	 * and the children are processed with the AlternateContent's level as the base.
	 */
	public static AlternateContentResult startAlternateContent(ElementInfo e, XmlCursor cursor, XMLTransform transform, int defaultNamespaceId, int requiresId, int processContentId) throws IOException {
		XMLTransform mcTransform = cursor.getTransform(XmlNamespace.openxml_markup_compatibility);
		CursorState acState = mcTransform.getType("CT_AlternateContent");
		// The level's element id is set to AlternateContent before the state reads and reports it.
		cursor.levels[cursor.elementLevel].elementId = mcTransform.getNameId("AlternateContent");
		acState.readData(cursor);
		acState.sendEvent(cursor);
		if (e.elementEmpty) {
			acState.sendEndEvent(cursor);
			e = cursor.readElement(transform, false);
			return new AlternateContentResult(e, false);
		}
		int currentLevel = cursor.elementLevel;
		cursor.elementLevel++;
		cursor.setupLevel();
		return processAlternateContent(currentLevel, e, cursor, transform, defaultNamespaceId, requiresId, processContentId);
	}
	/**
	 * Reverses the level rewiring done when a branch was entered. On entry the current level holds
	 * the placeholder whose parent is the Choice or Fallback element; that element's parent goes
	 * back to this level, the branch element moves to the level below, and the child placeholder
	 * two levels down is reparented to it. The branch's end event is then sent and the remaining
	 * children are processed.
	 */
	public static AlternateContentResult nextAlternateContent(ElementInfo e, XmlCursor cursor, XMLTransform transform, int defaultNamespaceId, int requiresId, int processContentId) throws IOException {
		if (e != null)
			throw new IllegalArgumentException("e parameter must be null");
		e = cursor.levels[cursor.elementLevel].element;
		cursor.levels[cursor.elementLevel].element = e.parent.parent;
		cursor.elementLevel++;
		cursor.levels[cursor.elementLevel].element = e.parent;
		cursor.levels[cursor.elementLevel + 1].element.parent = e.parent;
		XMLTransform mcTransform = cursor.getTransform(XmlNamespace.openxml_markup_compatibility);
		CursorState acState = mcTransform.getType("CT_Choice");
		// The branch kind decides whether the end event is named Choice or Fallback, matching the
		// start event.
		if (cursor.levels[cursor.elementLevel].element.elementKind == requiresId) {
			cursor.levels[cursor.elementLevel].elementId = mcTransform.getNameId("Choice");
		} else {
			cursor.levels[cursor.elementLevel].elementId = mcTransform.getNameId("Fallback");
		}
		acState.sendEndEvent(cursor);
		// The AlternateContent sits one level above the restored branch level.
		return processAlternateContent(cursor.elementLevel - 1, e, cursor, transform, defaultNamespaceId, requiresId, processContentId);
	}
	private static AlternateContentResult processAlternateContent(int elementLevel, ElementInfo parent, XmlCursor cursor, XMLTransform transform, int defaultNamespaceId, int requiresId, int processContentId) throws IOException {
		XMLTransform mcTransform = cursor.getTransform(XmlNamespace.openxml_markup_compatibility);
		ElementInfo e = cursor.readElement(transform, false);
		while (e != null) {
			// Only Choice (requiresId) and Fallback (processContentId) children are allowed; any
			// other element aborts the transform.
			if (e.elementKind != processContentId && e.elementKind != requiresId) {
				throw new TransformException("Found unexpected element '" + e.name() + "' as a child of AlternateContent element");
			}
			if (e.elementKind == requiresId) {
				boolean prefixUnknown = false;
				String requires = e.getAttribute("Requires");
				if (requires == null) {
					if (cursor.hasLogger()) {
						cursor.getLogger().logWarning("The mc:Choice element must have a 'Requires' attribute.");
					}
					if (cursor.hasScrubContext()) {
						cursor.getScrubContext().hasInvalidXML = true;
					}
					prefixUnknown = true;
				} else {
					// Requires is split on whitespace, and the empty tokens this yields, for
					// example the leading "" from " a b", are skipped. Each prefix must map to a
					// namespace that has a binding; the first that fails ends the check.
					for (String prefix : requires.split("\\s+")) {
						if (prefix.length() > 0) {
							XmlNamespace ns = e.getMappedPrefix(prefix);
							if (ns == null) {
								if (cursor.hasLogger()) {
									cursor.getLogger().logWarning("The prefix '" + prefix + "' in the Requires attribute of a mc:Choice element is not mapped to a namespace.");
								}
								if (cursor.hasScrubContext()) {
									cursor.getScrubContext().hasInvalidXML = true;
								}
								prefixUnknown = true;
								break;
							}
							// An unmapped prefix is flagged as invalid XML, while a mapped
							// namespace without a binding is flagged as unknown XML.
							if (!ns.hasBinding()) {
								if (cursor.hasLogger()) {
									cursor.getLogger().logWarning("The namespace '" + ns + "' in the Requires attribute of a mc:Choice element is unknown.");
								}
								if (cursor.hasScrubContext()) {
									cursor.getScrubContext().hasUnknownXML = true;
								}
								prefixUnknown = true;
								break;
							}
						}
					}
				}
				// A Choice that cannot be met is skipped with its whole subtree, and the loop goes
				// on with its next sibling.
				if (prefixUnknown) {
					cursor.skipElement(e);
					e = cursor.readElement(transform, false);
					continue;
				}
			}
			CursorState state = null;
			// The CT_Choice state serves both Choice and Fallback; only the name id set below
			// tells them apart.
			state = mcTransform.getType("CT_Choice");
			if (e.elementKind == requiresId) {
				cursor.levels[cursor.elementLevel].elementId = mcTransform.getNameId("Choice");
			} else {
				cursor.levels[cursor.elementLevel].elementId = mcTransform.getNameId("Fallback");
			}
			state.readData(cursor);
			state.sendEvent(cursor);
			// An empty branch gets its start and end events at once and the loop moves to the next
			// sibling.
			if (e.elementEmpty) {
				state.sendEndEvent(cursor);
				e = cursor.readElement(transform, false);
				continue;
			}
			if (elementLevel + 1 != cursor.elementLevel)
				throw new TransformException("Mismatch in expected element level during AlternateContent processing");
			// Fresh placeholders replace the AlternateContent and branch levels. The base
			// placeholder's parent is the branch element, and the cursor drops back to the base
			// level, so the branch's children are read as if they stood in place of the
			// AlternateContent.
			cursor.levels[elementLevel].element = new ElementInfo(elementLevel);
			cursor.levels[elementLevel].element.parent = e;
			cursor.levels[elementLevel + 1].element = new ElementInfo(elementLevel + 1);
			cursor.levels[elementLevel + 1].element.parent = cursor.levels[elementLevel].element;
			cursor.levels[elementLevel + 2].element.parent = cursor.levels[elementLevel + 1].element;
			cursor.elementLevel = elementLevel;
			e = cursor.readElement(transform, false);
			// inFallback is true whether a Choice or a Fallback was entered.
			return new AlternateContentResult(e);
		}
		// With no children left, the cursor steps back to the AlternateContent level, its end
		// event is sent and the element after it is returned.
		cursor.elementLevel--;
		CursorState state = mcTransform.getType("CT_AlternateContent");
		cursor.levels[cursor.elementLevel].elementId = mcTransform.getNameId("AlternateContent");
		state.sendEndEvent(cursor);
		e = cursor.readElement(transform, false);
		return new AlternateContentResult(e, false);
	}
	/**
	 * Carries the next element to handle and whether the caller is reading a branch's content in
	 * place, which nextAlternateContent must later close.
	 */
	public static class AlternateContentResult {
		public final ElementInfo e;
		public final boolean inFallback;
		AlternateContentResult(ElementInfo e, boolean _inFallback) {
			this.e = e;
			inFallback = _inFallback;
		}
		AlternateContentResult(ElementInfo e) {
			this.e = e;
			inFallback = true;
		}
	}
}
