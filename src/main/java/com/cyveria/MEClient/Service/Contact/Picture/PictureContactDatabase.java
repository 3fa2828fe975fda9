package com.cyveria.MEClient.Service.Contact.Picture;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Registration.PhysicalUserDatabase;
import com.cyveria.MEClient.Service.Contact.IRecipient;
import com.cyveria.MEClient.daos.ModelsDaoProviderImpl;
import com.cyveria.MEClient.datasources.contracts.ContactContract;
import com.cyveria.MEClient.models.ContactModel;
import com.cyveria.MEClient.notification.AmcNotificationCenter;
import com.cyveria.MEClient.v40.utilities.Utilities;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.UUID;

/**
 * This class contain all the static methods and variables for accessing the DB
 * for contact picture functionality
 */
public class PictureContactDatabase
{
	private static final String TAG = PictureContactDatabase.class.getSimpleName();

	private static final String TABLE_NAME = "PictureContact";
	/**
	 * Only the initial capacity of the compression stream; it grows for larger PNGs.
	 */
	private static final int BUFFER_SIZE = 8192;

	/**
	 * Built when the class loads, so AmcApplication.getInstance() must already return the
	 * application by then.
	 */
	private static ModelsDaoProviderImpl modelsDao = new ModelsDaoProviderImpl(AmcApplication.getInstance());

	private static final Logger logger = LoggerFactory.getInstance(TAG);

	/**
	 * Processes the current upgrade step to a new database version (multiple upgrades possible)
	 * @param db the database
	 * @param oldVersion the previous version
	 * @param newVersion the new version
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		//Version <48, create new Db
		if (oldVersion < 48)
		{
			// Before version 48 the full current table is created and the later ALTER steps are
			// skipped. Those columns are already in the CREATE statement, and adding them again
			// would fail.
			createTables(db);
			return;
		}

		// These are separate ifs, not else-ifs, so an old version runs every later step in order.
		// For example, 48 applies 49, 50, 52 and 53; there is no step for 51.
		if (oldVersion < 49)
		{
			PhysicalUserDatabase.addReferenceToTable(db, TABLE_NAME);
		}

		if (oldVersion < 50)
		{
			// Because db is typed SQLiteDatabase, this check fails only for null, so a non-null db
			// always goes through SQLiteInstrumentation.
			if(!(db instanceof SQLiteDatabase)) {
				db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN PictureUrl TEXT");
			}else{
				SQLiteInstrumentation.execSQL(db, "ALTER TABLE " + TABLE_NAME + " ADD COLUMN PictureUrl TEXT");
		}
	}

		if (oldVersion < 52)
		{
			if(!(db instanceof SQLiteDatabase)) {
				db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN TimeStamp INTEGER");
			}else{
				SQLiteInstrumentation.execSQL(db, "ALTER TABLE " + TABLE_NAME + " ADD COLUMN TimeStamp INTEGER");
			}
		}

		if (oldVersion < 53)
		{
			if(!(db instanceof SQLiteDatabase)) {
				db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN Picture BLOB");
			}else{
				SQLiteInstrumentation.execSQL(db , "ALTER TABLE " + TABLE_NAME + " ADD COLUMN Picture BLOB");
			}
		}
	}

	/**
	 * create a new Table with the constants from this class.
	 * 
	 * @param db
	 *            the table that need to add
	 */
	public static void createTables(SQLiteDatabase db)
	{
		if(!(db instanceof SQLiteDatabase)) {
			db.execSQL("CREATE TABLE " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + "siteId TEXT"
					+ ", PagerId TEXT" + ", physicalUserId INTEGER" + ",PictureUrl TEXT" + ",Picture BLOB" + ",TimeStamp INTEGER"
					+ ")");
		}else{
			SQLiteInstrumentation.execSQL(db, "CREATE TABLE " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + "siteId TEXT"
					+ ", PagerId TEXT" + ", physicalUserId INTEGER" + ",PictureUrl TEXT" + ",Picture BLOB" + ",TimeStamp INTEGER"
					+ ")");
		}
	}


