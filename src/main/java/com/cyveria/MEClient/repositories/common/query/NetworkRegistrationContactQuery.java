/*
 * Query over RepoContact_ that matches one registration ID by string EQUAL. EQUAL passes the
 * string node's check, so validation does not throw here.
 */
package com.cyveria.MEClient.repositories.common.query;

import com.cyveria.MEClient.repositories.common.entities.RepoContact_;
import com.cyveria.MEClient.repositories.common.exceptions.InvalidQueryNodeArgumentsException;

public class NetworkRegistrationContactQuery extends Query<RepoContact_> {

    public NetworkRegistrationContactQuery(String registrationId) throws InvalidQueryNodeArgumentsException {
        super(RepoContact_.class, new StringComparisonNode(ComparisonOperation.EQUAL, RepoContact_.registrationID, registrationId));
    }
}
