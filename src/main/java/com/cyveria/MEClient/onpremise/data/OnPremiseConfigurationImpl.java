/*
 * Mutable holder for one configuration, used to build or edit values that can be passed to
 * OnPremiseConfigurationDatabase.putServiceConfiguration. It can start empty, from explicit
 * values, or as a copy of any other configuration such as an immutable snapshot read from the
 * database. Each setter stores its argument with no checks; isValid is the only method with logic,
 * deciding whether the MQTT connection fields are filled in.
 */
package com.cyveria.MEClient.onpremise.data;

import android.text.TextUtils;

public class OnPremiseConfigurationImpl implements OnPremiseConfiguration {

    /**
     * Fields start at 0, false or null until set; an id of 0 is harmless when saving, since
     * putServiceConfiguration drops _id on insert and uses the stored row's id on update.
     */
    private int id;
    private String registrationId;
    private String mqttTopic;
    private boolean mqttEnabled;
    private String pushType;
    private String retryStatus;
    private int retryCount;
    private long lastSuccessTimestamp;
    private long lastRetryTimestamp;
    private long retryStartTimestamp;
    private long physicalUserId;
    private String mqttHost;
    private String mqttClientId;
    private String mqttUsername;
    private String mqttPassword;
    private int mqttQualityOfService;
    private boolean updateRequested;

    /**
     * Leaves every field at its default, so isValid returns false until host, client id and topic
     * are set.
     */
    public OnPremiseConfigurationImpl() {
    }

    /**
     * Same argument order as the immutable class's constructor; the parameter mqttHust is stored
     * as mqttHost.
     */
    public OnPremiseConfigurationImpl(int id, long physicalUserId, String registrationId, String mqttTopic, String mqttHust, String mqttClientId,
                                      String mqttUsername, String mqttPassword, int mqttQualityOfService, boolean mqttEnabled, boolean isUpdateRequested,
                                      String pushType, String retryStatus, int retryCount, long lastSuccessTimestamp, long lastRetryTimestamp, long retryStartTimestamp) {
        this.id = id;
        this.physicalUserId = physicalUserId;
        this.registrationId = registrationId;
        this.mqttTopic = mqttTopic;
        this.mqttEnabled = mqttEnabled;
        this.pushType = pushType;
        this.retryStatus = retryStatus;
        this.retryCount = retryCount;
        this.lastSuccessTimestamp = lastSuccessTimestamp;
        this.lastRetryTimestamp = lastRetryTimestamp;
        this.retryStartTimestamp = retryStartTimestamp;
        this.mqttHost = mqttHust;
        this.mqttClientId = mqttClientId;
        this.mqttUsername = mqttUsername;
        this.mqttPassword = mqttPassword;
        this.mqttQualityOfService = mqttQualityOfService;
        this.updateRequested = isUpdateRequested;
    }


    /**
     * Copies every value through the getters, so editing the copy leaves the source untouched. A
     * snapshot from the database can be copied here, changed and passed back to
     * putServiceConfiguration, which finds its row again by physical user id and registration id.
     */
    public OnPremiseConfigurationImpl(OnPremiseConfiguration mutableConfig) {
        this.id = mutableConfig.getId();
        this.registrationId = mutableConfig.getRegistrationId();
        this.mqttTopic = mutableConfig.getMqttTopic();
        this.mqttEnabled = mutableConfig.isMqttEnabled();
        this.pushType = mutableConfig.getPushType();
        this.retryCount = mutableConfig.getRetryCount();
        this.retryStatus = mutableConfig.getRetryStatus();
        this.lastSuccessTimestamp = mutableConfig.getLastSuccessTimestamp();
        this.lastRetryTimestamp = mutableConfig.getLastRetryTimestamp();
        this.retryStartTimestamp = mutableConfig.getRetryStartTimestamp();
        this.physicalUserId = mutableConfig.getPhysicalUserId();
        this.mqttHost = mutableConfig.getMqttHost();
        this.mqttClientId = mutableConfig.getMqttClientId();
        this.mqttQualityOfService = mutableConfig.getMqttQualityOfService();
        this.updateRequested = mutableConfig.isUpdateRequested();
        this.mqttUsername = mutableConfig.getMqttUsername();
        this.mqttPassword = mutableConfig.getMqttPassword();
    }