	/**
	 * insert the recipient to the table. ExtContactId, FirstName, LastName and
	 * ContactGroup is updated if they have changed. If there are other changes
	 * in the contact or if the user did not exist in the database an insert
	 * will be performed. Otherwise nothing happens.
	 * 
	 * 
	 * @param recipient
	 * @param siteId
	 * @return true if there are changes in the contact
	 */
	public static boolean insertIfNotExist(IRecipient recipient, String siteId)
	{
		// The lookup may itself write the pager id onto a row found by server id.
		ContactModel contactModel = getContact(recipient, siteId);

		boolean isRecent = false;
		boolean hasFieldChanged = false;

		if (contactModel != null)
		{
			isRecent = contactModel.isRecent();
		}

		if (contactModel == null)
		{
			insertPictureContact(recipient, siteId);
		} else
		{
			hasFieldChanged = updatePictureContact(contactModel, recipient);
		}

		// True only for an existing row that is recent, differs in some field and was actually
		// updated. A new insert always returns false.
		return (isRecent && hasFieldChanged) ? true : false;
	}

	/**
	 * This will return the contact if we have the same contact in the
	 * local database, but both pager id and SpokServer id may not exist in the same contact
	 * as pager id may be changed for system and id generated by spokserver changes as it is!
	 *
	 * In upgrading process, since we do not have the server contact id, but we have pager id, we try get the contact by pagerId first
	 * and if we could get the same contact we will add the server contact id when adding the contact to db.
	 * If we cannot get the contact by pagerId, we try get it from server contact id and we only copy the available field.
	 */
	private static ContactModel getContact(IRecipient recipient, String siteId)
	{
		//Try to get the contact bu pager id first

		ContactModel contactModel = getContactByPagerId(recipient.getPagerId(), recipient.getContactType(), siteId);

		// This is the fallback to the server id. When a row is found, the pager id is written onto
		// it so the next lookup by pager id succeeds.
		if(contactModel == null){
			//With pager id we cannot find the contact.
			//Try to get the contact by server contact id
			contactModel = getContactByContactId(recipient.getServerContactId(), recipient.getContactType(), siteId);
			if(contactModel != null && contactModel.getContactType() == recipient.getContactType()){
				//force setting the pager id to the contact
				contactModel.setExtOldContactId(recipient.getPagerId());
				modelsDao.update(contactModel);
			}
		}

		// A contact type mismatch is treated the same as no match.
		if( contactModel != null && contactModel.getContactType() != recipient.getContactType() ){
			return null;
		}

		return contactModel;
	}

	/**
	 * get the contact data stored for specific contact id
	 *
	 * @param contactId
	 * @param contactType
	 * @param siteId
	 * @return ContactModel or null
	 */
	public static ContactModel getContactByContactId(String contactId, int contactType, String siteId)
	{
		// A null or empty id returns null without querying.
		if (TextUtils.isEmpty(contactId))
		{
			return null;
		}

		// Matches are scoped to the current physical user and the site. Values are bound through
		// selectionArgs, not concatenated into the clause.
		String selectionClause = "physicalUserID = ? AND siteID = ? AND extContactID =? AND contactType = ?";
		String[] selectionArgs = {String.valueOf(PhysicalUser.getId()), siteId, contactId, String.valueOf(contactType)};

		return modelsDao.getSingle(ContactModel.class, selectionClause, selectionArgs);
	}

	private static ContactModel getContactByPagerId(String pagerId, int contactType, String siteId)
	{
		if (TextUtils.isEmpty(pagerId))
		{
			return null;
		}

		String selectionClause = "physicalUserID = ? AND " + "siteID = ? AND " + "contactType = ? AND " + "extOldContactID =?";
		String[] selectionArgs = {String.valueOf(PhysicalUser.getId()), siteId, String.valueOf(contactType), pagerId};

		return modelsDao.getSingle(ContactModel.class, selectionClause, selectionArgs);
	}

	/**
	 * get the contact data stored for specific contact id
	 *
	 * @param contactId
	 * @param contactType
	 * @param siteId
	 * @return PictureContact contact
	 */
	public static PictureContact getContact(String contactId, int contactType, String siteId)
	{
		// Returns the stored contact if one exists. Otherwise a non-empty id gets a new
		// placeholder row with an empty URL, and an empty id returns null.
		ContactModel model = getContactByContactId(contactId, contactType, siteId);
		if(model !=null && model.getContactType() != contactType){
			model = null;
		}
		if (model != null)
		{
			return new PictureContact(model.getId(), model.getExtContactId(), model.getSiteId(), model.getPictureUrl());
		}

		if (!TextUtils.isEmpty(contactId))
		{
			logger.info("Picture contact for server contact id " + contactId + " siteId=" + siteId + " not found.");
			// insertPictureContact stores a non-UUID id as a pager id instead of a server id.
			long id = insertPictureContact(contactId, contactType, siteId);
			return new PictureContact(id, contactId, siteId, "");
		}

		return null;
	}

