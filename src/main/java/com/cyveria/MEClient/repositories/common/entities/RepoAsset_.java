/*
 * Lists RepoAsset's storage columns as static descriptors, each pairing a column name with the
 * Java type of the matching field. getContentValues wraps a RepoAsset in a private nested
 * content-values class, which hands a fresh instance of this descriptor class and the asset to its
 * base. Its generateKeyValuePairs reads one RepoAsset getter per descriptor and maps the
 * descriptor to the value read. The descriptors, the map entries and RepoAsset's fields therefore
 * have to change together when a column is added or renamed.
 */
package com.cyveria.MEClient.repositories.common.entities;

import com.cyveria.MEClient.common.repositories.descriptors.IRepoEntityDescriptor;
import com.cyveria.MEClient.common.repositories.descriptors.RepoEntityFieldDescriptor;
import com.cyveria.MEClient.common.repositories.entities.RepoEntityContentValues;

import java.util.HashMap;
import java.util.Map;

public final class RepoAsset_ implements IRepoEntityDescriptor<RepoAsset> {

    /**
     * Long and int columns are described with primitive class literals such as long.class, while
     * the map below holds the boxed Long and Integer values.
     */
    public static final RepoAssetFieldDescriptor_ id = new RepoAssetFieldDescriptor_("ID", long.class);

    public static final RepoAssetFieldDescriptor_ physicalUserID = new RepoAssetFieldDescriptor_("PHYSICAL_USER_ID", long.class);

    public static final RepoAssetFieldDescriptor_ msgRowID = new RepoAssetFieldDescriptor_("MSG_ROW_ID", long.class);

    public static final RepoAssetFieldDescriptor_ conversationID = new RepoAssetFieldDescriptor_("CONVERSATION_ID", String.class);

    public static final RepoAssetFieldDescriptor_ type = new RepoAssetFieldDescriptor_("TYPE", int.class);

    public static final RepoAssetFieldDescriptor_ path = new RepoAssetFieldDescriptor_("PATH", String.class);

    public static final RepoAssetFieldDescriptor_ status = new RepoAssetFieldDescriptor_("STATUS", int.class);

    public static final RepoAssetFieldDescriptor_ createdTime = new RepoAssetFieldDescriptor_("CREATED_TIME", long.class);

    public static final RepoAssetFieldDescriptor_ displayName = new RepoAssetFieldDescriptor_("DISPLAY_NAME", String.class);

    public static final RepoAssetFieldDescriptor_ assetThumbID = new RepoAssetFieldDescriptor_("ASSET_THUMB_ID", long.class);

    public static final RepoAssetFieldDescriptor_ assetFileID = new RepoAssetFieldDescriptor_("ASSET_FILE_ID", long.class);

    public static final RepoAssetFieldDescriptor_ serverAssetID = new RepoAssetFieldDescriptor_("SERVER_ASSET_ID", String.class);

    public static final RepoAssetFieldDescriptor_ checksum = new RepoAssetFieldDescriptor_("CHECKSUM", String.class);

    public static final RepoAssetFieldDescriptor_ siteID = new RepoAssetFieldDescriptor_("SITE_ID", String.class);

    public static final RepoAssetFieldDescriptor_ fileSize = new RepoAssetFieldDescriptor_("FILE_SIZE", long.class);

    public static final RepoAssetFieldDescriptor_ mimeType = new RepoAssetFieldDescriptor_("MIME_TYPE", String.class);

    /**
     * Both checked exceptions come from the reflective instantiation in the nested constructor, so
     * callers must handle them even though this class has an implicit public no-argument
     * constructor.
     */
    public static RepoEntityContentValues<RepoAsset> getContentValues(RepoAsset repoAsset) throws IllegalAccessException, InstantiationException {
        return new RepoAssetContentValues_(repoAsset);
    }

    private static final class RepoAssetContentValues_ extends RepoEntityContentValues<RepoAsset> {

        private RepoAssetContentValues_(RepoAsset repoAsset) throws IllegalAccessException, InstantiationException {
            // Class.newInstance calls that implicit constructor to obtain a descriptor instance
            // for the base class.
            super(RepoAsset_.class.newInstance(), repoAsset);
        }

        @Override
        public Map<? extends RepoEntityFieldDescriptor<RepoAsset>, Object> generateKeyValuePairs(RepoAsset repoAsset) {

            // A HashMap keeps no insertion order, so code reading it cannot rely on columns
            // arriving in the order they are put below. Null values, such as an unset path or
            // checksum, are allowed.
            final Map<RepoEntityFieldDescriptor<RepoAsset>, Object> map = new HashMap<>();

            // Getter results for the long and int fields are autoboxed when inserted.
            map.put(RepoAsset_.id, repoAsset.getId());
            map.put(RepoAsset_.physicalUserID, repoAsset.getPhysicalUserID());
            map.put(RepoAsset_.msgRowID, repoAsset.getMsgRowID());
            map.put(RepoAsset_.conversationID, repoAsset.getConversationID());
            map.put(RepoAsset_.type, repoAsset.getType());
            map.put(RepoAsset_.path, repoAsset.getPath());
            map.put(RepoAsset_.status, repoAsset.getStatus());
            map.put(RepoAsset_.createdTime, repoAsset.getCreatedTime());
            map.put(RepoAsset_.displayName, repoAsset.getDisplayName());
            map.put(RepoAsset_.assetThumbID, repoAsset.getAssetThumbID());
            map.put(RepoAsset_.assetFileID, repoAsset.getAssetFileID());
            map.put(RepoAsset_.serverAssetID, repoAsset.getServerAssetID());
            map.put(RepoAsset_.checksum, repoAsset.getChecksum());
            map.put(RepoAsset_.siteID, repoAsset.getSiteID());
            map.put(RepoAsset_.fileSize, repoAsset.getFileSize());
            // A column appears in the map only when it has both a descriptor above and a put here;
            // a new RepoAsset field needs both.
            map.put(RepoAsset_.mimeType, repoAsset.getMimeType());

            return map;
        }
    }
}
