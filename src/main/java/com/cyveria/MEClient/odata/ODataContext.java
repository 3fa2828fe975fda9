/*
 * Holds the service root URI and the HTTP client shared by every request and entity it creates,
 * and hands out QueryRequest and ModifyRequest objects bound to them.
 */
package com.cyveria.MEClient.odata;

public class ODataContext {
	
	private String serviceRootUri;
	private IHttpClient httpClient;

	public static ODataContext create(String serviceRootUri, IHttpClient client) {
		return new ODataContext(serviceRootUri, client);
	}
	
	private ODataContext(String serviceRootUri, IHttpClient httpClient) {
		this.serviceRootUri = serviceRootUri;
		this.httpClient = httpClient;
	}

	public ModifyRequest modifyEntity(Entity entity) {
		// No extra deferred property names are given, so only values holding "__metadata" are
		// stubbed.
		return new ModifyRequest(entity, httpClient, null);
	}
	
	public QueryRequest getEntities(String entitySetName) {
		return new QueryRequest(this, entitySetName);
	}
	
	public IHttpClient getHttpClient() {
		return httpClient;
	}

	public String getServiceRootUri() {
		return serviceRootUri;
	}
	
}
