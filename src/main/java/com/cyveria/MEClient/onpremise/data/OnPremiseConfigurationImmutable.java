/*
 * Read-only snapshot of one configuration, filled once by a constructor and returned by the
 * database's read methods. Values come either one by one, in the order
 * createServiceConfigurationFromCursor passes them, or from any other OnPremiseConfiguration.
 * Every setter does nothing and isValid returns false for every instance, so to change values,
 * copy one into OnPremiseConfigurationImpl through its copying constructor, edit that and save it.
 */
package com.cyveria.MEClient.onpremise.data;

public class OnPremiseConfigurationImmutable implements OnPremiseConfiguration {

    /**
     * All fields are final and assigned exactly once in each constructor, so an instance keeps its
     * values after construction.
     */
    private final int id;
    private final String registrationId;
    private final String mqttTopic;
    private final String pushType;
    private final String retryStatus;
    private final int retryCount;
    private final long lastSuccessTimestamp;
    private final long lastRetryTimestamp;
    private final long retryStartTimestamp;
    private final long physicalUserId;
    private final String mqttHost;
    private final String mqttClientId;
    private final int mqttQualityOfService;
    private final boolean updateRequested;
    private final String mqttPassword;
    private final String mqttUsername;
    private final boolean mqttEnabled;

    /**
     * The parameter mqttHust is stored as mqttHost. Host, client id, username and password are
     * adjacent string parameters, so a call that swaps them still compiles; keep the order used by
     * createServiceConfigurationFromCursor.
     */
    public OnPremiseConfigurationImmutable(int id, long physicalUserId, String registrationId, String mqttTopic, String mqttHust, String mqttClientId,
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
     * Copies every value through the interface getters, so it works for either implementation;
     * despite the parameter name any OnPremiseConfiguration is accepted, and isValid is not
     * consulted.
     */
    public OnPremiseConfigurationImmutable(OnPremiseConfiguration mutableConfig) {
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

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public String getRegistrationId() {
        return this.registrationId;
    }

    @Override
    public String getMqttTopic() {
        return mqttTopic;
    }

    @Override
    public String getPushType() {
        return this.pushType;
    }

    @Override
    public String getRetryStatus() {
        return this.retryStatus;
    }

    @Override
    public int getRetryCount() {
        return this.retryCount;
    }

    @Override
    public long getLastSuccessTimestamp() {
        return this.lastSuccessTimestamp;
    }

    @Override
    public long getLastRetryTimestamp() {
        return this.lastRetryTimestamp;
    }

    @Override
    public long getRetryStartTimestamp() {
        return this.retryStartTimestamp;
    }

    @Override
    public long getPhysicalUserId() {
        return this.physicalUserId;
    }

    @Override
    public int getMqttQualityOfService() {
        return this.mqttQualityOfService;
    }

    @Override
    public String getMqttHost() {
        return this.mqttHost;
    }

    @Override
    public String getMqttClientId() {
        return this.mqttClientId;
    }

    @Override
    public boolean isUpdateRequested() {
        return this.updateRequested;
    }

    @Override
    public String getMqttPassword() {
        return this.mqttPassword;
    }

    @Override
    public String getMqttUsername() {
        return this.mqttUsername;
    }

    /**
     * Answers false whatever the fields hold; only the mutable class checks host, client id and
     * topic.
     */
    @Override
    public boolean isValid() {
        return false;
    }

    /**
     * Every setter in this class has an empty body: the call satisfies the interface but leaves
     * the snapshot unchanged and signals nothing to the caller.
     */
    @Override
    public void setMqttEnabled(boolean isEnabled) {

    }

    /**
     * The id comes only from a constructor, such as the _id column when the row is read from the
     * database.
     */
    @Override
    public void setId(int id) {

    }

    @Override
    public void setRegistrationId(String regId) {

    }

    @Override
    public void setMqttTopic(String mqttTopic) {

    }

    @Override
    public void setPushType(String pushType) {

    }

    @Override
    public void setRetryStatus(String retryStatus) {

    }

    @Override
    public void setRetryCount(int retryCount) {

    }

    @Override
    public void setLastSuccessTimestamp(long lastSuccessTimestamp) {

    }

    @Override
    public void setLastRetryTimestamp(long lastRetryTimestamp) {

    }

    @Override
    public void setRetryStartTimestamp(long retryStartTimestamp) {

    }

    @Override
    public void setPhysicalUserId(long physicalUserId) {

    }

    @Override
    public void setMqttQualityOfService(int mqttQualityOfService) {

    }

    @Override
    public void setMqttHost(String mqttHost) {

    }

    @Override
    public void setMqttClientId(String mqttClientId) {

    }

    @Override
    public void setUpdateRequested(boolean updateRequested) {

    }

    @Override
    public void setMqttPassword(String mqttPassword) {

    }

    @Override
    public void setMqttUsername(String mqttUsername) {

    }
}
