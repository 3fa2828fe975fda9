/*
 * Persists or restores the contact statuses held by one registration. On store, each status is
 * stamped with the registration id, encoded to a row, and the whole batch is written in a single
 * database call. On load, rows are read by registration id, decoded, and put into the
 * registration's own status map keyed by the server-side status id. Both paths end with
 * onOperationCompleted.
 */
package com.cyveria.MEClient.v40.utilities.storage;

import com.cyveria.MEClient.Registration.RegistrationUserContactStatus;
import com.cyveria.MEClient.Registration.RegistrationUserContactStatusDatabase;
import com.cyveria.MEClient.v40.registration.AmcContactStatus;
import com.cyveria.MEClient.v40.registration.AmcContactStatuses;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.utilities.interpreter.Interpreter;
import com.cyveria.MEClient.v40.utilities.interpreter.InterpreterAmcContactStatusToRegistrationUserContactStatus;

import java.util.ArrayList;
import java.util.Collection;

public class AmcContactStatusesHandler extends StorageHandler<DatabaseStorageOperation<AmcRegistration>> {

    @Override
    protected void executeOperation(DatabaseStorageOperation<AmcRegistration> operation) {
        AmcRegistration registration = operation.getBean();

        Interpreter<AmcContactStatus, RegistrationUserContactStatus> interpreter = new InterpreterAmcContactStatusToRegistrationUserContactStatus();
        if (operation instanceof StoreAmcContactStatusesOperation) {
            AmcContactStatuses statuses = registration.getAllStatuses();
            if (statuses != null && !statuses.isEmpty()) {
                Collection<RegistrationUserContactStatus> userContactStatuses = new ArrayList<>();
                for (AmcContactStatus contactStatus : statuses.values()) {
                    // Stamped before encoding so every written row carries its owning registration
                    // id.
                    contactStatus.setRegistrationId(registration.getId());
                    userContactStatuses.add(interpreter.encode(contactStatus));
                }
                // One batch write; when the status map is null or empty the database is not called
                // at all.
                RegistrationUserContactStatusDatabase.insertOrModifyContactStatusCollection(userContactStatuses);
            }
        } else if (operation instanceof LoadAmcContactStatusesOperation) {
            Collection<RegistrationUserContactStatus> contactStatuses = RegistrationUserContactStatusDatabase.getContactStatusesByRegistrationId(registration.getId());
            if (contactStatuses != null && !contactStatuses.isEmpty()) {
                // Decoded statuses go into the map returned by the registration itself, so the
                // bean object is filled in place and is not replaced.
                AmcContactStatuses amcContactStatuses = registration.getAllStatuses();
                for (RegistrationUserContactStatus userContactStatus : contactStatuses) {
                    // A row whose server-side id already has an entry overwrites that entry, since
                    // the key is that id as a string.
                    amcContactStatuses.put(userContactStatus.getServerSideContactStatusId().toString(), interpreter.decode(userContactStatus));
                }
            }
        }
        onOperationCompleted(operation);
    }
}
