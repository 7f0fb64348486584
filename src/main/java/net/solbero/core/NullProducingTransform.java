package net.solbero.core;

/**
 * This interface indicates that for some inputs, the transform
 * may not produce a stream.
 */
public interface NullProducingTransform extends ParentedTransform {

}
