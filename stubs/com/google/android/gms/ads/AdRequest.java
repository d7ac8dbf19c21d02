/*
 * Stand-in for the mobile ads SDK's AdRequest (com.google.android.gms.ads): what an ad load asks
 * for; here only the request agent.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private final String requestAgent;

    private AdRequest(Builder builder) {
        this.requestAgent = builder.requestAgent;
    }

    public static class Builder {
        private String requestAgent;

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
