/*
 * STAND-IN for the MM channel pay module that the game ships beside the SDK (MM billing can't
 * be had here). It takes no payment; see payplatform.standin.ChannelModuleStandIn and README.
 */
package com.bralaza.pay.mm;

import payplatform.standin.ChannelModuleStandIn;

public class MMPayProxy extends ChannelModuleStandIn {
}
