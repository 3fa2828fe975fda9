/*
 * Query over RepoSite_ that ANDs a long EQUAL on PHYSICAL_USER_ID with a string EQUAL on
 * REGISTRATION_ID. It uses the static descriptors from RepoSite_ to name both columns.
 */
package com.cyveria.MEClient.repositories.common.query;

import com.cyveria.MEClient.repositories.common.entities.RepoSite_;
import com.cyveria.MEClient.repositories.common.exceptions.InvalidQueryNodeArgumentsException;

public class SiteRegistrationQuery extends Query<RepoSite_> {

    public SiteRegistrationQuery(long physicalUserId, String registrationId) throws InvalidQueryNodeArgumentsException {
        super(RepoSite_.class, new AndOperationNode(
                new LongComparisonNode(ComparisonOperation.EQUAL, RepoSite_.physicalUserId, physicalUserId),
                new StringComparisonNode(ComparisonOperation.EQUAL, RepoSite_.registrationId, registrationId)
        ));
    }
}
