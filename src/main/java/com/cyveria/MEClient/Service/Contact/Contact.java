/*
 * Holds one directory contact parsed from a JSON search response, and offers static helpers that
 * turn any IRecipient into display text. search builds a request path from a format string and
 * fetches it through the given IHttpClient. It passes the body to parseResponse, which builds one
 * Contact per JSON object. The formatting helpers read only IRecipient getters, so they work the
 * same for Contact, ContactBean and RecentContact. After construction, only the availability flag
 * changes.
 */
package com.cyveria.MEClient.Service.Contact;

import com.cyveria.MEClient.json.JSONArray;
import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.json.JSONObject;
import com.cyveria.MEClient.net.NetworkService;
import com.cyveria.MEClient.net.exception.UnauthorizedException;
import com.cyveria.MEClient.odata.IHttpClient;
import com.cyveria.MEClient.util.URLUTF8Encoder;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class Contact implements IRecipient, Serializable {

    /**
     * Values for the secured field. The third state lets a missing or null IsSecure key be told
     * apart from an explicit true or false.
     */
    public static final int SECURED = 1;
    public static final int NOT_SECURED = 2;
    public static final int SECURED_UNDEFINED = 3;

    /** Logger */
    private static final Logger	logger = LoggerFactory.getInstance().get("AMC_Contact");

    /** Pager Id */
    protected  String pagerId;

    /** First name */
    protected  String firstName;

    /** Last name */
    protected  String lastName;

    /** Department */
    protected  String department;

    /** Group */
    protected  String group;

    /** Contact label published Id */
    protected  String publisherId;

    /** Contact type. Must be one of IRecipient contact types : person, team or on-call */
    protected  int contactType;

    /** Contact's role(s) - ex: physician (OPTIONAL - used to differentiate similarly named physicians or other similarly named roles) */
    protected  String contactRoles;

    private  String statusDescription;

    private String statusFunction;
    private String pictureUrl;
    private boolean pageable;
    /**
     * Starts undefined, so a contact built with the no-argument constructor reports no security
     * state.
     */
    private int secured = Contact.SECURED_UNDEFINED;
    private String serverContactId;

    /**
     * Not read from JSON; starts true and changes only through setAvailable.
     */
    private boolean isAvailable = true;

    public  Contact() {
    }

    /**
     * Copies the parsed fields from the source one by one; the source must not be null.
     */
    public  Contact(Contact contact) {
        pagerId = contact.pagerId;
        firstName = contact.firstName;
        lastName = contact.lastName;
        department = contact.department;
        group = contact.group;
        publisherId = contact.publisherId;
        contactType = contact.contactType;
        contactRoles = contact.contactRoles;
        statusDescription = contact.statusDescription;
        statusFunction = contact.statusFunction;
        pictureUrl = contact.pictureUrl;
        pageable = contact.pageable;
        secured = contact.secured;
        serverContactId = contact.serverContactId;
    }

    /**
     * Maps the JSON keys of one contact record onto the fields. A missing or unrecognised Type
     * leaves contactType at its default of 0, which equals CONTACT_PERSON.
     */
    protected  Contact(JSONObject jsonObject) {
        pagerId = jsonObject.optString("Id");
        firstName = jsonObject.optString("FirstName");
        lastName = jsonObject.optString("LastName");
        group = jsonObject.optString("Group");
        publisherId = jsonObject.optString("PublisherId");
        department = jsonObject.optString("Department");

        String ct = jsonObject.optString("Type");

        // Both on-call variants become CONTACT_ONCALL, so later code cannot tell a group from a
        // role.
        if("OnCallGroup".equals(ct) || "OnCallRole".equals(ct)) {
            contactType = Contact.CONTACT_ONCALL;
        } else if("Team".equals(ct)) {
            contactType = Contact.CONTACT_TEAM;
        } else if("Person".equals(ct)) {
            contactType = Contact.CONTACT_PERSON;
        }
        contactRoles = jsonObject.optString("Roles");
        statusDescription = jsonObject.optString("StatusDescription");
        statusFunction = jsonObject.optString("StatusFunction");
        pictureUrl = jsonObject.optString("PicturePath");
        // IsPageable falls back to true when the key is absent.
        pageable = jsonObject.optBoolean("IsPageable", true);
        // An absent key or a JSON null gives SECURED_UNDEFINED; otherwise true gives SECURED and
        // false gives NOT_SECURED. For example, {"IsSecure":false} yields NOT_SECURED (2).
        secured = !jsonObject.has("IsSecure") || jsonObject.isNull("IsSecure") ?
                SECURED_UNDEFINED : (jsonObject.optBoolean("IsSecure") ? Contact.SECURED : Contact.NOT_SECURED);
        serverContactId = jsonObject.optString("ContactId");
    }

    @Override
    public String getPagerId() {
        return pagerId;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public String getDepartment() {
        return department;
    }

    @Override
    public String getGroup() {
        return group;
    }
    @Override
    public String getPublisherId() {
        return publisherId;
    }

    @Override
    public int getContactType() {
        return contactType;
    }

    @Override
    public String getRoles() {
        return contactRoles;
    }

    public boolean isPageable() {
        return pageable;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public int secured() {
        return secured;
    }

    /**
     * Formats First Name Last Name
     */
    public static String formatName(IRecipient recip) {
        String firstname = recip.getFirstName();
        String lastname = recip.getLastName();

        // Joins first and last name only when the last name is non-empty; otherwise the first name
        // is returned alone. For example, first name Ann with last name "" gives "Ann".
        if ((lastname != null) && !"".equals(lastname)) {
            firstname = recip.getFirstName() + " " + recip.getLastName();
        }

        return firstname;
    }

    /**
     * The name part is always appended. The publisher id is added in parentheses only when it is
     * non-empty after trimming: Ann, Lee and " X1 " give "Ann Lee (X1)", while a blank "  " adds
     * nothing.
     */
    public static String formatNameRole(IRecipient recip) {
        StringBuffer buf =  new StringBuffer();

        buf.append(recip.getFirstName())
                .append(" ")
                .append(recip.getLastName());


        if (recip.getPublisherId() !=null && recip.getPublisherId().length()>0) {
            String code = recip.getPublisherId().trim();
            if (code.length() > 0){
                buf.append(" (").append(code).append(")");
            }
        }

        String fmtName=buf.toString();

        return fmtName;
    }


    /**
     * Builds the on-call label from the trimmed department, then ": " and the trimmed roles when
     * the roles are non-empty. For example, department "Cardiology" and roles "Fellow" give
     * "Cardiology: Fellow".
     */
    private static String formatGroupRoles(IRecipient recip) {
        String theRole = recip.getRoles();
        if (theRole != null) {
            theRole = theRole.trim();
        }
        String theDepartment = recip.getDepartment();
        if (theDepartment != null) {
            theDepartment = theDepartment.trim();
        }
        String result = theDepartment;
        if (theRole != null && theRole.length() > 0) {
            result += ": " + theRole;
        }
        return result;
    }

    /**
     * Format the department, falling back to the default value when it is empty
     */
    public static String formatDepartment(IRecipient recip, String defaultValue) {
        String group = recip.getDepartment();
        if (group != null) {
            group = group.trim();
        }
        // A department that is only whitespace trims to empty and so also takes defaultValue.
        if (group==null || group.length()==0) {
            group = defaultValue;
        }
        return group;
    }


    /**
     * Persons and teams render as their full name, and on-call entries as department plus roles.
     * Any other type value leaves the text empty. Only entries that are not on-call get the
     * publisher id suffix.
     */
    public static String formatAsString(IRecipient recip, String groupSep)
    {
        String theString = "";

        switch (recip.getContactType()) {
            case IRecipient.CONTACT_PERSON:
                theString = formatName(recip);
                break;
            case IRecipient.CONTACT_TEAM:
                theString = formatName(recip);
                break;
            case IRecipient.CONTACT_ONCALL:
                theString = formatGroupRoles(recip);
                break;
        }
        if (recip.getContactType() != IRecipient.CONTACT_ONCALL) {
            if (recip.getPublisherId() != null && recip.getPublisherId().length() > 0) {
                String publisherId = recip.getPublisherId().trim();
                if (publisherId.length() > 0) {
                    theString += " (" + publisherId + ")";
                }
            }
        }
        return theString;
    }

    /**
     * Searches for the contact that matches the search string.
     */
    public static Vector search(String baseContactUrl, String root, String searchString, String site, IHttpClient httpRequest) throws IOException, JSONException, UnauthorizedException {
        // A missing base URL is raised as an IOException that names the site, before any request
        // is made.
        if (baseContactUrl==null) {
            throw new IOException("Contact service url not set for site "+site+"!");
        }
        // An empty search string returns an empty Vector without contacting the server.
        if (!"".equals(searchString)) {

            // root serves as the format pattern; its first and second placeholders receive the
            // URL-encoded search string and the URL-encoded site, in that order.
            String contactAPIPath = String.format(
                    root,
                    URLUTF8Encoder.encode(searchString),URLUTF8Encoder.encode(site));

            String url = NetworkService.constructUri(baseContactUrl,contactAPIPath);

            logger.debug(url);

            // Asks for JSON; a failure in the client reaches the caller as IOException or
            // UnauthorizedException.
            String response = httpRequest.get(url, "application/json", site);

            Vector contacts=parseResponse(response);
            return contacts;
        } else {
            return new Vector();
        }
    }

    /**
     * Accepts two body shapes: an object whose "d" key holds the contact array, or a bare
     * top-level array. An object without "d" yields an empty Vector. An element that is not an
     * object makes getJSONObject throw JSONException, and the contacts parsed so far are lost.
     */
    private static Vector parseResponse(String response) throws JSONException {
        Vector contacts = new Vector();



        if(JSONObject.isJsonObject(response)){
            JSONObject jsonResponse=new JSONObject(response);
            if (jsonResponse.has("d")) {
                JSONArray resultList = jsonResponse.getJSONArray("d");
                int resultCount = resultList.length();
                for (int i = 0; i < resultCount; i++) {
                    contacts.addElement(new Contact(resultList.getJSONObject(i)));
                }
            }

        }else {
            JSONArray resultList = new JSONArray(response);
            int resultCount = resultList.length();

            for (int i = 0; i < resultCount; i++) {
                contacts.addElement(new Contact(resultList.getJSONObject(i)));
            }
        }
       return contacts;
    }

    /**
     *  Return a Vector of strings from a Vector of contacts
     */
    public static Vector convertRecipientsToStrings(Vector contacts) {
        // Presized to the input count; the result lists the pager ids in the input order. Every
        // element must implement IRecipient, or the cast throws ClassCastException.
        Vector recip = new Vector(contacts.size());
        IRecipient receiver;
        for (Enumeration cnts = contacts.elements(); cnts.hasMoreElements() ;){
            receiver = (IRecipient)cnts.nextElement();
            recip.addElement(receiver.getPagerId());
        }
        return recip;
    }

    @Override
    public String toString() {
        // Same text as formatName, so lists show the plain full name.
        return formatName(this);
    }

    @Override
    public String getServerContactId() {
        return serverContactId;
    }

    @Override
    public boolean isAvailable() {
        return isAvailable;
    }

    @Override
    public void setAvailable(boolean available) {
        isAvailable = available;
    }
}
