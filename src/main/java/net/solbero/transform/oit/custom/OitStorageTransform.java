/*
 * Each getSink call runs the parent stream through a new OitTransform and returns a new in-memory
 * Storage. The OitSink is given a PassThroughSink that hands every record to the BaseTransform
 * implementation unchanged. MemoryStorage keeps child storages and stream names in two TreeMaps
 * keyed by name, and its lookup and name-iteration methods read those maps. setSource must be
 * called before getSink.
 */
package net.solbero.transform.oit.custom;

import java.io.IOException;
import java.util.Iterator;
import java.util.TreeMap;

import net.solbero.ExtendedRecord;
import net.solbero.core.ParentTransform;
import net.solbero.core.StorageProducingTransform;
import net.solbero.core.Storage;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.TransformSource;
import net.solbero.transform.oit.BaseTransform;
import net.solbero.transform.oit.CallRecord;
import net.solbero.transform.oit.ConstRecord;
import net.solbero.transform.oit.EntryRecord;
import net.solbero.transform.oit.FontRecord2;
import net.solbero.transform.oit.OffsetOnlyRecord;
import net.solbero.transform.oit.OffsetRecordB;
import net.solbero.transform.oit.OffsetSizeRecord;
import net.solbero.transform.oit.OitSink;
import net.solbero.transform.oit.OitTransform;
import net.solbero.transform.oit.SixWordRecord;
import net.solbero.transform.oit.SixWordRecordB;
import net.solbero.transform.oit.TableRecord2;

/**
 * This transform runs an OIT transform over the source and produces a storage.
 */
