/*
 * STAND-IN for the Fortumo channel pay module that the game ships beside the SDK (Fortumo billing can't
 * be had here). It takes no payment; see payplatform.standin.ChannelModuleStandIn and README.
 */
package com.bralaza.pay.fortumo;

import payplatform.standin.ChannelModuleStandIn;

public class FortumoPayProxy extends ChannelModuleStandIn {
}
