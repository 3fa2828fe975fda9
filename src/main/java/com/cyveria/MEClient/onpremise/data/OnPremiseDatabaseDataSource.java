/*
 * Implements the data source contract with no state of its own: each call fetches the
 * OnPremiseConfigurationDatabase singleton anew and forwards its arguments and result unchanged.
 * OnPremiseDefaultDataSource places this class beneath OnPremiseMemoryCacheDataSource, so callers
 * of the default source reach it only on a cache miss or a write.
 */
package com.cyveria.MEClient.onpremise.data;

import java.util.List;

/**
 * Database data source class.
 *
 * @see OnPremiseMemoryCacheDataSource
 */
public class OnPremiseDatabaseDataSource implements OnPremiseDataSource {
    @Override
    public List<OnPremiseConfiguration> getConfigurationForUser(final long userId) {
        return OnPremiseConfigurationDatabase.getInstance().getServiceConfigurationForUser(userId);
    }

    @Override
    public OnPremiseConfiguration getConfigurationForRegistration(final long userId, final String registrationId) {
        return OnPremiseConfigurationDatabase.getInstance().getServiceConfiguration(userId, registrationId);
    }

    @Override
    public boolean putConfiguration(final OnPremiseConfiguration configuration) {
        return OnPremiseConfigurationDatabase.getInstance().putServiceConfiguration(configuration);
    }

    @Override
    public boolean deleteConfiguration(final long userId, final String registrationId) {
        return OnPremiseConfigurationDatabase.getInstance().deleteServiceConfiguration(userId, registrationId);
    }

    @Override
    public boolean deleteConfiguration(final OnPremiseConfiguration configuration) {
        // Deleting by object reduces to deleting by physical user id and registration id, so only
        // those two fields of the given configuration matter here.
        return deleteConfiguration(configuration.getPhysicalUserId(), configuration.getRegistrationId());
    }

    @Override
    public boolean deleteAllConfigurationsForUser(final long userId) {
        return OnPremiseConfigurationDatabase.getInstance().deleteServiceConfigurationsForUser(userId);
    }

    @Override
    public void deleteAllConfigurations() {
        OnPremiseConfigurationDatabase.getInstance().deleteAllConfigurations();
    }

    @Override
    public void updatePushType(final long userId, final String pushType) {
        OnPremiseConfigurationDatabase.getInstance().updatePushType(userId, pushType);
    }

    /**
     * Nothing is held between calls, so there is nothing to release.
     */
    @Override
    public void dispose() {
    }
}