	/**
	 * update the contact with new image url
	 *
	 * @param contact
	 */
	public static void updatePictureContact(PictureContact contact) {
		// Writes a partial model with only the id, the URL and a null blob. readPicture returns
		// null for this contact until updatePicture stores a new picture.
		ContactModel contactModel = new ContactModel();
		contactModel.setId(contact.getId());
		contactModel.setPictureUrl(contact.getPictureUrl());
		contactModel.setPictureBlob(null);
		modelsDao.update(contactModel);
	}

	/**
	 * compare two contact, if there are any differences, change the current
	 * contact to contain the updated information.
	 *
	 *
	 * @param contactModel
	 *            the contact in the DB
	 * @param recipient
	 *            the contact to be compared
	 * @return true if there is different fields.
	 */
	private static boolean updatePictureContact(ContactModel contactModel, IRecipient recipient) {
		boolean exists = true;
		boolean updated = false;

		// The chained && stops comparing at the first differing field.
		exists = exists && TextUtils.equals(contactModel.getExtContactId(), recipient.getServerContactId());
		exists = exists && TextUtils.equals(contactModel.getContactRoles(), recipient.getRoles());
		exists = exists && TextUtils.equals(contactModel.getPublisherId(), recipient.getPublisherId());
		exists = exists && TextUtils.equals(contactModel.getFirstName(), recipient.getFirstName());
		exists = exists && TextUtils.equals(contactModel.getLastName(), recipient.getLastName());
		// The stored value is the asset UUID string taken from the recipient URL, not the raw URL.
		exists = exists && TextUtils.equals(contactModel.getPictureUrl(), Utilities.uuidToString(Utilities.getAssetIDFromPictureURL(recipient.getPictureUrl())));
		exists = exists && TextUtils.equals(contactModel.getDepartment(), recipient.getDepartment());
		exists = exists && TextUtils.equals(contactModel.getContactGroup(), recipient.getGroup());
		exists = exists && contactModel.isPageable() == recipient.isPageable();
		exists = exists && contactModel.secured() == recipient.secured();

		if (!exists) {
			updated = true;
		}

		//Update the contact info from the old contact
		String extContactId = recipient.getServerContactId();
		// An empty server id never overwrites one already stored.
		if (!TextUtils.isEmpty(extContactId)) {
			contactModel.setExtContactId(extContactId);
		}
		contactModel.setExtOldContactId(recipient.getPagerId());
		contactModel.setContactRoles(recipient.getRoles());
		contactModel.setContactGroup(recipient.getGroup());
		contactModel.setPublisherId(recipient.getPublisherId());
		contactModel.setIsSecure(recipient.secured());
		contactModel.setIsPageable(recipient.isPageable());
		contactModel.setFirstName(recipient.getFirstName());
		contactModel.setLastName(recipient.getLastName());
		contactModel.setDepartment(recipient.getDepartment());
		contactModel.setContactType(recipient.getContactType());

		// A null stored URL is compared as an empty string.
		final String previousPictureUrl = contactModel.getPictureUrl() != null ? contactModel.getPictureUrl() : "";
		final String newPictureUrl = Utilities.uuidToString(Utilities.getAssetIDFromPictureURL(recipient.getPictureUrl()));

		if (!TextUtils.equals(previousPictureUrl, newPictureUrl)) {
			contactModel.setPictureBlob(null);
		}
		contactModel.setPictureUrl(newPictureUrl);

		// Because of the short-circuit, nothing set above is written unless a compared field
		// differed.
		return (updated && modelsDao.update(contactModel) > 0) ? true : false;
	}

