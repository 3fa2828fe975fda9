/*
 * Network-backed IDataSource for the registration contact of the current physical user. Only query
 * and the field-list update do real work. query turns a NetworkRegistrationContactQuery into a
 * profile fetch for one registration and maps that registration to a RepoContact. update writes
 * first name, last name and picture id into the registration's contact and pushes them with a user
 * update operation. Both look the registration up through PhysicalUser and run their operation
 * synchronously, with GlobalHandler's not-blocking flag set around execute. The other overrides
 * return 0, false or null; update(C) only adds a connectivity check.
 */
package com.cyveria.MEClient.v40;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.common.repositories.descriptors.IRepoEntityDescriptor;
import com.cyveria.MEClient.common.repositories.descriptors.RepoEntityFieldDescriptor;
import com.cyveria.MEClient.common.repositories.entities.RepoEntity;
import com.cyveria.MEClient.common.repositories.entities.RepoEntityContentValues;
import com.cyveria.MEClient.common.repositories.exceptions.DataSourceException;
import com.cyveria.MEClient.common.repositories.exceptions.NotConnectedToInternetException;
import com.cyveria.MEClient.datasources.queries.SqlQuery;
import com.cyveria.MEClient.datasources.queryinterpreters.SqlQueryInterpreter;
import com.cyveria.MEClient.repositories.common.entities.RepoContact;
import com.cyveria.MEClient.repositories.common.entities.RepoContact_;
import com.cyveria.MEClient.repositories.common.query.NetworkRegistrationContactQuery;
import com.cyveria.MEClient.repositories.common.query.Query;
import com.cyveria.MEClient.repositories.profile.gateways.IDataSource;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.AmcUser;
import com.cyveria.MEClient.v40.registration.odata.RegistrationGetUserProfileOperation;
import com.cyveria.MEClient.v40.registration.odata.RegistrationUpdateOperation;
import com.cyveria.MEClient.v40.registration.odata.RegistrationUpdateUserOperation;
import com.cyveria.MEClient.v40.utilities.GlobalHandler;
import com.cyveria.MEClient.v40.utilities.Utilities;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

@SuppressWarnings("ALL")
public class NetworkDataSourceImpl implements IDataSource {
    private final Logger logger = LoggerFactory.getInstance("NetowrkDataSource");

    @Override
    public <T extends RepoEntity, C extends RepoEntityContentValues<T>> long create(C contentValues) throws DataSourceException {
        return 0;
    }

    @Override
    public <T extends RepoEntity, C extends RepoEntityContentValues<T>> List<Long> create(Collection<C> contentValues) throws DataSourceException {
        return null;
    }

    @Override
    public <T extends IRepoEntityDescriptor> int delete(Query<T> query) throws DataSourceException {
        return 0;
    }

    @Override
    public <T extends RepoEntity, D extends IRepoEntityDescriptor<T>> boolean delete(Class<D> clazz, long entityId) throws DataSourceException {
        return false;
    }

    @Override
    public <T extends RepoEntity, C extends RepoEntityContentValues<T>>
    int update(C contentValues) throws DataSourceException {

        // Offline callers get NotConnectedToInternetException, although when online this overload
        // returns 0 without other work.
        if (!Utilities.isConnectedToInternet(AmcApplication.getInstance())) {
            throw new NotConnectedToInternetException();
        }

        return 0;
    }

    @Override
    public <T extends RepoEntity, D extends IRepoEntityDescriptor<T>>
    T read(Class<D> clazz, long entityId) throws DataSourceException {
        return null;
    }

    @Override
    public <T extends RepoEntity, D extends IRepoEntityDescriptor<T>>
    List<T> query(Query<D> query) throws DataSourceException {

        // Offline, query fails before the query is translated or any registration is looked up.
        if (!Utilities.isConnectedToInternet(AmcApplication.getInstance())) {
            throw new NotConnectedToInternetException();
        }

        List list = new ArrayList();

        // Every query type is translated, but its values are read only for
        // NetworkRegistrationContactQuery; any other query yields an empty list.
        final SqlQuery sqlQuery = SqlQueryInterpreter.getSqlQuery(query);

        if (query instanceof NetworkRegistrationContactQuery) {

            // The first SQL value is taken as the registration id. It must be a UUID string, since
            // UUID.fromString throws IllegalArgumentException for anything else.
            String registrationID = sqlQuery.getValues()[0];

            final AmcRegistration amcRegistration
                    = PhysicalUser.getCurrentPhysicalUser()
                    .getRegistrationData().findByRegistrationId(UUID.fromString(registrationID));
            // The anonymous subclass only logs on completion; the contact is built afterwards from
            // amcRegistration itself.
            RegistrationGetUserProfileOperation registrationGetUserProfileOperation =
                    new RegistrationGetUserProfileOperation(amcRegistration, false) {
                @Override
                public void onCompleted() {
                    logger.debug("Registration completed!!!!" + String.valueOf(amcRegistration));
                }
            };

            // Synchronous execution lets execute finish before the code below reads the
            // operation's exception and the registration's fields. The not-blocking flag is set
            // only for the duration of execute.
            registrationGetUserProfileOperation.setAsynchronous(false);
            GlobalHandler.setNotBlocking(true);

            registrationGetUserProfileOperation.execute();
            GlobalHandler.setNotBlocking(false);

            // A failed fetch surfaces as DataSourceException wrapping the operation's exception,
            // and no contact is returned.
            if (registrationGetUserProfileOperation.getException() != null) {
                throw new DataSourceException(registrationGetUserProfileOperation.getException());
            }

            list = new ArrayList();
            RepoContact repoContact = new RepoContact();
            repoContact.setFirstName(amcRegistration.getUser().getContact().getFirstName());
            repoContact.setLastName(amcRegistration.getUser().getContact().getLastName());
            repoContact.setEmail(amcRegistration.getEmail());
            repoContact.setPhoneNumber(amcRegistration.getPhoneNumber());
            UUID profilePictureAssetId = amcRegistration.getUser().getContact().getProfilePictureAssetId();
            // A missing picture asset id maps to a null pictureUrl rather than the text "null".
            String profilePictureAssetIdString = (profilePictureAssetId != null) ? profilePictureAssetId.toString() : null;

            repoContact.setPictureUrl((profilePictureAssetIdString));
            // Names and picture id come from the contact, while email and phone number come from
            // the registration itself.
            repoContact.setExtContactID(amcRegistration.getUser().getContact().getId().toString());
            list.add(repoContact);

        }

        // Raw list cast to List<T>; it holds one RepoContact for a registration contact query and
        // is empty otherwise.
        return (List<T>) list;
    }

