/*
 * Stores an asset through the update use case. setAsset converts the PresenterAsset to a domain
 * Asset and hands it over, and call then runs the use case.
 */
package com.cyveria.MEClient.presentation.executor;

import com.cyveria.MEClient.domain.profile.usecases.UpdateAssetUC;
import com.cyveria.MEClient.presentation.entities.PresenterAsset;

public class UpdateAssetInDBInteractor extends Interactor<UpdateAssetInDBInteractor.Error, Void> {

	public interface Error extends InteractorError {
	}

	private final UpdateAssetUC updateAssetUC;

	public UpdateAssetInDBInteractor(UpdateAssetUC updateAssetUC) {
		this.updateAssetUC = updateAssetUC;
	}

	@Override
	public Void call() throws Exception {
		this.updateAssetUC.call();

		return null;
	}

	public void setAsset(PresenterAsset asset) {
		this.updateAssetUC.setAsset(asset.toAsset());
	}
}
