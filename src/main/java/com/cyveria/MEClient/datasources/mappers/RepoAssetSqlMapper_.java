/*
 * Maps the asset entity onto the "Assets" table. generateMap pairs each RepoAsset_ field
 * descriptor with its column name, and every other method reads that pairing back through
 * getMap(). create rebuilds a RepoAsset from a map keyed by column name, such as the one
 * SqlDSMapper builds from a cursor row. getProjections and mapField give callers the column names
 * to query or write.
 */
package com.cyveria.MEClient.datasources.mappers;

import com.cyveria.MEClient.common.datasources.mappers.SqlMapper;
import com.cyveria.MEClient.common.repositories.descriptors.RepoEntityFieldDescriptor;
import com.cyveria.MEClient.repositories.common.entities.RepoAsset;
import com.cyveria.MEClient.repositories.common.entities.RepoAsset_;

import java.util.HashMap;
import java.util.Map;

public class RepoAssetSqlMapper_ extends SqlMapper<RepoAsset> {


    /**
     * Sixteen entries, one per constructor argument of create. A field left out here makes its
     * column lookup in create return null, and the unboxing cast then fails for long and int
     * fields.
     */
    @Override
    protected Map<RepoEntityFieldDescriptor<RepoAsset>, String> generateMap(){
        Map<RepoEntityFieldDescriptor<RepoAsset>, String> map = new HashMap<>();
            map.put(RepoAsset_.id,"_id");
                            map.put(RepoAsset_.physicalUserID,"physicalUserId");
                            map.put(RepoAsset_.msgRowID,"msgRowID");
                            map.put(RepoAsset_.conversationID,"conversationID");
                            map.put(RepoAsset_.type,"type");
                            map.put(RepoAsset_.path,"path");
                            map.put(RepoAsset_.status,"status");
                            // From here on several descriptor names differ from their column names
                            // ("createdTime" is stored in "createdDate"). Callers must always
                            // resolve columns through the map rather than reuse field names.
                            map.put(RepoAsset_.createdTime,"createdDate");
                            map.put(RepoAsset_.displayName,"desplayName");
                            map.put(RepoAsset_.assetThumbID,"thumbID");
                            map.put(RepoAsset_.assetFileID,"fileID");
                            map.put(RepoAsset_.serverAssetID,"serverAssetID");
                            map.put(RepoAsset_.checksum,"checksum");
                            map.put(RepoAsset_.siteID,"siteID");
                            map.put(RepoAsset_.fileSize,"fileSize");
                            map.put(RepoAsset_.mimeType,"mimeType");
            return map;
    }

    @Override
    public String[] getProjections() {
        Map<RepoEntityFieldDescriptor<RepoAsset>, String> map = getMap();
        String[] projections = new String[map.size()];
        // The array fills in HashMap iteration order, not the order of the put calls above.
        // Callers should look a column up by name, never by its position in this array.
        return map.values().toArray(projections);
    }

    @Override
    public RepoAsset create(Map<String, Object> values) {
        // Each argument is resolved descriptor to column to value. The long and int casts unbox,
        // so those columns need a non-null Long or Integer. A null gives a NullPointerException
        // and an Integer under a long field gives a ClassCastException. String casts let null
        // through.
        return new RepoAsset(
          (long)values.get(getMap().get(RepoAsset_.id)),
                (long)values.get(getMap().get(RepoAsset_.physicalUserID)),
                (long)values.get(getMap().get(RepoAsset_.msgRowID)),
                (String)values.get(getMap().get(RepoAsset_.conversationID)),
                (int)values.get(getMap().get(RepoAsset_.type)),
                (String)values.get(getMap().get(RepoAsset_.path)),
                (int)values.get(getMap().get(RepoAsset_.status)),
                (long)values.get(getMap().get(RepoAsset_.createdTime)),
                (String)values.get(getMap().get(RepoAsset_.displayName)),
                (long)values.get(getMap().get(RepoAsset_.assetThumbID)),
                (long)values.get(getMap().get(RepoAsset_.assetFileID)),
                (String)values.get(getMap().get(RepoAsset_.serverAssetID)),
                (String)values.get(getMap().get(RepoAsset_.checksum)),
                (String)values.get(getMap().get(RepoAsset_.siteID)),
                (long)values.get(getMap().get(RepoAsset_.fileSize)),
                (String)values.get(getMap().get(RepoAsset_.mimeType)));
    }

    @Override
    public String mapField(RepoEntityFieldDescriptor field) {
        return getMap().get(field);
    }

    @Override
    public String getPrimaryKey() {
        // This matches the column mapped for RepoAsset_.id, so SqlDSMapper.containsPrimaryKey is
        // true for this mapper.
        return "_id";
    }

    @Override
    public String getTable() {
        return "Assets";
    }
}