	/**
	 * read the picture from the DB
	 * 
	 * @param contact
	 *            ,the contact from where to read the picture
	 * @param reqWidth
	 * @param reqHeight
	 * @return the picture
	 */
	public static Bitmap readPicture(PictureContact contact, int reqWidth, int reqHeight)
	{
		// Returns null when the row or its blob is missing. This overload downsamples and
		// square-crops; the others decode at full size.
		ContactModel entry = modelsDao.getSingle(contact.getId(), ContactModel.class);
		if (entry != null)
		{
			if(entry.getPictureBlob() != null)
				return ImageUtils.decodeBitmapFromByteArray(entry.getPictureBlob(), reqWidth, reqHeight);
		}
		return null;
	}

	/**
	 * read the picture from the DB
	 *
	 * @param contact
	 *            ,the contact from where to read the picture
	 * @return the picture
	 */
	public static Bitmap readPicture(PictureContact contact)
	{
		ContactModel entry = modelsDao.getSingle(contact.getId(), ContactModel.class);
		if (entry != null)
		{
			if(entry.getPictureBlob() != null)
				return BitmapFactoryInstrumentation.decodeByteArray(entry.getPictureBlob(), 0, entry.getPictureBlob().length);
		}
		return null;
	}

	/**
	 * read the picture from the DB
	 *
	 * @param pictureContactId
	 * 			   to identify user
	 * @return the picture
	 */
	public static Bitmap readPicture(long pictureContactId)
	{
		ContactModel entry = modelsDao.getSingle(pictureContactId, ContactModel.class);
		if (entry != null)
		{
			if(entry.getPictureBlob() != null)
				return BitmapFactoryInstrumentation.decodeByteArray(entry.getPictureBlob(), 0, entry.getPictureBlob().length);
		}
		return null;
	}

	/**
	 * update the picture in the DB and signal update to be finished
	 *
	 * @param id
	 *            the DB id
	 * @param bitmap
	 *            the picture to add to the DB
	 */
	public static void updatePicture(long id, Bitmap bitmap)
	{
		// A null bitmap stores a null blob. PNG is lossless, so the quality value 0 has no effect.
		logger.info("Compressing picture " + bitmap);
		byte[] imageInByte = null;
		if (bitmap != null)
		{
			ByteArrayOutputStream stream = new ByteArrayOutputStream(BUFFER_SIZE);
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
			imageInByte = stream.toByteArray();
		}

		logger.info("Updating database with BLOB");
		ContactModel contentValues = new ContactModel();
		contentValues.setId(id);
		contentValues.setPictureBlob(imageInByte);
		modelsDao.update(contentValues);

		// Observers are notified only after the blob is written, so anything they read sees the
		// new picture.
		AmcNotificationCenter.getInstance().notifyChange(0, null, 0);
	}

	/**
	 * update the picture in the DB and signal update to be finished
	 *
	 * @param pictureContact
	 *            the Picture Contact related to the message
	 * @param bitmap
	 *            the picture to add to the DB
	 */
	public static void updatePicture(PictureContact pictureContact, Bitmap bitmap)
	{
		logger.info("Compressing picture " + bitmap);
		byte[] imageInByte = null;
		if (bitmap != null)
		{
			ByteArrayOutputStream stream = new ByteArrayOutputStream(BUFFER_SIZE);
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
			imageInByte = stream.toByteArray();
		}

		logger.info("Updating database with BLOB");
		ContactModel contact = new ContactModel();
		contact.setId(pictureContact.getId());
		contact.setPictureBlob(imageInByte);
		modelsDao.update(contact);
		AmcNotificationCenter.getInstance().notifyChange(0, null, 0);
	}

	/**
	 * update the timestamp of the given contacts to the current time
	 *
	 * @param ids
	 *            the list of contact ids to be updated
	 */
	public static void updateTimeStamp(ArrayList<Long> ids)
	{
		// ids must be non-empty, because ids.get(0) throws on an empty list. For example, [3, 7,
		// 9] builds "_ID IN (3,7,9)", and those rows get "updated" set to the current
		// milliseconds.
		logger.info("update timestamp");
		long time = System.currentTimeMillis();
		ContentValues contentValues = new ContentValues();
		contentValues.put("updated", time);
		StringBuilder whereString = new StringBuilder();
		whereString.append("_ID");
		whereString.append(" IN (").append(ids.get(0));
		for (int idx = 1; idx < ids.size(); ++idx) {
			long aid = ids.get(idx);
			whereString.append(",").append(aid);
		}

		whereString.append(")");

		AmcApplication.getInstance().getContentResolver().update(ContactContract.Contact.CONTENT_URI, contentValues, whereString.toString(), null);
	}

