package net.solbero.api.secure;

import net.solbero.api.BasicResponse;

/**
 *  <p>The response produced by a SecureRequest.</p>
 *
 *  @see SecureRequest
 * */
public interface SecureResponse extends BasicResponse
{
}
