package standin;

import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.v40.registration.confirmregistration.ConfirmRegistrationOperation;

import java.io.IOException;
import java.util.Random;

/**
 * One stand-in server for a test run, on port 80 of a loopback address of its own (any 127.x.y.z
 * on Linux), so that URLs the client rebuilds without their port still reach it and parallel runs
 * don't collide. The client caches service URLs in static fields, so all tests share it.
 */
public final class SharedServer {

    private static StandInServer server;

    private SharedServer() {
    }

    /** The server, with the app's core_url pointing at it. Needs the app (AmcApplication). */
    public static synchronized StandInServer get() throws IOException {
        if (server == null) {
            Random random = new Random();
            String host = "127." + (1 + random.nextInt(250)) + "." + random.nextInt(250) + "." + (2 + random.nextInt(250));
            server = StandInServer.start(host, StandInServer.DEFAULT_PORT);
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        }
        PreferenceManager.getInstance().setGlobalString("core_url", server.coreUrl());
        return server;
    }

    /** A new user of the site; the address is unique in the run. */
    public static StandInServer.User newUser(String password) throws IOException {
        String name = "user" + System.nanoTime();
        return get().addUser(name + "@example.com", password, "First" + name, "Last");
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
}
