/*
 * STAND-IN for the AiYou channel pay module that the game ships beside the SDK (AiYou billing can't
 * be had here). It takes no payment; see payplatform.standin.ChannelModuleStandIn and README.
 */
package com.bralaza.pay.ai;

import payplatform.standin.ChannelModuleStandIn;

public class AiPayProxy extends ChannelModuleStandIn {
}
