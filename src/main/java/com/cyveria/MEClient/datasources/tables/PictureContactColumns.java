/*
 * Column names for the PictureContact table; _ID comes from BaseColumns as "_id".
 */
package com.cyveria.MEClient.datasources.tables;

import android.provider.BaseColumns;

public interface PictureContactColumns extends BaseColumns {
    String COLUMN_SITE_ID = "siteId";
    String COLUMN_PAGER_ID = "PagerId";
    String COLUMN_PICTURE = "Picture";
    String COLUMN_TIMESTAMP = "TimeStamp";
    String COLUMN_URL = "PictureUrl";
}
