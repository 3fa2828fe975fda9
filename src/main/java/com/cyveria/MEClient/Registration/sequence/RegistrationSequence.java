/*
 * Runs device registration as a fixed chain of steps on one background thread. start() submits a
 * single task that goes through push registration, confirmation, registration details and user
 * profile fetch, flushes the registration entities and, on login, sends a configured contact
 * status for each site. Each step's result feeds the next through the shared SequenceData, so
 * initialize() or tryInitializeFromStorage() has to run before start(). The volatile state field
 * tracks progress through the State codes. Every outcome (success, interruption, timeout, other
 * exception) is posted to the event delegate before onCompleted tidies up.
 */
package com.cyveria.MEClient.Registration.sequence;

import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.Preferences.PreferenceObserver;
import com.cyveria.MEClient.Registration.AmcLoginData;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.Registration.SiteDatabase;
import com.cyveria.MEClient.onpremise.OnPremiseService;
import com.cyveria.MEClient.v40.core.Operation;
import com.cyveria.MEClient.v40.registration.AmcContactStatus;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.AmcRegistrationData;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;
import com.cyveria.MEClient.v40.registration.odata.EntityContainerFactoryWrapperFactory;
import com.cyveria.MEClient.v40.utilities.interpreter.InterpreterStringToMD5;
import com.cyveria.odata.pojos.registrationmodel.RegistrationEntities;
import com.talsaro.keystore.EncryptionUtil;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileCacheUtil;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RegistrationSequence
{
    /**
     * Runnable handed to the single-thread executor; it only forwards to doExecute, so the whole
     * sequence runs off the caller's thread.
     */
    private class ExecutorTask implements Runnable {
        @Override
        public void run() { doExecute(); }
	}

	/**
	 * Holds the inputs from initialize() plus step results. confirmRegistration fills loginData,
	 * which getRegistrationDetails reads. That step fills registrationData, which the profile step
	 * and the login status check read.
	 */
	private static class SequenceData {
		private final String phoneNumber;
		private final String physicalDeviceId;
		private final String password;
		private AmcLoginData loginData;
		private AmcRegistrationData registrationData;

		SequenceData(String phoneNumber, String password, String physicalDeviceId)
		{
			this.phoneNumber = phoneNumber;
			this.password = password;
			this.physicalDeviceId = physicalDeviceId;
		}
	}

    /**
     * Progress codes in rising order. start() compares with < LAUNCHING, so the numeric order
     * matters: any code from 300 up means a run is already under way or finished.
     */
    public interface State {
        int CREATED    = 100;
        int INITIALIZED= 200;
        int LAUNCHING  = 300;
        int STARTING   = 400;
        int STEP_GOOGLE_PUSH      = 500;
        int STEP_CONFIRM_REGISTRATION = 600;
        int STEP_REGISTRATION_DETAILS = 700;
        int STEP_REGISTRATION_USER    = 800;
        int FINALIZING = 900;
        int COMPLETE   = 1000;
    }

	protected final Logger logger = LoggerFactory.getInstance().get("Registration");

	/**
	 * One worker thread, so steps never overlap; onCompleted shuts it down.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private SequenceData data;
	private final RegistrationEventDelegate eventHandler = new RegistrationEventBusDelegate();
	/**
	 * Written by the worker thread and read by start() under the lock; volatile makes each write
	 * visible across threads.
	 */
	private volatile int state = State.CREATED;

	private Operation statusUpdateOperation = null;
	/**
	 * Static, so the flag from the most recent constructor call applies to every instance;
	 * doExecute reads it to decide whether to send login contact statuses.
	 */
	static public boolean isLogin=false;



	public RegistrationSequence (boolean islogin)
	{
		isLogin=islogin;
	}

	/**
	 * Reads the saved phone number and the decrypted password, and reuses the stored device id. On
	 * first use it builds the id by encoding the current time in milliseconds with
	 * InterpreterStringToMD5, then saves it so later runs reuse the same value.
	 */
	public synchronized void tryInitializeFromStorage()
    {
        String phoneNumber = PreferenceManager.getInstance().getGlobalString("PHONE_NUMBER", null);
        String password = new EncryptionUtil().decryptPassword();
		String deviceId = PreferenceManager.getInstance().getGlobalString("physicalDeviceID", null);
		if (deviceId==null) {
			deviceId = (new InterpreterStringToMD5()).encode(Long.toString(System.currentTimeMillis()));
			PreferenceManager.getInstance().setGlobalString("physicalDeviceID", deviceId);
		}
        initialize(phoneNumber, password, deviceId);
    }

	@SuppressWarnings("unused")
	public synchronized void initialize(String phoneNumber, String password, String physicalDeviceId)
	{
		data = new SequenceData(phoneNumber, password, physicalDeviceId);
		state = State.INITIALIZED;
	}

	@SuppressWarnings("unused")
	public synchronized void start()
	{
		if (state < State.LAUNCHING) {
			state = State.LAUNCHING;

			eventHandler.reset();

			logger.debug("Sequence starting");
			executor.submit(new ExecutorTask());
		}
	}

	/**
	 * Steps run in a fixed order because each reads what the one before it stored in data. An
	 * interrupting step throws from executeStep and skips the rest. The two specific exceptions
	 * are caught before the general one, and finally runs onCompleted whatever the outcome.
	 */
	private void doExecute()
	{
		try {
			onStart();
			registerForGooglePush();
			confirmRegistration();
			getRegistrationDetails();
			getRegistrationUserProfile();

			// Flush failures are caught inside and only logged, so the sequence can still reach
			// onSuccess.
			flushRegistrationEntities();

			// A user still to give their names (405) is finished by sign-up, not by 413.
			if (isLogin == true && data.registrationData.isRegistrationsContactDataUpdated())
				getContactstatusUponLogin();

			onSuccess();

		} catch (RegistrationSequenceInterruptedException e) {
			onInterrupted(e);

		} catch (RegistrationSequenceTimeoutException e) {
			onTimeout(e);

		} catch (Exception e) {
			onException(e);

		} finally {
			onCompleted();
		}
	}

	/**
	 * Clears the odata_net cache and detaches the entity containers so the run starts without
	 * earlier data. It also turns the preference observer off until onCompleted turns it back on.
	 */
	private void onStart()
	{
		state = State.STARTING;

		logger.debug("Sequence STARTED");
		eventHandler.postEvent(RegistrationEventId.SEQUENCE_STARTED);


		// ensure we have no obsolete db/auth data
		FileCacheUtil.clearCache("odata_net");
		EntityContainerFactoryWrapperFactory.detachAll();
		PreferenceObserver.setEnabled(false);
	}

	private void onSuccess()
    {
        logger.debug("Sequence SUCCESS");
        eventHandler.postEvent(RegistrationEventId.SEQUENCE_SUCCESSFUL);
    }

	private void onInterrupted(RegistrationSequenceInterruptedException e)
    {
        logger.debug("Sequence INTERRUPTED ", e.getMessage());
        eventHandler.postEvent(RegistrationEventId.SEQUENCE_INTERRUPTED, e);
    }

	private void onTimeout(RegistrationSequenceTimeoutException e)
    {
        logger.debug("Sequence TIMEOUT ", e.getMessage());
        eventHandler.postEvent(RegistrationEventId.SEQUENCE_TIMEOUT, e);
    }

	private void onException(Exception e)
    {
        logger.debug("Sequence FAILED ", e.getMessage());
        eventHandler.postEvent(RegistrationEventId.SEQUENCE_FAILED, e);
    }

	/**
	 * Runs after every outcome. It detaches the containers again, re-enables the preference
	 * observer and resets the on-premise update state. It posts SEQUENCE_COMPLETED while the
	 * delegate is still live, then disposes it, shuts the executor down and only then sets
	 * COMPLETE.
	 */
	private void onCompleted()
    {

	    // now it's safe to commit db/auth data
        EntityContainerFactoryWrapperFactory.detachAll();
        PreferenceObserver.setEnabled(true);
        //reset the OnPremiseService UpdateState after registration
		OnPremiseService.resetUpdateState();
        logger.debug("Sequence COMPLETED");
        eventHandler.postEvent(RegistrationEventId.SEQUENCE_COMPLETED);
        eventHandler.dispose();
        executor.shutdown();
        state = State.COMPLETE;

    }

	private void registerForGooglePush()
	{
		logger.debug("Sequence executing step REGISTER GOOGLE PUSH");
		state = State.STEP_GOOGLE_PUSH;
		executeStep(new RegistrationGooglePushStep(eventHandler));
	}

	private void confirmRegistration()
	{
		logger.debug("Sequence executing step CONFIRM");
		state = State.STEP_CONFIRM_REGISTRATION;
		// The confirm data takes phone number, device id, password in that order, unlike
		// SequenceData, whose constructor takes the password second.
		RegistrationConfirmStep.RegistrationConfirmData data_ = new RegistrationConfirmStep.RegistrationConfirmData(data.phoneNumber, data.physicalDeviceId, data.password);
		Step<AmcLoginData> step = new RegistrationConfirmStep(data_, eventHandler);
		data.loginData = executeStep(step);
	}

	private void getRegistrationDetails()
	{
		logger.debug("Sequence executing step REGISTRATION DETAILS");
		state = State.STEP_REGISTRATION_DETAILS;
		Step<AmcRegistrationData> step = new RegistrationDetailsStep(data.loginData, eventHandler);
		data.registrationData = executeStep(step);
	}

	private void getRegistrationUserProfile()
	{
		logger.debug("Sequence executing step GET USER PROFILE");
		state = State.STEP_REGISTRATION_USER;
		Step<Void> step = new RegistrationGetUserProfileStep(data.registrationData, eventHandler);
		executeStep(step);
	}

	/**
	 * Sets FINALIZING and flushes the RegistrationEntities container that the factory holds for
	 * the registration service URL and credentials.
	 */
	private void flushRegistrationEntities()
	{
		state = State.FINALIZING;
		try {
			EntityContainerFactoryWrapperFactory.getFactoryInstance(
					RegistrationConfiguration.getRegistrationServiceUrl(),
					RegistrationConfiguration.getCredentialsConfigurator()).getEntityContainer(RegistrationEntities.class).flush();
		} catch (Exception e) {
			logger.warn("Sequence failed to flush registration entities");
		}
	}

	/**
	 * For each site with Device.Logout.Enabled, finds the status whose id string equals the stored
	 * Device.StatusUponLogin value, sets it on the user's contact and runs UserStatusuponloginStep
	 * to send it. If no id matches, currentStatus stays null and null is set. Sites with no
	 * statuses are skipped. The success event is posted after the loop even when no site
	 * qualified.
	 */
	private void getContactstatusUponLogin()
	{
		Vector<Site> Sites = SiteDatabase.getInstance().getAllSites();
		for (int i=0; i< Sites.size(); i++)
		{
			Site site = Sites.get(i);
			String sId = site.getSiteId();
			if (PreferenceManager.getInstance().getBoolean(sId, "Device.Logout.Enabled", false) == true)
			{
				AmcRegistration siteIntegration = PhysicalUser.getCurrentPhysicalUser().getRegistrationData().findBySiteId(sId);
				List<AmcContactStatus> statuses = siteIntegration.getAllStatuses().asList();
				AmcContactStatus currentStatus=null;
				if(statuses.size()>0){
					for (AmcContactStatus ss : statuses)
					{
						if (ss.getId().toString().equals(PreferenceManager.getInstance().getString(sId, "Device.StatusUponLogin", null)))
							currentStatus = ss;
					}

					siteIntegration.getUser().getContact().setStatus(currentStatus);
					executeStep(new UserStatusuponloginStep(siteIntegration, eventHandler));
				}
			}
		}

		eventHandler.postEvent(RegistrationEventId.GET_USER_CONTACT_STATUS_SUCCESS);
	}

	/**
	 * Calls initialize, then execute only if shouldExecute agrees. A skipped step still has its
	 * interruption flag checked and its result returned. An interrupting step throws with its
	 * reason instead of returning, which ends doExecute through onInterrupted.
	 */
	private <T> T executeStep(Step<T> step)
	{
	    logger.debug("Sequence initializing step");
        step.initialize();

		if (step.shouldExecute()) {
		    logger.debug("Sequence executing step");
			step.execute();
		} else {
            logger.debug("Sequence skipping step");
        }

		if (step.isInterruptingTheSequence()) {
            logger.debug("Sequence interrupting step");
            throw new RegistrationSequenceInterruptedException(step.getInterruptionReason());
        }

        logger.debug("Sequence finalizing step");
		return step.getResult();
	}


	/**
	 * Contract for one stage. executeStep calls initialize, shouldExecute, execute,
	 * isInterruptingTheSequence and getResult in that order; this class never calls isCanceled or
	 * getException.
	 */
	public interface Step<RESULT_TYPE>
	{
		boolean shouldExecute();
		void initialize();
		void execute();

		boolean isCanceled();
		Throwable getException();

		boolean isInterruptingTheSequence();
		String getInterruptionReason();
		RESULT_TYPE getResult();
	}
}
