package com.cyveria.MEClient.net;

import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.util.IPersistable;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests are 'web requests', as in the usual HTTP request. Use this class to create objects
 * to put in the persistent outbound queue.
 * <br><br>
 * Requests implement {@link IPersistable}, so each one is identified by its row ID.
 */
public class Request implements IPersistable {
	
	/**
	 * Row ID in the outbound queue; getRowId returns the same value, and equals compares nothing
	 * else.
	 */
	private long id;

	protected String body = "";
	
	/**
	 * 0 selects siteUrl and 1 selects siteUrl2; ResultReceiver toggles it on every send failure.
	 */
	private int urlIndex = 0;
	
	/**
	 * Epoch milliseconds; ResultReceiver sets it to the current time plus the backoff after both
	 * URLs have failed.
	 */
	private long nextAttempTime = 0;
	
	/**
	 * Incremented only when the URL index wraps back to 0, and passed to getBackoffTime.
	 */
	protected int failCount = 0;
	
	private long lastModifiedTimestamp;
	
	private String userData = "";
	
	private String siteUrl = "";
	
	private String siteUrl2 = "";	
	
	private String relativeUrl = "";
	
	private String sessionToken = "";
	
	private boolean useStreamMode;
	
	private String contentType="application/json; charset=utf-8";
	private String acceptHeader=null;
	
	// Http Methods
	public static final int HTTP_METHOD_GET = 1;
	public static final int HTTP_METHOD_POST = 2;
	public static final int HTTP_METHOD_PUT = 3;
	
	/**
	 * Subclasses may override getHttpMethod, as ServiceUpdateRequest does, so read the method
	 * through the getter rather than this field.
	 */
	public int httpMethod = HTTP_METHOD_POST;
	
	private String lastError;
	
	private Object oAuthListener;
	
	private boolean requiresOAuth = false;
	
	private String siteId = "";
	
	/**
	 * getHeaders returns this same map, so changes made through it change the request.
	 */
	private Map<String,String> headers = new HashMap<>();

	/**
	 * Leaves all fields at their defaults. Needed so that subclasses can be
	 * instantiated by class name.
	 */
	public Request() {}
	/**
	 * Initializes the Request object with the site's URLs.
	 * @param siteUrls		Site URLs object containing the base URLs.
	 * @param relativeUrl	URL fragment that comes after the base URL. For <code>http://foo.bar/path/to/resource</code> the relative one could be <code>/path/to/resource</code>.
	 */
	public Request(Site.SiteUrls siteUrls, String relativeUrl) 
	{
		// siteUrls must be non-null; a null getUrl2 leaves siteUrl2 empty, so only getUrl1 is used.
		setSiteUrl(siteUrls.getUrl1());
		
		if (siteUrls.getUrl2() != null)
		{
			setSiteUrl2(siteUrls.getUrl2());
		}
	    
	    setRelativeUrl(relativeUrl);
	}

