/*
 * Declares the site table at database version 59. Each row holds a site's identifiers,
 * registration details, session and refresh tokens, client credentials and message delivery URL.
 * These are given as annotated string constants naming the columns.
 */
package com.cyveria.MEClient.datasources.contracts;

import com.cyveria.MEClient.common.datasources.annotations.Column;
import com.cyveria.MEClient.common.datasources.annotations.Table;
import com.cyveria.MEClient.common.datasources.databaseutils.ColumnTypes;

public class SiteContract {

    /**
     * Site table desc
     */
    @Table(name = "Site", sinceDBVersion = 59)
    public static final class Site {
        public static final int DB_VERSION = 59;
        public static final String TABLE_NAME = "site";

        /**
         * Site does not implement BaseColumns, so it declares its own _id column, typed INTEGER.
         */
        @Column(columnType = ColumnTypes.INTEGER, name = "ID", sinceDBVersion = DB_VERSION)
        public static final String _ID = "_id";

        @Column(columnType = ColumnTypes.TEXT, name = "SITE_ID", sinceDBVersion = DB_VERSION)
        public static final String _SITE_ID = "siteId";

        @Column(columnType = ColumnTypes.TEXT, name = "SITE_NAME", sinceDBVersion = DB_VERSION)
        public static final String _SITE_NAME = "siteName";

        @Column(columnType = ColumnTypes.TEXT, name = "REFRESH_TOKEN", sinceDBVersion = DB_VERSION)
        public static final String _REFRESH_TOKEN = "refreshToken";

        @Column(columnType = ColumnTypes.TEXT, name = "SESSION_TOKEN", sinceDBVersion = DB_VERSION)
        public static final String _SESSION_TOKEN = "sessionToken";

        @Column(columnType = ColumnTypes.TEXT, name = "CLIENT_ID", sinceDBVersion = DB_VERSION)
        public static final String _CLIENT_ID = "clientId";

        @Column(columnType = ColumnTypes.TEXT, name = "CLIENT_SECRET", sinceDBVersion = DB_VERSION)
        public static final String _CLIENT_SECRET = "clientSecret";

        @Column(columnType = ColumnTypes.TEXT, name = "VENDOR_DEVICE_ID", sinceDBVersion = DB_VERSION)
        public static final String _VENDOR_DEVICE_ID = "vendorDeviceId";

        @Column(columnType = ColumnTypes.TEXT, name = "REG_EMAIL", sinceDBVersion = DB_VERSION)
        public static final String _REG_EMAIL = "regEmail";

        @Column(columnType = ColumnTypes.TEXT, name = "REG_PHONE_NUMBER", sinceDBVersion = DB_VERSION)
        public static final String _REG_PHONE_NUMBER = "regPhoneNumber";

        @Column(columnType = ColumnTypes.TEXT, name = "REG_TENANT_ID", sinceDBVersion = DB_VERSION)
        public static final String _REG_TENANT_ID = "regTenantId";

        /**
         * The stored name is userId, without the reg prefix that the neighbouring registration
         * columns carry in their values.
         */
        @Column(columnType = ColumnTypes.TEXT, name = "REG_USER_ID", sinceDBVersion = DB_VERSION)
        public static final String _REG_USER_ID = "userId";

        @Column(columnType = ColumnTypes.TEXT, name = "REGISTRATION_ID", sinceDBVersion = DB_VERSION)
        public static final String _REGISTRATION_ID = "registrationId";

        /**
         * The only INTEGER column besides _ID; every other column here is TEXT.
         */
        @Column(columnType = ColumnTypes.INTEGER, name = "PHYSICAL_USER_ID", sinceDBVersion = DB_VERSION)
        public static final String _PHYSICAL_USER_ID = "physicalUserId";

        @Column(columnType = ColumnTypes.TEXT, name = "EXT_TENANT_ID", sinceDBVersion = DB_VERSION)
        public static final String _EXT_TENANT_ID = "extTenantId";

        @Column(columnType = ColumnTypes.TEXT, name = "STATUS", sinceDBVersion = DB_VERSION)
        public static final String _STATUS = "status";

        /**
         * The last column. No column in this table sets nullable, so each takes whatever the
         * annotation defaults to.
         */
        @Column(columnType = ColumnTypes.TEXT, name = "MESSAGE_DELIVERY_URL", sinceDBVersion = DB_VERSION)
        public static final String _MESSAGE_DELIVERY_URL = "messageDeliveryUrl";
    }

}
