package com.cyveria.MEClient.Service.Contact.Picture;

/**
 * This class contains data about a contact
 */

public class PictureContact
{
	/**
	 * Local database row id, the ContactModel id, not the server id.
	 */
	private long mContactId;
	/**
	 * Server contact id, the ContactModel extContactId. It may be null when the contact was stored
	 * under a pager id.
	 */
	private String mServerContactId;
	/**
	 * Empty for a placeholder created by PictureContactDatabase.getContact before any URL is
	 * known.
	 */
	private String mPictureUrl;
	private String mSiteId;

	/**
	 * Create a Contact with all the information of the contact
	 * 
	 * @param id
	 *            the unique id that is stored in the database
	 * @param serverContactId
	 *            the id that is fetch from spokserver
	 * @param siteId
	 *            the site that contain the contact
	 * @param pictureUrl
	 *            the location where the picture is stored on the server
	 */
	public PictureContact(long id, String serverContactId, String siteId, String pictureUrl)
	{
		mContactId = id;
		mServerContactId = serverContactId;
		mSiteId = siteId;
		mPictureUrl = pictureUrl;
	}

	/**
	 * set the unique contact id
	 * 
	 * @param id
	 *            the unique contact id
	 */
	public void setId(long id)
	{
		mContactId = id;
	}

	
	/**
	 * get the unique contact id
	 * 
	 * @return the unique contact id
	 */
	public long getId()
	{
		return mContactId;
	}

	/**
	 * 
	 * get contact id from the spok system
	 * 
	 * @return the server contact id
	 */
	public String getServerContactId()
	{
		return mServerContactId;
	}


	/**
	 * get contact site that this contact is assigned to
	 * 
	 * @return the site id
	 */
	public String getSiteId()
	{
		return mSiteId;
	}

	/**
	 * Changes only this object. PictureContactDatabase.updatePictureContact persists it and also
	 * clears the stored picture bytes.
	 */
	public void setPictureUrl(String pictureUrl)
	{
		mPictureUrl = pictureUrl;
	}
	
	/**
	 * get the server url for the picture
	 * 
	 * @return the picture url
	 */
	public String getPictureUrl()
	{
		return mPictureUrl;
	}

}
