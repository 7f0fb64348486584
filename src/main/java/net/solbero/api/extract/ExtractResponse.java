package net.solbero.api.extract;

import net.solbero.api.BasicResponse;

/**
 * Represents the response returned from an Extract request.
 */
public interface ExtractResponse extends BasicResponse {

}
