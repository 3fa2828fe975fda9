package com.cyveria.MEClient.onpremise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.CoreAPI.Protocol.PushMessage;
import com.cyveria.MEClient.CoreAPI.Protocol.PushMessageBuilder;
import com.cyveria.MEClient.v40.network.push.TrackPushNotificationOperation;
import com.talsaro.push.PushNotification;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.SharedServer;
import standin.StandInServer;

/** An on-premise push names the core to fetch from, and its receipt is tracked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AmcApplication.class)
public class OnPremisePushTest {

    private static TrackPushNotificationOperation track(String id) {
        TrackPushNotificationOperation operation = new TrackPushNotificationOperation(id, null);
        operation.setAsynchronous(false);
        operation.execute();
        return operation;
    }

    @Test
    public void aNewMessageIsPushedToTheDeviceTopicAndTracked() throws Exception {
        StandInServer server = SharedServer.get();
        StandInServer.User user = SharedServer.newUser("pw");
        SharedServer.signIn(user, "pw", "push-device");
        final BlockingQueue<String> received = new ArrayBlockingQueue<>(4);
        MqttClient device = new MqttClient(server.mqttUri(), "push-device", new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName(server.mqttCredentials()[0]);
        options.setPassword(server.mqttCredentials()[1].toCharArray());
        device.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                received.add(new String(message.getPayload()));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        device.connect(options);
        try {
            device.subscribe(String.format(OnPremiseUtils.TOPIC_TEMPLATE, "push-device"), 1);
            server.sendMessage("Paging System", user, "Call the desk", 1);

            String payload = received.poll(10, TimeUnit.SECONDS);
            assertNotNull(payload);
            PushNotification push = new OnPremisePushMessageToPushNotificationInterpreter().encode(payload);
            PushMessage message = (PushMessage) PushMessageBuilder.buildPushMessage(push.getMessage());
            assertEquals(server.baseUrl(), message.coreUrls.get(0));
            assertTrue(track(push.getId()).getResult().isSuccess());
            assertFalse(track("not-pushed").getResult().isSuccess());
        } finally {
            device.disconnect();
            device.close();
        }
    }
}
