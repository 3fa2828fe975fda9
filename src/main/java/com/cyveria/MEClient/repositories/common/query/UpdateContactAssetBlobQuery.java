/*
 * Builds a query that selects the stored contact rows for one contact of one user on one site. All
 * three conditions must hold together, so the outer AND joins the user test to a nested AND of the
 * external contact ID and site ID tests.
 */
package com.cyveria.MEClient.repositories.common.query;

import com.cyveria.MEClient.repositories.common.entities.RepoContact_;
import com.cyveria.MEClient.repositories.common.exceptions.InvalidQueryNodeArgumentsException;

public class UpdateContactAssetBlobQuery extends Query<RepoContact_>
{
    /**
     * A row matches only when every argument equals its column. For example, (42, "c1", "s1")
     * selects a row with physicalUserID 42, extContactID "c1" and siteID "s1", but not the same
     * contact on site "s2". The constructor can throw InvalidQueryNodeArgumentsException while the
     * nodes are built.
     */
    public UpdateContactAssetBlobQuery(long physicalUserID, String extContactID, String siteID) throws InvalidQueryNodeArgumentsException
    {
        super(
                RepoContact_.class,
                new AndOperationNode(
                        new LongComparisonNode(
                                ComparisonOperation.EQUAL,
                                RepoContact_.physicalUserID,
                                physicalUserID
                        ),
                        new AndOperationNode(
                                new StringComparisonNode(
                                        ComparisonOperation.EQUAL,
                                        RepoContact_.extContactID,
                                        extContactID
                                ),
                                new StringComparisonNode(
                                        ComparisonOperation.EQUAL,
                                        RepoContact_.siteID,
                                        siteID
                                )
                        )
                )
        );

    }
}
