/*
 * Declares the schema of an Assets table as metadata only. The nested Asset class carries a @Table
 * annotation, and each string constant carries a @Column annotation giving the column name, its
 * type and the introducing database version, 59. Table-building code can read these annotations by
 * reflection, as ContractParser does for nested classes marked with @Table. The class holds no
 * logic, no content URI and no onUpgrade hook, and it is not among the classes ContractCollection
 * lists.
 */
package com.cyveria.MEClient.datasources.contracts;

import com.cyveria.MEClient.common.datasources.annotations.Column;
import com.cyveria.MEClient.common.datasources.annotations.Table;
import com.cyveria.MEClient.common.datasources.databaseutils.ColumnTypes;

public class AssetContract {

 @Table(name = "Assets", sinceDBVersion = 59)
    public static final class Asset {
        public static final String TABLE_NAME = "Assets";

        @Column(name = "ID" , columnType = ColumnTypes.INTEGER, sinceDBVersion = 59)
        public static final String _ID = "_id";

        @Column(name = "MSG_ROW_ID" , columnType = ColumnTypes.INTEGER, sinceDBVersion = 59)
        public static final String _MSG_ROW_ID = "msgRowID";

        @Column(name = "SERVER_ASSET_ID" , columnType = ColumnTypes.INTEGER, sinceDBVersion = 59)
        public static final String _SERVER_ASSET_ID = "serverAssetID";

        @Column(name = "PATH" , columnType = ColumnTypes.INTEGER, sinceDBVersion = 59)
        public static final String _PATH = "path";

        @Column(name = "CHECKSUM" , columnType = ColumnTypes.INTEGER, sinceDBVersion = 59)
        public static final String _CHECKSUM = "checksum";

        @Column(name = "ASSET_FILE_ID" , columnType = ColumnTypes.INTEGER, sinceDBVersion = 59)
        public static final String _ASSET_FILE_ID = "fileID";

        @Column(name = "ASSET_THUMB_ID" , columnType = ColumnTypes.INTEGER, sinceDBVersion = 59)
        public static final String _ASSET_THUMB_ID = "thumbID";

        @Column(name = "STATUS" , columnType = ColumnTypes.INTEGER, sinceDBVersion = 59)
        public static final String _STATUS = "status";

        @Column(name = "TYPE" , columnType = ColumnTypes.INTEGER, sinceDBVersion = 59)
        public static final String _TYPE = "type";

        @Column(name = "CONVERSATION_ID" , columnType = ColumnTypes.INTEGER, sinceDBVersion = 59)
        public static final String _CONVERSATION_ID = "conversationID";

        @Column(name = "DISPLAY_NAME" , columnType = ColumnTypes.INTEGER, sinceDBVersion = 59)
        public static final String _DISPLAY_NAME = "desplayName";

        @Column(name = "SITE_ID" , columnType = ColumnTypes.INTEGER, sinceDBVersion = 59)
        public static final String _SITE_ID = "siteID";

        @Column(name = "MIME_TYPE" , columnType = ColumnTypes.INTEGER, sinceDBVersion = 59)
        public static final String _MIME_TYPE = "mimeType";

        @Column(name = "FILE_SIZE" , columnType = ColumnTypes.INTEGER, sinceDBVersion = 59)
        public static final String _FILE_SIZE = "fileSize";

        @Column(name = "CREATED_TIME" , columnType = ColumnTypes.INTEGER, sinceDBVersion = 59)
        public static final String _CREATED_TIME = "createdDate";

        @Column(name = "PHYSICAL_USER_ID" , columnType = ColumnTypes.INTEGER, sinceDBVersion = 59)
        public static final String _PHYSICAL_USER_ID = "physicalUserId";

        /**
         * Repeats the sinceDBVersion of 59 used on the table and on every column, so changing one
         * without the others leaves the class stating two different versions.
         */
        public static final int DB_VERSION = 59;
    }
}