    @Override
    public <T extends RepoEntity, C extends RepoEntityContentValues<T>, D extends RepoEntityFieldDescriptor<T>>
    int update(C contentValues,
                                     List<D> fieldDescriptors) throws DataSourceException {

        if (!Utilities.isConnectedToInternet(AmcApplication.getInstance())) {
            throw new NotConnectedToInternetException();
        }

        // Only RepoContact_ values are handled; content values of any other class return 0 after
        // the connectivity check.
        if (contentValues.getClazz() == RepoContact_.class) {
            // The registration id is read from content values as a String. A missing key gives
            // null, and UUID.fromString then throws NullPointerException.
            AmcRegistration registration =
                    PhysicalUser.getCurrentPhysicalUser()
                            .getRegistrationData().findByRegistrationId(
                            UUID.fromString((String) contentValues.getKeyValuePairs().get(RepoContact_.registrationID)));
            // The old names and picture id are captured before the in-memory contact is changed,
            // so they can be restored if the network update fails.
            String oldFirstName = registration.getUser().getContact().getFirstName();
            String oldLastName = registration.getUser().getContact().getLastName();
            UUID oldProfilePictureAssetId = registration.getUser().getContact().getProfilePictureAssetId();
            registration.getUser().getContact()
                    .setFirstName((String) (contentValues.getKeyValuePairs().get(RepoContact_.firstName)));
            registration.getUser().getContact()
                    .setLastName((String) (contentValues.getKeyValuePairs().get(RepoContact_.lastName)));

            Object profilePictureAssetId = contentValues.getKeyValuePairs().get(RepoContact_.pictureUrl);

            // without a picture value the profile picture asset id is cleared
            if (profilePictureAssetId != null) {
                // A non-null picture value must be a UUID string; it is stored on the contact as
                // an asset id.
                registration.getUser().getContact().setProfilePictureAssetId(UUID.fromString((String) profilePictureAssetId));
            } else {
                registration.getUser().getContact().setProfilePictureAssetId(null);
            }

            RegistrationUpdateOperation<AmcUser> registrationUpdateUserOperation = new RegistrationUpdateUserOperation(registration) {
                @Override
                public void onCompleted() {
                }
            };
            // As in query, the operation runs synchronously with the not-blocking flag set around
            // execute, so its exception can be checked right afterwards.
            registrationUpdateUserOperation.setAsynchronous(false);
            GlobalHandler.setNotBlocking(true);
            registrationUpdateUserOperation.execute();
            GlobalHandler.setNotBlocking(false);

            if (registrationUpdateUserOperation.getException() != null) {
                // Rollback: the contact gets back its old names and picture id before
                // DataSourceException is thrown, so a failed call leaves the in-memory contact as
                // it was.
                registration.getUser().getContact().setFirstName(oldFirstName);
                registration.getUser().getContact().setLastName(oldLastName);
                registration.getUser().getContact().setProfilePictureAssetId(oldProfilePictureAssetId);
                throw new DataSourceException(registrationUpdateUserOperation.getException());
            } else {
                // 1 reports the single contact that was updated.
                return 1;
            }
        }

        return 0;
    }

    @Override
    public <T extends RepoEntity, C extends RepoEntityContentValues<T>, S extends IRepoEntityDescriptor<T>>
    int update(C contentValues, Query<S> query) throws DataSourceException {
        return 0;
    }

    @Override
    public <T extends RepoEntity, C extends RepoEntityContentValues<T>, D extends RepoEntityFieldDescriptor<T>, S extends IRepoEntityDescriptor<T>>
    int update(C contentValues, List<D> fieldDescriptors, Query<S> query)
            throws DataSourceException {
        return 0;
    }

}
