/*
 * Reads a metafile from the parent stream and, when an extract context is set, reports its text as
 * one drawing content element. RecordHandler receives each parsed record and keeps an object table
 * in which fonts are stored and other objects hold a shared placeholder. Selecting a font slot
 * sets the current font index and character map. A stack saves and restores that index around
 * nested offset nodes, and each text record becomes a text box whose run carries the current map.
 * Parse errors are swallowed, but the content element is still closed.
 */
package net.solbero.transform.wmf.custom;

import java.io.IOException;

import net.solbero.DocumentWriter;
import net.solbero.ScrubFilter;
import net.solbero.api.FileFormat;
import net.solbero.api.elements.ContentElementType;
import net.solbero.core.EncodedString;
import net.solbero.core.ExtractingTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.ProcessingTransform;
import net.solbero.core.ScrubbingTransform;
import net.solbero.core.charmap.CharMaps;
import net.solbero.transform.wmf.CharsetLookup;
import net.solbero.transform.wmf.CountRecord;
import net.solbero.transform.wmf.ExtTextOutRecord;
import net.solbero.transform.wmf.FontInfoNode;
import net.solbero.transform.wmf.IndexedOffsetTransform;
import net.solbero.transform.wmf.LengthRecord;
import net.solbero.transform.wmf.LogFontNode;
import net.solbero.transform.wmf.OffsetNode;
import net.solbero.transform.wmf.OffsetPairNode;
import net.solbero.transform.wmf.OffsetRecord;
import net.solbero.transform.wmf.OffsetTableField;
import net.solbero.transform.wmf.ParseContext;
import net.solbero.transform.wmf.SecondaryOffsetTransform;
import net.solbero.transform.wmf.SimpleRecord;
import net.solbero.transform.wmf.TertiaryOffsetTransform;
import net.solbero.transform.wmf.PolyTextRecord;
import net.solbero.transform.wmf.TextRecord;
import net.solbero.transform.wmf.WmfRecordVisitor;
import net.solbero.transform.wmf.WmfTransform;

public class WmfProcess extends ProcessingTransform implements ExtractingTransform, ScrubbingTransform {

	ScrubFilter scrubContext = null;
	/**
	 * When null, process neither starts nor ends content, and every text handler returns before
	 * writing anything.
	 */
	DocumentWriter extractContext = null;
	
	public WmfProcess(ParentedTransform parentTransform) {
		this.parentTransform = parentTransform;
	}
	
	@Override
	public void setScrubContext(ScrubFilter context) throws IOException {
		this.scrubContext = context;
	}
	
	@Override
	public ScrubFilter getScrubContext() {
		return scrubContext;
	}
	
	@Override
	public void setExtractContext(DocumentWriter extractContext) throws IOException {
		this.extractContext = extractContext;
	}

	@Override
	public void process() throws IOException {
		
		// The transform reads the inherited parent stream, and the handler is installed on its
		// sink before parsing so that every record reaches RecordHandler.
		WmfTransform transform = new WmfTransform(this);
		transform.setSource(parentStream);
		
		ParseContext sink = (ParseContext) transform.getSink();
		sink.setHandler(new RecordHandler());
		
		if (extractContext != null) {
			// Opened before the try so that the endContent in finally always pairs with it, under
			// the same null check.
			extractContext.startContent(ContentElementType.DRAWING, FileFormat.WMF);
		}
		
		try {
			
			// Records reach the RecordHandler callbacks during this call.
			sink.parseNested(true);
			
		} catch (Exception e) {
			// a malformed metafile ends extraction
		} finally {
			if (extractContext != null) {
				// Runs after a failed parse as well, so a started drawing element is never left
				// open.
				extractContext.endContent();
			}	
		}
	}
	
	/**
	 * Per-parse visitor state: the object table, the saved font indexes and the current character
	 * map live only as long as one process call.
	 */
	class RecordHandler extends WmfRecordVisitor {

		// object table; non-font objects hold the placeholder
		private Object[] slots = null;
		/**
		 * Compared by identity (==), so only this instance marks a slot as a non-font object.
		 */
		private Object placeholder = new Object();
		
		/**
		 * Only the first 100 levels are stored, but depth keeps counting past that so saves and
		 * restores stay paired.
		 */
		private int[] depthStack = new int[100];		// font index saved per saved device context
		private int depth = 0;
		
		/**
		 * -1 means no font is selected yet, and resolveCharMap then leaves charMap unchanged.
		 */
		private int fontIndex = -1;
		private CharMaps charMap = null;
		
		@Override
		public void enterFontInfoNode(int tag, FontInfoNode node) throws IOException {
			// Each header replaces the table, so earlier slots are discarded; a size of zero or
			// less leaves slots null and every slot operation is skipped.
			if (node.flags > 0) {
				slots = new Object[node.flags];
			} else {
				slots = null;
			}
		}
		
		@Override
		public void enterTextRecord(int tag, TextRecord node) throws IOException {
			if (extractContext == null) return;
			if (node.length <= 0) return;
			
			// One text box per record, with one run inside it.
			extractContext.startTextBox();
			
			addTextRun(node.reader);
			
			extractContext.endTextBox();
		}

