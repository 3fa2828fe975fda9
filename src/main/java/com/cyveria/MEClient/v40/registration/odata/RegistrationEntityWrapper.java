/*
 * Wraps a RegistrationEntities instance and forwards each call to it. The exceptions are the
 * Registrations and PushTypes accessors, which store their result on first use; Registrations is
 * also wrapped in a RegistrationsWrapper. The other entity sets and the service operations
 * (registration, invitation, confirmation, password and flush) pass straight through with their
 * arguments unchanged. Their behavior is therefore whatever the wrapped instance does.
 */
package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.odata.pojos.registrationmodel.Accounts;
import com.cyveria.odata.pojos.registrationmodel.ApplicationTypeFeatureTypes;
import com.cyveria.odata.pojos.registrationmodel.ApplicationTypes;
import com.cyveria.odata.pojos.registrationmodel.Devices;
import com.cyveria.odata.pojos.registrationmodel.EULA;
import com.cyveria.odata.pojos.registrationmodel.FeatureTypes;
import com.cyveria.odata.pojos.registrationmodel.Languages;
import com.cyveria.odata.pojos.registrationmodel.MobileCustomers;
import com.cyveria.odata.pojos.registrationmodel.MobileSites;
import com.cyveria.odata.pojos.registrationmodel.MobileTenantApplications;
import com.cyveria.odata.pojos.registrationmodel.MobileTenants;
import com.cyveria.odata.pojos.registrationmodel.PushTypes;
import com.cyveria.odata.pojos.registrationmodel.RegistrationDevices;
import com.cyveria.odata.pojos.registrationmodel.RegistrationEntities;
import com.cyveria.odata.pojos.registrationmodel.RegistrationUsers;
import com.cyveria.odata.pojos.registrationmodel.Registrations;
import com.cyveria.odata.pojos.registrationmodel.TimeZones;

import java.util.UUID;

public class RegistrationEntityWrapper implements RegistrationEntities {

	/**
	 * Set once in the constructor and never replaced; every method reads through it.
	 */
	private RegistrationEntities original;
	
    /**
     * Filled on the first getRegistrations call and reused afterward, so all callers of this
     * wrapper share one RegistrationsWrapper.
     */
    private Registrations registrations;
    /**
     * Stored as returned by the original, without wrapping.
     */
    private PushTypes pushTypes;

	// the basic constructor
	public RegistrationEntityWrapper(RegistrationEntities original) {
		super();
		
		this.original = original;
	}


	@Override
	public Registrations getRegistrations() {
		
		// Because a newly constructed object is never null, original.getRegistrations is queried
		// only once per wrapper.
		if (registrations == null) {
			registrations = new RegistrationsWrapper(original.getRegistrations());
		}
		
		return registrations;
	}


	@Override
	public ApplicationTypes getApplicationTypes() {

		// Not stored: each call asks the original again, unlike registrations and push types.
		return original.getApplicationTypes();
	}


	@Override
	public ApplicationTypeFeatureTypes getApplicationTypeFeatureTypes() {

		return original.getApplicationTypeFeatureTypes();
	}


	@Override
	public FeatureTypes getFeatureTypes() {

		return original.getFeatureTypes();
	}


	@Override
	public Languages getLanguages() {

		return original.getLanguages();
	}


	@Override
	public TimeZones getTimeZones() {

		return original.getTimeZones();
	}


	@Override
	public EULA getEULA() {

		return original.getEULA();
	}


	@Override
	public Accounts getAccounts() {

		return original.getAccounts();
	}


	@Override
	public Devices getDevices() {

		return original.getDevices();
	}


	@Override
	public MobileCustomers getMobileCustomers() {

		return original.getMobileCustomers();
	}


	@Override
	public MobileSites getMobileSites() {

		return original.getMobileSites();
	}


	@Override
	public MobileTenants getMobileTenants() {

		return original.getMobileTenants();
	}


	@Override
	public PushTypes getPushTypes() {
		
		// The original is asked again on each call for as long as it has returned null, since the
		// check tests the stored value.
		if (pushTypes == null) {
			pushTypes = original.getPushTypes();
		}
		
		return pushTypes;
	}


	@Override
	public RegistrationDevices getRegistrationDevices() {

		return original.getRegistrationDevices();
	}


	@Override
	public RegistrationUsers getRegistrationUsers() {

		return original.getRegistrationUsers();
	}


	@Override
	public MobileTenantApplications getMobileTenantApplications() {

		return original.getMobileTenantApplications();
	}


	@Override
	public Boolean addRegistration(UUID registrationId, String firstValue, String secondValue) {

		// The registration id and both strings are passed through in order, without checks.
		return original.addRegistration(registrationId, firstValue, secondValue);
	}


	@Override
	public Boolean inviteFreemiumUser(String emailAddress) {

		return original.inviteFreemiumUser(emailAddress);
	}


	@Override
	public String confirmRegistration(String tenantName, String appCode, String inviteSecureCode, String deviceToken, String culture) {

		// All five arguments are handed over unchanged, and the original's string result is
		// returned as is.
		return original.confirmRegistration(tenantName, appCode, inviteSecureCode, deviceToken, culture);
	}


	@Override
	public Boolean linkNewRegistrations() {

		return original.linkNewRegistrations();
	}


	@Override
	public void changePassword(String current) {

		original.changePassword(current);
	}


	@Override
	public void forgotPassword(String emailAddress) {

		original.forgotPassword(emailAddress);
	}


	@Override
	public void flush() {

		// Only the original is flushed; the stored registrations wrapper is not touched here.
		original.flush();
	}

}