public class OitStorageTransform implements StorageProducingTransform,
											StreamConsumingTransform {
	ParentTransform parentTransform = null;
	TransformSource parentStream = null;
	/**
	 * Handler given to the OitSink; created on the first getSink call and reused by every later
	 * call.
	 */
	private BaseTransform sink = null;
	
	/******************************************************************************
	 * Creates a transform
	 * @param parent The parent transform
	******************************************************************************/
	public OitStorageTransform(ParentTransform parent) {
		parentTransform = parent;
	}

	/******************************************************************************
	 * This method sets data source speciifed as a <code>TransformSource</code>
	 * @param stream The <code>TransformSource</code>
	******************************************************************************/
	@Override
	public void setSource(TransformSource stream) throws IOException {
		parentStream = stream;
	}

	/******************************************************************************
	 * Returns the parent transform
	 * @return the parent transform
	******************************************************************************/
	@Override
	public ParentTransform getParentTransform() {
		return parentTransform;
	}

	/******************************************************************************
	 * Returns the parent stream of this transform
	 * @return the parent stream
	******************************************************************************/
	@Override
	public TransformSource getParentStream() {
		return parentStream;
	}

	/******************************************************************************
	 * Returns the <c>Storage</c> produced for the source
	 * @return The <code>Storage</code> object
	******************************************************************************/
	@Override
	public Storage getSink() throws IOException {
		// Checked first so no OitTransform is built without a source.
		if (parentStream == null) {
			throw new TransformException("The transform's setSource() method must be called before getSink()");
		}

		// Each call runs a new OitTransform over parentStream again, so repeated calls reprocess
		// the whole source.
		OitTransform transform = new OitTransform(this);
		transform.setSource(parentStream);

		// Created with no parent, so getParentStorage on the returned storage gives null.
		MemoryStorage storage = new MemoryStorage(null);

		OitSink oitSink = (OitSink) transform.getSink();

		if (sink == null) {
			sink = new PassThroughSink();
		}

		oitSink.setHandler(sink);

		// An IOException from run propagates, and no storage is returned in that case.
		oitSink.run(true);

		return storage;
	}

	/**
	 * In-memory storage node: holds its parent plus named child storages and named streams.
	 */
	private class MemoryStorage implements Storage {
		Storage parentStorage;
		
		/**
		 * TreeMap keeps names sorted, so the iterators below go in ascending name order. Looking
		 * up a null name throws NullPointerException under natural ordering.
		 */
		TreeMap<String, MemoryStorage> storages;
		/**
		 * Stream names map to String values, not to stream objects.
		 */
		TreeMap<String, String> streams;
		
		public MemoryStorage(Storage parentStorage) {
			this.parentStorage = parentStorage;
			this.storages = new TreeMap<String, MemoryStorage>();
			this.streams = new TreeMap<String, String>();
		}

		@Override
		public Storage addStorage(String path) throws IOException {
			return null;
		}

		@Override
		public Storage addStorage(String name, Storage subStorage)
				throws IOException {
			return null;
		}

		@Override
		public TransformSource addStream(String name, TransformSource source) throws IOException {
			return null;
		}

		/**
		 * Exact-match lookup on the name key; names differing only in case are distinct.
		 */
		@Override
		public boolean containsStorage(String name) throws IOException {
			return storages.containsKey(name);
		}

		@Override
		public boolean containsStream(String name) throws IOException {
			return streams.containsKey(name);
		}

		@Override
		public Storage getParentStorage() throws IOException {
			return parentStorage;
		}

		@Override
		public Storage getStorage(String name) throws IOException {
			return storages.get(name);
		}

		@Override
		public Iterator getStorageIterator() {
			// Values come in key order, so the n-th storage matches the n-th name from
			// getStorageNameIterator.
			return storages.values().iterator();
		}

		@Override
		public Iterator getStorageNameIterator() {
			return storages.keySet().iterator();
		}

		@Override
		public TransformSource getStream(String name) throws IOException {
			return null;
		}

		@Override
		public Iterator getStreamIterator() {
			return null;
		}

		@Override
		public Iterator getStreamNameIterator() {
			// Stream names are iterated in ascending order from the streams map.
			return streams.keySet().iterator();
		}

		@Override
		public TransformSource openStream(String[] path) throws IOException {
			return null;
		}

		@Override
		public boolean removeStorage(String name) throws IOException {
			return false;
		}

		@Override
		public boolean removeStream(String name) throws IOException {
			return false;
		}

		@Override
		public boolean renameStorage(String oldName, String newName) 
				throws IOException {
			return false;
		}

		@Override
		public boolean renameStream(String oldName, String newName)
				throws IOException {
			return false;
		}
		
		/**
		 * Both checks have empty bodies, so they never throw and never change the scrub context.
		 */
		@Override
		public void checkIntegrity(ExtendedRecord scrubContext) 
				throws IOException {}

		@Override
		public void checkUnexpectedRootEntries(ExtendedRecord scrubContext)
				throws IOException {}
	}

	/**
	 * Each of the ten overrides only calls the BaseTransform method with the same element id and
	 * record, so the behaviour is exactly that of BaseTransform.
	 */
	private class PassThroughSink extends BaseTransform {

		@Override
		public void writeElement(int elementId, FontRecord2 record)
				throws IOException {
			super.writeElement(elementId, record);
		}

		@Override
		public void writeOffsetSizeRecord(int elementId,
				OffsetSizeRecord record) throws IOException {
			super.writeOffsetSizeRecord(elementId, record);
		}

		@Override
		public void writeSixWordRecord(int elementId, SixWordRecord record)
				throws IOException {
			super.writeSixWordRecord(elementId, record);
		}

		@Override
		public void writeEntryRecord(int elementId, EntryRecord record)
				throws IOException {
			super.writeEntryRecord(elementId, record);
		}

		@Override
		public void writeSixWordRecordB(int elementId, SixWordRecordB record)
				throws IOException {
			super.writeSixWordRecordB(elementId, record);
		}

		@Override
		public void writeConstRecord(int elementId, ConstRecord record)
				throws IOException {
			super.writeConstRecord(elementId, record);
		}

		/**
		 * writeRecord is overloaded for CallRecord and TableRecord2, and each overload forwards to
		 * its own super method.
		 */
		@Override
		public void writeRecord(int elementId, CallRecord record)
				throws IOException {
			super.writeRecord(elementId, record);
		}

		@Override
		public void writeOffsetOnlyRecord(int elementId, OffsetOnlyRecord record)
				throws IOException {
			super.writeOffsetOnlyRecord(elementId, record);
		}

		@Override
		public void writeOffsetRecordB(int elementId, OffsetRecordB record)
				throws IOException {
			super.writeOffsetRecordB(elementId, record);
		}

		@Override
		public void writeRecord(int elementId, TableRecord2 record)
				throws IOException {
			super.writeRecord(elementId, record);
		}
		
	}
	
}
