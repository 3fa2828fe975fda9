/*
 * Base for OData instructions that act on one registration: it holds the registration and lazily
 * resolves, then caches, the chain of entities from the core container to the user, contact, first
 * contact device, its device and first contact method. Each getter resolves its entity on the
 * first call and returns the cached value after; the setters let subclasses seed or replace cached
 * entities. postExecute flushes pending changes, and killOperation ends the operation with a
 * RegistrationException after zeroing its retry count.
 */
package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.MEClient.v40.exception.RegistrationException;
import com.cyveria.MEClient.v40.network.odata.ODataInstruction;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.odata.pojos.coremodel.CoreEntities;
import com.cyveria.odata.pojos.coremodel.types.Contact;
import com.cyveria.odata.pojos.coremodel.types.ContactDevice;
import com.cyveria.odata.pojos.coremodel.types.Device;
import com.cyveria.odata.pojos.coremodel.types.DeviceContactMethod;
import com.cyveria.odata.pojos.coremodel.types.User;
import com.cyveria.odata.pojos.registrationmodel.RegistrationEntities;

public abstract class RegistrationInstruction<RESULT_TYPE> extends ODataInstruction<RESULT_TYPE> {
	
	/**
	 * Must be set before any getter that walks from the user, since getUser reads its user id.
	 */
	private AmcRegistration registration;

	private CoreEntities core;
	private RegistrationEntities registrationEntities;
	private User user;
	private Contact contact;
	private ContactDevice contactDevice;
	private Device device;
	private DeviceContactMethod deviceContactMethod;
	
	public void setRegistration(final AmcRegistration registration) {
		this.registration = registration;
	}
	
	protected AmcRegistration getRegistration() {
		return registration;
	}
	
	protected CoreEntities getCore() {
		if (core == null) { //This should only be called once.
			core = getFactory().getEntityContainer(CoreEntities.class);
		}
		return core;
	}

	protected RegistrationEntities getRegistrationEntities() {
		if (registrationEntities == null) { //This should only be called once.
			registrationEntities = getFactory().getEntityContainer(RegistrationEntities.class);
		}
		return registrationEntities;
	}

	protected User getUser() {
		if (user == null) { //This should only be called once.
			// Looked up in the core container by the registration's user id.
			user = getCore().getUsers().get(getRegistration().getRegUser().getUserId());
		}
		return user;
	}
	
	protected Contact getContact() {
		if (contact == null) { //This should only be called once.
			contact = getUser().getContact();
		}
		return contact;
	}
	
	protected ContactDevice getFirstContactDevice() {
		if (contactDevice == null) { //This should only be called once.	
			// First element of the contact's devices; an empty collection makes next() throw
			// NoSuchElementException.
			contactDevice = getContact().getContactDevices().iterator().next();
		}
		return contactDevice;
	}
	
	/**
	 * The argument is used only on the first call; afterwards the cached device is returned
	 * whatever contactDevice is passed.
	 */
	protected Device getDevice(final ContactDevice contactDevice) {
		if (device == null) { //This should only be called once.
			device = contactDevice.getDevice();
		}
		return device;
	}
	
	/**
	 * Like getDevice, the argument matters only until a contact method is cached.
	 */
	protected DeviceContactMethod getFirstDeviceContactMethod(final ContactDevice contactDevice) {
		if (deviceContactMethod == null) {
			deviceContactMethod = getDevice(contactDevice).getDeviceContactMethods().iterator().next();
		}
		return deviceContactMethod;
	}
	
	protected void setCore(final CoreEntities value) {
		core = value;
	}

	protected void setUser(final User value) {
		user = value;
	}

	protected void setContact(final Contact value) {
		contact = value;
	}
	
	protected void setContactDevice(final ContactDevice value) {
		contactDevice = value;
	}

	protected void setDevice(final Device value) {
		device = value;
	}

	protected void setDeviceContactMethod(final DeviceContactMethod value) {
		deviceContactMethod = value;
	}
	
	protected void saveChanges() {
		// Only one container is flushed: core if it was ever created, otherwise the registration
		// container.
		if (core != null) {
			core.flush();
		} else if (registrationEntities != null) {
			registrationEntities.flush();
		}
	}
	
	@Override
	public void postExecute() {
		saveChanges();
	}
	
	/**
	 * Zeroes the operation's retry count, then throws; this method never returns normally.
	 */
	protected void killOperation(final String exceptionMessage) {
		getOperation().setRetryCount(0);
		throw new RegistrationException(exceptionMessage);
	}
}
