/*
 * Asks a site's contacts service for the current status of a set of stored contacts and writes the
 * returned pageable and secure flags back to the local database. The constructor picks OAuth or
 * credential authentication from the site's registration. It sets up a JSON POST whose body an
 * inline interpreter builds from the contact list. ContactsInterpreter turns the reply into
 * IRecipient objects, and onOperationSuccess matches them to the sent contacts.
 * UpdateContactStatusOperation creates this abstract class through an anonymous subclass.
 */
package com.cyveria.MEClient.v40.registration.chatstatusupdate;

import android.content.Context;
import android.text.TextUtils;

import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.Registration.SiteDatabase;
import com.cyveria.MEClient.Service.Contact.ContactsInterpreter;
import com.cyveria.MEClient.Service.Contact.IRecipient;
import com.cyveria.MEClient.daos.ModelsDaoProviderImpl;
import com.cyveria.MEClient.models.ContactModel;
import com.cyveria.MEClient.net.exception.UnauthorizedException;
import com.cyveria.MEClient.v40.exception.RegistrationException;
import com.cyveria.MEClient.v40.exception.UnauthorizedAccessException;
import com.cyveria.MEClient.v40.network.standard.StandardHttpPostRequest;
import com.cyveria.MEClient.v40.network.standard.StandardRequestConfig;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;
import com.cyveria.MEClient.v40.registration.odata.RegistrationOAuthConfigurator;
import com.cyveria.MEClient.v40.utilities.AmcLogger;
import com.cyveria.MEClient.v40.utilities.interpreter.Interpreter;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class GetContactStatusOperation extends StandardHttpPostRequest<List<IRecipient>> {

	/**
	 * Contacts sent in the request and later updated in place on success; the constructor keeps
	 * the list it is given.
	 */
	private final List<ContactModel> contacts;
	/**
	 * Set through setErrorMessage; a non-empty value alone makes hasFailed true.
	 */
	private String errorMessage;
	private final String mSiteID;
    private Context context;
	
	public GetContactStatusOperation(Context context, List<ContactModel> contacts, String siteId) {
        this.context = context;
		mSiteID = siteId;
        this.contacts = contacts;
    	// The registration for siteId decides the authentication and supplies the session token
    	// below.
    	AmcRegistration reg = PhysicalUser.getCurrentPhysicalUser().getRegistrationData().findBySiteId(siteId);
    	StandardRequestConfig config;
    	// OAuth-capable registrations get their config from RegistrationOAuthConfigurator and
    	// require OAuth. Otherwise a fresh config is used with the credentials configurator, and
    	// requiresOAuth is not set here.
    	if (reg.isOAuthCapable()){
    	    RegistrationOAuthConfigurator oauthConfig = new RegistrationOAuthConfigurator(reg);
    	    config = oauthConfig.getConfig();
    	    this.setOAuthConfigurator(oauthConfig);
        	this.setRequiresOAuth(true);
    	}else{
    	    config = new StandardRequestConfig<>();
    	    this.setOAuthConfigurator(RegistrationConfiguration.getCredentialsConfigurator());
    	}
	    config.setInterpreter(new Interpreter<List<ContactModel>, HttpEntity>() {

			@Override
			public HttpEntity encode(List<ContactModel> input) {
				// Builds a body shaped {"ContactIdentifiers":[{"Id":...,"Type":...}]}, with one
				// entry per contact keyed by the contact's old external id.
				JSONObject request = new JSONObject();
                JSONArray contactIdentifiers = new JSONArray();
                try {

                	for (ContactModel contact : input) {
                        JSONObject ci = new JSONObject();

                        ci.put("Id", contact.getExtOldContactId());

                        String contactType;
                        // Type 0 maps to Person, 1 to Team, 2 to OnCallGroup, and any other value
                        // falls back to Person. For example, type 2 with old id 77 gives
                        // {"Id":"77","Type":"OnCallGroup"}.
                        switch (contact.getContactType()) {
                            case 0:
                                contactType = "Person";
                                break;
                            case 1:
                                contactType = "Team";
                                break;
                            case 2:
                                contactType = "OnCallGroup";
                                break;
                            default:
                                contactType = "Person";
                        }

                        ci.put("Type", contactType);

                        contactIdentifiers.put(ci);
                    }
                    request.put("ContactIdentifiers", contactIdentifiers);
                } catch (JSONException e) {
                    // After a JSON error the failure is logged and whatever was built so far is
                    // still sent, possibly an object without ContactIdentifiers.
                    AmcLogger.e("Unable to parse as JSON the Contacts data for the new Contact API", e);
                }

                AmcLogger.d("Contact Api request body: " + (!(request instanceof JSONObject)?request.toString():JSONObjectInstrumentation.toString(request)));

                // request is always a JSONObject, so the JSONObjectInstrumentation.toString branch
                // is taken; the entity is UTF-8 text.
                return new StringEntity((!(request instanceof JSONObject)?request.toString():JSONObjectInstrumentation.toString(request)), "utf-8");
			}

			@Override
			public List<ContactModel> decode(HttpEntity input) {
				return null;
			}
		});
 
	    // The body is the raw contact list, which matches the List<ContactModel> input type of the
	    // interpreter set above.
	    config.setBody(contacts);
	    config.setUrl(RegistrationConfiguration.getGetContactsServiceURL(siteId));
		config.addHeader("Content-Type", "application/json; charset=utf-8");
        config.addHeader("Accept", "application/json");
	    config.addHeader("MobileSiteId", siteId);
	    config.addHeader("Accept-Language", "en-US");
	    String sessionToken = reg.getSessionToken();
	    // The SessionToken header is sent only when the registration holds a token.
	    if ( sessionToken != null ) {
	    	config.addHeader("SessionToken", sessionToken); 
		}
	    this.setStandardRequestConfig(config);
	    this.setResultInterpreter(new ContactsInterpreter(this));
	    this.setRetryCount(1);
	}

    @Override
    public boolean onRetry() {
    	// Retries only for UnauthorizedAccessException. An UnauthorizedException, any other
    	// exception, or no exception stops retrying.
    	Throwable exception = this.getException();
    	if (exception != null && exception instanceof UnauthorizedException)
    		return false;
        else  if (exception != null && exception instanceof UnauthorizedAccessException)
            return true;

        return false;
    }

    @Override
    public void onOperationFailed() {
		// Only an UnauthorizedException changes state: the site's stored session token is cleared
		// and the site is saved. Other failures do nothing.
		if ( this.getException() == null ||  !( this.getException() instanceof UnauthorizedException) )
				return;
		
		SiteDatabase sdb = SiteDatabase.getInstance();
		Site site  = sdb.findSiteById(mSiteID);
		site.setSessionToken(null);
		sdb.update(site);
    }

	@Override
	public boolean hasFailed() {
		return (this.getException() != null) || (!TextUtils.isEmpty(errorMessage));
	}

	@Override
	public void onOperationSuccess() {
        ModelsDaoProviderImpl modelsDaoProvider = new ModelsDaoProviderImpl(context);
        List<IRecipient> recipients = getResult();

        // save updated data
        for (IRecipient recipient : recipients) {

            // For each recipient, the first sent contact of the same type whose old id equals the
            // recipient's pager id, or whose external id equals its server contact id, is updated.
            // It takes the recipient's pageable and secure flags and a fresh update time, and is
            // saved; break skips any later matches for that recipient.
            for (ContactModel contact: contacts) {

                if (contact.getContactType() != recipient.getContactType()) {
                    continue;
                }

                boolean newContactAPIResponseFormat = (!TextUtils.isEmpty(recipient.getPagerId()) && recipient.getPagerId().equals(contact.getExtOldContactId()))
                        || (!TextUtils.isEmpty(recipient.getServerContactId()) && recipient.getServerContactId().equals(contact.getExtContactId()));

                if (newContactAPIResponseFormat) {
                    contact.setIsPageable(recipient.isPageable());
                    contact.setIsSecure(recipient.secured());
                    contact.setUpdated(System.currentTimeMillis());
                    modelsDaoProvider.update(contact);
                    break;
                }
            }
		 }
	}

	/**
	 * Also records a RegistrationException carrying the message, so getException reports the error
	 * too.
	 */
	public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;

        setException(new RegistrationException(errorMessage));
    }
}
