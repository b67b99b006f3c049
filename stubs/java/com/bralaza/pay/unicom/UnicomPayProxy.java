/*
 * STAND-IN for the Unicom WOW channel pay module that the game ships beside the SDK (Unicom WOW billing can't
 * be had here). It takes no payment; see payplatform.standin.ChannelModuleStandIn and README.
 */
package com.bralaza.pay.unicom;

import payplatform.standin.ChannelModuleStandIn;

public class UnicomPayProxy extends ChannelModuleStandIn {
}