		@Override
		public void enterExtTextOutRecord(int tag, ExtTextOutRecord node) throws IOException {
			if (extractContext == null) return;
			if (node.textLength <= 0) return;
			
			extractContext.startTextBox();
			addTextRun(node.text);
			extractContext.endTextBox();
		}
		
		@Override
		public void enterPolyTextRecord(int tag, PolyTextRecord node) throws IOException {
			if (extractContext == null) return;
			if (node.textLength <= 0) return;
			
			extractContext.startTextBox();
			addTextRun(node.text);
			extractContext.endTextBox();
		}
		
		@Override
		public void enterOffsetNode(int tag, OffsetNode node) throws IOException {
			// save current font index
			if (depth < depthStack.length) {
				depthStack[depth] = fontIndex;
			}
			depth++;
		}
		
		@Override
		public void enterOffsetTableField(int tag, OffsetTableField node) throws IOException {
			// restore last font index
			int index = depth + node.kind;
			if (node.kind < 0 && index >= 0 && index < depthStack.length)  {
				fontIndex = depthStack[index];
				resolveCharMap();
			}
			depth--;
		}
		
		@Override
		public void enterSimpleRecord(int tag, SimpleRecord node) throws IOException {
			// set font index, resolve charsetname
			int flags = node.flags;
			// flags is the slot index. Placeholder slots are not fonts, so selecting one keeps the
			// current font. An empty slot still sets fontIndex, and resolveCharMap then keeps the
			// previous map.
			if (slots != null && flags < slots.length) {
				if (slots[flags] == placeholder) {
					return;
				}
				fontIndex = flags;
				resolveCharMap();
			}
		}
		
		@Override
		public void enterOffsetPairNode(int tag, OffsetPairNode node) throws IOException {
			// free the object's slot
			int flags = node.flags;
			if (slots != null && flags < slots.length) {
				// Freeing to null lets storeSlot reuse this index for the next created object.
				slots[flags] = null;
			}
		}		
		
		/**
		 * First-fit: stores at the lowest null index and returns it, or returns -1 with the value
		 * dropped when there is no table or it is full. Example: a table holding font, null,
		 * placeholder stores the new value at 1.
		 */
		private int storeSlot(Object value) {
			int index = 0;
			while (slots != null && index < slots.length && slots[index] != null) {
				index += 1;
			}
			if (slots != null && (index < slots.length) && (slots[index] == null)) {
				slots[index] = value;
			} else {
				index = -1;
			}
			return index;
		}
		
		@Override
		public void enterLogFontNode(int tag, LogFontNode node) throws IOException {
			node.face.toString();
			storeSlot(node.clone());
		}

		// placeholders
		@Override
		public void enterIndexedOffsetTransform(int tag, IndexedOffsetTransform node) throws IOException {
			// These records take a table slot so that later slot numbers line up with the order in
			// which objects were created, while selecting them leaves the font unchanged.
			storeSlot(placeholder);
		}
		@Override
		public void enterOffsetRecord(int tag, OffsetRecord node) throws IOException {
			storeSlot(placeholder);
		}
		@Override
		public void enterCountRecord(int tag, CountRecord node) throws IOException {
			storeSlot(placeholder);
		}
		@Override
		public void enterTertiaryOffsetTransform(int tag, TertiaryOffsetTransform node) throws IOException {
			storeSlot(placeholder);
		}
		@Override
		public void enterSecondaryOffsetTransform(int tag, SecondaryOffsetTransform node) throws IOException {
			storeSlot(placeholder);
		}
		@Override
		public void enterLengthRecord(int tag, LengthRecord node) throws IOException {
			storeSlot(placeholder);
		}		

		private void resolveCharMap() throws IOException {
			if (fontIndex >= 0) {
				// The slot holds a LogFontNode or null here, because enterSimpleRecord returns
				// early for placeholder slots.
				LogFontNode font = (LogFontNode) slots[fontIndex];
				if (font != null) {
					charMap = CharsetLookup.charMapFor(font.charSet);
					// The charset decides first. Only when it maps to PassThrough does an exact,
					// case-sensitive face-name match pick a symbol map: "Symbol" gives
					// CharMaps.Symbol, while "symbol" stays PassThrough.
					if (charMap == CharMaps.PassThrough) {
						// fall back on the face name for symbol fonts
						if (font.face.toString().compareTo("Symbol") == 0) charMap = CharMaps.Symbol;
						else if (font.face.toString().compareTo("Wingdings") == 0) charMap = CharMaps.Wingdings;
						else if (font.face.toString().compareTo("ZapfDingbats") == 0) charMap = CharMaps.ZapfDingbats;
					}
				}
			}
		}
		
		private void addTextRun(EncodedString text) throws IOException {

			// Until a font has been resolved, charMap is null and the text keeps whatever map it
			// already had.
			if (charMap != null) {
				text.setCharMap(charMap);
			}
		
			extractContext.add(text);
		}	
	}
}
