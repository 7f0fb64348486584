package net.solbero.transform.wmf;

/**
 * Per-context marker object with no state; each context and each clone gets its own.
 */
final class WmfEmptyMarker {
}
