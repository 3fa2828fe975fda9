/*
 * Loads a contact's profile picture through the use case and wraps it as a PresenterAsset. On
 * AssetProviderException it logs a warning and returns an empty PresenterAsset with id -1 instead
 * of throwing. This catch path therefore hands the caller an object rather than null.
 */
package com.cyveria.MEClient.presentation.executor;

import com.cyveria.MEClient.domain.common.entities.Asset;
import com.cyveria.MEClient.domain.common.exceptions.AssetProviderException;
import com.cyveria.MEClient.domain.profile.usecases.LoadContactProfilePictureUC;
import com.cyveria.MEClient.presentation.entities.PresenterAsset;
import com.talsaro.logger.LoggerFactory;

public class LoadContactProfilePictureInteractor extends Interactor<LoadContactProfilePictureInteractor.Error,PresenterAsset> {

	public interface Error extends InteractorError {

	}

	private LoadContactProfilePictureUC loadContactProfilePictureUC;

	public LoadContactProfilePictureInteractor(LoadContactProfilePictureUC loadContactProfilePictureUC) {
		this.loadContactProfilePictureUC = loadContactProfilePictureUC;
	}

	@Override
	public PresenterAsset call() {
		try {
			Asset asset = this.loadContactProfilePictureUC.call();
			return new PresenterAsset(asset);
		} catch (AssetProviderException e) {
			LoggerFactory.getInstance().get().warn(e,"Exception");
			return new PresenterAsset();
		}
	}

}
