package com.cyveria.MEClient.AmcMessaging;

import com.cyveria.MEClient.Service.Contact.IRecipient;

import java.util.Enumeration;
import java.util.Vector;

public class AmcMessageRecipient implements IRecipient {

    public static final String COLUMN_ID = "_id";

    public static final String TABLE_NAME = "recipients";

    public static final String COLUMN_MESSAGE_ROW_ID = "messageRowId";

    public static final String COLUMN_SERVER_MESSAGE_ID = "serverMessageId";

    public static final String COLUMN_RECIPIENT_ID = "recipientId";

    public static final String COLUMN_RECIPIENT_FIRST_NAME = "recipientFirstName";

    public static final String COLUMN_RECIPIENT_LAST_NAME = "recipientLastName";

    public static final String COLUMN_MESSAGE_STATUS = "messageStatus";

    public static final String COLUMN_LAST_UPDATED_DATE = "lastUpdatedDate";

    public static final String COLUMN_PICTURE_URL = "pictureUrl";

    public static final String COLUMN_SERVER_CONTACT_ID = "ServerContactId";

    public static final String COLUMN_DEPARTMENT = "department";

    public static final String COLUMN_CONTACT_TYPE = "contactType";

    public static final String COLUMN_ROLES = "roles";

    private String messageId;

    private String messageRecipientId;

    private String messageRecipientFirstName;

    private String messageRecipientLastName;

    private int messageStatus;

    private long lastStatusUpdateDate;

    private long messageRowId;

    /**
     * Recipients start available until setAvailable(false) is called.
     */
    private boolean isAvailable = true;

    private String pictureUrl;

    private String serverContactId;

    private String serverMessageID;

    private int mContactType;

    private String mRoles;

    private String mDepartment;

    /**
     * Fixed at construction, with no setter.
     */
    private final int secured;

