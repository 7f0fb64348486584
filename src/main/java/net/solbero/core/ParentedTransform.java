package net.solbero.core;

/**
 * A transform that can report the transform it is chained to.
 *
 **/
public interface ParentedTransform {
    /**
     * Returns the transform this one is chained to.
     */
    public ParentedTransform getParentTransform();
}
