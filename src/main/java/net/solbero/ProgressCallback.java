package net.solbero;

/**
 * A caller's object that OutsideInRequest hands to OutsideInProcess.openExport with each export.
 */
public interface ProgressCallback {
}
