/*
 * Combines Storage input with stream output and adds no members.
 */
package net.solbero.core;

public interface StorageExportTransform extends StorageConsumingTransform, StreamProducingTransform {
}
