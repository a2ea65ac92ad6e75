// Stand-in for the carrier-login aggregator's core (missing from the tree; a carrier sign-in gateway is
// not rebuilt): the aggregator's settings under their obfuscated name (= AuthConfig).
package com.mobile.auth.gatewayauth.manager;

public class d extends AuthConfig {
}
