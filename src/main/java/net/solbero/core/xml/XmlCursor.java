package net.solbero.core.xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.IdentityHashMap;

import net.solbero.ScrubFilter;
import net.solbero.core.DataSink;
import net.solbero.core.Logger2;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.ScrubbingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.xsd.XSDTransform;

/**
 * Pull parser and tree walker over one XML part. Each level of the element hierarchy has a
 * ParseState in levels; the CursorState of a level reads the children of its element through
 * moveNextChild, which returns the id given to setupElement (0 = no more children). A walk runs
 * readData/sendEvent, the children, then sendEndEvent/unbind for every element. Events go to the
 * listener registered for the element's namespace, or else to eventHandler.
 * <p>
 * Several cursors may read one stream; makeActive saves the position of the cursor that read
 * last and restores this one's.
 */
public class XmlCursor implements DataSink, TransformLookup
{
	/**
	 * One frame per element level; levels[0] holds the root state and no element.
	 */
	public ParseState[] levels;

	/**
	 * The current level. During moveNextChild it is the level of the child to be read.
	 */
	public int elementLevel;

	/**
	 * Receives every event no namespace listener takes; never null.
	 */
	public XmlEventHandler eventHandler = new NullXmlHandler();

	/**
	 * The XSD simple types shared by all namespace transforms.
	 */
	public XSDTransform xsdTransform;

	// Token kinds of the lexer
	private static final int T_EOF = 0;
	private static final int T_START = 1;
	private static final int T_END = 2;
	private static final int T_TEXT = 3;
	private static final int T_COMMENT = 4;
	private static final int T_PI = 5;
	private static final int T_CDATA = 6;

	final XMLTransform transform;

	final RandomAccessReader stream;

	final TransformRegistry registry;

	private final XMLTokenManager tokenManager;

	private final IdentityHashMap<XmlNamespace, ElementEventListener> listeners = new IdentityHashMap<>();

	/**
	 * Transform given to the last readElement, used by invalidElement to read on.
	 */
	private XMLTransform lastTransform;

	private long savedPosition;

	private long streamSize = -1;

	// --- lexer state
	private int peekChar = -2;

	/**
	 * Set when an end tag was read but is to be returned again by the next nextToken; depth was
	 * raised back to match.
	 */
	private boolean pendingEnd;

	private boolean eofReported;

	/**
	 * Number of start tags the lexer has opened and not yet closed.
	 */
	private int depth;

	private String[] openNames = new String[64];

	/**
	 * Lexer depth just inside the element last read at each level, or -1 for an empty element.
	 */
	private int[] startDepth = new int[64];

	private final StringBuffer textBuf = new StringBuffer();

	private final StringBuffer nameBuf = new StringBuffer();

	private final CDataSpan cdataSpan = new CDataSpan();

	private final CommentSpan commentSpan = new CommentSpan();

	private final NameValueSpan piSpan = new NameValueSpan();

	private final ElementInfo scratch = new ElementInfo(-1);

	private XmlProlog prolog;

	private boolean prologChecked;

	// --- diagnostics, found once through the parent transforms
	private boolean contextSearched;

	private Logger2 logger;

	private ScrubFilter scrubContext;

	public XmlCursor(XMLTransform transform, RandomAccessReader stream, long offset, CursorState rootState, int flags)
			throws IOException
	{
		this.transform = transform;
		this.stream = stream;
		this.savedPosition = offset;
		this.tokenManager = new XMLTokenManager(stream);
		this.registry = new TransformRegistry(transform);
		if (transform != null) registry.register(transform);
		xsdTransform = (XSDTransform) registry.getTransform(XmlNamespace.xsd);

		// Each frame after the first is built with the frame before it.
		levels = new ParseState[64];
		levels[0] = new ParseState(null, 0);
		for (int i = 1; i < levels.length; i++)
		{
			levels[i] = new ParseState(levels[i - 1], i);
		}
		// Unprefixed elements with no default namespace declared above them fall into
		// unknownNamespace.
		levels[0].element.defaultNamespace = XmlNamespace.unknownNamespace;
		levels[0].elementType = rootState;
		elementLevel = 0;
	}

	// --- Event wiring -------------------------------------------------------

	/**
	 * Sets the handler for all events no listener takes, and hands it to the listeners already
	 * registered.
	 */
	public void setEventHandler(XmlEventHandler handler)
	{
		// null becomes a NullXmlHandler, so eventHandler is never null.
		eventHandler = handler == null ? new NullXmlHandler() : handler;
		for (ElementEventListener l : listeners.values())
		{
			l.setXMLEventHandler(eventHandler);
		}
	}

	/**
	 * Registers the listener for its namespace; it writes through the current event handler.
	 */
	public void setEventHandler(ElementEventListener listener)
	{
		listener.setXMLEventHandler(eventHandler);
		// Keyed by identity; a second listener for the same namespace replaces the first.
		listeners.put(listener.getNamespace(), listener);
	}

	public void removeEventHandler(XmlNamespace ns)
	{
		listeners.remove(ns);
	}

	public ElementEventListener getEventHandler(XmlNamespace ns)
	{
		return listeners.get(ns);
	}

	// --- Driving ------------------------------------------------------------

