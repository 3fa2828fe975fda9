/*
 * Lists RepoContact's storage columns as static descriptors, each pairing a column name with the
 * Java type of the matching field. getContentValues wraps a RepoContact in a private nested
 * content-values class, which hands a fresh instance of this descriptor class and the contact to
 * its base. Its generateKeyValuePairs reads one getter per descriptor and maps the descriptor to
 * the value read. RepoContact's email and phoneNumber have no descriptor here, so they never enter
 * the map.
 */
package com.cyveria.MEClient.repositories.common.entities;

import com.cyveria.MEClient.common.repositories.descriptors.IRepoEntityDescriptor;
import com.cyveria.MEClient.common.repositories.descriptors.RepoEntityFieldDescriptor;
import com.cyveria.MEClient.common.repositories.entities.RepoEntityContentValues;

import java.util.HashMap;
import java.util.Map;

public final class RepoContact_ implements IRepoEntityDescriptor<RepoContact> {

    /**
     * Long, int and boolean columns are described with primitive class literals, while the map
     * below holds their boxed forms.
     */
    public static final RepoContactFieldDescriptor_ id = new RepoContactFieldDescriptor_("ID", long.class);

    public static final RepoContactFieldDescriptor_ physicalUserID = new RepoContactFieldDescriptor_("PHYSICAL_USER_ID", long.class);

    public static final RepoContactFieldDescriptor_ contactStatusID = new RepoContactFieldDescriptor_("CONTACT_STATUS_ID", long.class);

    public static final RepoContactFieldDescriptor_ registrationID = new RepoContactFieldDescriptor_("REGISTRATION_ID", String.class);

    public static final RepoContactFieldDescriptor_ siteID = new RepoContactFieldDescriptor_("SITE_ID", String.class);

    public static final RepoContactFieldDescriptor_ extContactID = new RepoContactFieldDescriptor_("EXT_CONTACT_ID", String.class);

    public static final RepoContactFieldDescriptor_ extOldContactID = new RepoContactFieldDescriptor_("EXT_OLD_CONTACT_ID", String.class);

    public static final RepoContactFieldDescriptor_ extUserID = new RepoContactFieldDescriptor_("EXT_USER_ID", String.class);

    public static final RepoContactFieldDescriptor_ firstName = new RepoContactFieldDescriptor_("FIRST_NAME", String.class);

    public static final RepoContactFieldDescriptor_ lastName = new RepoContactFieldDescriptor_("LAST_NAME", String.class);

    public static final RepoContactFieldDescriptor_ department = new RepoContactFieldDescriptor_("DEPARTMENT", String.class);

    public static final RepoContactFieldDescriptor_ contactType = new RepoContactFieldDescriptor_("CONTACT_TYPE", int.class);

    public static final RepoContactFieldDescriptor_ contactGroup = new RepoContactFieldDescriptor_("CONTACT_GROUP", String.class);

    public static final RepoContactFieldDescriptor_ publisherID = new RepoContactFieldDescriptor_("PUBLISHER_ID", String.class);

    public static final RepoContactFieldDescriptor_ contactRole = new RepoContactFieldDescriptor_("CONTACT_ROLE", String.class);

    public static final RepoContactFieldDescriptor_ pictureUrl = new RepoContactFieldDescriptor_("PICTURE_URL", String.class);

    /**
     * The picture column is described as byte[], the only array-typed column in this set.
     */
    public static final RepoContactFieldDescriptor_ pictureBLOB = new RepoContactFieldDescriptor_("PICTURE_BLOB", byte[].class);

    public static final RepoContactFieldDescriptor_ updated = new RepoContactFieldDescriptor_("UPDATED", String.class);

    public static final RepoContactFieldDescriptor_ lastUsed = new RepoContactFieldDescriptor_("LAST_USED", String.class);

    /**
     * Flag columns are described as boolean.class, and their column names keep the IS_ prefix of
     * the field names.
     */
    public static final RepoContactFieldDescriptor_ isPageable = new RepoContactFieldDescriptor_("IS_PAGEABLE", boolean.class);

    public static final RepoContactFieldDescriptor_ isRecent = new RepoContactFieldDescriptor_("IS_RECENT", boolean.class);

    public static final RepoContactFieldDescriptor_ isSecure = new RepoContactFieldDescriptor_("IS_SECURE", boolean.class);

    /**
     * Both checked exceptions come from the reflective instantiation in the nested constructor, so
     * callers must handle them.
     */
    public static RepoEntityContentValues<RepoContact> getContentValues(RepoContact repoContact) throws IllegalAccessException, InstantiationException {
        return new RepoContactContentValues_(repoContact);
    }

    private static final class RepoContactContentValues_ extends RepoEntityContentValues<RepoContact> {

        private RepoContactContentValues_(RepoContact repoContact) throws IllegalAccessException, InstantiationException {
            // Class.newInstance calls this class's implicit public no-argument constructor to
            // obtain a descriptor instance for the base class.
            super(RepoContact_.class.newInstance(), repoContact);
        }

        @Override
        public Map<? extends RepoEntityFieldDescriptor<RepoContact>, Object> generateKeyValuePairs(RepoContact repoContact) {

            // A HashMap keeps no insertion order and allows null values, so unset strings or a
            // missing picture are stored as null entries.
            final Map<RepoEntityFieldDescriptor<RepoContact>, Object> map = new HashMap<>();

            map.put(RepoContact_.id, repoContact.getId());
            map.put(RepoContact_.physicalUserID, repoContact.getPhysicalUserID());
            map.put(RepoContact_.contactStatusID, repoContact.getContactStatusID());
            map.put(RepoContact_.registrationID, repoContact.getRegistrationID());
            map.put(RepoContact_.siteID, repoContact.getSiteID());
            map.put(RepoContact_.extContactID, repoContact.getExtContactID());
            map.put(RepoContact_.extOldContactID, repoContact.getExtOldContactID());
            map.put(RepoContact_.extUserID, repoContact.getExtUserID());
            map.put(RepoContact_.firstName, repoContact.getFirstName());
            map.put(RepoContact_.lastName, repoContact.getLastName());
            map.put(RepoContact_.department, repoContact.getDepartment());
            map.put(RepoContact_.contactType, repoContact.getContactType());
            map.put(RepoContact_.contactGroup, repoContact.getContactGroup());
            map.put(RepoContact_.publisherID, repoContact.getPublisherID());
            map.put(RepoContact_.contactRole, repoContact.getContactRole());
            map.put(RepoContact_.pictureUrl, repoContact.getPictureUrl());
            // The array reference from the getter goes into the map as is, so the map shares the
            // contact's bytes rather than holding a copy.
            map.put(RepoContact_.pictureBLOB, repoContact.getPictureBLOB());
            map.put(RepoContact_.updated, repoContact.getUpdated());
            map.put(RepoContact_.lastUsed, repoContact.getLastUsed());
            // The flag accessors use the is form, so these three calls read isPageable, isRecent
            // and isSecure rather than get methods.
            map.put(RepoContact_.isPageable, repoContact.isPageable());
            map.put(RepoContact_.isRecent, repoContact.isRecent());
            // A column appears in the map only when it has both a descriptor above and a put here.
            map.put(RepoContact_.isSecure, repoContact.isSecure());

            return map;
        }
    }
}
