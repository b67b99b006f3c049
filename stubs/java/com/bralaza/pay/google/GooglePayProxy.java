/*
 * STAND-IN for the Google channel pay module that the game ships beside the SDK (Google billing can't
 * be had here). It takes no payment; see payplatform.standin.ChannelModuleStandIn and README.
 */
package com.bralaza.pay.google;

import payplatform.standin.ChannelModuleStandIn;

public class GooglePayProxy extends ChannelModuleStandIn {
}
