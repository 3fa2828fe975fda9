/*
 * Query over RepoAsset_ that matches assets whose physical user ID equals the given long AND whose
 * site ID equals the given string. Both leaves use EQUAL and the AND node gets two non-null
 * children, so validation passes.
 */
package com.cyveria.MEClient.repositories.common.query;

import com.cyveria.MEClient.repositories.common.entities.RepoAsset_;
import com.cyveria.MEClient.repositories.common.exceptions.InvalidQueryNodeArgumentsException;

public class ProfilePictureAssetQuery extends Query<RepoAsset_> {

    public ProfilePictureAssetQuery(long physicalUserId, String siteId) throws InvalidQueryNodeArgumentsException {
        super(RepoAsset_.class, new AndOperationNode(
                new LongComparisonNode(ComparisonOperation.EQUAL, RepoAsset_.physicalUserID, physicalUserId),
                new StringComparisonNode(ComparisonOperation.EQUAL, RepoAsset_.siteID, siteId)
        ));
    }
}
