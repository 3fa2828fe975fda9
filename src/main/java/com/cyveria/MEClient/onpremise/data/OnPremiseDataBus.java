package com.cyveria.MEClient.onpremise.data;

import com.cyveria.MEClient.Registration.PhysicalUser;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * On premise data bus to access and modify data of the configured on premise services.
 *
 * @see OnPremiseDataSource
 */
public interface OnPremiseDataBus {
    /**
     * Request all on premise configurations for a specific physical user.
     *
     * @param request request object.
     */
    void requestConfigurations(Request request);

    /**
     * Update any on premise configuration.
     *
     * @param request request object.
     */
    void putConfiguration(Request request);

    /**
     * Delete any on premise configuration.
     *
     * @param request request object.
     */
    void deleteConfiguration(Request request);

    /**
     * Update / change push type.
     *
     * @param request request object.
     */
    void updatePushType(Request request);

    /**
     * Delete the configurations of all registrations of the physical user.
     * The registrations themselves will not be deleted.
     *
     * @param request request object.
     */
    void deleteAllConfigurations(Request request);

    /**
     * Status request events. Events are send by the {@code EventBus} and could be read with an event subscribed.
     */
    interface OnPremiseConfigurationDataEvent {
        /**
         * Get the current request object with the result or the current state of it.
         *
         * @return request object.
         */
        Request getRequest();
    }

    /**
     * Status of a request object.
     */
    @interface Status {
        /**
         * A new request starts at status 0, which matches none of these constants until a task
         * sets STARTED. FAILED is the only negative value.
         */
        int FAILED = -10;
        int STARTED = 1;
        int SUCCESS = 100;
    }

    /**
     * Data request object. The current state and the result of a request are delivered with an
     * {@link OnPremiseConfigurationDataEvent} over the {@code EventBus}.
     */
    interface Request {
        /**
         * After a task finishes, an empty or null result is stored as null, so callers must handle
         * null and not just an empty list.
         */
        List<OnPremiseConfiguration> getConfigurations();

        void setConfigurations(List<OnPremiseConfiguration> configurations);

        int getStatus();

        void setStatus(int status);

        PhysicalUser getPhysicalUser();

        void setPhysicalUser(PhysicalUser user);

        String getNewPushType();

        void setNewPushType(String pushType);

        Throwable getException();

        void setException(Throwable e);

        boolean isFailed();

        void setFailed(boolean failed);

        String getRequestId();
    }

    /**
     * Factory for the instances to execute a specific request.
     */
    abstract class Instance {

        /**
         * The private constructor means this class is never instantiated or subclassed. Only its
         * static factory methods are used.
         */
        private Instance() {
        }

        /**
         * Get the on premise data bus. This is the default on premise data bus.
         *
         * @return on premise data bus.
         */
        public static OnPremiseDataBus get() {
            // Each call builds a new bus with its own pool of four threads, so reusing one
            // instance avoids creating extra pools.
            return new OnPremiseStandardDataBus(false);
        }

        /**
         * Get the synchronous on premise data bus. The data bus will request all data in the same context, when
         * called on the main thread the UI may freeze! - Look over {@link com.cyveria.MEClient.onpremise.data.OnPremiseDataBus.Instance#get()}.
         *
         * @return on premise data bus {@code Instance}.
         */
        public static OnPremiseDataBus getSync() {
            // Tasks run on the calling thread, so both status events are posted before this bus's
            // method returns.
            return new OnPremiseStandardDataBus(true);
        }

        /**
         * Create a new request object with the given parameters.
         *
         * @return new request object.
         * @see Request
         */
        public static Request createRequest() {
            // The request has no physical user and null configurations. The bus methods read the
            // user or the list, so set them before passing the request on.
            return new RequestImpl();
        }

        /**
         * The single configuration is wrapped in a new mutable list. A null configuration is added
         * as a null element.
         */
        public static Request createRequest(final PhysicalUser user, final OnPremiseConfiguration configuration) {
            Request request = new RequestImpl();
            List<OnPremiseConfiguration> configurations = new ArrayList<>();

            request.setPhysicalUser(user);
            configurations.add(configuration);
            request.setConfigurations(configurations);

            return request;
        }

        public static Request createRequest(final PhysicalUser user) {
            Request request = new RequestImpl();
            request.setPhysicalUser(user);
            return request;
        }

        /**
         * The caller's list is stored as is, so later changes to it are seen by the request.
         */
        public static Request createRequest(final PhysicalUser user, final List<OnPremiseConfiguration> configurations) {
            Request request = new RequestImpl();
            request.setPhysicalUser(user);
            request.setConfigurations(configurations);

            return request;
        }

        private static final class RequestImpl implements Request {

            /**
             * The id is random and fixed at construction. All events go through one event bus, so
             * subscribers can use it to match events to their own request.
             */
            private final String requestId;
            private List<OnPremiseConfiguration> configurations;
            private int status;
            private PhysicalUser user;
            private String newPushType;
            private Throwable exception;
            /**
             * This flag is separate from status. deleteAllConfigurations sets it for a user
             * without registrations, and no status change or event follows.
             */
            private boolean failed;

            RequestImpl() {
                this.requestId = UUID.randomUUID().toString();
            }

            @Override
            public String getRequestId() {
                return this.requestId;
            }

            @Override
            public List<OnPremiseConfiguration> getConfigurations() {
                return this.configurations;
            }

            @Override
            public void setConfigurations(final List<OnPremiseConfiguration> configurations) {
                this.configurations = configurations;
            }

            @Override
            public int getStatus() {
                return this.status;
            }

            @Override
            public void setStatus(final int status) {
                this.status = status;
            }

            @Override
            public PhysicalUser getPhysicalUser() {
                return this.user;
            }

            @Override
            public void setPhysicalUser(final PhysicalUser user) {
                this.user = user;
            }

            @Override
            public String getNewPushType() {
                return newPushType;
            }

            @Override
            public void setNewPushType(final String pushType) {
                this.newPushType = pushType;
            }

            @Override
            public Throwable getException() {
                return exception;
            }

            @Override
            public void setException(final Throwable e) {
                this.exception = e;
            }

            @Override
            public boolean isFailed() {
                return failed;
            }

            @Override
            public void setFailed(final boolean failed) {
                this.failed = failed;
            }
        }
    }
}