	/**
	 * Walks the current element and everything below it. With self false only the children are
	 * walked, for an element whose start was sent by touchElement and whose end is sent by
	 * endElement.
	 */
	public void touchSubtree(boolean self) throws IOException
	{
		int level = elementLevel;
		if (self)
		{
			// The prolog and startDocument go out only for the document level, before the root's
			// start event.
			if (level == 0)
			{
				makeActive();
				checkProlog();
				if (prolog != null) eventHandler.prolog(prolog);
				eventHandler.startDocument();
			}
			touchElement();
		}
		walkChildren(level);
		// endElement below must act on this level, not on a child's.
		elementLevel = level;
		if (self)
		{
			endElement();
			if (level == 0)
			{
				// The trailer is read before endDocument, so comments and instructions after the
				// root arrive inside the document.
				readTrailer();
				eventHandler.endDocument();
			}
		}
	}

	/**
	 * Sends the comments and processing instructions after the root element (e.g. an XMP packet's
	 * closing xpacket instruction).
	 */
	private void readTrailer() throws IOException
	{
		makeActive();
		// Runs to the end of input; an element here is reported and skipped, text is dropped.
		while (depth == 0 && !pendingEnd)
		{
			int token = nextToken(scratch);
			if (token == T_EOF) return;
			if (token == T_START)
			{
				malformed("Found the element '" + scratch.name() + "' after the root element");
				skipElement(scratch);
			}
			else if (token != T_TEXT) sendOther(token);
		}
	}

	private void walkChildren(int level) throws IOException
	{
		elementLevel = level + 1;
		setupLevel();
		CursorState state = levels[level].elementType;
		while (true)
		{
			// Reset every round, since the states called below may move the level.
			elementLevel = level + 1;
			if (state.moveNextChild(this) == 0) break;
			touchSubtree(true);
			// Skips whatever of the child was left unread, so the next moveNextChild starts after
			// its end tag.
			finishElement(elementLevel);
		}
		elementLevel = level;
	}

	/**
	 * Moves to the first child of the current element and returns its id, or 0 if it has none.
	 */
	public int moveFirstChild() throws IOException
	{
		int level = elementLevel;
		elementLevel = level + 1;
		setupLevel();
		int id = levels[level].elementType.moveNextChild(this);
		// No child: the level stays on the current element.
		if (id == 0) elementLevel = level;
		return id;
	}

	/**
	 * Skips what is left of the current element and moves to its next sibling; returns its id or 0.
	 */
	public int moveNextSibling() throws IOException
	{
		int level = elementLevel;
		if (level == 0) return 0;
		// The unread rest of this element is skipped before the parent's state reads on.
		finishElement(level);
		elementLevel = level;
		int id = levels[level - 1].elementType.moveNextChild(this);
		// moveNextChild may move the level; the sibling is at this one.
		elementLevel = level;
		return id;
	}

	public void moveParent() throws IOException
	{
		if (elementLevel == 0) return;
		finishElement(elementLevel);
		elementLevel--;
	}

	/**
	 * Reads the data of the current element and sends its start event.
	 */
	public void touchElement() throws IOException
	{
		CursorState state = levels[elementLevel].elementType;
		state.readData(this);
		state.sendEvent(this);
	}

	/**
	 * Sends the end event of the current element and releases its data.
	 */
	public void endElement() throws IOException
	{
		CursorState state = levels[elementLevel].elementType;
		state.sendEndEvent(this);
		state.unbind();
	}

	/**
	 * Prepares levels[elementLevel] for a new sequence of children.
	 */
	public void setupLevel()
	{
		// Keeps frames up to elementLevel + 3 allocated before any state reads them.
		ensureLevels(elementLevel + 3);
		ParseState ps = levels[elementLevel];
		// 1 is the start state of a child sequence; 0 is the end state (see invalidElement).
		ps.elementState = 1;
		ps.elementIndex = 0;
		ps.recoveryState = 0;
		ps.recoveryIndex = 0;
		ps.inPreorder = true;
		ps.alternateContentLevel = 0;
		ps.alternateContentState = 0;
		ps.alternateContentIndex = 0;
		ps.saveCount1 = ps.saveCount2 = ps.saveCount3 = ps.saveCount4 = ps.saveCount5 = 0;
		ps.saveCount6 = ps.saveCount7 = ps.saveCount8 = ps.saveCount9 = ps.saveCount10 = 0;
	}

	/**
	 * Binds the element just read at this level to its state; returns the id (0 = no child).
	 */
	public int setupElement(int elementId, CursorState state)
	{
		ParseState ps = levels[elementLevel];
		// Without a state the content is read as an ElementContentType of the element's own
		// namespace.
		if (state == null) state = new ElementContentType(ps.element.elementNamespace);
		ps.elementId = elementId;
		ps.elementType = state;
		ps.namespaceHandler = null;
		ps.elementStream = stream;
		ps.elementStart = ps.element.openStartPosition;
		return elementId;
	}

	// --- Reading ------------------------------------------------------------

	/**
	 * Reads the next child element at the current level into levels[elementLevel].element. Text,
	 * comments and processing instructions on the way are sent as events. Returns
	 * ElementInfo.NOELEMENT when the parent ends, null at the end of the document. With
	 * nullAtEnd, or inside mc:AlternateContent, the parent's end also gives null.
	 */
	public ElementInfo readElement(XMLTransform t, boolean nullAtEnd) throws IOException
	{
		makeActive();
		// The declaration is read before the first token, so it is not lexed as a processing
		// instruction.
		checkProlog();
		// Kept for invalidElement, which reads on with it.
		if (t != null) lastTransform = t;
		ensureLevels(elementLevel + 3);
		ElementInfo e = levels[elementLevel].element;
		ParseState parent = elementLevel > 0 ? levels[elementLevel - 1] : null;
		while (true)
		{
			int token = nextToken(e);
			switch (token)
			{
			case T_START:
				// Depth just inside the element, or -1 when it is empty, so finishElement leaves
				// it alone.
				startDepth[elementLevel] = e.elementEmpty ? -1 : depth;
				e.elementKind = t == null ? 0 : t.getKind(e.elementNamespace, e.buf, e.elementOffset, e.elementLength);
				return e;
			case T_END:
				// At level 1 the element sought is the root, so an end tag means no more document.
				if (elementLevel <= 1) return null;
				if (nullAtEnd || isAlternateContent(parent.element)) return null;
				return ElementInfo.NOELEMENT;
			case T_EOF:
				if (elementLevel <= 1 || nullAtEnd) return null;
				return ElementInfo.NOELEMENT;
			case T_TEXT:
				// Text beside the root belongs to no element and is not sent.
				if (elementLevel > 1) sendText(parent, textBuf, 0, textBuf.length());
				continue;
			default:
				sendOther(token);
				continue;
			}
		}
	}

