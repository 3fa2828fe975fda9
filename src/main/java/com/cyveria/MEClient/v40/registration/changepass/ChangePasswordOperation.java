/*
 * Posts a password change to the change-password endpoint as an asynchronous, OAuth-authenticated
 * request and reads the reply as a string. The newPassword field is serialized by its
 * SerializedName annotation through ChangePasswordRequestConfiguration, which receives this
 * operation at construction. On success the new password is passed to EncryptionUtil.
 */
package com.cyveria.MEClient.v40.registration.changepass;

import com.cyveria.MEClient.v40.network.standard.StandardHttpPostRequest;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;
import com.cyveria.MEClient.v40.utilities.interpreter.InterpreterInputStreamToString;
import com.cyveria.MEClient.v40.utilities.interpreter.SerializedName;
import com.talsaro.keystore.EncryptionUtil;

public abstract class ChangePasswordOperation extends StandardHttpPostRequest<String> {
	
	@SerializedName(placement=0, value="newPassword")
	private String newPassword;
	
	public ChangePasswordOperation() {
		setOAuthConfigurator(RegistrationConfiguration.getCredentialsConfigurator());
		setRequiresOAuth(true);
		// Passes this, so the configuration reads newPassword when readyParameters runs rather
		// than now; a password set after construction still reaches the request.
		setStandardRequestConfig(new ChangePasswordRequestConfiguration(this));	
		setAsynchronous(true);
		setResultInterpreter(new InterpreterInputStreamToString());			
	}
	
	public ChangePasswordOperation(String newPassword) {
		this();
		setNewPassword(newPassword);
	}
	
	public void setNewPassword(String newPassword){
		this.newPassword = newPassword;
	}

	@Override
	public void onOperationSuccess() {
		// store the new password
		EncryptionUtil eu = new EncryptionUtil();
		eu.encryptPassword(newPassword);
	}

	@Override
	public void onOperationFailed() {
		
	}

	@Override
	public boolean onRetry() {
		return true;
	}

}
