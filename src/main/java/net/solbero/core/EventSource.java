package net.solbero.core;

/**
 * Marker interface for sources of events.
 */
public interface EventSource 
{
}