	/**
	 * readElement with markup compatibility: an element of an ignorable namespace is passed
	 * through; an mc:AlternateContent (kind acChoiceFallback[0]) is
	 * replaced by the children of its Choice (kind [1]) and Fallback (kind [2]) branches; a Choice
	 * whose Requires names an unknown namespace is skipped. Each branch is read from the parent's
	 * state at the start of the AlternateContent.
	 */
	public ElementInfo readElementWithMC(XMLTransform t, boolean nullAtEnd, int... acChoiceFallback) throws IOException
	{
		return alternateContent(readElement(t, nullAtEnd), t, acChoiceFallback);
	}

	private ElementInfo alternateContent(ElementInfo e, XMLTransform t, int[] mc) throws IOException
	{
		// Without AlternateContent kinds the element is returned as it is.
		if (mc == null || mc.length < 3 || mc[0] == 0) return e;
		while (true)
		{
			ParseState ps = levels[elementLevel];
			if (e == ElementInfo.NOELEMENT && ps.alternateContentLevel > 0)
			{
				// The end of a Choice or Fallback: the next branch is read from the state the parent
				// had at the start of the AlternateContent; if none follows, the parent goes on from
				// where the branch left it.
				ps.alternateContentLevel--;
				int afterState = ps.elementState;
				int afterIndex = ps.elementIndex;
				ps.elementState = ps.alternateContentState;
				ps.elementIndex = ps.alternateContentIndex;
				AlternateContentHandler.AlternateContentResult r = AlternateContentHandler.nextAlternateContent(null, this, t, mc[0],
					mc[1], mc[2]);
				ParseState after = levels[elementLevel];
				if (r.inFallback) after.alternateContentLevel++;
				else
				{
					after.elementState = afterState;
					after.elementIndex = afterIndex;
				}
				e = r.e;
				continue;
			}
			if (e != null && e != ElementInfo.NOELEMENT && e.ignorable)
			{
				// An element of an ignorable namespace (mc:Ignorable) is no part of the parent's
				// sequence: it is passed through before the parent's state sees it.
				e = AlternateContentHandler.skipIgnorable(e, this, t);
				continue;
			}
			if (e != null && e != ElementInfo.NOELEMENT && e.elementKind == mc[0])
			{
				// The parent's state at the start of the AlternateContent, restored before each
				// branch.
				ps.alternateContentState = ps.elementState;
				ps.alternateContentIndex = ps.elementIndex;
				AlternateContentHandler.AlternateContentResult r = AlternateContentHandler.startAlternateContent(e, this, t, mc[0],
					mc[1], mc[2]);
				e = r.e;
				if (r.inFallback) levels[elementLevel].alternateContentLevel++;
				continue;
			}
			return e;
		}
	}

	private static boolean isAlternateContent(ElementInfo e)
	{
		// 16 is the length of 'AlternateContent', tested before the name is compared.
		return e.elementNamespace == XmlNamespace.openxml_markup_compatibility && e.elementKind != -1
			&& e.elementLength == 16 && "AlternateContent".equals(e.name());
	}

	/**
	 * Handles an element its parent's state does not accept: an ignorable element is passed through as
	 * unknown, an mc:AlternateContent is resolved, anything else is logged as invalid (or unknown,
	 * for an unbound namespace) and skipped. Returns the next element. At the parent's end (NOELEMENT)
	 * the level's state is set to its end state.
	 */
	public ElementInfo invalidElement(ElementInfo e, int... acChoiceFallback) throws IOException
	{
		if (e == null) return e;
		if (e == ElementInfo.NOELEMENT)
		{
			// The parent ended where its state still expected content: the state machine goes to its
			// end state (0), which accepts the end.
			if (hasLogger()) getLogger().logWarning("The element '" + getFullPath() + "' ended invalidly");
			if (hasScrubContext()) getScrubContext().hasInvalidXML = true;
			levels[elementLevel].elementState = 0;
			return e;
		}
		XMLTransform t = lastTransform;
		if (e.ignorable)
		{
			return alternateContent(AlternateContentHandler.skipIgnorable(e, this, t), t, acChoiceFallback);
		}
		if (acChoiceFallback != null && acChoiceFallback.length >= 3 && acChoiceFallback[0] != 0
			&& e.elementKind == acChoiceFallback[0])
		{
			return alternateContent(e, t, acChoiceFallback);
		}
		// Needs elementLevel of at least 1.
		ElementInfo parent = levels[elementLevel - 1].element;
		XmlNamespace ns = e.elementNamespace;
		// A namespace without a binding, other than xsd, makes the element unknown rather than
		// invalid; a parent-namespace listener that returns false suppresses the warning and the
		// flag.
		if (ns != null && !ns.hasBinding() && ns != XmlNamespace.xsd)
		{
			ElementEventListener l = parent.elementNamespace == null ? null : getEventHandler(parent.elementNamespace);
			if (l == null || l.eventUnknownElement(e, parent))
			{
				if (hasLogger())
					getLogger().logWarning("The element '" + e.name() + "' is in the unknown namespace '" + ns + "' at '"
						+ getFullPath() + "'");
				if (hasScrubContext()) getScrubContext().hasUnknownXML = true;
			}
		}
		else
		{
			if (hasLogger()) getLogger().logWarning("Found unexpected element '" + e.name() + "' at '" + getFullPath() + "'");
			if (hasScrubContext()) getScrubContext().hasInvalidXML = true;
		}
		skipElement(e);
		// nullAtEnd false, so the parent's end gives NOELEMENT and not null.
		return alternateContent(readElement(t, false), t, acChoiceFallback);
	}

