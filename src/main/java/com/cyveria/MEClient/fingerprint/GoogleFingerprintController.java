/*
 * Authenticates with the platform FingerprintManager on API 23+ and draws its own overlay prompt
 * over the calling activity. requestAuth prepares an AES/CBC cipher backed by an AndroidKeyStore
 * key that requires user authentication, then starts authenticate with it, shows the overlay and
 * reports onStarted. Platform callbacks then map to listener results and overlay stages until
 * onComplete marks the attempt done and cancels the signal. The complete flag is shared by the
 * callbacks, the close button and onComplete, so nothing is reported after an attempt has
 * finished.
 */
package com.cyveria.MEClient.fingerprint;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.cyveria.MEClient.R;
import com.talsaro.logger.LoggerFactory;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

@TargetApi(Build.VERSION_CODES.M)
public class GoogleFingerprintController extends BaseFingerprintController {
	private final Context appContext;
	private final FingerprintManager manager;
	/**
	 * Fixed in the constructor: true only when USE_FINGERPRINT is granted and the sensor hardware
	 * is detected.
	 */
	private boolean available = false;

	private KeyStore mKeyStore;
	private Cipher mCipher;

	private FingerprintViewHolder fingerprintViewHolder;
	private static final String KEY_NAME = "Spok's Key";
	/**
	 * Stage to show when the timer finishes; 0 means none is pending.
	 */
	private int nextStage = 0;
	/**
	 * Set by onComplete and cleared by onStarted; callbacks that arrive while it is true are
	 * ignored.
	 */
	private boolean complete = false;
	/**
	 * Counts down 2.5 s, ignoring the 1 s ticks, and then applies nextStage. For example, the
	 * ERROR stage sets nextStage to RESET_ICON, so the error icon and text revert to the start
	 * ones 2.5 s later.
	 */
	private CountDownTimer fingerprintNextStageTimer = new CountDownTimer(2500, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {
			if(nextStage > 0) {
				setUIStage(nextStage);
			}
		}
	};
	private CancellationSignal cancellationSignal;

	/**
	 * Help messages and unrecognised fingers report ERROR and leave the sensor listening; only an
	 * error or a success ends the attempt with onComplete.
	 */
	private FingerprintManager.AuthenticationCallback callback = new FingerprintManager.AuthenticationCallback() {
		@Override
		public void onAuthenticationError(int errMsgId, CharSequence errString) {
			if (!complete) {
				onResult(FingerprintResultListener.Status.FAILED);
				setUIStage(UIStage.FAILED);
				onComplete();
			}
        }

		@Override
		public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
			if (!complete) {
				onResult(FingerprintResultListener.Status.ERROR);
				setUIStage(UIStage.ERROR);
			}
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        	if (!complete) {
				onResult(FingerprintResultListener.Status.SUCCESS);
				setUIStage(UIStage.SUCCESS);
				onComplete();
			}
        }

