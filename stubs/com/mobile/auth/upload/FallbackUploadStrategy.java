// Stand-in for a class of the carrier-login SDK that is missing from the tree (com.mobile.auth; a carrier
// sign-in gateway is not rebuilt): the log uploads of the aggregator. Where they go is not
// known and no server answers: an upload tells its listener and is refused, so the entries stay.
package com.mobile.auth.upload;

public class FallbackUploadStrategy extends UploadStrategy {
}
