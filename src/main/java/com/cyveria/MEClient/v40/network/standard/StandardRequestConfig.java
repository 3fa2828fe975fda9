/*
 * Collects what a request needs before it is built: a base URL, a query parameter list, headers,
 * and a typed body with the interpreter that encodes it into an HttpEntity. getUrl and getBody
 * compute their values on each call, so changes made after configuration show up in the next
 * request built.
 */
package com.cyveria.MEClient.v40.network.standard;

import com.cyveria.MEClient.v40.utilities.interpreter.Interpreter;
import com.cyveria.MEClient.v40.utilities.interpreter.InterpreterQueryParamsToString;
import com.cyveria.MEClient.v40.utilities.interpreter.SerializedField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpEntity;

public class StandardRequestConfig<BODY_TYPE> {

	private String url;
	private BODY_TYPE body;
	private Interpreter<BODY_TYPE, HttpEntity> interpreter;
	private Map<String, String> headers;
	private List<SerializedField> parameters;

	
	public StandardRequestConfig() {
		// Every config starts with Accept-Language from the default locale, for example "en-US"
		// for Locale.US. Adding the same name later replaces it.
		addHeader("Accept-Language", Locale.getDefault().toLanguageTag());
	}
	
	/**
	 * @category setters/getters
	 */
	
	public void setBody(BODY_TYPE body) {
		this.body = body;
	}
	
	public void setInterpreter(Interpreter<BODY_TYPE, HttpEntity> interpreter) {
		this.interpreter = interpreter;
	}
	
	public HttpEntity getBody() {
		// Both the body and its interpreter are needed, and the interpreter runs again on every
		// call.
		if (interpreter != null && body != null) {
			return interpreter.encode(body);
		}
		return null;
	}
	
	
	public String getUrl() {
		String url = this.url;
		
		if (url != null) {
			
			// readyParameters is an empty hook that subclasses can override to fill in parameters
			// just before the query string is built.
			readyParameters();
			if (parameters != null && parameters.size() > 0) {
				// A base URL "/items" with one parameter becomes "/items?" followed by the
				// encoder's text; a null base URL is returned as null with no parameters added.
				url += "?" + new InterpreterQueryParamsToString().encode(parameters);
			}
				
		}
		
		return url;
	}

	
	public void setUrl(String url) {
		this.url = url;
	}

	
	public Map<String,String> getHeaders() {
		return headers;
	}
	
	public void addHeader(String field, String value) {
		if (headers == null) {
			headers = new HashMap<String, String>();
		}
		// Map.put keeps one value per name, so adding an existing header replaces its value.
		headers.put(field, value);
	}

	
	public void addParameter(String field, String value) {
		addParameter(field, value, 0);
	}
	
	public void addParameter(String field, String value, int position) {
		if ( parameters == null) {
			parameters = new ArrayList<SerializedField>();
		}
		
		SerializedField sf = getParameter(field);
		
		// an existing parameter with the same name is updated in place
		if (sf == null) {
			sf = new SerializedField();
			parameters.add(sf);
		}
		
		sf.setName(field);
		sf.setValue(value);
		// The position is overwritten as well, so re-adding a name without a position resets it to
		// 0.
		sf.setPosition(position);
	}
	
	public void setParameters(List<SerializedField> params) {
		this.parameters = params;
	}
	
	public void setParameters(Map<String,String> params) {
		List<SerializedField> list;
		if (parameters == null) {
			list = new ArrayList<SerializedField>();
		} else {
			list = parameters;
		}
		// The held list is emptied and refilled rather than replaced, so a list passed earlier to
		// setParameters(List) is cleared too; no position is set on these entries.
		list.clear();
		
		SerializedField tmp;
		
		for (Map.Entry<String,String> el : params.entrySet()) {
			tmp = new SerializedField();
			tmp.setName(el.getKey());
			tmp.setValue(el.getValue());
			list.add(tmp);
		}
		
		parameters = list;
	}
	
	private SerializedField getParameter(String field) {
		if (field == null) {
			return null;
		}
		for (SerializedField p : parameters) {
			if (field.equals(p.getName())) {
				return p;
			}
		}
		return null;
	}

	protected List<SerializedField> getParameters() {
		return parameters;
	}
	
	protected void readyParameters() {
	}

}
