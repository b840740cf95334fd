/*
 * Implements onResponse and canceled as no-ops, so subclasses override only what they use.
 */
package mages.network;

public abstract class NetworkResponseHandlerAdapter implements NetworkResponseHandler {
	public void onResponse(String origId, NetworkCommand response) {}
	public void canceled() {}
}