	/**
	 * Reads the rest of the element whose children are being read (levels[elementLevel - 1])
	 * through its end tag. Text is sent as events; child elements are invalid and skipped.
	 */
	public void readElementEnd(boolean quiet) throws IOException
	{
		if (elementLevel == 0) return;
		int level = elementLevel - 1;
		ElementInfo own = levels[level].element;
		if (own.elementEmpty) return;
		// At the document level the target is the depth now; otherwise the depth just inside this
		// element.
		int target = level > 0 ? startDepth[level] : depth;
		// Nothing to read: the element is empty, already finished (-1), or its end tag was read.
		if (target <= 0 || depth < target) return;
		makeActive();
		// The own end tag lowers depth below target and ends the loop; nested start tags are
		// skipped whole.
		while (depth >= target)
		{
			int token = nextToken(scratch);
			switch (token)
			{
			case T_START:
				if (!quiet)
				{
					if (hasLogger())
						getLogger().logWarning("Found unexpected element '" + scratch.name() + "' at '" + getFullPath() + "'");
					if (hasScrubContext()) getScrubContext().hasInvalidXML = true;
				}
				skipElement(scratch);
				break;
			case T_END:
				break;
			case T_EOF:
				return;
			case T_TEXT:
				sendText(levels[level], textBuf, 0, textBuf.length());
				break;
			default:
				sendOther(token);
				break;
			}
		}
	}

	/**
	 * Reads the text content of the current element into its buffer and sets simpleContentOffset
	 * and simpleContentLength. The end tag is left for readElementEnd.
	 */
	public void readSimpleContent() throws IOException
	{
		ElementInfo e = levels[elementLevel].element;
		// The content is appended after the name and attributes already in buf.
		e.simpleContentOffset = e.buf.length();
		e.simpleContentLength = 0;
		if (e.elementEmpty) return;
		int target = startDepth[elementLevel];
		if (target <= 0 || depth < target) return;
		makeActive();
		e.simpleContentPosition = stream.getPosition();
		// The lexer must stop using buf before text is appended to it.
		tokenManager.protectBuffer(e.buf);
		while (true)
		{
			int token = nextToken(scratch);
			switch (token)
			{
			case T_TEXT:
				e.buf.append(textBuf);
				break;
			case T_CDATA:
				// StringBuffer.append takes an end index, hence offset plus length.
				e.buf.append(cdataSpan.buf, cdataSpan.dataOffset, cdataSpan.dataOffset + cdataSpan.dataLength);
				break;
			case T_START:
				if (hasLogger())
					getLogger().logWarning("Found unexpected element '" + scratch.name() + "' in the content of '" + getFullPath() + "'");
				if (hasScrubContext()) getScrubContext().hasInvalidXML = true;
				skipElement(scratch);
				break;
			case T_END:
				// leave the end tag to be read again
				pendingEnd = true;
				depth++;
				e.simpleContentLength = e.buf.length() - e.simpleContentOffset;
				return;
			case T_EOF:
				e.simpleContentLength = e.buf.length() - e.simpleContentOffset;
				return;
			default:
				// Comments and processing instructions in simple content are dropped without
				// events.
				break;
			}
		}
	}

	/**
	 * Skips the content of an element just read, through its end tag, without events.
	 */
	public void skipElement(ElementInfo e) throws IOException
	{
		if (e == null || e == ElementInfo.NOELEMENT || e.elementEmpty) return;
		makeActive();
		// Must follow the start tag of e directly, while depth still counts it.
		int target = depth - 1;
		// A fresh ElementInfo, because callers pass scratch, which nested start tags must not
		// overwrite; its level -1 also silences prefix warnings.
		ElementInfo scratch2 = new ElementInfo(-1);
		while (depth > target)
		{
			if (nextToken(scratch2) == T_EOF) return;
		}
	}

	/**
	 * Sets the kind of every attribute of the current element in t's numbering.
	 */
	public ElementInfo getElementAttributeIds(XMLTransform t) throws IOException
	{
		ElementInfo e = levels[elementLevel].element;
		for (int i = 0; i < e.attributeCount; i++)
		{
			ElementInfo.AttributeInfo a = e.attributes[i];
			// Offsets are into e.buf, where readStartTag put the names.
			a.kind = t.getKind(a.namespace, e.buf, a.nameOffset, a.nameLength);
		}
		return e;
	}

	/**
	 * Called before a holder of buf appends to it, so the lexer no longer uses it.
	 */
	public void protectBuffer(StringBuffer buf)
	{
		tokenManager.protectBuffer(buf);
	}

