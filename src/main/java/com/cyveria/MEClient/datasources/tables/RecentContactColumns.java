/*
 * Column names for the RecentContact table. Extending BaseColumns supplies _ID as "_id", which
 * createTables uses as the autoincrement key.
 */
package com.cyveria.MEClient.datasources.tables;

import android.provider.BaseColumns;

public interface RecentContactColumns extends BaseColumns {
    String COLUMN_SITE_ID = "siteId";
    String COLUMN_PAGER_ID = "PagerId";
    String COLUMN_GROUP = "ContactGroup";
    String COLUMN_DEPARTMENT = "Department";
    String COLUMN_LAST_USED_DATE = "LastUsed";
    String COLUMN_FIRST_NAME = "FirstName";
    String COLUMN_LAST_NAME = "LastName";
    String COLUMN_PUBLISHER_ID = "PublisherId";
    String COLUMN_SERVER_CONTACT_ID = "ContactId";
    String COLUMN_CONTACT_TYPE = "ContactType";
    String COLUMN_CONTACT_ROLES = "ContactRoles";
    String COLUMN_PICTURE_URL = "PictureUrl";
}
