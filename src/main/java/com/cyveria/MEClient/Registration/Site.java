package com.cyveria.MEClient.Registration;

import com.cyveria.MEClient.net.NetworkService;
import com.cyveria.MEClient.util.Version;

import java.util.Vector;

/**
 * Per-site registration, URL and OAuth state. Two sites count as equal, and hash alike, by siteId
 * alone.
 */
public class Site {

    private static final String TAG = "Site";
    
    public static final String SITE_STATUS_INACTIVE = "INACTIVE";	// status value if the status is inactive    
    public static final String STATUS_CANNOT_CONTACT = "CANNOT CONTACT";	// status value if the status cannot be checked
    
    /**
     * Stays -1 until setId is called, and the copy constructor never copies it.
     */
    private int id = -1;
    private String siteId = "";
    private String siteName = "";
    private String status = "";
    private SiteUrls urls = new SiteUrls();
    private Version siteVersion = new Version();	// Site Version 
    private String sessionToken = "";
    private SiteFeatures features = new SiteFeatures();
    private boolean downloadConfigCompleted;	// whether the download config was completed
    
    // refresh OAuth
    private String refreshToken = "";
    private String vendorDeviceId = "";
    private String clientId = "";
    private String clientSecret = "";
    private String regUserId = "";
    private long physicalUserId;
    private String messageDeliveryUrl;
    private String configServiceUrl; // derived from the message delivery url when that is set
    
    // Site specific object that process OAuth token retrieval.
    private Object oAuthConfigurator;

    // Registration Site Status
    private String registrationId = "";
    private String regTenantId;
    private String extTenantId = "";
    private String regEmail = "";
    private String regPhoneNumber = "";

    // OAuth status fetched from the registration status
    private boolean requireOAuth = false;
    private boolean isRegAuthCodePresent = false;

    public Site() {}

    /**
     * copy constructor
     * Creates a shallow copy
     */
    public Site( Site other ) {
        this.siteId = other.siteId;
        this.siteName = other.siteName;
        this.status = other.status;
        this.urls = other.urls;
        this.siteVersion = other.siteVersion;
        this.sessionToken = other.sessionToken;
        this.features = other.features;
        this.downloadConfigCompleted = other.downloadConfigCompleted;
        this.refreshToken = other.refreshToken;
        this.vendorDeviceId = other.vendorDeviceId;
        this.clientId = other.clientId;
        this.clientSecret = other.clientSecret;
        this.regUserId = other.regUserId;
        this.physicalUserId = other.physicalUserId;
        this.messageDeliveryUrl = other.messageDeliveryUrl;
        this.configServiceUrl = other.configServiceUrl;
        this.regEmail = other.regEmail;
        this.regPhoneNumber = other.regPhoneNumber;
    }

    /**
     * Set whether the download config was completed
     * @param completed true if completed
     */
    public void setDownloadConfigCompleted( boolean completed ) {
        this.downloadConfigCompleted = completed;
    }

    public boolean getDownloadConfigCompleted() {
        return this.downloadConfigCompleted;
    }

    public void setSessionToken( String token ) {
        this.sessionToken	= token;
    }

    public String getSessionToken() {
        return this.sessionToken;
    }

    public String getSiteId() {
        return this.siteId;
    }

