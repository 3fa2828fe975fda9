/*
 * An Android Service shell for outbound network requests. Each lifecycle callback is handed to an
 * IAndroidNetworkService delegate that the shared factory picks. The service itself only keeps a
 * static running flag and reports to SpokServiceMonitor. Static helpers let callers build send
 * intents, start a boot-time rescan of stored requests, and create broadcast intents limited to
 * this package and carrying a unique id.
 */
package com.cyveria.MEClient.net;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.Service.SpokService;
import com.cyveria.MEClient.Service.SpokServiceMonitor;

import java.util.List;
import java.util.UUID;

public class AndroidNetworkService extends Service implements SpokService {

	protected static final String     LOG_TAG                 = "AMC_NetService";

	public  static final String       EXTRA_RESPONSE          = "response";
	public  static final String       EXTRA_REQUEST           = "request"; 
	public  static final String       EXTRA_MESSAGE_TYPE_ID   = "typeId";
	public  static final String       EXTRA_MESSAGE           = "msg";
	public  static final String       EXTRA_EXCEPTION_TYPE    = "exceptionType";

	public  static final String        REQUEST_COMPLETE_ACTION = "com.cyveria.MEClient.net.REQUEST_COMPLETE"; // request complete
	public  static final String        ACTION_SEND_COMPLETE = "com.cyveria.MEClient.net.SEND_COMPLETE"; // send job complete
	public  static final String        REQUEST_FAILED_ACTION   = "com.cyveria.MEClient.net.REQUEST_FAILED";
	public  static final String        REQUEST_CANCELED_ACTION = "com.cyveria.MEClient.net.REQUEST_CANCELED";
	public  static final String        ACTION_SEND            = "com.cyveria.MEClient.net.SEND";
	public static final String                   ACTION_RESEND            = "com.cyveria.MEClient.net.RESEND";

	// Extra in broadcasts
	public static final String BROADCAST_ID                   = "ExtraBroadcastUniqueIdentifier";

	/**
	 * Created once per process and shared by the static helpers, which can run before any service
	 * instance exists.
	 */
	private static final IAndroidNetworkServiceFactory serviceFactory = IAndroidNetworkServiceFactory.Instance.newInstance();

	/**
	 * Binder contract for bound clients. It adds listing, cancelling and clearing of queued
	 * requests to INetworkService.
	 */
	interface INetworkServiceBinder extends IBinder, INetworkService {
		List<Request> getAllRequests();
		void cancelRequest(Request request) throws Exception;

		void clearQueue();
	}

	public static Intent createSendRequestIntent(Context context, Request request)
	{
		return serviceFactory.createSendRequestIntent(context, request);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Set before the delegate starts, so isRunning already reads true while the delegate sets
		// up.
		running = true;
		SpokServiceMonitor.onCreate(this);

		getService().onCreate();
	}

	/**
	 * Built lazily, so the first callback (normally onCreate) creates the delegate and every later
	 * callback reuses it.
	 */
	private IAndroidNetworkService getService() {
		if (service == null) {
			service = serviceFactory.newServiceInstance(this);
		}
		return service;
	}

	@Override
	public void onDestroy() {

		// The delegate is torn down first, while the flag still reads true.
		getService().onDestroy();

		running = false;
		SpokServiceMonitor.onDestroy(this);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The delegate's return value decides whether Android restarts the service after killing
		// it.
		return getService().onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return getService().onBind(intent);
	}

	@Override
	public boolean isRunning()
	{
		return running;
	}

	/**
	 * Starts the service with a boot action so that requests persisted in the
	 * database are scheduled again.
	 */
	public static void startFromBoot(Context context) {
		serviceFactory.startFromBoot(context);
	}

	/**
	 * Static, so isRunning reports on the service as a whole rather than on one instance.
	 */
	private static boolean running;

	private IAndroidNetworkService service;

	/** Creates a broadcast intent tagged with a unique identifier. */
	public static Intent newBroadcastIntent(String action) {
		Intent intent = new Intent(action);
		// Only this app's own receivers get it, as it carries the request and the server's response.
		intent.setPackage(AmcApplication.getInstance().getPackageName());
		// A new random UUID on each call, so no two broadcasts share an identifier.
		intent.putExtra(BROADCAST_ID, UUID.randomUUID().toString());
		return intent;
	}

}