        @Override
        public void onAuthenticationFailed() {
        	if (!complete) {
				onResult(FingerprintResultListener.Status.ERROR);
				setUIStage(UIStage.ERROR);
			}
        }
    };

	/**
	 * If the permission check returns early or anything throws, available stays false.
	 */
	public GoogleFingerprintController(Context appContext) {
		this.appContext = appContext;
		this.manager = appContext.getSystemService(FingerprintManager.class);

		try {
            if (ActivityCompat.checkSelfPermission(appContext, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            this.available = manager.isHardwareDetected();
        } catch (Exception ex) {
			this.available = false;
		}
	}

	@Override
	public boolean isAvailable() {
		return available;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public String getName() {
		return "Google API";
	}

	@Override
	public void requestAuth(Activity activity) {
		// A false result means the key was permanently invalidated, so a fresh key is generated
		// and the cipher is initialised again with it.
		if (!initCipher()) {
			createKey();
			initCipher();
		}
		if (ActivityCompat.checkSelfPermission(appContext, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
			return;
		}

		// Keeps the soft keyboard hidden for this window and closes it if a focused view currently
		// has it open.
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

		cancellationSignal = new CancellationSignal();
		// Wrapping the cipher in a CryptoObject ties the attempt to the key that demands user
		// authentication; cancel and onComplete use the new cancellation signal to stop listening.
		manager.authenticate(new FingerprintManager.CryptoObject(mCipher), cancellationSignal, 0, callback, null);
		initView(activity);
		onStarted();

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void registerFingerprint(Context context) {
		Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
		// The intent is started from the stored Context, which need not be an Activity, and
		// Android allows that only with FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		appContext.startActivity(intent);
	}

	@Override
	public boolean hasRegisteredFingerprints() {
		if (ActivityCompat.checkSelfPermission(appContext, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
			return false;
		}
		return manager.hasEnrolledFingerprints();
	}

	@Override
	public void reset() {
		// Clearing the key store makes the next initCipher call createKey and generate a new key.
		mKeyStore = null;
		mCipher = null;
		cancellationSignal = null;
	}

	@Override
	public void cancel() {
		if (cancellationSignal != null) {
			cancellationSignal.cancel();
		}
	}

	@Override
	protected void onStarted() {
		complete = false;
		super.onStarted();
		setUIStage(UIStage.STARTED);
	}

	@Override
	protected void onComplete() {
		// The listener hears of completion first; then later callbacks are blocked and the
		// platform stops listening through the signal.
		super.onComplete();
		complete = true;
		cancellationSignal.cancel();
	}

	private void initView(Activity activity) {

		// A prompt left in the activity by an earlier call is reused through the holder stored in
		// its tag; otherwise the layout is inflated and added full-screen over the content.
		View view = activity.findViewById(R.id.view_fingerprint);
		fingerprintViewHolder = null;
		if (view != null) {
			fingerprintViewHolder = (FingerprintViewHolder) view.getTag();
		} else {
			LayoutInflater li = activity.getLayoutInflater();
			view = li.inflate(R.layout.view_fingerprint, null, false);
			activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			fingerprintViewHolder = new FingerprintViewHolder();
			fingerprintViewHolder.action = (TextView) view.findViewById(R.id.txt_fingerprint_action);
			fingerprintViewHolder.icon = (ImageView) view.findViewById(R.id.img_fingerprint);
			fingerprintViewHolder.layout = view;
			fingerprintViewHolder.close = view.findViewById(R.id.img_fingerprint_close);
			fingerprintViewHolder.dummyFocusable = view.findViewById(R.id.dummy_focusable);
			view.setTag(fingerprintViewHolder);
		}

		if (fingerprintViewHolder.dummyFocusable != null) {
			fingerprintViewHolder.dummyFocusable.requestFocus();
		}

		if (fingerprintViewHolder.close != null) {
			// The close button ends the attempt as CANCELLED. The click listener is set again on
			// every call because dispose clears it when the overlay hides.
			fingerprintViewHolder.close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onResult(FingerprintResultListener.Status.CANCELLED);
					setUIStage(UIStage.CLOSE);
					onComplete();
				}
			});
		}
	}


	private interface UIStage {
		int ERROR = 1;
		int FAILED = 2;
		int SUCCESS = 3;
		int RESET_ICON = 4;
		int STARTED = 5;
		int CLOSE = 6;
	}

	private void setUIStage(int stage) {
		if (fingerprintViewHolder != null) {
			// Any pending delayed stage is dropped first so that it cannot overwrite the stage
			// being set now.
			fingerprintNextStageTimer.cancel();
			nextStage = 0;
			int onText = R.string.fingerprint_action_start;
			int icon = R.drawable.ic_fingerprint;
			int visibility = View.VISIBLE;

			// FAILED, SUCCESS and CLOSE hide the overlay. ERROR shows the error text and icon and
			// schedules RESET_ICON. STARTED, RESET_ICON and any other value show the start text
			// and the normal icon.
			switch (stage) {
				case UIStage.FAILED: {
					visibility = View.GONE;
				} break;

				case UIStage.SUCCESS: {
					onText = R.string.fingerprint_action_success;
					visibility = View.GONE;
				} break;

				case UIStage.ERROR: {
					onText = R.string.fingerprint_action_error;
					icon = R.drawable.ic_fingerprint_error;
					nextStage = UIStage.RESET_ICON;
				} break;

				case UIStage.CLOSE: {
					visibility = View.GONE;
				} break;

				case UIStage.STARTED:
				default: {
					visibility = View.VISIBLE;
				} break;
			}

			if (fingerprintViewHolder.action != null) {
				fingerprintViewHolder.action.setText(onText);
			}

			if (fingerprintViewHolder.icon != null) {
				fingerprintViewHolder.icon.setImageResource(icon);
			}

			if (fingerprintViewHolder.layout != null) {
				fingerprintViewHolder.layout.setVisibility(visibility);
			}

			// Once hidden, the holder is disposed and dropped, so later stage changes do nothing
			// until initView builds or finds one again.
			if (visibility == View.GONE) {
				fingerprintViewHolder.dispose();
				fingerprintViewHolder = null;
				nextStage = 0;
			} else if (nextStage > 0) {
				fingerprintNextStageTimer.start();
			}
		}
	}

	private boolean initCipher() {
		try {
			// createKey both opens the AndroidKeyStore and generates the key, so a null key store
			// means no key has been made since construction or the last reset.
			if (mKeyStore == null) {
				createKey();
			}

			mKeyStore.load(null);
			SecretKey secretKey = (SecretKey) mKeyStore.getKey(KEY_NAME, null);
			mCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
					+ KeyProperties.BLOCK_MODE_CBC + "/"
					+ KeyProperties.ENCRYPTION_PADDING_PKCS7);
			mCipher.init(Cipher.ENCRYPT_MODE, secretKey);
			return true;
		} catch (KeyPermanentlyInvalidatedException e) {
			LoggerFactory.getInstance().get().warn(e, "Exception");
			return false;
		} catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
				| NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException e) {
			LoggerFactory.getInstance().get().warn(e, "Exception");
			throw new RuntimeException("Failed to init Cipher", e);
		}
	}

	public void createKey() {
		try {
			mKeyStore = KeyStore.getInstance("AndroidKeyStore");
			mKeyStore.load(null);
			KeyGenerator keyGenerator = KeyGenerator.getInstance(
					KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
			// The key under KEY_NAME is AES for CBC with PKCS7 padding and can be used only after
			// the user authenticates, which matches the cipher built in initCipher.
			KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(KEY_NAME,
					KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
					.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
					.setUserAuthenticationRequired(true)
					.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);

			keyGenerator.init(builder.build());
			keyGenerator.generateKey();
		} catch (NoSuchAlgorithmException |
				InvalidAlgorithmParameterException
				| KeyStoreException
				| CertificateException
				| NoSuchProviderException
				| IOException exc) {
			throw new RuntimeException(exc);
		}
	}

	private static class FingerprintViewHolder {
		private TextView action;
		private ImageView icon;
		private View close;
		private View layout;
		private View dummyFocusable;


		public void dispose() {
			close.setOnClickListener(null);
			layout.setOnClickListener(null);
		}
	}

}
