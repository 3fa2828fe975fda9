package com.cyveria.MEClient.repositories.common.query;

import com.cyveria.MEClient.repositories.common.entities.RepoAsset_;
import com.cyveria.MEClient.repositories.common.exceptions.InvalidQueryNodeArgumentsException;

public class UpdateAssetQuery extends Query<RepoAsset_> {

    public UpdateAssetQuery(long physicalUserId, String siteId) throws InvalidQueryNodeArgumentsException {
        // Matches this physical user's assets of the given site whose msgRowID equals the string
        // "-1"; the match goes through StringComparisonNode, so it is a text comparison, not a
        // numeric one.
        super(RepoAsset_.class, new AndOperationNode(
                new AndOperationNode(
                        new StringComparisonNode(ComparisonOperation.EQUAL, RepoAsset_.msgRowID, "-1"),
                        new LongComparisonNode(ComparisonOperation.EQUAL, RepoAsset_.physicalUserID, physicalUserId)),
                new StringComparisonNode(ComparisonOperation.EQUAL, RepoAsset_.siteID, siteId)
        ));
    }
}
