/*
 * Supplies a fixed OnPremiseConfiguration. Every getter returns a constant and every setter
 * discards its argument, so the values cannot change at run time. It gives a plain tcp host, a
 * fixed client id and topic, QoS 1, no credentials, MQTT enabled and a valid state.
 */
package com.cyveria.MEClient.onpremise;

import com.cyveria.MEClient.onpremise.data.OnPremiseConfiguration;

class OnPremiseHardcodedConnectionConfiguration implements OnPremiseConfiguration {
	@Override
	public long getPhysicalUserId() {
		return 0;
	}

	/**
	 * Like every setter here, this ignores its argument, and the matching getter keeps returning
	 * its constant.
	 */
	@Override
	public void setPhysicalUserId(long physicalUserId) {
	}

	@Override
	public boolean isUpdateRequested() {
		return false;
	}

	@Override
	public void setUpdateRequested(boolean updateRequested) {

	}

	@Override
	public String getRegistrationId() {
		return null;
	}

	@Override
	public void setRegistrationId(String registrationId) {

	}

	@Override
	public String getRetryStatus() {
		return null;
	}

	@Override
	public void setRetryStatus(String retryStatus) {

	}

	@Override
	public long getRetryStartTimestamp() {
		return 0;
	}

	@Override
	public void setRetryStartTimestamp(long retryStartTimestamp) {

	}

	@Override
	public long getLastRetryTimestamp() {
		return 0;
	}

	@Override
	public void setLastRetryTimestamp(long lastRetryTimestamp) {

	}

	@Override
	public int getRetryCount() {
		return 0;
	}

	@Override
	public void setRetryCount(int retryCount) {

	}

	@Override
	public int getId() {
		return -1;
	}

	@Override
	public void setId(int id) {

	}

	@Override
	public String getMqttHost() {
		return "tcp://10.50.131.143:1883";
	}

	@Override
	public void setMqttHost(String mqttHost) {
	}

	@Override
	public String getMqttClientId() {
		return "client_device1";
	}

	@Override
	public void setMqttClientId(String mqttClientId) {
	}

	@Override
	public String getMqttTopic() {
		return "amc/device_pixel/notification";
	}

	@Override
	public void setMqttTopic(String mqttTopic) {
	}

	/**
	 * QoS 1 is MQTT's at-least-once level, so a message may arrive more than once.
	 */
	@Override
	public int getMqttQualityOfService() {
		return 1;
	}

	@Override
	public void setMqttQualityOfService(int mqttQualityOfService) {
	}

	/**
	 * With a null username and password, the health-check handler sets a null user name and skips
	 * setPassword.
	 */
	@Override
	public String getMqttUsername() {
		return null;
	}

	@Override
	public void setMqttUsername(String mqttUsername) {
	}

	@Override
	public String getMqttPassword() {
		return null;
	}

	@Override
	public void setMqttPassword(String mqttPassword) {
	}

	@Override
	public boolean isMqttEnabled() {
		return true;
	}

	@Override
	public void setMqttEnabled(boolean mqttEnabled) {
	}

	/**
	 * Returns true with no check of its own values.
	 */
	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public String getPushType() {
		return null;
	}

	@Override
	public void setPushType(String pushType) {
	}

	@Override
	public long getLastSuccessTimestamp() {
		return 0;
	}

	@Override
	public void setLastSuccessTimestamp(long lastSuccessTimestamp) {
	}
}
