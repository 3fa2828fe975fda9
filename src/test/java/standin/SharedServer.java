package standin;

import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.Registration.AmcLoginData;
import com.cyveria.MEClient.Registration.AmcLoginDataDatabase;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;
import com.cyveria.MEClient.v40.registration.confirmregistration.ConfirmRegistrationOperation;
import com.cyveria.MEClient.v40.registration.getregistrations.GetRegistrationsOperation;
import com.cyveria.MEClient.v40.registration.odata.EntityContainerFactoryWrapperFactory;
import com.cyveria.odata.pojos.registrationmodel.RegistrationEntities;

import java.io.IOException;
import java.util.Random;

/**
 * One stand-in server for a test run, on port 80 of a loopback address of its own (any 127.x.y.z
 * on Linux), so that URLs the client rebuilds without their port still reach it and parallel runs
 * don't collide. The client caches service URLs in static fields, so all tests share it. Its
 * MQTT broker runs, so configuration turns on-premise push on.
 */
public final class SharedServer {

    private static StandInServer server;

    private SharedServer() {
    }

    /**
     * The server, with the app's core_url pointing at it; the service URLs the app built from an
     * earlier core_url and keeps in static fields are dropped. Needs the app (AmcApplication).
     */
    public static synchronized StandInServer get() throws IOException {
        Random random = new Random();
        return get("127." + (1 + random.nextInt(250)) + "." + random.nextInt(250) + "." + (2 + random.nextInt(250)));
    }

    /** The same, started on this host if the run has no server yet. */
    public static synchronized StandInServer get(String host) throws IOException {
        if (server == null) {
            server = StandInServer.start(host, StandInServer.DEFAULT_PORT);
            server.startMqtt();
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        }
        PreferenceManager.getInstance().setGlobalString("core_url", server.coreUrl());
        try {
            for (java.lang.reflect.Field field : RegistrationConfiguration.class.getDeclaredFields()) {
                if (field.getName().startsWith("URL_")) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** A new user of the site; the address is unique in the run. */
    public static StandInServer.User newUser(String password) throws IOException {
        String name = "user" + System.nanoTime();
        return get().addUser(name + "@example.com", password, "First" + name, "Last");
    }

    /**
     * Runs an operation to its end on a thread of its own, as the app does, while this (main)
     * thread keeps the main looper going for what the operation posts to it.
     */
    public static <T extends com.cyveria.MEClient.v40.core.Operation> T run(final T operation) throws Exception {
        operation.setAsynchronous(false);
        return call(() -> {
            operation.execute();
            return operation;
        });
    }

    /** Calls work on a thread of its own while this (main) thread keeps the main looper going. */
    public static <T> T call(final java.util.concurrent.Callable<T> work) throws Exception {
        java.util.concurrent.FutureTask<T> task = new java.util.concurrent.FutureTask<>(work);
        Thread thread = new Thread(task);
        thread.start();
        Services.until(() -> !thread.isAlive(), () -> { }, 120000);
        try {
            return task.get(1, java.util.concurrent.TimeUnit.MILLISECONDS);
        } catch (java.util.concurrent.ExecutionException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    /** Signs in from a device through the app's confirm operation; returns the registration token. */
    public static String signIn(StandInServer.User user, String password, String physicalDeviceId) {
        ConfirmRegistrationOperation operation = new ConfirmRegistrationOperation(physicalDeviceId, user.email, password);
        operation.setAsynchronous(false);
        operation.execute();
        if (operation.hasFailed()) {
            throw new AssertionError("sign-in failed", operation.getException());
        }
        return operation.getRegToken();
    }

    /**
     * Registers the user's device as the sign-in sequence does after its confirm step: stores the
     * login, runs the registration details operation (registrations, features, configuration,
     * push address) and sends the registration changes. The user's password must be "pw".
     */
    public static GetRegistrationsOperation register(StandInServer.User user, String physicalDeviceId) throws Exception {
        PreferenceManager.getInstance().setGlobalString("physicalDeviceID", physicalDeviceId);
        AmcLoginData login = new AmcLoginData(user.email, signIn(user, "pw", physicalDeviceId));
        AmcLoginDataDatabase.updateOrInsertAmcLoginData(login);
        EntityContainerFactoryWrapperFactory.detachAll();
        GetRegistrationsOperation operation = run(new GetRegistrationsOperation(login) {
            @Override
            public void onCompleted() {
            }
        });
        if (operation.hasFailed()) {
            throw new AssertionError("registration failed", operation.getException());
        }
        EntityContainerFactoryWrapperFactory.getFactoryInstance(RegistrationConfiguration.getRegistrationServiceUrl(),
                RegistrationConfiguration.getCredentialsConfigurator()).getEntityContainer(RegistrationEntities.class).flush();
        return operation;
    }
}
