// Stand-in for the carrier-login aggregator's core (com.mobile.auth.gatewayauth, missing from the tree;
// a carrier sign-in gateway is not rebuilt): the aggregator's settings handed to each vendor manager.
package com.mobile.auth.gatewayauth.manager;

public class AuthConfig {
}
