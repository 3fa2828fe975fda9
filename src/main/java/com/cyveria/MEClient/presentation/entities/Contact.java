package com.cyveria.MEClient.presentation.entities;

import com.cyveria.MEClient.domain.common.entities.Site;

public class Contact extends PresentationEntity {

	private long id;
	private String extContactID;
	private String email;
	private String firstName;
	private String lastName;
	private String phoneNumber;
	private String pictureUrl;

	/**
	 * Email and phone come from site, not from contact; a null site throws NullPointerException
	 * here.
	 */
	public Contact(com.cyveria.MEClient.domain.common.entities.Contact contact, Site site) {
		this.id = contact.getId();
		this.extContactID = contact.getExtContactID();
		this.email = site.getRegEmail();
		this.firstName = contact.getFirstName();
		this.lastName = contact.getLastName();
		this.phoneNumber = site.getRegPhoneNumber();
		this.pictureUrl = contact.getPictureUrl();
	}

	public Contact(com.cyveria.MEClient.domain.common.entities.Contact contact) {
		this.extContactID = contact.getExtContactID();
		this.email = contact.getEmail();
		this.firstName = contact.getFirstName();
		this.lastName = contact.getLastName();
		this.phoneNumber = contact.getPhoneNumber();
		this.pictureUrl = contact.getPictureUrl();
	}

	/**
	 * Copies every field except id, so the copy has id 0 until setId is called.
	 */
	public Contact(Contact contact) {
		this.extContactID = contact.getExtContactID();
		this.email = contact.getEmail();
		this.firstName = contact.getFirstName();
		this.lastName = contact.getLastName();
		this.phoneNumber = contact.getPhoneNumber();
		this.pictureUrl = contact.getPictureUrl();
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getExtContactID() {
		return extContactID;
	}

	/**
	 * Passes only id, first and last name and picture URL; email, phone number and extContactID
	 * are not carried back to the domain contact.
	 */
	public com.cyveria.MEClient.domain.common.entities.Contact toDomainContact() {

		return new com.cyveria.MEClient.domain.common.entities.Contact(id, firstName, lastName, pictureUrl);
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
