/*
 * Marker type for the OTP-match reply that adds nothing to BaseResponse.
 */
package net.melrarex.lava.marketvisit.finalfeedback.model;

import net.melrarex.lava.calllogs.models.BaseResponse;

public class MatchOtpResponse  extends BaseResponse {
}
