/*
 * Maps the site entity onto the "site" table. generateMap pairs each RepoSite_ descriptor with a
 * column, and create reads values back by those columns to build a RepoSite with seventeen
 * arguments. mapField and getProjections expose the same pairing for writes and queries. Most
 * fields are strings; only id and physicalUserId are longs.
 */
package com.cyveria.MEClient.datasources.mappers;

import com.cyveria.MEClient.common.datasources.mappers.SqlMapper;
import com.cyveria.MEClient.common.repositories.descriptors.RepoEntityFieldDescriptor;
import com.cyveria.MEClient.repositories.common.entities.RepoSite;
import com.cyveria.MEClient.repositories.common.entities.RepoSite_;

import java.util.HashMap;
import java.util.Map;

public class RepoSiteSqlMapper_ extends SqlMapper<RepoSite> {


    /**
     * Seventeen entries, one per argument of create. A descriptor missing here would throw
     * NoColumnFoundForDescriptorException in SqlDSMapper when it is written, and would be null
     * when read.
     */
    @Override
    protected Map<RepoEntityFieldDescriptor<RepoSite>, String> generateMap(){
        Map<RepoEntityFieldDescriptor<RepoSite>, String> map = new HashMap<>();
            map.put(RepoSite_.id,"_id");
                            map.put(RepoSite_.siteId,"siteId");
                            map.put(RepoSite_.siteName,"siteName");
                            map.put(RepoSite_.status,"status");
                            map.put(RepoSite_.sessionToken,"sessionToken");
                            map.put(RepoSite_.refreshToken,"refreshToken");
                            map.put(RepoSite_.vendorDeviceId,"vendorDeviceId");
                            map.put(RepoSite_.clientId,"clientId");
                            map.put(RepoSite_.clientSecret,"clientSecret");
                            // The descriptor regUserId is stored in the column "userId"; the
                            // prefix is dropped only for this field.
                            map.put(RepoSite_.regUserId,"userId");
                            map.put(RepoSite_.physicalUserId,"physicalUserId");
                            map.put(RepoSite_.messageDeliveryUrl,"messageDeliveryUrl");
                            map.put(RepoSite_.regTenantId,"regTenantId");
                            map.put(RepoSite_.registrationId,"registrationId");
                            map.put(RepoSite_.extTenantId,"extTenantId");
                            map.put(RepoSite_.regEmail,"regEmail");
                            map.put(RepoSite_.regPhoneNumber,"regPhoneNumber");
            return map;
    }

    @Override
    public String[] getProjections() {
        Map<RepoEntityFieldDescriptor<RepoSite>, String> map = getMap();
        String[] projections = new String[map.size()];
        // Sized exactly to the map, so toArray fills and returns this same array in HashMap
        // iteration order.
        return map.values().toArray(projections);
    }

    @Override
    public RepoSite create(Map<String, Object> values) {
        // Only the first and eleventh arguments unbox to long. A null under "_id" or
        // "physicalUserId" throws a NullPointerException, while any string column may be null.
        return new RepoSite(
          (long)values.get(getMap().get(RepoSite_.id)),
                (String)values.get(getMap().get(RepoSite_.siteId)),
                (String)values.get(getMap().get(RepoSite_.siteName)),
                (String)values.get(getMap().get(RepoSite_.status)),
                (String)values.get(getMap().get(RepoSite_.sessionToken)),
                (String)values.get(getMap().get(RepoSite_.refreshToken)),
                (String)values.get(getMap().get(RepoSite_.vendorDeviceId)),
                (String)values.get(getMap().get(RepoSite_.clientId)),
                (String)values.get(getMap().get(RepoSite_.clientSecret)),
                (String)values.get(getMap().get(RepoSite_.regUserId)),
                (long)values.get(getMap().get(RepoSite_.physicalUserId)),
                (String)values.get(getMap().get(RepoSite_.messageDeliveryUrl)),
                (String)values.get(getMap().get(RepoSite_.regTenantId)),
                (String)values.get(getMap().get(RepoSite_.registrationId)),
                (String)values.get(getMap().get(RepoSite_.extTenantId)),
                (String)values.get(getMap().get(RepoSite_.regEmail)),
                (String)values.get(getMap().get(RepoSite_.regPhoneNumber)));
    }

    @Override
    public String mapField(RepoEntityFieldDescriptor field) {
        return getMap().get(field);
    }

    @Override
    public String getPrimaryKey() {
        return "_id";
    }

    @Override
    public String getTable() {
        // The table name is used exactly as written here, in lower case.
        return "site";
    }
}
