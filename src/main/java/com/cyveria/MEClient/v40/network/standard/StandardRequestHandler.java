/*
 * Runs a StandardNetworkRequest over HTTP and records the outcome on the request instead of
 * throwing. It attaches a fresh response, builds and optionally OAuth-configures the request,
 * executes it, and maps the status code to an exception or to success. Afterwards it releases the
 * entity, shuts down any client it created and calls onOperationCompleted. A caller-supplied
 * HttpClient is used as is and left open.
 */
package com.cyveria.MEClient.v40.network.standard;

import com.cyveria.MEClient.net.SpokSSLHttpClient;
import com.cyveria.MEClient.net.exception.UnauthorizedException;
import com.cyveria.MEClient.v40.exception.NetworkException;
import com.cyveria.MEClient.v40.exception.UnauthorizedAccessException;
import com.cyveria.MEClient.v40.network.NetworkHandler;
import com.cyveria.MEClient.v40.utilities.AmcLogger;
import com.cyveria.MEClient.v40.utilities.Utilities;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.params.HttpConnectionParams;

public class StandardRequestHandler extends NetworkHandler<StandardNetworkRequest<?>> {

	@Override
	public void executeOperation(StandardNetworkRequest<?> request) {
		if (request instanceof StandardNetworkRequest<?>) {
			executeRequest(request);
		} else {
			throw new NetworkException("Invalid request type " + request.getClass().getSimpleName() );	
		}
	}
	
	
	private void executeRequest(StandardNetworkRequest<?> networkRequest) {
		AmcLogger.i("[" + Utilities.getClassName(networkRequest)	+ "] Preparing request for execution");

		// A new response and a cleared exception on each run keep the results of an earlier
		// execution out of this one.
		StandardNetworkResponse response = new StandardNetworkResponse();
		networkRequest.setResponse(response);
		networkRequest.setException(null);
		
		ClientConnectionManager conn = null;
		HttpClient client = null;
		HttpEntity ent = null;
		InputStream stream = null;
		try {

			HttpClient httpClient = networkRequest.getHttpClient(); 
			
			// only a client created here is shut down afterwards
			if (httpClient == null) {
				httpClient = createDefaultHttpClient(networkRequest);
				client = httpClient;
			}

			HttpUriRequest request = networkRequest.getRequest();

			if (networkRequest.requiresOAuth()) {
				networkRequest.getOAuthConfigurator().configureRequest(request);
			}

			AmcLogger.i("["
					+ Utilities.getClassName(networkRequest)
					+ "] Url - "+request.getURI().toString());

			Utilities.printHeaders(
					"[" + Utilities.getClassName(networkRequest) + "]",
					request.getAllHeaders());

			HttpResponse resp = httpClient.execute(request);	
			ent = resp.getEntity();

			if (response.isFailed() && ent != null) {
				stream = ent.getContent();
				if (stream != null) {
					networkRequest.consumeInputStream(stream);
				}
			}
			
			int status = resp.getStatusLine().getStatusCode();
			String message = resp.getStatusLine().getReasonPhrase();
			
			// A 403 always throws, and so does a 401 unless OAuth is required and a configurator
			// exists. These throws skip the status recording below, and the catch stores them
			// unwrapped.
			if(status==403){
				throw new UnauthorizedException();
			} else if (status==401) {
				if (networkRequest.requiresOAuth() && networkRequest.getOAuthConfigurator()!=null) {
					// After this callback a 401 still reaches the status >= 300 branch and is
					// recorded as a NetworkException.
					networkRequest.getOAuthConfigurator().onUnauthorizedAccess();
				} else {
					throw new UnauthorizedException();
				}
			} 
			 
			// Every status from 300 up counts as failure: a 404 with reason Not Found stores
			// "Request completed with status code 404 - Not Found" and leaves the response's
			// failed flag unchanged. Only lower codes mark success.
			if (status >= 300) {
				 networkRequest.setException(
						 new NetworkException("Request completed with status code "+status+" - "+message));
				 AmcLogger.i("["
							+ Utilities.getClassName(networkRequest)
							+ "] Failed with status code " + status);
			 } else {
				 response.setFailed(false);
			 }

			
			response.setStatusCode(status);
			response.setStatusMessage(message);

		} catch (Exception ex) {
			
			// Authorization exceptions are stored unchanged, while anything else, I/O errors
			// included, is wrapped in a NetworkException that names the request class.
			if(ex instanceof UnauthorizedException || (ex instanceof UnauthorizedAccessException)){
				networkRequest.setException(ex);
			} else {
			
				networkRequest.setException(new NetworkException("Failed to execute "
					+ networkRequest.getClass().getSimpleName(), ex));
			}
		} finally {

			// Consuming the entity releases the underlying connection. Errors here and in shutdown
			// are ignored, so onOperationCompleted still runs on every path.
			if (ent != null) {
				try {
					ent.consumeContent();
				} catch (Exception fex) {
				}
			}
			
			if (client != null) {
				try {
					conn = client.getConnectionManager();
					conn.shutdown();
				} catch (Exception ex) {
				}
			}
			
			onOperationCompleted(networkRequest);

		}

	}

	private HttpClient createDefaultHttpClient(StandardNetworkRequest<?> request) {
		HttpClient client;
		client = new SpokSSLHttpClient();
		// New clients wait at most 5 seconds to connect and 30 seconds for data on an open
		// connection.
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 30000);
		return client;
	}

}