	/**
	 * Makes this cursor the one reading the shared stream: the cursor that read last keeps its
	 * position, and this one's is restored.
	 */
	public void makeActive() throws IOException
	{
		// Without a transform there is no sharing and the position is never swapped.
		if (transform == null)
		{
			return;
		}
		if (transform.activeCursor != this)
		{
			// Save the other cursor's position before moving the stream to this one's.
			if (transform.activeCursor != null) transform.activeCursor.markPosition();
			transform.activeCursor = this;
			stream.setPosition(savedPosition);
		}
	}

	private void markPosition() throws IOException
	{
		savedPosition = stream.getPosition();
	}

	/**
	 * Skips what is left of the element at this level, if it was not read to its end.
	 */
	private void finishElement(int level) throws IOException
	{
		int d = startDepth[level];
		// Level 0 has no element; d of 0 or -1 means empty or finished; depth below d means its
		// end tag was read.
		if (level > 0 && d > 0 && depth >= d)
		{
			makeActive();
			ElementInfo scratch2 = new ElementInfo(-1);
			while (depth >= d)
			{
				if (nextToken(scratch2) == T_EOF) break;
			}
		}
		// -1 makes a second call for this level do nothing.
		startDepth[level] = -1;
	}

	private void sendText(ParseState level, StringBuffer buf, int offset, int length) throws IOException
	{
		if (length == 0) return;
		// The level's namespace handler takes precedence over eventHandler.
		if (level.namespaceHandler != null) level.namespaceHandler.eventText(buf, offset, length);
		else eventHandler.text(buf, offset, length);
	}

	private void sendOther(int token) throws IOException
	{
		switch (token)
		{
		case T_COMMENT:
			eventHandler.comment(commentSpan);
			break;
		case T_PI:
			eventHandler.processingInstruction(piSpan);
			break;
		case T_CDATA:
			eventHandler.cdata(cdataSpan);
			break;
		default:
			break;
		}
	}

	private void ensureLevels(int needed)
	{
		// needed must be a valid index, so equal lengths also grow.
		if (needed < levels.length) return;
		// At least doubles, e.g. 64 frames and needed 64 give 128.
		int n = Math.max(needed + 1, levels.length * 2);
		ParseState[] grown = new ParseState[n];
		System.arraycopy(levels, 0, grown, 0, levels.length);
		for (int i = levels.length; i < n; i++)
		{
			grown[i] = new ParseState(grown[i - 1], i);
		}
		// startDepth grows with levels so their indexes match.
		int[] depths = new int[n];
		System.arraycopy(startDepth, 0, depths, 0, startDepth.length);
		startDepth = depths;
		levels = grown;
	}

	// --- Lexer --------------------------------------------------------------

	private long streamSize() throws IOException
	{
		// The size is read once and cached; -1 means not read yet.
		if (streamSize < 0) streamSize = stream.getSize();
		return streamSize;
	}

	private int next() throws IOException
	{
		if (peekChar != -2)
		{
			int c = peekChar;
			peekChar = -2;
			return c;
		}
		// At the end -1 is returned without asking the token manager for a char.
		if (stream.getPosition() >= streamSize()) return -1;
		char c = tokenManager.BeginToken();
		if (tokenManager.buffer.length() > 4096) tokenManager.clearAndSetBuffer(tokenManager.buffer);
		return c;
	}

	private int peek() throws IOException
	{
		if (peekChar == -2) peekChar = next();
		return peekChar;
	}

	private static boolean isSpace(int c)
	{
		// The four XML whitespace characters.
		return c == ' ' || c == '\t' || c == '\n' || c == '\r';
	}

	private void malformed(String message)
	{
		if (hasLogger()) getLogger().logWarning(message + " at '" + getFullPath() + "'");
		if (hasScrubContext()) getScrubContext().hasInvalidXML = true;
	}

	/**
	 * Reads the XML declaration, if the part starts with one (after an optional byte order mark).
	 */
	private void checkProlog() throws IOException
	{
		if (prologChecked) return;
		prologChecked = true;
		// Six bytes are read raw to look for '<?xml' and a space; the stream is put back
		// afterwards.
		long start = stream.getPosition();
		byte[] head = new byte[6];
		int n = 0;
		while (n < head.length && start + n < streamSize())
		{
			head[n++] = stream.getByte();
		}
		long pos = start;
		// A UTF-8 byte order mark, EF BB BF, is skipped and three more bytes are read in its
		// place.
		if (n >= 3 && (head[0] & 0xff) == 0xEF && (head[1] & 0xff) == 0xBB && (head[2] & 0xff) == 0xBF)
		{
			pos += 3;
			System.arraycopy(head, 3, head, 0, 3);
			n -= 3;
			while (n < head.length && pos + n < streamSize())
			{
				head[n++] = stream.getByte();
			}
		}
		stream.setPosition(pos);
		// The space after 'xml' keeps '<?xml-stylesheet' from being taken for a declaration.
		if (n < 6 || head[0] != '<' || head[1] != '?' || head[2] != 'x' || head[3] != 'm' || head[4] != 'l' || !isSpace(head[5]))
			return;
		// Consumes '<?xml' through the lexer; the space is skipped by the loop.
		for (int i = 0; i < 5; i++)
			next();
		XmlProlog p = new XmlProlog();
		while (true)
		{
			int c = next();
			while (isSpace(c))
				c = next();
			if (c == '?' || c == -1)
			{
				// Consumes the '>' of '?>'.
				if (c == '?') next();
				break;
			}
			XmlProlog.PrologAttribute a = p.newAttribute();
			a.nameOffset = p.buf.length();
			while (c != '=' && c != -1 && !isSpace(c))
			{
				p.buf.append((char) c);
				c = next();
			}
			a.nameLength = p.buf.length() - a.nameOffset;
			// Skips '=' and spaces up to the opening quote.
			while (c != '\'' && c != '"' && c != -1)
				c = next();
			int quote = c;
			a.valueOffset = p.buf.length();
			c = next();
			while (c != quote && c != -1)
			{
				p.buf.append((char) c);
				c = next();
			}
			a.valueLength = p.buf.length() - a.valueOffset;
			// Attributes past the array's capacity are dropped.
			if (p.attributeCount < p.attributes.length) p.attributes[p.attributeCount++] = a;
		}
		try
		{
			p.bind();
		}
		catch (TransformException ex)
		{
			if (hasLogger()) getLogger().logWarning(ex.getMessage());
		}
		// Version and encoding are set after bind, to 1.0 and UTF-8, whatever the declaration
		// holds.
		p.version = XmlProlog.Version.VERSION_1_0;
		p.encoding = XmlProlog.Encoding.ENCODING_UTF8;
		prolog = p;
	}