    public AmcMessageRecipient(String messageId, String recipientId, String messageRecipientFirstName, String messageRecipientLastName,
                    int messageStatus, long lastStatusUpdateDate, String serverContactId, int contactType, String roles, String department, int secured) {
        super();
        this.messageId = messageId;
        this.messageRecipientId = recipientId;
        this.messageRecipientFirstName = messageRecipientFirstName;
        this.messageRecipientLastName = messageRecipientLastName;
        this.messageStatus = messageStatus;
        this.lastStatusUpdateDate = lastStatusUpdateDate;
        this.serverContactId = serverContactId;
        mContactType = contactType;
        mRoles = roles;
        mDepartment = department;
        this.secured = secured;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getRecipientId() {
        return messageRecipientId;
    }

    public String getRecipientFirstName() {
        return messageRecipientFirstName;
    }

    public String getRecipientLastName() {
        return messageRecipientLastName;
    }

    /**
     * @param messageStatus the messageStatus to set
     */
    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    /**
     * @return the messageStatus
     */
    public int getMessageStatus() {
        return messageStatus;
    }

    /**
     * @param messageRowId the messageRowId to set
     */
    public void setMessageRowId(long messageRowId) {
        this.messageRowId = messageRowId;
    }

    /**
     * @return the messageRowId
     */
    public long getMessageRowId() {
        return messageRowId;
    }

    /**
     * @param messageId the messageId to set
     */
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * @param messageRecipientId the messageRecipientId to set
     */
    public void setMessageRecipientId(String messageRecipientId) {
        this.messageRecipientId = messageRecipientId;
    }

    /**
     * @param messageRecipientFirstName the messageRecipientFirstName to set
     */
    public void setMessageRecipientFirstName(String messageRecipientFirstName) {
        this.messageRecipientFirstName = messageRecipientFirstName;
    }

    /**
     * @param messageRecipientLastName the messageRecipientLastName to set
     */
    public void setMessageRecipientLastName(String messageRecipientLastName) {
        this.messageRecipientLastName = messageRecipientLastName;
    }

    /**
     * @return the lastStatusUpdateDate
     */
    public long getLastStatusUpdateDate() {
        return lastStatusUpdateDate;
    }

    /**
     * @param lastStatusUpdateDate the lastStatusUpdateDate to set
     */
    public void setLastStatusUpdateDate(long lastStatusUpdateDate) {
        this.lastStatusUpdateDate = lastStatusUpdateDate;
    }

    /**
     * @return the serverMessageID
     */
    public String getServerMessageID() {
        return serverMessageID;
    }

    /**
     * @param pictureUrl the pictureUrl to set
     */
    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    @Override
    public String getPictureUrl() {
        return pictureUrl;
    }

    /**
     * Returns a vector with recipients that match the requested message status.
     *
     * @param recipients The list of recipients to inspect.
     * @param messageStatus The message status to be returned.
     * @return an array with recipients that have the provided messageStatus.
     */
    public static Vector getRecipientsWithStatus(Vector recipients, int messageStatus) {
        // The input must be non-null and hold only AmcMessageRecipient objects, or a
        // ClassCastException is thrown. Matches keep their original order. The capacity is sized
        // for the case where every element matches.
        Vector filteredRecipients = new Vector(recipients.size());

        for (int i = 0; i < recipients.size(); i++) {
            AmcMessageRecipient currRecipient = (AmcMessageRecipient) recipients.elementAt(i);
            if (currRecipient.getMessageStatus() == messageStatus) {
                filteredRecipients.addElement(currRecipient);
            }
        }

        return filteredRecipients;
    }

    @Override
    public String getPagerId() {
        return messageRecipientId;
    }

    @Override
    public String getFirstName() {
        return messageRecipientFirstName;
    }

    @Override
    public String getLastName() {
        return messageRecipientLastName;
    }

    @Override
    public String getGroup() {
        return "";
    }

    /**
     * Returns the alternative string if it is not empty, otherwise the recipients'
     * names joined by ", ". If that is empty, the unknown value is returned.
     *
     * @param recipients The recipients to list.
     * @param unknown The value to use when no recipients are listed.
     * @param alternative A string to return instead, if not empty.
     * @return A recipient string.
     */
    public static String getFormatedRecipientsString(Vector recipients, String unknown, String alternative) {
        String recipientsList = null;
        // A non-empty alternative wins even when recipients is null. Otherwise recipients must be
        // non-null.
        if ((alternative != null && !"".equals(alternative))) {
            recipientsList = alternative;
        }
        else {
            // Each recipient adds "First Last", with ", " between entries, e.g. Ann Lee and Bo Kim
            // give "Ann Lee, Bo Kim". A null name is appended as the text "null". A recipient with
            // two empty names still yields " ", which is not empty, so unknown is returned only
            // for an empty vector.
            StringBuffer tempRecipientsList = new StringBuffer();
            for (int i = 0; i < recipients.size(); i++) {
                AmcMessageRecipient currRecipient = (AmcMessageRecipient) recipients.elementAt(i);
                tempRecipientsList.append(currRecipient.getRecipientFirstName());
                tempRecipientsList.append(" ");
                tempRecipientsList.append(currRecipient.getRecipientLastName());

                if (i + 1 < recipients.size()) {
                    tempRecipientsList.append(", ");
                }
            }
            String temp = tempRecipientsList.toString();
            if ("".equals(temp) == false) {
                recipientsList = temp;
            }
            else {
                recipientsList = unknown;
            }
        }

        return recipientsList;
    }

    @Override
    public String getPublisherId() {
        return "";
    }

    /**
     * Returns a vector with recipients that match a given status, depending on the
     * message send status. An empty vector is returned when no recipients apply.
     *
     * @param recipientsStatus Recipient status
     * @param sendStatus Message send status
     * @param recipients Recipients vector to be filtered
     * @return Vector containing recipients with matching status
     */
    public static Vector getRecipientsWithStatus(int recipientsStatus, int sendStatus, Vector recipients) {
        Vector vector = new Vector();
        // For a recognised receive status, a filtered copy is returned unless the message is still
        // enroute to the core or has failed. Status 1 is handled separately, and every other
        // combination gives a new empty vector.
        if ((recipientsStatus == AmcMessage.RECEIVE_STATUS_PENDING) || (recipientsStatus == AmcMessage.RECEIVE_STATUS_FAILED)
                || (recipientsStatus == AmcMessage.RECEIVE_STATUS_DELIVERED)
                || (recipientsStatus == AmcMessage.RECEIVE_STATUS_ACKNOWLEDGED)
                || (recipientsStatus == AmcMessage.RECEIVE_STATUS_IGNORED)) {
            // Nothing for messages still enroute to the core or failed
            if ((sendStatus != AmcMessage.SEND_STATUS_ENROUTE_TO_CORE) && (sendStatus != AmcMessage.SEND_STATUS_FAILED)) {
                return getRecipientsWithStatus(recipients, recipientsStatus);
            }
        }
        else if (recipientsStatus == 1) {
            if (sendStatus == AmcMessage.SEND_STATUS_ENROUTE_TO_CORE) {
                // This is the caller's own vector, not a copy, so changes made to the result alter
                // the input.
                return recipients;
            }
        }
        return vector;
    }

    /**
     * Returns the number of recipents with the given message status.
     *
     * @param recipients The receipients to be check.
     * @param status The message status to look for.
     * @return The number of recipents with the given status.
     */
    public static int getRecipientsWithStatusCount(Vector recipients, int status) {
        int count = 0;

        // Same preconditions as the filter above. An empty vector gives 0.
        for (int i = 0; i < recipients.size(); i++) {
            AmcMessageRecipient currRecipient = (AmcMessageRecipient) recipients.elementAt(i);
            if (currRecipient.getMessageStatus() == status) {
                count++;
            }
        }

        return count;
    }

    /**
     * Returns the last status update date among all recipients.
     *
     * @param recipients The list of recipients to inspect.
     * @return The latest status update date from all recipients
     */
    public static long getLastUpdatedStatusDate(Vector recipients) {
        // Starts at 0, so an empty vector gives 0. Dates of 0 or less, such as the -1 set by
        // convertIRecipientsToAmcMessageRecipients, never win.
        long last = 0;
        for (int i = 0; i < recipients.size(); i++) {
            AmcMessageRecipient currentRecipient = (AmcMessageRecipient) recipients.elementAt(i);
            if (currentRecipient.getLastStatusUpdateDate() > last) {
                last = currentRecipient.getLastStatusUpdateDate();
            }
        }
        return last;
    }

    public String getStatusDescription() {
        return "";
    }

    public String getStatusFunction() {
        return "";
    }

    @Override
    public boolean isPageable() {
        return true;
    }

    /**
     * Creates a new vector of AmcMessageRecipient based on a vector of IRecipients.
     * If both on-behalf values are given, an on-behalf recipient is inserted first.
     *
     * @param recipients The recipients to convert.
     * @param onBehalfPagerId The pager id of the on-behalf recipient.
     * @param onBehalfFirstName The OB firstname.
     * @param messageId The messageId property to set in all newly created recipients.
     * @return A new vector of AmcMessageRecipients.
     */
    public static Vector convertIRecipientsToAmcMessageRecipients(Vector recipients, String onBehalfPagerId, String onBehalfFirstName,
                    String messageId) {

        // When recipients is null, a capacity of 1 leaves room for the on-behalf entry, which may
        // then be the only element.
        Vector convertedRecipients = new Vector(recipients != null ? recipients.size() : 1);

        if (recipients != null) {
            Enumeration elements = recipients.elements();
            while (elements.hasMoreElements()) {
                IRecipient recipient = (IRecipient) elements.nextElement();
                // Elements must implement IRecipient. Each converted recipient starts with message
                // status 0, RECEIVE_STATUS_PENDING, and a last update of -1.
                AmcMessageRecipient amcRecipient = new AmcMessageRecipient(messageId,
                                recipient.getPagerId(),
                                recipient.getFirstName(),
                                recipient.getLastName(),
                                0,
                                -1,
                                recipient.getServerContactId(),
                                recipient.getContactType(),
                                recipient.getRoles(),
                                recipient.getDepartment(),
                                recipient.secured());
                convertedRecipients.addElement(amcRecipient);
            }
        }

        // Both the pager id and the first name must be non-null and non-empty. Otherwise no
        // on-behalf entry is added.
        if (onBehalfPagerId != null && !onBehalfPagerId.equals("") && onBehalfFirstName != null && !onBehalfFirstName.equals("")) {
            AmcMessageRecipient onBehalf = new AmcMessageRecipient(messageId,
                            onBehalfPagerId,
                            onBehalfFirstName,
                            "",
                            0,
                            -1,
                            "",
                            0,
                            "",
                            "",
                            2);
            // Inserted after the loop at index 0, so it always comes ahead of the converted
            // recipients.
            convertedRecipients.insertElementAt(onBehalf, 0);
        }

        return convertedRecipients;
    }

    /**
     * @return the serverContactId
     */
    @Override
    public String getServerContactId() {
        return serverContactId;
    }

    @Override
    public String getDepartment() {
        return mDepartment;
    }

    @Override
    public int getContactType() {
        return mContactType;
    }

    @Override
    public String getRoles() {
        return mRoles;
    }

    @Override
    public boolean isAvailable() {
        return isAvailable;
    }

    @Override
    public void setAvailable(boolean available) {
        this.isAvailable = available;
    }

    @Override
    public int secured() {
        return secured;
    }
}
