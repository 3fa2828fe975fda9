package com.cyveria.MEClient.onpremise.data;

import java.util.List;

/**
 * Represents a data bus to get any on premise configuration.
 *
 * @see OnPremiseConfiguration
 * @see OnPremiseDataBus
 */
public interface OnPremiseDataSource {
    /**
     * Request all on premise configurations for a specific physical user id. This is the identifier from the physical user table.
     *
     * @param userId physical user id.
     * @return list of configurations, or an empty list.
     */
    List<OnPremiseConfiguration> getConfigurationForUser(long userId);

    /**
     * Request a specific on premise configuration. This is separated by the physical user id and registration id.<br>
     * The physical user id is the identifier from the physical user table. While the registration id is the identifier from
     * the registration.
     *
     * @param userId         physical user id.
     * @param registrationId registration id.
     * @return configuration, or {@code null}.
     * @see PhysicalUser#getPUid()
     * @see PhysicalUser#getRegistrationData()
     * @see AmcRegistration#getId()
     */
    OnPremiseConfiguration getConfigurationForRegistration(long userId, String registrationId);

    /**
     * Create / Update any on premise configuration.
     *
     * @param configuration model which should be stored.
     * @return {@code true} of the store was successful, {@code false} otherwise.
     */
    boolean putConfiguration(OnPremiseConfiguration configuration);

    /**
     * Delete a configuration for a physical user and registration.
     *
     * @see #getConfigurationForRegistration(long, String)
     * @see #deleteConfiguration(OnPremiseConfiguration)
     */
    boolean deleteConfiguration(long userId, String registrationId);

    /**
     * Delete a configuration for a physical user and registration.
     *
     * @param configuration configuration holding the physical user id and registration id.
     * @see #deleteConfiguration(long, String)
     */
    boolean deleteConfiguration(OnPremiseConfiguration configuration);

    /**
     * Delete all configurations for a specified physical user id.
     *
     * @param userId physical user id.
     * @return {@code true} of the delete was successful, {@code false} otherwise.
     */
    boolean deleteAllConfigurationsForUser(long userId);

    /**
     * Delete all configurations in this datasource.
     */
    void deleteAllConfigurations();

    /**
     * Update a change of a new push type.
     *
     * @param userId   physical user id.
     * @param pushType push type.
     */
    void updatePushType(long userId, String pushType);

    /**
     * Dispose the data source. Release all resource usages.
     */
    void dispose();
}
