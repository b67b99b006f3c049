/*
 * STAND-IN for the Yilian channel pay module that the game ships beside the SDK (Yilian billing can't
 * be had here). It takes no payment; see payplatform.standin.ChannelModuleStandIn and README.
 */
package com.bralaza.pay.yilian;

import payplatform.standin.ChannelModuleStandIn;

public class YilianPayProxy extends ChannelModuleStandIn {
}
