/*
 * Stands in for the site's MQTT broker for on-premise push: starts Debian's mosquitto on a free
 * loopback port, with one account (made by mosquitto_passwd) that devices get through their
 * configuration, and publishes the server's push notifications to device topics through the Paho
 * client the app already uses.
 */
package standin;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class MqttBroker {

    static final String MOSQUITTO = "/usr/sbin/mosquitto";
    static final String MOSQUITTO_PASSWD = "/usr/bin/mosquitto_passwd";

    final String username = "site";
    final String password = StandInServer.newToken();
    private Process process;
    private final File config;
    private final File passwords;
    private final int port;
    private MqttClient publisher;

    private MqttBroker(File config, File passwords, int port) {
        this.config = config;
        this.passwords = passwords;
        this.port = port;
    }

    static MqttBroker start() throws IOException {
        int port;
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        File config = File.createTempFile("standin-mosquitto", ".conf");
        File passwords = File.createTempFile("standin-mosquitto", ".passwd");
        config.deleteOnExit();
        passwords.deleteOnExit();
        MqttBroker broker = new MqttBroker(config, passwords, port);
        Files.write(config.toPath(), ("listener " + port + " 127.0.0.1\nallow_anonymous false\npassword_file "
                + passwords.getPath() + "\npersistence false\n").getBytes(StandardCharsets.UTF_8));
        try {
            if (new ProcessBuilder(MOSQUITTO_PASSWD, "-b", passwords.getPath(), broker.username, broker.password)
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor() != 0) {
                throw new IOException("mosquitto_passwd failed");
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        Process process = new ProcessBuilder(MOSQUITTO, "-c", config.getPath())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        broker.process = process;
        // The broker must not outlive the JVM that started it.
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return broker;
            } catch (IOException notYet) {
                if (!process.isAlive() || System.currentTimeMillis() > deadline) {
                    broker.stop();
                    throw new IOException("mosquitto did not start on port " + port);
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    broker.stop();
                    throw new IOException(e);
                }
            }
        }
    }

    String uri() {
        return "tcp://127.0.0.1:" + port;
    }

    /** Publishes with QoS 1 and no retain; a failure is reported to the caller. */
    synchronized void publish(String topic, String payload) throws MqttException {
        if (publisher == null || !publisher.isConnected()) {
            publisher = new MqttClient(uri(), "standin-" + StandInServer.newToken().substring(0, 12), new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(true);
            options.setUserName(username);
            options.setPassword(password.toCharArray());
            publisher.connect(options);
        }
        MqttMessage message = new MqttMessage(payload.getBytes(StandardCharsets.UTF_8));
        message.setQos(1);
        publisher.publish(topic, message);
    }

    synchronized void stop() {
        try {
            if (publisher != null) {
                publisher.disconnect();
                publisher.close();
            }
        } catch (MqttException ignored) {
            // the broker goes away next
        }
        if (process != null) {
            process.destroy();
            try {
                process.waitFor();
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }
        config.delete();
        passwords.delete();
    }
}
