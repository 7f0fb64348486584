package net.solbero;

import net.solbero.api.FileFormat;
import net.solbero.core.ParentedTransform;
import net.solbero.core.Storage;

/**
 * Holds what stream identification found: the format, the storage, and the transform that applies
 * to that storage.
 */
public class StreamIdResult {
    
    public final FileFormat format;
    public final Storage storage;
    public final ParentedTransform storageTransform;

    /**
     * Create a result object.
     * @param format the FileFormat
     * @param storage the storage
     * @param storageTransform the transform for the storage
     */
    public StreamIdResult(FileFormat format, Storage storage, ParentedTransform storageTransform) {
        this.format = format;
        this.storage = storage;
        this.storageTransform = storageTransform;
    }

    @Override
    public String toString() {
        return "StreamIdResult{" + "format=" + format + ", storage=" + storage + ", storageTransform=" + storageTransform + '}';
    }

}