	/**
	 * Constructs a Request subclass when you know the fully qualified class name.
	 * @param typeName
	 * @return New request if instantiated.
	 * @throws ClassNotFoundException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	public static Request createFromClassName(String typeName) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
		// typeName must name a Request subclass with an accessible no-arg constructor; otherwise
		// newInstance throws, or the cast throws ClassCastException.
		Class<?> type = Class.forName(typeName);
		return (Request)(type.newInstance());
	}
	
	public boolean getUseStreamMode() {
		return useStreamMode;
	}
	public String getSessionToken() {
		return sessionToken;
	}
	
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}
	public long getId() {
		return id;
	}
	@Override
	public long getRowId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public String getSiteUrl() {
		return siteUrl;
	}
	public void setSiteUrl(String url) {
		this.siteUrl = url;
	}
	public String getSiteUrl2() {
		return siteUrl2;
	}
	public void setSiteUrl2(String siteUrl2) {
		this.siteUrl2 = siteUrl2;
	}
	public String getRelativeUrl() {
		return relativeUrl;
	}
	public void setRelativeUrl(String relativeUrl) {
		this.relativeUrl = relativeUrl;
	}
	public int getUrlIndex() {
		return urlIndex;
	}
	public void setUrlIndex(int urlIndex) {
		this.urlIndex = urlIndex;
	}
	public long getNextAttemptTime() {
		return nextAttempTime;
	}
	public void setNextAttemptTime(long nextAttempTime) {
		this.nextAttempTime = nextAttempTime;
	}
	public int getFailCount() {
		return failCount;
	}
	public void setFailCount(int failCount) {
		this.failCount = failCount;
	}
	public long getLastModifiedTimestamp() {
		return lastModifiedTimestamp;
	}
	public void setLastModifiedTimestamp(long lastModifiedTimestamp) {
		this.lastModifiedTimestamp = lastModifiedTimestamp;
	}
	public String getUserData() {
		return userData;
	}
	public void setUserData(String userData) {
		this.userData = userData;
	}
	/**
	 * Space-separated entries for the type, ID, URL and sanitized body.
	 */
	@Override
	public String toString()
	{
	    // The URL part prints as "null" when the site URL has no http or https scheme, because
	    // constructUrl1 returns null then.
	    return "Type="+getClass().getName()+" ID=" + id + " URL=" + constructUrl1() + " Body=" + getSanitizedBody();
	}
	protected void setUseStreamMode(boolean useStreamMode) {
		this.useStreamMode = useStreamMode;
	}
	
	/**
	 * Subclasses override this to keep body content out of toString; the base version returns the
	 * body unchanged.
	 */
	protected String getSanitizedBody() {
		return body;
	}
	protected void setHttpMethod(int httpMethod) {
		this.httpMethod = httpMethod;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		// Any IPersistable with the same row ID counts as equal, even one that is not a Request.
		if ((obj instanceof IPersistable))
		{
			IPersistable p = (IPersistable) obj;
			return p.getRowId() == this.id;
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		return (int) (id ^ (id >>> 32));
	}
	public String getContentType() {
		return contentType;
	}
	
	public String getAcceptHeader() {
		return acceptHeader;
	}
	public int getHttpMethod() {
		return httpMethod;
	}
	public String getLastError() {
		return lastError;
	}
	public void setLastError(String lastError) {
		this.lastError = lastError;
	}
	
	public String constructUrl1() {
		return constructUrl(this.siteUrl);
	}
	
	public String constructUrl2() {
		return constructUrl(this.siteUrl2);
	}
	
	private String constructUrl(String separate) {
		String urlToReturn = separate;
		if (this.relativeUrl != null && this.relativeUrl.length() != 0) {
			String baseUrl = separate.trim();
			String relativeUrl = this.relativeUrl.trim();

			if (relativeUrl.startsWith("&")) {
				// query continuation is appended as is, without the scheme check
				return baseUrl + relativeUrl;
			} else {

				boolean baseUrlEndsWithSlash = baseUrl.endsWith("/");
				boolean relativeUrlBeginsWithSlash = relativeUrl.startsWith("/");
				if (!baseUrlEndsWithSlash && !relativeUrlBeginsWithSlash) {
					urlToReturn = baseUrl + "/" + relativeUrl;
				} else if (baseUrlEndsWithSlash && relativeUrlBeginsWithSlash) {
					urlToReturn = baseUrl + relativeUrl.substring(1);
				} else {
					urlToReturn = baseUrl + relativeUrl;
				}
			}
		}
		
		if (urlToReturn.startsWith("http://") || urlToReturn.startsWith("https://")) {
			return urlToReturn;
		} else {
			return null;
		}
	}
	public Object getoAuthListener() {
		return oAuthListener;
	}
	public void setoAuthListener(Object oAuthListener) {
		this.oAuthListener = oAuthListener;
	}
	public boolean isRequiresOAuth() {
		return requiresOAuth;
	}
	public void setRequiresOAuth(boolean requiresOAuth) {
		this.requiresOAuth = requiresOAuth;
	}
	public String getSiteId() {
		return siteId;
	}
	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}
	public void addHeader(String key, String value) {
		this.headers.put(key, value);
	}
	public Map<String, String> getHeaders() {
		return this.headers;
	}
}
