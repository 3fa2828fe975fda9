/*
 * Builds the change-password request: a form-encoded POST to the configured URL whose parameters
 * come from the annotated fields of the ChangePasswordOperation it holds.
 */
package com.cyveria.MEClient.v40.registration.changepass;

import com.cyveria.MEClient.v40.network.standard.StandardRequestConfig;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;
import com.cyveria.MEClient.v40.utilities.interpreter.Interpreter;
import com.cyveria.MEClient.v40.utilities.interpreter.InterpreterBeanToSerializedFields;
import com.cyveria.MEClient.v40.utilities.interpreter.InterpreterQueryParamsToODataQueryParams;
import com.cyveria.MEClient.v40.utilities.interpreter.SerializedField;

import java.util.List;

public class ChangePasswordRequestConfiguration extends StandardRequestConfig<ChangePasswordOperation> {
	
	private ChangePasswordOperation operation;
	
	/**
	 * This form leaves operation null. The operation's own constructor uses the one-argument form,
	 * which sets it.
	 */
	public ChangePasswordRequestConfiguration() {
		setUrl(RegistrationConfiguration.getChangePasswordUrl());
		addHeader("Accept", "*/*");
		addHeader("Content-Type", "application/x-www-form-urlencoded");	
	}
	
	public ChangePasswordRequestConfiguration(ChangePasswordOperation operation) {
		this();
		this.operation = operation;
	}

	@Override
	protected void readyParameters(){
		// Two interpreters are chained. The first lists the operation's SerializedName fields, and
		// the second re-encodes that list as OData query parameters.
		InterpreterBeanToSerializedFields<ChangePasswordOperation> gp = new InterpreterBeanToSerializedFields<ChangePasswordOperation>(operation);
		InterpreterQueryParamsToODataQueryParams iom = new InterpreterQueryParamsToODataQueryParams();
		Interpreter<ChangePasswordOperation, List<SerializedField>> op = new Interpreter<ChangePasswordOperation, List<SerializedField>>() {

			@Override
			public List<SerializedField> encode(ChangePasswordOperation input) {
				List<SerializedField> mList = gp.encode(input);
				return iom.encode(mList);
			}

			// Only encode is used; decoding is not supported and returns null.
			@Override
			public ChangePasswordOperation decode(List<SerializedField> input) {
				return null;
			}
		};
		// Parameters reflect the field values at the moment readyParameters runs.
		setParameters(op.encode(operation));
	}
}
