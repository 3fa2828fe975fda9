/*
 * Maps the contact entity onto the "Contact" table, following the same pattern as the other entity
 * mappers. generateMap fixes the descriptor-to-column pairing, and create turns a column-keyed
 * value map back into a RepoContact with twenty-two arguments, including a byte[] picture and
 * three boolean flags. getProjections lists every mapped column for a query. mapField translates
 * one descriptor, returning null for a descriptor that has no entry.
 */
package com.cyveria.MEClient.datasources.mappers;

import com.cyveria.MEClient.common.datasources.mappers.SqlMapper;
import com.cyveria.MEClient.common.repositories.descriptors.RepoEntityFieldDescriptor;
import com.cyveria.MEClient.repositories.common.entities.RepoContact;
import com.cyveria.MEClient.repositories.common.entities.RepoContact_;

import java.util.HashMap;
import java.util.Map;

public class RepoContactSqlMapper_ extends SqlMapper<RepoContact> {


    /**
     * Twenty-two entries, matching the argument count of create. Adding a contact field means
     * adding it both here and in create, in the constructor's order.
     */
    @Override
    protected Map<RepoEntityFieldDescriptor<RepoContact>, String> generateMap(){
        Map<RepoEntityFieldDescriptor<RepoContact>, String> map = new HashMap<>();
            // "_ID" is the same string getPrimaryKey returns. That match lets SqlDSMapper keep
            // this column when it filters content values down to chosen fields.
            map.put(RepoContact_.id,"_ID");
                            map.put(RepoContact_.physicalUserID,"physicalUserID");
                            map.put(RepoContact_.contactStatusID,"contactStatusID");
                            map.put(RepoContact_.registrationID,"registrationID");
                            map.put(RepoContact_.siteID,"siteID");
                            map.put(RepoContact_.extContactID,"extContactID");
                            map.put(RepoContact_.extOldContactID,"extOldContactID");
                            map.put(RepoContact_.extUserID,"extUserID");
                            map.put(RepoContact_.firstName,"firstName");
                            map.put(RepoContact_.lastName,"lastName");
                            map.put(RepoContact_.department,"department");
                            map.put(RepoContact_.contactType,"contactType");
                            map.put(RepoContact_.contactGroup,"contactGroup");
                            map.put(RepoContact_.publisherID,"publisherID");
                            // The descriptor is singular but the column is "contactRoles"; only
                            // this map links the two.
                            map.put(RepoContact_.contactRole,"contactRoles");
                            map.put(RepoContact_.pictureUrl,"pictureUrl");
                            // The picture travels as a byte[]. The cast in create does no
                            // unboxing, so a null blob simply yields a contact with no picture.
                            map.put(RepoContact_.pictureBLOB,"pictureBlob");
                            map.put(RepoContact_.updated,"updated");
                            map.put(RepoContact_.lastUsed,"lastUsed");
                            // These three flags are cast to boolean in create, so their values
                            // must arrive as Boolean. SqlDSMapper produces a Boolean for a
                            // boolean-typed descriptor by testing the stored int for equality with
                            // 1, so 1 gives true while 0 or 2 give false.
                            map.put(RepoContact_.isPageable,"isPageable");
                            map.put(RepoContact_.isRecent,"isRecent");
                            map.put(RepoContact_.isSecure,"isSecure");
            return map;
    }

    @Override
    public String[] getProjections() {
        Map<RepoEntityFieldDescriptor<RepoContact>, String> map = getMap();
        String[] projections = new String[map.size()];
        // Returns all twenty-two column names in HashMap order, ready for use as a query
        // projection.
        return map.values().toArray(projections);
    }

    @Override
    public RepoContact create(Map<String, Object> values) {
        // Arguments must stay in constructor order. The id, physicalUserID, contactStatusID,
        // contactType and the three flags unbox, so a null under any of those columns throws
        // instead of producing a contact.
        return new RepoContact(
          (long)values.get(getMap().get(RepoContact_.id)),
                (long)values.get(getMap().get(RepoContact_.physicalUserID)),
                (long)values.get(getMap().get(RepoContact_.contactStatusID)),
                (String)values.get(getMap().get(RepoContact_.registrationID)),
                (String)values.get(getMap().get(RepoContact_.siteID)),
                (String)values.get(getMap().get(RepoContact_.extContactID)),
                (String)values.get(getMap().get(RepoContact_.extOldContactID)),
                (String)values.get(getMap().get(RepoContact_.extUserID)),
                (String)values.get(getMap().get(RepoContact_.firstName)),
                (String)values.get(getMap().get(RepoContact_.lastName)),
                (String)values.get(getMap().get(RepoContact_.department)),
                (int)values.get(getMap().get(RepoContact_.contactType)),
                (String)values.get(getMap().get(RepoContact_.contactGroup)),
                (String)values.get(getMap().get(RepoContact_.publisherID)),
                (String)values.get(getMap().get(RepoContact_.contactRole)),
                (String)values.get(getMap().get(RepoContact_.pictureUrl)),
                (byte[])values.get(getMap().get(RepoContact_.pictureBLOB)),
                (String)values.get(getMap().get(RepoContact_.updated)),
                (String)values.get(getMap().get(RepoContact_.lastUsed)),
                (boolean)values.get(getMap().get(RepoContact_.isPageable)),
                (boolean)values.get(getMap().get(RepoContact_.isRecent)),
                (boolean)values.get(getMap().get(RepoContact_.isSecure)));
    }

    @Override
    public String mapField(RepoEntityFieldDescriptor field) {
        return getMap().get(field);
    }

    @Override
    public String getPrimaryKey() {
        return "_ID";
    }

    @Override
    public String getTable() {
        return "Contact";
    }
}
