// Stand-in for the carrier-login aggregator's core (com.mobile.auth.gatewayauth, missing from the tree;
// a carrier sign-in gateway is not rebuilt): the aggregator's configuration (log limits and downgrade switches).
package com.mobile.auth.gatewayauth.model;

public class ConfigRule {

    private Sls sls;
    private DowngradeInfoList downgradeInfoList;
    private String is_sls_demoted;
    private String is_demoted;

    public Sls getSls() {
        return sls;
    }

    public DowngradeInfoList getDowngradeInfoList() {
        return downgradeInfoList;
    }

    public String getIs_sls_demoted() {
        return is_sls_demoted;
    }

    public String getIs_demoted() {
        return is_demoted;
    }

    public static class Sls {
        private String is_limited;
        private int limit_count;
        private int limit_time_hour;

        public String getIs_limited() {
            return is_limited;
        }

        public int getLimit_count() {
            return limit_count;
        }

        public int getLimit_time_hour() {
            return limit_time_hour;
        }
    }
}
