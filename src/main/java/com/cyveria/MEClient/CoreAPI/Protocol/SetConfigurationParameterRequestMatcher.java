/*
 * Treats two requests as the same when both are SetConfigurationParameterRequests with equal site
 * URLs. Because the value lives in the relative URL, a request for the same parameter, device and
 * site matches whatever value it sends; null or other types never match.
 */
package com.cyveria.MEClient.CoreAPI.Protocol;

import com.cyveria.MEClient.net.IRequestMatcher;
import com.cyveria.MEClient.net.Request;

public class SetConfigurationParameterRequestMatcher implements IRequestMatcher {
    private SetConfigurationParameterRequest request;

    public SetConfigurationParameterRequestMatcher(SetConfigurationParameterRequest request) {
        this.request = request;
    }

    @Override
    public boolean requestMatches(Request r) {
        if (r instanceof SetConfigurationParameterRequest) {
            SetConfigurationParameterRequest otherSetConfig = (SetConfigurationParameterRequest) r;
            return request.getSiteUrl().equals(otherSetConfig.getSiteUrl());
        } else {
            return false;
        }
    }
}
