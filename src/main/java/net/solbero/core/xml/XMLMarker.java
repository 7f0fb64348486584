package net.solbero.core.xml;

/**
 * Marker interface without members.
 */
public interface XMLMarker {
}
