package com.cyveria.MEClient.onpremise.data;

import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data source class with an in memory cache. All requests would be forwarded to the underlying data source. The
 * implementation would put every request in the cache and return the data directly from the cache.<br>
 * When the data would be updated, deleted or inserted, the current corresponding cache would be deleted and the
 * update, deleted or inserted data would be forwarded. The next get operation would operate directly over the underlying
 * data source.
 */
public class OnPremiseMemoryCacheDataSource implements OnPremiseDataSource {
    /**
     * The outer key is the physical user id and the inner key is the registration id.
     */
    private LongSparseArray<Map<String, OnPremiseConfiguration>> cache = new LongSparseArray<>();
    private final OnPremiseDataSource liveDataSource;

    public OnPremiseMemoryCacheDataSource(final OnPremiseDataSource dataSource) {
        this.liveDataSource = dataSource;
    }

    @Override
    public List<OnPremiseConfiguration> getConfigurationForUser(final long userId) {
        List<OnPremiseConfiguration> list;
        final Map<String, OnPremiseConfiguration> map = cache.get(userId);
        // An empty map counts as a miss, so a user cleared by putConfiguration is reloaded from
        // the live source. Empty results are never cached, so users without configurations always
        // hit the live source.
        if (map == null || map.isEmpty()) {
            list = liveDataSource.getConfigurationForUser(userId);
            // The live source must return a non-null list, or this line throws.
            if (!list.isEmpty()) {
                Map<String, OnPremiseConfiguration> dataMap = new HashMap<>();
                for (OnPremiseConfiguration configuration : list) {
                    dataMap.put(configuration.getRegistrationId(), configuration);
                }
                cache.put(userId, dataMap);
            } else {
                // No content available.
                list = new ArrayList<>();
            }
        } else {
            // A new list is returned, so callers can change it without touching the cache.
            list = new ArrayList<>(map.values());
        }
        return list;
    }

    @Override
    public OnPremiseConfiguration getConfigurationForRegistration(final long userId, final String registrationId) {
        Map<String, OnPremiseConfiguration> map = cache.get(userId);
        OnPremiseConfiguration configuration = map != null ? map.get(registrationId) : null;
        if (configuration == null) {
            configuration = liveDataSource.getConfigurationForRegistration(userId, registrationId);
            if (configuration != null) {
                // Only a fully loaded map is extended, so the cache never holds a partial user list.
                if (map != null && !map.isEmpty()) {
                    map.put(registrationId, configuration);
                }
            }
        }
        return configuration;
    }

    @Override
    public boolean putConfiguration(final OnPremiseConfiguration configuration) {
        // The write goes to the live source first. The user's cached map is then cleared whether
        // or not the write succeeded, so the next read reloads it.
        boolean result = liveDataSource.putConfiguration(configuration);
        Map<String, OnPremiseConfiguration> map = cache.get(configuration.getPhysicalUserId());
        if (map != null) {
            map.clear();
        }
        return result;
    }

    @Override
    public boolean deleteConfiguration(final long userId, final String registrationId) {
        Map<String, OnPremiseConfiguration> map = cache.get(userId);
        if (map != null) {
            // The cached entry is removed before the live delete and stays removed even if that
            // delete returns false.
            map.remove(registrationId);
        }
        return liveDataSource.deleteConfiguration(userId, registrationId);
    }

    @Override
    public boolean deleteConfiguration(final OnPremiseConfiguration configuration) {
        return deleteConfiguration(configuration.getPhysicalUserId(), configuration.getRegistrationId());
    }

    @Override
    public boolean deleteAllConfigurationsForUser(final long userId) {
        Map<String, OnPremiseConfiguration> map = cache.get(userId);
        if (map != null) {
            map.clear();
        }
        return liveDataSource.deleteAllConfigurationsForUser(userId);
    }

    @Override
    public void updatePushType(final long userId, final String pushType) {
        // The whole cache is dropped, not only this user's entry, before the live update.
        dispose();
        liveDataSource.updatePushType(userId, pushType);
    }

    @Override
    public void deleteAllConfigurations() {
        dispose();
        liveDataSource.deleteAllConfigurations();
    }

    @Override
    public void dispose() {
        // Each per-user map is emptied before the outer array is cleared.
        for (int i = 0; i < cache.size(); i++) {
            Map<String, OnPremiseConfiguration> map = cache.valueAt(i);
            if (map != null) {
                map.clear();
            }
        }
        cache.clear();
    }
}