    public void setSiteId( String id ) {
        this.siteId = id;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName( String name ) {
        this.siteName = name;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus( String status ) {
        this.status = status;
    }

    /**
     * The status depends on if the download config was completed
     * If not completed, Cannot Contact is returned as status
     * @return site status
     */
    public String getStatusWithDownloadConfig() {
        // The stored status is hidden until setDownloadConfigCompleted(true) is called. A new Site
        // therefore reports STATUS_CANNOT_CONTACT.
        return this.downloadConfigCompleted ? this.getStatus() : STATUS_CANNOT_CONTACT;
    }

    /**
     * Get Site version
     * @return Version
     */
    public Version getVersion() {
        return this.siteVersion;
    }

    /**
     * Set Site version
     * @param version site version
     */
    public void setVersion( Version version ) {
        this.siteVersion = version;
    }

    public String getConfigServiceUrl() {
        return configServiceUrl;
    }

    public void setConfigServiceUrl(String configServiceUrl) {
        this.configServiceUrl = configServiceUrl;
    }

    public SiteUrls getUrls() {
        return this.urls;
    }

    public SiteFeatures getFeatures() {
        return this.features;
    }

    public void setFeatures( SiteFeatures features ) {
        this.features = features;
    }

    /**
     * @return true if site enabled with at least one client initiated feature
     */
    public boolean canCompose() {
        return features.hasClientInitiatedFeature();
    }

    /**
     * Try to find site with the client initiated features
     *
     * @param sites sites to search in
     * @param preferedSiteIndex index of the site we want to use if it is good
     *
     * @return index of the preferred site if it has client initiated
     *  features, otherwise index of any site that has at least one
     *  client initiated feature, or -1 if there is none
     */
    static public int findSiteWithClientInitiated( Vector sites, int preferedSiteIndex ) {
        // A negative or out-of-range preferred index is not an error; it just falls through to the
        // scan. With 3 sites, index 5 goes straight to the loop.
        if( preferedSiteIndex >= 0 && preferedSiteIndex < sites.size() ) {
            if( ((Site)sites.elementAt( preferedSiteIndex )).getFeatures().hasClientInitiatedFeature() ) {
                return preferedSiteIndex;
            }
        }

        // Returns the lowest composing index, and -1 for an empty vector. For sites [no, yes,
        // yes], preferred 2 gives 2 and preferred 0 gives 1. Every element must be a Site, or the
        // cast throws.
        for( int i = 0; i < sites.size(); i++ ) {
            if( ((Site)sites.elementAt(i)).canCompose() ) {
                return i;
            }
        }

        return -1;
    }

    public String toString() {
        // The output starts with a newline so it begins on its own line when appended to a log
        // message. Null fields other than name and id print as "null" through append.
        StringBuilder sb = new StringBuilder( "\n" );
        sb.append( "Site-SiteName: " ).append( siteName != null ? siteName.toString() : "Null" ).append( "\n" );
        sb.append( "Site-SiteId: " ).append( siteId != null ? siteId.toString() : "Null" ).append( "\n" );
        sb.append( "Site-Status: " ).append( status ).append( "\n" );
        sb.append( "Site-URLs: " ).append( urls ).append( "\n" );
        sb.append( "Site-SiteVersion: " ).append( siteVersion == null ? "null" : siteVersion.toString() ).append( "\n" );
        sb.append( "Site-SessionToken: " ).append( sessionToken ).append( "\n" );
        sb.append( "Site-Features: " ).append( features ).append( "\n" );
        sb.append( "Site-DownloadConfigCompleted: " ).append( downloadConfigCompleted ).append( "\n" );
        sb.append( "Site-RefreshToken: " ).append( refreshToken != null ? "****" : "null" ).append("\n");
        sb.append( "Site-VendorDeviceId: " ).append( vendorDeviceId ).append("\n");
        sb.append( "Site-ClientId: ").append( clientId ).append("\n");
        sb.append( "Site-ClientSecret: ").append( clientSecret != null ? "****" : "null" ).append("\n");
        sb.append( "Site-RegUserId: ").append( regUserId ).append("\n");
        sb.append( "Site-PhysicalUserId: ").append( physicalUserId ).append("\n");
        sb.append( "Site-MessageDeliveryUrl: ").append( messageDeliveryUrl ).append("\n");
        sb.append( "Site-ConfigServiceUrl: ").append( configServiceUrl ).append("\n");
        sb.append("Site-RegEmail: ").append(regEmail).append("\n");
        sb.append("Site-regPhoneNumber: ").append(regPhoneNumber).append("\n");
        sb.append("Site-isRegAuthCodePresent: ").append(isRegAuthCodePresent);
        return sb.toString();
    }

    @Override
    public int hashCode(){
        final int prime = 31;
        int result = 1;
        // Only siteId is hashed, which keeps this consistent with equals. A null siteId hashes to
        // 31.
        result = prime * result + ((siteId == null) ? 0 : siteId.hashCode());
        return result;
    }

    @Override
    public boolean equals( Object obj ) {
        // The cast throws for anything that is not a Site, and that is turned into false. A null
        // other.siteId also gives false, but this.siteId must not be null or equals throws.
        if ( obj == null ) return false;
        try {
            Site other = (Site)obj;
            return siteId.equals( other.siteId );
        }
        catch ( ClassCastException e ) {
            return false;
        }
    }

    /** Gets refresh token */
    public String getRefreshToken() {
        return refreshToken;
    }

    /** Sets  refresh token */
    public void setRefreshToken( String refreshToken ) {
        this.refreshToken = refreshToken;
    }

    /** Gets Vendor Device Id */
    public String getVendorDeviceId() {
        return vendorDeviceId;
    }

    /** Sets Vendor Device Id */
    public void setVendorDeviceId( String vendorDeviceId ) {
        this.vendorDeviceId = vendorDeviceId;
    }

    /** Gets Client Id */
    public String getClientId() {
        return clientId;
    }

    /** Set Client Id */
    public void setClientId( String clientId ) {
        this.clientId = clientId;
    }

    /** Gets Client Secret */
    public String getClientSecret() {
        return clientSecret;
    }

    /** Set Client Secret */
    public void setClientSecret( String clientSecret ) {
        this.clientSecret = clientSecret;
    }

    /** Gets Registered User Id */
    public String getRegUserId() {
        return regUserId;
    }

    /** Set Registered User Id */
    public void setRegUserId( String regUserId ) {
        this.regUserId = regUserId;
    }

    /** Get Physical User Id */
    public long getPhysicalUserId() {
        return physicalUserId;
    }
    
    /** Set Physical User Id */
    public void setPhysicalUserId( long physicalUserId ) {
        this.physicalUserId = physicalUserId;
    }

    /** Get Message Delivery Url */
    public String getMessageDeliveryUrl() {
        return messageDeliveryUrl;
    }

    /** Set Message Delivery Url; also derives the config service url from it */
    public void setMessageDeliveryUrl( String messageDeliveryUrl ) {
        this.messageDeliveryUrl = messageDeliveryUrl;
        // configServiceUrl is rebuilt on every call, so a value set earlier through
        // setConfigServiceUrl is overwritten. Passing null clears it.
        if( messageDeliveryUrl != null )
            configServiceUrl = NetworkService.constructUri( NetworkService.stripPortFromUrl(messageDeliveryUrl), "Amc/Configuration/Configuration.svc" );
        else
            configServiceUrl = null;
    }

    /** Gets site specific OAuth configurator, can be null */
    public Object getoAuthConfigurator() {
        return oAuthConfigurator;
    }

    /** Stores site specific OAuth configurator */
    public void setoAuthConfigurator( Object oAuthConfigurator ) {
        this.oAuthConfigurator = oAuthConfigurator;
    }

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public boolean isRequireOAuth() {
        return requireOAuth;
    }

    public void setRequireOAuth(boolean requireOAuth) {
        this.requireOAuth = requireOAuth;
    }

    public String getRegTenantId() {
        return regTenantId;
    }

    public void setRegTenantId(String regTenantId) {
        this.regTenantId = regTenantId;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getExtTenantId() {
        return extTenantId;
    }

    public void setExtTenantId(String extTenantId) {
        this.extTenantId = extTenantId;
    }

    public String getRegEmail() {
        return regEmail;
    }

    public void setRegEmail(String regEmail) {
        this.regEmail = regEmail;
    }

    public String getRegPhoneNumber() {
        return regPhoneNumber;
    }

    public void setRegPhoneNumber(String regPhoneNumber) {
        this.regPhoneNumber = regPhoneNumber;
    }

    public boolean isRegAuthCodePresent() {
        return isRegAuthCodePresent;
    }

    public void setRegAuthCodePresent(boolean regAuthCodePresent) {
        isRegAuthCodePresent = regAuthCodePresent;
    }

    /**
     * Encapsulate site urls
     */
    public static class SiteUrls {
        /** site urls used by the client */
        private String url1 = "";
        private String url2 = "";
        
        /**
         * Default constructor
         */
        public SiteUrls() 
        { 
        }
        
        /**
         * Constructor
         * @param urlsVector - vector of site urls
         */
        public SiteUrls( Vector urlsVector )
        {
            // The vector must hold at least one String, or elementAt(0) throws. Elements after the
            // second are ignored.
            url1 = (String)urlsVector.elementAt(0);
            if ( urlsVector.size() > 1 )
                url2 = (String)urlsVector.elementAt(1);
            else
                url2 = "";
        }

        /** get url1 */
        public String getUrl1() { return url1; }
        /** set url1 */
        public void setUrl1( String u ) { url1 = u; }

        /** get url2 */
        public String getUrl2() { return url2; }
        /** set url2 */
        public void setUrl2( String u ) { url2 = u; }

        @Override
        public String toString() {
            return "'"+url1+"' AND '"+url2+"'";
        }
        
        /**
         * Convert to vector
         * @return Vector collection
         */        
        public Vector toVector()
        {
            // Always two elements, even when url2 is empty, so passing the result to
            // SiteUrls(Vector) restores both urls.
            Vector urlsVector = new Vector();
            urlsVector.addElement( url1 );
            urlsVector.addElement( url2 );

            return urlsVector;
        }

        
        /**
         * Get hash code for object use
         * @return hash code
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            // Both urls are null-safe here and in equals, so setUrl1(null) or setUrl2(null) keeps
            // hashing and comparison working.
            result = prime * result + ((url1 == null) ? 0 : url1.hashCode());
            result = prime * result + ((url2 == null) ? 0 : url2.hashCode());
            return result;
        }

        /**
         * Logical comparison
         * @return True if considered equal
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) 
                return true;
            
            if (obj == null) 
                return false;
            
            // The exact-class check means an instance of a subclass never equals a plain SiteUrls.
            if (getClass() != obj.getClass()) 
                return false;
            
            SiteUrls other = (SiteUrls) obj;
            if (url1 == null) {
                if (other.url1 != null) 
                    return false;
            } 
            else if (!url1.equals(other.url1)) 
                return false;
            
            if (url2 == null) {
                if (other.url2 != null) 
                    return false;
            } 
            else if (!url2.equals(other.url2)) 
                return false;
            
            return true;
        }
    }
}