	/**
	 * insert the contactId into the DB
	 * 
	 * @param contactId
	 *            unique id for the contact
	 * 
	 * @param siteId
	 *            site that contact belong to
	 * 
	 * @return id for the contact in the DB
	 */

	private static long insertPictureContact(String contactId, int contactType, String siteId)
	{
		// contactId is saved as the server id only if it parses as a UUID. If parsing throws
		// IllegalArgumentException, it is saved as the pager id instead so a later lookup by pager
		// id finds it. Returns the new row id.
		long time = System.currentTimeMillis();
		ContactModel localContactModel = new ContactModel();
		localContactModel.setSiteId(siteId);

		try{
			localContactModel.setExtContactId(Utilities.stringToUUID(contactId)!=null ? contactId : null);
		}catch (IllegalArgumentException exc){
			//Keep the pager id to later we can get the contact with it
			localContactModel.setExtOldContactId(contactId);
			FileHelper.e(TAG, "Exception throw: ", exc);
		}

		localContactModel.setPhysicalUserId(PhysicalUser.getId());
		localContactModel.setContactType(contactType);
		localContactModel.setUpdated(time);

		long id = modelsDao.save(localContactModel);

		return id;
	}

	/**
	 * Insert an entry to the DB to reserve space.
	 * 
	 * @param recipient
	 * @param siteId
	 *            of the recipient to add in the DB
	 * @return part of the entry that is inserted.
	 */
	private static ContactModel insertPictureContact(IRecipient recipient, String siteId)
	{
		final long timeInMs = System.currentTimeMillis();
		ContactModel localContactModel = new ContactModel();
		localContactModel.setSiteId(siteId);

		final String serverContactId = recipient.getServerContactId();
		final String oldPagerId = recipient.getPagerId();
		// The pager id stands in as the server id only when the server id is empty and the pager
		// id is a non-empty UUID; otherwise the server id is used.
		final String id = TextUtils.isEmpty(serverContactId) && TextUtils.isEmpty(oldPagerId) == false && Utilities.isStringUUID(oldPagerId) ? oldPagerId : serverContactId;

		localContactModel.setExtContactId(id);
		localContactModel.setExtOldContactId(oldPagerId);

		localContactModel.setFirstName(recipient.getFirstName());
		localContactModel.setLastName(recipient.getLastName());
		localContactModel.setPhysicalUserId(PhysicalUser.getId());
		localContactModel.setPictureUrl(recipient.getPictureUrl());
		localContactModel.setContactType(recipient.getContactType());
		localContactModel.setDepartment(recipient.getDepartment());
		localContactModel.setContactGroup(recipient.getGroup());
		localContactModel.setContactRoles(recipient.getRoles());
		localContactModel.setPublisherId(recipient.getPublisherId());
		localContactModel.setIsSecure(recipient.secured());
		localContactModel.setUpdated(timeInMs);
		localContactModel.setIsPageable(recipient.isPageable());

		final long insertedId = modelsDao.save(localContactModel);

		// The saved row id is copied back so callers get a model that can be updated later.
		localContactModel.setId(insertedId);

		return localContactModel;
	}

	/**
	 * Add contact model to the database with empty data and return the server
	 * id of the contact
	 * 
	 * @param context
	 *            to decode the system icon
	 * @param siteId
	 *            of the contact n the DB
	 * @return the server id of the contact
	 */
	public static String createAndInsertWelcomeMessagesContact(Context context, String siteId)
	{
		// A random UUID, so insertPictureContact stores it as the server contact id.
		String contactId = UUID.randomUUID().toString();
		long id = insertPictureContact(contactId, 0, siteId);
		PictureContact contact = new PictureContact(id, contactId, siteId, "");

		Bitmap bmp = BitmapFactoryInstrumentation.decodeResource(AmcApplication.getInstance().getResources(), R.drawable.ic_launcher);

		// Stored already circle-clipped, so readers need not clip it again.
		bmp = ImageUtils.getBitmapClippedCircle(bmp);

		// This notifies observers before the name below is written.
		updatePicture(contact, bmp);

		ContactModel getContactModel = new ContactModel();
		getContactModel.setId(id);
		getContactModel.setFirstName(context.getString(R.string.spok_mobile_team));
		modelsDao.update(getContactModel);

		return contact.getServerContactId();
	}
}
