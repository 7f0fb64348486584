package net.solbero.core;

import java.io.IOException;
import java.util.ArrayList;

import net.solbero.api.options.OptionSet;

/**
 *
 * This class defines an ordered list of transforms that should be
 * connected and chained together, with the option to store parameters
 * for each transform in the chain.
 *
 */
public class TransformChain {

    // -------------------------------------------------------------------------
    //  addTransform
    // -------------------------------------------------------------------------
    public void add(TransformFactory transform) {
        // New entries start without parameters; getParams creates them when first asked.
        entries.add(new Entry(transform, null));
    }

    // -------------------------------------------------------------------------
    //  addTransform
    // -------------------------------------------------------------------------
    public void addAtStart(TransformFactory transform) {
        entries.add(0, new Entry(transform, null));
    }

    // -------------------------------------------------------------------------
    //  addTransformChain
    // -------------------------------------------------------------------------
    public void add(TransformChain otherChain) {
        // The Entry objects are shared, not copied, so parameters set through either chain affect
        // both.
        entries.addAll(otherChain.entries);
    }

    // -------------------------------------------------------------------------
    //  addTransformChain
    // -------------------------------------------------------------------------
    public void addAtStart(TransformChain otherChain) {
        // The other chain's entries go in front of the existing ones, keeping their own order.
        entries.addAll(0, otherChain.entries);
    }

    // -------------------------------------------------------------------------
    //  size
    // -------------------------------------------------------------------------
    public int size() {
        return entries.size();
    }

    // -------------------------------------------------------------------------
    //  resetSize
    // -------------------------------------------------------------------------
    /**
     * Remove entries from the end until no more than size remain.
     *
     * @param  size - the number of entries to keep
     *
     **/
    public void resetSize(int size) {

        // Removing from the end avoids shifting elements; a size at or above the current size
        // removes nothing.
        for (int i = entries.size(); i > size; i--) {
            entries.remove(i - 1);
        }
    }

    // -------------------------------------------------------------------------
    //  setBaseStream
    // -------------------------------------------------------------------------
    public void setBaseStream(RandomAccessReader baseStream_) {
        this.baseStream = baseStream_;
    }

    // -------------------------------------------------------------------------
    //  getBaseStream
    // -------------------------------------------------------------------------
    public RandomAccessReader getBaseStream() {
        return baseStream;
    }

    // -------------------------------------------------------------------------
    //  hookup
    // -------------------------------------------------------------------------
    /**
     * Create the transform for this chain, attach the base stream as its
     * source and return its sink.
     *
     * @return the sink of the transform, or null if there is no base stream
     *         or no transform
     *
     **/
    public RandomAccessReader hookup() throws IOException {
        if (baseStream == null) {
            return null;
        }
        // The returned transform must also be a stream consumer and producer, or the casts below
        // throw ClassCastException.
        ParentedTransform pt = TransformType.newTransform(this);
        if (pt == null) {
            return null;
        }
        ((StreamConsumingTransform) pt).setSource(baseStream);
        return ((StreamProducingTransform) pt).getSink();
    }

    // -------------------------------------------------------------------------
    //  getTransform
    // -------------------------------------------------------------------------
    public TransformFactory get(int index) {
        return entries.get(index).transform;
    }

    // -------------------------------------------------------------------------
    //  hasOptions
    // -------------------------------------------------------------------------
    public boolean hasParams(int index) {
        return entries.get(index).params != null;
    }

    // -------------------------------------------------------------------------
    //  getOptions
    // -------------------------------------------------------------------------
    /**
     * Return the parameters of an entry, creating them if needed.
     *
     * @param index - the entry index
     *
     * @return the parameters of the entry
     *
     **/
    public OptionSet getParams(int index) {
        Entry entry = entries.get(index);
        // Parameters are created lazily, so hasParams reports false until this method has been
        // called for that entry.
        if (entry.params == null) {
            entry.params = new Params();
        }
        return entry.params;
    }

    // -------------------------------------------------------------------------
    //  toArray
    // -------------------------------------------------------------------------
    public TransformFactory[] toArray() {

        TransformFactory[] array = new TransformFactory[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            array[i] = entries.get(i).transform;
        }
        return array;
    }

    // -------------------------------------------------------------------------
    //  toShortDescription
    // -------------------------------------------------------------------------
    /**
     * Return the descriptions of the transforms, separated by commas.
     *
     * @return the comma separated descriptions
     *
     **/
    public String getPrettyName() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < entries.size(); i++) {
            if (i != 0) {
                sb.append(", ");
            }
            sb.append(entries.get(i).transform.getDescription());
        }
        return sb.toString();
    }

    // -------------------------------------------------------------------------
    //  contains
    // -------------------------------------------------------------------------
    public boolean contains(TransformFactory transform) {
        for (int i = 0; i < entries.size(); i++) {
            // Membership is by identity, so an equal but distinct factory is not found.
            if (entries.get(i).transform == transform) {
                return true;
            }
        }
        return false;
    }

    // --------------------------------------------------------------------
    //  Fields
    // --------------------------------------------------------------------
    ArrayList<Entry> entries = new ArrayList<Entry>();

    public TransformChain() {}

    RandomAccessReader baseStream;

    // -------------------------------------------------------------------------
    //  Entry
    // -------------------------------------------------------------------------
    /**
     * A transform in the chain with its optional parameters.
     **/
    class Entry {

        TransformFactory transform;
        Params        params;

        Entry(TransformFactory transform, Params params) {
            // A null transform is rejected here so that get, toArray and getPrettyName never meet
            // a null.
            if (transform == null) {
                throw new IllegalArgumentException(
                    "The transform parameter may not be null");
            }
            this.transform = transform;
            this.params    = params;
        }
    }

    class Params extends OptionSet {

    }
}