    @Override
    public boolean isMqttEnabled() {
        return mqttEnabled;
    }

    /**
     * Only stored; isValid ignores this flag, so a disabled configuration can still be valid.
     */
    @Override
    public void setMqttEnabled(boolean isEnabled) {
        this.mqttEnabled = isEnabled;
    }

    /**
     * Valid only when host, client id and topic are all non-empty, with TextUtils.isEmpty treating
     * null and the empty string alike: host "h", client id "" and topic "t" gives false. Username,
     * password, quality of service and the enabled flag are not checked.
     */
    @Override
    public boolean isValid() {
        if (TextUtils.isEmpty(mqttHost) || TextUtils.isEmpty(mqttClientId) || TextUtils.isEmpty(mqttTopic)) {
            return false;
        }
        return true;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getRegistrationId() {
        return this.registrationId;
    }

    /**
     * Changing the registration id or the physical user id changes which row
     * putServiceConfiguration finds, so saving afterwards may insert a new row rather than update
     * the old one.
     */
    @Override
    public void setRegistrationId(String regId) {
        this.registrationId = regId;
    }

    @Override
    public String getMqttTopic() {
        return mqttTopic;
    }

    @Override
    public void setMqttTopic(String mqttTopic) {
        this.mqttTopic = mqttTopic;
    }

    @Override
    public String getPushType() {
        return this.pushType;
    }

    @Override
    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    @Override
    public String getRetryStatus() {
        return this.retryStatus;
    }

    @Override
    public void setRetryStatus(String retryStatus) {
        this.retryStatus = retryStatus;
    }

    @Override
    public int getRetryCount() {
        return this.retryCount;
    }

    @Override
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public long getLastSuccessTimestamp() {
        return this.lastSuccessTimestamp;
    }

    @Override
    public void setLastSuccessTimestamp(long lastSuccessTimestamp) {
        this.lastSuccessTimestamp = lastSuccessTimestamp;
    }

    @Override
    public long getLastRetryTimestamp() {
        return this.lastRetryTimestamp;
    }

    @Override
    public void setLastRetryTimestamp(long lastRetryTimestamp) {
        this.lastRetryTimestamp = lastRetryTimestamp;
    }

    @Override
    public long getRetryStartTimestamp() {
        return this.retryStartTimestamp;
    }

    @Override
    public void setRetryStartTimestamp(long retryStartTimestamp) {
        this.retryStartTimestamp = retryStartTimestamp;
    }

    @Override
    public long getPhysicalUserId() {
        return this.physicalUserId;
    }

    @Override
    public void setPhysicalUserId(long physicalUserId) {
        this.physicalUserId = physicalUserId;
    }

    @Override
    public int getMqttQualityOfService() {
        return this.mqttQualityOfService;
    }

    /**
     * Stored as given with no range check and written unchanged to the mqtt_qos column.
     */
    @Override
    public void setMqttQualityOfService(int mqttQualityOfService) {
        this.mqttQualityOfService = mqttQualityOfService;
    }

    @Override
    public String getMqttHost() {
        return this.mqttHost;
    }

    @Override
    public void setMqttHost(String mqttHost) {
        this.mqttHost = mqttHost;
    }

    @Override
    public String getMqttClientId() {
        return this.mqttClientId;
    }

    @Override
    public void setMqttClientId(String mqttClientId) {
        this.mqttClientId = mqttClientId;
    }

    @Override
    public boolean isUpdateRequested() {
        return this.updateRequested;
    }

    @Override
    public void setUpdateRequested(boolean updateRequested) {
        this.updateRequested = updateRequested;
    }

    @Override
    public String getMqttPassword() {
        return this.mqttPassword;
    }

    @Override
    public void setMqttPassword(String mqttPassword) {
        this.mqttPassword = mqttPassword;
    }

    @Override
    public String getMqttUsername() {
        return this.mqttUsername;
    }

    @Override
    public void setMqttUsername(String mqttUsername) {
        this.mqttUsername = mqttUsername;
    }
}