	/**
	 * Reads one token. A start tag is parsed into target; text goes to textBuf; comments, CDATA
	 * and processing instructions to their spans.
	 */
	private int nextToken(ElementInfo target) throws IOException
	{
		// An end tag left by readSimpleContent comes before any new input; depth comes back down.
		if (pendingEnd)
		{
			pendingEnd = false;
			depth--;
			return T_END;
		}
		int c = peek();
		if (c == -1)
		{
			next();
			// An unclosed element is reported once per cursor.
			if (depth > 0 && !eofReported)
			{
				eofReported = true;
				malformed("The XML ended before the element '" + openNames[depth - 1] + "' was closed");
			}
			return T_EOF;
		}
		if (c != '<')
		{
			textBuf.setLength(0);
			while (c != '<' && c != -1)
			{
				next();
				// References are expanded; CR LF becomes LF and a lone CR becomes LF, e.g. 'a',
				// CR, LF, 'b' gives 'a', LF, 'b'.
				if (c == '&') readReference(textBuf);
				else if (c != '\r') textBuf.append((char) c);
				else if (peek() != '\n') textBuf.append('\n');
				c = peek();
			}
			return T_TEXT;
		}
		next();
		c = next();
		if (c == '/')
		{
			nameBuf.setLength(0);
			c = next();
			while (c != '>' && c != -1)
			{
				if (!isSpace(c)) nameBuf.append((char) c);
				c = next();
			}
			// An end tag with nothing open is reported and treated as the end of input.
			if (depth == 0)
			{
				malformed("Found the end tag '" + nameBuf + "' without a start tag");
				return T_EOF;
			}
			depth--;
			// A mismatched name is reported, but the innermost element is closed anyway.
			if (!nameBuf.toString().equals(openNames[depth]))
				malformed("The end tag '" + nameBuf + "' does not match the element '" + openNames[depth] + "'");
			return T_END;
		}
		if (c == '?')
		{
			piSpan.buf.setLength(0);
			piSpan.nameOffset = 0;
			c = next();
			while (c != -1 && !isSpace(c) && c != '?')
			{
				piSpan.buf.append((char) c);
				c = next();
			}
			piSpan.nameLength = piSpan.buf.length();
			while (isSpace(c))
				c = next();
			piSpan.valueOffset = piSpan.buf.length();
			// The value runs to '?>'; next() below consumes the '>'.
			while (c != -1 && !(c == '?' && peek() == '>'))
			{
				piSpan.buf.append((char) c);
				c = next();
			}
			next();
			piSpan.valueLength = piSpan.buf.length() - piSpan.valueOffset;
			return T_PI;
		}
		if (c == '!')
		{
			c = next();
			if (c == '-')
			{
				// The second '-' of '<!--' is consumed unchecked.
				next();
				StringBuffer b = commentSpan.buf;
				b.setLength(0);
				commentSpan.commentOffset = 0;
				while (true)
				{
					c = next();
					if (c == -1) break;
					b.append((char) c);
					int l = b.length();
					if (l >= 3 && b.charAt(l - 1) == '>' && b.charAt(l - 2) == '-' && b.charAt(l - 3) == '-')
					{
						b.setLength(l - 3);
						break;
					}
				}
				commentSpan.commentLength = b.length();
				return T_COMMENT;
			}
			if (c == '[')
			{
				// The six characters after '[' are skipped without checking them.
				for (int i = 0; i < 6; i++)
					next(); // CDATA[
				StringBuffer b = cdataSpan.buf;
				b.setLength(0);
				cdataSpan.dataOffset = 0;
				while (true)
				{
					c = next();
					if (c == -1) break;
					b.append((char) c);
					int l = b.length();
					if (l >= 3 && b.charAt(l - 1) == '>' && b.charAt(l - 2) == ']' && b.charAt(l - 3) == ']')
					{
						b.setLength(l - 3);
						break;
					}
				}
				cdataSpan.dataLength = b.length();
				return T_CDATA;
			}
			// a document type declaration is skipped, internal subset included
			int brackets = 0;
			// Only a '>' at bracket depth 0 ends the declaration.
			while (c != -1 && !(c == '>' && brackets == 0))
			{
				if (c == '[') brackets++;
				else if (c == ']') brackets--;
				c = next();
			}
			// Recursion returns the token after the declaration.
			return nextToken(target);
		}
		// c is the first character of the name; '<' is already consumed.
		readStartTag(target, c);
		return T_START;
	}

