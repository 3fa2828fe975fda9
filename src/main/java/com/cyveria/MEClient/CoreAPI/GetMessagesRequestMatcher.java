/*
 * Matches a queued request of the same class with both site URLs equal, so a new GetMessages
 * request replaces an older pending one for the same site.
 */
package com.cyveria.MEClient.CoreAPI;

import com.cyveria.MEClient.net.IRequestMatcher;
import com.cyveria.MEClient.net.Request;

public class GetMessagesRequestMatcher implements IRequestMatcher 
{
	private Request request;
	
	public GetMessagesRequestMatcher(Request request)
	{
		this.request = request;
	}

	@Override
	public boolean requestMatches(Request request)
	{
		return request != null 
			&& this.request.getClass().equals( request.getClass() ) 
			&& this.request.getSiteUrl().equals( request.getSiteUrl() )
			&& this.request.getSiteUrl2().equals( request.getSiteUrl2() );
	}
}
