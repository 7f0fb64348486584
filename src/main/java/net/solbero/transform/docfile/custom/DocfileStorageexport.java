/*
 * Exposes a storage's payload stream to a parent transform: setSource records the storage, and
 * getSink returns its CONTENTS stream, falling back to Package, each rewound to position 0.
 */
package net.solbero.transform.docfile.custom;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.Storage;
import net.solbero.core.StorageExportTransform;
import net.solbero.core.TransformException;

public class DocfileStorageexport implements StorageExportTransform {
	Storage source = null;
	ParentedTransform parentTransform;

	public DocfileStorageexport(ParentedTransform pt) throws IOException {
		parentTransform = pt;
	}

	@Override
	public void setSource(Storage d) throws IOException {
		source = d;
	}
	@Override
	public Storage getParentStorage() {
		return source;
	}
	@Override
	public ParentedTransform getParentTransform() {
		return parentTransform;
	}

	@Override
	public RandomAccessReader getSink() throws IOException {
		// setSource must come first; without a source this throws instead of returning null.
		if (source != null) {
			RandomAccessReader stream = source.getStream("CONTENTS");
			if (stream != null) {
				// Rewinding makes the caller read from the stream's start, wherever an earlier
				// reader left it.
				stream.setPosition(0);
				return stream;
			}
			else {
				stream = source.getStream("Package");
				if (stream != null) {
					stream.setPosition(0);
					return stream;
				}
			}
			// Returns null when neither stream exists.
			return null;
		}
		else {
			throw new TransformException("setSource must be called before getSink in DocfileStorageexport");
		}
	}
}