	/**
	 * Parses a start tag whose first name character is c into e, and resolves its namespaces.
	 */
	private void readStartTag(ElementInfo e, int c) throws IOException
	{
		e.reset();
		e.mappedNamespacesCount = 0;
		e.ignoredNamespaces = null;
		e.ignorable = false;
		e.newDefaultNamespace = false;
		ElementInfo parent = e.parent;
		XmlNamespace inherited = parent != null ? parent.defaultNamespace : null;
		// The default namespace comes from the parent element, unknownNamespace at the top.
		e.defaultNamespace = inherited != null ? inherited : XmlNamespace.unknownNamespace;
		e.encoding = XmlProlog.Encoding.ENCODING_UTF8;
		e.openStartPosition = stream.getPosition();
		StringBuffer buf = e.buf;

		// element name
		int colon = -1;
		while (c != -1 && !isSpace(c) && c != '/' && c != '>')
		{
			// Only the first colon splits prefix from local name.
			if (c == ':' && colon < 0) colon = buf.length();
			buf.append((char) c);
			c = next();
		}
		if (colon >= 0)
		{
			e.prefixOffset = 0;
			e.prefixLength = colon;
			e.elementOffset = colon + 1;
		}
		else
		{
			e.elementOffset = 0;
		}
		e.elementLength = buf.length() - e.elementOffset;
		String qname = buf.toString();

		// attributes
		ArrayList<String[]> declarations = null;
		while (true)
		{
			while (isSpace(c))
				c = next();
			if (c == -1) break;
			if (c == '/')
			{
				// A '/' anywhere among the attributes marks the element empty.
				e.elementEmpty = true;
				c = next();
				continue;
			}
			if (c == '>') break;
			int nameStart = buf.length();
			int attColon = -1;
			while (c != -1 && c != '=' && !isSpace(c) && c != '>' && c != '/')
			{
				if (c == ':' && attColon < 0) attColon = buf.length();
				buf.append((char) c);
				c = next();
			}
			int nameEnd = buf.length();
			while (isSpace(c))
				c = next();
			int valueStart = buf.length();
			if (c == '=')
			{
				c = next();
				while (isSpace(c))
					c = next();
				if (c == '"' || c == '\'')
				{
					int quote = c;
					c = next();
					while (c != quote && c != -1)
					{
						if (c == '&') readReference(buf);
						else buf.append((char) (isSpace(c) ? ' ' : c));
						c = next();
					}
					c = next();
				}
				else malformed("An attribute value of the element '" + qname + "' is not quoted");
			}
			int valueEnd = buf.length();
			String attName = buf.substring(nameStart, nameEnd);
			// Namespace declarations are not kept as attributes; their text is cut from buf.
			if (attName.equals("xmlns") || attName.startsWith("xmlns:"))
			{
				if (declarations == null) declarations = new ArrayList<>();
				// 'xmlns:a' gives prefix 'a'; plain 'xmlns' gives null, the default namespace.
				declarations.add(new String[] { attName.length() > 5 ? attName.substring(6) : null, buf.substring(valueStart, valueEnd) });
				buf.setLength(nameStart);
				continue;
			}
			// Attributes past the array's capacity are read but not recorded.
			if (e.attributeCount >= e.attributes.length) continue;
			if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
			ElementInfo.AttributeInfo a = e.attributes[e.attributeCount++];
			// Kind 0 until getElementAttributeIds sets it.
			a.kind = 0;
			if (attColon >= 0)
			{
				a.prefixOffset = nameStart;
				a.prefixLength = attColon - nameStart;
				a.nameOffset = attColon + 1;
				a.qualified = true;
			}
			else
			{
				a.prefixOffset = nameStart;
				a.prefixLength = 0;
				a.nameOffset = nameStart;
				a.qualified = false;
			}
			a.nameLength = nameEnd - a.nameOffset;
			a.valueOffset = valueStart;
			a.valueLength = valueEnd - valueStart;
			a.namespace = XmlNamespace.unknownNamespace;
		}
		e.openEndPosition = stream.getPosition();

		// namespace declarations
		if (declarations != null)
		{
			// Declarations apply once all attributes are read, so prefixes resolve whatever the
			// attribute order.
			for (String[] d : declarations)
			{
				if (d[0] == null)
				{
					// xmlns="" undeclares the default namespace.
					e.addDefault(d[1].length() == 0 ? XmlNamespace.unknownNamespace : registry.findNamespace(d[1]));
					e.newDefaultNamespace = true;
				}
				else
				{
					XmlNamespace ns = registry.findNamespace(d[1]);
					// A declaration of the xml namespace is not added as a binding.
					if (ns == XmlNamespace.xml) continue;
					e.addPrefix(new NamespaceBinding(ns, d[0]));
				}
			}
		}

		// element namespace
		if (e.prefixLength > 0)
		{
			String prefix = e.prefix();
			XmlNamespace ns = prefix.equals("xml") ? XmlNamespace.xml : e.getMappedPrefix(prefix);
			if (ns == null)
			{
				// an element skipped without its ancestors (scratch, level -1) cannot resolve its prefixes
				if (e.elementLevel >= 0)
					malformed("The prefix '" + prefix + "' of the element '" + qname + "' is not mapped to a namespace");
				ns = XmlNamespace.unknownNamespace;
			}
			e.elementNamespace = ns;
		}
		else
		{
			e.elementNamespace = e.defaultNamespace;
		}
		e.qualified = e.elementNamespace != XmlNamespace.unknownNamespace;

		// attribute namespaces, mc:Ignorable
		for (int i = 0; i < e.attributeCount; i++)
		{
			ElementInfo.AttributeInfo a = e.attributes[i];
			if (a.prefixLength == 0) continue;
			String prefix = a.prefix();
			XmlNamespace ns = prefix.equals("xml") ? XmlNamespace.xml : e.getMappedPrefix(prefix);
			if (ns == null)
			{
				if (e.elementLevel >= 0)
					malformed("The prefix '" + prefix + "' of an attribute of '" + qname + "' is not mapped to a namespace");
				ns = XmlNamespace.unknownNamespace;
			}
			a.namespace = ns;
			if (ns == XmlNamespace.openxml_markup_compatibility && a.name().equals("Ignorable"))
			{
				for (String p : a.value().trim().split("\\s+"))
				{
					XmlNamespace ignored = p.length() == 0 ? null : e.getMappedPrefix(p);
					if (ignored == null) continue;
					if (e.ignoredNamespaces == null) e.ignoredNamespaces = new ArrayList<>();
					e.ignoredNamespaces.add(ignored);
				}
			}
		}
		// Ignorable only when the namespace has no binding and e.isIgnorable accepts it.
		e.ignorable = e.elementNamespace != XmlNamespace.unknownNamespace && !e.elementNamespace.hasBinding()
			&& e.isIgnorable(e.elementNamespace);

		// Empty elements never change depth.
		if (!e.elementEmpty)
		{
			if (depth == openNames.length)
			{
				String[] grown = new String[depth * 2];
				System.arraycopy(openNames, 0, grown, 0, depth);
				openNames = grown;
			}
			openNames[depth++] = qname;
		}
	}

