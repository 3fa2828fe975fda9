/*
 * Query over RepoContact_ that ANDs a long EQUAL on the physical user ID with a string EQUAL on
 * the registration ID. It differs from NetworkRegistrationContactQuery by also requiring the user
 * match.
 */
package com.cyveria.MEClient.repositories.common.query;

import com.cyveria.MEClient.repositories.common.entities.RepoContact_;
import com.cyveria.MEClient.repositories.common.exceptions.InvalidQueryNodeArgumentsException;

public class RegistrationContactQuery extends Query<RepoContact_> {

    public RegistrationContactQuery(long physicalUserId, String registrationId) throws InvalidQueryNodeArgumentsException {
        super(RepoContact_.class, new AndOperationNode(
                new LongComparisonNode(ComparisonOperation.EQUAL, RepoContact_.physicalUserID, physicalUserId),
                new StringComparisonNode(ComparisonOperation.EQUAL, RepoContact_.registrationID, registrationId)
        ));
    }
}
