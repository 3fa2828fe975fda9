/*
 * Network-backed IDataSource that changes the user's password; only update(C) does work. After a
 * connectivity check, RepoPassword_ content values supply the new password, and a
 * ChangePasswordOperation sends it synchronously with GlobalHandler's not-blocking flag set around
 * execute. The operation's onCompleted hook, when no exception was recorded, passes the password
 * to EncryptionUtil and clears the FORGOT_PASSWORD_USERNAME global preference. A failure is
 * rethrown as ChangePasswordNetworkException. Every other override returns 0, false or null.
 */
package com.cyveria.MEClient.v40;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.common.repositories.descriptors.IRepoEntityDescriptor;
import com.cyveria.MEClient.common.repositories.descriptors.RepoEntityFieldDescriptor;
import com.cyveria.MEClient.common.repositories.entities.RepoEntity;
import com.cyveria.MEClient.common.repositories.entities.RepoEntityContentValues;
import com.cyveria.MEClient.common.repositories.exceptions.DataSourceException;
import com.cyveria.MEClient.common.repositories.exceptions.NotConnectedToInternetException;
import com.cyveria.MEClient.datasources.exceptions.ChangePasswordNetworkException;
import com.cyveria.MEClient.repositories.common.entities.RepoPassword_;
import com.cyveria.MEClient.repositories.common.query.Query;
import com.cyveria.MEClient.repositories.profile.gateways.IDataSource;
import com.cyveria.MEClient.v40.registration.changepass.ChangePasswordOperation;
import com.cyveria.MEClient.v40.utilities.GlobalHandler;
import com.cyveria.MEClient.v40.utilities.Utilities;
import com.talsaro.keystore.EncryptionUtil;

import java.util.Collection;
import java.util.List;

/**
 * <b>NetworkHttpDataSourceImpl.java</b>
 *
 * <br>
 * <b>Description : This is to update the network Password over HTTP.<br>
 */
@SuppressWarnings("all")
public class NetworkHttpDataSourceImpl implements IDataSource {

    @Override
    public <T extends RepoEntity, C extends RepoEntityContentValues<T>>
    long create(C contentValues) throws DataSourceException {
        return 0;
    }

    @Override
    public <T extends RepoEntity, C extends RepoEntityContentValues<T>>
    List<Long> create(Collection<C> contentValues) throws DataSourceException {
        return null;
    }

    @Override
    public <T extends IRepoEntityDescriptor>
    int delete(Query<T> query) throws DataSourceException {
        return 0;
    }

    @Override
    public <T extends RepoEntity, D extends IRepoEntityDescriptor<T>> boolean delete(Class<D> clazz, long entityId) throws DataSourceException {
        return false;
    }

    @Override
    public <T extends RepoEntity, D extends IRepoEntityDescriptor<T>>
    T read(Class<D> clazz, long entityId) throws DataSourceException {
        return null;
    }

    @Override
    public <T extends RepoEntity, D extends IRepoEntityDescriptor<T>>
    List<T> query(Query<D> query) throws DataSourceException {
        return null;
    }

    @Override
    public <T extends RepoEntity, C extends RepoEntityContentValues<T>>
    int update(final C contentValues) throws DataSourceException {

        // Offline callers get NotConnectedToInternetException before the content values are
        // inspected.
        if (!Utilities.isConnectedToInternet(AmcApplication.getInstance())) {
            throw new NotConnectedToInternetException();
        }

        // Content values of any other class skip the operation, and the method returns 0.
        if (contentValues.getClazz() == RepoPassword_.class) {

            // Declared final because the anonymous operation below reads it in onCompleted.
            final String password = (String) contentValues.getKeyValuePairs().get(RepoPassword_.password);


            ChangePasswordOperation changePasswordOperation = new ChangePasswordOperation(password) {
                @Override
                public void onCompleted() {

                    // The success work runs only when the operation recorded no exception. The
                    // FORGOT_PASSWORD_USERNAME preference is reset to an empty string rather than
                    // removed.
                    if (getException() == null) {

                        PreferenceManager preferenceManager = PreferenceManager.getInstance();

                        EncryptionUtil encryptionUtil = new EncryptionUtil();
                        encryptionUtil.encryptPassword(password);

                        preferenceManager.setGlobalString("FORGOT_PASSWORD_USERNAME", "");
                    }

                }

            };
            // Synchronous execution lets getException be read as soon as execute returns; the
            // not-blocking flag is cleared again right after execute.
            changePasswordOperation.setAsynchronous(false);
            GlobalHandler.setNotBlocking(true);
            changePasswordOperation.execute();
            GlobalHandler.setNotBlocking(false);

            // in case of failures

            if (changePasswordOperation.getException() != null) {
                // The message is fixed and the operation's exception is not attached, so the
                // underlying cause is not visible from this exception.
                throw new ChangePasswordNetworkException("Password update failed");

            }

        }

        // 0 is returned both after a successful change and for a non-password class, so callers
        // cannot tell the two apart from the return value.
        return 0;
    }

    @Override
    public <T extends RepoEntity, C extends RepoEntityContentValues<T>, D extends RepoEntityFieldDescriptor<T>>
    int update(C contentValues,
                                     List<D> fieldDescriptors) throws DataSourceException {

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