	/**
	 * Reads an entity or character reference after '&' and appends its character.
	 */
	private void readReference(StringBuffer out) throws IOException
	{
		nameBuf.setLength(0);
		int c = peek();
		// A reference name stops after 12 characters or at a delimiter.
		while (c != ';' && c != -1 && c != '<' && c != '&' && !isSpace(c) && nameBuf.length() < 12)
		{
			nameBuf.append((char) next());
			c = peek();
		}
		String name = nameBuf.toString();
		if (c == ';')
		{
			next();
			if (name.equals("lt")) out.append('<');
			else if (name.equals("gt")) out.append('>');
			else if (name.equals("amp")) out.append('&');
			else if (name.equals("quot")) out.append('"');
			else if (name.equals("apos")) out.append('\'');
			else if (name.startsWith("#"))
			{
				try
				{
					// '#x41' and '#65' both give 'A'. A bad number or code point throws
					// IllegalArgumentException, and the text is kept as written.
					int cp = name.startsWith("#x") ? Integer.parseInt(name.substring(2), 16) : Integer.parseInt(name.substring(1));
					out.appendCodePoint(cp);
				}
				catch (IllegalArgumentException ex)
				{
					out.append('&').append(name).append(';');
				}
			}
			else out.append('&').append(name).append(';');
		}
		else out.append('&').append(name);
	}

	// --- Type lookup --------------------------------------------------------

	public XMLTransform getTransform(XmlNamespace ns) throws TransformException
	{
		return registry.getTransform(ns);
	}

	public XMLTransform getTransform(String uri) throws TransformException
	{
		return registry.getTransform(uri);
	}

	public CursorState getForeignType(XmlNamespace ns, String name) throws TransformException
	{
		return registry.getForeignType(ns, name);
	}

	public CursorState getForeignType(String uri, String name) throws TransformException
	{
		return registry.getForeignType(uri, name);
	}

	public int getForeignNameId(XmlNamespace ns, String name) throws TransformException
	{
		return registry.getForeignNameId(ns, name);
	}

	public int getForeignNameId(String uri, String name) throws TransformException
	{
		return registry.getForeignNameId(uri, name);
	}

	public CursorState getForeignTypeViaElement(XmlNamespace ns, String name) throws TransformException
	{
		return registry.getForeignTypeViaElement(ns, name);
	}

	public CursorState getForeignTypeViaElement(String uri, String name) throws TransformException
	{
		return registry.getForeignTypeViaElement(uri, name);
	}

	public CursorState getForeignTypeViaElement(NamespaceTransformPair pair, String name) throws TransformException
	{
		return registry.getForeignTypeViaElement(pair, name);
	}

	// --- Diagnostics --------------------------------------------------------

	/**
	 * The qualified names of the elements from the root to the current level, e.g. "/p:sld/p:cSld".
	 */
	public String getFullPath()
	{
		StringBuilder sb = new StringBuilder();
		// Level 0 holds no element, so the path starts at 1.
		for (int i = 1; i <= elementLevel && i < levels.length; i++)
		{
			ElementInfo e = levels[i].element;
			sb.append('/');
			if (e.elementKind != -1 && e.prefixLength > 0) sb.append(e.prefix()).append(':');
			sb.append(e.name());
		}
		// The document level gives '/'.
		return sb.length() == 0 ? "/" : sb.toString();
	}

	private void findContext()
	{
		if (contextSearched) return;
		// Searched once; parents are walked from the nearest, and the first logger and scrub
		// context found are kept.
		contextSearched = true;
		ParentedTransform p = transform == null ? null : transform.getParentTransform();
		while (p != null)
		{
			if (logger == null && p instanceof Logger2) logger = (Logger2) p;
			if (scrubContext == null && p instanceof ScrubbingTransform) scrubContext = ((ScrubbingTransform) p).getScrubContext();
			p = p.getParentTransform();
		}
	}

	public boolean hasLogger()
	{
		findContext();
		return logger != null;
	}

	public Logger2 getLogger()
	{
		findContext();
		return logger;
	}

	public boolean hasScrubContext()
	{
		findContext();
		return scrubContext != null;
	}

	public ScrubFilter getScrubContext()
	{
		findContext();
		return scrubContext;
	}
}
