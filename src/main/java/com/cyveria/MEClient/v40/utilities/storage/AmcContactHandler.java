/*
 * Loads or stores the contact row tied to one registration, converting between the registration
 * and a RegistrationUserContact through the interpreter. The existing row is looked up by physical
 * user id and registration id before branching, and both branches use it. Every call ends with
 * onOperationCompleted, whatever the operation type.
 */
package com.cyveria.MEClient.v40.utilities.storage;

import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Registration.RegistrationUserContact;
import com.cyveria.MEClient.Registration.RegistrationUserContactDatabase;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.utilities.interpreter.InterpreterAmcContactToRegistrationUserContact;

public class AmcContactHandler extends StorageHandler<DatabaseStorageOperation<AmcRegistration>> {

    @Override
    protected void executeOperation(DatabaseStorageOperation<AmcRegistration> operation) {
        AmcRegistration registration = operation.getBean();
        InterpreterAmcContactToRegistrationUserContact interpreterUserContact = new InterpreterAmcContactToRegistrationUserContact();
        interpreterUserContact.setRegistration(registration);
        // Read before the branch because the load path decodes this row and the store path may
        // detach it.
        RegistrationUserContact userContact = RegistrationUserContactDatabase.getRegistrationUserContactByPhysicalUserIdAndRegistrationId(registration.getPhysicalUserId(), registration.getId());
        if (operation instanceof LoadAmcContactOperation) {
            // For a temporary physical user, or when no row is stored, the bean stays the incoming
            // registration; otherwise it is replaced by the registration decoded from the row.
            AmcRegistration amcContact = PhysicalUser.isTempPhysicalUser() || userContact == null ? registration : interpreterUserContact.decode(userContact);
            operation.setBean(amcContact);
        } else if (operation instanceof StoreAmcContactOperation) {
            // With no user or no contact on the registration, nothing new is written. An existing
            // row only has its registration id cleared and saved, and only if that id was set.
            if (registration.getUser() == null || registration.getUser().getContact() == null) {
                if (userContact != null && userContact.getRegistrationId() != null) {
                    userContact.setRegistrationId(null);
                    RegistrationUserContactDatabase.insertOrModifyRegistrationUserContact(userContact);
                }
            } else {
                insertOrUpdateRegistrationContact(registration, interpreterUserContact);
            }
        }
        onOperationCompleted(operation);
    }

    /**
     * A null result from encode means nothing is written.
     */
    private void insertOrUpdateRegistrationContact(AmcRegistration registration, InterpreterAmcContactToRegistrationUserContact interpreterUserContact) {
        RegistrationUserContact registrationUserContact = interpreterUserContact.encode(registration);
        if (registrationUserContact != null)
            RegistrationUserContactDatabase.insertOrModifyRegistrationUserContact(registrationUserContact);
    }
}
