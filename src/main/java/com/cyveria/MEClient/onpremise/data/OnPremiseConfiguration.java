/*
 * Describes one stored on-premise push configuration: the owning physical user and registration id
 * that together identify it, MQTT connection settings, push type and retry bookkeeping.
 * OnPremiseConfigurationImpl holds these values mutably, OnPremiseConfigurationImmutable holds
 * them read-only, and OnPremiseConfigurationDatabase turns rows into immutable instances and
 * writes any implementation back.
 */
package com.cyveria.MEClient.onpremise.data;

public interface OnPremiseConfiguration{

    boolean isMqttEnabled();

    int getId();

    String getRegistrationId();

    String getMqttTopic();

    String getPushType();

    String getRetryStatus();

    int getRetryCount();

    long getLastSuccessTimestamp();

    long getLastRetryTimestamp();

    long getRetryStartTimestamp();

    long getPhysicalUserId();

    int getMqttQualityOfService();

    String getMqttHost();

    String getMqttClientId();

    boolean isUpdateRequested();

    String getMqttPassword();

    String getMqttUsername();

    /**
     * Implementations decide this differently: the mutable class requires a non-empty host, client
     * id and topic, while the immutable class answers false for every instance.
     */
    boolean isValid();

    void setMqttEnabled(boolean isEnabled);

    void setId(int id);

    void setRegistrationId(String regId);

    void setMqttTopic(String mqttTopic);

    void setPushType(String pushType);

    void setRetryStatus(String retryStatus);

    void setRetryCount(int retryCount);

    void setLastSuccessTimestamp(long timeStamp);

    void setLastRetryTimestamp(long timeStamp);

    void setRetryStartTimestamp(long timeStamp);

    void setPhysicalUserId(long physicalUserId);

    void setMqttQualityOfService(int mqttQualityOfService);

    void setMqttHost(String mqttHost);

    void setMqttClientId(String mqttClientId);

    void setUpdateRequested(boolean updateRequested);

    void setMqttPassword(String mqttPassword);

    void setMqttUsername(String mqttUsername);
}
