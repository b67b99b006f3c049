/*
 * STAND-IN for the MM base channel pay module that the game ships beside the SDK (MM base billing can't
 * be had here). It takes no payment; see payplatform.standin.ChannelModuleStandIn and README.
 */
package com.bralaza.pay.mmbase;

import payplatform.standin.ChannelModuleStandIn;

public class MMBasePayProxy extends ChannelModuleStandIn {
}
