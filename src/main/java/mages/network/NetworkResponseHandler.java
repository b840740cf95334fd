package mages.network;

public interface NetworkResponseHandler
{
	/**
	 * @param origId the id of the partner you responded to, or null
	 * @param response the response
	 */
	public void onResponse(String origId, NetworkCommand response);
	
	public void canceled();
}
