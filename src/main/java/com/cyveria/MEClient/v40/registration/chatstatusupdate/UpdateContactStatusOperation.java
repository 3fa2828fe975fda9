/*
 * Refreshes the status and profile data of a chat's participants by queuing two steps: a query of
 * the local contacts table, then a GetContactStatusOperation on the fetched rows. The constructor
 * cancels the queue when the site's server version is below 4.4 or its registration is not OAuth
 * capable. The status step stores a ContactsUpdatedResult in the shared result field and rewrites
 * any stored contact whose name or picture URL changed. This queue's onCompleted then posts that
 * result on the EventBus. Participants are matched by external contact id, or, when none is
 * usable, by the last message sender's old contact id.
 */
package com.cyveria.MEClient.v40.registration.chatstatusupdate;

import android.content.Context;
import android.text.TextUtils;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.daos.ModelsDaoAsync;
import com.cyveria.MEClient.daos.ModelsDaoProviderImpl;
import com.cyveria.MEClient.daos.ModelsDaoProviderImplAsync;
import com.cyveria.MEClient.models.ContactModel;
import com.cyveria.MEClient.v40.core.Operation;
import com.cyveria.MEClient.v40.core.operationqueue.QueueOperation;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;
import com.cyveria.MEClient.v40.utilities.mapper.IRecipientToContactModelMapper;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UpdateContactStatusOperation extends QueueOperation {

    private static final String LOG_TAG = UpdateContactStatusOperation.class.getSimpleName();
    private static final String MINIMUM_SUPPORTED_SERVER_VERSION = "4.4";
    private final Logger logger = LoggerFactory.getInstance(LOG_TAG);
	private final Context context;
	private final List<String> participantsIds;
    private final String lastMessageSenderId;
    /**
     * Checked only for null before the status step is queued; the request builds its own URL from
     * the site id.
     */
    private String contactAPIURL;
	private AmcRegistration reg;
	private final Site site;
	/**
	 * Written by the status step's onCompleted and read by this queue's onCompleted; stays null if
	 * no status step completes without failure.
	 */
	ContactsUpdatedResult result;
	
	public enum Availability{
		NOT_AVAILABLE;
	}

    public UpdateContactStatusOperation(Context context, List<String> participantsIds, String lastMessageSenderId, Site site) {
		this.context = context;
		this.participantsIds = participantsIds;
		this.site = site;
        this.lastMessageSenderId = lastMessageSenderId;
		
		this.contactAPIURL = getContactServiceUrl(site.getSiteId());
		reg = getAmcRegistration(site.getSiteId());
		
		// Too-old servers and non-OAuth registrations cancel the queue before any step is added.
		if ( !this.canRunRequest() ) {
			cancel();
			logger.debug("Canceling " + LOG_TAG);
			return;
		}

		// get the contacts from the local database
		Operation op = addFetchContactsFromDBOperation();
		// A null fetch step means there are no usable ids, so the queue is marked failed.
		if (op != null)
			addOperation(op);
		else
		    onOperationFailed();
	}

    public UpdateContactStatusOperation( Context context, String participantId, Site site) {
        this(context, Arrays.asList(participantId), null, site);
	}

    public UpdateContactStatusOperation( Context context, String participantId, String lastSenderId, Site site) {
        this(context, Arrays.asList(participantId), lastSenderId, site);
    }

	public UpdateContactStatusOperation( Context context, List<String> participantsIds, Site site) {
		// An empty last sender id behaves like null, because TextUtils.isEmpty rejects both.
		this(context, participantsIds, "", site);
	}

	private boolean canRunRequest() {
		
		return this.site.getVersion().isGreaterOrEqual(MINIMUM_SUPPORTED_SERVER_VERSION) 
				&& this.reg.isOAuthCapable();  
		 
	}

	private AmcRegistration getAmcRegistration(String siteId) {
		return PhysicalUser.getCurrentPhysicalUser().getRegistrationData().findBySiteId(siteId);
	}
	
	private String getContactServiceUrl(String siteId) {
		return RegistrationConfiguration.getGetContactsServiceURL(siteId);
	}

	@Override
    public void onCompleted() {
        super.onCompleted();

        if (!hasFailed() && !isDiscarded()) {
            // send bus message
            if (result!=null)
		 	EventBus.getDefault().post(result); 
	    }
	 }

	 private boolean hasValidContacts(List<String> participantsIds) {
		 // True as soon as one id is non-empty; an empty list or an all-empty list gives false.
		 boolean hasValidData = false;
		 for (String s : participantsIds) {
			 if (!TextUtils.isEmpty(s)) {
				 hasValidData = true;
				 break;
			 }
		 }
		 return hasValidData;
     }

	 // doubles single quotes so a value stays inside its SQL string literal
	 private static String escapeSql(String value) {
		 return value == null ? null : value.replace("'", "''");
	 }

	 private Operation addFetchContactsFromDBOperation() {
		 ModelsDaoProviderImplAsync dao = new ModelsDaoProviderImplAsync(context);

		 // An empty list cancels this queue and returns null, and the constructor then also calls
		 // onOperationFailed.
		 if (participantsIds.isEmpty()) {
			 logger.debug("Participants list is empty");
			 this.cancel();
			 return null;
		 }
		 // generate Where SqlQuery based on participant ids or the last sender id

		 StringBuilder where = new StringBuilder();

		 // For example, ids ["a", "", "b"] on site s give extContactID in ('a','b') AND
		 // siteID='s', with empty ids skipped and the trailing comma removed. With no usable id, a
		 // last sender x gives extOldContactID='x' AND siteID='s'. With neither, no step is built.
		 if (hasValidContacts(participantsIds)) {
             where.append("extContactID in (");

             for (String s : participantsIds) {
                 if (!TextUtils.isEmpty(s)) {
                     where.append("'" + escapeSql(s) + "'");
                     where.append(",");
                 }
             }
             if (where.lastIndexOf(",") != -1)
                 where.deleteCharAt(where.lastIndexOf(","));
             where.append(")");
         } else if (!TextUtils.isEmpty(lastMessageSenderId)) {
             where.append("extOldContactID='").append(escapeSql(lastMessageSenderId)).append("'");
         } else return null;

		 where.append(" AND siteID='" + escapeSql(site.getSiteId()) + "'");

		 // getAll's result is cast to FetchModelsOperation so the callback below can be attached;
		 // the rows arrive through that callback.
		 ModelsDaoProviderImplAsync.FetchModelsOperation op = (ModelsDaoProviderImplAsync.FetchModelsOperation) dao.getAll(ContactModel.class, where.toString(), null);

		 op.setResultCallback(new ModelsDaoAsync.ModelsDaoCallback<List<ContactModel>>() {

			 @Override
			 public void onError(Exception exception) {
				 // A database error fails this queue with that exception.
				 setException(exception);
				 onOperationFailed();

			 }

			 @Override
			 public void onSuccess(List<ContactModel> result) {
				 // When no stored contacts match, nothing is queued and the queue is not marked
				 // failed.
				 if (result == null || result.size() == 0) {
					 return;
				 }
				 Operation op = getStatusOperation(result);
				 if (op != null)
				 	addOperation(op);
				 else {
					 // Reached only when no contacts URL was resolved for the site.
					 setException(new IllegalStateException("Status operation is null"));
					 onOperationFailed();
				 }
			 }

			 @Override
			 public void onCompleted() {

			 }
		 });
		 return op;
	 }

	 private Operation getStatusOperation(List<ContactModel> result) {
		 if (contactAPIURL != null) {

			 return addGetContactStatusOperation(result);
		 }
         else return null;
	 }

	 private Operation addGetContactStatusOperation(final List<ContactModel> dbContacts) {
		 // The anonymous subclass's onCompleted builds the result from the returned recipients.
		 // Its inherited onOperationSuccess separately stores the pageable and secure flags.
		 return new GetContactStatusOperation(context, dbContacts, site.getSiteId()) {
			 @Override
			 public void onCompleted() {
				 // Runs only when the request neither failed nor was discarded.
				 if (!hasFailed() && !isDiscarded()) {
					 UpdateContactStatusOperation.this.result = new ContactsUpdatedResult();
					 UpdateContactStatusOperation.this.result.setContacts(IRecipientToContactModelMapper.convertIRecipientsToContactModels(getResult()));
					 updateDBContactsIfNecessary(dbContacts, UpdateContactStatusOperation.this.result);
				 }
			 }

			 private void updateDBContactsIfNecessary(List<ContactModel> dbContacts, ContactsUpdatedResult contactsUpdatedResult) {
				 // Each stored contact with a non-empty external id is compared with every
				 // returned contact that has the same external id. Any difference in name or
				 // picture URL copies all three fields and sets changed.
				 for (ContactModel dbContact : dbContacts) {
					 if (!TextUtils.isEmpty(dbContact.getExtContactId())) {
						 for (ContactModel toUpdateContact : contactsUpdatedResult.getContacts()) {
							 if (dbContact.getExtContactId().equals(toUpdateContact.getExtContactId())) {
								 if (isContactChanged(dbContact, toUpdateContact)) {
									 updateContact(dbContact, toUpdateContact);
									 contactsUpdatedResult.setChanged(true);
								 }
							 }
						 }
					 }

				 }
			 }

			 private boolean isContactChanged(ContactModel dbContact, ContactModel toUpdateContact) {
				 // TextUtils.equals makes these comparisons null-safe, and it counts two nulls as
				 // equal.
				 return isPictureURLCHanged(dbContact, toUpdateContact) || isNamesChanged(dbContact, toUpdateContact);
			 }

			 private void updateContact(ContactModel dbContact, ContactModel toUpdateContact) {
				 dbContact.setFirstName(toUpdateContact.getFirstName());
				 dbContact.setLastName(toUpdateContact.getLastName());
				 dbContact.setPictureUrl(toUpdateContact.getPictureUrl());
				 // A synchronous DAO built on the application context saves the change.
				 ModelsDaoProviderImpl dao = new ModelsDaoProviderImpl(AmcApplication.getInstance());
				 dao.update(dbContact);
			 }

			 private boolean isPictureURLCHanged(ContactModel dbContact, ContactModel toCompareContactModel) {
				 return !TextUtils.equals(dbContact.getPictureUrl(), toCompareContactModel.getPictureUrl());
			 }

			 private boolean isNamesChanged(ContactModel dbContact, ContactModel toCompareContactModel) {
				 return !TextUtils.equals(dbContact.getFirstName(), toCompareContactModel.getFirstName())
						 || !TextUtils.equals(dbContact.getLastName(), toCompareContactModel.getLastName());
			 }

		 };
	 }

	 /**
	  * The event posted on the EventBus: the returned contacts as ContactModels, plus whether any
	  * stored contact was rewritten.
	  */
	 public static class ContactsUpdatedResult {
		 private List<ContactModel> contacts;
		 private boolean isChanged;

		 public List<ContactModel> getContacts() {
			 return contacts;
		 }

		 public void setContacts(List<ContactModel> contacts) {
			 this.contacts = contacts;
		 }

		 public boolean isChanged() {
			 return isChanged;
		 }

		 public void setChanged(boolean isChanged) {
			 this.isChanged = isChanged;
		 }
	 }
}
