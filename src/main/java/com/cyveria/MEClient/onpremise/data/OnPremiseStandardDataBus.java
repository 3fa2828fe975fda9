/*
 * Runs on premise configuration requests against the data source of the OnPremiseManager, inline
 * on the caller's thread when isSync is set, otherwise on a pool of four threads. Each public
 * method reads its inputs from the Request on the caller's thread, then hands the work to an
 * ExecuteDatabaseRequest. That runner marks the request STARTED, posts an event on the default
 * EventBus, runs the work, stores the result or the exception and a final status in the same
 * Request, then posts a second event. Callers learn the outcome only by subscribing to
 * OnPremiseConfigurationDataEvent.
 */
package com.cyveria.MEClient.onpremise.data;

import com.cyveria.MEClient.onpremise.OnPremiseManager;
import com.cyveria.MEClient.v40.registration.AmcRegistration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * Standard data bus with a specified instance over the {@link OnPremiseManager}.
 *
 * @see OnPremiseManager
 */
public class OnPremiseStandardDataBus implements OnPremiseDataBus {
    private final OnPremiseManager manager = OnPremiseManager.Instance.get();
    private final boolean isSync;
    /**
     * Instance.get() builds a new bus on each call, so each such bus gets its own pool.
     */
    private Executor executor = Executors.newFixedThreadPool(4);

    public OnPremiseStandardDataBus(final boolean isSync) {
        this.isSync = isSync;
    }

    @Override
    public void requestConfigurations(final Request request) {
        // Read before queueing, so a request without a physical user throws here to the caller
        // instead of ending as a FAILED status.
        final long pUserId = request.getPhysicalUser().getPUid();
        executeTask(new ExecuteDatabaseRequest(request) {
            @Override
            public List<OnPremiseConfiguration> requestConfigurations() {
                return manager.getDataSource().getConfigurationForUser(pUserId);
            }
        });
    }

    @Override
    public void putConfiguration(final Request request) {
        // The list is built at call time, so adding to or removing from the request's list after
        // this call does not change what gets stored.
        final List<OnPremiseConfiguration> configurations = new ArrayList<>();
        for (final OnPremiseConfiguration configuration : request.getConfigurations()) {
            configurations.add(new OnPremiseConfigurationImmutable(configuration));
        }
        executeTask(new ExecuteDatabaseRequest(request) {
            @Override
            public List<OnPremiseConfiguration> requestConfigurations() {
                // Every configuration is put even after one fails; with three configurations where
                // the second returns false, all three are attempted, stored ends false and the
                // exception turns the request into FAILED.
                boolean stored = true;
                for (final OnPremiseConfiguration configuration : configurations) {
                    stored &= manager.getDataSource().putConfiguration(configuration);
                }
                if (!stored) {
                    throw new IllegalStateException("Configuration could not be stored");
                }
                return null;
            }
        });
    }

    @Override
    public void deleteConfiguration(final Request request) {
        final List<OnPremiseConfiguration> immutableConfigurations = new ArrayList<>();
        for (final OnPremiseConfiguration configuration : request.getConfigurations()) {
            immutableConfigurations.add(new OnPremiseConfigurationImmutable(configuration));
        }
        executeTask(new ExecuteDatabaseRequest(request) {
            @Override
            public List<OnPremiseConfiguration> requestConfigurations() {
                // Delete results are ignored, so the request reaches SUCCESS whatever the data
                // source returns.
                for (final OnPremiseConfiguration configuration : immutableConfigurations) {
                    manager.getDataSource().deleteConfiguration(configuration);
                }
                return null;
            }
        });
    }

    @Override
    public void updatePushType(final Request request) {
        final long pUid = request.getPhysicalUser().getPUid();
        final String newPushType = request.getNewPushType();
        executeTask(new ExecuteDatabaseRequest(request) {
            @Override
            public List<OnPremiseConfiguration> requestConfigurations() {
                manager.getDataSource().updatePushType(pUid, newPushType);
                return null;
            }
        });
    }

    @Override
    public void deleteAllConfigurations(final Request request) {
        // Without registrations only the failed flag is set: no task runs, no event is posted and
        // the status is left unchanged.
        if (request.getPhysicalUser().hasRegistrations()) {
            final List<OnPremiseConfiguration> configurations = new ArrayList<>();
            for (final AmcRegistration registration : request.getPhysicalUser().getRegistrationData().getRegistrations()) {
                // A key-only configuration is enough, since deleting by object uses just the
                // physical user id and registration id.
                final OnPremiseConfiguration configuration = new OnPremiseConfigurationImpl();
                configuration.setPhysicalUserId(request.getPhysicalUser().getPUid());
                configuration.setRegistrationId(registration.getId().toString());
                configurations.add(configuration);
            }

            executeTask(new ExecuteDatabaseRequest(request) {
                @Override
                public List<OnPremiseConfiguration> requestConfigurations() {
                    for (final OnPremiseConfiguration configuration : configurations) {
                        manager.getDataSource().deleteConfiguration(configuration);
                    }
                    return null;
                }
            });
        } else {
            request.setFailed(true);
        }
    }

    private void executeTask(Runnable runnable) {
        // In sync mode both events are posted before this method returns.
        if (isSync) {
            runnable.run();
        } else {
            executor.execute(runnable);
        }
    }

    private abstract class ExecuteDatabaseRequest implements Runnable {
        private final Request request;

        private ExecuteDatabaseRequest(Request request) {
            this.request = request;
        }

        @Override
        public void run() {
            request.setStatus(Status.STARTED);
            try {
                postEvent();
                List<OnPremiseConfiguration> list = requestConfigurations();
                // Both an empty result and the null returned by write operations end as null
                // configurations, so after a successful put the request's configurations are null
                // rather than the ones sent.
                if (list != null && list.size() > 0) {
                    // Copy the items so the request does not share the data source's objects
                    List<OnPremiseConfiguration> immutableList = new ArrayList<>();
                    for (OnPremiseConfiguration configuration : list) {
                        immutableList.add(new OnPremiseConfigurationImpl(configuration));
                    }
                    list = immutableList;
                } else {
                    // Prepare to return null as configurations.
                    list = null;
                }
                request.setConfigurations(list);
                request.setStatus(Status.SUCCESS);
            } catch (Exception e) {
                request.setException(e);
                request.setStatus(Status.FAILED);
            } finally {
                // Posted on success and failure alike, so subscribers see the same request object
                // twice, first with STARTED, then with its final status.
                postEvent();
            }
        }

        private void postEvent() {
            // The event holds the request itself, so a subscriber reads whatever state the request
            // has when it looks.
            EventBus.getDefault().post(new OnPremiseConfigurationDataEvent() {
                @Override
                public Request getRequest() {
                    return request;
                }
            });
        }

        public abstract List<OnPremiseConfiguration> requestConfigurations();
    }
}
